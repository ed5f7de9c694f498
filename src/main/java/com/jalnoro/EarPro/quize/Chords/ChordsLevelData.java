/*
 * Lazily builds and caches the eight chord-level labels used as answer choices, reading the
 * strings from the application context.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;

import java.util.ArrayList;

public class ChordsLevelData {
    public static ArrayList<String> mLevelList;

    public static ArrayList<String> getList(){
        final Context app = EarProApplication.mApp;
        if (mLevelList == null) {
            mLevelList = new ArrayList<>();
            mLevelList.add(app.getString(R.string.level_1_chord));
            mLevelList.add(app.getString(R.string.level_2_chord));
            mLevelList.add(app.getString(R.string.level_3_chord));
            mLevelList.add(app.getString(R.string.level_4_chord));
            mLevelList.add(app.getString(R.string.level_5_chord));
            mLevelList.add(app.getString(R.string.level_6_chord));
            // Position 6 holds level_8_chord and position 7 holds level_7_chord. Positions must
            // follow the level numbers from ChordsLevelRecoUtil.reset, where 6 is the JIANSAN
            // triad on +11 and 7 is the DAXIAO chord on +7.
            mLevelList.add(app.getString(R.string.level_8_chord));
            mLevelList.add(app.getString(R.string.level_7_chord));
        }
        return mLevelList;
    }
}
