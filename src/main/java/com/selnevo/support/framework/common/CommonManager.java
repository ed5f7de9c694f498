/*
 * Keeps app-wide identity and clock state in a singleton created on the first getInstance call.
 * init builds a Retrofit service with the signing interceptor and loads or creates the single
 * AppCommon record in the framework-common Realm. It restores the guid, device id and saved clock
 * pair from that record, then registers a filter that hands the guid and estimated server time to
 * DefaultInterceptor as extra request parameters. queryGUid and syncTime call the server
 * asynchronously and write their results both to the fields and back to that same record. init
 * must run first: checkGuid and syncTime return early until it finishes, and the guide methods
 * need the Realm configuration it sets.
 */
package com.selnevo.support.framework.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.framework.model.AppCommon;
import com.selnevo.support.framework.model.GUid;
import com.selnevo.support.framework.model.ResponseData;
import com.selnevo.support.framework.model.UnixTime;
import com.selnevo.support.framework.realm.RealmHelper;
import com.selnevo.support.framework.singleton.info.AppInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

/*
 * 公共功能封装类
 * deviceId：在没有获取GUid之前，值=IMEI
 */
public class CommonManager {
    /**
     * Null until a stored or fetched guid exists; queryGUid and checkGuid treat null and empty
     * alike as missing and request one.
     */
    private String guidString;
    /**
     * Replaced by the server's device id when a guid response is stored.
     */
    private String deviceId;
    private String imei;
    private Handler checkGuidHandler;
    private CommonService service;
    private RealmConfiguration configuration;
    /**
     * Local and server epoch seconds captured at the same moment; time() adds the local seconds
     * elapsed since then to the server value.
     */
    private int localTime = 0;
    private int serverTime = 0;
    /**
     * Set while a guid request is in flight so repeated queryGUid calls don't send another; both
     * failure and response callbacks clear it.
     */
    private boolean quering = false;
    private boolean hasInit = false;

    private static volatile CommonManager instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance.
     */
    public static CommonManager getInstance() {
        if (instance == null) {
            synchronized (CommonManager.class) {
                if (instance == null) {
                    instance = new CommonManager();
                }
            }
        }
        return instance;
    }

    private CommonManager() {

    }

    public void init(final Context context) {
        String baseUrl = "https://api.vendor.example";
        String signKey = "SIGN_KEY_PLACEHOLDER";
        // Env.developing swaps only the base URL; the same sign key is used for both hosts.
        if (Env.developing) {
            baseUrl = "https://api-dev.vendor.example";
        }

        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl(baseUrl).build();
        // builder() already attached the shared DefaultInterceptor instance, so the key set here
        // after build still applies to requests made through this service.
        DefaultInterceptor.getInstance().setSignKey(baseUrl, signKey);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        checkGuidHandler = new Handler(Looper.getMainLooper());
        service = retrofit.create(CommonService.class);

        configuration = RealmHelper.configuration("framework-common");
        Realm realm = Realm.getInstance(configuration);
        // The store holds one AppCommon row; it is created on first run with guide version 0 so
        // each later findFirst in this class finds it.
        AppCommon appCommon = realm.where(AppCommon.class).findFirst();
        if (appCommon == null) {
            realm.beginTransaction();
            appCommon = realm.createObject(AppCommon.class);
            appCommon.setGuideVersion(0);
            realm.commitTransaction();
        }

        guidString = appCommon.getGuid();
        deviceId = appCommon.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = imei;
        }

        // Starts a request only when no guid is stored; checkGuid repeats the check one second
        // after init.
        if (TextUtils.isEmpty(guidString)) {
            queryGUid();
        }

        // Restoring the saved pair lets time() give server-based values before syncTime answers;
        // on first run both are 0 and time() returns plain device seconds.
        localTime = appCommon.getLocalTime();
        serverTime = appCommon.getServerTime();
        realm.close();
        // accept lets every parameter through; extraParams builds a new map on each call, reading
        // the guid and time then, so a guid fetched after init is used once it arrives.
        DefaultInterceptor.getInstance().addFilter(new DefaultInterceptor.ParamsFilter() {
            @Override
            public boolean accept(String key, String value) {
                return true;
            }

            @Override
            public Map<String, String> extraParams() {
                Map<String, String> map = new HashMap<>();
                String guid = guid();
                if (TextUtils.isEmpty(guid)) {
                    // An empty guid is sent as the word unknown rather than being left out.
                    guid = "unknown";
                }
                map.put("guid", guid);
                map.put("st", String.valueOf(time()));
                return map;
            }
        });

        // Set before checkGuid and syncTime run, because both return immediately while it is
        // false.
        hasInit = true;

