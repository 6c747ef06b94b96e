/*
 * Runnable that writes a new display name to the row with the given id.
 * DownloadRepository.updateDownloadName queues it, so a later rename of the same download
 * overwrites an earlier one.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncStringInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadName implements Runnable {

    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt asyncStringInt;

    public UpdateDownloadName(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadName(asyncStringInt.getStringargument(), asyncStringInt.getIntegerargument());
    }
}
