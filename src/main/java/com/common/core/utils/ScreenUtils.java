/*
 * Reports screen, status bar and navigation bar sizes in pixels. Width and height come from the
 * context's display metrics. Bar heights are read from the platform's named "dimen" resources and
 * are 0 when the resource is absent. The view-based status bar lookup waits until the view's queue
 * runs, then prefers the window insets and falls back to the resource value.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Gets the height on the thread that runs the view's posted work, which is the main thread.
     */
    public interface StatusBarHeightCallback {
        void onStatusBarHeightRetrieved(int height);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return ResourceUtils.dipToPx(context, dpValue);
    }

    /**
     * Status bar height from the system dimension, 0 when the system has none.
     */
    public static int getStatusHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusHeight(context);
    }

    /**
     * Delivers the status bar height once the view is attached: the window insets' top when the
     * window reports them, otherwise the system dimension.
     */
    public static void getStatusBarHeight(final View view, final StatusBarHeightCallback callback) {
        // Posting delays the read until the view has been handled by its message queue;
        // getRootWindowInsets returns null for a view that is not attached.
        view.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
                if (insets != null) {
                    height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                }
                // A top inset of 0, as in full screen or before insets are dispatched, falls back
                // to the system dimension.
                if (height <= 0) {
                    height = getStatusHeight(view.getContext());
                }
                if (callback != null) {
                    callback.onStatusBarHeightRetrieved(height);
                }
            }
        });
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is unknown, and the "android" package limits the
        // lookup to system resources.
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
