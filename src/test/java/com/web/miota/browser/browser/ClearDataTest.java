/*
 * Checks the clear-data screen end to end. It seeds a bookmark, a cookie and an HTTP auth login,
 * ticks the three matching checkboxes in ClearFragment and presses the done menu item. It then
 * verifies that each store was emptied, that form data was left untouched, that the ticked flags
 * were reset and that a success toast was shown. Finally it checks that pressing up finishes the
 * activity with DB_CHANGE set in its result.
 */
package com.web.miota.browser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import com.web.miota.browser.R;
import com.web.miota.browser.activity.ClearActivity;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.fragment.ClearFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {

    @Test
    public void tickedStepsRunAndResetTheirFlags_upReturnsDbChange() {
        Application app = RuntimeEnvironment.getApplication();
        // open() returns the adapter itself, so the same handle is used later to count the rows
        // that remain.
        LoginDataBaseAdapter bookmarks = new LoginDataBaseAdapter(app).open();
        bookmarks.insertEntry("Example", "http://example.com", "http://example.com/logo.png");
        CookieManager.getInstance().setCookie("http://example.com", "a=b");
        WebViewDatabase.getInstance(app).setHttpAuthUsernamePassword("example.com", "realm", "user", "secret");

        ClearActivity activity = Robolectric.buildActivity(ClearActivity.class).setup().get();
        // ClearActivity places its fragment in the content container, so it is looked up by
        // android.R.id.content; the cast fails if another fragment sits there.
        ClearFragment fragment = (ClearFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        for (int key : new int[]{R.string.sp_clear_bookmarks, R.string.sp_clear_cookie, R.string.sp_clear_passwords}) {
            ((CheckBoxPreference) fragment.findPreference(activity.getString(key))).setChecked(true);
        }
        shadowOf(activity).clickMenuItem(R.id.clear_menu_done_all);

        Cursor cursor = bookmarks.retrieveAllRecord();
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));
        assertFalse(WebViewDatabase.getInstance(app).hasHttpAuthUsernamePassword());
        // Form data was not ticked, so clearing it must not have been requested.
        assertFalse(shadowOf(WebViewDatabase.getInstance(app)).wasClearFormDataCalled());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A default of true makes a missing key fail as well, so only a stored false passes.
        assertFalse(prefs.getBoolean(activity.getString(R.string.sp_clear_bookmarks), true));
        assertFalse(prefs.getBoolean(activity.getString(R.string.sp_clear_cookie), true));
        assertEquals(activity.getString(R.string.toast_clear_successful), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(ClearActivity.DB_CHANGE, false));
    }
}
