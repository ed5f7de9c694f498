package com.selnevo.support.video;

import java.util.Locale;

public class VideoUtils {
    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formTime(int seconds) {
        // 3725 seconds gives "1:02:05"; 125 gives "02:05".
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
