/*
 * Date arithmetic and truncation done through Calendar in the default time zone and locale.
 */
package com.cyvedex.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static Date addSecondsToDate(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    public static Date addDaysToDate(Date date, int days) {
        // Calendar.add carries into month and year, so adding 1 day to the last day of a month
        // lands on the 1st of the next.
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * 今天0点
     */
    public static Date getToday0oClock() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 时间的小时数换算为分钟并加上分钟数，如 01:30 为 90
     */
    public static int HourTransformMinute(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Seconds are dropped: 13:45:59 gives 13 * 60 + 45 = 825, and results range from 0 to
        // 1439.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }
}
