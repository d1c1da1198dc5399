package com.common.core.widget.ncalendar.utils;

import android.content.Context;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit conversion and the day lists of the calendar pages.
 */
public class Utils {

    public static float dp2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The first day of the week holding dateTime (Sunday, or Monday when Attrs.firstDayOfWeek is
     * 1).
     */
    public static DateTime getFirstDayOfWeek(DateTime dateTime) {
        int dayOfWeek = dateTime.getDayOfWeek(); // Monday 1 .. Sunday 7
        int back = Attrs.firstDayOfWeek == 1 ? dayOfWeek - 1 : dayOfWeek % 7;
        return dateTime.withTimeAtStartOfDay().minusDays(back);
    }

    /**
     * The seven days of the week holding dateTime.
     */
    public static List<DateTime> getWeekDays(DateTime dateTime) {
        List<DateTime> days = new ArrayList<>();
        DateTime first = getFirstDayOfWeek(dateTime);
        for (int i = 0; i < 7; i++) {
            days.add(first.plusDays(i));
        }
        return days;
    }

    /**
     * The whole weeks covering the month of dateTime, days of the neighbouring months included.
     */
    public static List<DateTime> getMonthDays(DateTime dateTime) {
        List<DateTime> days = new ArrayList<>();
        DateTime firstOfMonth = dateTime.withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime lastOfMonth = firstOfMonth.dayOfMonth().withMaximumValue();
        DateTime day = getFirstDayOfWeek(firstOfMonth);
        while (!day.isAfter(lastOfMonth) || days.size() % 7 != 0) {
            days.add(day);
            day = day.plusDays(1);
        }
        return days;
    }

    public static boolean isEqualsMonth(DateTime a, DateTime b) {
        return a.getYear() == b.getYear() && a.getMonthOfYear() == b.getMonthOfYear();
    }

    public static boolean isToday(DateTime dateTime) {
        return dateTime.toLocalDate().equals(new DateTime().toLocalDate());
    }
}
