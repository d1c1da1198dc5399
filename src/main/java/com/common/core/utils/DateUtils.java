package com.common.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date parsing and formatting, plus the network clock: the offset between the server's HTTP
 * "Date" header and the device clock, updated by every response (see OkHttpRequest).
 */
public final class DateUtils {

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * Server time minus device time, in ms; 0 until a response header has been seen.
     */
    private static volatile long sHeaderOffset;

    private DateUtils() {
    }

    /**
     * null when text is null or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            CmLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Parses "yyyy-MM-dd".
     */
    public static Date parseDate2(String text) {
        return parseDate(text, FORMAT_DATE);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Reformats a date text, "" when it does not parse.
     */
    private static String reformat(String text, String fromPattern, String toPattern) {
        Date date = parseDate(text, fromPattern);
        return date == null ? "" : format(date, toPattern);
    }

    /**
     * "yyyy-MM-dd" to "MM-dd".
     */
    public static String getMMdd(String date) {
        return reformat(date, FORMAT_DATE, "MM-dd");
    }

    /**
     * "yyyy-MM-dd" to "MM月dd" (callers append "日").
     */
    public static String getMMdddd(String date) {
        return getMMdddd(date, "MM月dd");
    }

    /**
     * "yyyy-MM-dd" to the given pattern.
     */
    public static String getMMdddd(String date, String pattern) {
        return reformat(date, FORMAT_DATE, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm[:ss]" to "MM月dd日 HH:mm".
     */
    public static String getMMddddHHMM(String dateTime) {
        Date date = parseDate(dateTime, FORMAT_DATE_MINUTE);
        return date == null ? "" : format(date, "MM月dd日 HH:mm");
    }

    /**
     * The date part of "yyyy-MM-dd HH:mm[:ss]".
     */
    public static String getYYYYMMdd(String dateTime) {
        return reformat(dateTime, FORMAT_DATE, FORMAT_DATE);
    }

    /**
     * "yyyy-MM-dd" of a date.
     */
    public static String getyyMMdd(Date date) {
        return format(date, FORMAT_DATE);
    }

    public static String formatDateYYYYMMMdd(Date date) {
        return format(date, FORMAT_DATE);
    }

    /**
     * "yyyy-MM-dd" of a time in ms.
     */
    public static String formatTime(long millis) {
        return format(new Date(millis), FORMAT_DATE);
    }

    /**
     * "HH:mm" of a time in seconds.
     */
    public static String formatHHMM(long seconds) {
        return format(new Date(seconds * 1000L), "HH:mm");
    }

    /**
     * "yyyy-MM-dd" of a time in seconds.
     */
    public static String formatYMD(long seconds) {
        return format(new Date(seconds * 1000L), FORMAT_DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(Date date) {
        return format(date, FORMAT_DATE_TIME);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDateTime(Date date) {
        return format(date, FORMAT_DATE_TIME);
    }

    public static Date now() {
        return getNetWorkDate();
    }

    /**
     * A duration in ms as text, e.g. 3900000 gives "1小时5分钟"; zero parts are left out.
     */
    public static String formatDuring(long millis) {
        long seconds = millis / 1000;
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        if (minutes > 0) sb.append(minutes).append("分钟");
        if (secs > 0 || sb.length() == 0) sb.append(secs).append("秒");
        return sb.toString();
    }

    /**
     * "今天", "明天" or "后天" for a "yyyy-MM-dd" date, otherwise null.
     */
    public static String latelyDay(String date) {
        Date d = parseDate(date, FORMAT_DATE);
        return d == null ? null : CustomDateUtils.descriptiveData(d.getTime());
    }

    /**
     * Whether the first "yyyy-MM-dd HH:mm" time is earlier than the second; false when either
     * does not parse.
     */
    public static boolean isBefore(String first, String second) {
        Date a = parseDate(first, FORMAT_DATE_MINUTE);
        Date b = parseDate(second, FORMAT_DATE_MINUTE);
        return a != null && b != null && a.before(b);
    }

    /**
     * The network clock's now as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentTime2() {
        return format(getNetWorkDate(), FORMAT_DATE_MINUTE);
    }

    /**
     * "yyyy-MM-dd" plus the given months; the text itself when it does not parse.
     */
    public static String getDateAddMonth(String date, int months) {
        Date d = parseDate(date, FORMAT_DATE);
        return d == null ? date : format(CustomDateUtils.monthAddSubtract(d, months), FORMAT_DATE);
    }

    /**
     * Days from (year2, month2, day2) to (year, month, day); months are 0-based as in
     * Calendar.MONTH. 0 is the same day, 1 the day after.
     */
    public static int after(int year, int month, int day, int year2, int month2, int day2) {
        return (int) (CustomDateUtils.dayNumber(year, month, day) - CustomDateUtils.dayNumber(year2, month2, day2));
    }

    /**
     * The hour slots ("08:00-09:00") of a "yyyy-MM-dd" day; for today only the slots after the
     * current hour.
     */
    public static List<String> getCurrentDayTimeRange(String date) {
        List<String> ranges = new ArrayList<>();
        int firstHour = 0;
        Calendar now = getNetWorkCalendar();
        if (format(now.getTime(), FORMAT_DATE).equals(date)) {
            firstHour = now.get(Calendar.HOUR_OF_DAY) + 1;
        }
        for (int hour = firstHour; hour < 24; hour++) {
            ranges.add(String.format(Locale.CHINA, "%02d:00-%02d:00", hour, hour + 1));
        }
        return ranges;
    }

    /**
     * ms of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text, 0 when it parses as neither.
     */
    public static long getTimeStamp(String text) {
        Date date = parseDate(text, FORMAT_DATE_TIME);
        if (date == null) {
            date = parseDate(text, FORMAT_DATE);
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * Records the server time from an HTTP "Date" header.
     */
    public static void setHeaderDate(String httpDate) {
        Date date = parseHttpDate(httpDate);
        if (date != null) {
            sHeaderOffset = date.getTime() - System.currentTimeMillis();
        }
    }

    private static Date parseHttpDate(String httpDate) {
        if (httpDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT_HTTP_DATE, Locale.US).parse(httpDate);
        } catch (ParseException e) {
            CmLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Now by the server clock, in ms.
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() + sHeaderOffset;
    }

    public static Date getNetWorkDate() {
        return new Date(getCurrentTimeStamp());
    }

    public static Calendar getNetWorkCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeStamp());
        return calendar;
    }

    /**
     * Now by the clock of the internet server last heard from (the "Date" header of the latest
     * HTTP response); the device clock until a response has arrived.
     */
    public static long getInternetTime() {
        return getCurrentTimeStamp();
    }
}
