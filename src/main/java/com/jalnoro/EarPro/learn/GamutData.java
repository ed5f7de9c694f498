/*
 * Builds lists of titled note sequences from string-array resources. getDatas walks a typed array
 * of resource ids and turns each referenced array into a GamutData. The learn type picks one of
 * two layouts: relative steps from a base note, or absolute note indexes with tempos and a speed.
 * Every note is taken from the array returned by BasicNoteData.getAllNotes.
 */
package com.jalnoro.EarPro.learn;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

public class GamutData {
    public String title;
    public String content;
    public BasicNote[] notes;
    
    /**
     * Entries whose id resolves to -1 are skipped, and the typed array is recycled before
     * returning.
     */
    public static ArrayList<GamutData> getDatas(Context context, int resource_id, int baseNote, int learnType) {
        ArrayList<GamutData> datas = new ArrayList<GamutData>();

        Resources resources = context.getResources();
        TypedArray typedArray = resources.obtainTypedArray(resource_id);

        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            int resouce_id = typedArray.getResourceId(i, -1);
            if (resouce_id != -1) {
                // Interval examples, downward interval examples and chord examples use the
                // five-item layout with absolute notes; all other types use the relative layout.
                if (LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE == learnType || LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE_DOWN == learnType || LearnFragment.LEARN_TYPE_CHORDS_EXAMPLE == learnType) {
                    datas.add(getNoteItemByIDHigh(context, resouce_id, baseNote, learnType));
                } else {
                    datas.add(getNoteItemByID(context, resouce_id, baseNote, learnType));
                }
            }
        }
        typedArray.recycle();
        return datas;
    }

    public static GamutData getNoteItemByID(Context context, int resource_id, int baseNoteIndex) {
        // Passing -1 as the learn type means the downward setting is never applied.
        return getNoteItemByID(context, resource_id, baseNoteIndex, -1);
    }

    /**
     * Expects items as title, content and a comma-separated list of steps.
     */
    public static GamutData getNoteItemByID(Context context, int resource_id, int baseNoteIndex, int learnType) {
        Resources resources = context.getResources();
        String[] items = resources.getStringArray(resource_id);
        GamutData music = new GamutData();
        music.title = items[0];
        music.content = items[1];
        music.notes = getNotesByString(items[2],baseNoteIndex,learnType);
        return music;
    }

    private static BasicNote[] getNotesByString(String str, int baseNoteIndexs, int learnType){
        String[] names = str.split(",");
        int length = names.length;
        BasicNote[] notes = new BasicNote[length];
        // Steps accumulate from the base: with base 39 and steps 0,4,3 the indexes are 39, 43 and
        // 46, or 39, 35 and 32 in downward interval mode. Each index must stay inside the note
        // array.
        int index = baseNoteIndexs;
        for (int i =0; i< length; i++) {

            // The downward setting is read on every step and applies only to the interval learn
            // type.
            if (LearnFragment.LEARN_TYPE_INTERVAL == learnType && SettingUtil.getInt("learn_interval_updown_mode") == 1) {
                index = index - Integer.valueOf(names[i]);
            } else {
                index = index + Integer.valueOf(names[i]);
            }
            notes[i] = BasicNoteData.getAllNotes()[index];
        }
        return notes;
    }

    /**
     * Expects items as title, content, comma-separated note indexes, comma-separated tempos and a
     * speed.
     */
    public static GamutData getNoteItemByIDHigh(Context context, int resource_id, int baseNoteIndex, int learnType) {
        Resources resources = context.getResources();
        String[] items = resources.getStringArray(resource_id);
        GamutData music = new GamutData();
        music.title = items[0];
        music.content = items[1];
        music.notes = getNotesByStringHigh(items[2],items[3],Integer.valueOf(items[4]),baseNoteIndex,learnType);
        return music;
    }

    /**
     * Notes and tempos are paired by position, so the tempo list needs at least as many entries as
     * the note list.
     */
    private static BasicNote[] getNotesByStringHigh(String noteStr, String tempoStr, int speed, int baseNoteIndexs, int learnType){
        String[] noteNames = noteStr.split(",");
        String[] noteTempos = tempoStr.split(",");
        int length = noteNames.length;
        BasicNote[] notes = new BasicNote[length];
        int noteIndex;
        int tempo;
        for (int i =0; i< length; i++) {
            noteIndex = Integer.valueOf(noteNames[i]);
            tempo =  Integer.valueOf(noteTempos[i]);
            notes[i] = new BasicNote(BasicNoteData.getAllNotes()[noteIndex],tempo,speed);
        }
        return notes;
    }
}
