/*
 * Mutable holder for four strings describing a website entry (name, image, link and source), each
 * set by the constructor and replaceable through its own setter.
 */
package com.web.miota.browser.model;

public class RequestCommonData {

    /**
     * Fields are not final, so any holder of a reference can change an instance after
     * construction.
     */
    private String websiteName;
    private String websiteImage;
    private String websiteLink;
    private String websiteSource;

    /**
     * No validation happens here; any argument may be null, and each getter returns exactly the
     * value last stored.
     */
    public RequestCommonData(String websiteName, String websiteImage, String websiteLink, String websiteSource) {
        this.websiteName = websiteName;
        this.websiteImage = websiteImage;
        this.websiteLink = websiteLink;
        this.websiteSource = websiteSource;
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
}
