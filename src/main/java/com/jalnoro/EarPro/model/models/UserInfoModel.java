/*
 * Plain holder for the profile the account service returns. The rest of the app reads it through
 * getters. Only area can be replaced, through setArea.
 */
package com.jalnoro.EarPro.model.models;

/**
 * The signed-in user's profile as the account service keeps it.
 */
public class UserInfoModel {
    private String avatarImage;
    private String nickname;
    private String introduction;
    /**
     * "F" or "M".
     */
    private String gender;
    /**
     * Birthday in seconds.
     */
    private long birth;
    /**
     * Kept exactly as supplied; nothing in this class reads or changes it.
     */
    private String encryptedPhone;
    private AreaInfo area;

    public String getAvatarImage() {
        return avatarImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getGender() {
        return gender;
    }

    public long getBirth() {
        return birth;
    }

    public String getEncryptedPhone() {
        return encryptedPhone;
    }

    public AreaInfo getArea() {
        return area;
    }

    /**
     * The only setter, so after an area pick the held profile shows the new area while every other
     * field keeps its loaded value.
     */
    public void setArea(AreaInfo area) {
        this.area = area;
    }
}
