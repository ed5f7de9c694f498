/*
 * Realm-persisted record holding a guid, local and server time values, a guide version and a
 * device id, exposed through plain getters and setters. The fields must match the AppCommon schema
 * that RealmHelper's migration builds: the first four come from schema step 1 and deviceId from
 * step 2.
 */
package com.selnevo.support.framework.model;

import io.realm.RealmObject;

public class AppCommon extends RealmObject {
    private String guid;
    private int localTime;
    private int serverTime;
    private int guideVersion;
    private String deviceId;

    public int getGuideVersion() {
        return guideVersion;
    }

    public void setGuideVersion(int guideVersion) {
        this.guideVersion = guideVersion;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getLocalTime() {
        return localTime;
    }

    public void setLocalTime(int localTime) {
        this.localTime = localTime;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
