/*
 * Reads the display size in pixels from the given context's resources, as they report it at the
 * time of each call; nothing is cached.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int gitScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int gitScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
