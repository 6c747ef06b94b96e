/*
 * Shows the topic picker where the user chooses news categories, loaded from a server list and
 * shown as wrapping chips. On first start it also opens the intro screen once. When launched from
 * Main by a user who has already chosen, it goes straight to BrowserActivity. The continue button
 * joins the selected ids, saves them under NEWS_CATE, sets USER_COUNT and sends them with the
 * user's email and device ids through NewsArticlesTask. It then routes by the COME_FROM extra. The
 * category request and the location permission request both start from onCreate.
 */
package com.web.miota.browser.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.web.miota.browser.AppStartIntro;
import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.adapter.CategoryAdapter;
import com.web.miota.browser.model.CategoryData;
import com.web.miota.browser.service.Connection;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.view.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: This class is used for displaying all news categories of feeds.
 */
public class NewsCategoryActivity extends AppCompatActivity {

    /**
     * Backing list shared with categoryAdapter; the Volley callback appends to it and then
     * notifies the adapter.
     */
    private ArrayList<CategoryData> categoryDataList;
    private CategoryAdapter categoryAdapter;
    private RequestQueue requestQueue;
    private LinkRequest linkRequest = new LinkRequest();
    private Connection checkService;
    private Context context = this;
    /**
     * Tag matched in onRequestPermissionsResult to recognise the reply to
     * requestLocationPermission.
     */
    public final int REQUEST_CODE_ASK_PERMISSIONS = 25255;
    /**
     * All of these fields, and preferencesIds, are set to the default shared preferences, so every
     * key here lives in one store.
     */
    private SharedPreferences preferencesCategory, preferencesUser, checkUserCount, preferencesCatId,preferencesComesFrom;
    private String comeFrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Check_Intro is false only until this block runs once, so AppStartIntro opens a single
        // time; onCreate still carries on and builds this screen underneath it.
        boolean isFirstStart = getPrefs.getBoolean("Check_Intro", false);
        if (!isFirstStart) {
            getPrefs.edit().putBoolean("Check_Intro", true).apply();
            Intent i=new Intent(getApplicationContext(),AppStartIntro.class);
            startActivity(i);
        }

