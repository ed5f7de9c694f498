/*
 * Writes the short name of each of the 52 white keys, centered under its key, in the strip that
 * PianoLayout places along the bottom of the keyboard. It picks notes with the same isBaseGamut
 * walk as KeyBoardLayout, so each label matches its key.
 */
package com.jalnoro.EarPro.Piano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoro.EarPro.utils.MyPaint;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class NoteView extends View {
	private int mWidth;
	private int mHeight;
	private MyPaint mMyPaint;

	public NoteView(Context context, AttributeSet attrs, int width, int height) {
		super(context, attrs);

		mWidth = width;
		mHeight = height;
		mMyPaint = new MyPaint();
		mMyPaint.setTextSize(width / 3);
		mMyPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		BasicNote[] allNoates = BasicNoteData.getAllNotes();
		
		Paint.FontMetricsInt fontMetrics = mMyPaint.getFontMetricsInt();
		int baseline = (mHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
		int temp_index = 0;
		for (int i = 0; i < 52; i++) {
			while (!allNoates[temp_index].isBaseGamut()) temp_index ++;
			// Key center: with width 30, the label for the third key (i=2) is drawn at x=75.
			int left = i * mWidth + mWidth / 2;
			mMyPaint.setTextAlign(Align.CENTER);
			canvas.drawText(allNoates[temp_index].getSimpleName(), left, baseline, mMyPaint);
			temp_index ++;
		}
	}

}
