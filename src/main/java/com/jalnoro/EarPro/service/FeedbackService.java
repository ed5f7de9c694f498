/*
 * Retrofit endpoint that sends a feedback message and a mail address as query parameters of a GET
 * request.
 */
package com.jalnoro.EarPro.service;

import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackService {

    @GET("feedback/send")
    Call<ResponseData<Void>> send(@Query("mail") String mail, @Query("message") String message);

}
