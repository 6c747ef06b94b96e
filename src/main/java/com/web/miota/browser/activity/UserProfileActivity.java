/*
 * Shows the profile screen: a toolbar with a custom title view and two tabs, "My List" and
 * "Recommended", which opens on "Recommended". On creation it reads the stored e-mail and device
 * ids. When a network is available it fetches the user's chosen category ids and stores them as
 * "CAT_ID" in the default preferences. It always requests the category list into three parallel
 * fields. The options menu is picked by login state and leads to category choice, login, profile
 * editing or logout. Both Volley queues are made in onCreate and stopped in onDestroy.
 */
package com.web.miota.browser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.fragment.MyListFragment;
import com.web.miota.browser.fragment.RecommendedFragment;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.service.SessionManager;
import com.web.miota.browser.view.ShowToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Kept as the activity itself, not the application context, because the logout AlertDialog
     * needs an activity context to show.
     */
    final Context context = this;
    /**
     * requestQueue carries the category-list request and requestQueueInterest the interest
     * request. Each is created once in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue, requestQueueInterest;
    private ArrayList<String> categoryNameList;
    /**
     * Filled by makeCategoryReq and replaced with a new array on each successful response. It
     * stays null until then.
     */
    private int[] category_id;
    private String[] categoryName;

    private LinkRequest linkRequest = new LinkRequest();
    private SessionManager sessionManagerLogout, sessionManager;

    /**
     * Holds the default preferences that the "CAT_ID" value from makeInterestRequest is written
     * to.
     */
    private SharedPreferences preferencesCatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        preferencesCatId = PreferenceManager.getDefaultSharedPreferences(UserProfileActivity.this);
        requestQueueInterest = Volley.newRequestQueue(UserProfileActivity.this);
        // The toolbar must be installed before getSupportActionBar is read below; otherwise that
        // returns null and the custom view is skipped.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        sessionManager = new SessionManager(getApplicationContext());
        if (getSupportActionBar() != null) {
            // DISPLAY_SHOW_CUSTOM on its own shows only the custom layout, without the default
            // title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.app_layout);
        }
        ImageView gotoHome = findViewById(R.id.goHome);
        gotoHome.setOnClickListener(view -> {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        });
        TextView mTitleTextView = findViewById(R.id.mytext);
        // The font is read from the assets folder on each creation of this screen and applied to
        // the custom title view.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
        mTitleTextView.setTypeface(typeface);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        categoryNameList = new ArrayList<String>();
        sessionManagerLogout = new SessionManager(getApplicationContext());

        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // The adapter is already set by setupViewPager, so index 1 is valid and selects
        // "Recommended", the second fragment added.
        viewPager.setCurrentItem(1);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from ViewPagerAdapter.getPageTitle, so the tabs follow the order of the
        // addFragment calls.
        tabLayout.setupWithViewPager(viewPager);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UserProfileActivity.this);
        // Each of the three values defaults to "" when it was never stored.
        String email = PreferenceManager.getDefaultSharedPreferences(UserProfileActivity.this).getString("USER_EMAIL", "");
        String deviceId = preferences.getString("DEVICE_ID", "");
        String androidId = preferences.getString("ANDROID_ID", "");

        // Only the interest request is gated on connectivity. The category request is sent either
        // way, and a failure reaches only its error listener, which logs it.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            makeInterestRequest(email, deviceId, androidId);
        }
        makeCategoryReq();
    }

    /**
     * The order of addFragment calls fixes both the page index and the tab order: 0 is "My List"
     * and 1 is "Recommended".
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyListFragment(), "My List");
        adapter.addFragment(new RecommendedFragment(), "Recommended");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The login state is read only when the menu is first created, so the menu shown matches
        // the state at that moment.
        if (sessionManager.isLoggedIn()) {
            menuInflater.inflate(R.menu.user_profile_menu, menu);
        } else {
            menuInflater.inflate(R.menu.user_login_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        // Entries that return true end here. The two that break (edit profile and login) go on to
        // the shared block after the switch.
        switch (menuItem.getItemId()) {
            case R.id.category_chooser:
                // finish() only marks the activity to close, so the startActivity below still runs
                // and opens the category screen with "COME_FROM" set to "Profile".
                finish();
                intent = new Intent(UserProfileActivity.this, NewsCategoryActivity.class);
                intent.putExtra("COME_FROM", "Profile");
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            case R.id.edit_user_profile:
                break;
            case R.id.user_login:
                intent = new Intent(UserProfileActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.user_logout:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog, so it closes only through Yes or No.
                alertDialogBuilder.setMessage("Are you sure? You want to Log Out!").setCancelable(false)
                        .setPositiveButton("Yes", (dialog, id) -> {
                            // The dialog calls the SessionManager instance created for logout. It
                            // is a separate object from sessionManager, which drives the menu.
                            sessionManagerLogout.logoutUser();
                            ShowToast.show(getApplicationContext(), "Successfully Logout...!");
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                return true;
            case android.R.id.home:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            default:
                // Any other id is passed to the framework's default handling, and its result is
                // returned.
                return super.onOptionsItemSelected(menuItem);
        }
        // Shared by the edit-profile and login entries: open profile editing when logged in
        if (sessionManager.isLoggedIn()) {
            intent = new Intent(UserProfileActivity.this, RegistrationActivity.class);
            intent.putExtra("titleName", "Edit profile");
            intent.putExtra("comeFrom", "Edit");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
        return true;
    }

    private void makeCategoryReq() {
        // Volley delivers the response on the main thread. The expected body is a JSON array of
        // objects that each carry "CategoryId" and "Category". For example,
        // [{"CategoryId":"4","Category":"Sports"}] gives category_id[0] = 4 and categoryName[0] =
        // "Sports".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, linkRequest.NEWS_CATEGORY, response -> {
            Log.d("Category Res :", response);
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The arrays are sized to the response length. A non-numeric "CategoryId" throws
                // inside the loop and is caught below, so earlier entries stay filled and later
                // slots keep 0 or null. categoryNameList is only appended to, never cleared.
                category_id = new int[jsonArray.length()];
                categoryName = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String catId = jsonObject.getString("CategoryId");
                    String catName = jsonObject.getString("Category");

                    category_id[i] = Integer.parseInt(catId);
                    categoryName[i] = catName;
                    categoryNameList.add(catName);
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        requestQueue.add(stringRequest);
    }

    private void makeInterestRequest(String email, String deviceId, String androidId) {
        // Stored values are URL-encoded, so an e-mail such as "a+b@x.example" arrives whole. With
        // empty preferences the query becomes "?maid=&anid=&e=".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, linkRequest.USER_INTEREST + "?maid=" + Uri.encode(deviceId) + "&anid=" + Uri.encode(androidId) + "&e=" + Uri.encode(email), response -> {
            Log.d("catResponse: ", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If "UsrSelectedCatsIds" is missing, getString throws, the catch below logs it,
                // and any earlier "CAT_ID" stays untouched.
                String userSelectedCatIds = jsonObject.getString("UsrSelectedCatsIds");

                // CategoryAdapter later splits this value on commas, so a stored "3,7" marks
                // categories 3 and 7 as selected. apply() writes the value in the background.
                preferencesCatId.edit().putString("CAT_ID", userSelectedCatIds).apply();
            } catch (Exception e) {
                Log.d("Json Error : ", e.toString());
            }
        }, error -> VolleyLog.d("Res :", "Error : ", error.getMessage()));
        requestQueueInterest.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The activity's own finish() is followed by the slide animation.
        // overridePendingTransition has to come right after finish() for the exit animation to
        // take effect.
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping both queues halts their dispatchers, so requests still waiting are not sent
        // once the screen is gone.
        requestQueue.stop();
        requestQueueInterest.stop();
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists. addFragment appends to both, so
     * index i in each refers to the same page.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the ViewPager and stays below getCount, so get never goes past
            // the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
