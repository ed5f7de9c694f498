/*
 * Holds one video row of the search results. The constructor binds the duration, cover, title and
 * divider views by id from the row layout, so the adapter can fill them directly.
 */
package com.selnevo.searchbutton.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevo.searchbutton.R;

/**
 * 搜索视频ViewHolder
 */

public class SearchVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.duration)
    public TextView duration;
    @BindView(R.id.video_cover)
    public SimpleDraweeView cover;
    @BindView(R.id.video_title)
    public TextView title;
    @BindView(R.id.divider)
    public View divider;

    public SearchVideoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
