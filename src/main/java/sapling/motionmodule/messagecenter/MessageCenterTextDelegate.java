/*
 * RecyclerView item delegate for message-center feed entries whose data type is "text". convert
 * fills the avatar and nickname from the user cache in MessageCenterDataManager, then the content
 * and a formatted time. It then parses the entry's JSON data string to set the button label and,
 * when a url is present, a click handler that asks the activity to open that url.
 */
package sapling.motionmodule.messagecenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import sapling.motionmodule.DateUtils;
import sapling.motionmodule.R;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.adapter.ItemViewDelegate;
import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

public class MessageCenterTextDelegate implements ItemViewDelegate<FeedModel.FeedListEntity> {

    private MessageCenterActivity mActivity;

    public MessageCenterTextDelegate(MessageCenterActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.messagecanter_item_homework;
    }

    @Override
    public boolean isForViewType(FeedModel.FeedListEntity item, int position) {
        return item.getFeed().getDataType().equals("text");
    }

    @Override
    public void convert(ViewHolder holder, FeedModel.FeedListEntity feedListEntity, int position) {
        FeedModel.FeedListEntity.FeedEntity feed = feedListEntity.getFeed();
        FeedModel.UserDataEntity userInfo = MessageCenterDataManager.getInstance().getUserInfo(feed.getUserId());
        SimpleDraweeView headImg = holder.getView(R.id.headImg);
        headImg.setImageURI(userInfo.getAvatar());
        TextView nameTv = holder.getView(R.id.nameTv);
        nameTv.setText(userInfo.getNickname());
        TextView contentTv = holder.getView(R.id.contentTv);
        contentTv.setText(feed.getContent());
        TextView timeTv = holder.getView(R.id.timeTv);
        // Feed time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // 1500000000 becomes 1500000000000 without int overflow.
        timeTv.setText(DateUtils.getDateString("yyyy/MM/dd HH:mm", feed.getTime() * 1000L));

        Gson tGson = new Gson();
        // The data string must hold a JSON object; "button" and "url" are both read with
        // getAsString, so each key has to be present with a non-null value.
        JsonObject obj = tGson.fromJson(feedListEntity.getFeed().getData(), JsonObject.class);
        // Both branches set the text so that a recycled view does not keep the label of an earlier
        // item.
        if (!TextUtils.isEmpty(obj.get("button").getAsString())) {
            ((TextView) holder.getView(R.id.btnTv)).setText(obj.get("button").getAsString());
        } else {
            ((TextView) holder.getView(R.id.btnTv)).setText("");
        }
        String url = obj.get("url").getAsString();
        // The listener is set only when a url exists; otherwise any earlier listener on a recycled
        // view is cleared.
        if (!TextUtils.isEmpty(url)) {

            holder.getView(R.id.btnTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url is captured when convert runs, so each bound row opens the url of its
                    // own item.
                    mActivity.startActivity(url);
                }
            });
        } else {
            holder.getView(R.id.btnTv).setOnClickListener(null);
        }

    }
}
