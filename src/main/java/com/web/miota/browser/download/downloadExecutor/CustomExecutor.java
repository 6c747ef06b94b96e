/*
 * Runs tasks on a standard thread pool and keeps a count of tasks that are executing right now.
 * The count rises just before each task runs and falls after it finishes, so it leaves out tasks
 * still waiting in the queue.
 */
package com.web.miota.browser.download.downloadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomExecutor extends ThreadPoolExecutor {
    private AtomicInteger mTaskCount = new AtomicInteger(0);

    public CustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mTaskCount.getAndIncrement();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs even when the task throws, so a failing task still lowers the count.
        mTaskCount.getAndDecrement();
    }

    @Override
    protected void terminated() {
        super.terminated();
    }

    // Number of tasks currently running
    public int getNoOfTask()
    {
        // This is a snapshot that may change as soon as it is read. For example, it returns 2
        // while two downloads run and ten more wait in the queue.
        return mTaskCount.get();
    }
}
