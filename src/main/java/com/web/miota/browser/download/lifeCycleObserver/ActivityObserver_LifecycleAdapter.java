/*
 * Delivers lifecycle events to ActivityObserver by direct calls instead of reflection. The
 * lifecycle library finds this class by the observer's name plus the _LifecycleAdapter suffix and
 * passes the observer to the constructor. callMethods then maps each event to one observer method.
 */
package com.web.miota.browser.download.lifeCycleObserver;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ActivityObserver_LifecycleAdapter implements GeneratedAdapter {
    final ActivityObserver mReceiver;

    ActivityObserver_LifecycleAdapter(ActivityObserver receiver) {
        this.mReceiver = receiver;
    }

    /**
     * The call with onAny set returns at once because the observer has no ON_ANY method; an event
     * with no matching branch does nothing.
     */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // When a logger is present, a method runs only if approveCall returns true, which lets the
        // library skip a method it has already called for this event; with no logger, the matching
        // method always runs.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("activityCreating", 1)) {
                mReceiver.activityCreating();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("activityStarting", 1)) {
                mReceiver.activityStarting();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("activityResuming", 1)) {
                mReceiver.activityResuming();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("activityPausing", 1)) {
                mReceiver.activityPausing();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("activityStopping", 1)) {
                mReceiver.activityStopping();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("activityDestroying", 1)) {
                mReceiver.activityDestroying();
            }
            return;
        }

    }
}
