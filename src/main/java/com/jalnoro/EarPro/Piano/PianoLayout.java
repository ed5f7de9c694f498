/*
 * Stacks the keyboard, a bottom strip of note names and a top strip of register labels in one
 * FrameLayout, each as wide as the 52 white keys. The key width is derived from the given height
 * and the "piano_screen_number" setting. setVisible then shows or hides the two label strips
 * according to the settings; it has to be called to apply them, because the constructor leaves
 * both strips visible.
 */
package com.jalnoro.EarPro.Piano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoro.EarPro.utils.SettingUtil;

public class PianoLayout extends FrameLayout{

	private int mHeight;

	public int mScrollWidth; // 22个白键的宽度
	private int mWidth;
	private int mTotleWidth; // 白键，白键总长度
	private KeyBoardLayout keyBoardLayout;
	NoteView mNoteView;
	GroupView mGroupView;

	public PianoLayout(Context context, AttributeSet attrs, int height) {
		super(context, attrs);
		this.mHeight = height;

		int screenNumber = SettingUtil.getInt("piano_screen_number", 1);
		if (screenNumber == 0){
			// Larger denominators give narrower keys, so more keys fit on screen: a height of 700
			// gives widths of 157, 128 and 89 for settings 0, 1 and 2.
			mWidth = (int)(mHeight * 128.0 / 570.0);
		}
		else if (screenNumber == 1){
			mWidth = (int)(mHeight * 128.0 / 700.0);
		}
		else if (screenNumber == 2){
			mWidth = (int)(mHeight * 128.0 / 1000.0);
		}

		// The width of 22 white keys is exposed for callers that scroll the keyboard.
		mScrollWidth = mWidth * 22;
		
		keyBoardLayout = new KeyBoardLayout(context, attrs, mWidth, height);
		mTotleWidth = keyBoardLayout.mTotalWidth;
		
		LayoutParams paramsKB = new LayoutParams(mTotleWidth, height);
		paramsKB.setMargins(0, 0, 0, 0);
		keyBoardLayout.setLayoutParams(paramsKB);
		addView(keyBoardLayout);

		mNoteView = new NoteView(context, attrs, mWidth, (int) (height * 0.1f));
		LayoutParams paramsNameShow = new LayoutParams(mTotleWidth, (int) (height * 0.1f));
		// A top margin of 0.9 times the height places the name strip in the bottom tenth; the
		// group strip sits in the top tenth, and both are added after the keyboard so they draw
		// over it.
		paramsNameShow.setMargins(0, (int) (height * 0.9f), 0, 0);
		mNoteView.setLayoutParams(paramsNameShow);
		addView(mNoteView);
		
		mGroupView = new GroupView(context, attrs, mWidth, (int) (height * 0.1f));
		LayoutParams paramsGroupShow = new LayoutParams(mTotleWidth, (int) (height * 0.1f));
		paramsGroupShow.setMargins(0, 0, 0, 0);
		mGroupView.setLayoutParams(paramsGroupShow);
		addView(mGroupView);
	}

	public void setVisible(){
		// A setting value of 0 shows the strip; any other value removes it from layout with GONE.
		if (SettingUtil.getInt("piano_name_show") == 0) mNoteView.setVisibility(View.VISIBLE);
		else mNoteView.setVisibility(View.GONE);

		if (SettingUtil.getInt("piano_group_show") == 0) mGroupView.setVisibility(View.VISIBLE);
		else mGroupView.setVisibility(View.GONE);
	}
}
