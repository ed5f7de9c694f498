/*
 * Builds and plays interval-recognition questions from two notes kept in the shared static mNotes
 * array. reset reads the range, direction and speed settings, picks a random root and a random
 * interval from the caller's list, stores both notes, and renders them into a combined WAV through
 * generateWav. play then hands the notes, or the raw sounds, to PlayThreadController according to
 * the playback mode and the loop setting. getResultStr and isRightAnswer read the same array, so
 * reset must run before play, getResultStr or isRightAnswer, because until then both slots are
 * null.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.WavUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

import java.util.ArrayList;

public class IntervalRegoUtil {
    /**
     * Slot 0 holds the root note and slot 1 the interval note. Every reset replaces both, and
     * every other method here reads them.
     */
    public static BasicNote[] mNotes = new BasicNote[2];

    // 播放模式: 单音, 和声, 全部
    public static int MODE_SINGLE = 0;
    public static int MODE_TOGETHER = 1;
    public static int MODE_ALL = 2;

    // 音程方向: 上下行, 上行, 下行
    public static int MODE_UP_DOWN = 0;
    public static int MODE_UP = 1;
    public static int MODE_DOWN = 2;

    /**
     * These are the standard-range bounds, used when interval_range_mode is 0. They are indexes
     * into BasicNoteData.getAllNotes().
     */
    public static final int LOW_STAN_DEFAULT = 27;
    public static final int HIGH_STAN_DEFAULT = 63;

    /**
     * These are the custom-range bounds, used when interval_range_mode is 1.
     */
    public static final int LOW_DEFAULT = 24;
    public static final int HIGH_DEFAULT = 63;

    /**
     * Uses the stored interval_mode setting as the playback mode.
     */
    public static void play(Context mContext) {
        int mode = SettingUtil.getInt("interval_mode");
        play(mContext, mode);
    }

    /**
     * Each mode builds one PlayThread. Single passes the two stored notes, together passes
     * BasicNote.getRawLong(), and all passes BasicNote.getNoteAndRaw(mNotes). Without looping,
     * together also turns off stop-by-time and all sets an open end. With looping, each of the
     * three is marked endless instead. A mode outside 0 to 2 plays nothing.
     */
    public static void play(Context mContext, int mode) {
        boolean isAddStan = SettingUtil.getBoolean("interval_reco_is_add_standard");
        boolean isLoop = SettingUtil.getBoolean("interval_reco_is_loop");

        if (!isLoop) {
            if (mode == MODE_SINGLE) {
                PlayThreadController.play(new PlayThread(mContext, mNotes).setAddStandard(isAddStan));
            } else if (mode == MODE_TOGETHER) {
                PlayThreadController.play(new PlayThread(mContext, BasicNote.getRawLong()).setAddStandard(isAddStan).setStopByTime(false));
            } else if (mode == MODE_ALL) {
                PlayThreadController.play(new PlayThread(mContext, BasicNote.getNoteAndRaw(mNotes)).setAddStandard(isAddStan).setIsOpenEnd(true));
            }

        } else {
            if (mode == MODE_SINGLE) {
                PlayThreadController.play(new PlayThread(mContext, mNotes).setAddStandard(isAddStan).setIsEndless(true));
            } else if (mode == MODE_TOGETHER) {
                PlayThreadController.play(new PlayThread(mContext, BasicNote.getRawLong()).setAddStandard(isAddStan).setIsEndless(true));
            } else if (mode == MODE_ALL) {
                PlayThreadController.play(new PlayThread(mContext, BasicNote.getNoteAndRaw(mNotes)).setAddStandard(isAddStan).setIsEndless(true));
            }
        }
    }

    /**
     * Returns the drawn interval as a positive number of note-table steps. For example, it returns
     * 7 whether the list entry 7 was applied upward or downward.
     */
    public static int reset(Context mContext, ArrayList<IntervalData> mList) {
        int low = SettingUtil.getInt("interval_reco_stan_low", LOW_STAN_DEFAULT);
        // The stored highest note is inclusive, so one is added before it becomes the upper bound
        // of the draw. With the defaults, low is 27 and high is 64.
        int high = SettingUtil.getInt("interval_reco_stan_high", HIGH_STAN_DEFAULT) + 1;

        // Range mode 1 replaces both bounds with the custom range settings.
        if (SettingUtil.getInt("interval_range_mode") == 1) {
            low = SettingUtil.getInt("interval_reco_low",
                    LOW_DEFAULT);
            high = SettingUtil.getInt(
                    "interval_reco_high", HIGH_DEFAULT)
                    + 1;
        }

        int random = RandomNumberUtil.getRandomNumberBetween(low,
                high);
        // Both notes share this one speed value.
        int mCurSpeed = SpeedUtil.getRightSpeed("interval_reco_speed", 4);
        mNotes[0] = new BasicNote(
                BasicNoteData.getAllNotes()[random], 4, mCurSpeed);

        int updown = SettingUtil.getInt("interval_updown_mode");
        // Any interval_updown_mode value other than the three known ones leaves the direction
        // downward.
        boolean isUp = false;
        if (updown == MODE_UP) {
            isUp = true;
        } else if (updown == MODE_DOWN) {
            isUp = false;
        } else if (updown == MODE_UP_DOWN) {
            isUp = (RandomNumberUtil.getRandomNumber(2) == 0);
        }

        int index = RandomNumberUtil.getRandomNumber(mList.size());
        int mInterval = mList.get(index).mInteval;
        // A downward direction negates the interval, so it is added below the root instead of
        // above it.
        if (!isUp) {
            mInterval = -mInterval;
        }
        // Example: root 30 with interval 7 downward gives 23. A result past either end of the note
        // table is clamped to the first or last index.
        int interval_index = random + mInterval;
        if (interval_index >= BasicNoteData.getAllNotes().length)
            interval_index = BasicNoteData.getAllNotes().length - 1;
        if (interval_index < 0)
            interval_index = 0;
        mNotes[1] = new BasicNote(
                BasicNoteData.getAllNotes()[interval_index], 4, mCurSpeed);

        // 标准音域模式下, 第二个音超出范围时整体移动一个八度
        if (SettingUtil.getInt("interval_range_mode") == 0) {
            if (mNotes[1].mIndex < low) {
                mNotes[0] = new BasicNote(
                        BasicNoteData.getAllNotes()[mNotes[0].mIndex + 12], 4,
                        mCurSpeed);
                mNotes[1] = new BasicNote(
                        BasicNoteData.getAllNotes()[mNotes[1].mIndex + 12], 4,
                        mCurSpeed);
            }
            if (mNotes[1].mIndex > high - 1) {
                mNotes[0] = new BasicNote(
                        BasicNoteData.getAllNotes()[mNotes[0].mIndex - 12], 4,
                        mCurSpeed);
                mNotes[1] = new BasicNote(
                        BasicNoteData.getAllNotes()[mNotes[1].mIndex - 12], 4,
                        mCurSpeed);
            }
        }
        // The combined WAV is rebuilt before returning, so it matches the pair just drawn.
        generateWav(mContext);
        return Math.abs(mInterval);
    }

    public static void generateWav(Context mContext) {
        // Combines the root's raw sound and then the interval note's raw sound, in that order, and
        // loads the result through SoundUtil.
        WavUtil.combine16BitWav(mContext, mNotes[0].mRawId, mNotes[1].mRawId);
        SoundUtil.loadSDWav(mContext, false);
    }

    /**
     * Produces two lines, one per note, each prefixed by its localized label.
     */
    public static String getResultStr() {
        return EarProApplication.mApp.getString(R.string.answer_note_1)
                + mNotes[0].getName()
                + "\n"
                + EarProApplication.mApp.getString(R.string.answer_note_2)
                + mNotes[1].getName();
    }

    /**
     * Order matters: the first argument must match the root and the second the interval note, so a
     * swapped pair counts as wrong.
     */
    public static boolean isRightAnswer(int first, int second) {
        if (first == mNotes[0].mIndex && second == mNotes[1].mIndex) {
            return true;
        }
        return false;
    }
}
