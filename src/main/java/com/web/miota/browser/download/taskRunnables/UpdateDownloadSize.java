/*
 * Runnable that stores a size string for a row exactly as given, unlike UpdateDownloadingSize,
 * which converts a raw long with DataUnitConverter first. DownloadRepository.updateDownloadSize
 * queues it.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncStringInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadSize implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncStringInt asyncStringInt;

    public UpdateDownloadSize(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }


    @Override
    public void run() {
        downloadUpdateDao.updateDownloadSize(asyncStringInt.getStringargument(), asyncStringInt.getIntegerargument());
    }


}
