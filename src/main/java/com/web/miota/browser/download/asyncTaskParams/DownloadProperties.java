/*
 * Bundles a download request's DownloadTaskContent with the DownloadTask built for it, so one
 * AsyncTask result can carry both. GetDownloadEntityColoumn returns it from its background step
 * and reads both halves when it builds the stored entity.
 */
package com.web.miota.browser.download.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

public class DownloadProperties {
    private DownloadTaskContent downloadTaskContent;
    private DownloadTask downloadTask;

    public DownloadTaskContent getDownloadTaskContent() {
        return downloadTaskContent;
    }

    public void setDownloadTaskContent(DownloadTaskContent downloadTaskContent) {
        this.downloadTaskContent = downloadTaskContent;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public DownloadProperties(DownloadTaskContent downloadTaskContent, DownloadTask downloadTask) {
        this.downloadTaskContent = downloadTaskContent;
        this.downloadTask = downloadTask;
    }
}
