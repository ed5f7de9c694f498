/*
 * Draws a label for each of seven octave registers in a strip across the top of the piano, each
 * centered over its octave on a translucent white rounded box. Positions come from the white-key
 * width passed in, so the labels line up with the keys laid out by KeyBoardLayout.
 */
package com.jalnoro.EarPro.Piano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MyPaint;

public class GroupView extends View {
	private Context mContext;
	private int mWidth;
	private int mHeight;
	private MyPaint mMyPaint = new MyPaint();
	private MyPaint mRectPaint = new MyPaint();
	private RectF mRect = new RectF();
	
	public GroupView(Context context, AttributeSet attrs, int width, int height) {
		super(context, attrs);
		mContext = context;
		mWidth = width;
		mHeight = height;
		
		// The text size is a third of the key width, so labels scale with the keyboard.
		mMyPaint.setTextSize(width / 3);
		mMyPaint.setColor(Color.BLACK);
		
		mRectPaint.setColor(Color.argb(170, 255, 255, 255));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint.FontMetricsInt fontMetrics = mMyPaint.getFontMetricsInt();
		// Offsets the baseline so the font's box is vertically centered in the strip height.
		int baseline = (mHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

		// 绘画音区
		for (int i=0;i<7;i++){
			String tempStr = "";
			switch (i) {
			case 0:
				tempStr = mContext.getString(R.string.contra);
				break;
			case 1:
				tempStr = mContext.getString(R.string.great_octave);
				break;
			case 2:
				tempStr = mContext.getString(R.string.small);
				break;
			case 3:
				tempStr = mContext.getString(R.string.small_1);
				break;
			case 4:
				tempStr = mContext.getString(R.string.small_2);
				break;
			case 5:
				tempStr = mContext.getString(R.string.small_3);
				break;
			case 6:
				tempStr = mContext.getString(R.string.small_4);
				break;
			}

			// Center of octave i: skip two white keys, then seven keys per octave, then half an
			// octave; with width 30, i=0 gives 60+0+105=165 and i=1 gives 375.
			int left = mWidth * 2 + mWidth * 7 * i + (int) (mWidth * 3.5);
			
			// The box is the text width plus 8 px of padding and spans the full strip height.
			int centerW = (int)mMyPaint.measureText(tempStr) + 8;
			
			mRect.set((int)(left - centerW * 0.5), 0, (int)(left + centerW * 0.5), mHeight);
			canvas.drawRoundRect(mRect, 15, 15, mRectPaint);
			
			mMyPaint.setTextAlign(Align.CENTER);
			canvas.drawText(tempStr, left, baseline, mMyPaint);
		}

	}

}
