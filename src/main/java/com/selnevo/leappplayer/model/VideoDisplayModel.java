/*
 * Plain data holder for one video's display info: an id, a cover address, a play address and a
 * pixel size, each kept behind a getter and setter with no checks or links between fields.
 */
package com.selnevo.leappplayer.model;

/**
 * 视频扩展信息模型
 */

public class VideoDisplayModel {

    /**
     * Each string field starts empty, so its getter returns null only after a setter was given
     * null.
     */
    private String displayId = "";
    /**
     * 封面地址
     */
    private String coverOrigin = "";
    /**
     * 视频地址
     */
    private String playUrl = "";

    /**
     * Width and height stay 0 until a setter is called.
     */
    private int width;

    private int height;

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getCoverOrigin() {
        return coverOrigin;
    }

    public void setCoverOrigin(String coverOrigin) {
        this.coverOrigin = coverOrigin;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
