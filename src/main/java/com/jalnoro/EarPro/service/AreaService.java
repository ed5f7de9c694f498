/*
 * Retrofit endpoint that fetches the list of areas from area/list.json, relative to the client's
 * base URL.
 */
package com.jalnoro.EarPro.service;

import com.jalnoro.EarPro.model.models.AreaInfo;
import com.selnevo.support.framework.model.ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AreaService {

    @GET("area/list.json")
    Call<ResponseData<List<AreaInfo>>> getAreaList();

}
