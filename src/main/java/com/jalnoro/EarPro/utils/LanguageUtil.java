/*
 * Treats the app as English when the R.string.language resource, resolved for the given context's
 * configuration, equals "en"; the no-argument form uses EarProApplication.mApp.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;

public class LanguageUtil {

    /**
     * 判断当前是否是英文环境
     * 
     * @return true表示英文环境，否则为中文环境
     */
    public static boolean isEnglish() {
        return isEnglish(EarProApplication.mApp);
    }

    /**
     * 判断某个Context是否是英文环境
     * 
     * @param context 需要判断的Context
     * @return true表示英文环境，否则为中文环境
     */
    public static boolean isEnglish(Context context) {
        return "en".equals(context.getString(R.string.language));
    }
}
