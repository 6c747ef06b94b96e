package com.web.miota.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.web.miota.browser.R;
import com.web.miota.browser.databinding.ActivityWapStoreBinding;
import com.web.miota.browser.fragment.MyPinFragment;
import com.web.miota.browser.fragment.WapStoreFragment;

/**
 * Web app store: the store rows and the pinned sites as two tabs, and a search view whose
 * submitted text opens SearchDataActivity.
 */
@SuppressWarnings("ConstantConditions")
public class WapStoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWapStoreBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_wap_store);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserProfileActivity.ViewPagerAdapter adapter = new UserProfileActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new WapStoreFragment(), getString(R.string.tab_wap_store));
        MyPinFragment pins = new MyPinFragment();
        adapter.addFragment(pins, getString(R.string.tab_my_pins));
        binding.viewpager.setAdapter(adapter);
        // the pins page reads the wap table when its view is made, so it is made again on selection
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter.getItem(position) == pins) {
                    // two transactions: detached and attached in one, the fragment keeps its view
                    getSupportFragmentManager().beginTransaction().detach(pins).commitNow();
                    getSupportFragmentManager().beginTransaction().attach(pins).commitNow();
                }
            }
        });
        binding.tabs.setupWithViewPager(binding.viewpager);

        binding.searchHolder.setOnSearchListener(query -> {
            Intent intent = new Intent(WapStoreActivity.this, SearchDataActivity.class);
            intent.putExtra("SEARCH_KEY", query);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return true;
    }
}
