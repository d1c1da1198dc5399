package com.common.core.widget.ncalendar.utils;

/**
 * Look of the calendar views, shared by all of them; the hosting layout fills it from its
 * attributes. Sizes are in px, colours ARGB.
 */
public class Attrs {
    public static int solarTextColor;
    public static int lunarTextColor;
    public static int hintColor;
    public static int selectCircleColor;
    public static float solarTextSize;
    public static float lunarTextSize;
    public static float selectCircleRadius;
    public static boolean isShowLunar;
    public static float pointSize;
    public static int pointColor;
    public static int hollowCircleColor;
    public static float hollowCircleStroke;
    public static int monthCalendarHeight;
    /**
     * Animation time (ms) of switching between month and week.
     */
    public static int duration;
    public static boolean isShowHoliday;
    public static int holidayColor;
    public static int workdayColor;
    public static int backgroundColor;
    /**
     * 0: weeks start on Sunday, 1: on Monday.
     */
    public static int firstDayOfWeek;
    /**
     * 100: month view first, 200: week view first.
     */
    public static int defaultCalendar;
}
