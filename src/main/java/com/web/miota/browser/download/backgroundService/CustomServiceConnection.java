/*
 * Relays binding events for the download service to a BinderObject: on connect it unwraps the
 * MyBinder to get the service instance, and on disconnect it reports false with no service.
 */
package com.web.miota.browser.download.backgroundService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class CustomServiceConnection implements ServiceConnection {

    BinderObject binderObject;

    public CustomServiceConnection(BinderObject binderObject) {
        this.binderObject = binderObject;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a binder returned by DownloadNotificationService.onBind in the
        // same process.
        MyBinder binder = (MyBinder) service;
        binderObject.getBinderObject(true,binder.getDownloadNotificationService());
        Log.e("onServiceConnected  ", "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binderObject.getBinderObject(false,null);
        Log.e("onServiceConnected  ", "onServiceDisconnected");
    }
}
