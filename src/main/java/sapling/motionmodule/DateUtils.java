package sapling.motionmodule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of feed items and notices, from milliseconds.
 */
public class DateUtils {

    public static String getDateString(String pattern, long timeMillis) {
        // A new SimpleDateFormat on each call, since its instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A feed row's time as seen from now: 刚刚 within a minute, N分钟前 within an hour, N小时前
     * earlier today, 昨天 HH:mm yesterday, MM/dd HH:mm earlier this year, else yyyy/MM/dd HH:mm.
     */
    public static String getTimeStampString(long timeMillis) {
        long now = System.currentTimeMillis();
        long ago = now - timeMillis;
        // A time in the future, with negative ago, also shows as 刚刚.
        if (ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago < 60 * 60 * 1000L) {
            // Rounds down: 119 seconds ago gives 1分钟前.
            return ago / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Reached only after an hour has passed, so this is at least 1; 150 minutes gives 2小时前.
        if (timeMillis >= today.getTimeInMillis()) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = (Calendar) today.clone();
        // Calendar handles the month and year rollover for the day before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (timeMillis >= yesterday.getTimeInMillis()) {
            return getDateString("'昨天' HH:mm", timeMillis);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Compared by calendar year, so a time from last year shows its year even if it is only
        // days old.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return getDateString("MM/dd HH:mm", timeMillis);
        }
        return getDateString("yyyy/MM/dd HH:mm", timeMillis);
    }
}
