/*
 * Builds a piano keyboard of 52 white and 36 black key views inside one FrameLayout, placing each
 * view by its left margin, and plays a note while a key is held. Each key view carries its
 * BasicNote as its tag, and onTouch reads that tag to swap the pressed drawable and start a
 * PlayThread. The thread is kept in mThreadHashMap under the note index, so the matching release
 * or a repeated press can stop it.
 */
package com.jalnoro.EarPro.Piano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.HashMap;

public class KeyBoardLayout extends FrameLayout implements View.OnTouchListener{
	public int mTotalWidth;
	public int mWhiteWidth;
	public int mBlackWidth;
	private Context mContext;
	public int mWhiteHeight;
	public int mBlackHeight;
	private HashMap<Integer, PlayThread> mThreadHashMap = new HashMap<Integer, PlayThread>();
	
	public KeyBoardLayout(Context context, AttributeSet attrs, int width, int height) {
		super(context, attrs);
		mContext = context;
		
		mWhiteHeight = height;
		mWhiteWidth = width;
		mTotalWidth = (int) (52.0 * mWhiteWidth);
		BasicNote[] allNoates = BasicNoteData.getAllNotes();
		
		int temp_index = 0;
		// 画白键
		for (int i=0;i<52;i++){
			TextView textView = new TextView(mContext);
			while (!allNoates[temp_index].isBaseGamut()) temp_index ++;
			textView.setTag(allNoates[temp_index]);
			temp_index ++;
			
			textView.setBackgroundResource(R.drawable.white_up);
			LayoutParams params = new LayoutParams(mWhiteWidth, mWhiteHeight);
			params.setMargins(i * mWhiteWidth, 0, 0, 0);
			textView.setLayoutParams(params);
			textView.setOnTouchListener(this);
			addView(textView);
		}
		
		// 画黑键
		mBlackWidth = (int)(mWhiteWidth * 111.0 / 128.0);
		// Black keys keep fixed proportions of the white key, 111/128 of its width and 347/570 of
		// its height.
		mBlackHeight =(int)(mWhiteHeight * 347.0 / 570.0);
		// The first black key is centered on the boundary between the first two white keys.
		int blackLeft = mWhiteWidth - mBlackWidth / 2;
		temp_index = 0;
		for (int i=0;i<36;i++){
			TextView keyBlackImageView = new TextView(mContext);
			while (allNoates[temp_index].isBaseGamut()) temp_index ++;
			keyBlackImageView.setTag(allNoates[temp_index]);
			temp_index ++;
			
			keyBlackImageView.setBackgroundResource(R.drawable.black_up);
			LayoutParams params = new LayoutParams(mBlackWidth, mBlackHeight);
			params.setMargins(blackLeft, 0, 0, 0);
			
			// 没有黑键的位置多跳过一个白键
			if (i % 5 == 0 || (i-2) % 5 == 0) blackLeft += mWhiteWidth;
			blackLeft += mWhiteWidth;
			
			keyBlackImageView.setLayoutParams(params);
			keyBlackImageView.setOnTouchListener(this);
			// Black keys are added after all white keys, so they are drawn on top of them and
			// receive touches first where they overlap.
			addView(keyBlackImageView);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK; 
		BasicNote noteData = (BasicNote)v.getTag();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (noteData.isBaseGamut()) v.setBackgroundResource(R.drawable.white_down);
				else v.setBackgroundResource(R.drawable.black_down);
				
				// Stopping any thread already stored for this note keeps the map from losing track
				// of it when a new thread replaces it.
				stopPlay(noteData);

				PlayThread play = new PlayThread(mContext, noteData, false, false);
				PlayThreadController.play(play, false);
				mThreadHashMap.put(noteData.mIndex, play);
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (noteData.isBaseGamut()) v.setBackgroundResource(R.drawable.white_up);
				else v.setBackgroundResource(R.drawable.black_up);
				
				// The stop uses the "piano_tenuto" setting, with a default of 2.
				stopPlay(noteData);
				break;
			default:
				break;
		}
		// Returning true consumes the down event, so this view also receives the following up or
		// cancel.
		return true;
	}
	
	private void stopPlay(BasicNote noteData){
		if (mThreadHashMap.containsKey(noteData.mIndex)){
			PlayThread play = mThreadHashMap.remove(noteData.mIndex);
			if (play != null) play.stopPlayQuick(SettingUtil.getInt("piano_tenuto", 2));
		}
	}
}
