package com.common.core.exception;

import com.common.core.utils.CmLog;

/**
 * Wraps the crash handler installed before it (the analytics SDK's, which records the crash):
 * logs the uncaught exception under the app's package name, then passes it on.
 */
public class UmengExceptionHandlerWrap implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mWrappedHandler;
    private final String mPackageName;

    public UmengExceptionHandlerWrap(Thread.UncaughtExceptionHandler wrappedHandler, String packageName) {
        mWrappedHandler = wrappedHandler;
        mPackageName = packageName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CmLog.e(mPackageName, android.util.Log.getStackTraceString(throwable));
        if (mWrappedHandler != null) {
            mWrappedHandler.uncaughtException(thread, throwable);
        }
    }
}
