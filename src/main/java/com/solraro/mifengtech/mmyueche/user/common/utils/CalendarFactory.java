package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Lunar dates and festival names for the calendar views. getChineseDay converts one day and keeps
 * its lunar month and date for getChineseMonth, getChineseDate and the lunar getHolidayStr.
 */
public class CalendarFactory {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int mChineseMonth;
    private int mChineseDate;
    private boolean mLeapMonth;
    private boolean mLastDayOfYear;

    /**
     * Weekday of a "yyyy-MM-dd" date, e.g. "周一"; "" when the date can't be read.
     */
    public static String getDateOfWeek(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Lunar day of a solar date (month 1-12): "初八", "廿三", or the month name on its first day,
     * e.g. "腊月", "闰四月".
     */
    public String getChineseDay(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        mChineseMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        mChineseDate = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        mLeapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        mLastDayOfYear = mChineseMonth == 12 && !mLeapMonth
                && mChineseDate == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        if (mChineseDate == 1) {
            return (mLeapMonth ? "闰" : "") + LUNAR_MONTHS[mChineseMonth - 1];
        }
        if (mChineseDate == 10) {
            return "初十";
        }
        if (mChineseDate == 20) {
            return "二十";
        }
        if (mChineseDate == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[mChineseDate / 10] + DIGITS[mChineseDate % 10 - 1];
    }

    /**
     * Lunar month (1-12) of the day last given to getChineseDay.
     */
    public int getChineseMonth() {
        return mChineseMonth;
    }

    /**
     * Lunar date (1-30) of the day last given to getChineseDay.
     */
    public int getChineseDate() {
        return mChineseDate;
    }

    /**
     * Solar festival of a date, month 0-based as in Calendar.MONTH; "" when there is none.
     */
    public String getHolidayStr(int year, int month, int day) {
        switch ((month + 1) * 100 + day) {
            case 101:
                return "元旦";
            case 214:
                return "情人节";
            case 308:
                return "妇女节";
            case 501:
                return "劳动节";
            case 504:
                return "青年节";
            case 601:
                return "儿童节";
            case 801:
                return "建军节";
            case 910:
                return "教师节";
            case 1001:
                return "国庆节";
            case 1225:
                return "圣诞节";
            default:
                return "";
        }
    }

    /**
     * Lunar festival of the day last given to getChineseDay, from its lunar month and date; ""
     * when there is none or the day is in a leap month.
     */
    public String getHolidayStr(int chineseMonth, int chineseDate) {
        if (mLeapMonth) {
            return "";
        }
        if (mLastDayOfYear) {
            return "除夕";
        }
        switch (chineseMonth * 100 + chineseDate) {
            case 101:
                return "春节";
            case 115:
                return "元宵节";
            case 505:
                return "端午节";
            case 707:
                return "七夕";
            case 815:
                return "中秋节";
            case 909:
                return "重阳节";
            case 1208:
                return "腊八节";
            default:
                return "";
        }
    }
}
