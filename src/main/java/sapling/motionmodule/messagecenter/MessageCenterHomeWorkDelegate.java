/*
 * Binds "correct_homework" feeds: the author from MessageCenterDataManager, the content and time,
 * and one button whose target comes from the "hwsIdList" array in the feed's JSON data. The array
 * is read once when the row binds and is captured by the click listener. A single id opens that
 * homework, several ids open the statistics route, and an absent or empty array leaves the tap
 * with no effect.
 */
package sapling.motionmodule.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import sapling.motionmodule.DateUtils;
import sapling.motionmodule.R;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.adapter.ItemViewDelegate;
import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

public class MessageCenterHomeWorkDelegate implements ItemViewDelegate<FeedModel.FeedListEntity> {

    private MessageCenterActivity mActivity;
    public MessageCenterHomeWorkDelegate(MessageCenterActivity activity){
        mActivity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.messagecanter_item_homework;
    }

    @Override
    public boolean isForViewType(FeedModel.FeedListEntity item, int position) {
        return item.getFeed().getDataType().equals("correct_homework");

    }

    @Override
    public void convert(ViewHolder holder, FeedModel.FeedListEntity model, int position) {
        FeedModel.FeedListEntity.FeedEntity feedEntity = model.getFeed();

        // An unknown user gives an empty entity rather than null; the time is in seconds and is
        // turned into milliseconds before formatting.
        FeedModel.UserDataEntity userDataEntity = MessageCenterDataManager.getInstance().getUserInfo(feedEntity.getUserId());
        ((SimpleDraweeView) holder.getView(R.id.headImg)).setImageURI(userDataEntity.getAvatar());
        ((TextView) holder.getView(R.id.nameTv)).setText(userDataEntity.getNickname());
        ((TextView) holder.getView(R.id.contentTv)).setText(feedEntity.getContent());
        ((TextView) holder.getView(R.id.timeTv)).setText(DateUtils.getDateString("yyyy/MM/dd HH:mm", feedEntity.getTime() * 1000L));

        Gson gson = new Gson();

        // getAsJsonArray yields null when the key is absent; the listener checks for that case.
        final JsonArray jsonArray = gson.fromJson(model.getFeed().getData(), JsonObject.class).getAsJsonArray("hwsIdList");

        // A new listener is set on every bind, replacing the one from the row's earlier item.
        holder.getView(R.id.btnTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsonArray != null && jsonArray.size() != 0) {
                    if (jsonArray.size() == 1) {
                        long hwId = jsonArray.get(0).getAsLong();
                        mActivity.startActivity("sapling://homework?id="+hwId);
                    } else {
                        // Two or more ids skip the single homework and go to the statistics route.
                        mActivity.startActivity("sapling://statistics");
                    }
                }
            }
        });


    }
}
