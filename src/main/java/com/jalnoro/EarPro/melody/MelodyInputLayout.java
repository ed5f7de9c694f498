/*
 * Provides a custom keypad view that turns button taps into calls on an OnKeyClick listener. The
 * seven number buttons report their digit through baseNoteClick. The up, down, high, low, back,
 * done, previous and next buttons report the matching constant through controlCilck. Taps before
 * setKeyListener is called are dropped.
 */
package com.jalnoro.EarPro.melody;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoro.EarPro.R;

public class MelodyInputLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Key codes passed to controlCilck. Receivers switch on these values, so each one must stay
     * distinct.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int HIGHER = 2;
    public static final int LOWER = 3;
    public static final int BACK = 4;
    public static final int DONE = 5;
    public static final int PRE = 6;
    public static final int NEXT = 7;
    

    private RelativeLayout mTopView;
    
    private OnKeyClick mIOnKeyClick;

    /**
     * Two channels keep number input apart from the editing and navigation keys.
     */
    public interface OnKeyClick {
        void baseNoteClick(int key);
        void controlCilck(int key);
    }

    /**
     * The only constructor takes an AttributeSet, the form used when the view is inflated from
     * XML.
     */
    public MelodyInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    
    public void setKeyListener(OnKeyClick keyClick){
    	mIOnKeyClick = keyClick;
    }

    private void initViews(Context cx, AttributeSet attrs) {
        // inflate with a non-null root attaches the layout to this view and returns that root.
        // mTopView is therefore this layout itself, and the buttons are its descendants.
        mTopView = (RelativeLayout) LayoutInflater.from(cx).inflate(R.layout.melody_input_layout, this);
        
        mTopView.findViewById(R.id.btn_1).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_2).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_3).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_4).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_5).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_6).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_7).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_up).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_down).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_high).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_low).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_back).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_done).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_pre).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored. Ids that the switch does not list reach the
        // default branch and do nothing.
        if(mIOnKeyClick != null){
            switch (v.getId()) {
                // Number buttons pass their digit, 1 to 7, as the base note.
                case R.id.btn_1:
                	mIOnKeyClick.baseNoteClick(1);
                    break;
                case R.id.btn_2:
                	mIOnKeyClick.baseNoteClick(2);
                    break;
                case R.id.btn_3:
                	mIOnKeyClick.baseNoteClick(3);
                    break;
                case R.id.btn_4:
                	mIOnKeyClick.baseNoteClick(4);
                    break;
                case R.id.btn_5:
                	mIOnKeyClick.baseNoteClick(5);
                    break;
                case R.id.btn_6:
                	mIOnKeyClick.baseNoteClick(6);
                    break;
                case R.id.btn_7:
                	mIOnKeyClick.baseNoteClick(7);
                    break;
                case R.id.btn_up:
                	mIOnKeyClick.controlCilck(UP);
                    break;
                case R.id.btn_back:
                	mIOnKeyClick.controlCilck(BACK);
                    break;

                case R.id.btn_down:
                	mIOnKeyClick.controlCilck(DOWN);
                    break;
                case R.id.btn_high:
                	mIOnKeyClick.controlCilck(HIGHER);
                    break;
                case R.id.btn_low:
                	mIOnKeyClick.controlCilck(LOWER);
                    break;

                case R.id.btn_pre:
                	mIOnKeyClick.controlCilck(PRE);
                    break;

                case R.id.btn_done:
                	mIOnKeyClick.controlCilck(DONE);
                    break;
                case R.id.btn_next:
                	mIOnKeyClick.controlCilck(NEXT);
                    break;
                default:
                    break;
            }
        }
    }
}
