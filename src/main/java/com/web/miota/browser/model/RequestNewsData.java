/*
 * Holds one news article as eight strings. They are fixed at construction and exposed only through
 * getters.
 */
package com.web.miota.browser.model;

/**
 * One news article: Favicon, SourceBy, Title, Banner, HashTag, Description, ByUrl and Date of the
 * server's answer, in that order.
 */
public class RequestNewsData {
    private String favicon;
    private String newsSource;
    private String newsTitle;
    private String newsImage;
    private String newsHashtag;
    private String newsDescription;
    private String newsLink;
    /**
     * Kept as the server's text. Nothing here parses or formats it.
     */
    private String newsDate;

    /**
     * Parameter order follows the server fields listed in the class comment. All eight are
     * Strings, so swapping two arguments still compiles but puts, for example, the title where the
     * banner belongs.
     */
    public RequestNewsData(String favicon, String newsSource, String newsTitle, String newsImage,
                           String newsHashtag, String newsDescription, String newsLink, String newsDate) {
        this.favicon = favicon;
        this.newsSource = newsSource;
        this.newsTitle = newsTitle;
        this.newsImage = newsImage;
        this.newsHashtag = newsHashtag;
        this.newsDescription = newsDescription;
        this.newsLink = newsLink;
        this.newsDate = newsDate;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsHashtag() {
        return newsHashtag;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getNewsDate() {
        return newsDate;
    }
}
