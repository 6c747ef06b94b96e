/*
 * A RemoteViews subclass whose single override passes click intents straight to RemoteViews, so it
 * acts like a plain RemoteViews.
 */
package com.web.miota.browser.download.backgroundService;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NlotificationListener extends RemoteViews {
    public NlotificationListener(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    @Override
    public void setOnClickPendingIntent(int viewId, PendingIntent pendingIntent) {
        super.setOnClickPendingIntent(viewId, pendingIntent);
    }
}
