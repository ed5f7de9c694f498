/*
 * Holds the footer row of a list, whose label view is looked up by id and put into loadMore when
 * the holder is built.
 */
package com.selnevo.searchbutton.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnevo.searchbutton.R;

/**
 * 加载更多
 */

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.load_more_text)
    public TextView loadMore;
    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
