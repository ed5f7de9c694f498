/*
 * Retrofit interface for the two GET endpoints CommonManager calls, each returning its result
 * wrapped in a ResponseData envelope.
 */
package com.selnevo.support.framework.common;

import com.selnevo.support.framework.model.GUid;
import com.selnevo.support.framework.model.ResponseData;
import com.selnevo.support.framework.model.UnixTime;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonService {
    // 获取GUid，sId为Base64编码的设备信息
    @GET("guid/get.json")
    Call<ResponseData<GUid>> getGUid(@Query("sId") String base64Data);

    // 获取服务器时间戳
    @GET("time/get.json")
    Call<ResponseData<UnixTime>> getTime();
}
