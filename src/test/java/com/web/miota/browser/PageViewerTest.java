package com.web.miota.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page viewers: PrivacyPolicyActivity (store, search, pins, category links) and NewsActivity (news). */
@RunWith(RobolectricTestRunner.class)
public class PageViewerTest {

    private static void assertShows(AppCompatActivity activity, int webViewId, String title, String url) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
    }

    @Test
    public void pageViewersShowTheirTitleAndLoadTheirPage() {
        assertShows(Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent()
                        .putExtra("pageTitle", "FriendNet").putExtra("PageUrl", "http://example.com/friendnet")).setup().get(),
                R.id.webViewShow, "FriendNet", "http://example.com/friendnet");
        assertShows(Robolectric.buildActivity(NewsActivity.class, new Intent()
                        .putExtra("page_title", "Night trains").putExtra("page_link", "http://example.com/night-trains")).setup().get(),
                R.id.newsWebView, "Night trains", "http://example.com/night-trains");
    }
}
