/*
 * Drives the stories screen under Robolectric from a story list cached in preferences, with
 * picture and page links on the test server. The single test writes two stories, lays the grid out
 * so its cards exist, and checks each card's title, source, video button and column position. It
 * then taps the first card to open its page and uses the second card's menu to download its
 * picture and share its link. pickFromCardMenu relies on the menu opened by the card's share
 * button being the application's latest popup window.
 */
package com.web.miota.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.activity.StoriesActivity;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends ServerTest {

    /** Opens the card's menu and picks its entry at the given position (0 download, 1 share). */
    private static void pickFromCardMenu(View card, int entry) {
        // The share button opens a popup whose content view is a ListView; clicking a position
        // there selects a menu entry without needing a real row view.
        card.findViewById(R.id.storyShareBtn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, entry, 0);
    }

    @Test
    public void cachedStoriesShowInTwoColumnsOpenAndDownloadOrShareTheirPicture() throws Exception {
        String base = server.baseUrl();
        // The first story has an empty Video value and the second a video link, so only the second
        // card should show its play button.
        prefs().edit().putString("STORIES_JSON_VALUE", "["
                + "{\"Title\":\"Sunrise over the mountain lake\",\"Pic\":\"" + base + "/images/story/mountain-lake.png\","
                + "\"Url\":\"" + base + "/page/story/mountain-lake\",\"Source\":\"Nature Daily\",\"Video\":\"\"},"
                + "{\"Title\":\"Inside the new city library\",\"Pic\":\"" + base + "/images/story/city-library.png\","
                + "\"Url\":\"" + base + "/page/story/city-library\",\"Source\":\"City Life\",\"Video\":\"" + base + "/page/video/city-library\"}]")
                .apply();
        StoriesActivity stories = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        RecyclerView grid = stories.findViewById(R.id.listView);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null for both cards.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sunrise over the mountain lake", ((TextView) first.findViewById(R.id.commonName)).getText().toString());
        assertEquals("Nature Daily", ((TextView) first.findViewById(R.id.commonDescription)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.playVideoBtn).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.playVideoBtn).getVisibility());
        // Equal tops show the two cards sit side by side in one row of the grid, not stacked.
        assertEquals(first.getTop(), second.getTop());

        first.performClick();
        Intent open = shadowOf(stories).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), startedClass(open));
        assertEquals(base + "/page/story/mountain-lake", open.getStringExtra("page_link"));
        assertEquals("Stories", open.getStringExtra("page_title"));

        // Storage permissions are granted first so the download entry can start at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickFromCardMenu(second, 0);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        Intent[] download = new Intent[1];
        // The service starts asynchronously, so this polls for it; the one-element array lets the
        // lambda store the intent, since a lambda can only capture effectively final locals.
        waitFor(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(DownloadNotificationService.class.getName(), startedClass(download[0]));
        assertEquals("download information", download[0].getAction());
        assertEquals(base + "/images/story/city-library.png", download[0].getStringExtra("download url"));
        // The file name is the last path segment of the picture's URL.
        assertEquals("city-library.png", download[0].getStringExtra("download contentDispo"));
        // A length above zero shows the image on the server was actually reached and sized.
        assertTrue(download[0].getLongExtra("download contentLength", 0) > 0);

        pickFromCardMenu(second, 1);
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent; startsWith allows
        // more text after the story link.
        Intent send = shadowOf(stories).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(base + "/page/story/city-library"));
    }
}
