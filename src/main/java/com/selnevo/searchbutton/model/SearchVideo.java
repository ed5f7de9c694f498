/*
 * One search hit with its title, cover address, duration text and the display model the player
 * uses. The fields have only getters, and the cover alone starts with a non-null default.
 */
package com.selnevo.searchbutton.model;

import com.selnevo.leappplayer.model.VideoDisplayModel;

/**
 * 搜索到的视频
 */
public class SearchVideo {
    private String title;
    /**
     * 封面地址
     */
    private String coverWebp = "";
    /**
     * 时长，如 "03:25"
     */
    private String durationText;
    private VideoDisplayModel displayModel;

    public String getTitle() {
        return title;
    }

    public String getCoverWebp() {
        return coverWebp;
    }

    public String getDurationText() {
        return durationText;
    }

    public VideoDisplayModel getDisplayModel() {
        return displayModel;
    }
}
