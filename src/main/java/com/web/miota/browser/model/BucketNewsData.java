/*
 * Carries one saved news entry as five strings. They are fixed in the constructor and exposed only
 * through getters.
 */
package com.web.miota.browser.model;

/**
 * One saved news entry of My List: BucketId, Domain, Title, SavedAt and Url of the server's answer.
 */
public class BucketNewsData {
    private String newsId;
    private String newsSource;
    private String newsTitle;
    private String saveTime;
    private String newsLink;

    /**
     * Arguments come in the order BucketId, Domain, Title, SavedAt, Url. saveTime keeps the
     * server's text and is not parsed into a date.
     */
    public BucketNewsData(String newsId, String newsSource, String newsTitle, String saveTime, String newsLink) {
        this.newsId = newsId;
        this.newsSource = newsSource;
        this.newsTitle = newsTitle;
        this.saveTime = saveTime;
        this.newsLink = newsLink;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public String getNewsLink() {
        return newsLink;
    }
}
