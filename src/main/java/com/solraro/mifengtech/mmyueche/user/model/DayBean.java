/*
 * Three-level time picker model in which a day holds hours and each hour holds minutes. Each level
 * keeps a numeric value and its display string.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.util.ArrayList;
import java.util.List;

public class DayBean {
    public int day;
    public String dayStr;
    public String date;
    /**
     * The field initializer creates an empty list for every instance, so callers append hours
     * without a null check.
     */
    public List<HourBean> hourBeanList = new ArrayList<>();

    public DayBean(int day, String dayStr) {
        this.day = day;
        this.dayStr = dayStr;
    }

    /**
     * Only this constructor sets date; the two-argument form leaves it null.
     */
    public DayBean(int day, String dayStr, String date) {
        this.day = day;
        this.dayStr = dayStr;
        this.date = date;
    }

    public static class HourBean {
        public int hour;
        public String hourStr;
        public List<MinuteBean> minuteBeanList = new ArrayList<>();

        public HourBean(int hour, String hourStr) {
            this.hour = hour;
            this.hourStr = hourStr;
        }
    }

    public static class MinuteBean {
        public int minute;
        public String minuteStr;

        public MinuteBean(int minute, String minuteStr) {
            this.minute = minute;
            this.minuteStr = minuteStr;
        }
    }
}
