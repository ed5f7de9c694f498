/*
 * Retrofit endpoint that asks the backend for a Qiniu upload token, sending the file type and file
 * ending as query parameters.
 */
package com.telrevel.sapling.foundation.service;

import com.telrevel.sapling.foundation.utils.QiniuUploader;
import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UploadService {
    @GET("upload/token_qiniu.json")
    Call<ResponseData<QiniuUploader.QiniuToken>> fetchToken(@Query("fileType") String fileType, @Query("endWith") String endWith);
}
