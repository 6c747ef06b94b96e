package com.web.miota.browser.download.downloadUpdateThreadFactory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Gives every pool thread background priority, so database work does not compete with the UI
 * thread.
 */
public class PriorirtyThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
    }
}
