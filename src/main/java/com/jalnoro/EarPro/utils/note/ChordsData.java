/*
 * Turns a chord type code and a change code into the notes for a base note, and turns a three- or
 * four-note array back into a chord name. Both directions read array resources through the
 * Context, and nothing is cached, so each call reads resources again. getChordsNotes picks one
 * array per type and change and hands it to GamutData. getChordsName builds a string of mIndex
 * gaps and matches it against the third item of each entry in chords_change or chords_change2. The
 * matched entry's fourth item says which note's name leads the result.
 */
package com.jalnoro.EarPro.utils.note;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.learn.GamutData;

@SuppressWarnings("ConstantConditions")
public class ChordsData {
    /**
     * Type codes for getChordsNotes: 0 to 4 select chord_change arrays and 10 to 16 select
     * chord_change2 arrays; 5 to 9 have no case, so any of them falls to the default branch.
     */
    public static final int DASAN = 0;
    public static final int XIAOSAN = 1;
    public static final int JIANSAN = 2;
    public static final int ZENGSAN = 3;
    public static final int SUS4 = 4;
    public static final int DAXIAO = 10;
    public static final int DADA = 11;
    public static final int XIAOXIAO = 12;
    public static final int XIAODA = 13;
    public static final int JIANJIAN = 14;
    public static final int JIANXIAO = 15;
    public static final int ZENGXIAO = 16;
    public static final int ZENGDA = 17;

    /**
     * Change codes compared with == against the change argument; the 0 to 4 types accept 0 to 2,
     * the types from 10 up accept 0 to 3, and ZENGSAN and JIANJIAN use one array whatever the
     * change.
     */
    public static int YUANWEI = 0;
    public static int YIZHUAN = 1;
    public static int ERZHUAN = 2;
    public static int SANZHUAN = 3;

    /**
     * Picks one array resource from type and change, lets GamutData.getNoteItemByID resolve it
     * against baseNote, and returns that result's notes field; for example, DADA with ERZHUAN
     * reads chord_change2_7.
     */
    public static BasicNote[] getChordsNotes(Context context, int baseNote, int type, int change) {
        GamutData gamutData = null;
        switch (type) {
            case ChordsData.DASAN:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_1, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_2, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_3, baseNote);
                }

                break;

            case ChordsData.XIAOSAN:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_4, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_5, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_6, baseNote);
                }
                break;

            case ChordsData.JIANSAN:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_7, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_8, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_9, baseNote);
                }
                break;

            // A single array serves every change value, so change is not consulted here.
            case ChordsData.ZENGSAN:
                gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_13, baseNote);
                break;

            case ChordsData.SUS4:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_10, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_11, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change_12, baseNote);
                }
                break;

            case ChordsData.DAXIAO:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_1, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_2, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_3, baseNote);
                } else if (change == SANZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_4, baseNote);
                }
                break;

            case ChordsData.DADA:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_5, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_6, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_7, baseNote);
                } else if (change == SANZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_8, baseNote);
                }
                break;

            case ChordsData.XIAOXIAO:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_9, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_10, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_11, baseNote);
                } else if (change == SANZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_12, baseNote);
                }
                break;

            case ChordsData.XIAODA:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_13, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_14, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_15, baseNote);
                } else if (change == SANZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_16, baseNote);
                }
                break;

            // As with ZENGSAN, change is ignored and one array is always used.
            case ChordsData.JIANJIAN:
                gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_21, baseNote);
                break;

            case ChordsData.JIANXIAO:
                if (change == YUANWEI) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_17, baseNote);
                } else if (change == YIZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_18, baseNote);
                } else if (change == ERZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_19, baseNote);
                } else if (change == SANZHUAN) {
                    gamutData = GamutData.getNoteItemByID(context, R.array.chord_change2_20, baseNote);
                }
                break;

            default:
                break;
        }

        // If no branch assigned gamutData, as with an unknown type or a change outside the
        // accepted range, this dereference throws NullPointerException.
        return gamutData.notes;
    }

    /**
     * Names the chord after the first entry whose intervals match, or returns "unknown" for any
     * length other than 3 or 4, or when no entry matches.
     */
    public static String getChordsName(Context context, BasicNote[] notes) {
        StringBuilder sb = new StringBuilder();
        int resId;
        String noteIntervalStr;
        if (notes.length == 3) {
            resId = R.array.chords_change;
            // mIndex values 40, 44, 47 give "4,3"; notes in descending order give negative parts
            // such as "-4,-3", so the array's order decides the match.
            noteIntervalStr = (notes[1].mIndex - notes[0].mIndex) + "," + (notes[2].mIndex - notes[1].mIndex);
        } else if (notes.length == 4) {
            resId = R.array.chords_change2;
            noteIntervalStr = (notes[1].mIndex - notes[0].mIndex) + "," + (notes[2].mIndex - notes[1].mIndex) + "," + (notes[3].mIndex - notes[2].mIndex);
        } else {
            return "unknown";
        }

        Resources resources = context.getResources();
        // Each element of this typed array is itself the id of a string-array resource, and the
        // loop below reads them one by one.
        TypedArray arrayList = resources.obtainTypedArray(resId);

        String[] curItems = null;
        int length = arrayList.length();
        for (int i = 0; i < length; i++) {
            int resource_id = arrayList.getResourceId(i, -1);
            String[] items = resources.getStringArray(resource_id);

            // Drops everything up to and including the first comma; with no comma indexOf gives
            // -1, so the whole item is compared.
            String getStr = items[2].substring(items[2].indexOf(',') + 1);
            // The first matching entry wins, so a later entry with the same gaps is never reached.
            if (getStr.equals(noteIntervalStr)) {
                curItems = items;
                break;
            }
        }

        if (curItems == null)
            return "unknown";

        // The fourth item picks the leading note: 0 takes the first, 1 the last, 2 the second
        // last, 3 the third last. With notes 40, 44, 47 and a value of 1, the name starts from the
        // note at 47. Any other number adds no note name. A non-numeric item throws
        // NumberFormatException.
        int change = Integer.valueOf(curItems[3]);
        if (change == 0) {
            sb.append(notes[0].getVerySimpleName());
        } else if (change == 1) {
            sb.append(notes[notes.length-1].getVerySimpleName());
        } else if (change == 2) {
            sb.append(notes[notes.length-2].getVerySimpleName());
        } else if (change == 3) {
            sb.append(notes[notes.length-3].getVerySimpleName());
        }

        // The entry's first two items follow the note name, each after a space, so the result
        // reads note name, item 0, item 1.
        sb.append(" " + curItems[0]);
        sb.append(" " + curItems[1]);

        return sb.toString();
    }
}
