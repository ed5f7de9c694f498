/*
 * Builds a rhythm exercise as two parallel sequences and plays it. reset writes a count-in bar of
 * equal notes into the static mPlayNotes. It then fills mTotalCount bars with random patterns from
 * OldTempoPattern, returning TempoData symbols with bar lines and pattern separators for display
 * while adding matching BasicNotes for playback, and finally sets accent volumes. setMode must be
 * called before reset to choose the bar shape, and resetSpeed and play act on the notes from the
 * last reset. All state is static and shared by every caller.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;

import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

public class OldTempoUtil {
    /**
     * Playback notes from the last reset, count-in included; null until reset runs.
     */
    public static ArrayList<BasicNote> mPlayNotes;

    /**
     * Bar length in time units, count-in note count and count-in note length. setMode keeps count
     * × length equal to the bar length, e.g. mode 1 gives 3 × 4 = 12, so the count-in fills
     * exactly one bar.
     */
    public static int mOneSection = 12;
    public static int mSingleSectionCount = 3;
    public static int mSingleSectionLength = 4;
    /**
     * Number of random bars reset generates after the count-in; setMode leaves it at 4.
     */
    public static int mTotalCount = 4;

    /**
     * Speed the notes were last built or scaled for; resetSpeed uses it as the base of its ratio,
     * and reset uses it to tell triplet notes apart.
     */
    public static int mOldSpeed = 0;

    public static void play(Context context){
        PlayThreadController.play(new PlayThread(context, mPlayNotes));
    }

    /**
     * Scales speeds in proportion so triplet notes keep their one-third share: from 120 to 90, a
     * 120 note becomes 90 and a 40 triplet note becomes (int)(40 × 0.75) = 30. With mOldSpeed 0,
     * every note is set to speed outright.
     */
    public static void resetSpeed(int speed){
        if(mPlayNotes != null){
            for (BasicNote basicNote : mPlayNotes) {
                if(mOldSpeed == 0){
                    basicNote.mSpeed = speed;
                }
                else {
                    basicNote.mSpeed = (int) (basicNote.mSpeed * ((float)speed / mOldSpeed));
                }
            }
        }

        mOldSpeed = speed;
    }

    public static ArrayList<TempoData> reset(Context context, int speed){
        mOldSpeed = speed;
        // Index into BasicNoteData.getAllNotes() used for every note; settings 0 to 2 choose one
        // of three indexes, and any other value keeps 48.
        int iOriginalNote = 48;
        int originalNote = SettingUtil.getInt("learn_tempo_original");
        switch (originalNote) {
            case 0:
                iOriginalNote = 48;
                break;
            case 1:
                iOriginalNote = 39;
                break;
            case 2:
                iOriginalNote = 89;
                break;
            default:
                break;
        }

        ArrayList<TempoData> tempos = new ArrayList<TempoData>();
        mPlayNotes = new ArrayList<BasicNote>();
        int totleLength = 0;

        //固定节拍
        for (int i = 0;i < mSingleSectionCount;i++) {
            BasicNote note = new BasicNote(BasicNoteData.getAllNotes()[iOriginalNote], mSingleSectionLength, speed);
            note.setPosition(totleLength);
            mPlayNotes.add(note);
            totleLength += mSingleSectionLength;
        }

        //随机节拍
        for (int i = 0;i < mTotalCount;) {
            // maxLenth is the room left in the current bar: with mOneSection 12 and totleLength
            // 16, 12 − 16 % 12 = 8, so the pattern's declared total length cannot exceed what
            // remains of the bar.
            TempoPattern pattern = OldTempoPattern.getRandomDatas(context, (mOneSection - totleLength % mOneSection));
            int[] items = pattern.getBaseTempoList();
            for (int j = 0;j < items.length;j++) {
                int type = items[j];
                // Positions in tempos start after the count-in, since totleLength already includes
                // it.
                TempoData data = new TempoData(type, totleLength);
                tempos.add(data);

                if(data.isTriplets()){
                    //三连音添加三个音符
                    for (int k = 0;k < 3;k++) {
                        // Each of the three notes gets the group's whole getTime and a third of
                        // the speed, and all three share the group's start position; the volume
                        // pass below finds them by that reduced speed.
                        BasicNote note = new BasicNote(BasicNoteData.getAllNotes()[iOriginalNote], data.getTime(), speed / 3);
                        note.setPosition(totleLength);
                        mPlayNotes.add(note);
                    }
                }
                else{
                    BasicNote note = new BasicNote(BasicNoteData.getAllNotes()[iOriginalNote], data.getTime(), speed);
                    note.setPosition(totleLength);
                    mPlayNotes.add(note);
                }

                totleLength += data.getTime();

                // Bar end: i counts completed bars, and a NOTE_LINE is added after each one except
                // the last, so 4 bars give 3 bar lines.
                if((totleLength % mOneSection) == 0){
                    //换小节
                    if(i < mTotalCount - 1){
                        tempos.add(new TempoData(TempoData.NOTE_LINE, totleLength));
                    }
                    i++;
                }
            }
            // NOTE_NULL marks the end of each drawn pattern in the display list.
            tempos.add(new TempoData(TempoData.NOTE_NULL, totleLength));
            //短暂休眠后再继续
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        //设置节拍器音轨
        if(SettingUtil.getInt("learn_tempo_volume") != OldTempoPattern.LEARN_TEMPO_VOLUME_NO){
            float defultVolume = TempoPattern.getDefultVolumeLevel("learn_tempo_volume");
            int len = 0;
            for (int i = 0;i < mPlayNotes.size();i++) {
                BasicNote note = mPlayNotes.get(i);
                // A note starting a bar, including the first count-in note at len 0, is played at
                // full volume; the rest get the configured default.
                if(len % mOneSection == 0){
                    note.mVolume = 1.0f;
                }
                else{
                    note.mVolume = defultVolume;
                }
                // Triplet notes were built with speed / 3, which differs from speed for any
                // positive speed. The group advances len once, and its next two notes get the
                // default volume and are skipped.
                if(note.mSpeed != mOldSpeed){
                    //三连音
                    len += note.mTime;
                    mPlayNotes.get(i+1).mVolume = defultVolume;
                    mPlayNotes.get(i+2).mVolume = defultVolume;
                    i += 2;
                }
                else{
                    len += note.mTime;
                }
            }
        }

        return tempos;
    }

    /**
     * Mode indexes 0 to 6 set bar length, count-in count and count-in note length; e.g. mode 6 is
     * a 16-unit bar counted in by two 8-unit notes. Any other index leaves the current values.
     */
    public static void setMode(int index){
        switch (index) {
            case 0:
                mOneSection = 8;
                mSingleSectionCount = 2;
                mSingleSectionLength = 4;
                break;
            case 1:
                mOneSection = 12;
                mSingleSectionCount = 3;
                mSingleSectionLength = 4;
                break;
            case 2:
                mOneSection = 16;
                mSingleSectionCount = 4;
                mSingleSectionLength = 4;
                break;
            case 3:
                mOneSection = 6;
                mSingleSectionCount = 3;
                mSingleSectionLength = 2;
                break;
            case 4:
                mOneSection = 12;
                mSingleSectionCount = 6;
                mSingleSectionLength = 2;
                break;
            case 5:
                mOneSection = 14;
                mSingleSectionCount = 7;
                mSingleSectionLength = 2;
                break;
            case 6:
                mOneSection = 16;
                mSingleSectionCount = 2;
                mSingleSectionLength = 8;
                break;

            default:
                break;
        }
    }
}
