/*
 * Builds the key strip by hand inside a FrameLayout. Each key is a TextView whose left margin is
 * exactly one key wider than the previous key's. A key's tag holds its index among the 88 notes. A
 * click moves the pressed background to that key and passes its index on, so only one key ever
 * looks pressed.
 */
package com.jalnoro.EarPro.Staff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.selnevo.support.ui.utils.ViewUtils;

/**
 * 音高选择条：钢琴的52个白键排成一行，点一个键选中它，升降由输入面板另加
 */
public class NotesLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Receives an index into BasicNoteData.getAllNotes() that always names a base-gamut note,
     * since only those keys are created.
     */
    public interface OnKeySelect {
        void onSelect(int key);
    }

    /**
     * 初始滚动位置：中央C前留三个键
     */
    public int mScrollWidth;
    private OnKeySelect mOnKeySelect;
    private View mSelectedKey;

    public NotesLayout(Context context, AttributeSet attrs, OnKeySelect onKeySelect) {
        super(context, attrs);
        mOnKeySelect = onKeySelect;

        // Each key is a fixed 40 × 44 dp. Keys sit side by side only because each margin grows by
        // exactly one width.
        int width = ViewUtils.dip2px(context, 40);
        int height = ViewUtils.dip2px(context, 44);
        BasicNote[] allNotes = BasicNoteData.getAllNotes();
        int left = 0;
        for (int i = 0; i < BasicNoteData.NOTE_NUMBER; i++) {
            if (!allNotes[i].isBaseGamut()) {
                continue;
            }
            TextView key = new TextView(context);
            key.setTag(i);
            key.setText(allNotes[i].getSimpleName());
            key.setGravity(Gravity.CENTER);
            key.setBackgroundResource(R.drawable.white_up);
            LayoutParams params = new LayoutParams(width, height);
            params.setMargins(left, 0, 0, 0);
            key.setLayoutParams(params);
            key.setOnClickListener(this);
            addView(key);
            // 默认选中中央C，与StaffInputLayout的默认音一致
            if (i == 39) {
                // Index 39 is middle C when A0 is 0 and A4 is 48. It starts selected, and
                // mScrollWidth is set to its left edge less three key widths.
                select(key);
                mScrollWidth = left - width * 3;
            }
            left += width;
        }
    }

    private void select(View key) {
        // Null only before the first selection; after that the previous key is released before the
        // new one is pressed.
        if (mSelectedKey != null) {
            mSelectedKey.setBackgroundResource(R.drawable.white_up);
        }
        key.setBackgroundResource(R.drawable.white_down);
        mSelectedKey = key;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the note index when the key was built, so this cast holds for every
        // key.
        int key = (Integer) v.getTag();
        select(v);
        mOnKeySelect.onSelect(key);
    }
}
