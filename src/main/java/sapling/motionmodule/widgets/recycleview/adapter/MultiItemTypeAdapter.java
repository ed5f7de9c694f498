/*
 * Maps each row's view type to the index of the delegate chosen for its item. getItemViewType
 * picks that delegate, onCreateViewHolder inflates the delegate's layout, and onBindViewHolder
 * hands the holder back to the same delegate's convert. The adapter reads the caller's list
 * directly, so changes to it show after the usual notify calls.
 */
package sapling.motionmodule.widgets.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with one row type per delegate: each item is drawn by the first delegate, in the order
 * they were added, whose isForViewType takes it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                // The first match wins. With delegates A then B, an item both accept gets type 0;
                // an item only B accepts gets type 1.
                return i;
            }
        }
        // An item no delegate accepts fails here instead of getting a default row.
        throw new IllegalArgumentException("no ItemViewDelegate takes the item at " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegates.get(viewType).getItemViewLayoutId();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type is the delegate index chosen in getItemViewType, so the same
        // delegate that inflated the row also binds it.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }
}
