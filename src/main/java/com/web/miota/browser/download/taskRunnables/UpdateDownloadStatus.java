/*
 * Runnable that writes a status string to the row with the given id. The repository queues it on
 * the shared single-thread executor, so status changes for one download apply in call order.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncStringInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadStatus implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt asyncStringInt;

    public UpdateDownloadStatus(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadStatus(asyncStringInt.getStringargument(), asyncStringInt.getIntegerargument());
    }
}
