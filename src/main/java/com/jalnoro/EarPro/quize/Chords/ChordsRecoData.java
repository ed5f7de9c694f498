/*
 * Holds one selectable chord entry: its answer index, display name, resource array id, and the
 * setting key whose stored boolean marks it chosen. That boolean is read once at construction and
 * defaults to true. The CHORDS_TYPE_* constants select the quiz variant.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Context;

import com.jalnoro.EarPro.utils.SettingUtil;

import java.util.ArrayList;

public class ChordsRecoData {
    public static final int CHORDS_TYPE_THREE = 1;
    public static final int CHORDS_TYPE_SEVEN = 2;
    public static final int CHORDS_TYPE_THREE_ALL = 3;
    public static final int CHORDS_TYPE_SEVEN_ALL = 4;
    public int mIndex = -1;
    public int mArrayId;
    public String mName;
    public String mSettingStr;
    public Boolean mIsChoose;         //是否选中
    public ArrayList<ChordsRecoData> mDataList = new ArrayList<>();

    public ChordsRecoData(int index, String name, String settingStr, int id) {
        mIndex = index;
        mName = name;
        mArrayId = id;
        mSettingStr = settingStr;
        mIsChoose = SettingUtil.getBoolean(settingStr, true);
    }

    /**
     * 获取已选中的和弦列表
     */
    public ArrayList<ChordsRecoData> getOKChords(Context c) {
        // Unlike the helper's version, this does not re-read settings; it filters on mIsChoose
        // values as they were last set.
        ArrayList<ChordsRecoData> datas = new ArrayList<>();
        for (ChordsRecoData intervalData : mDataList) {
            if (intervalData.mIsChoose)
                datas.add(intervalData);
        }
        return datas;
    }

}
