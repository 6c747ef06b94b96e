/*
 * Logs each Activity lifecycle event, from ON_CREATE to ON_DESTROY, at error level under the tag
 * LifecycleObserver, and holds no state. Its annotated methods are reached through
 * ActivityObserver_LifecycleAdapter once the observer is added to a Lifecycle.
 */
package com.web.miota.browser.download.lifeCycleObserver;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ActivityObserver implements LifecycleObserver {

    /**
     * These methods take no arguments and must not be private, because the adapter in this package
     * calls them directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void activityCreating(){
        Log.e("LifecycleObserver", "activityCreating()");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void activityStarting() {
        Log.e("LifecycleObserver", "activityStarting()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activityResuming() {
        Log.e("LifecycleObserver", "activityResuming()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void activityPausing() {
        Log.e("LifecycleObserver", "activityPausing()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void activityStopping() {
        Log.e("LifecycleObserver", "activityStopping()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void activityDestroying() {
        Log.e("LifecycleObserver", "activityDestroying()");
    }
}
