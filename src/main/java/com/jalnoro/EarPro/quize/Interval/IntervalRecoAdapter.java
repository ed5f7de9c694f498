/*
 * Supplies grid cells for the interval list; GridChooseItem builds each cell from an entry's mName
 * and mIsChoose, and mIsEdit is passed through unchanged.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.GridChooseItem;

import java.util.ArrayList;

public class IntervalRecoAdapter extends BaseAdapter {
	private ArrayList<IntervalData> mList;
	private Context mContext;
	private boolean mIsEdit;
	private Drawable mChooseDrawable;
	private Drawable mUnChooseDrawable;

	public IntervalRecoAdapter(Context context, boolean isEdit) {
		mContext = context;
		mIsEdit = isEdit;
		mChooseDrawable = mContext.getResources().getDrawable(R.drawable.choose);
		mUnChooseDrawable = mContext.getResources().getDrawable(R.drawable.unchoose);
	}

	public void setList(ArrayList<IntervalData> List) {
		this.mList = List;
	}

	@Override
	public int getCount() {
		// Reports no cells while no list has been set, so the adapter can be attached before
		// setList.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; callers index their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call, and convertView is not reused.
		return GridChooseItem.getGridChooseItem(mContext, mIsEdit, mList.get(position).mName, mList.get(position).mIsChoose);
	}
}
