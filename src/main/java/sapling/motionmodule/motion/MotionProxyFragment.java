/*
 * Shows a paged feed list inside a pull-to-refresh frame, with a comment box that opens together
 * with the soft keyboard. onCreateView binds the views and then calls initView (adapter, load-more
 * footer, refresh header), initCommentBtn (send handler) and requestData (first page), and finally
 * installs the keyboard layout listener. Paging state lives in currentFeedId: "-1" makes the next
 * response replace the list, and any other value is the last loaded feed id, so the next response
 * is appended. Row delegates call showCommentView with a CommentEntity naming the target, and the
 * send handler posts to that target and appends the new comment to that feed's comment list.
 * resetCommentView hides the box when the keyboard closes or the list scrolls.
 */
package sapling.motionmodule.motion;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.ui.utils.ResourceUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import sapling.motionmodule.R;
import sapling.motionmodule.model.CommentSuccessModel;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.motion.net.FeedFunctionManager;
import sapling.motionmodule.widgets.recycleview.LoadMoreWrapper;

public class MotionProxyFragment extends Fragment {
    private View rootView;
    private RecyclerView mRecycleListView;
    private View emptyView;
    private PtrFrameLayout pullToRefresh;
    /**
     * The adapter holds the feed items, while the wrapper is what the RecyclerView actually uses,
     * so change notifications are sent to the wrapper.
     */
    MotionAdapter mMotionAdapter;
    LoadMoreWrapper mLoadMoreWrapper;
    private SimpleDraweeView animationView;
    private View commentLayout;
    private EditText editText;
    private View sendTv;
    private ImageView tipIv;
    private TextView tip1Tv;
    /**
     * The target of the next send; set only through showCommentView/setCommentEntity and null
     * until the box has been opened once.
     */
    private CommentEntity mCommentEntity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_motion_proxy, null);
        rootView = view.findViewById(R.id.rootView);
        commentLayout = view.findViewById(R.id.commentLayout);
        editText = (EditText) commentLayout.findViewById(R.id.inputEt);
        sendTv = commentLayout.findViewById(R.id.sendTv);
        emptyView = view.findViewById(R.id.emptyView);
        tipIv = (ImageView) view.findViewById(R.id.tipIv);
        tip1Tv = (TextView) view.findViewById(R.id.tip1Tv);
        mRecycleListView = (RecyclerView) view.findViewById(R.id.feedRv);
        pullToRefresh = (PtrFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        initView();
        initCommentBtn();
        requestData();
        // Runs last, so that every view the listener touches has already been bound.
        controlKeyboardLayout(rootView, commentLayout);
        return view;
    }
    /**
     * Time of the last showCommentView call; resetCommentView ignores calls within 50 ms of it, so
     * a layout or scroll event that fires right after opening, before the keyboard height shows
     * up, does not close the box again.
     */
    private long intervalTime;
    /**
     * On every global layout pass, this compares the full root view height with the bottom of the
     * visible window frame, and treats a gap of more than 100 px as the keyboard being open.
     */
    private void controlKeyboardLayout(View root, View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                    Log.d("yu", System.currentTimeMillis() + "open");

                } else {
                    // 键盘被隐藏
                    Log.d("yu", System.currentTimeMillis() + "close");
                    // The box is hidden (subject to the 50 ms guard) before the scroll offset is
                    // cleared.
                    resetCommentView();
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public void resetCommentView() {
        if(System.currentTimeMillis() - intervalTime >= 50) {
            if (commentLayout.getVisibility() == View.VISIBLE) {
                commentLayout.setVisibility(View.GONE);
                // Clears the draft, so the next opening starts empty even when it targets a
                // different feed or comment.
                editText.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * An empty user id means a top-level comment on the feed; a non-empty one is a reply, and the
     * hint then shows that user's nickname, read from MotionDataManager.
     */
    public void showCommentView(CommentEntity entity) {
        // The timestamp is recorded before the box becomes visible, so the layout passes this
        // method triggers fall inside the guard window.
        intervalTime = System.currentTimeMillis();
        setCommentEntity(entity);
        commentLayout.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if(!TextUtils.isEmpty(entity.getUserid())){
            editText.setHint("回复 : " + MotionDataManager.getInstance().getUserInfo(entity.getUserid()).getNickname());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void initCommentBtn() {
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(editText.getText().toString())){
                    Toast.makeText(getActivity(), "评论内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Sends using the stored entity's feed id and comment id; the comment id is
                    // empty when the box was opened from a row's comment icon.
                    FeedFunctionManager.getInstance().commentFeed(mCommentEntity.getFeedid(), mCommentEntity.getCommentId(), editText.getText().toString(), new NetworkUtils.DataCallback<CommentSuccessModel>() {
                        @Override
                        public void onResponse(CommentSuccessModel data) {
                            // The callback can arrive after the fragment has detached; with no
                            // activity, the result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), "评论成功",Toast.LENGTH_SHORT).show();
                            resetCommentView();
                            // A local comment is built from the server's response and appended to
                            // the feed entity carried by the target, which the delegate took from
                            // the adapter, so the rebind shows it without a reload.
                            FeedModel.FeedListEntity.CommentModel commentModel = new FeedModel.FeedListEntity.CommentModel();
                            commentModel.setFeedId(data.getFeedId());
                            commentModel.setUserId(data.getUserId());
                            commentModel.setMessage(data.getMessage());
                            commentModel.setOriginUid(data.getOriginUid());
                            commentModel.setCommentId(data.getCommentId());
                            mCommentEntity.getEntity().getCommentList().add(commentModel);
                            MotionDataManager.getInstance().addCurrentUserToData();
                            notifydataChanged();
                        }

                        @Override
                        public void onFailure(String message) {

                        }

                        @Override
                        public boolean isFailed(int code) {
                            // Any nonzero code counts as a failure; because onFailure does
                            // nothing, a failed send leaves the box open with its text.
                            return code != 0;
                        }
                    });
                }
            }
        });
    }

    protected void initView() {
        // Any change in scroll state, including the start of a drag, hides the comment box.
        mRecycleListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                resetCommentView();
            }
        });
        // The fragment is passed in so that row delegates can open or close the comment box and
        // request refreshes.
        mMotionAdapter = new MotionAdapter((SaplingBaseActivity) getActivity(), this);
        mRecycleListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreWrapper = new LoadMoreWrapper(mMotionAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.loading_view);
        // The load-more footer requests the next page using the current cursor.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData();
            }
        });
        mRecycleListView.setAdapter(mLoadMoreWrapper);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_feed_loading, null);
        animationView = (SimpleDraweeView) v.findViewById(R.id.animation);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("asset:///feed_loading.webp")
                .setAutoPlayAnimations(true)
                .build();
        animationView.setController(controller);
        pullToRefresh.setHeaderView(v);
        pullToRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can no longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The cursor is reset before the request, so the response takes the replace path.
                resetFeedId();
                requestData();
            }
        });
    }

    private void resetFeedId() {
        currentFeedId = "-1";
    }

    private String currentFeedId = "-1";
    /**
     * The lock covers only issuing the request; responses are handled later in the callback.
     */
    private synchronized void requestData() {
        FeedFunctionManager.getInstance().getFeedList(currentFeedId, new NetworkUtils.DataCallback<FeedModel>() {
            @Override
            public void onResponse(FeedModel data) {
                if (getActivity() == null) {
                    return;
                }
                if(data.getFeedList() != null && data.getFeedList().size()> 0) {
                    pullToRefresh.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // For the first page, the shared user data and the item list are replaced; for
                    // any later page, both are appended to.
                    if (currentFeedId.equals("-1")) {
                        MotionDataManager.getInstance().setUserDatas(data);
                        mMotionAdapter.setData(data.getFeedList());
                    } else {
                        MotionDataManager.getInstance().addUserDatas(data);
                        mMotionAdapter.addData(data.getFeedList());
                    }
                    // The last item's id becomes the next cursor: a page whose items end with id
                    // 57 makes the next request ask for items after 57.
                    currentFeedId = data.getFeedList().get(data.getFeedList().size() - 1).getFeed().getId();
                    mLoadMoreWrapper.notifyDataSetChanged();
                }else{
                    // An empty page shows the no-data view if nothing is loaded yet; otherwise it
                    // only stops the load-more footer.
                    if(mMotionAdapter.getDatas().size() == 0){
                        showNoDataView();
                    }else {
                        mLoadMoreWrapper.cancelLoadMore();
                    }
                }
                // Reached on both branches, so the refresh header always finishes.
                pullToRefresh.refreshComplete();
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
                pullToRefresh.refreshComplete();
                // The empty view replaces the list only when nothing has been loaded yet;
                // otherwise just the toast appears.
                showNoNetWorkView();
            }

            @Override
            public boolean isFailed(int code) {
                return code != 0;
            }
        });
    }

    public void notifydataChanged(){
        // Null until initView has run, so calls that arrive before onCreateView do nothing.
        if(mLoadMoreWrapper != null){
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    private void showNoNetWorkView() {
        if(mMotionAdapter.getDatas().size() == 0) {
            pullToRefresh.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            tipIv.setImageResource(R.drawable.feed_no_network_icon);
            tip1Tv.setText(ResourceUtils.resourceString(getActivity(), R.string.tip1));
        }
    }

    /**
     * Tapping the empty view retries from the first page; the listener is set again on each call.
     */
    private void showNoDataView() {
        pullToRefresh.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.feed_no_network_icon);
        tip1Tv.setText(ResourceUtils.resourceString(getActivity(), R.string.tip4));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFeedId = "-1";
                requestData();
            }
        });
    }

    /**
     * Initializes the shared MotionDataManager with the current user; the delegates compare
     * comment and like authors against that user id.
     */
    public void setUserId(String uid, String uname){
        MotionDataManager.init(uid, uname);
    }

    public CommentEntity getCommentEntity() {
        return mCommentEntity;
    }

    public void setCommentEntity(CommentEntity commentEntity) {
        mCommentEntity = commentEntity;
    }

    /**
     * Target of a comment: the feed id, the user being replied to (empty for a top-level comment),
     * the comment being replied to (empty likewise), and the feed entity whose comment list
     * receives the new comment.
     */
    public static class CommentEntity{
        String feedid;
        String userid;
        String commentId;
        FeedModel.FeedListEntity mEntity;

        public CommentEntity(String feedid, String userid, String commentId, FeedModel.FeedListEntity entity) {
            this.feedid = feedid;
            this.userid = userid;
            this.commentId = commentId;
            mEntity = entity;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFeedid() {
            return feedid;
        }

        public void setFeedid(String feedid) {
            this.feedid = feedid;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public FeedModel.FeedListEntity getEntity() {
            return mEntity;
        }

        public void setEntity(FeedModel.FeedListEntity entity) {
            mEntity = entity;
        }
    }
}
