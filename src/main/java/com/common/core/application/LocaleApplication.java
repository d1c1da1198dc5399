/*
 * Concrete application that, after the base setup, initialises the image loader, creates the
 * network manager instance, and supplies a wrapping crash handler built from the current default
 * handler and the package name.
 */
package com.common.core.application;

import com.common.core.exception.UmengExceptionHandlerWrap;
import com.common.core.manager.NetWorkManager;
import com.common.core.utils.ImageLoaderUtils;

public class LocaleApplication extends BaseApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderUtils.init(this);
        NetWorkManager.getInstance();
    }

    @Override
    public Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return new UmengExceptionHandlerWrap(Thread.getDefaultUncaughtExceptionHandler(), getPackageName());
    }
}
