/*
 * Binder handed out by DownloadNotificationService.onBind; a client in the same process casts to
 * it and gets the service instance directly.
 */
package com.web.miota.browser.download.backgroundService;

import android.os.Binder;

class MyBinder extends Binder {

    private DownloadNotificationService downloadNotificationService;

    MyBinder(DownloadNotificationService downloadNotificationService){
        this.downloadNotificationService = downloadNotificationService;
    }

     DownloadNotificationService getDownloadNotificationService(){
        return downloadNotificationService;
    }
}
