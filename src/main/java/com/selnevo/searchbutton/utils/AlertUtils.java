/*
 * Builds and shows an AlertDialog with an icon, title, message and two buttons. Each way the
 * dialog can end is routed to one method of an AlertCallback.
 */
package com.selnevo.searchbutton.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框
 */
public class AlertUtils {

    /**
     * Shows a dialog with a confirm and a cancel button; dismissing it by back or outside calls
     * close.
     */
    public static AlertDialog alert(Activity activity, Drawable icon, String title, String message, String confirmText,
                                    String cancelText, final AlertCallback callback) {
        // show() displays the dialog and returns it, so the caller can dismiss it later.
        return new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button press dismisses the dialog without cancelling it, so close is
                        // not called as well.
                        callback.confirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.close();
                    }
                })
                .show();
    }

    /**
     * The callback must be non-null, because each handler calls it without a check.
     */
    public interface AlertCallback {
        void confirm();

        void cancel();

        void close();
    }
}
