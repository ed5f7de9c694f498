/*
 * Looks up colors, strings and drawables by resource id, picking the API call that matches the
 * running Android version.
 */
package com.selnevo.support.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourceUtils {


    public static int resourceColor(Context context, int resourceId) {
        // From API 23 the overload that takes a theme is used, with a null theme; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(resourceId, null);
        } else {
            return context.getResources().getColor(resourceId);
        }
    }

    public static String resourceString(Context context, int resourceId) {
        // A null context gives an empty string instead of throwing.
        if (context == null)
            return "";
        return context.getResources().getString(resourceId);
    }

    public static Drawable resourceDrawable(Context context, int resourceId) {
        if (context == null)
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(resourceId);
        } else {
            return context.getResources().getDrawable(resourceId);
        }
    }
}
