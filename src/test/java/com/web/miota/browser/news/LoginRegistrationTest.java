/*
 * Drives login, sign-up, profile-picture picking and profile editing against the server that
 * ServerTest runs. Results are read from field errors, toasts, started activities, stored
 * preferences and the server's own user records. The form checks fire one at a time in a fixed
 * order, so each test fills one more field per click and expects the next message. Tests that
 * touch credentials clear the server's access log first and afterwards check that the password
 * never appears in it. PictureProvider serves a picture whose file path column is empty for the
 * picking test.
 */
package com.web.miota.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.web.miota.browser.R;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.activity.LoginActivity;
import com.web.miota.browser.activity.RegistrationActivity;
import com.web.miota.browser.activity.UserProfileActivity;
import com.web.miota.browser.service.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegistrationTest extends ServerTest {

    /**
     * The generic findViewById lets the result be returned as an EditText with no cast.
     */
    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * A fresh SessionManager on the application reads the login state that the activities stored.
     */
    private static boolean loggedIn() {
        return new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn();
    }

    /** A picture provider that keeps no file, so the DATA column of its pictures is null. */
    public static class PictureProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one row with null in every requested column, whatever the URI, selection or
         * order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg, so the picked item is typed as a photo.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensTheProfileWithTheRightOne() throws Exception {
        // Clearing the log first means the final check sees only this test's requests.
        server.accessLog().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(login, R.id.loginEmail).setText("demo@miota.example");
        field(login, R.id.loginPassword).setText("wrong1");
        login.findViewById(R.id.loginBtn).performClick();
        // The toast follows a server reply on another thread, so the test polls for it rather than
        // asserting at once.
        waitFor(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());

        field(login, R.id.loginPassword).setText("demo123");
        login.findViewById(R.id.loginBtn).performClick();
        // A one-element array lets the lambda store the intent it found, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(UserProfileActivity.class.getName(), startedClass(next[0]));
        assertTrue(loggedIn());
        // Successful login stores the e-mail and password under USER_EMAIL and USER_PASSWORD.
        assertEquals("demo@miota.example", prefs().getString("USER_EMAIL", ""));
        assertEquals("demo123", prefs().getString("USER_PASSWORD", ""));
        // The password may be stored locally, but it must not appear in any request the server
        // logs.
        assertFalse(server.accessLog().toString().contains("demo123"));
    }

    @Test
    public void loginChecksBlankFieldsAndItsLinkOpensTheSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields blank only the e-mail error is expected, because the e-mail check comes
        // first.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Please enter your e-mail", field(login, R.id.loginEmail).getError().toString());
        field(login, R.id.loginEmail).setText("demo@miota.example");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Please enter your password", field(login, R.id.loginPassword).getError().toString());

        // The link passes comeFrom "Login" and titleName "Sign up", the same extras the sign-up
        // tests start the form with.
        login.findViewById(R.id.newUser).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), startedClass(signUp));
        assertEquals("Login", signUp.getStringExtra("comeFrom"));
        assertEquals("Sign up", signUp.getStringExtra("titleName"));
    }

    @Test
    public void signUpChecksTheFormThenRegistersAndOpensTheProfile() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("comeFrom", "Login").putExtra("titleName", "Sign up");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, start).setup().get();
        // Name, city and country are filled first, so the messages that follow come only from
        // e-mail, password and terms.
        field(form, R.id.input_firstName).setText("Nina");
        field(form, R.id.input_City).setText("Oslo");
        field(form, R.id.input_Country).setText("Norway");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter your e-mail", field(form, R.id.input_email).getError().toString());
        // A value with no domain passes the blank check but fails the validity check.
        field(form, R.id.input_email).setText("nina@");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter a valid e-mail", field(form, R.id.input_email).getError().toString());
        field(form, R.id.input_email).setText("nina@miota.example");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter your password", field(form, R.id.input_password).getError().toString());
        // Five characters give a toast rather than a field error, while "nina12" at six characters
        // passes on to the terms check.
        field(form, R.id.input_password).setText("nina1");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Password must be 6 digits long, or leave it blank.", ShadowToast.getTextOfLatestToast());
        field(form, R.id.input_password).setText("nina12");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.checkTermCondition)).setChecked(true);
        // Once the terms box is ticked, the form posts and, after the server replies, opens the
        // profile.
        form.findViewById(R.id.submitBtn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(UserProfileActivity.class.getName(), startedClass(next[0]));
        assertTrue(loggedIn());
        // get() asks the server for the stored record under the new e-mail and password,
        // confirming that the first name was saved.
        assertTrue(get("/bracket/webservice/user-details.php?e=nina@miota.example&p=nina12").contains("\"Name\":\"Nina\""));
        // city and country given: the location request runs once
        waitFor(() -> prefs().getBoolean("USER_LOC", false));
    }

    @Test
    public void aPictureWithoutAFilePathIsTakenForTheProfile() {
        // Registers PictureProvider under the authority that the picked URI below points to.
        Robolectric.buildContentProvider(PictureProvider.class).create("pictures.example");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("comeFrom", "Login").putExtra("titleName", "Sign up");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, start).setup().get();
        // Clicking the image starts a picker, and its result returns a content URI whose data
        // column is null.
        form.findViewById(R.id.user_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures.example/7")));
        // The form must stay open after receiving a picture that has no file path.
        assertFalse(form.isFinishing());
    }

    @Test
    public void editModeFillsTheFormAndPostsTheUpdate() throws Exception {
        server.accessLog().clear();
        // Edit mode loads the details of the account stored under USER_EMAIL and USER_PASSWORD
        // from the server.
        prefs().edit().putString("USER_EMAIL", "demo@miota.example").putString("USER_PASSWORD", "demo123").apply();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("comeFrom", "Edit").putExtra("titleName", "Edit profile");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, start).setup().get();
        // The industry field filled with the server's value shows that the loaded details have
        // reached the form.
        waitFor(() -> field(form, R.id.input_industries).getText().toString().equals("Information Technology"));
        assertEquals("Demo", field(form, R.id.input_firstName).getText().toString());
        assertEquals("Pune", field(form, R.id.input_City).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.maleBtn)).isChecked());

        // Only the first name changes; the terms box is ticked again because submitting an edit
        // also requires it.
        field(form, R.id.input_firstName).setText("Dora");
        ((CheckBox) form.findViewById(R.id.checkTermCondition)).setChecked(true);
        form.findViewById(R.id.submitBtn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(UserProfileActivity.class.getName(), startedClass(next[0]));
        // USER_LOC becomes true once the location request has run.
        waitFor(() -> prefs().getBoolean("USER_LOC", false));
        assertFalse(server.accessLog().toString().contains("demo123"));
        // The server's record for the same account must now carry the new first name.
        assertTrue(get("/bracket/webservice/user-details.php?e=demo@miota.example&p=demo123").contains("\"Name\":\"Dora\""));
    }
}
