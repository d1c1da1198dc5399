/*
 * Application base that installs a process-wide uncaught-exception handler on start: the
 * subclass's handler if getDefaultUncaughtExceptionHandler returns one, otherwise a
 * FileExceptionHandler built on the application context.
 */
package com.common.core.application;

import android.app.Application;

import com.common.core.exception.FileExceptionHandler;
import com.common.core.utils.ResourceUtils;

public abstract class BaseApplication extends Application {

    /**
     * 默认异常处理
     */
    public abstract Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler();

    private int mScreenWidthDp;

    private int mScreenHeightDp;

    @Override
    public void onCreate() {
        super.onCreate();
        //设置错误捕获
        if (getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new FileExceptionHandler(getApplicationContext()));
        } else {
            Thread.setDefaultUncaughtExceptionHandler(getDefaultUncaughtExceptionHandler());
        }
        // Screen height and width are converted from pixels to dp through ResourceUtils and stored
        // per instance.
        mScreenHeightDp = ResourceUtils.pxToDip(this, super.getResources().getDisplayMetrics().heightPixels);
        mScreenWidthDp = ResourceUtils.pxToDip(this, super.getResources().getDisplayMetrics().widthPixels);
    }

}
