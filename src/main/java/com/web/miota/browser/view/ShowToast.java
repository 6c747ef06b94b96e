package com.web.miota.browser.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or text; showLong shows a long one.
 */
public class ShowToast {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
