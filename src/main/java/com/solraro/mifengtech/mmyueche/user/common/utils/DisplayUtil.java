package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;

/**
 * Screen sizes and unit conversion in pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return ResourceUtils.dipToPx(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        return ResourceUtils.spToPx(context, spValue);
    }

    public static int getDisplayWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * 导航栏高度
     */
    public static int getDaoHangHeight(Context context) {
        return ScreenUtils.getNavigationBarHeight(context);
    }

    /**
     * 全面屏：the long side of the physical screen is at least 1.97 times the short side (18:9
     * and taller); a 16:9 screen is not.
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        float width = Math.min(size.x, size.y);
        float height = Math.max(size.x, size.y);
        return height / width >= 1.97f;
    }
}
