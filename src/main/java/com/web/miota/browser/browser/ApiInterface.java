/*
 * Retrofit GET to the relative path sg/? sending output, nresults and command as query parameters,
 * parsed into ResponceModel.
 */
package com.web.miota.browser.browser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    //api request method
    @GET("sg/?")
    Call<ResponceModel> getSuggetionResults(@Query("output") String output
            ,@Query("nresults") int nresults,@Query("command") String q);

}
