/*
 * Makes a WebView serve as one tab of BrowserActivity. The constructor inflates the tab's strip
 * entry and wires its clicks back to the activity. It also installs the chrome client, a page
 * client, a gesture detector and a download listener. The AlbumController methods let the activity
 * read and change the entry's title, cover, flag and highlight. The two update methods pass page
 * progress and titles on to the activity. onLongPress either opens a new tab or hands an image to
 * the same download listener.
 */
package com.web.miota.browser.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.browser.AlbumController;
import com.web.miota.browser.browser.BrowserController;
import com.web.miota.browser.browser.BrowserDownloadListener;
import com.web.miota.browser.browser.BrowserGestureListener;
import com.web.miota.browser.browser.BrowserWebChromeClient;

import java.lang.ref.WeakReference;

/**
 * One browser tab. Its album view (title and cover) sits in the browser's tab strip; only the
 * current tab, marked by activate(), reports to the progress bar and the address bar.
 */
@SuppressLint("ViewConstructor")
public class ShowWebView extends WebView implements AlbumController {

    private BrowserActivity browserActivity;
    private View albumView;
    private TextView albumTitle;
    private ImageView albumCover;
    private int flag = 0;
    /**
     * False until activate(), so a new tab sends no progress or address to the activity before it
     * is made current.
     */
    private boolean foreground = false;
    private GestureDetector gestureDetector;
    private BrowserDownloadListener browserDownloadListener;

    @SuppressLint("SetJavaScriptEnabled")
    public ShowWebView(BrowserActivity browserActivity) {
        super(browserActivity);
        this.browserActivity = browserActivity;

        albumView = LayoutInflater.from(browserActivity).inflate(R.layout.album_layout, null, false);
        albumTitle = albumView.findViewById(R.id.albumTitle);
        albumCover = albumView.findViewById(R.id.albumCover);
        // Both listeners pass this tab itself, so the activity knows which entry was tapped or
        // closed.
        albumView.setOnClickListener(v -> browserActivity.showAlbum(this));
        albumView.findViewById(R.id.albumClose).setOnClickListener(v -> browserActivity.removeAlbum(this));

        getSettings().setJavaScriptEnabled(true);
        // needed for onCreateWindow, which opens the new window in a new tab
        getSettings().setSupportMultipleWindows(true);
        setWebChromeClient(new BrowserWebChromeClient(this));
        // links open in this tab, not in another app
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The favicon may be null when a page starts; setImageBitmap(null) then clears the
                // previous page's cover.
                setAlbumCover(favicon);
            }
        });
        gestureDetector = new GestureDetector(browserActivity, new BrowserGestureListener(this));
        browserDownloadListener = new BrowserDownloadListener(browserActivity, new WeakReference<>(browserActivity));
        setDownloadListener(browserDownloadListener);
    }

    @Override
    public View getAlbumView() {
        return albumView;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public String getAlbumTitle() {
        // Reads the text back from the view, so it returns whatever setAlbumTitle last set.
        return albumTitle.getText().toString();
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void activate() {
        foreground = true;
        // The grey background marks the current tab in the strip; deactivate() turns it back to
        // transparent.
        albumView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void deactivate() {
        foreground = false;
        albumView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setAlbumTitle(String title) {
        albumTitle.setText(title);
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        albumCover.setImageBitmap(bitmap);
    }

    public BrowserController getBrowserController() {
        return browserActivity;
    }

    // page progress, 0 to 100
    public void update(int progress) {
        if (foreground) {
            browserActivity.updateProgress(progress);
        }
    }

    // url may be null before the first page has loaded
    public void update(String title, String url) {
        // The strip title is updated for background tabs too; only the address bar is kept for the
        // current tab.
        setAlbumTitle(title);
        if (foreground) {
            browserActivity.updateAddress(url);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's answer is ignored and super still gets every event, so scrolling and taps
        // on the page keep working.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // a link opens in a new tab, an image goes to the download path
    public void onLongPress() {
        HitTestResult result = getHitTestResult();
        if (result.getType() == HitTestResult.SRC_ANCHOR_TYPE) {
            browserActivity.addAlbum(result.getExtra());
        } else if (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // The image URL goes in with no content disposition, MIME type or length, so the
            // listener has only the URL to work from.
            browserDownloadListener.onDownloadStart(result.getExtra(), getSettings().getUserAgentString(), null, null, 0);
        }
    }
}
