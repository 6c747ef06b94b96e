/*
 * Builds the notification's action PendingIntents and its channel from a static context that
 * DownloadNotificationService sets in onCreate, so no method works before that. Each action is an
 * app-only broadcast with the action "service broadcast" and a pending_intent extra that
 * ServiceReceiver switches on.
 */
package com.web.miota.browser.download.backgroundService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.web.miota.browser.R;

class NotificationAction {

    static Context context;
    /**
     * FLAG_IMMUTABLE exists from API 23; from Android 12 every PendingIntent must say whether it is
     * mutable, and none of these intents is filled in by the receiver.
     */
    static final int IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    static PendingIntent startAllIntent() {
        Intent broadcastIntent = new Intent("service broadcast");
        // Makes the broadcast explicit to this app, which the receiver registered as not exported
        // requires.
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("pending_intent", "startAll");
        // Request codes 45, 46 and 47 differ because intents that differ only in extras count as
        // equal, and FLAG_UPDATE_CURRENT would otherwise make all three buttons share the last
        // extra.
        return PendingIntent.getBroadcast(context, 45, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
    }

    static PendingIntent stopAllIntent() {
        Intent broadcastIntent = new Intent("service broadcast");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("pending_intent", "stopAll");
        return PendingIntent.getBroadcast(context, 46, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
    }

    static PendingIntent exitIntent() {
        Intent broadcastIntent = new Intent("service broadcast");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("pending_intent", "exit");
        return PendingIntent.getBroadcast(context, 47, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
    }



    static void settingNotificationChannel(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not add a second one; the system
            // only updates its name and description.
            NotificationChannel channel = new NotificationChannel(msg, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
