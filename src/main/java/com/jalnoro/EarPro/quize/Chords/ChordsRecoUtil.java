/*
 * Holds the current quiz chord in the static mNotes and plays it. reset() picks a random start
 * note inside the stored range and a random chord from the list, then builds the notes through
 * GamutData. It may reverse them according to "chords_updown", writes the combined WAV and swaps
 * each note for a copy at the chosen speed; it returns the chord's mIndex. play() turns the mode
 * and loop settings into a PlayThread for PlayThreadController, and getResultStr() lists the note
 * names. reset() has to run before play() or getResultStr(), because mNotes starts out null.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.learn.GamutData;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.WavUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.NoteUtil;
import com.jalnoro.EarPro.utils.note.SpeedUtil;

import java.util.ArrayList;

/**
 * 和弦辨识工具
 */

public class ChordsRecoUtil {

    /**
     * Shared by all static methods; replaced on each reset() call.
     */
    public static BasicNote[] mNotes;

    /**
     * Compared with the int stored under "chords_mode"; these fields are not final.
     */
    public static int MODE_SINGLE = 0;  //依次播放
    public static int MODE_TOGETHER = 1;//同时
    public static int MODE_ALL = 2;     //全部播放

    public static void play(Context context) {
        int mode = SettingUtil.getInt("chords_mode");
        play(context, mode);
    }

    /**
     * A mode other than 0, 1 or 2 builds no thread and plays nothing. MODE_TOGETHER does not pass
     * mNotes; it uses BasicNote.getRaw(), or getRawLong() when looping.
     */
    public static void play(Context context, int mode) {
        boolean isAddStan = SettingUtil.getBoolean("chords_is_add_standard");
        boolean isLoop = SettingUtil.getBoolean("chords_is_loop");
        if (!isLoop) {
            if (mode == MODE_SINGLE) {
                PlayThread playThread = new PlayThread(context, mNotes);
                playThread.setAddStandard(isAddStan);
                PlayThreadController.play(playThread);
            } else if (mode == MODE_TOGETHER) {
                PlayThread playThread = new PlayThread(context, BasicNote.getRaw());
                playThread.setAddStandard(isAddStan).setStopByTime(false);
                PlayThreadController.play(playThread);
            } else if (mode == MODE_ALL) {
                PlayThread playThread = new PlayThread(context, BasicNote.getNoteAndRaw(mNotes));
                playThread.setAddStandard(isAddStan).setIsOpenEnd(true);
                PlayThreadController.play(playThread);
            }
        } else {
            // Loop mode sets setIsEndless(true) for every mode, and the non-loop-only options
            // setStopByTime(false) and setIsOpenEnd(true) are not used.
            if (mode == MODE_SINGLE) {
                PlayThread playThread = new PlayThread(context, mNotes);
                playThread.setAddStandard(isAddStan).setIsEndless(true);
                PlayThreadController.play(playThread);
            } else if (mode == MODE_TOGETHER) {
                PlayThread playThread = new PlayThread(context, BasicNote.getRawLong());
                playThread.setAddStandard(isAddStan).setIsEndless(true);
                PlayThreadController.play(playThread);
            } else if (mode == MODE_ALL) {
                PlayThread playThread = new PlayThread(context, BasicNote.getNoteAndRaw(mNotes));
                playThread.setAddStandard(isAddStan).setIsEndless(true);
                PlayThreadController.play(playThread);
            }
        }
    }

    public static int reset(Context context, ArrayList<ChordsRecoData> chordsRecoDataList) {
        // Default offsets 0 and 35 give notes 27 to 62.
        int high = ChordsRecoSettingActivity.CHORDS_LOW + SettingUtil.getInt("chord_reco_high", ChordsRecoSettingActivity.CHORDS_HIGH_DEFAULT);
        int low = ChordsRecoSettingActivity.CHORDS_LOW + SettingUtil.getInt("chord_reco_low", ChordsRecoSettingActivity.CHORDS_LOW_DEFAULT);
        //选取音域
        int first = RandomNumberUtil.getRandomNumberBetween(low, high + 1);
        //选取和弦
        int scaleChoose = RandomNumberUtil.getRandomNumber(chordsRecoDataList.size());
        // mArrayId chooses the chord's note pattern and first chooses its starting note.
        GamutData gamutData = GamutData.getNoteItemByID(context, chordsRecoDataList.get(scaleChoose).mArrayId, first);
        mNotes = gamutData.notes;

        // 0 reverses the notes at random, 2 always reverses them, and any other value keeps
        // GamutData's order.
        int upDown = SettingUtil.getInt("chords_updown");
        if (upDown == 0) {
            if (RandomNumberUtil.getRandomBoolean()) {
                NoteUtil.reserveNotes(mNotes);
            }
        } else if (upDown == 2) {
            NoteUtil.reserveNotes(mNotes);
        }

        // Runs on the reversed notes but before the speed copies; only their mRawId values are
        // used here.
        generateWav(context);

        int speed = SpeedUtil.getRightSpeed("chords_speed", 4);
        // Copies, so the shared note table keeps its own speed for the other screens.
        for (int i = 0; i < mNotes.length; i++) {
            mNotes[i] = new BasicNote(mNotes[i], 4, speed);
        }
        // Returns the chord's own mIndex, not its position in chordsRecoDataList.
        return chordsRecoDataList.get(scaleChoose).mIndex;
    }

    public static void generateWav(Context context) {
        // Only 3-note and 4-note chords get a combined WAV; any other length leaves the earlier
        // file as it was and loads nothing.
        if (mNotes.length == 3) {
            WavUtil.combine16BitWav(context, mNotes[0].mRawId, mNotes[1].mRawId, mNotes[2].mRawId);
            SoundUtil.loadSDWav(context, false);
        } else if (mNotes.length == 4) {
            WavUtil.combine16BitWav(context, mNotes[0].mRawId, mNotes[1].mRawId, mNotes[2].mRawId, mNotes[3].mRawId);
            SoundUtil.loadSDWav(context, false);
        }
    }

    /**
     * Each note goes on its own line after a label for positions 0 to 3, so the text starts with a
     * newline, e.g. "\n" + label 1 + name + "\n" + label 2 + name for the first two notes; a fifth
     * note would get no label.
     */
    public static String getResultStr() {
        StringBuilder stringBuilder = new StringBuilder();
        int tempi = 0;
        for (BasicNote basicNote : mNotes) {
            stringBuilder.append("\n");
            switch (tempi) {
                case 0:
                    stringBuilder.append(EarProApplication.mApp.getString(R.string.answer_note_1));
                    break;
                case 1:
                    stringBuilder.append(EarProApplication.mApp.getString(R.string.answer_note_2));
                    break;
                case 2:
                    stringBuilder.append(EarProApplication.mApp.getString(R.string.answer_note_3));
                    break;
                case 3:
                    stringBuilder.append(EarProApplication.mApp.getString(R.string.answer_note_4));
                    break;
            }
            tempi++;
            stringBuilder.append(basicNote.getName());
        }
        return stringBuilder.toString();
    }

}
