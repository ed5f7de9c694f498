package sapling.motionmodule.widgets.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

/**
 * Wraps a list adapter and adds a footer row after its items; each time the footer is bound (it
 * comes into view) the listener is asked for the next page. There is no footer while the inner
 * list is empty or after cancelLoadMore, until the inner list's size changes (a refresh).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the inner adapter returns, or those rows would be built as
     * footers.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;
    /** The inner list's size when load-more was cancelled, or -1. */
    private int mCancelledAt = -1;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        int count = mInnerAdapter.getItemCount();
        // Any change in size, up or down, brings the footer back; the same size keeps it off.
        if (mCancelledAt != -1 && mCancelledAt != count) {
            mCancelledAt = -1;
        }
        // A layout id of 0 means setLoadMoreView was never called, so there is no footer.
        return mLoadMoreLayoutId != 0 && count > 0 && mCancelledAt == -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the inner count, one past the last inner item.
        if (position == mInnerAdapter.getItemCount()) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == mInnerAdapter.getItemCount()) {
            if (mOnLoadMoreListener != null) {
                // Fires on every bind, so a rebind while a page is loading asks again; the
                // listener must ignore duplicate requests.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        // Inner positions map one to one, since the footer comes last.
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * No more pages: the footer goes and asks no more, until the inner list's size changes.
     */
    public void cancelLoadMore() {
        // The size is stored, not a flag, so a refresh that changes the count brings the footer
        // back.
        mCancelledAt = mInnerAdapter.getItemCount();
        // A full refresh, since the item count has just dropped by one.
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
