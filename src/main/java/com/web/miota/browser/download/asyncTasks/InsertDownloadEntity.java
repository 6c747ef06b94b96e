/*
 * Stores the DownloadEntity built by GetDownloadEntityColoumn, clears its URL from the pending
 * set, and hands the DownloadTask and the new row id on to InsertDownloadEntityUpdate. The row id
 * travels in a TaskId, and the update row is built with it.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.web.miota.browser.download.asyncTaskParams.TaskId;
import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

//First task
public class InsertDownloadEntity extends AsyncTask<DownloadEntity, Void, TaskId> {
    private DownloadUpdateDao downloadUpdateDao;
    private DownloadEntityDao downloadEntityDao;
    private DownloadRepository downloadRepository;

    InsertDownloadEntity(DownloadUpdateDao downloadUpdateDao, DownloadEntityDao downloadEntityDao
            , DownloadRepository downloadRepository) {
        this.downloadUpdateDao=downloadUpdateDao;
        this.downloadEntityDao=downloadEntityDao;
        this.downloadRepository=downloadRepository;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskId doInBackground(DownloadEntity... downloadEntities){
        long entityId=downloadEntityDao.insertDownloadEntity(downloadEntities[0]);
        // Stored now, so GetDownloadEntityColoumn finds the URL in the table.
        GetDownloadEntityColoumn.pendingUrls.remove(downloadEntities[0].getUrl());

        // The DAO returns a long id, which is narrowed to int because TaskId holds an int.
        return new TaskId(downloadEntities[0].getDownloadTask(), (int) entityId);
    }

    @Override
    protected void onPostExecute(TaskId taskId) {

        super.onPostExecute(taskId);
        //The second task
        InsertDownloadEntityUpdate insertDownloadEntityUpdate= new InsertDownloadEntityUpdate(
                downloadUpdateDao, downloadRepository);
        // THREAD_POOL_EXECUTOR lets the update insert run alongside other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        insertDownloadEntityUpdate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR
                , taskId);
    }

    @Override
    protected void onCancelled(TaskId taskId) {
        super.onCancelled(taskId);
        Log.e("InsertDownloadEntity", "AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloadEntity" , "AsyncTask onCancelled()");
    }
}
