/*
 * Callable that returns the DAO's id column as a Long array.
 * DownloadRepository.getDownloadEntityIdColoumn submits it and passes any failure straight to its
 * caller.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

public class GetDownloadEntityIdColoumn implements Callable<Long[]> {
    private DownloadEntityDao downloadEntityDao;
    public GetDownloadEntityIdColoumn(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;

    }

    @Override
    public Long[] call() throws Exception {
        return downloadEntityDao.getDownloadEntityIdColoumn();
    }
}
