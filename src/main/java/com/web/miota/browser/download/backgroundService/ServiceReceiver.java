/*
 * Receives the notification's button broadcasts and maps the pending_intent extra to actions on
 * the service's repository and on the service itself.
 */
package com.web.miota.browser.download.backgroundService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ServiceReceiver extends BroadcastReceiver {

    DownloadNotificationService downloadNotificationService;

    RemoteViews downloadRemoteViews;

    public ServiceReceiver(DownloadNotificationService downloadNotificationService,RemoteViews downloadRemoteViews){
        this.downloadNotificationService =downloadNotificationService ;
        this.downloadRemoteViews = downloadRemoteViews;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ServiceReceiver", "intent received");
        // The values startAll, stopAll and exit come from NotificationAction; remote asks for a
        // refresh; anything else only shows a toast.
        switch (intent.getStringExtra("pending_intent")) {
            case "startAll" -> {
                Log.e("intent  ", intent.getStringExtra("pending_intent"));
                downloadNotificationService.getDownloadRepository().startAllDownload();
                Toast.makeText(context, "Start All", Toast.LENGTH_SHORT).show();
            }
            case "stopAll" -> {
                downloadNotificationService.getDownloadRepository().stopAllDownload();
                Toast.makeText(context, "Stop All", Toast.LENGTH_SHORT).show();
            }
            case "exit" -> {
                Log.e("intent  ", intent.getStringExtra("pending_intent"));
                // Downloads are stopped synchronously first, so they halt before the service and
                // its notification go away.
                downloadNotificationService.getDownloadRepository().stopAllDownloadSynchronously();
                downloadNotificationService.stopForeground(true);
                // stopForeground(true) removes the foreground notification, and stopSelf ends the
                // service, whose onDestroy unregisters this receiver.
                downloadNotificationService.stopSelf();
                Intent onHome = new Intent(Intent.ACTION_MAIN);
                onHome.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK is needed to start an activity from a receiver's context, which is not
                // an activity.
                onHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(onHome);
            }
            case "remote" ->{
                Log.e("intent  ", intent.getStringExtra("pending_intent"));
                // Rebuilds the notification so the queue count reflects the repository.
                downloadNotificationService.updateNotification();
            }
            default -> {
                Toast.makeText(context, "wrong pending intent", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
