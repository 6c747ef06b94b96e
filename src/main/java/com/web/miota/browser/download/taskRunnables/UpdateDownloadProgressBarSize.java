/*
 * Runnable that stores the progress-bar size for a row, casting AsyncIntInt's first argument back
 * to int. DownloadRepository passes an int, so 100 goes in and 100 comes out unchanged.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadProgressBarSize implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt asyncIntInt;

    public UpdateDownloadProgressBarSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadProgressBarSize((int) asyncIntInt.getIntegerArgOne(), asyncIntInt.getIntegerArgTwo());
    }
}
