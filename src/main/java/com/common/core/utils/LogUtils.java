package com.common.core.utils;

/**
 * Older logging entry kept for the callers that still use it; it writes through CmLog.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        CmLog.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        CmLog.e(tag, msg);
    }
}
