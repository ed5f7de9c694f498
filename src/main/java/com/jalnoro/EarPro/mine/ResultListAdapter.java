/*
 * Lists one row for each result slot from 0 to ResultUtil.LENGTH minus one. For each position,
 * getView reads the total and correct counts from ResultUtil, works out a whole-number percentage,
 * and fills a result_list_item row with the slot's name and the formatted counts.
 */
package com.jalnoro.EarPro.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class ResultListAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;

    public ResultListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ResultUtil.LENGTH;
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

        View view = mInflater.inflate(R.layout.result_list_item, null);

        int total = ResultUtil.getTotal(position);
        int right = ResultUtil.getRightTotal(position);
        // Integer division truncates the percentage, so 7 right out of 9 gives 700 / 9 = 77. A
        // total of 0 gives 0 rather than dividing by zero.
        int rate = total == 0 ? 0 : right * 100 / total;

        ((TextView)view.findViewById(R.id.txt_content)).setText(
                String.format(mContext.getString(R.string.reult_string), total, right, rate));
        ((TextView)view.findViewById(R.id.txt_title)).setText(ResultUtil.getName(mContext, position));
        return view;
    }
}
