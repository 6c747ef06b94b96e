/*
 * Checks two WebView screens. Each takes its title and address from Intent extras, and the privacy
 * screen's back key walks page history before closing.
 */
package com.web.miota.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The page viewers: PrivacyPolicyActivity (store, search, pins, category links) and NewsActivity (news). */
@RunWith(RobolectricTestRunner.class)
public class PageViewerTest {

    /**
     * Compares the action bar title and the last URL loaded into the WebView with the given id.
     */
    private static void assertShows(AppCompatActivity activity, int webViewId, String title, String url) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
    }

    @Test
    public void pageViewersShowTheirTitleAndLoadTheirPage() {
        // The two screens read different extra keys: pageTitle and PageUrl here, page_title and
        // page_link for NewsActivity.
        assertShows(Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent()
                        .putExtra("pageTitle", "FriendNet").putExtra("PageUrl", "http://example.com/friendnet")).setup().get(),
                R.id.webViewShow, "FriendNet", "http://example.com/friendnet");
        assertShows(Robolectric.buildActivity(NewsActivity.class, new Intent()
                        .putExtra("page_title", "Night trains").putExtra("page_link", "http://example.com/night-trains")).setup().get(),
                R.id.newsWebView, "Night trains", "http://example.com/night-trains");
    }

    @Test
    public void policyBackGoesThroughThePageHistoryAndOtherKeysKeepItOpen() {
        // No title extra is given, since this test looks only at the keys.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent()
                .putExtra("PageUrl", "http://example.com/friendnet")).setup().get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.webViewShow));
        // Two history entries let the shadow report that it can go back.
        page.pushEntryToHistory("http://example.com/friendnet");
        page.pushEntryToHistory("http://example.com/friendnet/about");
        // Volume up comes first and must neither close the screen nor go back; back then goes back
        // once.
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK}) {
            activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertFalse(activity.isFinishing());
        assertEquals(1, page.getGoBackInvocations());
        // After one goBack only one entry is left, so this back key finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
