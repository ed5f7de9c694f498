/*
 * Process-wide stack of activities. BaseActivity pushes itself in onCreate and removes itself in
 * onDestroy, and currentActivity reads the newest entry. Every method is synchronized on the
 * single instance.
 */
package com.selnevo.support.ui.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live BaseActivity screens; the top one is the screen in front.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes by identity from any position, not just the top, since activities may be
        // destroyed out of order.
        activities.remove(activity);
    }

    public synchronized boolean isEmpty() {
        return activities.isEmpty();
    }

    public synchronized Activity currentActivity() {
        // Null when no activity is registered.
        return activities.isEmpty() ? null : activities.peek();
    }
}
