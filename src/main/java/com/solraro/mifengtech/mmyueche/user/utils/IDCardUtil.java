/*
 * Validates and masks Chinese resident ID numbers. isIDCard checks a 15- or 18-character number in
 * stages: characters, region prefix, birth year, month and day, then the weighted check character
 * for 18-character numbers. It shares the static region table and the weight and parity arrays,
 * and chckedIdCard wraps it for any object. Two masking helpers replace the middle of a number
 * with asterisks for display.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class IDCardUtil {

    /**
     * Keys are the two-digit region prefixes an ID may start with; the static block fills it once
     * and it is only read afterwards.
     */
    static final Map<Integer, String> zoneNum = new HashMap<>();
    /**
     * Indexed by the weighted sum modulo 11; the entries are character codes, so they compare
     * directly against a char.
     */
    static final int[] PARITYBIT = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * One weight for each of the first 17 digits; a 15-character number only reaches the first 14.
     */
    static final int[] POWER_LIST = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static {
        zoneNum.put(11, "北京");
        zoneNum.put(12, "天津");
        zoneNum.put(13, "河北");
        zoneNum.put(14, "山西");
        zoneNum.put(15, "内蒙古");
        zoneNum.put(21, "辽宁");
        zoneNum.put(22, "吉林");
        zoneNum.put(23, "黑龙江");
        zoneNum.put(31, "上海");
        zoneNum.put(32, "江苏");
        zoneNum.put(33, "浙江");
        zoneNum.put(34, "安徽");
        zoneNum.put(35, "福建");
        zoneNum.put(36, "江西");
        zoneNum.put(37, "山东");
        zoneNum.put(41, "河南");
        zoneNum.put(42, "湖北");
        zoneNum.put(43, "湖南");
        zoneNum.put(44, "广东");
        zoneNum.put(45, "广西");
        zoneNum.put(46, "海南");
        zoneNum.put(50, "重庆");
        zoneNum.put(51, "四川");
        zoneNum.put(52, "贵州");
        zoneNum.put(53, "云南");
        zoneNum.put(54, "西藏");
        zoneNum.put(61, "陕西");
        zoneNum.put(62, "甘肃");
        zoneNum.put(63, "青海");
        zoneNum.put(64, "宁夏");
        zoneNum.put(65, "新疆");
        zoneNum.put(71, "台湾");
        zoneNum.put(81, "香港");
        zoneNum.put(82, "澳门");
        zoneNum.put(91, "外国");
    }

    public static boolean isIDCard(final String idCard) {
        // Null or any other length fails before any parsing, so every later substring call stays
        // in range.
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18))
            return false;
        char[] cs = idCard.toUpperCase().toCharArray();
        //校验位数
        int power = 0;
        // Every character must be a digit except a final X; the sum skips the last position
        // because that is the check character.
        for (int i = 0; i < cs.length; i++) {
            if (i == cs.length - 1 && cs[i] == 'X') {
                //最后一位是X
                break;
            }
            if (cs[i] < '0' || cs[i] > '9') {
                return false;
            }
            if (i < cs.length - 1) {
                power += (cs[i] - '0') * POWER_LIST[i];
            }
        }

        //校验区位码
        if (!zoneNum.containsKey(Integer.valueOf(idCard.substring(0, 2)))) {
            return false;
        }

        //校验年份
        String year = idCard.length() == 15 ? "19" + idCard.substring(6, 8) : idCard.substring(6, 10);
        // A 15-character number has a two-digit year read as 19xx, so "85" becomes 1985; years
        // before 1900 or after the current year fail.
        final int iyear = Integer.parseInt(year);
        if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }

        //校验月份
        String month = idCard.length() == 15 ? idCard.substring(8, 10) : idCard.substring(10, 12);
        final int imonth = Integer.parseInt(month);
        if (imonth < 1 || imonth > 12) {
            return false;
        }

        //校验天数
        String day = idCard.length() == 15 ? idCard.substring(10, 12) : idCard.substring(12, 14);
        final int iday = Integer.parseInt(day);
        // The upper bound is the real length of that month, e.g. 29 for February 2000 but 28 for
        // February 1900.
        if (iday < 1 || iday > new GregorianCalendar(iyear, imonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }

        //校验"校验码"
        if (idCard.length() == 15) {
            // A 15-character number has no check character, so it passes once its date is valid.
            return true;
        }
        // Example: a weighted sum of 24 gives 24 % 11 = 2, so the last character must be X.
        return cs[cs.length - 1] == PARITYBIT[power % 11];
    }

    public static boolean chckedIdCard(Object object) {
        if (object == null) return false;
        // Any non-null object is validated through its toString() text.
        return isIDCard(object.toString());
    }

    /**
     * 15位身份证的验证
     *
     * @return 年份
     */
    private static int getIdcardCalendar() {
        // Returns the current year's last two digits as an int, so a leading zero is dropped.
        GregorianCalendar curDay = new GregorianCalendar();
        int curYear = curDay.get(Calendar.YEAR);
        int year2bit = Integer.parseInt(String.valueOf(curYear)
                .substring(2));
        return year2bit;
    }

    /**
     * 将 身份证中 间部分字符用*号代替  1102****1234
     */
    public static String hiddenIdCard(String idCard) {
        String result = null;
        if (idCard == null) return result = "";
        // Keeps the first and last four digits; the middle seven become four asterisks.
        if (idCard.length() == 15) {
            result = idCard.replaceAll(
                    "(\\d{4})\\d{7}(\\d{4})", "$1****$2");
        } else if (idCard.length() == 18) {
            // The pattern covers 17 digits, or 14 plus x/X, and is unanchored, so
            // "123456789012345678" becomes "1234****5678" because the final digit outside the
            // match is kept; input that doesn't match comes back unchanged.
            result = idCard.replaceAll(
                    "(\\d{4})\\d{10}(\\d{3}|x|X)", "$1****$2");
        } else {
            // Any other length is returned unmasked.
            result = idCard;
        }
        return result;
    }

    public static String hiddenIdCard32(String idcard) {
        try {
            // Five or more characters keep the first three and last two, e.g. "ABCDEFG" becomes
            // "ABC*****FG"; null or shorter input is returned as is.
            if (idcard != null && idcard.length() >= 5) {
                return idcard.substring(0, 3) + "*****" + idcard.substring(idcard.length() - 2);
            }
        } catch (Exception e) {
            idcard = "";
        }
        return idcard;
    }

    public static void main(String[] args) {
        // Prints a constant and the masked form of a sample number.
        System.out.println(18);
        System.out.println(hiddenIdCard32("11010119900101123x"));
    }
}
