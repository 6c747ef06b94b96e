/*
 * Runnable that stores a progress value for the row with the given id, narrowing AsyncIntInt's
 * first argument to int. The repository fills that argument from an int, so the cast loses
 * nothing.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadProgressBarProgress implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt asyncIntInt;

    public UpdateDownloadProgressBarProgress(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadProgressBarProgress((int) asyncIntInt.getIntegerArgOne(), asyncIntInt.getIntegerArgTwo());
    }
}
