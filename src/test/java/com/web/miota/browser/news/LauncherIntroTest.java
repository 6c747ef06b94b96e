/*
 * Covers the app's first screens: the launcher's location permission request and the intro slides.
 * The first test answers the same permission request twice, first denied and then granted,
 * checking the stored flag after each answer, and then clicks the launcher image. The second test
 * steps the pager through every slide and closes the intro once by skip and once by done.
 */
package com.web.miota.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.web.miota.browser.AppStartIntro;
import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherIntroTest {

    @Test
    public void launcherAsksForLocationAndItsImageOpensTheIntro() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Only the first requested permission is checked; the request code and array are passed
        // back unchanged in both answers below.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // ServerTest.prefs() reads the preferences the app writes. A denial must leave
        // CHECK_PERMISSION absent, not merely false.
        assertFalse(ServerTest.prefs().contains("CHECK_PERMISSION"));
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ServerTest.prefs().getBoolean("CHECK_PERMISSION", false));

        launcher.findViewById(R.id.home_image).performClick();
        assertEquals(AppStartIntro.class.getName(), ServerTest.startedClass(shadowOf(launcher).getNextStartedActivity()));
        // Opening the intro also finishes the launcher.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void introShowsFiveSlidesInOrderAndSkipOrDoneCloseIt() {
        AppStartIntro intro = Robolectric.buildActivity(AppStartIntro.class).setup().get();
        // The intro's pager has the android.R.id.tabcontent id, and the first child of each
        // slide's view is its image.
        ViewPager pager = intro.findViewById(android.R.id.tabcontent);
        FragmentPagerAdapter slides = (FragmentPagerAdapter) pager.getAdapter();
        int[] images = {R.drawable.firstintro_image, R.drawable.secondintro_image, R.drawable.thirdintro_image,
                R.drawable.fourthintro_image, R.drawable.fifthintro_image};
        assertEquals(images.length, slides.getCount());
        for (int i = 0; i < images.length; i++) {
            // Each page is made current before its view is read, so the fragment's view exists
            // when its image is checked.
            pager.setCurrentItem(i, false);
            ImageView image = (ImageView) ((android.view.ViewGroup) slides.getItem(i).getView()).getChildAt(0);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // Skip and done use separate instances, because the first instance is already finishing
        // after skip.
        intro.onSkipPressed(slides.getItem(4));
        assertTrue(intro.isFinishing());
        AppStartIntro intro2 = Robolectric.buildActivity(AppStartIntro.class).setup().get();
        // onDonePressed is passed null, so closing must work without a slide argument.
        intro2.onDonePressed(null);
        assertTrue(intro2.isFinishing());
    }
}
