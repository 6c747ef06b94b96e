/*
 * Drives BrowserActivity against the local server through its address bar, tabs, download path,
 * chrome client, home pagers, drawer and menu. Tabs are read as the first child of browserFrame
 * and checked through Robolectric's ShadowWebView, mostly by the last URL loaded. BrowserContainer
 * is static and can keep tabs from earlier tests, so tab counts are compared with the size taken
 * at the start of a test. Tests that wait on server replies use waitFor from ServerTest.
 */
package com.web.miota.browser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.web.miota.browser.ExpandableListDataSource;
import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.activity.ClearActivity;
import com.web.miota.browser.activity.StoriesActivity;
import com.web.miota.browser.activity.UserProfileActivity;
import com.web.miota.browser.activity.WapStoreActivity;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.okDownloader.DownloadFragment;
import com.web.miota.browser.download.okDownloader.FileManager;
import com.web.miota.browser.view.ShowWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest extends ServerTest {

    /**
     * The frame holds only the tab on screen, so child 0 is the current tab; after a switch it is
     * the tab switched to.
     */
    private static ShowWebView tab(BrowserActivity activity) {
        return (ShowWebView) ((FrameLayout) activity.findViewById(R.id.browserFrame)).getChildAt(0);
    }

    /**
     * The URL of the last loadUrl on the current tab, or null if none was loaded.
     */
    private static String loaded(BrowserActivity activity) {
        return shadowOf(tab(activity)).getLastLoadedUrl();
    }

    @Test
    public void addressBarOpensAddressesAndSearchesText_backGoesBackThenLeaves() {
        BrowserActivity activity = browser(new Intent());
        AutoCompleteTextView bar = activity.findViewById(R.id.browserUrl);
        // Unfocused, the bar sends no suggestion request here, whose late answer could reach the next test.
        bar.setFocusable(false);
        bar.setText("example.com/a");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/a", loaded(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.browserHome).getVisibility());
        // A scheme that is given is kept as it is.
        bar.setText("https://example.org/b");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/b", loaded(activity));
        // Text with a space is searched: Uri encoding turns "cheap flights" into cheap%20flights
        // after browser_search_url.
        bar.setText("cheap flights");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(activity.getString(R.string.browser_search_url) + "cheap%20flights", loaded(activity));

        // Back goes back in the tab while it can; once it cannot, back finishes the activity.
        shadowOf(tab(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(tab(activity)).getGoBackInvocations());
        shadowOf(tab(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingShowsServerSuggestionsAndPickingOneSearchesIt() throws Exception {
        BrowserActivity activity = browser(new Intent());
        AutoCompleteTextView bar = activity.findViewById(R.id.browserUrl);
        // Focused this time, so typing sends the suggestion request to the server, and waitFor
        // waits for the adapter it fills.
        bar.requestFocus();
        bar.setText("weath");
        waitFor(() -> bar.getAdapter() != null);
        ListAdapter suggestions = bar.getAdapter();
        // The server's list holds two to five items, with "weather" first.
        assertTrue(suggestions.getCount() > 1 && suggestions.getCount() <= 5);
        assertEquals("weather", suggestions.getItem(0));
        String picked = (String) suggestions.getItem(1);
        assertTrue(picked.startsWith("weath"));
        // Clicking position 1 searches that item, encoded by Uri.encode, in the current tab.
        bar.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(activity.getString(R.string.browser_search_url) + Uri.encode(picked), loaded(activity));
    }

    @Test
    public void tabsAreAddedSwitchedClosedAndOpenedForNewWindowsAndLinks() {
        // The url extra opens the first tab on that page.
        BrowserActivity activity = browser(new Intent().putExtra("url", "http://example.com/1"));
        ShowWebView first = tab(activity);
        assertEquals("http://example.com/1", loaded(activity));
        LinearLayout strip = activity.findViewById(R.id.browserTabs);
        int tabs = BrowserContainer.size();

        // New tab adds a second strip entry, puts the new tab in the frame and shows the home view
        // again.
        shadowOf(activity).clickMenuItem(R.id.browser_menu_new_tab);
        ShowWebView second = tab(activity);
        assertNotSame(first, second);
        assertEquals(tabs + 1, BrowserContainer.size());
        assertEquals(2, strip.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browserHome).getVisibility());

        // Tapping an entry makes its tab current; its close button removes the tab from both the
        // container and the strip.
        first.getAlbumView().performClick();
        assertSame(first, tab(activity));
        second.getAlbumView().findViewById(R.id.albumClose).performClick();
        assertEquals(tabs, BrowserContainer.size());
        assertEquals(-1, BrowserContainer.indexOf(second));
        assertEquals(1, strip.getChildCount());

        // onCreateWindow gets a message carrying a transport; the new window's WebView is put in
        // the transport and becomes the current tab.
        WebView.WebViewTransport transport = first.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, message);
        assertSame(tab(activity), transport.getWebView());
        assertTrue(BrowserContainer.list().contains(transport.getWebView()));

        // A long press on a link opens it in another new tab. The count is now two above the
        // start: one tab for the window and one for the link.
        shadowOf(first).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/link"));
        first.onLongPress();
        assertEquals("http://example.com/link", loaded(activity));
        assertEquals(tabs + 2, BrowserContainer.size());
    }

    @Test
    public void aSecondBrowserWorksOnItsOwnTabsAndLeavesTheFirstOnesAlive() {
        // Two browsers run side by side. Closing the second one's tab does not bring in the first
        // one's tab. Destroying the second leaves the first one's tab registered, undestroyed and
        // still showing its page.
        BrowserActivity first = browser(new Intent().putExtra("url", "http://example.com/1"));
        ShowWebView firstTab = tab(first);
        ActivityController<BrowserActivity> second = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "http://example.com/2")).setup();
        assertEquals("http://example.com/2", loaded(second.get()));
        tab(second.get()).getAlbumView().findViewById(R.id.albumClose).performClick();
        assertNotSame(firstTab, tab(second.get()));
        second.pause().stop().destroy();
        assertTrue(BrowserContainer.list().contains(firstTab));
        assertFalse(shadowOf(firstTab).wasDestroyCalled());
        assertSame(firstTab, tab(first));
        assertEquals("http://example.com/1", loaded(first));
    }

    @Test
    public void downloadAsksFirstThenStartsTheServiceOrAsksForStorage() {
        BrowserActivity activity = browser(new Intent());
        ShowWebView tab = tab(activity);
        // Cleared so that getNextStartedService below sees only what the download starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the binding
        shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://example.com/pic.png"));
        tab.onLongPress();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the file name taken from the end of the image URL.
        assertEquals("pic.png", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without storage permission, the positive button requests it with code 60555 and starts
        // no service.
        assertEquals(60555, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission granted, the listener is called directly with every field. After the
        // confirm dialog, each field comes back as an extra of the service Intent.
        shadowOf(tab).getDownloadListener().onDownloadStart("http://example.com/f", "UA",
                "attachment; filename=\"f.zip\"", "application/zip", 42L);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadNotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("download information", service.getAction());
        assertEquals("http://example.com/f", service.getStringExtra("download url"));
        assertEquals("UA", service.getStringExtra("download userAgent"));
        assertEquals("attachment; filename=\"f.zip\"", service.getStringExtra("download contentDispo"));
        assertEquals("application/zip", service.getStringExtra("download mimetype"));
        assertEquals(42L, service.getLongExtra("download contentLength", 0));
    }

    @Test
    public void fileChooserHandsBackThePickOrNull_customViewShowsAndHides() {
        BrowserActivity activity = browser(new Intent());
        ShowWebView tab = tab(activity);
        BrowserWebChromeClient client = (BrowserWebChromeClient) shadowOf(tab).getWebChromeClient();
        // An array holds the result, because a lambda can only change the contents of an
        // effectively final variable.
        Uri[][] picked = new Uri[1][];
        // With null params the client starts a chooser for a result; RESULT_OK with data hands
        // back an array holding that one Uri.
        client.onShowFileChooser(tab, value -> picked[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser.intent, BrowserActivity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        Uri[] old = {file};
        // The single-Uri chooser gets null on RESULT_CANCELED, overwriting the file placed there
        // first.
        client.openFileChooser(value -> old[0] = value);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, BrowserActivity.RESULT_CANCELED, null);
        assertNull(old[0]);

        FrameLayout fullscreen = activity.findViewById(R.id.browserFullscreen);
        View video = new View(activity);
        boolean[] hidden = {false};
        // The custom view goes into browserFullscreen, which turns visible; hiding removes it,
        // sets GONE and runs the callback.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(fullscreen, video.getParent());
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        client.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertTrue(hidden[0]);
    }

    @Test
    public void homePagersShowCachedNewsAndStoriesAndTapsLoadTheirLinks() throws Exception {
        SharedPreferences prefs = prefs();
        // NEWS_CATE is in place before the browser is built. The test then waits until the browser
        // has cached both server replies in prefs.
        prefs.edit().putString("NEWS_CATE", "1, 2").apply();
        BrowserActivity activity = browser(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browserHome).getVisibility());
        waitFor(() -> prefs.contains("NEWS_JSON_VALUE") && prefs.contains("STORIES_JSON_VALUE"));
        JSONArray news = new JSONArray(prefs.getString("NEWS_JSON_VALUE", ""));
        JSONArray stories = new JSONArray(prefs.getString("STORIES_JSON_VALUE", ""));
        assertTrue(news.length() > 1);
        assertEquals("#Technology", news.getJSONObject(0).getString("HashTag"));

        ViewPager tips = activity.findViewById(R.id.homeTips);
        PagerAdapter tipsAdapter = tips.getAdapter();
        // The tips pager has one page per cached news item, and tapping page 1's image loads that
        // item's ByUrl.
        assertEquals(news.length(), tipsAdapter.getCount());
        ((View) tipsAdapter.instantiateItem(tips, 1)).findViewById(R.id.tipsImage).performClick();
        assertEquals(news.getJSONObject(1).getString("ByUrl"), loaded(activity));

        ViewPager tiles = activity.findViewById(R.id.homeTiles);
        // The tiles pager likewise has one page per story, and page 0 loads that story's Url.
        assertEquals(stories.length(), tiles.getAdapter().getCount());
        ((View) tiles.getAdapter().instantiateItem(tiles, 0)).findViewById(R.id.tilesImage).performClick();
        assertEquals(stories.getJSONObject(0).getString("Url"), loaded(activity));
    }

    @Test
    public void drawerItemLoadsItsAddressInTheCurrentTab() {
        BrowserActivity activity = browser(new Intent());
        ExpandableListView drawer = activity.findViewById(R.id.browserDrawer);
        assertEquals(5, drawer.getExpandableListAdapter().getGroupCount());
        // With only group 1 expanded, flat positions are 0 for group 0, 1 for group 1, 2 for its
        // child 0 and 3 for its child 1. The click therefore picks child 1 of group 1.
        drawer.expandGroup(1);
        drawer.performItemClick(null, 3, 0);
        // The second list in the map's iteration order is taken as group 1, matching the drawer's
        // order.
        List<String> secondGroup = ExpandableListDataSource.getData(activity).values().toArray(new List[0])[1];
        assertEquals(secondGroup.get(1), loaded(activity));
    }

    @Test
    public void menuShowsDownloadPagesAndOpensTheOtherScreens() {
        BrowserActivity activity = browser(new Intent());
        ShadowActivity shadow = shadowOf(activity);
        // Downloads shows a DownloadFragment in browserFragment and makes it visible. Idling runs
        // the fragment transaction, which commits asynchronously.
        shadow.clickMenuItem(R.id.browser_menu_downloads);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.browserFragment) instanceof DownloadFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browserFragment).getVisibility());
        shadow.clickMenuItem(R.id.browser_menu_file_manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.browserFragment) instanceof FileManager);

        // These three items start their screens as plain activities.
        shadow.clickMenuItem(R.id.browser_menu_wap_store);
        assertEquals(WapStoreActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.browser_menu_stories);
        assertEquals(StoriesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.browser_menu_profile);
        assertEquals(UserProfileActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Clear is started for a result: DB_CHANGE false leaves the tab alone, and true reloads it
        // once.
        shadow.clickMenuItem(R.id.browser_menu_clear);
        ShadowActivity.IntentForResult clear = shadow.getNextStartedActivityForResult();
        assertEquals(ClearActivity.class.getName(), clear.intent.getComponent().getClassName());
        shadow.receiveResult(clear.intent, BrowserActivity.RESULT_OK, new Intent().putExtra(ClearActivity.DB_CHANGE, false));
        assertEquals(0, shadowOf(tab(activity)).getReloadInvocations());
        shadow.receiveResult(clear.intent, BrowserActivity.RESULT_OK, new Intent().putExtra(ClearActivity.DB_CHANGE, true));
        assertEquals(1, shadowOf(tab(activity)).getReloadInvocations());
    }
}
