/*
 * Runs as a foreground service that owns the download notification, the shared executor and the
 * download repository, and takes in new download requests. onCreate must set NotificationAction's
 * context and the repository before the first notification, since building it creates a channel,
 * reads the incomplete count and makes the action intents. Notification buttons broadcast to a
 * ServiceReceiver registered here, which drives the repository and can stop the service.
 * onStartCommand checks each request's URL against stored tasks on a worker thread and inserts
 * only new ones, while bound clients reach the service through MyBinder.
 */
package com.web.miota.browser.download.backgroundService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.download.asyncTaskParams.DownloadTaskContent;
import com.web.miota.browser.download.asyncTasks.Insertdownload;
import com.web.miota.browser.download.downloadExecutor.CustomExecutor;
import com.web.miota.browser.download.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import com.web.miota.browser.download.repository.DownloadRepository;
import com.web.miota.browser.download.uriSerializer.UriDeserializer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadNotificationService extends Service {
    /**
     * One id is shared by startForeground, updateNotification and the cancel in onDestroy, so
     * every update replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 95;

    NotificationManager notificationManager;
    NotificationCompat.Builder mBuilder;
    RemoteViews remoteViews;
    MyBinder myBinder;
    ServiceReceiver serviceReceiver;
    DownloadRepository downloadRepository;
    /**
     * Static, so each onCreate replaces the executor and queue seen by every instance; the
     * repository receives both.
     */
    static CustomExecutor customExecutor;
    static BlockingQueue<Runnable> runnableBlockingQueue;

    public DownloadNotificationService() {
        // Built once per service instance, so each onBind returns the same binder.
        myBinder = new MyBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Must precede showNotification, whose channel and action intents read this context.
        NotificationAction.context = getApplicationContext();

        //setting custom executor
        runnableBlockingQueue = new LinkedBlockingDeque<>();
        customExecutor = new CustomExecutor(10, 20, 500, TimeUnit.MILLISECONDS, runnableBlockingQueue, new PriorirtyThreadFactory());

        //initializing Download Repository for accessing download Details from Database
        downloadRepository = new DownloadRepository(this.getApplication(),customExecutor,runnableBlockingQueue);

        // Enters the foreground at once; this call also creates remoteViews, which the receiver
        // below is given.
        showNotification("nks");
        serviceReceiver = new ServiceReceiver(this,remoteViews);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("service broadcast");
        // Not exported, so only broadcasts from this app, such as the explicit ones
        // NotificationAction builds, reach it.
        ContextCompat.registerReceiver(this, serviceReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("DownloNotificatiService", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("DownlNotificatService  ","onStartCommand(Intent intent, int flags, int startId)");
        // Because of START_REDELIVER_INTENT below, a restarted service gets its last start intent
        // back here.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("download information")) {
                Log.e("download url ", "" + intent.getStringExtra("download url"));
                Log.e("download userAgent ", "" + intent.getStringExtra("download userAgent"));
                Log.e("download contentDispo ", "" + intent.getStringExtra("download contentDispo"));
                Log.e("download mimetype ", "" + intent.getStringExtra("download mimetype"));
                Log.e("download contentLength ", "" + intent.getLongExtra("download contentLength",0));
                String downloadUrl = intent.getStringExtra("download url");
                String userAgent = intent.getStringExtra("download userAgent");
                String contentDisposition = intent.getStringExtra("download contentDispo");
                String mimeType = intent.getStringExtra("download mimetype");
                long contentLength = intent.getLongExtra("download contentLength",0);
                // The stored-task query and JSON parsing run on a new thread, off the main thread,
                // one thread per request.
                Thread thread = new Thread(() -> {
                    // Each request's thread has its own flag.
                    int fileCheckVal = 0;
                    String[] storedTasks = downloadRepository.getDownloadEntityDao().getDownloadEntityColoumn();
                    //Instance of Gson for Converting the DownloadTask from String to Java Object
                    Gson gson = new GsonBuilder().
                            registerTypeAdapter(Uri.class, new UriDeserializer()).create();

                    // Each stored row is a serialized DownloadTask; the loop ends at the first one
                    // with the same URL, leaving fileCheckVal at 1. With no rows, or no match, it
                    // stays 0 and the request is inserted.
                    for( String storedTask :storedTasks){
                        DownloadTask downloadTask = gson.fromJson(storedTask,DownloadTask.class);
                        if(downloadUrl.equals(downloadTask.getUrl())){
                            fileCheckVal = 1;
                            Log.e("Status: ", "File Exists");
                            break;
                        }
                        fileCheckVal = 0;
                        Log.e("Status: ", "File not Exists");
                    }

                    // A duplicate URL is dropped silently; otherwise Insertdownload receives all
                    // five request fields.
                    if (fileCheckVal != 1) {
                        new Insertdownload(downloadRepository,getApplicationContext()).execute(new DownloadTaskContent(downloadUrl, userAgent, contentDisposition, mimeType,contentLength));

                    }
                });
                thread.start();
            }

        }

        // If the process is killed, the system recreates the service and redelivers the last start
        // intent, and the URL check above keeps an already stored request from being inserted
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
       Log.e("DownlNotificatService  ","onBind(Intent intent)");
        return myBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("DownlNotificatService  ","onUnbind(Intent intent)");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("DownlNotificatService  ","onRebind(Intent intent)");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {

        Log.e("DownlNotificaService  ", "onDestroy()");
        super.onDestroy();
        // Removes the notification and the receiver registered in onCreate.
        notificationManager.cancel(NOTIFICATION_ID);
        unregisterReceiver(serviceReceiver);

    }

    public Notification getStartingNotificationBuilder(String msg) {
        // The channel is created with msg as its id on each call, and the builder below must use
        // that same id.
        NotificationAction.settingNotificationChannel(msg);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        // Reads the repository on the calling thread to show how many downloads are still
        // incomplete.
        int queue_length = downloadRepository.getIncompleteNumberDownloads();
        Log.e("as--------",String.valueOf(queue_length));
        remoteViews.setTextViewText(R.id.queue_length, "Queue " + queue_length);
        Intent callBrowser = new Intent(this, BrowserActivity.class);
        // Opening the app from the notification starts BrowserActivity in a fresh task.
        callBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentGotoApp = PendingIntent.getActivity(this, 0, callBrowser, NotificationAction.IMMUTABLE);
                // Each call builds a new RemoteViews and builder; the three actions broadcast to
                // ServiceReceiver.
                mBuilder = new NotificationCompat.Builder(this, msg)
                .setSmallIcon(R.drawable.downloader_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(false)
                .addAction(R.drawable.play, "Start All", NotificationAction.startAllIntent())
                .addAction(R.drawable.pause, "Stop All", NotificationAction.stopAllIntent())
                .addAction(R.drawable.exit, "Exit", NotificationAction.exitIntent())
                .setContentIntent(pendingIntentGotoApp)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle("Download")
                .setContentText("Service");
        return mBuilder.build();

    }

    public void showNotification(String msg) {
        startForeground(NOTIFICATION_ID, getStartingNotificationBuilder(msg));
    }

    public DownloadRepository getDownloadRepository(){
        return downloadRepository;
    }

    public void updateNotification(){
        // Re-posts under NOTIFICATION_ID with a fresh queue count, replacing the foreground
        // notification; the receiver calls this for its refresh action.
        NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID,getStartingNotificationBuilder("sachin"));

    }
}
