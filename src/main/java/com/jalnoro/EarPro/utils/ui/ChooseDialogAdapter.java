/*
 * Adapter behind the ChooseDialog list. Each row shows one string from the array and a choose or
 * unchoose icon, depending on whether its position equals the index given at construction. Row
 * views are reused through a Holder kept in the view's tag, so getView inflates only when the list
 * has no view to recycle.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

/**
 * 多项选择弹窗列表项目的适配器
 *
 */
public class ChooseDialogAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private String[] mItems;
    private int mSelectIndex;

    /**
     * 构造器
     *
     * @param context     上下文对象
     * @param items       项目
     * @param selectIndex 选中项
     */
    public ChooseDialogAdapter(Context context, String[] items, int selectIndex) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mSelectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list.
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position, as ChooseDialog does.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {

            view = mInflater.inflate(R.layout.choose_dialog_item, null);
            Holder h = new Holder();
            h.name = (TextView) view.findViewById(R.id.txt_name);
            h.imageView = (ImageView) view.findViewById(R.id.icon_img);
            // The Holder caches both child lookups so recycled rows skip findViewById.
            view.setTag(h);
        } else {
            view = convertView;
        }

        String name = mItems[position];

        Holder hHolder = (Holder) view.getTag();
        hHolder.name.setText(name);

        // The icon is set in both branches because a recycled row may still show the other icon
        // from its previous position.
        if (mSelectIndex == position)
        {
            hHolder.imageView.setImageResource(R.drawable.choose);
        }
        else
        {
            hHolder.imageView.setImageResource(R.drawable.unchoose);
        }

        return view;
    }

    /**
     * Per-row cache of the two child views, stored as the row view's tag.
     */
    private static class Holder {
        TextView name;
        ImageView imageView;
    }
}
