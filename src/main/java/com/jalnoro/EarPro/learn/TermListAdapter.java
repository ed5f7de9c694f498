/*
 * Feeds a list of MusicTerm entries to an AdapterView, one row per term showing its Italian text
 * and its Chinese text from the learn_term_item layout.
 */
package com.jalnoro.EarPro.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Theory.MusicTerm;

import java.util.ArrayList;

public class TermListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MusicTerm> mTermDatas;
	private LayoutInflater mInflater;
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
	 * show after notifyDataSetChanged.
	 */
	public TermListAdapter(Context context, ArrayList<MusicTerm> termDatas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mTermDatas = termDatas;
	}

	@Override
	public int getCount() {
		return mTermDatas.size();
	}

	@Override
	public Object getItem(int index) {
		return mTermDatas.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. The row is also
		// inflated without a parent.
		View view = mInflater.inflate(R.layout.learn_term_item, null);
		MusicTerm term_data = mTermDatas.get(index);
		
		((TextView)view.findViewById(R.id.txt_italian)).setText(term_data.getItalian());
		((TextView)view.findViewById(R.id.txt_chinese)).setText(term_data.getChiness());
		
		return view;
	}
}
