/*
 * Puts the FAQ entries into list rows. The list is built once in the constructor, its size is the
 * row count, and getView fills a result_list_item row with the question in txt_title and the
 * answer in txt_content.
 */
package com.jalnoro.EarPro.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {

    ArrayList<Question> mQuestionList;

    Context mContext;
    LayoutInflater mInflater;

    public QuestionListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mQuestionList = Question.getAllQuestion();
    }

    @Override
    public int getCount() {
        return mQuestionList.size();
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
        // convertView is ignored, so every call inflates a new row. The positions have no matching
        // item objects or ids, since getItem returns null and getItemId returns 0.
        View view = mInflater.inflate(R.layout.result_list_item, null);
        ((TextView)view.findViewById(R.id.txt_content)).setText(mQuestionList.get(position).mAnswer);
        ((TextView)view.findViewById(R.id.txt_title)).setText(mQuestionList.get(position).mQuestion);
        return view;
    }
}
