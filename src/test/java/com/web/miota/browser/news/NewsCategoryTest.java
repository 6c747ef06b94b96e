/*
 * Tests the news-topic chooser, which open() starts after storing the intro flag and two device
 * ids, with COME_FROM deciding where continue leads. The first test preselects topics from CAT_ID,
 * toggles two of them, then checks the stored result, the profile it opens, and what the server
 * received. The second test follows the terms and privacy links, refuses an empty choice, accepts
 * a stored one when coming from Main, and checks that back clears the app's data.
 */
package com.web.miota.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.activity.NewsCategoryActivity;
import com.web.miota.browser.activity.PrivacyPolicyActivity;
import com.web.miota.browser.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsCategoryTest extends ServerTest {

    private static NewsCategoryActivity open(String comeFrom) {
        // DEVICE_ID and ANDROID_ID are sent as maid and anid, the keys of the interest lookup
        // below.
        prefs().edit().putBoolean("Check_Intro", true).putString("DEVICE_ID", "dev-7").putString("ANDROID_ID", "and-7").apply();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsCategoryActivity.class).putExtra("COME_FROM", comeFrom);
        return Robolectric.buildActivity(NewsCategoryActivity.class, start).setup().get();
    }

    @Test
    public void chosenCategoriesArePostedStoredAndOpenTheProfile() throws Exception {
        // "2,4" preselects topics 2 and 4, so Business at position 1 appears selected.
        prefs().edit().putString("CAT_ID", "2,4").apply();
        NewsCategoryActivity activity = open("Profile");
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list gives it a size, so view holders exist for positions 0
        // and 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View business = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Business", ((Button) business.findViewById(R.id.catName1)).getText().toString());
        // A selected row shows catName1 and hides catName; the unselected row at position 0 has
        // catName1 gone.
        assertEquals(View.VISIBLE, business.findViewById(R.id.catName1).getVisibility());
        assertEquals(View.GONE, business.findViewById(R.id.catName).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.catName1).getVisibility());

        // the saved choice, with Technology added and Business taken away
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.catName).performClick();
        business.findViewById(R.id.catName1).performClick();
        activity.findViewById(R.id.continueButton).performClick();

        // Trace: the choice starts as 2 and 4. Tapping position 0 appends its id 1, and tapping
        // Business removes 2, which leaves 4 then 1, joined with a comma and a space.
        assertEquals("4, 1", prefs().getString("NEWS_CATE", ""));
        assertTrue(prefs().getBoolean("USER_COUNT", false));
        assertEquals("NEW_CAT", prefs().getString("COMES_FROM", ""));
        assertEquals(UserProfileActivity.class.getName(), startedClass(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
        // The server keeps the list without the space, as "4,1".
        String interest = "/bracket/webservice/user-interest.php?maid=dev-7&anid=and-7&e=";
        // The post runs on another thread, so a lookup that fails or comes too early counts as not
        // yet and is retried.
        waitFor(() -> {
            try {
                return get(interest).contains("\"4,1\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void linksEmptyChoiceStoredChoiceFromMainAndBackFromMain() throws Exception {
        NewsCategoryActivity activity = open("Main");
        activity.findViewById(R.id.termsOfUse).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), startedClass(terms));
        assertEquals("Terms of Use", terms.getStringExtra("pageTitle"));
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        assertEquals("Privacy Policy", shadowOf(activity).getNextStartedActivity().getStringExtra("pageTitle"));

        // With no CAT_ID stored yet, continue shows a toast and keeps the screen open.
        activity.findViewById(R.id.continueButton).performClick();
        assertEquals("You do not have selected any topics...!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // CAT_ID is written after the screen opened and is still picked up, so the choice is read
        // from preferences when continue is clicked.
        prefs().edit().putString("CAT_ID", "4").apply();
        activity.findViewById(R.id.continueButton).performClick();
        assertEquals("4", prefs().getString("NEWS_CATE", ""));
        assertEquals(BrowserActivity.class.getName(), startedClass(shadowOf(activity).getNextStartedActivity()));

        // Back from the Main flow clears the application's user data.
        activity.onBackPressed();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }
}
