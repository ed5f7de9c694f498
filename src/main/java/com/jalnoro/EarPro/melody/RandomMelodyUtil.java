/*
 * Builds and plays random melodies through static state shared by the melody screens.
 * RandomMelodySingActivity.onResume writes the count, range, standard and gamut fields, reset
 * draws a new melody into mMelodyData, and play and playMy read it. reset therefore has to run
 * before either play method, since both dereference mMelodyData. mIsFirst links reset to play, so
 * the STANDARD_ONCE mode adds the standard tone only on the first play of each melody.
 */
package com.jalnoro.EarPro.melody;

import android.content.Context;

import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

/**
 * 随机旋律工具类
 */
public class RandomMelodyUtil {
    /**
     * Note indices equal to the settings screens' default offsets 24 and 36 plus their LOW of 15.
     */
    public static int LOW_DEFAULT = 39;
    public static int HIGH_DEFAULT = 51;
    /**
     * Number of notes reset draws; mLow and mHigh bound the note indices it picks.
     */
    public static int mConut = 2;
    public static int mLow = LOW_DEFAULT;
    public static int mHigh = HIGH_DEFAULT;
    public static int mIsAddStandard = 0;
    public static MelodyData mMelodyData;
    public static boolean mIsFirst = true;

    public final static int NO_STANDARD = 0;

    /**
     * 标准音只在开始时播放一次
     */
    public final static int STANDARD_ONCE = 1;

    /**
     * 标准音每次都播放
     */
    public final static int STANDARD_EVERYTIME = 2;

    /**
     * 音阶模式：0 只取基本音阶内的音，2 只取 isArtGamut 的音，其他值不做限制
     */
    public static int mGamutMode = 1;

    /**
     * 播放当前旋律，按设置决定是否加标准音
     */
    public static void play(Context context) {
        BasicNote[] playNotes = mMelodyData.getPlayNotes();

        boolean isAddS = false;
        // Example: STANDARD_ONCE adds the standard on the first play after reset but not on
        // replays; STANDARD_EVERYTIME adds it each time; NO_STANDARD never adds it.
        if (mIsAddStandard == STANDARD_EVERYTIME) {
            isAddS = true;
        } else if (mIsAddStandard == STANDARD_ONCE && mIsFirst) {
            isAddS = true;
        }
        PlayThreadController.play(new PlayThread(context, playNotes).setAddStandard(isAddS));
        // Cleared after every play, so only reset re-enables the once-only standard tone.
        mIsFirst = false;
    }


    /**
     * 在音域内随机生成一段新旋律
     * @param context 上下文
     * @return 新旋律各音的序号
     */
    public static int[] reset(Context context) {
        mIsFirst = true;
        int[] curResults = new int[mConut];
        int[] curTimes = new int[mConut];

        int curRnd;

        for (int i = 0; i < mConut; i++) {
            curRnd = RandomNumberUtil.getRandomNumberBetween(mLow, mHigh + 1);

            // Gamut modes 0 and 2 redraw until the note passes isBaseGamut or isArtGamut, pausing
            // 1 ms between tries; other modes keep the first draw.
            if (mGamutMode == 0) {
                while (!BasicNoteData.getAllNotes()[curRnd].isBaseGamut()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    curRnd = RandomNumberUtil.getRandomNumberBetween(mLow, mHigh + 1);
                }
            } else if (mGamutMode == 2) {
                while (!BasicNoteData.getAllNotes()[curRnd].isArtGamut()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    curRnd = RandomNumberUtil.getRandomNumberBetween(mLow, mHigh + 1);
                }
            }

            curResults[i] = curRnd;

            // Every note gets duration 4, the same value passed to SpeedUtil.getRightSpeed below.
            curTimes[i] = 4;

            try {
                // Each note adds a 30 ms pause, so reset blocks its caller for at least 30 ×
                // mConut ms, for example 150 ms for 5 notes.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mMelodyData = new MelodyData();
        mMelodyData.setCurResults(curResults);
        mMelodyData.setCurTimes(curTimes);
        mMelodyData.setName("");

        // Speed is read from the setting the speed choosers write, at the time the melody is
        // built.
        int speed = SpeedUtil.getRightSpeed(SettingUtil.getInt("random_melody_speed", MelodyNote.RANDOM_MELODY_SPPED_DEFAULT), 4);

        mMelodyData.setSpeed(speed);

        return mMelodyData.getCurResults();
    }

    /**
     * Plays the sung note indices with the durations and speed of the current melody at the same
     * positions; myLevel must not be longer than the current melody.
     */
    public static void playMy(Context context, int[] myLevel) {
        int length = myLevel.length;
        BasicNote[] myNotes = new BasicNote[length];
        for (int i = 0; i < length; i++) {
            // Negative entries are skipped and leave a null slot in myNotes.
            if (myLevel[i] < 0) continue;
            myNotes[i] = new BasicNote(BasicNoteData.getAllNotes()[myLevel[i]], mMelodyData.getCurTimes()[i], mMelodyData.getSpeed());
        }

        int speed = SpeedUtil.getRightSpeed(SettingUtil.getInt("random_melody_speed", MelodyNote.RANDOM_MELODY_SPPED_DEFAULT), 4);

        mMelodyData.setSpeed(speed);

        PlayThreadController.play(new PlayThread(context, myNotes));
    }
}
