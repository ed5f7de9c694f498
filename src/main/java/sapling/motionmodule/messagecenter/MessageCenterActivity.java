/*
 * Activity that shows a paged message list with pull-to-refresh and load-more. startFeedId is the
 * paging cursor: "-1" asks for the first page, and after each non-empty page it becomes the id of
 * that page's last feed. A first page replaces both the adapter rows and the user lookup in
 * MessageCenterDataManager, while later pages append to both. The RecyclerView is given the
 * LoadMoreWrapper around the adapter, so changes are announced through the wrapper.
 */
package sapling.motionmodule.messagecenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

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
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.LoadMoreWrapper;

public class MessageCenterActivity extends SaplingBaseActivity {

    RecyclerView mFeedRv;
    PtrFrameLayout pullToRefresh;

    MessageCenterAdapter mMotionAdapter;
    LoadMoreWrapper mLoadMoreWrapper;
    /**
     * "-1" marks the first page; resetFeedId puts it back on refresh.
     */
    private String startFeedId = "-1";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        // initView must run first, because the response callback uses pullToRefresh and
        // mLoadMoreWrapper.
        initView();
        showProgress();
        requestData();
    }

    public void requestData() {
        MessageCenterManager.getInstance().getList(startFeedId, new NetworkUtils.DataCallback<FeedModel>() {
            @Override
            public void onResponse(FeedModel data) {
                // Both the first-load progress and the pull header are ended on every response,
                // whichever of the two started the request.
                hideProgress();
                pullToRefresh.refreshComplete();
                // A null body or null list stops here, leaving the rows and the cursor unchanged.
                if (data != null && data.getFeedList() != null) {
                    // An empty page ends the load-more: its footer goes and no further page is
                    // asked for.
                    if (data.getFeedList().size() == 0) {
                        // On a refresh that comes back empty the earlier rows stay, since setData
                        // is never reached.
                        mLoadMoreWrapper.cancelLoadMore();
                        return;
                    }
                    if (startFeedId.equals("-1")) {
                        // User data is stored before the rows bind, because the delegates look up
                        // avatar and nickname by user id during convert.
                        MessageCenterDataManager.getInstance().setUserDatas(data);
                        mMotionAdapter.setData(data.getFeedList());


                        // Cursor example: if the last feed of a page has id "981", the next
                        // load-more asks from "981".
                        startFeedId = data.getFeedList().get(data.getFeedList().size() - 1).getFeed().getId();


                    } else {
                        if (data.getFeedList().size() > 0) {
                            MessageCenterDataManager.getInstance().addUserDatas(data);
                            mMotionAdapter.addData(data.getFeedList());
                            startFeedId = data.getFeedList().get(data.getFeedList().size() - 1).getFeed().getId();
                        } else {
                            mLoadMoreWrapper.cancelLoadMore();
                        }
                    }

                    // The wrapper is notified, not the adapter, because the wrapper is what the
                    // RecyclerView holds and it adds the footer row.
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
                toastError(message);
                pullToRefresh.refreshComplete();
            }

            @Override
            public boolean isFailed(int code) {
                // Only code 0 counts as success; any other code goes to onFailure.
                return code == 0 ? false : true;
            }
        });
    }

    protected void initView() {
        mFeedRv = (RecyclerView) findViewById(R.id.feedRv);

        pullToRefresh = (PtrFrameLayout) findViewById(R.id.pulltorefresh);

        View v = LayoutInflater.from(this).inflate(R.layout.view_feed_loading, null);
        SimpleDraweeView animationView = (SimpleDraweeView) v.findViewById(R.id.animation);
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri("asset:///feed_loading.webp")
                        .setAutoPlayAnimations(true)
                        .build();
        animationView.setController(controller);
        pullToRefresh.setHeaderView(v);
        pullToRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the library's default check finds that the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The cursor is reset before the request, so the response takes the first-page
                // branch and replaces the list.
                resetFeedId();
                requestData();
            }
        });
        mMotionAdapter = new MessageCenterAdapter(this);

        mFeedRv.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper adds the loading_view footer; reaching it calls onLoadMoreRequested, which
        // requests the page after startFeedId.
        mLoadMoreWrapper = new LoadMoreWrapper(mMotionAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.loading_view);
        mFeedRv.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData();
            }
        });
    }

    private void resetFeedId() {
        startFeedId = "-1";
    }

    /**
     * Called by the row delegates after a button action changes a feed's data, so the rows bind
     * again.
     */
    public void notifyDataChanger() {
        mLoadMoreWrapper.notifyDataSetChanged();
    }


    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.msg_center_text);
    }


}
