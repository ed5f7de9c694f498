package com.selnevo.support.framework.model;

/**
 * The "upgrade" remote config: level 0 none, 1 and above on a manual check, 2 and above
 * automatic, 3 and above forced.
 */
public class UpgradeModel {
    /**
     * The thresholds are cumulative, so a level 3 config is also automatic and shown on a manual
     * check.
     */
    private int level;
    private String appVersion;
    private String url;
    private String desc;

    public int getLevel() {
        return level;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
