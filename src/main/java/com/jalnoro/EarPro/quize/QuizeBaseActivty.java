/*
 * Base for quiz screens that keep statistics through ResultUtil under a count type. Every counter
 * helper does nothing, and getHitMax returns 0, while mCountType is -1. setMaxHit compares the
 * current streak mMaxHit with the stored best, records a new best when it is higher, and writes
 * both values into whichever hit TextViews are set.
 */
package com.jalnoro.EarPro.quize;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;

public class QuizeBaseActivty extends BaseActivity {
    protected TextView mCurHitView;
    protected TextView mMaxHitView;
    /**
     * -1 turns off every ResultUtil call in this class.
     */
    protected int mCountType = -1;
    /**
     * The current streak, shown through cur_hit and compared with the stored best.
     */
    protected int mMaxHit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void addTotal() {
        if (mCountType != -1) {
            ResultUtil.addTotal(mCountType);
        }
    }

    protected void addRightTotal() {
        if (mCountType != -1) {
            ResultUtil.addRightTotal(mCountType);
        }
    }

    protected void addHitMax() {
        if (mCountType != -1) {
            ResultUtil.addHitMax(mCountType);
        }
    }


    protected int getHitMax() {

        if (mCountType != -1) {
            return ResultUtil.getHitMax(mCountType);
        } else {
            return 0;
        }

    }

    protected void setMaxHit() {

        int maxHit = 0;

        int hi = getHitMax();

        // Strictly greater, so a streak equal to the stored best records nothing. For example,
        // stored 5 and mMaxHit 7 shows 7 as the best and calls addHitMax, while mMaxHit 5 shows
        // the stored 5.
        if (mMaxHit > hi) {
            maxHit = mMaxHit;
            addHitMax();
        } else {
            maxHit = hi;
        }

        if (mMaxHitView != null) {
            String temp = getResources().getString(R.string.max_hit);
            // Fills the max_hit resource text with the number through String.format.
            mMaxHitView.setText(String.format(temp, maxHit));
        }

        if (mCurHitView != null) {
            String temp = getResources().getString(R.string.cur_hit);
            mCurHitView.setText(String.format(temp, mMaxHit));
        }
    }

}
