package com.prinetra.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are epoch milliseconds.
 */
public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Time of day, e.g. "10:00".
     */
    public static String getFormatTime(long time) {
        return format("HH:mm", time);
    }

    /**
     * Date, e.g. "2019-05-01".
     */
    public static String getFormatTime2(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Month, day and time, e.g. "05.01 10:00".
     */
    public static String getFormatTime3(long time) {
        return format("MM.dd HH:mm", time);
    }

    /**
     * Whole days from start to end, e.g. 30 hours gives 1.
     */
    public static long getBetweenDay(long start, long end) {
        return (end - start) / DAY;
    }

    /**
     * A millisecond count in text, as a date, e.g. "1556676000000" gives "2019-05-01".
     */
    public static String times2Date(String time) {
        return format("yyyy-MM-dd", Long.parseLong(time.trim()));
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
