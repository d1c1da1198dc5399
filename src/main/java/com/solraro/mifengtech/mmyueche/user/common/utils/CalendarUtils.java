package com.solraro.mifengtech.mmyueche.user.common.utils;

import java.util.Calendar;

/**
 * Month grid helpers; month is 0-based as in Calendar.MONTH.
 */
public class CalendarUtils {

    /**
     * Number of days in the month, e.g. 29 for February 2024.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the month's first day as Calendar.DAY_OF_WEEK: 1 Sunday … 7 Saturday.
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
