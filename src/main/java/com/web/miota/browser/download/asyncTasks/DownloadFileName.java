/*
 * Looks up, off the main thread, the stored file name for the first id passed to execute, and
 * returns it as the task's result.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;

import com.web.miota.browser.download.dao.DownloadEntityDao;

public class DownloadFileName extends AsyncTask<Integer, Void, String> {
    private DownloadEntityDao downloadEntityDao;

    public DownloadFileName(DownloadEntityDao downloadEntityDao){
        this.downloadEntityDao=downloadEntityDao;
    }

    @Override
    protected String doInBackground(Integer... integers) {
        return downloadEntityDao.getDownloadName(integers[0]);
    }
}
