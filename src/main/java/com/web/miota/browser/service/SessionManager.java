package com.web.miota.browser.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login state in its own preferences file, so logging out leaves the app's other
 * preferences alone. The callers keep the e-mail itself under USER_EMAIL.
 */
public class SessionManager {

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("MiotaSession", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String email) {
        pref.edit().putBoolean("IS_LOGIN", true).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("IS_LOGIN", false);
    }

    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
