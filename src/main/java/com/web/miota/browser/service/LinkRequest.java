package com.web.miota.browser.service;

/**
 * Addresses of the app's web service. The system property "miota.server" (e.g.
 * "http://127.0.0.1:8080") replaces both production hosts, so every address then points at that
 * one server under the same paths. It is read each time a LinkRequest is built.
 */
public class LinkRequest {

    private final String server = System.getProperty("miota.server");
    private final String appHost = server != null ? server : "https://www.app-vendor.example";
    private final String storeHost = server != null ? server : "https://www.store-host.example";

    public String NEWS_CATEGORY = appHost + "/bracket/webservice/news-category.php";
    public String NEWS_ARTICLES = appHost + "/bracket/webservice/news-articles.php";
    public String USER_INTEREST = appHost + "/bracket/webservice/user-interest.php";
    public String INDUSTRY_DATA = appHost + "/bracket/webservice/industry-list.php";
    public String ADD_NEW_USER = appHost + "/bracket/webservice/add-new-user.php";
    public String EDIT_PROFILE = appHost + "/bracket/webservice/edit-profile.php";
    public String USER_DETAILS = appHost + "/bracket/webservice/user-details.php";
    public String USER_LOCATION = appHost + "/bracket/webservice/user-location.php";
    public String GET_BUCKET_DATA = appHost + "/bracket/webservice/get-bucket-data.php";
    public String DELETE_BUCKET_DATA = appHost + "/bracket/webservice/delete-bucket-data.php";
    public String STORIES = appHost + "/bracket/webservice/stories.php";
    // Retrofit base URL of the search suggestions; ApiInterface appends "sg/?..."
    public String SUGGESTION_BASE = appHost + "/bracket/suggest/";
    public String WAP_STORE_LIST = storeHost + "/instapp/webservice/wapstore-list.php";
}
