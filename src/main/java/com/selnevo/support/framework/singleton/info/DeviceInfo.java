/*
 * Keeps a single Device row in its own Realm file, refreshing it from the running handset on init
 * and handing it to callers through a callback. init must run before getDevice, because it sets
 * the shared config that getDevice opens.
 */
package com.selnevo.support.framework.singleton.info;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selnevo.support.framework.realm.RealmHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DeviceInfo {

    private static volatile DeviceInfo instance;
    private static String DEVICE_INFO_DB_NAME = "device_info";
    private RealmConfiguration config;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private DeviceInfo() {
    }

    /**
     * The lookup runs before the write transaction, and a missing row is created inside it. The
     * finally block cancels a transaction left open by an exception, then closes the realm.
     */
    public void init(Context context) {
        //init realm
        config = RealmHelper.configuration(DEVICE_INFO_DB_NAME);
        Realm realm = Realm.getInstance(config);
        try {
            Device device = realm.where(Device.class).findFirst();
            realm.beginTransaction();
            if (device == null) {
                device = realm.createObject(Device.class);
            }
            updateDevice(context, device);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private Device updateDevice(Context context, Device device) {
        device.setManufacture(Build.MANUFACTURER);
        device.setDevice(Build.MODEL);
        device.setSystemVersion(Build.VERSION.RELEASE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the device id from TelephonyManager. That call needs the phone-state permission
        // and can throw SecurityException, which init's finally turns into a cancelled
        // transaction.
        device.setImei(tm.getDeviceId());
        device.setScreenWidth(context.getResources().getDisplayMetrics().widthPixels);
        device.setScreenHeight(context.getResources().getDisplayMetrics().heightPixels);
        return device;
    }


    public interface DeviceInfoGetter {
        void getDeviceInfo(Device device);
    }

    /**
     * The device may be null if nothing has been stored. Use it only inside the callback, because
     * the realm closes right after it returns.
     */
    public void getDevice(DeviceInfoGetter getter) {
        if (getter != null) {
            Realm realm = Realm.getInstance(config);
            Device device = realm.where(Device.class).findFirst();
            getter.getDeviceInfo(device);
            realm.close();
        }
    }
}
