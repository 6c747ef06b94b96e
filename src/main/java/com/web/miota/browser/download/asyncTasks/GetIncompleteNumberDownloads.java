/*
 * Counts, off the main thread, the update rows whose finished flag is false and returns that
 * count. An empty column gives 0, and the count is also logged.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.web.miota.browser.download.repository.DownloadRepository;

public class GetIncompleteNumberDownloads extends AsyncTask<Void, Void, Integer> {


    private DownloadRepository downloadRepository;

    public GetIncompleteNumberDownloads(DownloadRepository downloadRepository){
        this.downloadRepository=downloadRepository;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        boolean[] finishedStatuses = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int incompletedownload=0;
        // Example: flags [true, false, false] give 2.
        for (boolean finishedStatus : finishedStatuses) {
            if (!finishedStatus) {
                incompletedownload++;
            }
        }
        Log.e("finishedstatus   ", String.valueOf(incompletedownload));
        return incompletedownload;
    }
}
