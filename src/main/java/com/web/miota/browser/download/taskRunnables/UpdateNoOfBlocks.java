/*
 * Runnable that writes the block count to the row with the given id, casting AsyncIntInt's first
 * argument back to int. DownloadRepository.updateNoOfBlocks supplies an int, so no value is cut.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncIntInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateNoOfBlocks implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncIntInt asyncIntInt;

    public UpdateNoOfBlocks(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateNoOfBlocks((int) asyncIntInt.getIntegerArgOne(), asyncIntInt.getIntegerArgTwo());
    }
}
