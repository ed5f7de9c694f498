/*
 * Retrofit declaration of the log upload: a multipart POST to the relative path app_log, sending
 * the topic as a query parameter and the log as one file part.
 */
package com.selnevo.support.framework.statistics.service;

import com.selnevo.support.framework.model.ResponseData;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface StatisticsService{

    @POST("app_log")
    @Multipart
    Call<ResponseData<Void>> uploadLogs(@Query("topic") String topic,
                                        @Part MultipartBody.Part file);

}
