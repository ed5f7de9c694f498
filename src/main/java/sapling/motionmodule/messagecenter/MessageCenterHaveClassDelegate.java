/*
 * Binds "check_list" feeds: the author's avatar and name from MessageCenterDataManager, the
 * content, the time, and up to two action buttons described by the feed's JSON data. The data is
 * parsed into CheckhListModel; the first button drives tv1 and the second drives tv2. A tap sends
 * the action with the feed id and the button index. On success it marks that button checked in the
 * parsed model, writes the model back as the feed's JSON through setData and asks the activity to
 * refresh, so the next bind shows the checked label.
 */
package sapling.motionmodule.messagecenter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.selnevo.support.framework.http.NetworkUtils;

import java.util.List;

import sapling.motionmodule.DateUtils;
import sapling.motionmodule.R;
import sapling.motionmodule.model.CheckhListModel;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.adapter.ItemViewDelegate;
import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

public class MessageCenterHaveClassDelegate implements ItemViewDelegate<FeedModel.FeedListEntity> {

    private MessageCenterActivity mActivity;
    MessageCenterAdapter mMessageCenterAdapter;
    public MessageCenterHaveClassDelegate(MessageCenterActivity activity, MessageCenterAdapter messageCenterAdapter){
        mActivity = activity;
        mMessageCenterAdapter = messageCenterAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.messagecanter_item_haveclass;
    }

    @Override
    public boolean isForViewType(FeedModel.FeedListEntity item, int position) {
        // Matched by exact string; a feed with any other data type goes to another delegate.
        return item.getFeed().getDataType().equals("check_list");
    }

    @Override
    public void convert(ViewHolder holder, FeedModel.FeedListEntity model, int position) {
        final FeedModel.FeedListEntity.FeedEntity feedEntity = model.getFeed();

        // An unknown user falls back to an empty entity instead of failing. The time below is in
        // seconds and is multiplied into milliseconds with a long literal, e.g. 90 becomes 90000L.
        final FeedModel.UserDataEntity userDataEntity = MessageCenterDataManager.getInstance().getUserInfo(feedEntity.getUserId());

        ((SimpleDraweeView) holder.getView(R.id.headImg)).setImageURI(userDataEntity.getAvatar());
        ((TextView) holder.getView(R.id.nameTv)).setText(userDataEntity.getNickname());
        ((TextView) holder.getView(R.id.contentTv)).setText(feedEntity.getContent());
        ((TextView) holder.getView(R.id.timeTv)).setText(DateUtils.getDateString("yyyy/MM/dd HH:mm", feedEntity.getTime() * 1000L));

        // Rows are reused, so both buttons are shown again before the data decides which to hide.
        holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv2).setVisibility(View.VISIBLE);

        // Any parse or shape error is caught and printed; the row keeps its text fields, and the
        // buttons are hidden with their listeners cleared.
        try {

            Gson gson = new Gson();
            final CheckhListModel checkhListModel = gson.fromJson(feedEntity.getData(), CheckhListModel.class);
            if (checkhListModel != null) {
                List<CheckhListModel.ButtonListEntity> buttonListEntities = checkhListModel.getButtonList();
                // A null button list throws here and is handled by the catch.
                if (buttonListEntities.size() >= 1) {
                    final CheckhListModel.ButtonListEntity buttonListEntity = buttonListEntities.get(0);
                    // A checked button shows its checked label dimmed to 0.4 alpha and hides the
                    // other button, so only the chosen answer stays visible.
                    if (buttonListEntity.isChecked()) {
                        ((TextView) holder.getView(R.id.tv1)).setText(buttonListEntity.getButtonChecked());
                        holder.getView(R.id.tv1).setAlpha(0.4f);
                        holder.getView(R.id.tv2).setVisibility(View.INVISIBLE);

                    } else {
                        ((TextView) holder.getView(R.id.tv1)).setText(buttonListEntity.getButton());
                        holder.getView(R.id.tv1).setAlpha(1.0f);
                    }

                    // Only buttons that can be checked get a listener; the else branch clears any
                    // listener left from an earlier binding of this reused row.
                    if (buttonListEntity.isCanCheck()) {
                        holder.getView(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.showProgress();
                                // The request carries the feed id and this button's own index from
                                // the data, not its position in the row.
                                MessageCenterManager.getInstance().setFeedAction(feedEntity.getId(), buttonListEntity.getButtonIndex(), new NetworkUtils.DataCallback<FeedModel.FeedListEntity>() {
                                    @Override
                                    public void onResponse(FeedModel.FeedListEntity data) {
                                        mActivity.hideProgress();
                                        // Index 0 matches the button bound to tv1; the model is
                                        // the one parsed at bind time and captured by the
                                        // listener.
                                        checkhListModel.getButtonList().get(0).setChecked(true);
                                        Gson gson = new Gson();
                                        // Writing the JSON back lets the next convert parse the
                                        // checked state instead of the old one.
                                        feedEntity.setData(gson.toJson(checkhListModel));
                                        mActivity.notifyDataChanger();
                                    }

                                    @Override
                                    public void onFailure(String message) {

                                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                        mActivity.hideProgress();
                                    }

                                    @Override
                                    public boolean isFailed(int code) {

                                        // Any nonzero code is a failure, as for the feed list
                                        // request.
                                        return code == 0 ? false : true;
                                    }
                                });
                            }
                        });
                    } else {
                        holder.getView(R.id.tv1).setOnClickListener(null);
                    }

                } else {
                    // With no buttons, tv1 is hidden here and tv2 is hidden by the size check
                    // below.
                    holder.getView(R.id.tv1).setVisibility(View.INVISIBLE);
                }
                // The second button follows the same rules as the first, on tv2 and index 1.
                if (buttonListEntities.size() >= 2) {
                    final CheckhListModel.ButtonListEntity buttonListEntity = buttonListEntities.get(1);
                    if (buttonListEntity.isChecked()) {
                        ((TextView) holder.getView(R.id.tv2)).setText(buttonListEntity.getButtonChecked());
                        holder.getView(R.id.tv2).setAlpha(0.4f);
                        holder.getView(R.id.tv1).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) holder.getView(R.id.tv2)).setText(buttonListEntity.getButton());
                        holder.getView(R.id.tv2).setAlpha(1.0f);
                    }
                    if (buttonListEntity.isCanCheck()) {
                        holder.getView(R.id.tv2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.showProgress();
                                MessageCenterManager.getInstance().setFeedAction(feedEntity.getId(), buttonListEntity.getButtonIndex(), new NetworkUtils.DataCallback<FeedModel.FeedListEntity>() {
                                    @Override
                                    public void onResponse(FeedModel.FeedListEntity data) {
                                        mActivity.hideProgress();
                                        // Index 1 matches the button bound to tv2.
                                        checkhListModel.getButtonList().get(1).setChecked(true);
                                        Gson gson = new Gson();
                                        feedEntity.setData(gson.toJson(checkhListModel));
                                        mActivity.notifyDataChanger();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        mActivity.hideProgress();
                                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public boolean isFailed(int code) {

                                        return code == 0 ? false : true;
                                    }
                                });
                            }
                        });
                    } else {
                        holder.getView(R.id.tv2).setOnClickListener(null);
                    }

                } else {

                    holder.getView(R.id.tv2).setVisibility(View.INVISIBLE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Listeners are cleared as well as hidden, so nothing from an earlier binding stays
            // attached to this row.
            holder.getView(R.id.tv1).setOnClickListener(null);
            holder.getView(R.id.tv2).setOnClickListener(null);
            holder.getView(R.id.tv1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.INVISIBLE);
        }

    }


}
