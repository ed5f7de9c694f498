/*
 * Lazily created singleton that builds one Retrofit client for the message-center feed API and
 * sends feed requests through it. The private constructor runs init, which picks the development
 * or production base URL from Env.developing, registers a signing key for each of the two hosts
 * with the shared interceptor, and creates the service proxy. getList and setFeedAction then
 * enqueue asynchronous calls whose results reach the caller's callback.
 */
package sapling.motionmodule.messagecenter;

import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageCenterManager {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static MessageCenterManager instance;
    MessageCenterNetService service;

    public static MessageCenterManager getInstance() {
        if (instance == null) {
            synchronized (MessageCenterManager.class) {
                if (instance == null) {
                    instance = new MessageCenterManager();
                }
            }
        }
        return instance;

    }

    private MessageCenterManager() {
        if (null == service) {
            init();
        }
    }

    private void init() {
        String baseUrl = Env.developing ? "https://api-feed-dev.feed.example" : "https://api-feed.feed.example";
        // Keys are set for both hosts, so signing is configured whichever base URL was chosen
        // above.
        DefaultInterceptor.getInstance().setSignKey("api-feed.feed.example", "YOUR_SIGN_KEY");
        DefaultInterceptor.getInstance().setSignKey("api-feed-dev.feed.example", "YOUR_SIGN_KEY");

        RetrofitBuilder builder = RetrofitBuilder.getInstance();
        Retrofit retrofit = builder.builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(MessageCenterNetService.class);
    }


    public void getList(String feedid, NetworkUtils.DataCallback dataCallback) {
        // Requests category "2" with a page size of 20 for the given feedid; the result arrives
        // later on dataCallback.
        service.getFeedList(feedid, "2", 20).enqueue(dataCallback);
    }

    public void setFeedAction(String feedid, String index, NetworkUtils.DataCallback dataCallback) {
        service.setFeedAction(feedid, index).enqueue(dataCallback);
    }


}
