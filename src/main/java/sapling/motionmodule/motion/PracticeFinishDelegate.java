/*
 * Renders feed rows whose data type is "practice_finish" inside the MotionAdapter's multi-type
 * list. convert binds text, time and author (looked up in MotionDataManager), the like icon and
 * count, the comment icon and the inline comment list, and a homework card read from the JSON in
 * the feed's data. Like and unlike call FeedFunctionManager, and on success they change the
 * adapter item at the bound position and ask the fragment to refresh the list. Comment gestures
 * are handed to MotionProxyFragment: the icon opens a top-level comment, tapping a comment opens a
 * reply, a long press opens the delete dialog, and tapping the row closes the box.
 */
package sapling.motionmodule.motion;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.telrevel.sapling.foundation.style.Color;
import com.selnevo.support.framework.http.NetworkUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sapling.motionmodule.DateUtils;
import sapling.motionmodule.R;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.motion.net.FeedFunctionManager;
import sapling.motionmodule.widgets.recycleview.adapter.ItemViewDelegate;
import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

public class PracticeFinishDelegate implements ItemViewDelegate<FeedModel.FeedListEntity> {
    private SaplingBaseActivity mActivity;
    private MotionAdapter mAdapter;
    private MotionProxyFragment mMotionProxyFragment;

    /**
     * The activity is used for toasts, inflation and navigation, the adapter for looking up items
     * by position, and the fragment for the comment box and refreshes.
     */
    public PracticeFinishDelegate(SaplingBaseActivity activity, MotionAdapter adapter, MotionProxyFragment motionProxyFragment) {
        mActivity = activity;
        mAdapter = adapter;
        mMotionProxyFragment = motionProxyFragment;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.motion_listview_item;
    }

    @Override
    public boolean isForViewType(FeedModel.FeedListEntity item, int position) {
        // The adapter uses this to pick this delegate only for items whose data type equals
        // "practice_finish".
        return item.getFeed().getDataType().equals("practice_finish");
    }

