/*
 * Builds a filtered list from the site entries cached as a JSON array in default shared
 * preferences. onCreate wires the RecyclerView to a MoreAppAdapter that shares listData, then
 * hands the intent's search text to offlineAppsData. offlineAppsData refills that same list and
 * calls notifyDataSetChanged. Taps read the tapped entry back out of listData, so list order and
 * adapter positions stay in step.
 */
package com.web.miota.browser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.adapter.MoreAppAdapter;
import com.web.miota.browser.handler.ItemOffsetDecoration;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.model.RequestCommonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the cached site entries whose name contains the search text passed in the "SEARCH_KEY"
 * extra. Tapping an entry opens it in PrivacyPolicyActivity.
 */
@SuppressWarnings("ConstantConditions")
public class SearchDataActivity extends AppCompatActivity {
    /**
     * Owned by this activity but read directly by the adapter and the click lambda.
     * offlineAppsData is the only code that changes it.
     */
    private List<RequestCommonData> listData;
    /**
     * Default shared preferences. They hold the cached entry JSON and the stored "ANDROID_ID"
     * string used to fill in links.
     */
    private SharedPreferences storeJsonApps;
    private MoreAppAdapter moreAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data);

        /* Initialize Action Bar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search Data");
        getSupportActionBar().setElevation(2);
        storeJsonApps = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        /* Initialize list */

        listData = new ArrayList<>();
        RecyclerView recyclerView_search = findViewById(R.id.searchRecyclerView);
        // Indexes listData by the clicked adapter position. Without a network it only shows a
        // toast and opens nothing.
        RecyclerViewClickListener recyclerViewClickListener = (view, position) -> {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                RequestCommonData data = listData.get(position);
                String pageLink = data.getWebsiteLink();
                String pageTitle = data.getWebsiteName();
                Intent intent = new Intent(SearchDataActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };

        // The adapter holds listData itself, not a copy. Clearing and refilling it in
        // offlineAppsData only shows on screen after notifyDataSetChanged.
        moreAppAdapter = new MoreAppAdapter(SearchDataActivity.this, listData, recyclerViewClickListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView_search.setLayoutManager(layoutManager);
        recyclerView_search.setHasFixedSize(true);
        recyclerView_search.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration_search = new ItemOffsetDecoration(getApplicationContext(), R.dimen.margin_3);
        recyclerView_search.addItemDecoration(itemDecoration_search);
        recyclerView_search.setAdapter(moreAppAdapter);
        String searchKey = getIntent().getStringExtra("SEARCH_KEY");
        offlineAppsData(searchKey);
    }

    /**
     * Clears the list first, so calling it again replaces the results instead of appending to
     * them. A parse failure or a missing key stops the loop, but entries added before it stay in
     * the list.
     */
    private void offlineAppsData(String query) {
        listData.clear();

        try {
            // With nothing cached, the empty default makes the JSONArray constructor throw. The
            // catch logs this, and the list ends up empty.
            String js = storeJsonApps.getString("APPS_DATA_JSON_VALUE", "");
            JSONArray jsonArray = new JSONArray(js);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("Name");
                String websiteImg = jsonObject.getString("Logo");
                String websiteCategory = jsonObject.getString("Category");
                // Replaces every literal "userid" in the link with the stored device id, or
                // removes it when no id is stored. This happens for every entry, even ones the
                // filter then drops.
                String websiteLink = jsonObject.getString("Link").replace("userid", storeJsonApps.getString("ANDROID_ID", ""));
                // Case-sensitive substring match. For example, query "ews" keeps "News" but "news"
                // does not, and an empty query keeps every entry.
                if (name.contains(query)) {
                    RequestCommonData oData = new RequestCommonData(name, websiteImg, websiteLink, websiteCategory);
                    listData.add(oData);
                }
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        // Runs outside the try, so the view shows whatever was collected even when parsing failed
        // partway.
        moreAppAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            );
        }
        // Returns true for every menu item, not only home, so every selection counts as handled
        // here.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
        );
    }

    @Override
    protected void onDestroy() {
        // Asks the adapter to close its database before the activity is torn down.
        moreAppAdapter.closeDatabase();
        super.onDestroy();
    }
}
