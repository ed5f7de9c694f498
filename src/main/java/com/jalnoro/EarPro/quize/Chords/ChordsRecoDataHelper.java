/*
 * Builds the chord entries for one quiz type. The triad and seventh types use fixed entries with
 * indices 100 to 104 and 200 to 207. The two ALL types read a typed array of string-array
 * resources, name each entry from its first two strings and number it 300 + i. getOKChords
 * refreshes the chosen flags from settings and then filters on them. getNameByIndex maps an answer
 * index back to its display name.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

import java.util.ArrayList;

public class ChordsRecoDataHelper {
    public ArrayList<ChordsRecoData> mDataList = new ArrayList<>();
    public int mType;

    public ChordsRecoDataHelper(Context c, int type) {
        mType = type;
        if (type == ChordsRecoData.CHORDS_TYPE_THREE) {
            // Index, setting key and array id belong together: the quiz compares the index for
            // correctness and getNameByIndex looks it up, while refresh reads the key as this
            // entry's on/off switch.
            mDataList.add(new ChordsRecoData(100, c.getString(R.string.chords_reco_1_1), "chord_1_0", R.array.chord_1));
            mDataList.add(new ChordsRecoData(101, c.getString(R.string.chords_reco_1_2), "chord_1_1", R.array.chord_2));
            mDataList.add(new ChordsRecoData(102, c.getString(R.string.chords_reco_1_3), "chord_1_2", R.array.chord_3));
            mDataList.add(new ChordsRecoData(103, c.getString(R.string.chords_reco_1_4), "chord_1_3", R.array.chord_4));
            mDataList.add(new ChordsRecoData(104, c.getString(R.string.chords_reco_1_5), "chord_1_4", R.array.chord_13));
        } else if (type == ChordsRecoData.CHORDS_TYPE_SEVEN) {
            mDataList.add(new ChordsRecoData(200, c.getString(R.string.chords_reco_2_1), "chord_2_0", R.array.chord_5));
            mDataList.add(new ChordsRecoData(201, c.getString(R.string.chords_reco_2_2), "chord_2_1", R.array.chord_6));
            mDataList.add(new ChordsRecoData(202, c.getString(R.string.chords_reco_2_3), "chord_2_2", R.array.chord_7));
            mDataList.add(new ChordsRecoData(203, c.getString(R.string.chords_reco_2_4), "chord_2_3", R.array.chord_8));
            mDataList.add(new ChordsRecoData(204, c.getString(R.string.chords_reco_2_5), "chord_2_4", R.array.chord_9));
            mDataList.add(new ChordsRecoData(205, c.getString(R.string.chords_reco_2_6), "chord_2_5", R.array.chord_10));
            mDataList.add(new ChordsRecoData(206, c.getString(R.string.chords_reco_2_7), "chord_2_6", R.array.chord_11));
            mDataList.add(new ChordsRecoData(207, c.getString(R.string.chords_reco_2_8), "chord_2_7", R.array.chord_12));
        } else if (type == ChordsRecoData.CHORDS_TYPE_THREE_ALL) {
            Resources resources = c.getResources();
            // chords_change holds references to string arrays, and each element yields one entry.
            final TypedArray arrayList = resources.obtainTypedArray(R.array.chords_change);
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                // getResourceId returns -1 for an element that is not a reference, and
                // getStringArray then throws Resources.NotFoundException.
                int resource_id = arrayList.getResourceId(i, -1);
                String[] items = resources.getStringArray(resource_id);

                String settingStr = "";
                // Maps element i to chord_three_all_(i+1), so i = 0 gives chord_three_all_1; cases
                // 0 to 12 are listed.
                switch (i) {
                    case 0:
                        settingStr = "chord_three_all_1";
                        break;
                    case 1:
                        settingStr = "chord_three_all_2";
                        break;
                    case 2:
                        settingStr = "chord_three_all_3";
                        break;
                    case 3:
                        settingStr = "chord_three_all_4";
                        break;
                    case 4:
                        settingStr = "chord_three_all_5";
                        break;
                    case 5:
                        settingStr = "chord_three_all_6";
                        break;
                    case 6:
                        settingStr = "chord_three_all_7";
                        break;
                    case 7:
                        settingStr = "chord_three_all_8";
                        break;
                    case 8:
                        settingStr = "chord_three_all_9";
                        break;
                    case 9:
                        settingStr = "chord_three_all_10";
                        break;
                    case 10:
                        settingStr = "chord_three_all_11";
                        break;
                    case 11:
                        settingStr = "chord_three_all_12";
                        break;
                    case 12:
                        settingStr = "chord_three_all_13";
                        break;
                }
                // The name is the first two strings joined by a colon, and the index is 300 + i,
                // so element 4 gets 304. SEVEN_ALL uses the same 300-based range, but each helper
                // holds only one type, so getNameByIndex never mixes them.
                mDataList.add(new ChordsRecoData(300 + i, items[0] + ":" + items[1], settingStr, resource_id));
            }
        } else if (type == ChordsRecoData.CHORDS_TYPE_SEVEN_ALL) {
            Resources resources = c.getResources();
            // Same scheme as the triad branch, reading chords_change2 and using keys
            // chord_seven_all_1 to chord_seven_all_21 (cases 0 to 20).
            final TypedArray arrayList = resources.obtainTypedArray(R.array.chords_change2);
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                int resource_id = arrayList.getResourceId(i, -1);
                String[] items = resources.getStringArray(resource_id);

                String settingStr = "";
                switch (i) {
                    case 0:
                        settingStr = "chord_seven_all_1";
                        break;
                    case 1:
                        settingStr = "chord_seven_all_2";
                        break;
                    case 2:
                        settingStr = "chord_seven_all_3";
                        break;
                    case 3:
                        settingStr = "chord_seven_all_4";
                        break;
                    case 4:
                        settingStr = "chord_seven_all_5";
                        break;
                    case 5:
                        settingStr = "chord_seven_all_6";
                        break;
                    case 6:
                        settingStr = "chord_seven_all_7";
                        break;
                    case 7:
                        settingStr = "chord_seven_all_8";
                        break;
                    case 8:
                        settingStr = "chord_seven_all_9";
                        break;
                    case 9:
                        settingStr = "chord_seven_all_10";
                        break;
                    case 10:
                        settingStr = "chord_seven_all_11";
                        break;
                    case 11:
                        settingStr = "chord_seven_all_12";
                        break;
                    case 12:
                        settingStr = "chord_seven_all_13";
                        break;
                    case 13:
                        settingStr = "chord_seven_all_14";
                        break;
                    case 14:
                        settingStr = "chord_seven_all_15";
                        break;
                    case 15:
                        settingStr = "chord_seven_all_16";
                        break;
                    case 16:
                        settingStr = "chord_seven_all_17";
                        break;
                    case 17:
                        settingStr = "chord_seven_all_18";
                        break;
                    case 18:
                        settingStr = "chord_seven_all_19";
                        break;
                    case 19:
                        settingStr = "chord_seven_all_20";
                        break;
                    case 20:
                        settingStr = "chord_seven_all_21";
                        break;
                }
                // Replaces 和弦 in the first string with a full-width colon and then appends the
                // second string, unlike the plain colon join used for triads.
                mDataList.add(new ChordsRecoData(300 + i, items[0].replace("和弦", "：") + items[1], settingStr, resource_id));
            }
        }
    }

    /**
     * 刷新开关设置
     */
    public void refresh() {
        // Re-reads each entry's switch by its key, defaulting to true, so changes made on the
        // settings screen apply at the next getOKChords.
        for (ChordsRecoData chordsData : mDataList) {
            chordsData.mIsChoose = SettingUtil.getBoolean(chordsData.mSettingStr, true);
        }
    }

    public ArrayList<ChordsRecoData> getAllChords() {
        // Returns the live list rather than a copy, so a caller that changes it changes the
        // helper's entries.
        return mDataList;
    }

    /**
     * 获取已选中的和弦列表
     */
    public ArrayList<ChordsRecoData> getOKChords() {
        // Refreshing first makes every call reflect current settings. Each call builds a new list,
        // so positions from two calls match only if no setting changed between them.
        refresh();
        ArrayList<ChordsRecoData> datas = new ArrayList<>();
        for (ChordsRecoData intervalData : mDataList) {
            if (intervalData.mIsChoose)
                datas.add(intervalData);
        }
        return datas;
    }

    public String getNameByIndex(Context c, int index) {
        // Linear search over all entries, including unchosen ones. The first match wins, and an
        // empty string is returned when nothing matches.
        for (ChordsRecoData intervalData : mDataList) {
            if (intervalData.mIndex == index)
                return intervalData.mName;
        }
        return "";
    }
}
