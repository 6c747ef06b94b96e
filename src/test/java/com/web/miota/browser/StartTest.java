/*
 * Checks the first-run path and the repeat path of the app's start, with location granted before
 * each test. startedScreen, which AppStart also uses, picks the next app screen out of the started
 * Intents.
 */
package com.web.miota.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.activity.MainActivity;
import com.web.miota.browser.activity.NewsCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: MainActivity → NewsCategoryActivity ("Main") → intro once, browser once categories are chosen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstRunStoresIdsAndShowsCategoriesThenIntro() {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the test check that MainActivity copies it into the default
        // prefs.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("a1b2c3", prefs().getString("ANDROID_ID", null));
        // The test does not set this value, so it only checks that it is non-empty.
        assertFalse(prefs().getString("DEVICE_ID", "").isEmpty());
        assertEquals(true, main.isFinishing());
        Intent next = startedScreen(main);
        assertEquals(NewsCategoryActivity.class.getName(), startedClass(next));
        assertEquals("Main", next.getStringExtra("COME_FROM"));

        // The Intent is passed on as it came, so COME_FROM reaches the categories screen
        // unchanged.
        NewsCategoryActivity categories = Robolectric.buildActivity(NewsCategoryActivity.class, next).setup().get();
        Intent intro = startedScreen(categories);
        assertEquals(AppStartIntro.class.getName(), startedClass(intro));
        // The intro opens over the categories screen, which stays alive.
        assertFalse(categories.isFinishing());
    }

    @Test
    public void chosenCategoriesLeadToTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // With Check_Intro and USER_COUNT both true, the categories screen goes straight to the
        // browser instead of the intro.
        prefs().edit().putBoolean("Check_Intro", true).putBoolean("USER_COUNT", true).apply();
        Intent start = new Intent(app, NewsCategoryActivity.class).putExtra("COME_FROM", "Main");
        // Only create() runs, so the browser Intent and finish() must come from onCreate.
        ActivityController<NewsCategoryActivity> controller = Robolectric.buildActivity(NewsCategoryActivity.class, start).create();
        Intent next = startedScreen(controller.get());
        assertNotNull(next);
        assertEquals(BrowserActivity.class.getName(), startedClass(next));
        assertEquals(true, controller.get().isFinishing());
    }

    /** The screen an activity started, past the permission requests it also started. */
    static Intent startedScreen(Activity activity) {
        Intent started;
        // Intents with no component are skipped. The empty body just keeps polling, and null comes
        // back once the queue is empty.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null && started.getComponent() == null) {
            // a permission request: no screen of the app
        }
        return started;
    }
}
