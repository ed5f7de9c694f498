/*
 * Builds the HTTP client for video search once per process and sends the two search requests
 * through it. The first getInstance picks the host from the debug flag, builds a Retrofit client
 * on it and creates the service, which later calls reuse. Each request runs asynchronously and
 * hands its result to the caller's listener through the shared callback.
 */
package com.selnevo.searchbutton.model;

import com.selnevo.searchbutton.SearchConfig;
import com.selnevo.searchbutton.service.SearchService;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;

import retrofit2.Retrofit;

/**
 * 搜索Manager
 */

public class SearchManager {
    private static volatile SearchManager instance;

    public static SearchManager getInstance() {
        // The volatile field makes a fully built instance visible to other threads. The second
        // check stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }
        return instance;
    }

    private SearchService service;

    private SearchManager() {
        String host;
        if (SearchConfig.isDebug) {
            host = "api-video-dev.example";
        } else {
            host = "api-video.example";
        }
        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl("https://" + host).build();
        DefaultInterceptor.getInstance().setSignKey(host,"");
        service = retrofit.create(SearchService.class);
    }

    public void searchVideo(Integer offset, Integer size, String keyword, NetworkUtils
            .DataListener<SearchVideoModel> dataListener) {
        service.searchVideo(offset, size, keyword).enqueue(new NetworkUtils.DefaultDataCallback<>
                (dataListener));
    }

    public void getHotList(NetworkUtils.DataListener<HotWords> dataListener) {
        service.hotWords().enqueue(new NetworkUtils.DefaultDataCallback<>
                (dataListener));
    }

}
