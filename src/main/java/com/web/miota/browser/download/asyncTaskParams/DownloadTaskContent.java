/*
 * Holds the five values reported for one download request. They are set once in the constructor
 * and read only through getters; there are no setters.
 */
package com.web.miota.browser.download.asyncTaskParams;

/**
 * The details of one download request as the browser's download listener reports them.
 */
public class DownloadTaskContent {
    private String url;
    private String userAgent;
    private String contentDisposition;
    private String mimetype;
    private long contentLength;

    /**
     * Arguments are in field order: url, userAgent, contentDisposition, mimetype, contentLength.
     */
    public DownloadTaskContent(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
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
