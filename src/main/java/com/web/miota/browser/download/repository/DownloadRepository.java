/*
 * Wraps the download database's two DAOs and runs their reads and writes off the caller's thread.
 * Most DAO work goes to one static single-thread executor shared by every repository. Field
 * updates therefore queue in submission order, and reads sent through the same executor block the
 * caller until everything queued ahead of them has run. File deletion, file-name lookup, cancel,
 * start-all, stop-all and the incomplete count go through AsyncTask subclasses instead, which are
 * not ordered against that queue. Blocking reads return 0, false or null when the wait is
 * interrupted or the task fails, except the id-column read, which throws.
 */
package com.web.miota.browser.download.repository;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.web.miota.browser.download.asyncTaskParams.AsyncBooleanInt;
import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.asyncTaskParams.AsyncStringInt;
import com.web.miota.browser.download.asyncTasks.CancelDawnload;
import com.web.miota.browser.download.asyncTasks.DeleteIncompleteFile;
import com.web.miota.browser.download.asyncTasks.DownloadFileName;
import com.web.miota.browser.download.asyncTasks.GetIncompleteNumberDownloads;
import com.web.miota.browser.download.asyncTasks.StartAllAsyncTask;
import com.web.miota.browser.download.asyncTasks.StopAllAsyncTask;
import com.web.miota.browser.download.asyncTasks.StopDownloadsSynchronously;
import com.web.miota.browser.download.asyncTasks.UpdateDownloadErrorStatus;
import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.database.DownloadDatabase;
import com.web.miota.browser.download.downloadExecutor.CustomExecutor;
import com.web.miota.browser.download.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.taskRunnables.DeleteDownloadEntityId;
import com.web.miota.browser.download.taskRunnables.GetDownloadEntity;
import com.web.miota.browser.download.taskRunnables.GetDownloadEntityIdColoumn;
import com.web.miota.browser.download.taskRunnables.GetNuberOfDownloads;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadAvgSpeed;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadFinishedStatus;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadName;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadProgressBarProgress;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadProgressBarSize;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadSize;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadStatus;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadTotalSize;
import com.web.miota.browser.download.taskRunnables.UpdateDownloadingSize;
import com.web.miota.browser.download.taskRunnables.UpdateNoOfBlocks;
import com.web.miota.browser.download.taskRunnables.UpdatePauseResumeStatus;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadRepository {
    /**
     * Work queue for the shared executor. A LinkedBlockingDeque built without a capacity holds up
     * to Integer.MAX_VALUE items, so bursts of progress updates pile up here while the one worker
     * is busy, and they are taken in arrival order.
     */
    static BlockingQueue<Runnable> runnableBlockingQueue = new LinkedBlockingDeque<>();
    /**
     * One shared thread for every instance, so the work runs one task at a time in the order it
     * was submitted. It has a 500 ms idle timeout and uses the priority thread factory.
     */
    static CustomExecutor customExecutor = new CustomExecutor(1, 1,
            500L, TimeUnit.MILLISECONDS, runnableBlockingQueue, new PriorirtyThreadFactory());
    /**
     * Writes the per-download display fields (name, sizes, status, speed, progress and flags)
     * through the Runnables in taskRunnables.
     */
    private DownloadUpdateDao downloadUpdateDao;
    /**
     * Reads and deletes whole download entities, and is also handed to the AsyncTasks for file
     * deletion, file name and cancel.
     */
    private DownloadEntityDao downloadEntityDao;
    /**
     * Obtained once in the constructor and returned as is, so every observer of this repository
     * watches the same LiveData.
     */
    private LiveData<List<DownloadUpdateEntity>> listLiveData;
    /**
     * Holds the Application passed in, which is used only to send the "service broadcast" intent
     * and by CancelDawnload.
     */
    private Context context;

    /**
     * Resolves both DAOs and the live update list once from DownloadDatabase.getINSTANCE, and
     * every method below works through these fields and the static executor.
     */
    public DownloadRepository(Application application, CustomExecutor customExecutor, BlockingQueue<Runnable> runnableBlockingQueue) {
        this.context = application;
        DownloadDatabase downloadDatabase = DownloadDatabase.getINSTANCE(application);
        downloadUpdateDao = downloadDatabase.downloadUpdateDao();
        downloadEntityDao = downloadDatabase.downloadEntityDao();
        listLiveData = downloadUpdateDao.getLiveListDownloadUpdateEntity();
    }

    public LiveData<List<DownloadUpdateEntity>> getListLiveData() {
        return listLiveData;
    }

    public DownloadUpdateDao getDownloadUpdateDao() {
        return downloadUpdateDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    /**
     * Deletes one entity row by id and returns the row count the DAO reports, or 0 if the wait is
     * interrupted or the delete throws.
     */
    public int deleteDownloadEntityId(int id) {
        int rowsDeleted = 0;
        try {
            Future<Integer> integerFuture = customExecutor.submit(new DeleteDownloadEntityId(downloadEntityDao, id));
            // The broadcast goes out on the caller's thread right after submit, so receivers can
            // get it before the row is gone. sendNotificationUpgradeBroadcast queues its broadcast
            // instead.
            Intent i = new Intent("service broadcast");
            i.putExtra("pending_intent", "remote");
            context.sendBroadcast(i);
            // Blocks the caller until the single worker has run every task queued ahead of this
            // one and then the delete.
            rowsDeleted = integerFuture.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return rowsDeleted;
    }


    /**
     * Blocks for the entity with this id, and returns null if the DAO returns null, the wait is
     * interrupted or the query throws.
     */
    public DownloadEntity getDownloadEntity(int id) {
        DownloadEntity downloadEntity = null;

        try {
            Future<DownloadEntity> downloadEntityFuture = customExecutor.submit(new GetDownloadEntity(downloadEntityDao, id));
            downloadEntity = downloadEntityFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return downloadEntity;
    }

    /**
     * Unlike the other blocking reads, this one lets ExecutionException and InterruptedException
     * reach the caller instead of returning a default.
     */
    public Long[] getDownloadEntityIdColoumn() throws ExecutionException, InterruptedException {
        Future<Long[]> longFuture = customExecutor.submit(new GetDownloadEntityIdColoumn(downloadEntityDao));
        return longFuture.get();

    }

    /**
     * Runs on AsyncTask's shared thread pool, not on customExecutor, and blocks for the result.
     */
    public boolean deleteIncompleteFile(int id) {
        boolean didDeleteSuccessfully = false;
        try {
            // get() yields a Boolean. If the task produces null, unboxing it into the boolean
            // local throws NullPointerException, which the third catch turns into false.
            didDeleteSuccessfully = new DeleteIncompleteFile(downloadEntityDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return didDeleteSuccessfully;
    }

    public String getDownloadedFileName(int id) {

        String fileName = null;
        try {
            // Runs on AsyncTask's pool and blocks for the result, which is null if the wait is
            // interrupted, the task throws or the task yields null.
            fileName = new DownloadFileName(downloadEntityDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return fileName;
    }

    public void cancelDownload(int id) {
        // Calling execute() with no executor uses AsyncTask's default serial executor and returns
        // at once, and the cancel result is not observed here.
        new CancelDawnload(downloadEntityDao, context).execute(id);
    }

    /**
     * The update methods below submit and return at once. Updates to the same download land in
     * the order they were submitted.
     */
    public void updateDownloadName(String downloadName, int id) {
        // Queues a name write for row id, with AsyncStringInt only carrying the string and the id
        // to the Runnable.
        customExecutor.submit(new UpdateDownloadName(downloadUpdateDao, new AsyncStringInt(downloadName, id)));
    }

    public void updateDownloadSize(String downloadSize, int id) {
        customExecutor.submit(new UpdateDownloadSize(downloadUpdateDao, new AsyncStringInt(downloadSize, id)));
    }

    public void updateDownloadStatus(String downloadStatus, int id) {
        customExecutor.submit(new UpdateDownloadStatus(downloadUpdateDao, new AsyncStringInt(downloadStatus, id)));
    }

    public void updateDownloadAvgSpeed(String avgDownloadSpeed, int id) {
        customExecutor.submit(new UpdateDownloadAvgSpeed(downloadUpdateDao, new AsyncStringInt(avgDownloadSpeed, id)));
    }

    public void updateNoOfBlocks(int noOfBlocks, int id) {
        // The int is widened into AsyncIntInt's first argument, and the Runnable casts it back to
        // int, so the value arrives unchanged.
        customExecutor.submit(new UpdateNoOfBlocks(downloadUpdateDao, new AsyncIntInt(noOfBlocks, id)));
    }

    public void updateDownloadProgressBarSize(int progressBarSize, int id) {
        customExecutor.submit(new UpdateDownloadProgressBarSize(downloadUpdateDao, new AsyncIntInt(progressBarSize, id)));
    }

    public void updateDownloadProgressBarProgress(int progress, int id) {
        customExecutor.submit(new UpdateDownloadProgressBarProgress(downloadUpdateDao, new AsyncIntInt(progress, id)));
    }

    public void updateDownloadFinishedStatus(boolean downloadFinished, int id) {
        customExecutor.submit(new UpdateDownloadFinishedStatus(downloadUpdateDao, new AsyncBooleanInt(downloadFinished, id)));
    }

    public void updateDownloadErrorStatus(boolean downloadError, int id) {
        // This is the AsyncTask from asyncTasks, not the Runnable of the same name in
        // taskRunnables. It runs on AsyncTask's shared pool, outside customExecutor.
        new UpdateDownloadErrorStatus(downloadUpdateDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncBooleanInt(downloadError, id));
    }


    public void updatePauseResumeStatus(boolean pauseResumeStatus, int id) {
        customExecutor.submit(new UpdatePauseResumeStatus(downloadUpdateDao, new AsyncBooleanInt(pauseResumeStatus, id)));
    }

    public void updateDownloadingSize(long size, int id) {
        // Passes the raw long size, which UpdateDownloadingSize turns into its display form with
        // DataUnitConverter before storing it.
        customExecutor.submit(new UpdateDownloadingSize(downloadUpdateDao, new AsyncIntInt(size, id)));
    }

    public void updateDownloadTotalSize(long size, int id) {
        customExecutor.submit(new UpdateDownloadTotalSize(downloadUpdateDao, new AsyncIntInt(size, id)));
    }

    public void startAllDownload() {
        new StartAllAsyncTask(this).execute();
    }

    public void stopAllDownload() {
        try {
            // execute() puts the task on AsyncTask's serial executor, so this call waits behind
            // earlier execute() tasks, such as those from startAllDownload or cancelDownload,
            // before the stop task itself runs.
            new StopAllAsyncTask(this).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public void stopAllDownloadSynchronously() {
        AsyncTask<Void, Void, Boolean> asyncTask = new StopDownloadsSynchronously(this).execute();

        try {
            // The task's result is only logged. Callers get nothing back, and a failure leaves
            // only a stack trace.
            boolean bool = asyncTask.get();
            Log.e("stopAllDownlSynchrono()", String.valueOf(bool));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }


    public Integer getNumberOfDownloads() {
        // Submitted before the try, so it queues behind pending updates. It returns 0 when the
        // wait is interrupted or the count task throws.
        Future<Integer> integerFuture = customExecutor.submit(new GetNuberOfDownloads(downloadEntityDao));
        int numberOfDownloads = 0;

        try {
            numberOfDownloads = integerFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return numberOfDownloads;
    }

    public Integer getIncompleteNumberDownloads() {

        int incompleteCount = 0;
        try {
            // Blocks on the serial AsyncTask executor, and the count stays 0 if the wait is
            // interrupted or the task throws.
            incompleteCount = new GetIncompleteNumberDownloads(this).execute().get();
            Log.e("outer   ", String.valueOf(incompleteCount));

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        Log.e("outer", "outer");

        return incompleteCount;
    }

    /**
     * Same action and extra as in deleteDownloadEntityId(). A receiver must register for the
     * "service broadcast" action to see either. Sent through customExecutor, so it goes out once
     * the updates submitted before it have landed.
     */
    public void sendNotificationUpgradeBroadcast(){
        Intent i = new Intent("service broadcast");
        i.putExtra("pending_intent", "remote");
        // The Intent is built on the caller's thread, and only the send waits in the queue.
        customExecutor.submit(() -> context.sendBroadcast(i));
    }
}
