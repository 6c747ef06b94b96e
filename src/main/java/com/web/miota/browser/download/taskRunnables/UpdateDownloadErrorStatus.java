/*
 * Runnable that unpacks an AsyncBooleanInt and writes its boolean as the error flag of the row
 * with its int id through DownloadUpdateDao, on whatever thread runs it.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncBooleanInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadErrorStatus implements Runnable {

    private DownloadUpdateDao downloadUpdateDao;
    private AsyncBooleanInt asyncBooleanInt;

    public UpdateDownloadErrorStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadErrorStatus(asyncBooleanInt.isBooleanArgument(), asyncBooleanInt.getIntegerArgument());
    }


}
