/*
 * Runs one DAO write off the caller's thread. When an executor calls run, the pause/resume flag
 * and the integer carried by an AsyncBooleanInt are passed together to
 * DownloadUpdateDao.updatePauseResumeStatus.
 */
package com.web.miota.browser.download.taskRunnables;

import com.web.miota.browser.download.asyncTaskParams.AsyncBooleanInt;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public class UpdatePauseResumeStatus implements Runnable {
    private DownloadUpdateDao downloadUpdateDao;
    private AsyncBooleanInt asyncBooleanInt;
    public UpdatePauseResumeStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        // Both values are read from the holder when run executes, not when the task is built.
        downloadUpdateDao.updatePauseResumeStatus(asyncBooleanInt.isBooleanArgument(), asyncBooleanInt.getIntegerArgument());
    }
}
