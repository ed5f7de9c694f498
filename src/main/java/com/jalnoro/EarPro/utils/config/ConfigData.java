/*
 * Describes one selectable exam setting with a display name, an index and a free tag. Its chosen
 * state is not a field: it lives in SettingUtil under settingStr, so entries built with the same
 * settingStr share one choice.
 */
package com.jalnoro.EarPro.utils.config;

import com.jalnoro.EarPro.utils.SettingUtil;

/**
 * 描述：考试设置的数据
 */

public class ConfigData {
    private String settingStr; // 对应的设置
    private String name;
    private int index;
    private Object tag; // 可用来存放用户的自定义数据

    public ConfigData() {

    }

    public ConfigData(String settingStr, String name, int index, Object tag) {
        this.settingStr = settingStr;
        this.name = name;
        this.index = index;
        this.tag = tag;
    }

    public String getSettingStr() {
        return settingStr;
    }

    public void setSettingStr(String settingStr) {
        this.settingStr = settingStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean getIsChoose() {
        // Passes true as the fallback argument to SettingUtil.getBoolean.
        return SettingUtil.getBoolean(settingStr, true);
    }

    public void toggleChoose() {
        // Reads the stored state and writes back its negation, so each call flips the choice
        // persisted under settingStr.
        boolean choose = getIsChoose();
        if (choose == false) {
            choose = true;
        } else {
            choose = false;
        }

        SettingUtil.setBoolean(settingStr, choose);
    }
}
