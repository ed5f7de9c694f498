package com.jalnoro.EarPro.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalnoro.EarPro.EarProApplication;

/**
 * Toasts on the application context; they may be asked for from any thread and show on the main
 * thread.
 */
public class ToastMaker {

    public static void showToastShort(int resId) {
        show(EarProApplication.mApp.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int resId) {
        show(EarProApplication.mApp.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Posting to the main looper lets background threads ask for a toast. The toast shows
        // later even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context outlives any activity, so a pending toast holds no
                // activity.
                Toast.makeText(EarProApplication.mApp, text, duration).show();
            }
        });
    }
}
