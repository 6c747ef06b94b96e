/*
 * Shows a screen of clear options in ClearFragment, and when the done-all menu item is picked,
 * wipes each kind of browser data whose preference flag is set, resetting that flag afterwards.
 * Leaving by Home or Back returns RESULT_OK with a DB_CHANGE extra. The field dbChange is shared
 * between clear() and both exit paths: it turns true once clear() has run in this instance, so the
 * caller learns whether stored data may have changed.
 */
package com.web.miota.browser.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.web.miota.browser.R;
import com.web.miota.browser.fragment.ClearFragment;
import com.web.miota.browser.unit.BrowserUnit;
import com.web.miota.browser.view.ShowToast;

public class ClearActivity extends AppCompatActivity {
    /**
     * Extra key put on the result intent by both exit paths, read by whoever started this screen
     * for a result.
     */
    public static final String DB_CHANGE = "DB_CHANGE";

    /**
     * Becomes true after any run of clear(), even one where no flag was set.
     */
    private boolean dbChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The fragment replaces the window's content root, so this screen needs no layout file of
        // its own.
        getFragmentManager().beginTransaction().replace(
                android.R.id.content, new ClearFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home builds the same result intent as the Back key before finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra(DB_CHANGE, dbChange);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.clear_menu_done_all:
                clear();
                break;
        }
        // True is returned for every item, including ids not handled above.
        return true;
    }

    // Back returns the result and closes the screen; other keys get the default handling
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        intent.putExtra(DB_CHANGE, dbChange);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    /**
     * Each of the seven flags defaults to false when the preference was never written, so nothing
     * is cleared on a fresh install.
     */
    private void clear() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean bookmarks = preferences.getBoolean(getString(R.string.sp_clear_bookmarks), false);
        // This flag has no clearing action here; it is only reset below.
        boolean allData = preferences.getBoolean(getString(R.string.sp_clear_quit), false);
        boolean cache = preferences.getBoolean(getString(R.string.sp_clear_cache), false);
        boolean cookies = preferences.getBoolean(getString(R.string.sp_clear_cookie), false);
        boolean formData = preferences.getBoolean(getString(R.string.sp_clear_form_data), false);
        boolean history = preferences.getBoolean(getString(R.string.sp_clear_history), false);
        boolean passwords = preferences.getBoolean(getString(R.string.sp_clear_passwords), false);

        // The dialog cannot be cancelled and is shown and dismissed within this same call, so it
        // only covers the time the clear calls take on this thread.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.toast_wait_a_minute));
        dialog.show();

        if (bookmarks) {
            BrowserUnit.clearBookmarks(this);
            // Each flag is reset right after its data is cleared, so the next run does not repeat
            // it; for example with bookmarks and cache set, both are cleared and both set to
            // false, while the other flags stay as they were.
            preferences.edit().putBoolean(getString(R.string.sp_clear_bookmarks), false).apply();
        }
        if (cache) {
            BrowserUnit.clearCache(this);
            preferences.edit().putBoolean(getString(R.string.sp_clear_cache), false).apply();
        }
        if (cookies) {
            BrowserUnit.clearCookie(this);
            preferences.edit().putBoolean(getString(R.string.sp_clear_cookie), false).apply();
        }
        if (formData) {
            BrowserUnit.clearFormData(this);
            preferences.edit().putBoolean(getString(R.string.sp_clear_form_data), false).apply();
        }
        if (history) {
            BrowserUnit.clearHistory(this);
            preferences.edit().putBoolean(getString(R.string.sp_clear_history), false).apply();
        }
        if (passwords) {
            BrowserUnit.clearPasswords(this);
            preferences.edit().putBoolean(getString(R.string.sp_clear_passwords), false).apply();
        }
        if (allData) {
            preferences.edit().putBoolean(getString(R.string.sp_clear_quit), false).apply();
        }

        // The dialog is removed before the flag and toast, so the toast reports completion once
        // all selected clears have returned.
        dialog.hide();
        dialog.dismiss();
        dbChange = true;
        ShowToast.show(this, R.string.toast_clear_successful);
    }

}
