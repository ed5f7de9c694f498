/*
 * Holds app-wide facts (app name, version, vendor, locale tag and a cached user-agent string) and
 * keeps a Realm record of launches. init must come first: it opens the app_info Realm, creates the
 * RuntimeInfo record on first run, adds one launch, reads package and locale data and sets
 * hasInit. getInfo and setAnonymousId reuse the Realm config stored by init. The user-agent is
 * built lazily by userAgent() and rebuilt by setAppName and by updateLanguage when the locale
 * changes.
 */
package com.selnevo.support.framework.singleton.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.realm.RealmHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 记录系统环境信息 例如 启动时间 启动次数
 */
public class AppInfo {

    /**
     * Name passed to RealmHelper.configuration to pick this store's Realm.
     */
    private static String APP_INFO_DB_NAME = "app_info";

    private  String appName;
    private  String appVersion;
    private  String vendor;
    private String language;

    private static volatile AppInfo instance;

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 渠道
     * @param vendor 渠道
     */
    public void setVendor(String vendor) {
        // Does not rebuild the user-agent, so a vendor set after it was built only shows up after
        // the next rebuild.
        this.vendor = vendor;
    }

    /**
     * 应用名称
     */
    public String getAppName(){
        return appName;
    }

    /**
     * 应用的版本号 例如 2.0.0
     */
    public String getAppVersion(){
        return appVersion;
    }

    /**
     * 渠道的第三方值
     */
    public String getVendor(){
        return vendor;
    }

    /**
     * 手动设置应用名称 并更新 UA
     * @param appName 应用名称
     */
    public void setAppName(String appName){
        this.appName = appName;
        updateUA();
    }



    private AppInfo() {
    }

    private RealmConfiguration config;

    private boolean hasInit = false;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Kept in a field so getInfo and setAnonymousId open the same Realm; they rely on init
        // having run.
        config = RealmHelper.configuration(APP_INFO_DB_NAME);
        Realm realm = Realm.getInstance(config);
        // The store holds one record, so only the first match is read.
        RuntimeInfo info = realm.where(RuntimeInfo.class).findFirst();
        // The transaction starts before createObject so that creating the record and raising the
        // launch count are written together.
        realm.beginTransaction();
        if (info == null) {
            info = realm.createObject(RuntimeInfo.class);
            // First launch time is stored as whole seconds since the epoch, cast to int.
            info.setFirstLaunchTime((int) (System.currentTimeMillis() / 1000));
        }
        //update
        updateInfo(info);
        realm.commitTransaction();
        realm.close();
        // readPackageInfo already sets language, so the updateLanguage call after it finds the
        // same tag, skips the rebuild and only refreshes isChinese.
        readPackageInfo(context);
        hasInit = true;
        updateLanguage(context);

    }

    public interface InfoGetter {

        void getInfo(RuntimeInfo info);
    }

    /**
     * 获取app 相关信息
     *
     * @param getter 获取信息的回调
     */
    public void getInfo(InfoGetter getter) {
        // A null getter does nothing, and info can be null if no record exists. The object is only
        // valid until realm.close, so the getter must use it right away.
        if (getter != null) {
            Realm realm = Realm.getInstance(config);
            RuntimeInfo info = realm.where(RuntimeInfo.class).findFirst();
            getter.getInfo(info);
            realm.close();
        }
    }

    /**
     * 设置匿名id
     */
    public void setAnonymousId(String anonymousId) {
        Realm realm = Realm.getInstance(config);
        RuntimeInfo info = realm.where(RuntimeInfo.class).findFirst();
        // With no record yet, the id is silently dropped.
        if (info != null) {
            realm.beginTransaction();
            info.setAnonymousId(anonymousId);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Does nothing until init has set hasInit, and exceptions are swallowed.
     */
    public void updateLanguage(Context context) {
        if (hasInit) {
            try {
                Locale currentLocale = context.getResources().getConfiguration().locale;
                // Builds a tag such as en-US; a locale with no country gives en-.
                String l = currentLocale.getLanguage() + "-" + currentLocale.getCountry();
                if (l != null && (language == null || !l.equals(language))) {
                    language = l;
                    updateUA();
                }
                // isChinese is refreshed on every call, even when the tag is unchanged.
                isChinese = currentLocale.getLanguage().equals("zh");
            } catch (Exception e) {
            }
        }
    }

    private  boolean isChinese;

    private void readPackageInfo(Context context) {
        try {
            Locale currentLocale = context.getResources().getConfiguration().locale;
            language = currentLocale.getLanguage() + "-" + currentLocale.getCountry();
            isChinese = currentLocale.getLanguage().equals("zh");
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), 0);
            // A name in Env.appName overrides the label from the package manager.
            appName = Env.appName != null ? Env.appName : packageManager.getApplicationLabel(applicationInfo).toString();
            // Any failure here is swallowed, and fields not reached yet keep their old values,
            // which may be null.
            PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
        }
    }

    public boolean isChinese(){
        return isChinese;
    }

    private void updateInfo(RuntimeInfo info) {
        int times = info.getLaunchTimes();
        // Each init adds one, so the count equals the number of init calls since the record was
        // created.
        info.setLaunchTimes(times + 1);
    }

    private String UA;

    public void updateUA() {
        // Encoded parts default to empty strings if appName is null or encoding throws.
        // appVersion, vendor and language are added raw, so a null one appears as the text null.
        StringBuilder userAgent = new StringBuilder();
        String appName_ = "";
        String deviceManufacturer = "";
        String deviceName = "";
        String sdkVersion = "";
        try {
            if (appName != null) {
                appName_ = URLEncoder.encode(appName, "UTF-8");
            }
            deviceManufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            deviceName = URLEncoder.encode(Build.MODEL, "UTF-8");
            sdkVersion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        // The result looks like Name/2.0.0 (android; Maker_Model; 9; vendor; en-US; appId;
        // deviceId).
        userAgent.append(appName_).append("/")
                .append(appVersion).append(" (android; ")
                .append(deviceManufacturer).append('_')
                .append(deviceName).append("; ")
                .append(sdkVersion).append("; ").append(vendor)
                .append("; ").append(language).append("; ").append(Env.appId).append("; ").append(CommonManager.getInstance().deviceId()).append(")");
        UA =  userAgent.toString();
    }
    /**
     * Built once under a lock if missing; after that setAppName and updateLanguage replace the
     * cached string.
     */
    public String userAgent() {
        if(UA == null){
            synchronized (this){
                if(UA == null){
                    updateUA();
                }
            }
        }
        return UA;
    }
}
