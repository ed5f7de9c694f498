/*
 * Lazily creates one shared client for the account server. The constructor builds a Retrofit
 * instance on an https base URL, registers a sign key for that host with the shared
 * DefaultInterceptor, and creates the AreaService proxy. getAreaList then runs its request
 * asynchronously and hands the area list or the failure to the listener through the framework's
 * default callback.
 */
package com.jalnoro.EarPro.model.area;

import com.jalnoro.EarPro.model.models.AreaInfo;
import com.jalnoro.EarPro.service.AreaService;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;

import java.util.List;

import retrofit2.Retrofit;

public class AreaManager {

    private volatile static AreaManager instance;

    public static AreaManager getInstance() {

        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }

        return instance;
    }

    private AreaService service;

    private AreaManager() {
        String serverUrl = "account.vendor.example";
        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl("https://" + serverUrl).build();
        // The key is registered under the bare host string, the same value used in the base URL,
        // so it is tied to requests for this host.
        DefaultInterceptor.getInstance().setSignKey(serverUrl, "SIGN_KEY_PLACEHOLDER");
        service = retrofit.create(AreaService.class);
    }

    public void getAreaList(final NetworkUtils.DataListener<List<AreaInfo>> listener) {
        // enqueue returns immediately, and the listener is notified later through
        // DefaultDataCallback.
        service.getAreaList().enqueue(new NetworkUtils.DefaultDataCallback<List<AreaInfo>>(listener));
    }

}
