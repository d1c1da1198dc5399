package com.common.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public final class SystemToolUtils {

    /**
     * Key of the mainland ID card in the id_type dictionary.
     */
    private static final String ID_TYPE_IDCARD = "ID_TYPE_IDCARD";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    // 15 digits (old card) or 17 digits plus a digit or X.
    private static final Pattern ID = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern OTHER_ID = Pattern.compile("^[A-Za-z0-9]+$");

    private SystemToolUtils() {
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * Format of a mainland ID card number; the checksum is not verified here.
     */
    public static boolean isID(String id) {
        return !TextUtils.isEmpty(id) && ID.matcher(id).matches();
    }

    /**
     * ID card numbers must pass isID; other document types take letters and digits only.
     */
    public static boolean idFormatValidation(String idType, String idCode) {
        if (ID_TYPE_IDCARD.equals(idType)) {
            return isID(idCode);
        }
        return !TextUtils.isEmpty(idCode) && OTHER_ID.matcher(idCode).matches();
    }
}
