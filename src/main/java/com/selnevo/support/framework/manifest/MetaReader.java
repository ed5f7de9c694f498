/*
 * Reads meta-data values from the app's manifest through a lazily created, process-wide singleton.
 * init must run first: it loads this package's ApplicationInfo together with its meta-data bundle.
 * Each typed metaValue lookup then reads that bundle, and falls back to the caller's default when
 * init was never called, the package was not found, or the key is absent.
 */
package com.selnevo.support.framework.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaReader {

    /**
     * volatile so that the double-checked getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile MetaReader instance;
    private ApplicationInfo applicationInfo;    // meta信息

    public static MetaReader getInstance() {
        if(instance == null) {
            synchronized (MetaReader.class) {
                if(instance == null) {
                    instance = new MetaReader();
                }
            }
        }
        return instance;
    }

    private MetaReader() {

    }

    public void init(Context context) {
        try {
            // GET_META_DATA is required here, because without it metaData stays null and every
            // lookup returns its default.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes later lookups return their defaults instead of throwing.
            applicationInfo = null;
        }
    }

    /**
     * A missing ApplicationInfo or a manifest without meta-data (null metaData) both return the
     * supplied default.
     */
    public boolean metaValue(String key, boolean defaultValue) {
        return applicationInfo != null && applicationInfo.metaData != null ? applicationInfo.metaData.getBoolean(key, defaultValue) : defaultValue;
    }

    public String metaValue(String key, String defaultValue) {
        return applicationInfo != null && applicationInfo.metaData != null ? applicationInfo.metaData.getString(key, defaultValue) : defaultValue;
    }

    public int metaValue(String key, int defaultValue) {
        return applicationInfo != null && applicationInfo.metaData != null ? applicationInfo.metaData.getInt(key, defaultValue) : defaultValue;
    }
}
