/*
 * Retrofit endpoint definitions for the message-center feed: one GET fetches a page of notice
 * items as a FeedModel, the other sends a button action for one feed item and returns a single
 * FeedListEntity, both wrapped in ResponseData.
 */
package sapling.motionmodule.messagecenter;

import com.selnevo.support.framework.model.ResponseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import sapling.motionmodule.model.FeedModel;

public interface MessageCenterNetService {
    @GET("feed/notice.json")
    Call<ResponseData<FeedModel>> getFeedList(@Query("feedId") String feedId, @Query("category") String category, @Query("count") int count);

    @GET("feed/action.json")
    Call<ResponseData<FeedModel.FeedListEntity>> setFeedAction(@Query("feedId") String feedId, @Query("buttonIndex") String buttonIndex);
}
