/*
 * Static wrapper over the Umeng MobclickAgent: event ids are kept as constants here and sent with
 * a free-form label, and page statistics are reported by page name. The SDK pairs an onPageStart
 * with the onPageEnd of the same page string to measure the time spent on that page.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's Umeng events and page statistics.
 */
public class Umeng {
    /**
     * Event ids for onEvent; the string values reach Umeng, not the constant names.
     */
    public static final String AMAZE_DOWNLOAD = "amaze_download";
    public static final String MELODY_MY = "melody_my";
    public static final String MELODY_RIGHT = "melody_right";
    public static final String INTERVAL_REDO_COUNT = "interval_redo_count";
    public static final String INTERVAL_REDO_RIGHT = "interval_redo_right";
    public static final String TEST_CLICK = "test_click";
    public static final String LEARN_CLICK = "learn_click";

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
