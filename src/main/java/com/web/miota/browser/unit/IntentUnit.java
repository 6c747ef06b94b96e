package com.web.miota.browser.unit;

import android.content.Context;
import android.content.Intent;

public class IntentUnit {
    /**
     * The browser while it is in front, otherwise null; BrowserDownloadListener asks before a
     * download only when this is an Activity.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        IntentUnit.context = context;
    }

    // share the text with the "via" line below it
    public static void share(Context context, String text, String via) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + via);
        context.startActivity(Intent.createChooser(sharingIntent, null));
    }
}
