/*
 * Calendar helpers working on Unix timestamps in seconds in the device's default time zone; each
 * method multiplies by 1000 into a fresh Calendar and divides by 1000 on the way out. Weeks run
 * Monday to Sunday, and the day, week and month start methods all end in firstTimeOfDay.
 */
package com.telrevel.sapling.foundation.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Seconds, matching the timestamps the methods take.
     */
    public static final long oneDay = 86400;
    public static final long oneWeek = oneDay * 7;

    public static Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        calendar.setTimeZone(timeZone);

        return calendar;
    }

    /**
     * today first second
     */
    public static long todayFirstTime() {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(System.currentTimeMillis());

        return firstTimeOfDay(calendar);
    }

    /**
     * this week monday first second
     */
    public static long thisWeekFirstTime() {
        return firstTimeOfWeek(System.currentTimeMillis() / 1000);
    }

    /**
     * time stamp 是几号
     */
    public static long dayOfMonth(long timeStamp) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);

        return calendar.get(Calendar.DATE);
    }

    /**
     * time stamp 是星期几
     */
    public static long dayOfWeek(long timeStamp) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Calendar counts Sunday as 1 and Saturday as 7; after minus one Sunday becomes 0, so it
        // is moved to 7, giving Monday 1 through Sunday 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        return dayOfWeek;
    }

    /**
     * time stamp所在周周一的时间戳
     */
    public static long firstTimeOfWeek(long timeStamp) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        // Steps back to Monday: Wednesday (3) moves -2 days, Sunday (7) moves -6 days to the
        // Monday before.
        calendar.add(Calendar.DATE, -dayOfWeek + 1);

        return firstTimeOfDay(calendar);
    }

    /**
     * calendar所在日期零点的时间戳（s）
     */
    public static long firstTimeOfDay(Calendar calendar) {
        // A null calendar yields 0, which reads as the epoch.
        if (calendar == null) {
            return 0;
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Changes the caller's calendar in place; milliseconds are not cleared, but the division
        // by 1000 drops them.
        calendar.set(year, month, day, 0, 0, 0);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 06/02
     */
    public static String dayString(long timeStamp) {
        Date date = new Date(timeStamp * 1000);

        // SimpleDateFormat keeps mutable state, so each call builds its own.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        format.setTimeZone(TimeZone.getDefault());

        return format.format(date);
    }

    /**
     * 06/02-06/08
     */
    public static String weekString(long timeStamp) {
        long firstTime = firstTimeOfWeek(timeStamp);
        // Monday 00:00:00 plus seven days minus one second is the following Sunday 23:59:59.
        long endTime = firstTime + oneWeek - 1;

        return dayString(firstTime) + "-" + dayString(endTime);
    }

    /**
     * 返回时间戳所在的月份
     */
    public static long monthNumber(long timeStamp) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);

        // Calendar months count from 0, so +1 gives 1 for January to 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 时间戳所在月份经过移后之后所在月份的第一天
     */
    public static long firstTimeOfMonthWithOffset(long timeStamp, int offset) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);
        // Adding months rolls the year over (January with -1 gives December of the year before)
        // and clamps the day, so January 31 plus one month lands in February; the day is reset to
        // 1 next anyway.
        calendar.add(Calendar.MONTH, offset);

        return firstTimeOfMonth(calendar.getTimeInMillis() / 1000);
    }

    public static long firstTimeOfMonthWithOffset(int offset) {
        return firstTimeOfMonthWithOffset(System.currentTimeMillis() / 1000, offset);
    }

    // 这个月第一天的时间戳
    public static long firstTimeOfMonth(long timeStamp) {
        Calendar calendar = calendar();
        calendar.setTimeInMillis(timeStamp * 1000);

        int days = calendar.get(Calendar.DATE);
        // From day 15, adding -14 days reaches day 1.
        calendar.add(Calendar.DATE, -days + 1);

        return firstTimeOfDay(calendar);
    }

    /**
     * 把秒数转成分:秒
     */
    public static String timeStr(long totalSecond) {
        // Minutes are not capped at 60: 125 gives "02:05" and 3725 gives "62:05".
        long minute = totalSecond / 60;
        long second = totalSecond % 60;

        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);

        builder.append(":");

        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);

        return builder.toString();
    }
}
