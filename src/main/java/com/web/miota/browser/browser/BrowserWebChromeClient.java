/*
 * Relays WebView page events for one ShowWebView. Progress and title updates go to the view
 * itself, while new windows, fullscreen custom views and file choosers go to the controller
 * returned by getBrowserController(). Close-window and geolocation prompts fall through to the
 * default WebChromeClient behavior.
 */
package com.web.miota.browser.browser;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.web.miota.browser.view.ShowWebView;

public class BrowserWebChromeClient extends WebChromeClient {

    private ShowWebView showWebView;

    public BrowserWebChromeClient(ShowWebView showWebView) {
        this.showWebView = showWebView;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        showWebView.getBrowserController().onCreateView(view, resultMsg);
        // The controller receives resultMsg for every request, but true, which tells WebView the
        // app will create the window, is returned only when a user gesture triggered the request.
        return isUserGesture;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        showWebView.update(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // view.getUrl() is read here so that the title and the URL it belongs to reach update()
        // together.
        showWebView.update(title, view.getUrl());
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        showWebView.getBrowserController().onShowCustomView(view, requestedOrientation, callback);
        // The controller sees the fullscreen view before the base class handles it.
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        showWebView.getBrowserController().onShowCustomView(view, callback);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        showWebView.getBrowserController().onHideCustomView();
        super.onHideCustomView();
    }

    /**
     * Back compatibility
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        showWebView.getBrowserController().openFileChooser(filePathCallback);
    }

    /**
     * Back compatibility
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        // acceptType and capture are dropped, so every legacy overload reaches the same
        // single-file openFileChooser call.
        showWebView.getBrowserController().openFileChooser(filePathCallback);
    }

    /**
     * Back compatibility
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        showWebView.getBrowserController().openFileChooser(filePathCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        showWebView.getBrowserController().showFileChooser(filePathCallback, fileChooserParams);
        // Returning true tells WebView the request is handled, so the controller has to invoke
        // filePathCallback later, passing null to cancel.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
