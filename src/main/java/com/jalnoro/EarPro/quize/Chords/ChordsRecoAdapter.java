/*
 * Builds one grid cell per chord entry through GridChooseItem. The isEdit flag passed to the
 * constructor controls how cells are drawn. The list is supplied later through setList.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnoro.EarPro.utils.ui.GridChooseItem;

import java.util.ArrayList;

/**
 * Grid of chord names: answer buttons on the quiz, choose/unchoose items (isEdit) on the settings
 * screen, which toggles them itself.
 */
public class ChordsRecoAdapter extends BaseAdapter {
	private ArrayList<ChordsRecoData> mList;
	private Context mContext;
	private boolean mIsEdit;

	public ChordsRecoAdapter(Context context, boolean isEdit) {
		mContext = context;
		mIsEdit = isEdit;
	}

	/**
	 * Only swaps the reference: the grid redraws only after the caller calls notifyDataSetChanged.
	 * Until a list is set, getCount reports 0.
	 */
	public void setList(ArrayList<ChordsRecoData> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0, so callers must read the clicked entry from their own list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new cell on every call, ignoring convertView, from the entry's name and its
		// chosen flag at this position.
		return GridChooseItem.getGridChooseItem(mContext, mIsEdit, mList.get(position).mName, mList.get(position).mIsChoose);
	}
}
