/*
 * Keeps one instance per topic, each with its own Realm configuration and log client. addLog
 * stores an event as a LogData row, then sendNextLog decides whether to upload, either because
 * more than logInterval seconds have passed since the last successful post or because the stored
 * row count has reached logLimit. A batch gathers all unsent rows, flags them sending in one
 * transaction, builds a log group and posts it on a background thread. On success every flagged
 * row is deleted; on failure they are reset to unsent, and the sending field blocks a new batch
 * until the post finishes.
 */
package com.selnevo.support.framework.statistics;

import com.aliyun.logsdk.LOGClient;
import com.aliyun.logsdk.LogException;
import com.aliyun.logsdk.LogGroup;
import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.realm.RealmHelper;
import com.selnevo.support.framework.singleton.info.AppInfo;
import com.selnevo.support.framework.thread.ThreadUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Statistics {
    /**
     * Defaults: upload once 100 rows are stored, or once 60 seconds have passed since the last
     * successful upload.
     */
    private static final int LOG_LIMIT = 100;
    private static final int LOG_INTERVAL = 60;
    private static volatile Statistics instance;
    /**
     * Instances keyed by topic; creation happens under the class lock, so each topic gets one
     * instance that later calls reuse.
     */
    private  static Map<String, Statistics> instances = new HashMap<>();
    private LOGClient logClient;
    private RealmConfiguration config;
    private String platform = "android";
    private boolean sending = false;
    /**
     * Starting at 0 means the first check after startup always finds the interval elapsed.
     */
    private long lastSendTime = 0;
    private int logLimit = LOG_LIMIT;
    private int logInterval = LOG_INTERVAL;
    private String topic;


    /**
     * 获取统计实例
     * @param topic
     */
    public static Statistics getInstance(final String topic) {
        if (topic == null) {
            return getInstance();
        }
        if (instances.get(topic) == null) {
            synchronized (Statistics.class) {
                if (instances.get(topic) == null) {
                    instances.put(topic, new Statistics(topic));
                }
            }
        }
        return instances.get(topic);
    }
    public static Statistics getInstance() {
        // "statistics_logs" is the topic Log.send() without arguments uses.
        return getInstance("statistics_logs");
    }

    private Statistics(final String topic) {
        this.topic = topic;
        logClient = new LOGClient("cn-shanghai.log.aliyuncs.com", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", "leapp-app");
        // Each topic has its own Realm configuration, so queued rows of different topics are
        // stored apart.
        config = RealmHelper.configuration(topic);
        // With both set to 1, every addLog meets the count threshold, so each event is posted
        // unless a batch is already in flight.
        if (Env.developing) {
            logInterval = 1;
            logLimit = 1;
        }
    }

    /**
     * Changes the topic passed to PostLog, but not the Realm configuration or the key in
     * instances.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addLog(final Log log) {
        if (log != null) {
            // The row is committed before the send check, so it is counted and can join this
            // batch.
            Realm realm = Realm.getInstance(config);
            LogData logData = log.toData();
            realm.beginTransaction();
            realm.insert(logData);
            realm.commitTransaction();
            sendNextLog();
        }
    }

    private void sendNextLog() {
        // While a post is in flight, new rows only wait; they join a batch started by a later
        // addLog once sending is cleared.
        if (sending) {
            return;
        }
        boolean shouldSend = false;
        long now = System.currentTimeMillis();
        // The interval is in seconds: with 60, a gap of 61000 ms exceeds 60000 and sends.
        // lastSendTime only moves on success.
        if (now - lastSendTime > logInterval * 1000) {
            shouldSend = true;
        }
        Realm realm = Realm.getInstance(config);
        if (!shouldSend) {
            // Counts every stored row whatever its flag.
            long count = realm.where(LogData.class).count();
            if (count >= logLimit) {
                shouldSend = true;
            }
        }
        if (shouldSend) {
            sending = true;
            // Rows already flagged sending are left out of the batch.
            RealmResults<LogData> result = realm.where(LogData.class).equalTo("sending", false).findAll();

            final LogGroup logGroup = new LogGroup("", "");
            // Flag changes on the managed rows must happen inside a write transaction, and here
            // they commit together.
            realm.beginTransaction();
            for (LogData logData : result) {
                if (logData.isValid()) {
                    Log log = Log.fromLogData(logData);
                    Map<String, String> details = null;
                    // Both maps are flattened to strings; after fromLogData only the string map is
                    // ever filled.
                    if (log.getDetail() != null || log.getObjectDetail() != null) {
                        details = new HashMap<>();
                        if (log.getDetail() != null) {
                            details.putAll(log.getDetail());
                        }
                        if (log.getObjectDetail() != null) {
                            for (String key : log.getObjectDetail().keySet()) {
                                details.put(key, log.getObjectDetail().get(key).toString());
                            }
                        }
                    }


                    //时区
                    long nowtime = log.getTime();
                    // The stored time is read as seconds, turned into milliseconds, and formatted
                    // as yyyyMMdd in the device's default time zone.
                    Date date = new Date(nowtime * 1000);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String simpleDateStr = simpleDateFormat.format(date);
                    try {
                        // A yyyyMMdd value is all digits, which URL encoding leaves unchanged.
                        simpleDateStr = URLEncoder.encode(simpleDateStr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        if (!isNumber(simpleDateStr)) {
                            simpleDateStr = "unknown";
                        }
                    }

                    // A null app id becomes "unknown" before encoding.
                    String appId = Env.appId == null ? "unknown" : Env.appId;
                    try {
                        appId = URLEncoder.encode(appId, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        if (appId == null) {
                            appId = "unknown";
                        }
                    }

                    com.aliyun.logsdk.Log aliLog = new com.aliyun.logsdk.Log();
                    aliLog.PutContent("platform", removeSomeWord(platform));
                    aliLog.PutContent("action", removeSomeWord(log.getAction()));
                    aliLog.PutContent("date", removeSomeWord(simpleDateStr));
                    aliLog.PutContent("time", removeSomeWord(log.getTime() + ""));
                    aliLog.PutContent("guid", removeSomeWord(log.getGuid()));
                    // user_id is sent only when the user id is non-empty.
                    if (log.getLeappId() != null && log.getLeappId().length() != 0) {
                        aliLog.PutContent("user_id", removeSomeWord(log.getLeappId()));
                    }
                     aliLog.PutContent("app_id", removeSomeWord(appId));
                    aliLog.PutContent("device_id", removeSomeWord(CommonManager.getInstance().imei()));
                    aliLog.PutContent("leapp_device_id", removeSomeWord(CommonManager.getInstance().deviceId()));
                    aliLog.PutContent("ua", removeSomeWord(AppInfo.getInstance().userAgent()));
                    aliLog.PutContent("vendor", removeSomeWord(AppInfo.getInstance().getVendor()));
                    if (details != null) {
                        for (String key : details.keySet()) {
                            // The "meta" detail skips removeSomeWord; every other value passes
                            // through it.
                            if (key.equals("meta")) {
                                aliLog.PutContent(key, details.get(key));
                            } else {
                                aliLog.PutContent(key, removeSomeWord(details.get(key)));
                            }
                        }
                    }
                    logGroup.PutLog(aliLog);
                    // Flagged so the background handler can find exactly these rows afterwards.
                    logData.setSending(true);
                }
            }
            realm.commitTransaction();

            // The post runs off the caller's thread, and a fresh Realm instance is opened there
            // because Realm instances are confined to the thread that opened them.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    boolean success = true;
                    try {
                        logClient.PostLog(logGroup, topic);
                    } catch (LogException e) {
                        success = false;
                    }
                    Realm realm1 = Realm.getInstance(config);
                    realm1.beginTransaction();
                    // Selects the rows flagged sending, which are this batch's rows, since no
                    // second batch starts while sending is true.
                    RealmResults<LogData> logs = realm1.where(LogData.class).equalTo("sending", true).findAll();
                    if (success) {
                        logs.deleteAllFromRealm();
                        // A successful post restarts the interval clock.
                        lastSendTime = System.currentTimeMillis();
                    }else {
                        for (LogData logData : logs) {
                            logData.setSending(false);
                        }
                    }
                    // Cleared inside the transaction so a later addLog can start the next batch.
                    sending = false;
                    realm1.commitTransaction();
                    realm1.close();
                }
            });
        }
    }

    private boolean isNumber(String str){
        // Matches the empty string or digits only: "123" matches, "12a" does not.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns str as given, so every value is posted unchanged.
     */
    private String removeSomeWord(String str) {
        return str;
    }
}
