/*
 * Turns millisecond timestamps into short Chinese labels. Both public methods count calendar days
 * through daysAgo, measured from local midnight today, so a time late last night counts as
 * yesterday even if it was minutes ago.
 */
package com.galtetia.xingzuoquan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关的工具类
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 友好时间：刚刚、N分钟前、N小时前、昨天、N天前，更早的显示日期
     *
     * @param ms 毫秒
     * @return
     */
    public static String friendly_time(long ms) {
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L)
            return "刚刚";
        if (diff < 60 * 60 * 1000L)
            return diff / (60 * 1000L) + "分钟前";
        int days = daysAgo(ms);
        // Reached only for a time at least an hour ago but after today's midnight: at 14:00, a
        // time of 09:30 gives 4小时前.
        if (days == 0)
            return diff / (60 * 60 * 1000L) + "小时前";
        if (days == 1)
            return "昨天";
        // Seven or more calendar days back falls through to friendly_date, which prints the full
        // date.
        if (days < 7)
            return days + "天前";
        return friendly_date(ms);
    }

    /**
     * 只显示日期：今天、昨天，更早的显示 yyyy-MM-dd
     *
     * @param ms 毫秒
     * @return
     */
    public static String friendly_date(long ms) {
        int days = daysAgo(ms);
        if (days == 0)
            return "今天";
        if (days == 1)
            return "昨天";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * @return 与今天相差的自然日数，今天为0
     */
    private static int daysAgo(long ms) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = today.getTimeInMillis() - ms;
        // Times at or after today's midnight, future ones included, give 0. Otherwise the day
        // count rounds up: 1 ms to exactly 24 h before midnight gives 1, and 24 h plus 1 ms gives
        // 2.
        return diff <= 0 ? 0 : (int) ((diff - 1) / (24 * 60 * 60 * 1000L)) + 1;
    }
}
