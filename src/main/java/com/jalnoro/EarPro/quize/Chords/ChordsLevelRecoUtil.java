/*
 * Builds one chord-degree question as static state for the level quiz. reset draws a tonic inside
 * the configured range and queues it with the note 12 entries above. It then draws a level, shifts
 * the root by that level's offset, and builds the chord through ChordsData with a quality and an
 * optional inversion. Depending on the mode setting, the chord goes on the queue as separate
 * notes, as one combined WAV, or as both. play hands the queue to PlayThreadController, and
 * getResultStr reads it. Both rely on reset having run first.
 */
package com.jalnoro.EarPro.quize.Chords;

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
import com.jalnoro.EarPro.utils.note.ChordsData;

import java.util.ArrayList;

public class ChordsLevelRecoUtil {

    /**
     * Values compared with the "chords_level_mode" setting: FENJIE queues chord notes, ZHUSHI a
     * combined sound, ALL both.
     */
    public static int FENJIE = 0;
    public static int ZHUSHI = 1;
    public static int ALL = 2;

    /**
     * Name of the last built chord, kept for getResultStr.
     */
    public static String mChordsName;
    /**
     * Play queue rebuilt by each reset; index 0 is always the tonic.
     */
    public static ArrayList<BasicNote> playNotes = new ArrayList<>();

    public static void play(final Context context){
        PlayThreadController.play(new PlayThread(context, playNotes));
    }

    public static int reset(final Context context){
        playNotes.clear();

        // Stored ranges are offset by CHORDS_LOW into the note table; the high bound gets an extra 1.
        final int mLowRange = SettingUtil.getInt("chords_level_reco_low", ChordsLevelRegoSettingActivity.CHORDS_LOW_DEFAULT) + ChordsLevelRegoSettingActivity.CHORDS_LOW;
        final int mHighRange = SettingUtil.getInt("chords_level_reco_high", ChordsLevelRegoSettingActivity.CHORDS_HIGH_DEFAULT) + ChordsLevelRegoSettingActivity.CHORDS_LOW + 1;

        // The drawn index and that index plus 12 must both be valid in the note table, which the
        // range settings have to respect.
        final int originalNoteInt = RandomNumberUtil.getRandomNumberBetween(mLowRange, mHighRange);

        playNotes.add(BasicNoteData.getAllNotes()[originalNoteInt]);
        playNotes.add(BasicNoteData.getAllNotes()[originalNoteInt+ 12]);

        // The switch covers levels 0 through 7; the level is also the returned answer and the grid
        // position of its label.
        final int mLevel = RandomNumberUtil.getRandomNumber(8);

        BasicNote[] tempChordsNote = null;
        int mInversionType = 0;
        int mBase = originalNoteInt;

        // Offsets 0, 2, 4, 5, 7, 9, 11 place the root on degrees one to seven; level 7 reuses 7.
        // E.g. tonic C at level 4 gives a root 7 steps up, G, built as DASAN.
        switch (mLevel) {
            case 0:
                mBase += 0;
                break;

            case 1:
                mBase += 2;
                break;

            case 2:
                mBase += 4;
                break;

            case 3:
                mBase += 5;
                break;

            case 4:
                mBase += 7;
                break;

            case 5:
                mBase += 9;
                break;

            case 6:
                mBase += 11;
                break;

            case 7:
                mBase += 7;
                break;

            default:
                break;
        }

        // Inversions are drawn only when the setting is on; otherwise mInversionType stays 0.
        // Level 7 draws from four values, the triad levels from three.
        if (SettingUtil.getBoolean("chords_level_reco_change")) {
            if (mLevel <= 6) {
                mInversionType = RandomNumberUtil.getRandomNumber(3);
            }else if (mLevel == 7) {
                mInversionType = RandomNumberUtil.getRandomNumber(4);
            }
        }

        // Quality per level: 0, 3, 4 DASAN; 1, 2, 5 XIAOSAN; 6 JIANSAN; 7 DAXIAO.
        if (mLevel == 0 || mLevel == 3 || mLevel == 4) {
            tempChordsNote = ChordsData.getChordsNotes(context, mBase, ChordsData.DASAN, mInversionType);
        }else if (mLevel == 1 || mLevel == 2 || mLevel == 5) {
            tempChordsNote = ChordsData.getChordsNotes(context, mBase, ChordsData.XIAOSAN, mInversionType);
        }else if (mLevel == 6) {
            tempChordsNote = ChordsData.getChordsNotes(context, mBase, ChordsData.JIANSAN, mInversionType);
        }else if (mLevel == 7) {
            tempChordsNote = ChordsData.getChordsNotes(context, mBase, ChordsData.DAXIAO, mInversionType);
        }

        mChordsName = ChordsData.getChordsName(context, tempChordsNote);

        // The mode is read with ZHUSHI as default, so an unset preference gets the combined sound.
        if (SettingUtil.getInt("chords_level_mode", ZHUSHI) == FENJIE) {
            for (BasicNote basicNote : tempChordsNote) {
                playNotes.add(basicNote);
            }
        }else {
            if (SettingUtil.getInt("chords_level_mode", ZHUSHI) == ALL) {
                for (BasicNote basicNote : tempChordsNote) {
                    playNotes.add(basicNote);
                }
            }
            // For ZHUSHI and ALL, the chord notes are merged by WavUtil and loaded through
            // SoundUtil. A raw note with mTime 10 is then queued to stand for that sound, after
            // any separate notes.
            WavUtil.combine16BitWav(context, tempChordsNote);
            SoundUtil.loadSDWav(context, false);

            final BasicNote rawNote = BasicNote.getRaw();
            rawNote.mTime = 10;
            playNotes.add(rawNote);
        }

        return mLevel;
    }

    /**
     * Fills the result template with the tonic's display name and the chord name; an empty queue,
     * before any reset, would throw here.
     */
    public static String getResultStr() {
        return String.format(EarProApplication.mApp.getString(R.string.chords_level_result), playNotes.get(0).mShowName, mChordsName);
    }

}
