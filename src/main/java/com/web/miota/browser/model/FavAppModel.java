package com.web.miota.browser.model;

/**
 * One pinned site as read from the wap table: title, link and icon address.
 */
public class FavAppModel {
    private String appTitle;
    private String appLink;
    private String imageUrl;

    public FavAppModel(String appTitle, String appLink, String imageUrl) {
        this.appTitle = appTitle;
        this.appLink = appLink;
        this.imageUrl = imageUrl;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
