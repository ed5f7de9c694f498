/*
 * Base for log builders that holds the page name (from) and page detail (fromDetail) attached to
 * events. The no-arg constructor copies them from the current activity; the two-arg constructor
 * takes them as given.
 */
package com.selnevo.logsdk;

import android.app.Activity;

import com.selnevo.support.ui.base.ActivityManager;
import com.selnevo.support.ui.base.BaseActivity;

public class BaseLogGeneration {

    protected String from;
    protected String fromDetail;

    public BaseLogGeneration() {
        // Both values stay null when no activity is tracked or the top activity is not a
        // BaseActivity.
        if (!ActivityManager.getAppManager().isEmpty()) {
            Activity activity = ActivityManager.getAppManager().currentActivity();
            if (activity instanceof BaseActivity) {
                from = ((BaseActivity) activity).getLogName();
                fromDetail = ((BaseActivity) activity).getLogInfo();
            }
        }
    }

    public BaseLogGeneration(String from, String fromDetail) {
        this.from = from;
        this.fromDetail = fromDetail;
    }

}
