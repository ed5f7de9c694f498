/*
 * Declares the single Retrofit GET that fetches remote settings for this app and version, with
 * osType fixed at 2. Retrofit leaves a null type out of the query, which asks for every type.
 */
package com.selnevo.support.framework.remote;

import com.selnevo.support.framework.model.RemoteResources;
import com.selnevo.support.framework.model.ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RemoteService {
    @GET("config/system.json?osType=2")
    Call<ResponseData<List<RemoteResources>>> getRemoteSetting(
            @Query("appId") String appId, @Query("appVersion") String appVersion,
            @Query("type") String type);
}
