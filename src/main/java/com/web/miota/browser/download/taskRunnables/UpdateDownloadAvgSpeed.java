/*
 * Runnable that writes the average-speed string to the row with the given id. The repository
 * queues it on the single shared thread, so speed writes for one download land in submission
 * order.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncStringInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadAvgSpeed implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt asyncStringInt;

    public UpdateDownloadAvgSpeed(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadAvgSpeed(asyncStringInt.getStringargument(), asyncStringInt.getIntegerargument());
    }
}
