/*
 * Inserts an update row for the entity id it is given and then starts the download. The background
 * step writes the row. onPostExecute, on the main thread, passes the new row id and the repository
 * to DownloadListeners and enqueues the DownloadTask with them.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.web.miota.browser.download.asyncTaskParams.TaskId;
import com.web.miota.browser.download.backgroundService.DownloadListeners;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

public class InsertDownloadEntityUpdate extends AsyncTask<TaskId, Void, TaskId>{

    private DownloadUpdateDao downloadUpdateDao;
    private DownloadRepository downloadRepository;

    InsertDownloadEntityUpdate(DownloadUpdateDao downloadUpdateDao, DownloadRepository downloadRepository){
        this.downloadUpdateDao=downloadUpdateDao;
        this.downloadRepository=downloadRepository;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskId doInBackground(TaskId... taskIds){

        // Only the first argument, the entity id, comes from the input; the other fields start as
        // null, 0 or false.
        DownloadUpdateEntity downloadUpdateEntity=
                new DownloadUpdateEntity(taskIds[0].getId(),null,null,null,
                        null,0,0,0,false,false,false,null,null);
        long updateRowId=downloadUpdateDao.insertDownloadUpdateEntity(downloadUpdateEntity);
        // The returned TaskId now carries the update row id, not the entity id, narrowed from long
        // to int.
        return new TaskId(taskIds[0].getDownloadTask(), (int) updateRowId);
    }

    @Override
    protected void onPostExecute(TaskId taskId) {
        super.onPostExecute(taskId);
        DownloadListeners downloadListeners= new DownloadListeners(
                taskId.getId(), downloadRepository);
        // enqueue starts the download asynchronously through okdownload and returns at once;
        // progress then goes to the listeners.
        taskId.getDownloadTask().enqueue(downloadListeners);
    }

    @Override
    protected void onCancelled(TaskId taskId) {
        super.onCancelled(taskId);
        Log.e("InsertDownloEntitUpdate" , "AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloEntitUpdate" , "AsyncTask onCancelled(DownloadTask downloadTask)");
    }
}
