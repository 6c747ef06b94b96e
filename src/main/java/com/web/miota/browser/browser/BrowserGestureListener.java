/*
 * Turns a long press on a ShowWebView into a call to its onLongPress(), except during a double
 * tap. onShowPress re-arms the flag for each new press, and onDoubleTapEvent clears it without
 * consuming the event.
 */
package com.web.miota.browser.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.web.miota.browser.view.ShowWebView;

public class BrowserGestureListener extends GestureDetector.SimpleOnGestureListener {

    private ShowWebView webView;
    private boolean longPress = true;

    public BrowserGestureListener(ShowWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longPress) {
            webView.onLongPress();
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        longPress = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        longPress = true;
    }
}
