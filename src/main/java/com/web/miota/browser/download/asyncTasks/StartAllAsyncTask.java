/*
 * Re-enqueues stored downloads on a background thread. For each status row that is not marked
 * finished and whose pause-resume flag is true, the saved DownloadTask is loaded by the row id and
 * enqueued with a new DownloadListeners for that id. The number of tasks enqueued is logged.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.download.backgroundService.DownloadListeners;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

public class StartAllAsyncTask extends AsyncTask<Void, Void, Void> {
    private DownloadRepository downloadRepository;

    public StartAllAsyncTask(DownloadRepository downloadRepository) {
        super();
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // The three columns are read separately and matched by index, so they must come back in
        // the same row order; if the two flag columns differ in length, nothing is enqueued.
        boolean[] pauseResumeStatusColoumn = downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] downloadFinishedStatusColoumn = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int[] id = downloadRepository.getDownloadUpdateDao().getIdColoumn();
        int counter=0;
        if (pauseResumeStatusColoumn.length == downloadFinishedStatusColoumn.length) {
            for (int i = 0; i < pauseResumeStatusColoumn.length; i++) {
                if (!downloadFinishedStatusColoumn[i]) {
                    if (pauseResumeStatusColoumn[i]) {
                        counter++;
                      DownloadEntity downloadEntity =downloadRepository.getDownloadEntity(id[i]);
                      DownloadTask downloadTask = downloadEntity.getDownloadTask();
                      // Each enqueue gets its own listener, built with the row id and the
                      // repository.
                      downloadTask.enqueue(new DownloadListeners(id[i],downloadRepository));
                     }
                }
            }
        }
        Log.e("StartAllAsyncT counter",String.valueOf(counter));
        return null;
    }
}
