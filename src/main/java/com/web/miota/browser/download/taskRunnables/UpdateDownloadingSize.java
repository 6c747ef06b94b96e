/*
 * Runnable that converts AsyncIntInt's first argument, a raw long size, with
 * DataUnitConverter.convertSize and writes the result as the downloading size of the row named by
 * the second argument. DownloadRepository.updateDownloadingSize queues it, so the row holds the
 * converted form, not the raw number.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.utility.DataUnitConverter;

public class UpdateDownloadingSize implements Runnable {

    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt asyncIntInt;

    public UpdateDownloadingSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadingSize(DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne()), asyncIntInt.getIntegerArgTwo());
    }


}
