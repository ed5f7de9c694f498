/*
 * Holds a fixed table of seven major keys, each with a display name and seven chord labels in
 * scale-degree order. The last label is the seventh chord built on the fifth degree. getAllDatas
 * fills the table on its first call, using the given context for the key names, and afterwards
 * returns the same static list. getChordsName maps a degree index from 0 to 6 to its localized
 * label.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;

import com.jalnoro.EarPro.R;

import java.util.ArrayList;

public class ChordsInGamutData {

    /**
     * Filled once and shared by every caller; key names keep the language of the context passed on
     * the first call.
     */
    private static ArrayList<ChordsInGamutData> mList = new ArrayList<>();

    public String mName;

    /**
     * Always seven entries, indices 0 to 6; in every row index 6 shares its root with index 4, as
     * G and G7 do in C major.
     */
    public ArrayList<String> mChords;
    
    public ChordsInGamutData(String name, String c1, String c2, String c3, String c4, String c5, String c6, String c7){
        mName = name;
        mChords = new ArrayList<>();
        mChords.add(c1);
        mChords.add(c2);
        mChords.add(c3);
        mChords.add(c4);
        mChords.add(c5);
        mChords.add(c6);
        mChords.add(c7);
    }

    public static ArrayList<ChordsInGamutData> getAllDatas(Context context){
        // mList starts as an empty list, so the size check is what triggers the one-time fill.
        if (mList == null || mList.size() == 0){
            //C/D/E/F/G/A/B
            mList.add(new ChordsInGamutData(context.getString(R.string.c_major), "C", "Dm", "Em", "F", "G", "Am", "G7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.d_major), "D", "Em", "#Fm", "G", "A", "Bm", "A7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.e_major), "E", "#Fm", "#Gm", "A", "B", "#Cm", "B7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.f_major), "F", "Gm", "Am", "bB", "C", "Dm", "C7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.g_major), "G", "Am", "Bm", "C", "D", "Em", "D7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.a_major), "A", "Bm", "#Cm", "D", "E", "#Fm", "E7"));
            mList.add(new ChordsInGamutData(context.getString(R.string.b_major), "B", "#Cm", "#Dm", "E", "#F", "#Gm", "#F7"));
        }

        return mList;
    }

    /**
     * Indices outside 0 to 6 fall through to default and return null.
     */
    public static String getChordsName(Context context, int mChordsIndex) {
        String returnSt = null;
        switch (mChordsIndex) {
            case 0:
                returnSt = context.getString(R.string.level_1_chord);
                break;

            case 1:
                returnSt = context.getString(R.string.level_2_chord);
                break;

            case 2:
                returnSt = context.getString(R.string.level_3_chord);
                break;

            case 3:
                returnSt = context.getString(R.string.level_4_chord);
                break;

            case 4:
                returnSt = context.getString(R.string.level_5_chord);
                break;

            case 5:
                returnSt = context.getString(R.string.level_6_chord);
                break;

            case 6:
                returnSt = context.getString(R.string.level_7_chord);
                break;
            default:
                break;
        }
        return returnSt;
    }
}
