/*
 * Keeps the current melody question in static state and plays it. reset must run before play or
 * playMy, because both read mMelodyData. reset draws a random melody from R.array.melodies at the
 * chosen overall speed, writes its difficulty (plus the melody name when the language is not
 * English) to a TextView, and returns the expected answers. playMy rebuilds a guess as BasicNotes
 * that use the current melody's durations and speed.
 */
package com.jalnoro.EarPro.melody;

import android.content.Context;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.LanguageUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class MelodyUtil {
	public static int RANDOM = -1;

	public static MelodyData mMelodyData;
	public static int mTotleSpeed = MelodyNote.TOTAL_SPEED_MIDDLE;

	public static void play(Context mContext) {
		PlayThreadController.play(new PlayThread(mContext, mMelodyData.getPlayNotes()));
	}

	public static int[] reset(Context mContext, TextView mTxtName) {
		mMelodyData = MelodyData.getRandomDatas(mContext, R.array.melodies,mTotleSpeed);

		int strID = -1;
		if (mMelodyData.getDifficult() == 0) {
			strID = R.string.quiz_melody_difficult_0;
		} else if (mMelodyData.getDifficult() == 1) {
			strID = R.string.quiz_melody_difficult_1;
		} else if (mMelodyData.getDifficult() == 2) {
			strID = R.string.quiz_melody_difficult_2;
		}
		
		String showStr ;
		if(LanguageUtil.isEnglish()){
			showStr = mContext.getResources().getString(strID) ;
		}
		else{
			showStr = "《" + mMelodyData.getName() + "》片段 " + mContext.getResources().getString(strID);
		}
		
		mTxtName.setText(showStr);

		return mMelodyData.getCurResults();
	}

	public static void playMy(Context mContext, int[] myLevel) {
		BasicNote[] data = new BasicNote[myLevel.length];
		for (int i = 0; i < data.length; i++) {
			// Negative entries, such as -1 for unset notes, leave a null slot; myLevel can be no
			// longer than getCurTimes(), which is indexed with the same i.
			if (myLevel[i] >= 0) {
				data[i] = new BasicNote(BasicNoteData.getAllNotes()[myLevel[i]], mMelodyData.getCurTimes()[i], mMelodyData.getSpeed());
			}
		}
		PlayThreadController.play(new PlayThread(mContext, data));
	}
}
