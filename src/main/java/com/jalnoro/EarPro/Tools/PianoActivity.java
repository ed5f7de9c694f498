/*
 * Shows one or two horizontally scrolling PianoLayout keyboards that fill the screen below the
 * title bar. onCreate measures the available height. onResume calls initPiano each time the screen
 * comes back, so a piano_number change made in PianoSettingActivity takes effect on return.
 * initPiano replaces the contents of both scroll views, then scrolls each one to its keyboard's
 * mScrollWidth in a posted Runnable.
 */
package com.jalnoro.EarPro.Tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.Piano.PianoLayout;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.selnevo.support.ui.utils.ResourceUtils;

public class PianoActivity extends BaseActivity implements View.OnClickListener{

    private PianoLayout mPianoLayout;
    private PianoLayout mPianoLayout2;

    private HorizontalScrollView mScrollView, mScrollView2;

    /**
     * Screen height minus the title bar height; a single keyboard takes all of it, and two
     * keyboards take half each.
     */
    private int mOnePianoHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        int height = ScreenUtil.gitScreenHeight(this);

        mScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        mScrollView2 = (HorizontalScrollView) findViewById(R.id.scrollview2);

        mOnePianoHeight = height - (int) getResources().getDimension(R.dimen.title_height);

        // Both this right button and the txt_right case in onClick open PianoSettingActivity.
        enableRightButton(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(PianoActivity.this, PianoSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.piano);
    }

    @Override
    public void onResume() {
        super.onResume();
        initPiano();
        if (mPianoLayout != null) {
            mPianoLayout.setVisible();
        }
        if (mPianoLayout2 != null) {
            mPianoLayout2.setVisible();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                startActivity(new Intent(this, PianoSettingActivity.class));
                break;
        }
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent e) {
        return false;
    }

    private void initPiano() {
        // HorizontalScrollView accepts only one child, so the old keyboards are removed before new
        // ones are added; without this the next addView would throw.
        mScrollView.removeAllViews();
        mScrollView2.removeAllViews();

        // A piano_number of 1 gives two stacked keyboards of half height each; any other value
        // shows one full-height keyboard and hides the second scroll view.
        if (SettingUtil.getInt("piano_number") == 1) {
            mPianoLayout = new PianoLayout(this, null, mOnePianoHeight / 2);
            mScrollView.addView(mPianoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Posted so the scroll to mScrollWidth runs after the new keyboard has been added, not
            // during this call.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(mPianoLayout.mScrollWidth, 300);
                }
            });
            mScrollView2.setVisibility(View.VISIBLE);
            mPianoLayout2 = new PianoLayout(this, null, mOnePianoHeight / 2);
            mScrollView2.addView(mPianoLayout2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView2.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView2.scrollTo(mPianoLayout2.mScrollWidth, 300);
                }
            });
        } else {
            mPianoLayout = new PianoLayout(this, null, mOnePianoHeight);
            mScrollView.addView(mPianoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(mPianoLayout.mScrollWidth, 300);
                }
            });
            mScrollView2.setVisibility(View.GONE);
        }
    }
}
