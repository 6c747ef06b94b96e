/*
 * Writes a download's error flag off the main thread. The boolean and the integer of the first
 * AsyncBooleanInt are passed, in that order, to updateDownloadErrorStatus on the DAO supplied at
 * construction. Any further arguments are ignored.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;

import com.web.miota.browser.download.asyncTaskParams.AsyncBooleanInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadErrorStatus extends AsyncTask<AsyncBooleanInt,Void,Void> {
    private DownloadUpdateDao downloadUpdateDao;
    public UpdateDownloadErrorStatus(DownloadUpdateDao downloadUpdateDao){
        this.downloadUpdateDao = downloadUpdateDao;
    }
    @Override
    protected Void doInBackground(AsyncBooleanInt... asyncBooleanInts) {
        downloadUpdateDao.updateDownloadErrorStatus(asyncBooleanInts[0].isBooleanArgument(),asyncBooleanInts[0].getIntegerArgument());
        return null;
    }
}
