/*
 * Shows the web page named by the PageUrl extra, under the title given by the pageTitle extra, in
 * a WebView with JavaScript on. The up arrow closes the screen. Back first walks the page history
 * and closes the screen only when there is none.
 */
package com.web.miota.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.web.miota.browser.R;

import java.util.Objects;

/**
 * Purpose: To load privacy policy page.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        // Throws if the theme gives no action bar; the call on the next line that sets the title
        // depends on this check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String pageUrl=intent.getStringExtra("PageUrl");
        String pageTitle=intent.getStringExtra("pageTitle");
        getSupportActionBar().setTitle(pageTitle);
        WebView webViewShow = findViewById(R.id.webViewShow);
        webViewShow.getSettings().setJavaScriptEnabled(true);
        // A WebChromeClient lets the page's JavaScript dialogs and progress events be handled.
        webViewShow.setWebChromeClient(new WebChromeClient());
        webViewShow.loadUrl(pageUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        // Returns true for every item, so no menu item reaches the default handling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history and closes the screen only when there is none;
        // other keys get the default handling.
        WebView webViewShow = findViewById(R.id.webViewShow);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (webViewShow.canGoBack()) {
            webViewShow.goBack();
            return true;
        }
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        return true;
    }
}
