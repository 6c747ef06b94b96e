package com.web.miota.browser.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the login state in its own preferences file. The callers keep the user's e-mail and
 * password under USER_EMAIL and USER_PASSWORD in the default preferences; logging out removes
 * those two as well and leaves the app's other preferences alone.
 */
public class SessionManager {

    private SharedPreferences pref;
    private SharedPreferences defaults;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("MiotaSession", Context.MODE_PRIVATE);
        defaults = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void createLoginSession(String email) {
        pref.edit().putBoolean("IS_LOGIN", true).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("IS_LOGIN", false);
    }

    public void logoutUser() {
        pref.edit().clear().apply();
        defaults.edit().remove("USER_EMAIL").remove("USER_PASSWORD").apply();
    }
}
