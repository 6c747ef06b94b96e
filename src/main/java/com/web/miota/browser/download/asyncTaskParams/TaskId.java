/*
 * Pairs a DownloadTask with an int row id, passed between the insert tasks so each next step gets
 * both the task and its row.
 */
package com.web.miota.browser.download.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

public class TaskId {
    private DownloadTask downloadTask;
    private int id;

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }
    public int getId() {
        return id;
    }

    public TaskId(DownloadTask downloadTask, int id) {
        this.downloadTask = downloadTask;
        this.id = id;
    }
}
