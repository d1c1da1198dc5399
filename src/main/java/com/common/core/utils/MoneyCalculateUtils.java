/*
 * Does decimal arithmetic on prices passed as strings, using BigDecimal so values like "0.1" stay
 * exact. Most methods treat a null or blank operand as zero and return a zero string instead of
 * throwing when parsing or arithmetic fails; compareTo lets those errors reach the caller. The
 * methods differ mainly in result scale and rounding. Some keep BigDecimal's natural scale, others
 * fix two or four places with half-up or toward-zero rounding, and a few strip a ".00" suffix.
 */
package com.common.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 大数操作
 *
 */
public final class MoneyCalculateUtils {

    /**
     * The sum keeps the larger input scale with no rounding: "1.10" + "2" gives "3.10".
     */
    public static String addition(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.add(bigPrice2);
            return bigDecimal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * A result below zero is clamped to "0.00": "5" − "7.5" gives "0.00", while "7.5" − "5" gives
     * "2.5" at natural scale. The sign test parses the result as a float.
     */
    public static String subtract(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim()) || "0.00".equals(price1) || "0".equals(price1)) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.subtract(bigPrice2);
            String result = bigDecimal.toString();
            float n = Float.parseFloat(result);
            if (n < 0) {
                return "0.00";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * Like subtract, but rounds the difference to two places half up before the clamp: "10" −
     * "3.333" = 6.667 gives "6.67".
     */
    public static String subtract2(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim()) || "0.00".equals(price1) || "0".equals(price1)) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.subtract(bigPrice2);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String result = bigDecimal.toString();
            float n = Float.parseFloat(result);
            if (n < 0) {
                return "0.00";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * The product is rounded to two places half up: "2.5" × "3.333" = 8.3325 gives "8.33".
     */
    public static String multiply(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.multiply(bigPrice2);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * Uses "0.0" for blank input and as the error result, and removes ".00" after rounding: "3" ×
     * "2" gives "6", but "1.25" × "2" stays "2.50".
     */
    public static String multiply2(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.0";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.0";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.multiply(bigPrice2);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString().replace(".00", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0";
        }
    }

    public static String multiply3(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.multiply(bigPrice2);
            // Rounds toward zero, not half up: 1.239 becomes "1.23".
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            return bigDecimal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public static String multiply4(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            BigDecimal bigDecimal = bigPrice1.multiply(bigPrice2);
            // Same as multiply3 but at four places: "1.23456" × "1" gives "1.2345".
            bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_DOWN);
            return bigDecimal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public static String divide(String price1, String price2) {
        if (price1 == null || "".equals(price1.trim())) {
            price1 = "0.00";
        }
        if (price2 == null || "".equals(price2.trim())) {
            price2 = "0.00";
        }
        try {
            BigDecimal bigPrice1 = new BigDecimal(price1);
            BigDecimal bigPrice2 = new BigDecimal(price2);
            // Division by zero, including a blank divisor read as "0.00", throws
            // ArithmeticException, which is caught and returns "0.00". "10" / "3" gives "3.33";
            // the setScale below leaves that value unchanged.
            BigDecimal bigDecimal = bigPrice1.divide(bigPrice2, 2, BigDecimal.ROUND_HALF_UP);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            return bigDecimal.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * price1 > price2 : a > 0; price1 == price2 : a = 0; price1 < price2 : a < 0;
     */
    public static int compareTo(String price1, String price2) {
        // No blank handling here: null throws NullPointerException, and blank or non-numeric text
        // throws NumberFormatException to the caller. The comparison ignores scale, so "1.0" and
        // "1.00" give 0.
        BigDecimal b1 = new BigDecimal(price1);
        BigDecimal b2 = new BigDecimal(price2);
        int a = b1.compareTo(b2);
        return a;
    }

    /**
     * if price == "" -> price = "0.0"
     */
    public static String priceFormat(String price) {
        // Truncates to two places and drops a ".00" suffix: "12.349" gives "12.34", "5" gives "5"
        // and "5.5" gives "5.50". Null or empty becomes "0.0", which comes out as "0". A string of
        // only spaces passes this check and ends in the "0.0" fallback.
        if (TextUtils.isEmpty(price)) {
            price = "0.0";
        }

        try {
            BigDecimal bigPrice = new BigDecimal(price);
            bigPrice = bigPrice.setScale(2, BigDecimal.ROUND_DOWN);

            return bigPrice.toString().replace(".00", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0";
        }
    }

    public static String calculateDiscount(String discountRaw) {
        if (discountRaw == null || discountRaw.isEmpty()) {
            return "0";
        }

        try {
            // Multiplies by ten and keeps one decimal, rounded half up: "0.75" gives "7.5", and
            // "0.8" gives 8.0, printed as "8". Only NumberFormatException is caught, which covers
            // blank or non-numeric text.
            BigDecimal fullValue = new BigDecimal(discountRaw);
            BigDecimal discountVal = fullValue.multiply(BigDecimal.TEN);  // 乘以10

            // 保留一位小数并四舍五入
            BigDecimal rounded = discountVal.setScale(1, RoundingMode.HALF_UP);

            // 如果末尾为0（如1.0），转为整数表示
            if (rounded.stripTrailingZeros().scale() <= 0) {
                // Reached only when the value has no fractional part, so UNNECESSARY can't throw
                // here.
                return rounded.setScale(0, RoundingMode.UNNECESSARY).toPlainString();
            }

            return rounded.toPlainString();  // 返回保留一位小数的结果，如 "0.7"
        } catch (NumberFormatException e) {
            return "0"; // 解析失败返回默认值
        }
    }
}
