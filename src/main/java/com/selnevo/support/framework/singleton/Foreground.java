/*
 * Tracks whether the app is in the foreground by watching activity pause and resume across the
 * whole Application, once init has registered the shared instance. A pause schedules a check 500
 * ms later, and a resume in that window cancels it, so switching between activities does not count
 * as leaving. If the check fires while still paused, the app is marked as in the background and
 * the listener gets the visit's start, end and duration in seconds. The next resume after that
 * reports activate with the new start time and the last leave time, but the very first resume only
 * sets launch.
 */
package com.selnevo.support.framework.singleton;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * 前台后台状态
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "Foreground";

    private static Foreground instance = new Foreground();

    /**
     * Delay in milliseconds before a pause counts as leaving the app.
     */
    private final int CHECK_DELAY = 500;

    private long foregroundResumeTimeMillis = 0;
    private long lastLeaveTimeMillis = 0;

    /**
     * paused starts true, and foreground starts false, so the first resume is treated as entering
     * the foreground.
     */
    private boolean foreground = false, paused = true;

    /**
     * Created with the instance when the class loads, so it posts to the Looper of that thread.
     */
    private Handler handler = new Handler();
    private Runnable check;
    /**
     * Stays false until the first resume, so that resume does not report activate.
     */
    private boolean launch;


    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    public interface ForegroundListener {

        void activate(String start_time, String last_leave_time);

        void staytrack(String start_time, String end_time, String duration);
    }

    private Foreground() {

        foregroundResumeTimeMillis = System.currentTimeMillis();
        check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    lastLeaveTimeMillis = System.currentTimeMillis();
                    Log.i(TAG, "went backgroundMillis" + (lastLeaveTimeMillis - foregroundResumeTimeMillis));
                    // Adding 500 before dividing by 1000 rounds to the nearest second; with a
                    // resume at 1,000,000 ms and the check at 1,061,400 ms, duration is (61,400 +
                    // 500) / 1000 = 61. End time and duration are taken when the check runs, so
                    // they include the delay after the pause.
                    String start_time = (foregroundResumeTimeMillis + 500) / 1000 + "";
                    String end_time = (System.currentTimeMillis() + 500) / 1000 + "";
                    String duration = (System.currentTimeMillis() - foregroundResumeTimeMillis + 500) / 1000 + "";

                    if (foregroundListener != null) {
                        foregroundListener.staytrack(start_time, end_time, duration);
                    }
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null) {
            // Removing the callback first means repeated pauses keep only one pending check and
            // restart its delay.
            handler.removeCallbacks(check);
            handler.postDelayed(check, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Only a resume coming from the background (or the first resume) resets the start time.
        if (!foreground) {
            foregroundResumeTimeMillis = System.currentTimeMillis();
            if (launch) {
                if (foregroundListener != null) {
                    // Times here are cut down to whole seconds, unlike the rounding in the check.
                    foregroundListener.activate(foregroundResumeTimeMillis / 1000 + "", lastLeaveTimeMillis / 1000 + "");
                }


            } else {
                launch = true;
            }


        }
        // Cancelling the pending check means the pause just before this resume is never reported
        // as leaving.
        foreground = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * While null, transitions are tracked but not reported.
     */
    private ForegroundListener foregroundListener;

    public void setForegroundListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }
}
