/*
 * Compares the running app's package name with one assembled from RightsUtilConst parts and a
 * string resource, and shows a dialog when they differ.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;

public class RightsUtil {
    public static void doThings(Context mContext) {
        String correctPackageName = RightsUtilConst.R + mContext.getString(R.string.earpro) +RightsUtilConst.D;
        // The expected name gets the "com." prefix here; the dialog text joins RightsUtilConst.M
        // with another string resource.
        if (!mContext.getPackageName().equals("com." + correctPackageName)) {
            MyAlertDialog alertDialog = new MyAlertDialog(mContext);
            alertDialog.setMessage(
                    RightsUtilConst.M + mContext.getString(R.string.earpro_right))
                    .setPositiveButton(mContext.getResources().getString(R.string.ok), null)
                    .show();
        }
    }
}
