/*
 * Wraps a Retrofit feed service behind a lazily created singleton. getInstance builds the one
 * instance, and its constructor calls init to register signing keys and create the service. Each
 * public method then builds one request and enqueues it asynchronously with the caller's callback.
 * The base URL depends on Env.developing at the moment the first instance is built.
 */
package sapling.motionmodule.motion.net;

import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sapling.motionmodule.model.FeedNewModel;

/**
 * Feed功能管理
 */

public class FeedFunctionManager {

    /**
     * volatile so that double-checked locking publishes a fully constructed instance to other
     * threads.
     */
    private static volatile FeedFunctionManager instance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static FeedFunctionManager getInstance() {
        if (instance == null) {
            synchronized (FeedFunctionManager.class) {
                if (instance == null) {
                    instance = new FeedFunctionManager();
                }
            }
        }
        return instance;
    }

    FeedNetService service;

    /**
     * service has no initializer, so it is null here and init runs exactly once per construction.
     */
    private FeedFunctionManager() {
        if (service == null) {
            init();
        }
    }

    private void init() {
        // Env.developing is read only here, so changing it later does not move the existing
        // service to the other host.
        String createFeedUrl = Env.developing ? "https://api-feed-dev.feedhost.example" : "https://api-feed.feedhost.example";
        // Keys are set for both the development and production hosts whatever the current mode, on
        // the shared interceptor.
        DefaultInterceptor.getInstance().setSignKey("api-feed.feedhost.example", "SIGN_KEY_PLACEHOLDER");
        DefaultInterceptor.getInstance().setSignKey("api-feed-dev.feedhost.example", "SIGN_KEY_PLACEHOLDER");

        RetrofitBuilder retrofitBuilder = RetrofitBuilder.getInstance();

        Retrofit retrofit = retrofitBuilder.builder()
                .baseUrl(createFeedUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(FeedNetService.class);
    }

    /**
     * 拉取動態列表
     *
     * @param feedId 動態id
     */
    public void getFeedList(String feedId, Callback callback) {
        // Category is fixed at "1" and the page size at 10; feedId is sent as a query parameter.
        service.getFeedList(feedId, "1", 10).enqueue(callback);
    }

    /**
     * 點贊動態
     *
     * @param feedId 動態的id
     */
    public void likeFeed(String feedId, Callback callback) {
        service.likeFeed(feedId).enqueue(callback);
    }

    /**
     * 取消點贊動態
     *
     * @param feedId 動態id
     */
    public void unlikeFeed(String feedId, Callback callback) {
        service.unlikeFeed(feedId).enqueue(callback);
    }

    /**
     * 評論或回復評論
     *
     * @param feedId  動態的id
     * @param replyId 回復的id
     * @param msg     評論内容
     */
    public void commentFeed(String feedId, String replyId, String msg, Callback callback) {
        service.commentFeed(feedId, replyId, msg).enqueue(callback);
    }

    /**
     * 删除评论
     *
     * @param id 评论的id
     */
    public void deleteCommentFeed(String id, Callback callback) {
        service.deleteCommentFeed(id).enqueue(callback);
    }

    /**
     * 查询新动态
     *
     */
    public void fetchNewFeed(Callback<ResponseData<FeedNewModel>> callback){
        service.newFeedList().enqueue(callback);
    }

}
