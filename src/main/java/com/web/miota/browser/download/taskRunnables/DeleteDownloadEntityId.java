/*
 * Callable that deletes the download entity whose id is tid, logs the DAO's deleted-row count and
 * returns it. DownloadRepository.deleteDownloadEntityId runs it on the shared executor and blocks
 * on that count.
 */
package com.web.miota.browser.download.taskRunnables;

import android.util.Log;

import com.web.miota.browser.download.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

public class DeleteDownloadEntityId implements Callable<Integer> {
    private DownloadEntityDao downloadEntityDao;
    private int tid;


    public DeleteDownloadEntityId(DownloadEntityDao downloadEntityDao, int tid) {
        this.downloadEntityDao = downloadEntityDao;
        this.tid = tid;

    }

    @Override
    public Integer call() throws Exception {
        int deleted = downloadEntityDao.deleteDownloadEntityId(tid);
        Log.e("callable ", String.valueOf(deleted));
        return deleted;
    }
}
