/*
 * String.valueOf turns a null message into the text "null" before it reaches Log.
 */
package com.common.core.utils;

import android.util.Log;

/**
 * 日志工具: thin wrapper over android.util.Log.
 */
public final class CmLog {

    private static final String TAG = "CmLog";

    private CmLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Both stack-trace helpers log at error level under the fixed tag CmLog.
     */
    public static void printStackTrace(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void printStackTrace(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
