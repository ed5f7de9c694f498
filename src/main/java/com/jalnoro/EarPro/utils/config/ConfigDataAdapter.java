/*
 * Shows the ConfigData entries of one config type as a grid of choice items, toggles an entry's
 * stored choice when its item is clicked, and then refreshes the grid. The list comes from
 * ConfigDatas.getData in the constructor. Clicks check ConfigDatas for the current chosen count
 * and the minimum, so that at least that many entries stay chosen.
 */
package com.jalnoro.EarPro.utils.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.GridChooseItem;

import java.util.ArrayList;

/**
 * // 描述：考试设置的adapter
 */

public class ConfigDataAdapter extends BaseAdapter {
    private ArrayList<ConfigData> mList = null;
    private Context mContext = null;
    private int mType = 0;

    public void setList(ArrayList<ConfigData> mList) {
        // Replaces the list without notifying the grid; the caller must call notifyDataSetChanged
        // for the new list to show.
        this.mList = mList;
    }

    public ConfigDataAdapter(Context context, int type) {
        mContext = context;
        mType = type;
        mList = ConfigDatas.getData(mContext, type);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int index, View arg1, ViewGroup arg2) {
        // Builds a new item view on every call instead of reusing the passed-in view.
        View view = GridChooseItem.getGridChooseItem(mContext, true, mList.get(index).getName(), mList.get(index).getIsChoose());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已到最少数量时不能再取消
                if (ConfigDatas.getChooseSize(mContext, mType) == ConfigDatas.getMini(mType)
                        && mList.get(index).getIsChoose() == true) {
                    // The count is rebuilt from stored settings, not from mList; with the minimum
                    // of 1, tapping the only chosen entry shows this alert with 1 instead of
                    // clearing it.
                    String temp = mContext.getResources().getString(R.string.chooose_alert);
                    ToastMaker.showToastLong(String.format(temp, ConfigDatas.getMini(mType)));
                    return;
                }

                mList.get(index).toggleChoose();
                // 刷新列表
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
