package com.common.core.widget.ncalendar.utils;

import com.common.core.utils.CmLog;

/**
 * Debug log of the calendar views.
 */
public class MyLog {

    private static final String TAG = "NCalendar";

    public static void d(String msg) {
        CmLog.d(TAG, msg);
    }
}
