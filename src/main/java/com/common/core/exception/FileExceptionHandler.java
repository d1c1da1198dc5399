package com.common.core.exception;

import android.content.Context;

import com.common.core.manager.LogFileManager;
import com.common.core.utils.FileUtils;

/**
 * Default crash handler: writes the uncaught exception to a log file (at most five kept, under
 * "&lt;files or cache dir&gt;/log/") and then hands it to the handler that was installed before.
 */
public class FileExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public FileExceptionHandler(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        LogFileManager.getInstance().init(new LogFileManager.Builder()
                .setLimit(true)
                .setSaveLogDirectoryPath(FileUtils.getEnvironmentOrCacheDir(context)));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogFileManager.getInstance().writeException2File(
                throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
