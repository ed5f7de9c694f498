/*
 * Fills a string resource with an ordinal. In English, 1, 2 and 3 become 1st, 2nd and 3rd and
 * other values get "th" appended, e.g. 5 gives 5th; in other languages the plain number is used.
 * The resource's format receives the value as a String argument.
 */
package com.jalnoro.EarPro.utils;

import com.jalnoro.EarPro.EarProApplication;

public class IndexStringUtil {

    public static String getStr(int strId,int index){
        String str;
        if(LanguageUtil.isEnglish()) {
            String stt;
            if(index == 1) {
                stt = "1st";
            } else if(index == 2) {
                stt = "2nd";
            } else if(index == 3) {
                stt = "3rd";
            } else {
                stt = index + "th";
            }
            str = String.format(EarProApplication.mApp.getString(strId), stt);
        } else {
            str = String.format(EarProApplication.mApp.getString(strId), String.valueOf(index));
        }
        return str;
    }
}
