/*
 * Retrofit endpoints returning RxJava Observables: one fetches a single video display model by
 * displayId, the other fetches a list using an idsJson query string.
 */
package com.selnevo.leappplayer.service;

import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.support.framework.model.ResponseData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PlayService {
    @GET("base/video/get.json")
    Observable<ResponseData<VideoDisplayModel>> getVideoInfo(@Query("displayId") String id);

    @GET("base/video/get_by_ids.json")
    Observable<ResponseData<List<VideoDisplayModel>>> getVideosByIds(@Query("idsJson") String id);
}
