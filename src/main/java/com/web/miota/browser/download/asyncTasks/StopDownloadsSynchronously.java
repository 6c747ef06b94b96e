/*
 * Runs the same cancel pass as the stop-all task, for unfinished rows whose pause-resume flag is
 * false, but reports completion as a Boolean. The result is always true, even when the flag
 * columns differ in length and nothing is cancelled. AsyncTask.get() on this task therefore yields
 * true once the pass has run.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;

import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

public class StopDownloadsSynchronously extends AsyncTask<Void, Void, Boolean> {
    private DownloadRepository downloadRepository;

    public StopDownloadsSynchronously(DownloadRepository downloadRepository) {
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The columns are paired by index, so they must share one row order.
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
        return true;
    }
}
