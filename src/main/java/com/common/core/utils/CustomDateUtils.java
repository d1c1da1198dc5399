package com.common.core.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Day and month arithmetic for the calendar views. Weekdays follow Calendar.DAY_OF_WEEK
 * (1 = Sunday ... 7 = Saturday).
 */
public final class CustomDateUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] DAY_DESCRIPTIONS = {"今天", "明天", "后天"};

    private CustomDateUtils() {
    }

    /**
     * date plus the given number of days (negative goes back).
     */
    public static Date dateAddSubtract(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * date plus the given number of months; the day is clamped to the target month's length.
     */
    public static Date monthAddSubtract(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * "今天", "明天" or "后天" for today and the next two days, otherwise null.
     */
    public static String descriptiveData(long time) {
        long days = daysBetween(System.currentTimeMillis(), time);
        return days >= 0 && days < DAY_DESCRIPTIONS.length ? DAY_DESCRIPTIONS[(int) days] : null;
    }

    /**
     * Weekday name, e.g. "周一".
     */
    public static String getDayofWeek(Date date) {
        return WEEK_NAMES[getDayofWeekVal(date) - 1];
    }

    public static int getDayofWeekVal(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static boolean isToday(long time) {
        return daysBetween(System.currentTimeMillis(), time) == 0;
    }

    /**
     * Whole calendar days from start to end, e.g. 2024-01-30 to 2024-02-02 gives 3.
     */
    public static long getTimeDistance(Date start, Date end) {
        return daysBetween(start.getTime(), end.getTime());
    }

    /**
     * Calendar months from start to end, e.g. 2024-11-20 to 2025-01-05 gives 2.
     */
    public static long getDifferMonth(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12L
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    /**
     * First day of the date's month.
     */
    public static Date getSupportBeginDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Number of days of a month; month is 1-based.
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar days from the day of start to the day of end, ignoring the time of day.
     */
    static long daysBetween(long start, long end) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(start);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(end);
        return dayNumber(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH))
                - dayNumber(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Days since 1970-01-01 of a calendar date; month is 0-based as in Calendar.MONTH.
     */
    static long dayNumber(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month, day);
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
