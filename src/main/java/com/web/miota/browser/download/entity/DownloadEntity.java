package com.web.miota.browser.download.entity;

import com.liulishuo.okdownload.DownloadTask;

/**
 * One row of the DownloadEntity table: the request details and the DownloadTask built from them.
 * The DAO stores the task as Gson JSON text; the id is generated on insert.
 */
public class DownloadEntity {
    private int id;
    private String downloadName;
    private DownloadTask downloadTask;
    private String url;
    private String userAgent;
    private String contentDisposition;
    private String mimetype;
    private long contentLength;

    public DownloadEntity(String downloadName, DownloadTask downloadTask, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.downloadName = downloadName;
        this.downloadTask = downloadTask;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getContentLength() {
        return contentLength;
    }
}
