/*
 * Declares the two GET endpoints for search, resolved against the client's base URL: a paged
 * keyword video search and the hot word list, both wrapped in the shared response envelope.
 */
package com.selnevo.searchbutton.service;

import com.selnevo.searchbutton.model.HotWords;
import com.selnevo.searchbutton.model.SearchVideoModel;
import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索Service
 */

public interface SearchService {

    @GET("search/videoList.json")
    Call<ResponseData<SearchVideoModel>> searchVideo(@Query("offset") Integer offset, @Query
            ("size") Integer size, @Query("word") String keyword);

    @GET("search/hotWords.json")
    Call<ResponseData<HotWords>> hotWords();
}