    @Override
    public void convert(ViewHolder holder, FeedModel.FeedListEntity model, final int position) {
        FeedModel.FeedListEntity.FeedEntity feedEntity = model.getFeed();
        // Looked up by position and captured by the click handlers below; its feed id is what the
        // like and comment calls send.
        final FeedModel.FeedListEntity feedListEntity = mAdapter.getItem(position);
        final String feedid = "" + feedListEntity.getFeed().getId();
        ((TextView) holder.getView(R.id.contentTv)).setText(feedEntity.getContent());
        // The content view is collapsed when there is no text, so an empty line takes no space.
        if(TextUtils.isEmpty( feedEntity.getContent())){
            holder.getView(R.id.contentTv).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.contentTv).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.timetv)).setText(DateUtils.getTimeStampString(feedEntity.getTime() * 1000L));
        FeedModel.UserDataEntity userDataEntity = MotionDataManager.getInstance().getUserInfo(feedEntity.getUserId());
        ((SimpleDraweeView)holder.getView(R.id.headImgIv)).setImageURI(userDataEntity.getAvatar());
        ((TextView) holder.getView(R.id.nameTv)).setText(userDataEntity.getNickname());
        // Only 1 counts as liked; any other value shows the unliked icon.
        if(model.getIsLike() == 1){
            ((ImageView)holder.getView(R.id.likeIconIv)).setImageResource(R.drawable.like);
        }else{
            ((ImageView)holder.getView(R.id.likeIconIv)).setImageResource(R.drawable.unlike);
        }
        holder.getView(R.id.likeIconIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the captured entity's state at click time, not on the state at bind
                // time.
                if(feedListEntity.getIsLike() == 1) {
                    FeedFunctionManager.getInstance().unlikeFeed(feedid, new NetworkUtils.DataCallback() {
                        @Override
                        public void onResponse(Object data) {
                            Toast.makeText(mActivity,"成功",Toast.LENGTH_SHORT).show();
                            // Re-reads the item at the position captured at bind time, then
                            // changes it in place.
                            FeedModel.FeedListEntity entity = mAdapter.getItem(position);
                            entity.setIsLike(0);
                            List<FeedModel.FeedListEntity.CommentModel> commentModels = entity.getLikeList();
                            // Removes the first like entry by the current user; the break stops
                            // iteration right after the removal, so the loop never continues over
                            // the changed list.
                            for (FeedModel.FeedListEntity.CommentModel commentModel : commentModels) {
                                if (commentModel.getUserId().equals(MotionDataManager.getInstance().getCurrentUserId())) {
                                    commentModels.remove(commentModel);
                                    break;
                                }
                            }
                            mMotionProxyFragment.notifydataChanged();
                        }

                        @Override
                        public void onFailure(String message) {

                        }

                        @Override
                        public boolean isFailed(int code) {
                            return code != 0;
                        }
                    });
                }else {
                    FeedFunctionManager.getInstance().likeFeed(feedid, new NetworkUtils.DataCallback() {
                        @Override
                        public void onResponse(Object data) {
                            Toast.makeText(mActivity, "成功", Toast.LENGTH_SHORT).show();
                            FeedModel.FeedListEntity entity = mAdapter.getItem(position);
                            entity.setIsLike(1);
                            FeedModel.FeedListEntity.CommentModel commentModel = new FeedModel.FeedListEntity.CommentModel();
                            commentModel.setUserId(MotionDataManager.getInstance().getCurrentUserId());
                            // The new like entry carries only the user id; when the like list is
                            // null, nothing is added and the shown count stays the same.
                            if (entity.getLikeList() != null) {
                                entity.getLikeList().add(commentModel);
                            }
                            mMotionProxyFragment.notifydataChanged();
                        }

                        @Override
                        public void onFailure(String message) {

                        }

                        @Override
                        public boolean isFailed(int code) {
                            return code != 0;
                        }
                    });
                }
            }
        });
        // The count is the size of the like list, or 0 when the list is null.
        int likeCount = 0;
        if(model.getLikeList() != null){
            likeCount = model.getLikeList().size();
        }
        ((TextView)holder.getView(R.id.likeCountTv)).setText(likeCount + "");
        List<FeedModel.FeedListEntity.CommentModel> commentModelList = model.getCommentList();
        // When the list is null, the icon keeps whatever image it already had.
        if(commentModelList != null){
            boolean isComment = false;
            // The icon shows "commented" if any comment in the list was written by the current
            // user.
            for(FeedModel.FeedListEntity.CommentModel commentModel :commentModelList){
                if(commentModel.getUserId().equals(MotionDataManager.getInstance().getCurrentUserId())){
                    isComment = true;
                }
            }
            if(isComment){
                ((ImageView)holder.getView(R.id.commentIconIv)).setImageResource(R.drawable.comment);
            }else{
                ((ImageView)holder.getView(R.id.commentIconIv)).setImageResource(R.drawable.no_comment);
            }
        }
        // Tapping anywhere on the row closes an open comment box.
        holder.getView(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMotionProxyFragment.resetCommentView();
            }
        });
        holder.getView(R.id.commentIconIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty user and comment ids make this a top-level comment with no reply hint.
                mMotionProxyFragment.showCommentView(new MotionProxyFragment.CommentEntity(feedid, "", "", feedListEntity));
            }
        });
        int commoentCount = 0;
        LinearLayout linearLayout = (LinearLayout)holder.getView(R.id.msgContainer);
        // Old rows are removed before rebuilding, since a recycled holder still contains the rows
        // of its previous item.
        if(model.getCommentList() != null && model.getCommentList().size() > 0){
            commoentCount = model.getCommentList().size();
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            List<FeedModel.FeedListEntity.CommentModel> commentModels = model.getCommentList();
            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            for(int i = 0; i < commoentCount; i++){
                View msgView = layoutInflater.inflate(R.layout.leave_msg_item, null);
                final FeedModel.FeedListEntity.CommentModel commentModel = commentModels.get(i);
                FeedModel.UserDataEntity commentUserEntity = MotionDataManager.getInstance().getUserInfo(commentModel.getUserId());
                String nickname = "";
                // Without an origin user, the prefix is just the author's name; with one, it reads
                // "X 回复 Y". After ": " is added, "X 回复 Y : " is 9 characters, and the span colors
                // exactly those 9.
                if(TextUtils.isEmpty(commentModel.getOriginUid())){
                    nickname = commentUserEntity.getNickname();
                }else{
                    FeedModel.UserDataEntity originEntity = MotionDataManager.getInstance().getUserInfo(commentModel.getOriginUid());
                    nickname = commentUserEntity.getNickname() + " 回复 " + originEntity.getNickname();
                }
                nickname = nickname + " : ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(nickname + commentModel.getMessage());
                spannable.setSpan(new ForegroundColorSpan(Color.Blue_Deep2),0,nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ((TextView)msgView.findViewById(R.id.nameTv)).setText(spannable);
                // The tag carries the comment, so a tap can make a reply target from its feed id,
                // its author as the user replied to, and its comment id.
                msgView.setTag(commentModel);
                linearLayout.addView(msgView);
                msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeedModel.FeedListEntity.CommentModel tag = (FeedModel.FeedListEntity.CommentModel) v.getTag();
                        mMotionProxyFragment.showCommentView(new MotionProxyFragment.CommentEntity(tag.getFeedId(), tag.getUserId(), tag.getCommentId(), feedListEntity));
                    }
                });
                msgView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the tap handler does not fire
                        // as well.
                        DelCommentDialogManager.getInstance().showDelCommentDialog(mActivity, commentModel, mAdapter, position, mMotionProxyFragment);
                        return true;
                    }
                });
            }
        }else{
            linearLayout.setVisibility(View.GONE);
        }
        ((TextView)holder.getView(R.id.commentCountTv)).setText(commoentCount + "");
        String title = "";
        String hwsId = null;
        String posterUrl = "";
        // The homework card is cleared first, so a parse failure leaves it empty and without a click handler.
        ((TextView) holder.getView(R.id.homeworkNameTv)).setText(title);
        ((SimpleDraweeView) holder.getView(R.id.homeworkIconIv)).setImageURI(posterUrl);
        holder.getView(R.id.homeWorkLayout).setOnClickListener(null);
        try {
            // The keys title, posterUrl and hwsId are each optional; a missing key leaves the
            // cleared default in place.
            JSONObject jsonObject = new JSONObject(feedEntity.getData());
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
                ((TextView) holder.getView(R.id.homeworkNameTv)).setText(title);
            }
            if(jsonObject.has("posterUrl")) {
                posterUrl = jsonObject.getString("posterUrl");
                ((SimpleDraweeView) holder.getView(R.id.homeworkIconIv)).setImageURI(posterUrl);
            }
            if(jsonObject.has("hwsId")) {
                hwsId = jsonObject.getString("hwsId");
            }
            // Final copies, so the click handler can capture the values parsed here.
            final String finalHwsId = hwsId;

            final String  finalTitle = title;
            final String finalPosterUrl = posterUrl;
            holder.getView(R.id.homeWorkLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Absent title and image go as empty; the id is appended as-is (null when
                    // absent), while title and image are URL-encoded.
                    mActivity.startActivity("sapling://homework?id=" + finalHwsId + "&title=" + URLEncoder.encode(finalTitle)
                            +"&image="+ URLEncoder.encode(finalPosterUrl));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
