package com.web.miota.browser.browser;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What a tab's BrowserWebChromeClient hands to the screen that shows the tabs.
 */
public interface BrowserController {
    void onCreateView(WebView view, Message resultMsg);
    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    void openFileChooser(ValueCallback<Uri> uploadMsg);
    // The callback must always be called, with null when nothing was picked.
    void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);
}
