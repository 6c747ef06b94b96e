/*
 * Exercises the web app store screen under Robolectric against the test server and the app's pin
 * database. store() optionally seeds the cached app list in APPS_DATA_JSON_VALUE, builds the
 * activity and drains the main looper. fetchedStore() starts with no cache and waits until the
 * Social row fills from the server. setUp stores ANDROID_ID "dev42", which replaces the "userid"
 * placeholder in app links when they open. The tests cover fetching and caching, startup from
 * cache with a background refresh, taps online and offline, the More and search screens, pinning,
 * a database version bump and icon loading after an adapter rebind.
 */
package com.web.miota.browser.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.MoreDataActivity;
import com.web.miota.browser.activity.PrivacyPolicyActivity;
import com.web.miota.browser.activity.SearchDataActivity;
import com.web.miota.browser.activity.WapStoreActivity;
import com.web.miota.browser.adapter.CommonAppAdapter;
import com.web.miota.browser.database.DataBaseHelper;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.fragment.MyPinFragment;
import com.web.miota.browser.model.RequestCommonData;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Arrays;

/** The web app store screen against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WapStoreTest extends ServerTest {
    /**
     * Four apps, but "Games" matches no row, so only three are shown; FriendNet's link carries the
     * "userid" placeholder that opening replaces with ANDROID_ID.
     */
    private static final String CACHE = "[{\"Name\":\"FriendNet\",\"Logo\":\"\",\"Category\":\"Social\",\"Link\":\"http://h/friendnet?ref=userid\"},"
            + "{\"Name\":\"PhotoWall\",\"Logo\":\"\",\"Category\":\"Social\",\"Link\":\"http://h/photowall\"},"
            + "{\"Name\":\"RailTimes\",\"Logo\":\"\",\"Category\":\"Travel\",\"Link\":\"http://h/railtimes\"},"
            + "{\"Name\":\"Odd\",\"Logo\":\"\",\"Category\":\"Games\",\"Link\":\"http://h/odd\"}]";
    /**
     * The fourteen category rows; summing their adapter counts gives the number of apps shown on
     * the screen.
     */
    private static final int[] ROWS = {R.id.idRecyclerViewSocial, R.id.idRecyclerViewNews, R.id.idRecyclerViewTravel,
            R.id.idRecyclerViewEntertainment, R.id.idRecyclerViewKidsTeens, R.id.idRecyclerViewHealth, R.id.idRecyclerViewHome,
            R.id.idRecyclerViewScience, R.id.idRecyclerViewSports, R.id.idRecyclerViewTvMovies, R.id.idRecyclerViewProductivity,
            R.id.idRecyclerViewShopping, R.id.idRecyclerViewFood, R.id.idRecyclerViewWomen};
    private String friendNetLink;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The link expected for the server's FriendNet entry once its placeholder is replaced by
        // the stored ANDROID_ID.
        friendNetLink = server.baseUrl() + "/page/store/friendnet?ref=dev42";
        // commit() writes synchronously, so the value is in place before any activity reads it.
        prefs().edit().putString("ANDROID_ID", "dev42").commit();
    }

    private WapStoreActivity store(String cache) {
        // With null nothing is written, so a fresh Robolectric application starts with no cache
        // and the activity fetches the list.
        if (cache != null) prefs().edit().putString("APPS_DATA_JSON_VALUE", cache).commit();
        WapStoreActivity activity = Robolectric.buildActivity(WapStoreActivity.class).setup().get();
        // Running the main looper's queued work lets cached rows fill before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A first run: the rows are filled from the stand-in's list, which is then the cache. */
    private WapStoreActivity fetchedStore() throws InterruptedException {
        WapStoreActivity activity = store(null);
        // The fetch completes asynchronously, so this polls until the Social row has items.
        waitFor(() -> count(activity, R.id.idRecyclerViewSocial) > 0);
        return activity;
    }

    private static int count(Activity activity, int rowId) {
        return ((RecyclerView) activity.findViewById(rowId)).getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int position, int childId) {
        // childId 0 taps the whole row; any other id taps that child view inside the row.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(Activity activity, Class<?> target) {
        // getNextStartedActivity consumes the recorded intent, so each started screen is checked
        // once; with none, it returns null and this line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void goOffline() {
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void firstRunFetchesCachesAndFillsEveryRow() throws Exception {
        WapStoreActivity activity = fetchedStore();
        JSONArray cached = new JSONArray(prefs().getString("APPS_DATA_JSON_VALUE", ""));
        int shown = 0;
        for (int row : ROWS) {
            assertTrue(count(activity, row) > 0);
            shown += count(activity, row);
        }
        // Every fetched app lands in exactly one row, so the rows together hold as many entries as
        // the cached array.
        assertEquals(cached.length(), shown);
        // The progress dialog shown during the fetch must be dismissed once the rows are filled.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
    }

    @Test
    public void laterRunShowsCacheAtOnceDropsUnknownAndRefreshesCacheOnly() throws Exception {
        WapStoreActivity activity = store(CACHE);
        int shown = 0;
        for (int row : ROWS) shown += count(activity, row);
        // Three of the four cached apps are shown, because the Games entry is dropped.
        assertEquals(3, shown);
        assertEquals(1, count(activity, R.id.idRecyclerViewTravel));
        tap(activity.findViewById(R.id.idRecyclerViewSocial), 0, 0);
        // Opening an app replaces "userid" with "dev42" from ANDROID_ID.
        assertEquals("http://h/friendnet?ref=dev42", opened(activity, PrivacyPolicyActivity.class).getStringExtra("PageUrl"));
        // A background refresh rewrites the cache; this waits until it differs from the seeded
        // value.
        waitFor(() -> !prefs().getString("APPS_DATA_JSON_VALUE", "").equals(CACHE));
        // More than four entries shows the server's list replaced the seeded cache.
        assertTrue(new JSONArray(prefs().getString("APPS_DATA_JSON_VALUE", "")).length() > 4);
        // Travel still shows one app: the refresh updates only the cache, not the rows already on
        // screen.
        assertEquals(1, count(activity, R.id.idRecyclerViewTravel));
    }

    @Test
    public void tapOpensPageViewerOnlineAndToastsOffline() throws Exception {
        // the stand-in's first Social entry links with the "userid" placeholder
        WapStoreActivity activity = fetchedStore();
        RecyclerView social = activity.findViewById(R.id.idRecyclerViewSocial);
        tap(social, 0, 0);
        Intent intent = opened(activity, PrivacyPolicyActivity.class);
        assertEquals(friendNetLink, intent.getStringExtra("PageUrl"));
        assertEquals("FriendNet", intent.getStringExtra("pageTitle"));
        goOffline();
        tap(social, 1, 0);
        // Offline, a tap starts no screen and shows the no-connection toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensCategoryList() throws Exception {
        WapStoreActivity activity = fetchedStore();
        activity.findViewById(R.id.socialMore).performClick();
        Intent intent = opened(activity, MoreDataActivity.class);
        // The More button passes its category name, and the list screen shows that category's
        // apps.
        assertEquals("Social", intent.getStringExtra("catName"));
        MoreDataActivity more = Robolectric.buildActivity(MoreDataActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = more.findViewById(R.id.moreRecyclerView);
        // The category list holds as many apps as the Social row on the store screen.
        assertEquals(count(activity, R.id.idRecyclerViewSocial), list.getAdapter().getItemCount());
        tap(list, 0, 0);
        assertEquals(friendNetLink, opened(more, PrivacyPolicyActivity.class).getStringExtra("PageUrl"));
        goOffline();
        tap(list, 1, 0);
        assertNull(shadowOf(more).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    private void pin(Activity activity) {
        // Pins the first Social app through its row menu, whose entry 0 adds it to the pins.
        tap(activity.findViewById(R.id.idRecyclerViewSocial), 0, R.id.wapMenuBtn);
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View pinView(WapStoreActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPinFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no MyPinFragment");
    }

    @Test
    public void pinStoresOnceAndPinnedTabListsOpensAndRemoves() throws Exception {
        WapStoreActivity activity = fetchedStore();
        assertEquals(View.VISIBLE, pinView(activity, R.id.noFavApps).getVisibility());
        pin(activity);
        assertEquals(app.getString(R.string.site_added_fav), ShadowToast.getTextOfLatestToast());
        pin(activity);
        // A second pin of the same app is refused, and the database keeps one record.
        assertEquals(app.getString(R.string.site_already_added), ShadowToast.getTextOfLatestToast());
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(app).open();
        assertEquals(1, db.retrieveAllWapRecord().getCount());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pinView(activity, R.id.noFavApps).getVisibility());
        RecyclerView pins = (RecyclerView) pinView(activity, R.id.recycler);
        assertEquals(1, pins.getAdapter().getItemCount());
        tap(pins, 0, 0);
        Intent intent = opened(activity, PrivacyPolicyActivity.class);
        assertEquals(friendNetLink, intent.getStringExtra("PageUrl"));
        assertEquals("FriendNet", intent.getStringExtra("pageTitle"));
        // The remove button deletes the pin from both the list and the database.
        tap(pins, 0, R.id.removeMyFavourite);
        assertEquals(0, pins.getAdapter().getItemCount());
        assertEquals(0, db.retrieveAllWapRecord().getCount());
    }

    @Test
    public void searchOpensResultsOfCachedNames() throws Exception {
        WapStoreActivity activity = fetchedStore();
        EditText query = activity.findViewById(R.id.editText);
        query.setText("Friend");
        // The search action on the keyboard starts the results screen with the typed text as
        // SEARCH_KEY.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = opened(activity, SearchDataActivity.class);
        assertEquals("Friend", intent.getStringExtra("SEARCH_KEY"));
        SearchDataActivity results = Robolectric.buildActivity(SearchDataActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = results.findViewById(R.id.searchRecyclerView);
        // Exactly one app name in the server's list is expected to match "Friend".
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0, 0);
        assertEquals(friendNetLink, opened(results, PrivacyPolicyActivity.class).getStringExtra("PageUrl"));
    }

    @Test
    public void pinsDatabaseOpensAfterItsVersionIsRaised() throws Exception {
        // The database is created at its current version first; reopening the same file at version
        // 2 through the non-public constructor must throw nothing, and the test asserts no more.
        new LoginDataBaseAdapter(app).open().close();
        Constructor<DataBaseHelper> helper = DataBaseHelper.class.getDeclaredConstructor(
                Context.class, String.class, SQLiteDatabase.CursorFactory.class, int.class);
        helper.setAccessible(true);
        helper.newInstance(app, "MiotaDatabase.db", null, 2).getWritableDatabase().close();
    }

    private static Object icon(RecyclerView.ViewHolder row) {
        return ((BitmapDrawable) ((ImageView) row.itemView.findViewById(R.id.appImage)).getDrawable()).getBitmap();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowBoundAgainDropsTheIconOfItsFormerSite() throws Exception {
        RecyclerView.Adapter adapter = new CommonAppAdapter(app, Arrays.asList(new RequestCommonData("FriendNet",
                server.baseUrl() + "/images/logo/friendnet.png?row", "", "Social"), new RequestCommonData("Odd", "", "", "Social")), null);
        FrameLayout parent = new FrameLayout(app);
        // Both holders are created against the same parent so they behave like recycled rows of
        // one list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0), other = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        // The row is rebound to the app with an empty logo before its FriendNet icon has loaded.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(other, 0);
        waitFor(() -> icon(other) != null);
        // Once the other row's FriendNet icon has arrived, the rebound row must still have no
        // bitmap, so the late load for its former site did not land on it.
        assertNull(icon(row));
    }
}
