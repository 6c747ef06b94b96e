package com.web.miota.browser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.UUID;

/**
 * Purpose: The app's start. Stores the ids the web-service requests carry, then hands on to the
 * category screen, which goes on to the browser once the user has chosen categories.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferencesIds = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferencesIds.edit();
        if (!preferencesIds.contains("ANDROID_ID")) {
            editor.putString("ANDROID_ID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        if (!preferencesIds.contains("DEVICE_ID")) {
            editor.putString("DEVICE_ID", UUID.randomUUID().toString());
        }
        editor.apply();
        Intent i = new Intent(this, NewsCategoryActivity.class);
        i.putExtra("COME_FROM", "Main");
        startActivity(i);
        finish();
    }
}
