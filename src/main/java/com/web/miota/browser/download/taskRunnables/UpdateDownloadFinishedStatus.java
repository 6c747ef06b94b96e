/*
 * Runnable that writes the finished flag from an AsyncBooleanInt to the row with its id.
 * DownloadRepository.updateDownloadFinishedStatus queues it on the shared single-thread executor
 * and returns without waiting.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncBooleanInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdateDownloadFinishedStatus implements Runnable {

    private DownloadUpdateDao downloadUpdateDao;
    private AsyncBooleanInt asyncBooleanInt;

    public UpdateDownloadFinishedStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadFinishedStatus(asyncBooleanInt.isBooleanArgument(), asyncBooleanInt.getIntegerArgument());
    }


}
