/*
 * Cancels, on a background thread, each stored download whose status row is not finished and whose
 * pause-resume flag is false. Each such task is loaded by its row id and cancelled. Finished rows
 * are never touched.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;

import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

public class StopAllAsyncTask extends AsyncTask<Void, Void, Void> {
    private DownloadRepository downloadRepository;

    public StopAllAsyncTask(DownloadRepository downloadRepository) {
        super();
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected Void doInBackground(Void... voids) {


      // The columns are matched by index, so they must share one row order; if the two flag
      // columns differ in length, no task is cancelled.
      boolean[] pauseResumeColoumn = downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] downloadFinishedStatusColoumn = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int[] id = downloadRepository.getDownloadUpdateDao().getIdColoumn();
        if (pauseResumeColoumn.length == downloadFinishedStatusColoumn.length) {
            for (int i = 0; i < pauseResumeColoumn.length; i++) {
                if (!downloadFinishedStatusColoumn[i]) {
                    if (!pauseResumeColoumn[i]) {
                        DownloadEntity downloadEntity = downloadRepository.getDownloadEntity(id[i]);
                        DownloadTask downloadTask = downloadEntity.getDownloadTask();
                        downloadTask.cancel();
                    }
                }
            }
        }
        return null;
    }
}
