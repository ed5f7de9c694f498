/*
 * A title bar that shows a title text and an optional right-hand button whose look comes from a
 * background resource. It is set up from TitleBar attributes, or later through setRightImg and
 * hideRightBtn.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class TitleLayout extends RelativeLayout {

    private RelativeLayout mTopView;
    public TextView mTxtTitle;
    private TextView mTxtRight;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        mTxtTitle = (TextView) mTopView.findViewById(R.id.txt_title);
        mTxtRight = (TextView) mTopView.findViewById(R.id.txt_right);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TitleBar);
        // TitleBar attributes by index: 0 is the title text, 1 whether the right button shows, 2
        // its background; an id of 0 means absent.
        int leftId = a.getResourceId(0, 0);
        if(leftId > 0) {
            mTxtTitle.setText(leftId);
        }

        boolean showRight = a.getBoolean(1, false);
        if(showRight) {
            mTxtRight.setVisibility(View.VISIBLE);
        }

        int rightId = a.getResourceId(2, 0);
        if(rightId > 0) {
            mTxtRight.setBackgroundResource(rightId);
        }

    }

    /**
     * Always shows the button; a non-positive id keeps its current background.
     */
    public void setRightImg(int bmpId) {
        mTxtRight.setVisibility(View.VISIBLE);
        if(bmpId > 0) {
            mTxtRight.setBackgroundResource(bmpId);
        }
    }

    public void hideRightBtn() {
        // INVISIBLE keeps the button's space, so the surrounding layout does not change.
        mTxtRight.setVisibility(View.INVISIBLE);
    }
}
