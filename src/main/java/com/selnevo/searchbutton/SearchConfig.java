/*
 * Holds a process-wide debug flag and sets up HistoryManager with the given context when init is
 * called.
 */
package com.selnevo.searchbutton;

import android.content.Context;

import com.selnevo.searchbutton.helper.HistoryManager;

public class SearchConfig {
    public static boolean isDebug = false;

    public static void init(Context context, boolean debug){
        HistoryManager.init(context);
        isDebug = debug;
    }
}
