/*
 * Shows a melody as a grid of note cells, one per MelodyNote, drawing each note's base number,
 * up/down mark and octave dots. In question mode every cell gets the plain background; otherwise
 * the cell at the select index gets the highlighted one. The owner sets the notes and the
 * selection through the setters, then calls notifyDataSetChanged to redraw.
 */
package com.jalnoro.EarPro.melody;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class MelodyAdapter extends BaseAdapter {
    private MelodyNote[] mCurMelodyData;

    private Context mContext;
    private boolean mIsQuestion;
    /**
     * -1 means no cell is highlighted.
     */
    private int mSelectIndex = -1;

    public MelodyAdapter(Context context, boolean isQuestion) {
        mContext = context;
        mIsQuestion = isQuestion;
    }

    public void setSelectIndex(int selecIndex) {
        mSelectIndex = selecIndex;
    }
    
    @Override
    public int getCount() {
        // There are zero cells until setMelodyData is called, so getView is only asked for rows
        // once data exists.
        return mCurMelodyData == null ? 0 : mCurMelodyData.length;
    }

    @Override
    public Object getItem(int position) {
        return mCurMelodyData == null ? null : mCurMelodyData[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        MelodyNote melodyItem = mCurMelodyData[index];

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quiz_guess_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Question mode ignores mSelectIndex entirely.
        if(mIsQuestion){
            convertView.setBackgroundResource(R.drawable.exercise_button_2);
        }else if(index != mSelectIndex){
            convertView.setBackgroundResource(R.drawable.exercise_button_2);
        }else{
            //index==selectIndex为选中
            convertView.setBackgroundResource(R.drawable.answer_content_bg2);
        }

        // A base note of -1 means not yet entered and shows "?".
        if (melodyItem.getBaseNote() == -1) {
            holder.mainTxt.setText("?");
        } else {
            holder.mainTxt.setText(String.valueOf(melodyItem.getBaseNote()));
        }
        // An up/down value of 0 hides the mark; 1 and -1 show the up and down labels.
        if (melodyItem.getUpOrDown() == 0) {
            holder.noteTxt.setVisibility(View.INVISIBLE);
        } else {
            holder.noteTxt.setVisibility(View.VISIBLE);

            if (melodyItem.getUpOrDown() == 1) {
                holder.noteTxt.setText(R.string.quiz_melody_up);
            } else if (melodyItem.getUpOrDown() == -1) {
                holder.noteTxt.setText(R.string.quiz_melody_down);
            }
        }
        // The level decides how many octave dots show: 0 shows none, -1 one low, -2 both low, 1
        // one high and 2 both high. Each of these branches sets all four images because a recycled
        // cell may still carry another note's dots.
        if (melodyItem.getLevel() == 0) {
            holder.high2Img.setVisibility(View.INVISIBLE);
            holder.high1Img.setVisibility(View.INVISIBLE);
            holder.low1Img.setVisibility(View.INVISIBLE);
            holder.low2Img.setVisibility(View.INVISIBLE);
        } else if (melodyItem.getLevel() == -1) {
            holder.high2Img.setVisibility(View.INVISIBLE);
            holder.high1Img.setVisibility(View.INVISIBLE);
            holder.low1Img.setVisibility(View.VISIBLE);
            holder.low2Img.setVisibility(View.INVISIBLE);
        } else if (melodyItem.getLevel() == -2) {
            holder.high2Img.setVisibility(View.INVISIBLE);
            holder.high1Img.setVisibility(View.INVISIBLE);
            holder.low1Img.setVisibility(View.VISIBLE);
            holder.low2Img.setVisibility(View.VISIBLE);
        } else if (melodyItem.getLevel() == 1) {
            holder.high2Img.setVisibility(View.INVISIBLE);
            holder.high1Img.setVisibility(View.VISIBLE);
            holder.low1Img.setVisibility(View.INVISIBLE);
            holder.low2Img.setVisibility(View.INVISIBLE);
        } else if (melodyItem.getLevel() == 2) {
            holder.high2Img.setVisibility(View.VISIBLE);
            holder.high1Img.setVisibility(View.VISIBLE);
            holder.low1Img.setVisibility(View.INVISIBLE);
            holder.low2Img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Stores the array reference, so later edits to its notes show after notifyDataSetChanged.
     */
    public void setMelodyData(MelodyNote[] curMelodyData) {
        mCurMelodyData = curMelodyData;
    }

    /**
     * Caches a cell's child views in the view's tag so recycled cells skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public final TextView mainTxt;
        public final TextView noteTxt;
        public final ImageView high2Img;
        public final ImageView high1Img;
        public final ImageView low1Img;
        public final ImageView low2Img;

        public ViewHolder(View view) {
            mainTxt = (TextView) view.findViewById(R.id.main);
            high2Img = (ImageView) view.findViewById(R.id.high_2);
            high1Img = (ImageView) view.findViewById(R.id.high_1);
            low1Img = (ImageView) view.findViewById(R.id.low_1);
            low2Img = (ImageView) view.findViewById(R.id.low_2);
            noteTxt = (TextView) view.findViewById(R.id.note_txt);
        }
    }
}
