package com.jalnoro.EarPro.quize.Interval;

import android.content.Context;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.IndexStringUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

import java.util.ArrayList;

/**
 * Builds and plays chain questions; the current notes and answers live in static fields shared
 * between reset, play and getResultStr.
 */
public class CIntervalRegoUtil {

    public static final int LOW_DEFAULT = 24;
    public static final int HIGH_DEFAULT = 63;

    public static int mLow = LOW_DEFAULT;
    public static int mHigh = HIGH_DEFAULT;

    public static BasicNote mNotes[];
    public static int mResults[];


    public static void play(final Context context) {
        boolean isAddStan = SettingUtil.getBoolean("interval_reco_is_add_standard");
        PlayThreadController.play(new PlayThread(context, mNotes).setAddStandard(isAddStan));
    }


    public static int[] reset(Context context, ArrayList<IntervalData> mList) {

        int count = SettingUtil.getInt("cinterval_count", 1) + 2;
        int interval;
        mResults = new int[count];
        // One more note than intervals: note 0 is the start, each interval adds a note.
        mNotes = new BasicNote[count + 1];

        int base = RandomNumberUtil.getRandomNumberBetween(mLow, mHigh);
        mNotes[0] = BasicNoteData.getAllNotes()[base];
        // The steps' range, widened to the first note's range, so that a chain starting outside
        // (24, 63) can't walk off the note table.
        int low = Math.min(mLow, LOW_DEFAULT);
        int high = Math.max(mHigh, HIGH_DEFAULT);
        for (int i = 0; i < count; i++) {
            // A negative flag means a downward step; its magnitude indexes the enabled list.
            int flag = RandomNumberUtil.getRandomNumberUpDowm(mList.size());
            interval = mList.get(Math.abs(flag)).mInteval;
            if (flag < 0) {
                interval = -interval;
            }

            // If the step would leave the open range (low, high), it is mirrored in the other
            // direction instead, e.g. base 60 with +5 goes to 55.
            if ((base + interval > low) && (base + interval < high)) {
                mNotes[i + 1] = BasicNoteData.getAllNotes()[base + interval];
                base += interval;
            } else {
                mNotes[i + 1] = BasicNoteData.getAllNotes()[base - interval];
                base -= interval;
            }
            // Only the size is recorded, matching how the quiz compares answers.
            mResults[i] = Math.abs(interval);
        }

        int speed = SpeedUtil.getRightSpeed("interval_reco_speed", 4);
        // Copies, so the shared note table keeps its own speed for the other screens.
        for (int i = 0; i < mNotes.length; i++) {
            mNotes[i] = new BasicNote(mNotes[i], 4, speed);
        }
        return mResults;
    }

    public static String getResultStr() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mNotes.length; i++) {
            buffer.append(IndexStringUtil.getStr(R.string.answer_note_index, i + 1));
            buffer.append(mNotes[i].getName());
            buffer.append("\n");
        }
        return buffer.toString();
    }

}
