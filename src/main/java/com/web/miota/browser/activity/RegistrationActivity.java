/*
 * Drives a form screen that either registers a new user or edits an existing profile, chosen by
 * the "comeFrom" intent extra: "Login" means registration, otherwise the saved user is edited. In
 * edit mode onCreate first fetches the stored user's details to fill the form, and in both modes
 * it fetches the industry list that feeds the choice dialog. Submitting validates the fields, then
 * insertUserDetail or updateUserDetail posts a JSON body with the Base64 profile image.
 * callUserProfile then handles the server status by saving credentials, sending a one-time
 * location report and opening the profile screen. State moves between these steps through fields
 * and the app's default SharedPreferences, which every preference field here points at.
 */
package com.web.miota.browser.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.web.miota.browser.R;
import com.web.miota.browser.service.FormRequest;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.service.SessionManager;
import com.web.miota.browser.view.ShowToast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Spinner for the user-details fetch only; it is created anew on each call of
     * makeRequestForUserDetail and is separate from proDialog, which covers the insert and update
     * posts.
     */
    private ProgressDialog pDialog;
    private LinkRequest linkRequest;
    private SessionManager sessionManager;
    ImageView userImageBtn;
    private EditText userFName, userLName, userEmail, userpassword, usernewpassword, usercity, usercountry, userage, userindustries;
    private CheckBox termCondition;
    private RadioGroup userGenderGroup;
    private RadioButton userMale, usergender, userFemale;
    private Button registerBtn;
    private TextView alreadyUser;
    /**
     * Both point at the default preference store. industryPreference carries INDUSTRY_CATE from
     * the choice dialog to the submit handler, and userLocationCheck holds the USER_LOC flag that
     * stops the location report from being sent again.
     */
    private SharedPreferences industryPreference, userLocationCheck;
    /**
     * Request bodies for the update and insert posts. They are kept across submits, and put
     * replaces each key, so a second submit sends the latest values.
     */
    private JSONObject jsonObject, insertJsonObject;
    private SharedPreferences storeEmailId;
    /**
     * Profile picture URL from the details response. userImageName holds just the part after its
     * last slash, or the name of a picked gallery image, and is sent as ProfilePic.
     */
    private String userPic = "";
    String userImageName = "";
    /**
     * Filled from Status and StatusMessage of the last insert or update response before
     * callUserProfile reads them.
     */
    private String status = "", statusmsg = "";
    private boolean isEmailValid = false;
    private String comeFrom = "";
    private Context context = RegistrationActivity.this;
    /**
     * Numeric id of the industry last chosen in the dialog; it reaches the server only through the
     * INDUSTRY_CATE preference it is written to.
     */
    private int catId = 0;
    private String userDeviceId = "", userAndroidId = "", userIndustryId = "";
    /**
     * Snapshot of the form taken on each submit. userEmailId and userPassword start from the saved
     * credentials, so edit mode can fetch details and keep the old password when no new one is
     * typed.
     */
    private String userFirstName = "", userLastName = "", userEmailId = "", userPassword = "", userNewPassword = "", userCity = "", userCountry = "", userAge = "", userIndustry = "", userGender = "";
    private String EMAIL_STRING = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    SharedPreferences userImagePreferences;
    private JsonObjectRequest jsonObjReq;
    /**
     * Three separate Volley queues: one carries the details fetch and the insert/update posts, one
     * the industry list, and one the location report. onDestroy stops only the first two.
     */
    private RequestQueue requestForUserDetail, requestQueueLocation, requestIndustryQueue;
    private Pattern emailPattern;
    private Matcher emailMatcher;
    /**
     * Parallel arrays rebuilt from each industry response: the dialog lists industryName, and the
     * tapped index picks the matching id from industry_id.
     */
    private String[] industryName;
    private int[] industry_id;
    private ProgressDialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        linkRequest = new LinkRequest();
        proDialog = new ProgressDialog(RegistrationActivity.this);
        proDialog.setMessage("Please wait...");
        proDialog.setCancelable(false);

        Intent in = getIntent();
        // titleName sets the action bar title; comeFrom picks the mode that the rest of the screen
        // branches on.
        String titleName = in.getStringExtra("titleName");
        comeFrom = in.getStringExtra("comeFrom");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(2);
            getSupportActionBar().setTitle(titleName);
        }

        // The queues are created before makeIndustriesReq and makeRequestForUserDetail run below,
        // since both add requests to them.
        requestForUserDetail = Volley.newRequestQueue(getApplicationContext());
        requestQueueLocation = Volley.newRequestQueue(getApplicationContext());
        requestIndustryQueue = Volley.newRequestQueue(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All these handles refer to the same default preference store, so keys such as
        // USER_EMAIL, USER_CITY and DEVICE_ID written elsewhere are read here.
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        userImagePreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences locData = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        userLocationCheck = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        storeEmailId = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        industryPreference = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        // Saved credentials. When no password is stored, the string "password" is used, both for
        // the edit-mode details fetch and for what callUserProfile saves back when no new password
        // is typed.
        userEmailId = sharedPreferences.getString("USER_EMAIL", "");
        userPassword = sharedPreferences.getString("USER_PASSWORD", "password");

        jsonObject = new JSONObject();
        insertJsonObject = new JSONObject();
        // City and country saved earlier prefill the form and can still be edited before submit.
        userCity = locData.getString("USER_CITY", "");
        userCountry = locData.getString("USER_COUNTRY", "");

        SharedPreferences deviceIdData = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Device identifiers sent as MacId and AndroidId in the insert and update bodies; empty
        // when not stored.
        userDeviceId = deviceIdData.getString("DEVICE_ID", "");
        userAndroidId = deviceIdData.getString("ANDROID_ID", "");

        // Loads the industry list with id "0", so the text field is filled only if some entry's
        // IndustryId is "0". In edit mode a second call with the user's industry follows once the
        // details arrive.
        makeIndustriesReq("0");

        sessionManager = new SessionManager(getApplicationContext());
        userImageBtn = (ImageView) findViewById(R.id.user_image);
        userFName = (EditText) findViewById(R.id.input_firstName);
        userLName = (EditText) findViewById(R.id.input_lastName);
        userEmail = (EditText) findViewById(R.id.input_email);
        // Email comes from the saved credentials and is locked; login mode unlocks it below so a
        // new address can be typed.
        userEmail.setText(userEmailId);
        userEmail.setEnabled(false);
        userpassword = (EditText) findViewById(R.id.input_password);
        usernewpassword = (EditText) findViewById(R.id.input_newpassword);
        usercity = (EditText) findViewById(R.id.input_City);
        usercity.setText(userCity);
        usercountry = (EditText) findViewById(R.id.input_Country);
        usercountry.setText(userCountry);

        userage = (EditText) findViewById(R.id.input_age);
        userindustries = (EditText) findViewById(R.id.input_industries);
        userGenderGroup = (RadioGroup) findViewById(R.id.user_gender);
        userMale = (RadioButton) findViewById(R.id.maleBtn);
        termCondition = (CheckBox) findViewById(R.id.checkTermCondition);
        TextView readTC = (TextView) findViewById(R.id.read_term_condition);
        userFemale = (RadioButton) findViewById(R.id.femaleBtn);
        registerBtn = (Button) findViewById(R.id.submitBtn);
        alreadyUser = (TextView) findViewById(R.id.already_user);

        // Login mode registers a new account: the current-password field is shown and the button
        // reads submit. Otherwise the saved user's details are fetched and only the optional
        // new-password field is shown.
        if (comeFrom.equals("Login")) {
            userEmail.setEnabled(true);
            alreadyUser.setVisibility(View.VISIBLE);
            userpassword.setVisibility(View.VISIBLE);
            usernewpassword.setVisibility(View.GONE);
            registerBtn.setText(R.string.submit);
        } else {
            makeRequestForUserDetail(userEmailId, userPassword);
            alreadyUser.setVisibility(View.GONE);
            userpassword.setVisibility(View.GONE);
            usernewpassword.setVisibility(View.VISIBLE);
            registerBtn.setText(R.string.update);
        }

        userImageBtn.setOnClickListener(v -> imageBrowse());

        // Not focusable, so a tap opens the date picker instead of the keyboard.
        userage.setFocusable(false);
        userage.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date each time it is tapped; that date is kept in mYear,
            // mMonth and mDay.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            // monthOfYear is zero-based, so 1 is added, and no padding is done: picking 5 March
            // 1990 gives "1990-3-5", which is later sent as DOB.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    (view, year, monthOfYear, dayOfMonth) -> userage.setText(year
                            + "-" + (monthOfYear + 1) + "-" + dayOfMonth), mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        // Also not focusable, so the list dialog is the only way to set this field.
        userindustries.setFocusable(false);
        userindustries
                .setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            RegistrationActivity.this, R.style.customDialog);
                    builder.setTitle("Choose Industry:");
                    builder.setItems(industryName,
                            (dialog, which) -> {
                                dialog.dismiss();
                                // which indexes both parallel arrays, so the name shown and the id
                                // saved come from the same response entry. The id is saved as a
                                // string under INDUSTRY_CATE, which the submit handler reads; the
                                // text in this field is never sent.
                                String industriesNames = industryName[which];
                                userindustries.setText(industriesNames);
                                catId = industry_id[which];
                                SharedPreferences.Editor shEditor = industryPreference
                                        .edit();
                                shEditor.putString("INDUSTRY_CATE", "" + catId);
                                shEditor.putString("INDUSTRY_NAME", industriesNames);
                                shEditor.apply();
                            });
                    builder.show();

                });

        // Opens the terms page in PrivacyPolicyActivity, passing the page address and title as
        // extras.
        readTC.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent.putExtra("PageUrl", "https://www.app-vendor.example/terms-and-conditions.html");
            intent.putExtra("pageTitle", getResources().getString(R.string.privacy_policy));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        registerBtn.setOnClickListener(v -> {

            // Fields are read fresh on each tap. In login mode the typed password replaces the
            // saved one; in edit mode the password stays as loaded and the new password is read
            // instead.
            userFirstName = userFName.getText().toString();
            userLastName = userLName.getText().toString();
            userEmailId = userEmail.getText().toString();
            if (comeFrom.equals("Login")) {
                userPassword = userpassword.getText().toString();
            } else {
                userNewPassword = usernewpassword.getText().toString();
            }
            userCity = usercity.getText().toString();
            userCountry = usercountry.getText().toString();
            userAge = userage.getText().toString();
            // The industry id comes from the preference, so a choice saved in an earlier session
            // is sent when none is made now, and "" is sent when none was ever chosen.
            userIndustry = industryPreference.getString("INDUSTRY_CATE", "");
            // The label of the checked radio button becomes the gender that is sent.
            usergender = findViewById(userGenderGroup.getCheckedRadioButtonId());
            userGender = usergender.getText().toString();

            emailPattern = Pattern.compile(EMAIL_STRING);
            emailMatcher = emailPattern.matcher(userEmailId);
            isEmailValid = emailMatcher.matches();
            // Length of the current password; only the login branch checks it.
            int passwordLength = userPassword.length();


            // Login checks run in this order and the first failure stops the submit: blank email,
            // bad email, blank password, a password of 5 or fewer characters ("abc12" fails,
            // "abc123" passes), then unticked terms.
            if (comeFrom.equals("Login")) {
                if (userEmailId.equals("")) {
                    userEmail.setError(getString(R.string.email_blank));
                } else if (!isEmailValid) {
                    userEmail.setError(getString(R.string.email_not_valid));
                } else if (userPassword.equals("")) {
                    userpassword.setError(getString(R.string.password_blank));
                } else if (passwordLength <= 5) {
                    ShowToast.show(getApplicationContext(), "Password must be 6 digits long, or leave it blank.");
                } else if (termCondition.isChecked()) {
                    insertUserDetail();
                } else {
                    ShowToast.show(
                            getApplicationContext(),
                            getString(R.string.please_accept_tc));
                }
            } else {
                // In edit mode a blank new password is allowed and keeps the current one, and a
                // non-blank one must be longer than 5 characters. Terms must be ticked either way.
                if (userNewPassword.equals("")) {
                    if (termCondition.isChecked()) {
                        updateUserDetail();
                    } else {
                        ShowToast.show(
                                getApplicationContext(),
                                getString(R.string.please_accept_tc));
                    }
                } else if (userNewPassword.length() <= 5) {
                    ShowToast.show(getApplicationContext(), getString(R.string.new_password_mustbe));
                } else if (termCondition.isChecked()) {
                    updateUserDetail();
                } else {
                    ShowToast.show(
                            getApplicationContext(),
                            getString(R.string.please_accept_tc));
                }

            }

        });
        // Sends the user to the login screen and closes this one.
        alreadyUser.setOnClickListener(v -> {
            Intent loginIntent = new Intent(RegistrationActivity.this,
                    LoginActivity.class);
            startActivity(loginIntent);
            finish();
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });
    }


    /**
     * Posts the saved email and password as form fields e and p and fills the form from the JSON
     * array returned. Each array element overwrites the fields, so the last one wins. The dialog
     * is dismissed after parsing, whether or not parsing threw, and also on a network error.
     */
    private void makeRequestForUserDetail(String email, String password) {

        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("e", email);
        params.put("p", password);

        StringRequest stringRequest = new FormRequest(linkRequest.USER_DETAILS,
                params, response -> {
            Log.d("Res :", response);

            try {
                JSONArray jsonArray = new JSONArray(response);
                int JArraySize = jsonArray.length();
                for (int i = 0; i < JArraySize; i++) {
                    JSONObject userObject = jsonArray.getJSONObject(i);
                    // The name is the text after the last slash: ".../pics/u1.jpg" gives "u1.jpg".
                    // A URL with no slash gives the whole string, since lastIndexOf returns -1 and
                    // the substring starts at 0.
                    userPic = userObject.getString("ProfilePic");
                    userImageName = userPic.substring(userPic.lastIndexOf("/") + 1);
                    // Glide loads the picture asynchronously, so it can arrive after the dialog
                    // closes. When it arrives it is shown, re-encoded as JPEG at quality 100 into
                    // Base64, and stored under USER_IMAGE with its name so updateUserDetail can
                    // resend it.
                    Glide.with(getApplicationContext())
                            .load(userPic)
                            .asBitmap()
                            .placeholder(android.R.drawable.ic_menu_gallery)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    userImageBtn.setImageBitmap(bitmap);
                                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                                    byte[] ba = bao.toByteArray();
                                    String encodedImage = Base64.encodeToString(ba, Base64.DEFAULT);
                                    SharedPreferences.Editor imageeditor = userImagePreferences.edit();
                                    imageeditor.putString("USER_IMAGE", encodedImage);
                                    imageeditor.putString("IMAGE_NAME", userImageName)
                                            .apply();
                                }
                            });

                    userFName.setText(userObject.getString("Name"));
                    userLName.setText(userObject.getString("LName"));
                    userEmail.setText(userObject.getString("EmailId"));
                    usercity.setText(userObject.getString("City"));
                    usercountry.setText(userObject.getString("Country"));
                    userage.setText(userObject.getString("DOB"));
                    // The industry id is kept and the list is fetched again so the industry field
                    // shows the matching name.
                    userIndustryId = userObject.getString("Industry");

                    makeIndustriesReq(userIndustryId);

                    String gender = userObject.getString("Gender");

                    // Any gender other than exactly "Male" checks the female button.
                    if (gender.equals("Male")) {
                        userMale.setChecked(true);
                        userFemale.setChecked(false);
                    } else {
                        userFemale.setChecked(true);
                        userMale.setChecked(false);
                    }
                } // End For Loop


            } catch (Exception e) {
                // A parse failure or missing key leaves the form partly filled and is only logged.
                Log.d("JSON Exception1", e.toString());

            }

            if (pDialog.isShowing())
                pDialog.dismiss();
        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing())
                pDialog.dismiss();
        });

        requestForUserDetail.add(stringRequest);
    }

    /**
     * GETs the industry list and rebuilds both arrays sized to the response; if an entry's
     * IndustryId equals indusId, its name is written to the industry field. An id that is not an
     * integer throws, which is logged and leaves the later entries unset.
     */
    private void makeIndustriesReq(final String indusId) {

        String url = linkRequest.INDUSTRY_DATA;

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, response -> {
            Log.d("Res :", response);

            try {
                JSONArray jsonArray = new JSONArray(response);
                int JArraySize = jsonArray.length();

                industry_id = new int[JArraySize];
                industryName = new String[JArraySize];

                for (int i = 0; i < JArraySize; i++) {
                    JSONObject industryObject = jsonArray.getJSONObject(i);
                    String industryId = industryObject.getString("IndustryId");
                    String indusName = industryObject.getString("IndustryName");
                    industry_id[i] = Integer.parseInt(industryId);
                    industryName[i] = indusName;

                    // Ids are compared as strings, the form in which both the caller and the
                    // response give them.
                    if (indusId.equals(industryId)) {
                        userindustries.setText(indusName);
                    }
                }

            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestIndustryQueue.add(stringRequest);
    }

    /**
     * Date the picker opens on, set from the current date each time the age field is tapped.
     */
    private int mYear;
    private int mDay;
    private int mMonth;

    /**
     * Opens the gallery picker; request code 100 is matched in onActivityResult.
     */
    private void imageBrowse() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick with data, so a cancelled pick leaves the image and name
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The picked image is shown at once, and insert and update later read its bitmap back
            // from this view.
            userImageBtn.setImageURI(selectedImage);
            String path = getPath(data.getData());
            // A provider that keeps no file gives no DATA path; the Uri's last segment names the
            // picture then.
            userImageName = path != null ? path.substring(path.lastIndexOf("/") + 1) : selectedImage.getLastPathSegment();
        }
    }

    /**
     * Looks up the DATA column for the picked Uri and returns the first row's value, which can be
     * null. loadInBackground is called directly, so the query runs on the calling thread.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * Registers a new account: the image view's bitmap is compressed to JPEG at quality 100,
     * Base64-encoded, saved locally, and posted with the form fields to ADD_NEW_USER. With no
     * picked image the name sent is "default.png", while the bytes are whatever the view currently
     * shows.
     */
    private void insertUserDetail() {
        if (userImageName.equals("")) {
            userImageName = "default.png";
        }

        proDialog.show();

        Bitmap bitmap = ((BitmapDrawable) userImageBtn.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);

        // Saved before the post, so the local copy changes even if registration fails.
        SharedPreferences.Editor imageeditor = userImagePreferences.edit();
        imageeditor.putString("USER_IMAGE", image_str);
        imageeditor.putString("IMAGE_NAME", userImageName);
        imageeditor.apply();

        try {

            insertJsonObject.put("ProfilePic", userImageName);
            Log.e("Image name", userImageName);
            insertJsonObject.put("ProfileImage", image_str);
            insertJsonObject.put("MacId", userDeviceId);
            insertJsonObject.put("AndroidId", userAndroidId);
            insertJsonObject.put("EmailId", userEmailId);
            insertJsonObject.put("Password", userPassword);
            // Sent empty in login mode, since only edit mode reads the new-password field.
            insertJsonObject.put("NewPassword", userNewPassword);
            insertJsonObject.put("Name", userFirstName);
            insertJsonObject.put("LName", userLastName);
            insertJsonObject.put("City", userCity);
            insertJsonObject.put("Country", userCountry);
            insertJsonObject.put("DOB", userAge);
            insertJsonObject.put("Industry", userIndustry);
            insertJsonObject.put("Gender", userGender);

        } catch (JSONException e) {
            Log.e("JSONObject Here", e.toString());
        }

        String url = linkRequest.ADD_NEW_USER;
        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, insertJsonObject,
                response -> {

                    Log.e("Message from server", response.toString());
                    try {

                        // A response missing Status or StatusMessage throws; the catch closes the
                        // dialog and nothing else happens.
                        status = response.getString("Status");
                        statusmsg = response.getString("StatusMessage");

                        /* **** calling method for call next step **** */
                        callUserProfile(status, statusmsg);
                        proDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        proDialog.dismiss();
                    }
                }, error -> {
            Log.e("Message from server", error.toString());
            proDialog.dismiss();
            Toast.makeText(getApplication(), error.toString(), Toast.LENGTH_SHORT).show();
        });

        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000
                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestForUserDetail.add(jsonObjReq);

    }

    /**
     * Posts the edited profile to EDIT_PROFILE. If no image name is known, the name sent is
     * "default.png" and the bytes come from the picture stored under USER_IMAGE; otherwise the
     * image view's bitmap is encoded. The response goes through callUserProfile as it does for
     * insert.
     */
    private void updateUserDetail() {

        proDialog.show();
        /* **** Finding User BitMap Data from Choosed Image. *****/
        String image_str = "";
        if (userImageName.equals("")) {
            userImageName = "default.png";
            String img = userImagePreferences.getString("USER_IMAGE", "");
            byte[] b = Base64.decode(img, Base64.DEFAULT);
            Bitmap bimg = BitmapFactory.decodeByteArray(b, 0, b.length);

            // No picture was stored (the details request failed or gave none): none is sent.
            if (bimg != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bimg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
            }
        } else {
            // A name is known after a gallery pick or after the details fetch set it from the
            // profile URL; in both cases the view's current bitmap is sent.
            Bitmap bitmap = ((BitmapDrawable) userImageBtn.getDrawable()).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        }
        /* **** Done Fetching User Image Data. ******/

        try {

            jsonObject.put("ProfilePic", userImageName);
            Log.e("Image name", userImageName);
            jsonObject.put("ProfileImage", image_str);
            jsonObject.put("MacId", userDeviceId);
            jsonObject.put("AndroidId", userAndroidId);
            jsonObject.put("EmailId", userEmailId);
            // Password is the saved or loaded one, and NewPassword is empty when no new password
            // was typed.
            jsonObject.put("Password", userPassword);
            jsonObject.put("NewPassword", userNewPassword);
            jsonObject.put("Name", userFirstName);
            jsonObject.put("LName", userLastName);
            jsonObject.put("City", userCity);
            jsonObject.put("Country", userCountry);
            jsonObject.put("DOB", userAge);
            jsonObject.put("Industry", userIndustry);
            jsonObject.put("Gender", userGender);

        } catch (JSONException e) {
            Log.e("JSONObject Here", e.toString());
        }

        String url = linkRequest.EDIT_PROFILE;
        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                response -> {
                    Log.e("Message from server", response.toString());
                    try {

                        status = response.getString("Status");
                        statusmsg = response.getString("StatusMessage");

                        /* **** calling method for call next step **** */
                        callUserProfile(status, statusmsg);
                        proDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        proDialog.dismiss();
                    }
                }, error -> {
            Log.e("Message from server", error.toString());
            proDialog.dismiss();
            Toast.makeText(getApplication(), "Error :" + error.toString(),
                    Toast.LENGTH_SHORT).show();
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestForUserDetail.add(jsonObjReq);

    }

    /**
     * Acts on the server status: "Success" saves the session and credentials and moves to the
     * profile screen, "Error" shows the message, and any other status does nothing, leaving the
     * user on this form.
     */
    private void callUserProfile(String status, String msg) {
        if (status.equals("Success")) {

            String email = userEmailId;
            String password = userPassword;
            String city = userCity;
            String country = userCountry;
            // The location report goes out only when email, password, city and country are all
            // non-empty and USER_LOC is still false. A blank city, for example, skips it until a
            // later successful submit.
            if (!email.equals("") && !password.equals("")) {
                if (!city.equals("") && !country.equals("")) {
                    if (!userLocationCheck.getBoolean("USER_LOC", false)) {
                        makeLocationStringReq(email, password, city, country);
                    }
                }
            }

            sessionManager.createLoginSession(userEmailId);

            SharedPreferences.Editor editor = storeEmailId.edit();

            // The saved password becomes the new one when one was typed in edit mode, and the
            // current one otherwise, so the next edit-mode open sends it with the details fetch in
            // onCreate.
            if (comeFrom.equals("Login")) {
                editor.putString("USER_EMAIL", userEmailId);
                editor.putString("USER_PASSWORD", userPassword);
            } else {
                if (userNewPassword.equals("")) {
                    editor.putString("USER_EMAIL", userEmailId);
                    editor.putString("USER_PASSWORD", userPassword);
                } else {
                    editor.putString("USER_EMAIL", userEmailId);
                    editor.putString("USER_PASSWORD", userNewPassword);
                }
            }
            editor.apply();

            Intent intent = new Intent(RegistrationActivity.this,
                    UserProfileActivity.class);
            startActivity(intent);
            // finish follows startActivity, so going back from the profile screen does not return
            // here.
            finish();
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
            Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_LONG).show();
        } else if (status.equals("Error")) {
            Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The up button closes the screen with the same slide as back; super still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Stopping a queue halts dispatch, so pending details, post or industry responses are not
        // delivered after the screen is gone.
        super.onDestroy();
        // The location queue is left running: its request is sent just before this screen
        // finishes.
        requestForUserDetail.stop();
        requestIndustryQueue.stop();
    }

    /**
     * Finishes directly, without calling super, and uses the same slide animation as the up
     * button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    /**
     * Posts email, password, city and country as form fields. Only a Status of "Location Tracked"
     * sets USER_LOC; any other reply or an error leaves the flag false, so the report is tried
     * again on the next successful submit.
     */
    public void makeLocationStringReq(String userEmail, String userPassword, String userCity, String userCountry) {

        HashMap<String, String> params = new HashMap<>();
        params.put("e", userEmail);
        params.put("p", userPassword);
        params.put("cit", userCity);
        params.put("cou", userCountry);

        StringRequest stringRequest = new FormRequest(linkRequest.USER_LOCATION,
                params, response -> {
            Log.d("Res :", response);

            try {
                JSONObject joLoc = new JSONObject(response);
                String data = joLoc.getString("Status");
                if (data.equals("Location Tracked")) {
                    /****** Set User Location Track Check as true *************/
                    SharedPreferences.Editor sharinEditor = userLocationCheck
                            .edit();
                    sharinEditor.putBoolean("USER_LOC", true);
                    sharinEditor.apply();
                }

            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestQueueLocation.add(stringRequest);
    }
}
