/*
 * Callable that counts downloads as the length of the DAO's id array, so ids {3, 8, 12} give 3. A
 * null array throws NullPointerException, which the repository turns into 0.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

public class GetNuberOfDownloads implements Callable<Integer> {
    DownloadEntityDao downloadEntityDao;
    public GetNuberOfDownloads(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    public Integer call() throws Exception {
        Long[] values =  downloadEntityDao.getIdColoumnLength();
        return values.length;
    }
}
