package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.utility.DataUnitConverter;

/**
 * Stores the total size after DataUnitConverter turns the raw long into its display form. The row
 * never holds the raw number.
 */
public class UpdateDownloadTotalSize implements Runnable {

    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt asyncIntInt;

    public UpdateDownloadTotalSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        // The DAO receives the converted value together with argument two.
        downloadUpdateDao.updateDownloadTotalSize( DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne()), asyncIntInt.getIntegerArgTwo());
    }



}
