/*
 * Checks getTimeStampString against the current clock: a just-now label under a minute, whole
 * minutes ago, a yesterday label with the clock time, and a full year/month/day with time for an
 * earlier year.
 */
package sapling.motionmodule;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void tellsAFeedTimeFromNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.getTimeStampString(now - 30 * 1000L));
        assertEquals("5分钟前", DateUtils.getTimeStampString(now - 5 * 60 * 1000L - 500));

        Calendar lateYesterday = Calendar.getInstance();
        lateYesterday.set(Calendar.HOUR_OF_DAY, 0);
        lateYesterday.set(Calendar.MINUTE, 0);
        lateYesterday.set(Calendar.SECOND, 0);
        lateYesterday.set(Calendar.MILLISECOND, 0);
        // One hour before today's midnight is 23:00 yesterday in local time.
        lateYesterday.add(Calendar.MINUTE, -60);
        assertEquals("昨天 23:00", DateUtils.getTimeStampString(lateYesterday.getTimeInMillis()));

        Calendar lastYear = Calendar.getInstance();
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 8, 30);
        // The year is formatted in the same default locale, so the expected text holds whatever
        // year the test runs in.
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(lastYear.getTime());
        assertEquals(year + "/03/05 08:30", DateUtils.getTimeStampString(lastYear.getTimeInMillis()));
    }
}
