/*
 * Describes the thirteen intervals from 0 to 12 semitones, each with a display name from string
 * resources, a settings key and an enabled flag. getAllIntervalData builds one static list on
 * first use and later calls reuse it, so the names come from the context of that first call.
 * getOKIntervalData filters that list to enabled entries, and the two name lookups search it by
 * semitone count.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Context;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

import java.util.ArrayList;

/**
 * 音程数据
 */
public class IntervalData {
    /**
     * Read from SettingUtil once in the constructor, with default true; cached entries keep that
     * value unless code writes this public field.
     */
    public Boolean mIsChoose;
    public String mName; // 音程名
    public int mInteval = -1; // 音程， 0 到 12 的值
    public String mSetttingStr;

    /**
     * List order matches mInteval, so get(i) returns the entry for i semitones.
     */
    public static ArrayList<IntervalData> sAllIntervalData = null;

    /**
     * The list is built only when the cache is null; the Context is used only to read the name
     * strings.
     */
    public static ArrayList<IntervalData> getAllIntervalData(Context context) {
        if (sAllIntervalData == null) {
            sAllIntervalData = new ArrayList<IntervalData>();
            sAllIntervalData.add(new IntervalData(0, context.getString(R.string.interval_0), "interval_enable_0"));
            sAllIntervalData.add(new IntervalData(1, context.getString(R.string.interval_1), "interval_enable_1"));
            sAllIntervalData.add(new IntervalData(2, context.getString(R.string.interval_2), "interval_enable_2"));
            sAllIntervalData.add(new IntervalData(3, context.getString(R.string.interval_3), "interval_enable_3"));
            sAllIntervalData.add(new IntervalData(4, context.getString(R.string.interval_4), "interval_enable_4"));
            sAllIntervalData.add(new IntervalData(5, context.getString(R.string.interval_5), "interval_enable_5"));
            sAllIntervalData.add(new IntervalData(6, context.getString(R.string.interval_6), "interval_enable_6"));
            sAllIntervalData.add(new IntervalData(7, context.getString(R.string.interval_7), "interval_enable_7"));
            sAllIntervalData.add(new IntervalData(8, context.getString(R.string.interval_8), "interval_enable_8"));
            sAllIntervalData.add(new IntervalData(9, context.getString(R.string.interval_9), "interval_enable_9"));
            sAllIntervalData.add(new IntervalData(10, context.getString(R.string.interval_10), "interval_enable_10"));
            sAllIntervalData.add(new IntervalData(11, context.getString(R.string.interval_11), "interval_enable_11"));
            sAllIntervalData.add(new IntervalData(12, context.getString(R.string.interval_12), "interval_enable_12"));
        }
        return sAllIntervalData;
    }

    /**
     * Returns a fresh list on each call, holding the cached entries whose mIsChoose is set; it is
     * empty if no interval is enabled.
     */
    public static ArrayList<IntervalData> getOKIntervalData(Context context) {
        ArrayList<IntervalData> intervalDatas = new ArrayList<>();
        for (IntervalData data : getAllIntervalData(context)) {
            if (data.mIsChoose) {
                intervalDatas.add(data);
            }
        }
        return intervalDatas;
    }

    public IntervalData(int interval, String name, String settingStr) {
        mInteval = interval;
        mName = name;
        mSetttingStr = settingStr;
        mIsChoose = SettingUtil.getBoolean(settingStr, true);
    }

    /**
     * Linear search by semitone count; returns the empty string when nothing matches, for example
     * 13.
     */
    public static String getNameByInterval(Context context, int interval) {
        String res = "";
        for (IntervalData data : getAllIntervalData(context)) {
            if (data.mInteval == interval) {
                res = data.mName;
                break;
            }
        }
        return res;
    }

    /**
     * Appends the name for each value followed by two spaces, in input order: {0, 7} gives name 0,
     * two spaces, name 7, two spaces. Values with no entry add nothing, and repeated values repeat
     * their names.
     */
    public static String getNameByCInterval(Context context, int[] interval) {
        StringBuilder sb = new StringBuilder();
        for (int i : interval) {
            for (IntervalData data : getAllIntervalData(context)) {
                if (data.mInteval == i) {
                    sb.append(data.mName);
                    sb.append("  ");
                }
            }
        }
        return sb.toString();
    }


}
