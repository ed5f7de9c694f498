/*
 * Realm model for the single launch record AppInfo keeps: the first launch time in epoch seconds,
 * the number of inits, and an anonymous id.
 */
package com.selnevo.support.framework.singleton.info;

import io.realm.RealmObject;

public class RuntimeInfo extends RealmObject{

    //首次打开app的时间
    private int firstLaunchTime;
    //app打开次数
    private int launchTimes;

    /**
     * Written only through AppInfo.setAnonymousId and null until then.
     */
    private String anonymousId;



    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public int getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(int firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }




}
