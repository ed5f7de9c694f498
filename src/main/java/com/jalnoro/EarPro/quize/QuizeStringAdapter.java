package com.jalnoro.EarPro.quize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnoro.EarPro.utils.ui.GridChooseItem;

import java.util.ArrayList;

/**
 * Grid of answer buttons, one per string; the screen reads its own list by position and calls
 * notifyDataSetChanged when the list changes.
 */
public class QuizeStringAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;

    public QuizeStringAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Answer buttons are never in edit mode and never shown as chosen. A new item is built on
        // each call, since convertView is not reused.
        return GridChooseItem.getGridChooseItem(mContext, false, mList.get(position), false);
    }
}
