// Stand-in for the 7moor SDK's DateUtil: day arithmetic on "yyyy-MM-dd" dates.
package com.m7.imkfsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    /** True when day a is later than day b; false when not, or when either can't be read. */
    public static boolean DayCompare(String a, String b) {
        Date dayA = getDateParse(a, DAY);
        Date dayB = getDateParse(b, DAY);
        return dayA != null && dayB != null && dayA.after(dayB);
    }

    /** Today plus the given days, as "yyyy-MM-dd". */
    public static String getCurrentDayAddDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** The day plus the given days, as "yyyy-MM-dd"; null when the day can't be read. */
    public static String getDayAddDay(String day, int days) {
        Date date = getDateParse(day, DAY);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** The text read with the pattern; null when it doesn't match. */
    public static Date getDateParse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
