// Stand-in for the 7moor SDK's RegexUtils: checks the form of a Chinese resident ID card number.
package com.m7.imkfsdk.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    /** 15 digits, or 17 digits and a digit or X, not starting with 0. */
    private static final Pattern ID_CARD = Pattern.compile("[1-9]\\d{13}(\\d|\\d{3}[0-9Xx])");

    public static boolean checkIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }
}
