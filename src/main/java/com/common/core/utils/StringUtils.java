package com.common.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String display helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Masks the middle of an ID number with the given mark, one mark per hidden character. The
     * first and last 4 characters stay (a quarter each for 8 characters or fewer), e.g.
     * 110101199003071234 becomes 1101**********1234.
     */
    public static String encryptionID(String mask, String id) {
        if (id == null) {
            return null;
        }
        int length = id.length();
        int keep = length > 8 ? 4 : length / 4;
        StringBuilder sb = new StringBuilder(id.substring(0, keep));
        for (int i = keep; i < length - keep; i++) {
            sb.append(mask);
        }
        sb.append(id.substring(length - keep));
        return sb.toString();
    }

    /**
     * Two decimals, half up, e.g. 12.345f gives "12.35".
     */
    public static String formatMoney(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
