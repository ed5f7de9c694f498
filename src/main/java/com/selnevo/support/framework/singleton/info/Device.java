/*
 * Holds one persisted snapshot of handset facts: maker, model, device id, OS release and screen
 * size in pixels. Every public getter and setter goes through the matching realmGet$ or realmSet$
 * accessor from DeviceRealmProxyInterface rather than touching the field. Here those accessors
 * just read and write the plain fields, so a subclass that overrides them redirects all access at
 * once.
 */
package com.selnevo.support.framework.singleton.info;

import io.realm.DeviceRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Extending RealmObject makes the class a Realm model. Realm needs a public no-argument
 * constructor, which the implicit default constructor provides.
 */
public class Device extends RealmObject implements DeviceRealmProxyInterface {
    private String manufacture;
    private String device;
    private String imei;
    private String systemVersion;
    /**
     * Width and height are stored as given, in pixels.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Accessors are called instead of the field so that an overriding subclass is used.
     */
    public String getManufacture() {
        return realmGet$manufacture();
    }

    public void setManufacture(String manufacture) {
        realmSet$manufacture(manufacture);
    }

    public String getDevice() {
        return realmGet$device();
    }

    public void setDevice(String device) {
        realmSet$device(device);
    }

    public String getImei() {
        return realmGet$imei();
    }

    public void setImei(String imei) {
        realmSet$imei(imei);
    }

    public String getSystemVersion() {
        return realmGet$systemVersion();
    }

    public void setSystemVersion(String systemVersion) {
        realmSet$systemVersion(systemVersion);
    }

    public int getScreenHeight() {
        return realmGet$screenHeight();
    }

    public void setScreenHeight(int screenHeight) {
        realmSet$screenHeight(screenHeight);
    }

    public int getScreenWidth() {
        return realmGet$screenWidth();
    }

    public void setScreenWidth(int screenWidth) {
        realmSet$screenWidth(screenWidth);
    }

    /**
     * Plain field reads and writes, used when no subclass overrides these accessors.
     */
    @Override
    public String realmGet$device() {
        return device;
    }

    @Override
    public String realmGet$imei() {
        return imei;
    }

    @Override
    public String realmGet$manufacture() {
        return manufacture;
    }

    @Override
    public int realmGet$screenHeight() {
        return screenHeight;
    }

    @Override
    public int realmGet$screenWidth() {
        return screenWidth;
    }

    @Override
    public String realmGet$systemVersion() {
        return systemVersion;
    }

    @Override
    public void realmSet$device(String device) {
        this.device = device;
    }

    @Override
    public void realmSet$imei(String imei) {
        this.imei = imei;
    }

    @Override
    public void realmSet$manufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    @Override
    public void realmSet$screenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    public void realmSet$screenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public void realmSet$systemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
