package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Number and date conversions for values that arrive as text. The to* methods never throw: null,
 * blank or unparseable input gives 0.
 */
public class Utils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * "12" gives 12; "12.8" gives 12; null or "abc" gives 0.
     */
    public static int toInt(Object value) {
        return (int) toDouble(value);
    }

    /**
     * "12.5" gives 12.5; null or "abc" gives 0.
     */
    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Long toLong(String value) {
        return (long) toDouble(value);
    }

    /**
     * Size of the value without its sign: "-5" gives 5.
     */
    public static double toDoubleAbsolute(String value) {
        return Math.abs(toDouble(value));
    }

    /**
     * Rounded to 2 decimals: 19.456 gives 19.46.
     */
    public static BigDecimal toBigDecimal(Double value) {
        return BigDecimal.valueOf(toDouble(value)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A price with 2 decimals: 19.5 gives "19.50", null gives "0.00".
     */
    public static String decimalFormat(Object value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(toDouble(value));
    }

    /**
     * A price without trailing zeros: "5.00" gives "5", "2.50" gives "2.5".
     */
    public static String priceDisplayFormat(String price) {
        return BigDecimal.valueOf(toDouble(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Seconds as minutes and seconds: 125 gives "02:05".
     */
    public static String formatMmSs(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds from a "yyyy-MM-dd HH:mm:ss" time until now; 0 when the time can't be read.
     */
    public static long elapsedSecondsFrom(String dateTime) {
        Date date = parse(dateTime, DATE_TIME);
        if (date == null) {
            return 0;
        }
        return Math.max(0, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - date.getTime()));
    }

    /**
     * Whole days between two "yyyy-MM-dd" dates, in either order: 2024-05-01 and 2024-05-04 give
     * 3.
     */
    public static int getDaysBetweenDates(String startDate, String endDate) {
        Date start = parse(startDate, DATE);
        Date end = parse(endDate, DATE);
        if (start == null || end == null) {
            return 0;
        }
        return (int) Math.abs(TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()));
    }

    /**
     * "2024-05-01" gives "05月01日".
     */
    public static String dateFormatMD(String date) {
        return reformat(date, DATE, "MM月dd日");
    }

    /**
     * "2024-05-01 08:30:00" gives "05月01日 08:30".
     */
    public static String dateFormatMDHM(String dateTime) {
        return reformat(dateTime, DATE_TIME, "MM月dd日 HH:mm");
    }

    /**
     * "2024-05-01 08:30:00" gives "05-01 08:30".
     */
    public static String dateFormatMDHM2(String dateTime) {
        return reformat(dateTime, DATE_TIME, "MM-dd HH:mm");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Draws the view at its natural size, e.g. for a map marker icon.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Text that does not match the pattern is returned unchanged.
     */
    private static String reformat(String text, String fromPattern, String toPattern) {
        Date date = parse(text, fromPattern);
        return date == null ? text : new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }
}