        final SharedPreferences preferencesIds = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesUser = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesCatId = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesComesFrom = PreferenceManager.getDefaultSharedPreferences(this);
        final String userEmail = preferencesUser.getString("USER_EMAIL", "");
        final String userDeviceId = preferencesIds.getString("DEVICE_ID", "");
        final String userAndroidId = preferencesIds.getString("ANDROID_ID", "");
        checkService = new Connection();
        if(getSupportActionBar() != null){
            getSupportActionBar().setElevation(2);
            getSupportActionBar().setTitle("What's your passion?");
        }
        checkUserCount = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesCategory = PreferenceManager.getDefaultSharedPreferences(this);
        checkUserCount = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // USER_COUNT is set to true by the continue button, so it marks a user who has already
        // picked topics.
        boolean checkUser = checkUserCount.getBoolean("USER_COUNT", false);
        // The caller passes COME_FROM; its value decides the early skip here and where continue
        // and back lead.
        comeFrom = getIntent().getStringExtra("COME_FROM");
        if(comeFrom.equals("Main")){
            if(checkUser){
                Intent i=new Intent(getApplicationContext(),BrowserActivity.class);
                startActivity(i);
                finish();
            }
        }
        setContentView(R.layout.activity_news_category);
        preferencesUser = PreferenceManager.getDefaultSharedPreferences(this);
        // Location is a runtime permission from API 23; below that it is granted at install, so
        // the flag is stored directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            preferencesUser.edit().putBoolean("CHECK_PERMISSION", true).apply();
        }
        if(getSupportActionBar() != null){
            getSupportActionBar().setElevation(2);
        }

        TextView termsUse = findViewById(R.id.termsOfUse);
        termsUse.setOnClickListener(view -> {
            Intent intent = new Intent(NewsCategoryActivity.this,PrivacyPolicyActivity.class);
            intent.putExtra("PageUrl","https://www.sample-app.example/privacy-policy.php");
            intent.putExtra("pageTitle","Terms of Use");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });
        TextView tvPolicy = findViewById(R.id.txtPrivacyPolicy);
        tvPolicy.setOnClickListener(view -> {

            Intent intent = new Intent(NewsCategoryActivity.this,PrivacyPolicyActivity.class);
            intent.putExtra("PageUrl","https://www.sample-app.example/privacy-policy.php");
            intent.putExtra("pageTitle","Privacy Policy");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });
        Button btnDone = findViewById(R.id.continueButton);
        btnDone.setOnClickListener(view -> {
            String catId = preferencesCatId.getString("CAT_ID", "");
            // Continue needs a selection in the adapter (which starts from the saved ids) or a
            // CAT_ID stored by an earlier run.
            if (categoryAdapter.getArrayList().size() <= 0 && catId.length() <= 0) {
                Toast.makeText(context, "You do not have selected any topics...!", Toast.LENGTH_SHORT).show();
            } else {
                // Given elements that print as 3 and 7, toString gives "[3, 7]" and removing the
                // brackets leaves "3, 7", the comma-separated form stored and sent.
                String cat_ids = categoryAdapter.getArrayList().toString();
                String catIds = cat_ids.replace("[", "").replace("]", "");
                // Setting USER_COUNT here makes later launches from Main skip this screen.
                checkUserCount.edit().putBoolean("USER_COUNT", true).apply();
                final String email = preferencesUser.getString("USER_EMAIL", "");
                final String deviceId = preferencesIds.getString("DEVICE_ID", "");
                final String androidId = preferencesIds.getString("ANDROID_ID", "");
                if (categoryAdapter.getArrayList().size() > 0) {
                    new NewsArticlesTask(catIds, email, deviceId, androidId).execute();
                    // COMES_FROM is written only for a selection in the adapter. Reusing the stored
                    // CAT_ID leaves its previous value.
                    preferencesComesFrom.edit().putString("COMES_FROM", "NEW_CAT").apply();
                } else {
                    new NewsArticlesTask(catId, email, deviceId, androidId).execute();
                    // Keeps NEWS_CATE equal to the ids actually sent when the stored CAT_ID is
                    // reused.
                    catIds = catId;
                }
                preferencesCategory.edit().putString("NEWS_CATE", catIds).apply();
                // The screen closes before the next one starts; a COME_FROM other than Profile or
                // Main just closes it.
                finish();
                if(comeFrom.equals("Profile")){
                    Intent intent=new Intent(getApplicationContext(),UserProfileActivity.class);
                    startActivity(intent);
                }
                else if(comeFrom.equals("Main")){
                    Intent intent=new Intent(getApplicationContext(),BrowserActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        // The queue is built after the button listener, but the button only reads it through the
        // adapter, which exists before any click can happen.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        categoryDataList = new ArrayList<>();
        RecyclerView mRecyclerView = findViewById(R.id.category_recycler_view);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        mRecyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(this, categoryDataList);
        mRecyclerView.setAdapter(categoryAdapter);
        // With no network no request is made, so the list stays empty until the screen is
        // reopened.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            makeCategoryRequest(userEmail, userDeviceId, userAndroidId);
        }
    }

    /**
     * Fetches the category list for this user and fills categoryDataList; it is called once per
     * onCreate, so entries are not duplicated.
     */
    private void makeCategoryRequest(String userEmail, String userDeviceId, String userAndroidId) {
        // Each value is encoded with Uri.encode, so characters such as @ in the email do not break
        // the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, linkRequest.NEWS_CATEGORY + "?maid=" + Uri.encode(userDeviceId) + "&anid=" + Uri.encode(userAndroidId) + "&e=" + Uri.encode(userEmail),
                response -> {
                    Log.d("catResponse: ", response);
                    try {
                        // The body must be a JSON array of objects with string fields CategoryId
                        // and Category. Entries parsed before a failure stay in the list.
                        JSONArray categoryArray = new JSONArray(response);
                        int length = categoryArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject catObject = categoryArray.getJSONObject(i);
                            String categoryId = catObject.getString("CategoryId");
                            String category = catObject.getString("Category");
                            CategoryData categoryData = new CategoryData(categoryId, category);
                            categoryDataList.add(categoryData);
                        }
                    }
                    catch(Exception e)
                    {
                        Log.d("Json Error : ",e.toString());
                    }
                    // Runs whether or not parsing succeeded, so the view shows whatever was added.
                    categoryAdapter.notifyDataSetChanged();
                },
                error -> VolleyLog.d("Res :","Error : ", error.getMessage()));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(comeFrom.equals("Main")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ((ActivityManager) Objects.requireNonNull(getApplicationContext().getSystemService(ACTIVITY_SERVICE))).clearApplicationUserData(); // note: it has a return value!
                this.finish();
            } else {
                finish();
            }
        }
        else{
            // Callers other than Main close with the same slide transition the continue button
            // uses.
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so pending category requests are not delivered after the
        // screen is gone.
        requestQueue.stop();
    }

    /**
     * Following method handles requesting location permission.
     */
    public void requestLocationPermission() {
        // A request is made only when no rationale is due. Once the system asks for a rationale,
        // nothing is requested and CHECK_PERMISSION stays unset.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    preferencesUser.edit().putBoolean("CHECK_PERMISSION", true).apply();
                } else {
                    ShowToast.show(context, R.string.permission_denied);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the chosen category ids off the main thread, where Android does not allow network
     * calls; it captures its arguments at construction time.
     */
    private class NewsArticlesTask extends AsyncTask<Void, Void, Void> {

        String checkResponse = "";
        HashMap<String, String> postDataParamsCheck;
        String catId, userEmail, userDeviceId, userAndroidId;

        NewsArticlesTask(String catId, String userEmail, String userDeviceId, String userAndroidId) {
            this.catId = catId;
            this.userEmail = userEmail;
            this.userDeviceId = userDeviceId;
            this.userAndroidId = userAndroidId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The parameter names cat, maid, anid and userEmailId are what
            // linkRequest.NEWS_ARTICLES receives, together with the ids read when continue was
            // pressed.
            postDataParamsCheck = new HashMap<>();
            postDataParamsCheck.put("cat", catId);
            postDataParamsCheck.put("maid", userDeviceId);
            postDataParamsCheck.put("anid", userAndroidId);
            postDataParamsCheck.put("userEmailId", userEmail);
            checkResponse = checkService.ServerData(linkRequest.NEWS_ARTICLES, postDataParamsCheck);
            try {
                // A body that is not a JSON object, or lacks a success field, ends in the
                // JSONException branch and is only printed.
                JSONObject jsonObject = new JSONObject(checkResponse);
                System.out.println("success=" + jsonObject.get("success"));
                jsonObject.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
}
