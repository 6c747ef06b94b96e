package com.web.miota.browser.unit;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.web.miota.browser.browser.AlbumController;
import com.web.miota.browser.browser.BrowserContainer;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.view.ShowWebView;

// clear steps of ClearActivity, run on the UI thread
public class BrowserUnit {

    // bookmarks are the desktop table
    public static void clearBookmarks(Context context) {
        LoginDataBaseAdapter loginDataBaseAdapter = new LoginDataBaseAdapter(context).open();
        loginDataBaseAdapter.deleteDetail();
        loginDataBaseAdapter.close();
    }

    // the cache is shared by every web view of the app
    public static void clearCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }

    public static void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void clearFormData(Context context) {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    // history is kept by each open tab
    public static void clearHistory(Context context) {
        for (AlbumController controller : BrowserContainer.list()) {
            if (controller instanceof ShowWebView) {
                ((ShowWebView) controller).clearHistory();
            }
        }
    }

    public static void clearPasswords(Context context) {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }
}
