/*
 * Declares a Retrofit GET to suggest/start/view, passing address as a query parameter; returns a
 * Call.
 */
package com.jalnoro.EarPro.splash;

import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StartPageService {
    @GET("suggest/start/view")
    Call<ResponseData<StartPage>> getStartPage(@Query("address") String address);
}
