package sapling.motionmodule.motion.net;

import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import sapling.motionmodule.model.CommentSuccessModel;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.model.FeedNewModel;

/**
 * 数据请求的接口
 */

public interface FeedNetService {

    /**
     * 拉取動態列表
     */
    @GET("feed/list.json")
    Call<ResponseData<FeedModel>> getFeedList(@Query("feedId") String feedId, @Query("category") String category, @Query("count") int count);

    /**
     * 點贊動態
     */
    @GET("feed/like/add.json")
    Call<ResponseData> likeFeed(@Query("feedId") String feedId);

    /**
     * 取消點贊動態
     */
    @GET("feed/like/delete.json")
    Call<ResponseData> unlikeFeed(@Query("feedId") String feedId);

    /**
     * 評論或回復評論
     */
    @GET("feed/comment/add.json")
    Call<ResponseData<CommentSuccessModel>> commentFeed(@Query("feedId") String feedId, @Query("replyId") String replyId, @Query("message") String message);

    /**
     * 删除评论
     */
    @GET("feed/comment/delete.json")
    Call<ResponseData> deleteCommentFeed(@Query("commentId") String commentId);

    /**
     * 查询新动态
     */
    @GET("feed/bubble/get.json")
    Call<ResponseData<FeedNewModel>> newFeedList();
}
