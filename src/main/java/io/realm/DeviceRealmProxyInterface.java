/*
 * Accessor contract for the six persisted Device fields, with one getter and one setter each.
 * Device implements it over its own fields, so all of its reads and writes pass through these
 * methods.
 */
package io.realm;

public interface DeviceRealmProxyInterface {
    public String realmGet$device();
    public String realmGet$imei();
    public String realmGet$manufacture();
    public int realmGet$screenHeight();
    public int realmGet$screenWidth();
    public String realmGet$systemVersion();
    public void realmSet$device(String value);
    public void realmSet$imei(String value);
    public void realmSet$manufacture(String value);
    public void realmSet$screenHeight(int value);
    public void realmSet$screenWidth(int value);
    public void realmSet$systemVersion(String value);
}
