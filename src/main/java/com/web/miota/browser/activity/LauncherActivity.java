/*
 * Shows the launch screen and asks for fine-location permission, recording a grant as
 * "CHECK_PERMISSION" true in the default preferences. Below API 23 permissions are granted at
 * install, so the flag is written at once without asking. Tapping the home image opens
 * AppStartIntro and closes this screen.
 */
package com.web.miota.browser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.web.miota.browser.AppStartIntro;
import com.web.miota.browser.R;
import com.web.miota.browser.view.ShowToast;

public class LauncherActivity extends Activity {
    private Context context = this;
    private SharedPreferences preferencesUser;
    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    public final int REQUEST_CODE_ASK_PERMISSIONS= 25255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        preferencesUser = PreferenceManager.getDefaultSharedPreferences(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            preferencesUser.edit().putBoolean("CHECK_PERMISSION", true).apply();
        }
        ImageView imageView = findViewById(R.id.home_image);
        imageView.setOnClickListener(v -> {
            startActivity(new Intent(this, AppStartIntro.class));
            // Finishing keeps Back from returning to the launch screen.
            finish();
        });
    }

    public void requestLocationPermission() {
        // The request is made only when no rationale is due, which covers the first ask; once the
        // user has denied it before, no request is made and the flag keeps its stored value.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Only the first result is read because a single permission is requested; an empty
            // array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED  ) {
                preferencesUser.edit().putBoolean("CHECK_PERMISSION", true).apply();

            } else {
                // Permission Denied
                ShowToast.show(context,R.string.permission_denied);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
