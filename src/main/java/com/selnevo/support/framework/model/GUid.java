package com.selnevo.support.framework.model;

/**
 * Reply of guid/get.json: the app install's guid and the device id the server assigns.
 */
public class GUid {
    /**
     * Both fields stay null when the reply leaves them out; there are no setters.
     */
    private String guid;
    private String deviceId;

    public String getGuid() {
        return guid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
