/*
 * Builds a list of the cached site entries that belong to one category and lets the user open any
 * of them. onCreate parses the JSON array stored under APPS_DATA_JSON_VALUE once, keeps the
 * matching entries in listData, and hands that same list to a MoreAppAdapter. Because the adapter
 * and the click listener share the list, a tapped position is an index into it. The adapter's
 * database is closed in onDestroy.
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
 * Lists the cached site entries whose Category equals the "catName" extra (a store row's "More").
 * Tapping an entry opens it in PrivacyPolicyActivity.
 */
@SuppressWarnings("ConstantConditions")
public class MoreDataActivity extends AppCompatActivity {
    /**
     * Filled only in onCreate, before the adapter is set. The adapter draws from this list and the
     * click listener reads it, so a row's position is its index here.
     */
    private List<RequestCommonData> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_data);
        // If the extra is absent, catName is null, no category equals it, and the list stays
        // empty.
        String catName = getIntent().getStringExtra("catName");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(catName);

        RecyclerViewClickListener listener = (view, position) -> {
            // The network is checked when the row is tapped, not when the list is built. When
            // offline, a toast shows and nothing opens.
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                RequestCommonData data = listData.get(position);
                Intent intent = new Intent(MoreDataActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", data.getWebsiteLink());
                intent.putExtra("pageTitle", data.getWebsiteName());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };

        SharedPreferences storeJsonApps = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userAndroidId = storeJsonApps.getString("ANDROID_ID", "");
        try {
            // A missing or malformed cache makes the parse throw. The catch below logs it, and the
            // screen keeps whatever entries were added before the failure, possibly none.
            JSONArray jsonArray = new JSONArray(storeJsonApps.getString("APPS_DATA_JSON_VALUE", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String category = jsonObject.getString("Category");
                // Exact, case-sensitive comparison, so an entry whose Category is written
                // differently from the extra is left out.
                if (category.equals(catName)) {
                    // Same "userid" placeholder substitution as WapStoreFragment.
                    String link = jsonObject.getString("Link").replace("userid", userAndroidId);
                    listData.add(new RequestCommonData(jsonObject.getString("Name"), jsonObject.getString("Logo"), link, category));
                }
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }

        RecyclerView recyclerView = findViewById(R.id.moreRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getApplicationContext(), R.dimen.margin_3));
        // Set only after the loop, so the adapter starts with the full filtered list.
        recyclerView.setAdapter(new MoreAppAdapter(MoreDataActivity.this, listData, listener));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        // Returns true for every item, so no item falls through to the default handling. Only Up
        // closes the screen.
        return true;
    }

    /**
     * Closes the adapter's database before the activity is torn down. It finds the adapter through
     * the RecyclerView, so it relies on onCreate having set one.
     */
    @Override
    protected void onDestroy() {
        ((MoreAppAdapter) ((RecyclerView) findViewById(R.id.moreRecyclerView)).getAdapter()).closeDatabase();
        super.onDestroy();
    }
}
