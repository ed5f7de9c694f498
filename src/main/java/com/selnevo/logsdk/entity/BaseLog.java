/*
 * Extends the base Log builder so that the action and detail pairs set on it are also kept locally
 * and reported to Umeng's MobclickAgent. The Umeng report happens only when send() runs, after the
 * base log has been sent. Both send overloads hand their work to ThreadUtils.execute instead of
 * running on the caller's thread. Callers set the action, the details and optionally a duration,
 * then call send(). The send(topic) overload sends only the base log.
 */
package com.selnevo.logsdk.entity;

import android.content.Context;

import com.selnevo.support.framework.statistics.Log;
import com.selnevo.support.framework.thread.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/***
 * 封装基本的  sdk ，加入umeng统计
 */
public class BaseLog extends Log {

    public BaseLog(Context context, String leappId, String guid) {
        super(leappId, guid);
        this.context = context;
    }

    public static final String LOG_TOPIC_AMAZE = "amaze";

    public static final String LOG_TOPIC_COACHOL = "coachol";

    public static final String LOG_TOPIC_SHOW = "amaze-show";

    public static final String LOG_TOPIC_CATEGORY = "amaze-background";


    /**
     * -1 marks the log as untimed; any value of 0 or less makes sendLogToUmeng use onEvent, and a
     * positive value makes it use onEventValue.
     */
    private int duration = -1;

    public BaseLog addDuration(int duration){
        this.duration = duration;
        return this;
    }

    private String umengAction;
    private Map<String, String> umengDetails;
    private Context context;

    /**
     * Each pair is copied into umengDetails and also passed to the base log; a repeated key keeps
     * only its last value in the local map.
     */
    @Override
    public Log addDetail(String key, String value) {
        if (umengDetails == null) {
            umengDetails = new HashMap<>();
        }

        umengDetails.put(key, value);

        return super.addDetail(key, value);
    }


    @Override
    public Log action(String action) {
        umengAction = action;
        return super.action(action);
    }


    @Override
    public void send(final String topic) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                BaseLog.super.send(topic);
            }
        });
    }


    @Override
    public void send() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                BaseLog.super.send();
                sendLogToThirdParty();
            }
        });
    }


    /**
     * Without an action() call there is no event name, so nothing is reported to any third party.
     */
    private void sendLogToThirdParty() {
        if (umengAction != null) {
            sendLogToUmeng();
            sendLogToFabric();
        }
    }


    private void sendLogToUmeng() {
        // Example: addDuration(30) with no details calls onEventValue with an empty map and value
        // 30, while the same log without addDuration calls onEvent with only the action.
        if(duration>0){//计算时间
            if(umengDetails==null || umengDetails.size()==0){
                MobclickAgent.onEventValue(context,umengAction,new HashMap<String, String>(), duration);
            }else{
                MobclickAgent.onEventValue(context,umengAction,umengDetails, duration);
            }

        }else{
            if (umengDetails == null || umengDetails.size() == 0) {
                MobclickAgent.onEvent(context, umengAction);
            } else {
                MobclickAgent.onEvent(context, umengAction, umengDetails);
            }
        }
    }


    private void sendLogToFabric() {
    }


}
