package com.jalnoro.EarPro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time as a name that a file may take, e.g. 20170512093005.
     */
    public static String getCurTimeFormatString() {
        // A new formatter is made per call because SimpleDateFormat must not be shared across
        // threads. The time is in the device's time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