        checkGuid();
        syncTime();
    }

    /**
     * Clears both the guid and the in-flight flag, so the guard in queryGUid lets a new request
     * through even while an earlier one is pending.
     */
    public void renewGUid() {
        guidString = null;
        quering = false;
        queryGUid();
    }

    /**
     * Synchronized so two callers can't both pass the guard before the flag is set.
     */
    private synchronized void queryGUid() {
        if (quering || !TextUtils.isEmpty(guidString)) {
            return;
        }
        quering = true;
        // The request id is the SIDModel as JSON, Base64-encoded and passed as the sId query
        // value; 2 marks Android.
        SIDModel model = new SIDModel(imei, DeviceUtils.getMac(), 2);
        Gson gson = new Gson();
        String value = gson.toJson(model);
        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        Call<ResponseData<GUid>> call = service.getGUid(value);
        call.enqueue(new NetworkUtils.DataCallback<GUid>() {
            @Override
            public void onResponse(GUid guid) {
                // The fields change only if the response carries data and the AppCommon row
                // exists; otherwise the old values stay.
                if (guid != null) {
                    Realm realm = Realm.getInstance(configuration);
                    AppCommon appCommon = realm.where(AppCommon.class).findFirst();
                    if (appCommon != null) {
                        realm.beginTransaction();
                        guidString = guid.getGuid();
                        deviceId = guid.getDeviceId();
                        appCommon.setGuid(guid.getGuid());
                        appCommon.setDeviceId(guid.getDeviceId());
                        realm.commitTransaction();
                    }
                    realm.close();
                }
                // Runs for every successful response, even when its data is null.
                AppInfo.getInstance().updateUA();
                quering = false;
            }

            @Override
            public void onFailure(String msg) {
                quering = false;
            }

            // Returning true sends every non-success response code to onFailure, which just clears
            // the flag so checkGuid or renewGUid can try again.
            @Override
            public boolean isFailed(int code) {
                return true;
            }
        });
    }

    /**
     * 判断是否需要显示引导页
     * @param currentVersion 当前版本
     * @return true，需要显示；false，不需要显示
     */
    public boolean needShowGuide(int currentVersion) {
        // Compares against the stored version, 0 when none is set: stored 2 with currentVersion 3
        // gives true, 3 with 3 gives false.
        int version = 0;
        Realm realm = Realm.getInstance(configuration);
        AppCommon appCommon = realm.where(AppCommon.class).findFirst();
        if (appCommon != null) {
            version = appCommon.getGuideVersion();
        }
        realm.close();
        return version < currentVersion;
    }

    /**
     * 引导页已经显示
     * @param currentVersion 显示版本
     */
    public void guideShown(int currentVersion) {
        // Stores the shown version so needShowGuide returns false for it from then on; does
        // nothing if the row is missing.
        Realm realm = Realm.getInstance(configuration);
        AppCommon appCommon = realm.where(AppCommon.class).findFirst();
        if (appCommon != null) {
            realm.beginTransaction();
            appCommon.setGuideVersion(currentVersion);
            realm.commitTransaction();
        }
        realm.close();
    }

    /*
     * guid
     */
    public String guid() {
        return guidString == null ? "" : guidString;
    }

    public String deviceId() {
        return deviceId;
    }

    public String imei() {
        return imei;
    }

    /**
     * Estimates server seconds: with serverTime 1000 saved when localTime was 900, a device clock
     * at 950 gives 1050.
     */
    public int time() {
        int local = (int) (System.currentTimeMillis() / 1000L);
        return serverTime + (local - localTime);
    }

    /**
     * Posts a one-off check to the main thread after 1000 ms; it queries only if the guid is still
     * empty when it runs, and queryGUid's own guard skips it while a request is in flight.
     */
    public void checkGuid() {
        if (!hasInit) {
            return;
        }
        if (checkGuidHandler == null) {
            checkGuidHandler = new Handler(Looper.getMainLooper());
        }
        checkGuidHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(guidString)) {
                    queryGUid();
                }
            }
        }, 1000);
    }

    /**
     * Pairs the server's now with the device seconds read when the response arrives, then saves
     * both so init can restore them on the next launch.
     */
    public void syncTime() {
        if (!hasInit) {
            return;
        }
        Call<ResponseData<UnixTime>> call = service.getTime();
        call.enqueue(new NetworkUtils.DataCallback<UnixTime>() {
            @Override
            public void onResponse(UnixTime unixTime) {
                if (unixTime != null && configuration != null) {
                    localTime = (int) (System.currentTimeMillis() / 1000L);
                    serverTime = (int) unixTime.getNow();
                    Realm realm = Realm.getInstance(configuration);
                    AppCommon appCommon = realm.where(AppCommon.class).findFirst();
                    if (appCommon != null) {
                        realm.beginTransaction();
                        appCommon.setLocalTime(localTime);
                        appCommon.setServerTime(serverTime);
                        realm.commitTransaction();
                    }
                    realm.close();
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public boolean isFailed(int code) {
                return true;
            }
        });
    }

    /**
     * Gson reads these three fields directly to build the JSON that is sent as the sId value.
     */
    private static class SIDModel {
        private String imei;
        private String macAddress;
        private int osType; // 2: android

        public SIDModel(String imei, String macAddress, int osType) {
            this.imei = imei;
            this.macAddress = macAddress;
            this.osType = osType;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public int getOsType() {
            return osType;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }
    }
}
