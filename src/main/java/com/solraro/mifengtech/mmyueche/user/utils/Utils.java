package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.common.core.utils.ScreenUtils;

/**
 * Click throttling, screen sizes and masking of personal data for display.
 */
public class Utils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * True when the click may go ahead, i.e. at least 1 s has passed since the last accepted
     * click anywhere in the app.
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * True when at least delayMillis have passed since the last accepted click; the click is then
     * recorded.
     */
    public static synchronized boolean isFastClick(int delayMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= delayMillis) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusHeight(context);
    }

    /**
     * "13812345678" gives "138****5678"; shorter text is returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the first half and masks the rest: "成都市武侯区" gives "成都市***".
     */
    public static String maskHalfString(String text) {
        if (text == null) {
            return null;
        }
        int keep = (text.length() + 1) / 2;
        StringBuilder masked = new StringBuilder(text.substring(0, keep));
        for (int i = keep; i < text.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /**
     * 税号校验：15、17、18 或 20 位数字及大写字母。Returns true when the number is NOT valid.
     */
    public static boolean taxNoVerify(String taxNo) {
        return taxNo == null || !taxNo.matches("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    }

    /**
     * Compares dotted versions part by part as numbers: -1 when version1 is older, 1 when newer,
     * 0 when equal ("2.3" equals "2.3.0").
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }
}
