/*
 * Callable that returns the DAO's entity for tid. DownloadRepository.getDownloadEntity runs it on
 * the shared executor, and a DAO exception reaches that caller as ExecutionException, which
 * becomes null.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.entity.DownloadEntity;

import java.util.concurrent.Callable;

public class GetDownloadEntity implements Callable<DownloadEntity> {
    private DownloadEntityDao downloadEntityDao;
    private int tid;

    public GetDownloadEntity(DownloadEntityDao downloadEntityDao, int tid) {
        this.downloadEntityDao = downloadEntityDao;
        this.tid = tid;
    }

    @Override
    public DownloadEntity call() throws Exception {
        return downloadEntityDao.getDownloadEntity(tid);
    }
}
