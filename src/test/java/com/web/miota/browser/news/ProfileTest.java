/*
 * Exercises the user profile screen with its two tabs, MyListFragment and RecommendedFragment,
 * against the ServerTest server. Tests set up server state through Connection.ServerData or set
 * preferences, build a fresh profile activity, and wait for the asynchronous results in
 * preferences or in the tab views. page() finds a view inside a tab by fragment class, and
 * optionsMenu() fills a spare menu through the activity's own onCreateOptionsMenu so items can be
 * looked up and selected. One test counts request-dispatcher threads to check that destroying the
 * screen stops them.
 */
package com.web.miota.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;
import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.LoginActivity;
import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.activity.NewsCategoryActivity;
import com.web.miota.browser.activity.RegistrationActivity;
import com.web.miota.browser.activity.UserProfileActivity;
import com.web.miota.browser.fragment.MyListFragment;
import com.web.miota.browser.fragment.RecommendedFragment;
import com.web.miota.browser.service.Connection;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.service.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    /**
     * Each call builds a new activity that sends its own requests.
     */
    private static UserProfileActivity profile() {
        return Robolectric.buildActivity(UserProfileActivity.class).setup().get();
    }

    /**
     * Returns the view from the first added fragment of the given class and fails with an
     * AssertionError naming the class if there is none.
     */
    private static View page(UserProfileActivity profile, Class<? extends Fragment> type, int id) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(type);
    }

    private static Menu optionsMenu(Activity activity) {
        // The PopupMenu serves only as a source of an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void profileHasTwoTabsStoresTheInterestsAndItsMenuFollowsTheLogin() throws Exception {
        prefs().edit().putString("DEVICE_ID", "dev-4").putString("ANDROID_ID", "and-4").apply();
        HashMap<String, String> choice = new HashMap<>();
        choice.put("cat", "2, 4");
        choice.put("maid", "dev-4");
        choice.put("anid", "and-4");
        // Posts an interest choice for device dev-4 to the server; the profile reads it back and
        // stores it as CAT_ID, where the space after the comma is gone.
        new Connection().ServerData(new LinkRequest().NEWS_ARTICLES, choice);

        UserProfileActivity profile = profile();
        ViewPager pager = profile.findViewById(R.id.viewpager);
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // The profile opens on the second tab, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("My List", tabs.getTabAt(0).getText().toString());
        assertEquals("Recommended", tabs.getTabAt(1).getText().toString());
        waitFor(() -> "2,4".equals(prefs().getString("CAT_ID", null)));

        Menu menu = optionsMenu(profile);
        // While logged out the menu offers login and no logout; choosing login opens LoginActivity
        // and finishes the profile.
        assertNull(menu.findItem(R.id.user_logout));
        profile.onOptionsItemSelected(menu.findItem(R.id.user_login));
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(profile).getNextStartedActivity()));
        assertTrue(profile.isFinishing());

        // A login session plus stored credentials make the next profile open logged in, with edit,
        // topic-chooser and logout items.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("demo@miota.example");
        prefs().edit().putString("USER_EMAIL", "demo@miota.example").putString("USER_PASSWORD", "demo123").apply();
        UserProfileActivity loggedIn = profile();
        menu = optionsMenu(loggedIn);
        assertNull(menu.findItem(R.id.user_login));
        loggedIn.onOptionsItemSelected(menu.findItem(R.id.edit_user_profile));
        Intent edit = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), startedClass(edit));
        assertEquals("Edit", edit.getStringExtra("comeFrom"));
        loggedIn.onOptionsItemSelected(menu.findItem(R.id.category_chooser));
        Intent choose = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), startedClass(choose));
        assertEquals("Profile", choose.getStringExtra("COME_FROM"));

        loggedIn.onOptionsItemSelected(menu.findItem(R.id.user_logout));
        // Confirming the logout dialog ends the session; idling the main looper runs any work the
        // click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.isLoggedIn());
        // After logout a new profile's My List shows its no-records view.
        View noRecords = page(profile(), MyListFragment.class, R.id.no_records);
        waitFor(() -> noRecords.getVisibility() == View.VISIBLE);
    }

    /**
     * Counts every live thread in the JVM that is one of Volley's network or cache dispatchers.
     */
    private static int volleyThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t instanceof NetworkDispatcher || t instanceof CacheDispatcher ? 1 : 0;
        }
        return n;
    }

    @Test
    public void leavingTheProfileStopsTheRequestThreadsOfTheScreenAndItsTabs() throws Exception {
        int before = volleyThreads();
        // Destroying the screen must stop the request queues of both the activity and its tabs, so
        // the count falls back to at most its earlier value.
        Robolectric.buildActivity(UserProfileActivity.class).setup().destroy();
        waitFor(() -> volleyThreads() <= before);
    }

    @Test
    public void theInterestsOfAnEmailWithAPlusSignReachTheProfile() throws Exception {
        HashMap<String, String> choice = new HashMap<>();
        choice.put("cat", "5");
        choice.put("maid", "another-device");
        // maid matches no stored device id, so the topics can only be found by e-mail, and the
        // plus sign must reach the server intact for topic 5 to come back.
        choice.put("userEmailId", "ann+news@miota.example");
        new Connection().ServerData(new LinkRequest().NEWS_ARTICLES, choice);
        prefs().edit().putString("USER_EMAIL", "ann+news@miota.example").apply();
        profile();
        waitFor(() -> "5".equals(prefs().getString("CAT_ID", null)));
    }

    @Test
    public void myListShowsTheSavedNewsAndDeletesAnEntry() throws Exception {
        server.accessLog().clear();
        prefs().edit().putString("USER_EMAIL", "demo@miota.example").putString("USER_PASSWORD", "demo123").apply();
        GridView grid = (GridView) page(profile(), MyListFragment.class, R.id.bucketGridView);
        // The server holds three saved items for the demo account.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("New phone chips run cooler and faster", ((TextView) row.findViewById(R.id.bucketNewsTitle)).getText().toString());
        assertEquals("Tech Daily", ((TextView) row.findViewById(R.id.bucketNewsSource)).getText().toString());

        // Deleting the first row leaves two, and the server no longer lists that article for the
        // account.
        row.findViewById(R.id.delete_bucketBtn).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Record deleted", ShadowToast.getTextOfLatestToast());
        // the password travels in request bodies, never in an address the server logs
        assertFalse(server.accessLog().toString().contains("demo123"));
        assertFalse(get("/bracket/webservice/get-bucket-data.php?e=demo@miota.example&p=demo123").contains("phone-chips"));
    }

    @Test
    public void recommendedShowsTheArticlesOfTheCategoryCachesThemAndOpensOrSharesOne() throws Exception {
        // NEWS_CATE 1 with COMES_FROM set to NEW_CAT makes the tab fetch articles; afterwards the
        // JSON is cached in NEWS_JSON_VALUE and COMES_FROM becomes OLD_CAT.
        prefs().edit().putString("NEWS_CATE", "1").putString("COMES_FROM", "NEW_CAT").apply();
        UserProfileActivity profile = profile();
        ListView list = (ListView) page(profile, RecommendedFragment.class, R.id.recommendedListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(prefs().getString("NEWS_JSON_VALUE", "").contains("Open source browser engines gain ground"));
        assertEquals("OLD_CAT", prefs().getString("COMES_FROM", ""));

        // Clicking a row opens NewsActivity with the article's link as page_link.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), startedClass(open));
        assertEquals(server.baseUrl() + "/page/news/phone-chips", open.getStringExtra("page_link"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.shareImage).performClick();
        // The share button starts an intent wrapping a send intent whose text holds the article
        // link.
        Intent send = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/page/news/browser-engines"));

        // With COMES_FROM now OLD_CAT and this cached array stored, a new profile lists the cached
        // entry at once, without polling.
        prefs().edit().putString("NEWS_JSON_VALUE", "[{\"Favicon\":\"\",\"SourceBy\":\"Cache\",\"Title\":\"Cached news\","
                + "\"Banner\":\"\",\"HashTag\":\"\",\"Description\":\"\",\"ByUrl\":\"\",\"Date\":\"\"}]").apply();
        ListView cached = (ListView) page(profile(), RecommendedFragment.class, R.id.recommendedListView);
        assertEquals(1, cached.getAdapter().getCount());
        View cachedRow = cached.getAdapter().getView(0, null, cached);
        assertEquals("Cached news", ((TextView) cachedRow.findViewById(R.id.newsTitle)).getText().toString());
    }

    @Test
    public void withoutAccountOrCategoryMyListShowsNoRecordsAndRecommendedAsksToLogIn() throws Exception {
        // No e-mail and no topic are stored, so neither tab has data.
        UserProfileActivity profile = profile();
        View noRecords = page(profile, MyListFragment.class, R.id.no_records);
        waitFor(() -> noRecords.getVisibility() == View.VISIBLE);
        // With no records the grid is hidden.
        assertEquals(View.GONE, page(profile, MyListFragment.class, R.id.bucketGridView).getVisibility());

        assertEquals(View.VISIBLE, page(profile, RecommendedFragment.class, R.id.noCatLayout).getVisibility());
        // The button in the no-topic layout opens login and finishes the profile.
        page(profile, RecommendedFragment.class, R.id.submitBtn).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(profile).getNextStartedActivity()));
        assertTrue(profile.isFinishing());
    }
}
