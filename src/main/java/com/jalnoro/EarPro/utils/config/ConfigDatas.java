/*
 * Builds the list of ConfigData entries for each config type and reports which of them are chosen.
 * getData dispatches on the ConfigDataUtil type constant to one insert method. Each insert method
 * fills the list with entries whose settingStr is a type prefix plus the index, which is the key
 * under which ConfigData stores its choice. getChooseSize and getRamdonData rebuild that list on
 * every call and read the stored choices, so they reflect settings saved through the adapter.
 */
package com.jalnoro.EarPro.utils.config;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.quize.Chords.ChordsInGamutData;
import com.jalnoro.EarPro.quize.Interval.IntervalData;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

import java.util.ArrayList;

public class ConfigDatas {
    /**
     * 获取数据
     * @param context
     * @return
     */
    public static ArrayList<ConfigData> getData(Context context, int type) {
        ArrayList<ConfigData> list = new ArrayList<>();

        // An unknown type matches no case and yields an empty list.
        switch (type) {
            case ConfigDataUtil.INTERCAL_IN_GAMUT_GAMUT:
                insertInterInGumatG(list);
                break;
            case ConfigDataUtil.INTERCAL_IN_GAMUT_INERVAL:
                insertInterInGumatI(context, list);
                break;
            case ConfigDataUtil.CHORDS_IN_GAMUT_GAMUT:
                insertChordsInGumatG(context, list);
                break;
            case ConfigDataUtil.CHORDS_IN_GAMUT_CHORDS:
                insertChordsInGumatC(context, list);
                break;
        }

        return list;
    }

    /**
     * 音程的大调配置
     * @param list
     */
    private static void insertInterInGumatG(ArrayList<ConfigData> list) {
        // 标记
        String settingStr = "INTERVAL_IN_GAMUT_G_";

        // Takes the twelve notes at positions 39 to 50 of BasicNoteData.getAllNotes(), giving keys
        // INTERVAL_IN_GAMUT_G_39 through INTERVAL_IN_GAMUT_G_50; the name is formatted through
        // EarProApplication.mApp, not a passed context.
        for (int index = 39; index < 51; index++) {
            ConfigData configData = new ConfigData();
            configData.setIndex(index);
            configData.setName(String.format(EarProApplication.mApp.getString(R.string.major), BasicNoteData.getAllNotes()[index].mShowName));
            configData.setSettingStr(settingStr + index);

            list.add(configData);
        }
    }

    /**
     * 音程的音程配置
     */
    private static void insertInterInGumatI(Context context, ArrayList<ConfigData> list) {
        // 标记
        String settingStr = "INTERVAL_IN_GAMUT_I_";

        // Uses entries 1 to 12 of the interval list, so entry 0 is never offered as a choice.
        for (int index = 1; index < 13; index++) {
            ConfigData configData = new ConfigData();
            configData.setIndex(index);
            configData.setName(IntervalData.getAllIntervalData(context).get(index).mName);
            configData.setSettingStr(settingStr + index);

            list.add(configData);
        }
    }

    /**
     * 和弦的大调
     * @param list
     */
    private static void insertChordsInGumatG(Context context, ArrayList<ConfigData> list) {
        // 标记
        String settingStr = "CHORDS_IN_GAMUT_G_";

        // The number of entries follows the chord data list's size; getAllDatas is called again
        // for each entry's name.
        int size = ChordsInGamutData.getAllDatas(context).size();
        for (int index = 0; index < size; index++) {
            ConfigData configData = new ConfigData();
            configData.setIndex(index);
            configData.setName(ChordsInGamutData.getAllDatas(context).get(index).mName);
            configData.setSettingStr(settingStr + index);

            list.add(configData);
        }
    }

    /**
     * 和弦的功能
     * @param context
     * @param list
     */
    private static void insertChordsInGumatC(Context context, ArrayList<ConfigData> list) {
        // 标记
        String settingStr = "CHORDS_IN_GAMUT_C_";


        // A fixed seven entries, 0 to 6, each named through getChordsName.
        for (int index = 0; index < 7; index++) {
            ConfigData configData = new ConfigData();
            configData.setIndex(index);
            configData.setName(ChordsInGamutData.getChordsName(context, index));
            configData.setSettingStr(settingStr + index);

            list.add(configData);
        }
    }

    /**
     * 自少要选多少个
     * @param type
     * @return
     */
    public static int getMini(int type) {

        // Every type falls to default, so the minimum is 1 for all of them.
        switch (type) {
            default:
                return 1;
        }
    }

    /**
     * 获取选择的数量
     * @param context
     * @param type
     * @return
     */
    public static int getChooseSize(Context context, int type) {
        // Builds a fresh list instead of reusing the adapter's, so the count reflects what is
        // stored at call time.
        ArrayList<ConfigData> list = getData(context, type);

        int chooseCount = 0;
        for (ConfigData configData : list) {
            if (configData.getIsChoose() == true) {
                chooseCount++;
            }
        }

        return chooseCount;
    }

    /**
     * 获取一个考试的随机数据
     * @param context
     * @return
     */
    public static ConfigData getRamdonData(Context context, int type) {
        ArrayList<ConfigData> list = getData(context, type);

        ArrayList<ConfigData> chooseList = new ArrayList<>();

        // 遍历所有要选择的设置
        for (ConfigData configData : list) {
            if (configData.getIsChoose() == true) {
                chooseList.add(configData);
            }
        }

        // The index is drawn with bounds 0 and chooseList.size(); the get below needs at least one
        // chosen entry to succeed.
        int random = RandomNumberUtil.getRandomNumberBetween(0, chooseList.size());

        return chooseList.get(random);
    }
}
