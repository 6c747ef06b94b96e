/*
 * Mutable holder with the same four website strings as RequestCommonData plus a video string; the
 * two classes share no parent type, so one cannot be passed where the other is expected.
 */
package com.web.miota.browser.model;

public class RequestYouMightLikeData {
    private String websiteName;
    private String websiteImage;
    private String websiteLink;
    private String websiteSource;
    private String websiteVideo;

    /**
     * All five parameters are Strings, so swapping two of them, such as image and video, still
     * compiles and silently stores values in the wrong fields.
     */
    public RequestYouMightLikeData(String websiteName, String websiteImage, String websiteLink, String websiteSource, String websiteVideo) {
        this.websiteName = websiteName;
        this.websiteImage = websiteImage;
        this.websiteLink = websiteLink;
        this.websiteSource = websiteSource;
        this.websiteVideo = websiteVideo;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteImage() {
        return websiteImage;
    }

    public void setWebsiteImage(String websiteImage) {
        this.websiteImage = websiteImage;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public String getWebsiteSource() {
        return websiteSource;
    }

    public void setWebsiteSource(String websiteSource) {
        this.websiteSource = websiteSource;
    }

    public String getWebsiteVideo() {
        return websiteVideo;
    }

    /**
     * Setters are unsynchronized; updating one instance from several threads needs outside
     * locking.
     */
    public void setWebsiteVideo(String websiteVideo) {
        this.websiteVideo = websiteVideo;
    }
}
