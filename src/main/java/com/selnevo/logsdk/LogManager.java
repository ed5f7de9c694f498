/*
 * Singleton entry point for analytics. init stores the context and a listener supplying the
 * leappId and guid. The static log(action) then builds each BaseLog from them, and initUmeng and
 * initGridsum start the third-party trackers. init must run before log or initUmeng, because both
 * dereference the stored context or listener. Each init method returns the shared instance for
 * chaining.
 */
package com.selnevo.logsdk;

import android.app.Application;
import android.content.Context;

import com.gridsum.tracker.GridsumWebDissector;
import com.selnevo.logsdk.entity.BaseLog;
import com.selnevo.support.framework.http.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class LogManager {


    /**
     * 内部静态属性
     */
    private Context mContext;
    /**
     * volatile with the double-checked lock below gives one shared instance across threads.
     */
    private static volatile LogManager instance;
    private LogManagerListener logManagerListener;

    /**
     * 获取当前实例
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null)
                    instance = new LogManager();
            }
        }
        return instance;
    }

    /**
     * 内部接口，提供 leappId 与 guid
     */
    public interface LogManagerListener {
        public String getLeappId();

        public String getGuid();

    }

    /**
     * 必须初始化context
     */
    public LogManager init(Context context, LogManagerListener listener) {
        this.mContext = context;
        this.logManagerListener = listener;
        // Returns the static instance rather than this; the two are the same when called as
        // getInstance().init(...).
        return instance;
    }

    public static BaseLog log(String action) {
        // The leappId and guid are fetched from the listener on every call, so changes in the
        // listener show up in later logs.
        BaseLog baseLog = new BaseLog(getInstance().mContext, getInstance().logManagerListener.getLeappId(), getInstance().logManagerListener.getGuid());
        baseLog.action(action);

        /**
         * add net_env
         */
        baseLog.addDetail("net_env", NetworkUtils.isWifi(getInstance().mContext) ? "wifi" : "4G");

        return baseLog;
    }

    public LogManager initUmeng(String key, String channel) {
        // The Umeng config is built from the context stored by init.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(mContext, key, channel);
        MobclickAgent.startWithConfigure(config);
        return instance;
    }


    public LogManager initGridsum(Application application){
        GridsumWebDissector.getInstance().setApplication(application);
        return instance;
    }
}
