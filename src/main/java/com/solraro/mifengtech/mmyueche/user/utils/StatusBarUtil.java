package com.solraro.mifengtech.mmyueche.user.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * Status bar colour and icon style.
 */
public class StatusBarUtil {

    /**
     * @param colorRes colour resource id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        DefaultActivity.setStatusBarColor(activity, colorRes);
    }

    /**
     * @param color colour text such as "#FF6600"
     */
    public static void setStatusBarColor(Activity activity, String color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Transparent status bar with the content drawn under it.
     */
    public static void transparencyBar(Activity activity) {
        DefaultActivity.transparencyBar(activity);
    }

    /**
     * @param dark       true for dark (black) icons and text on a light bar, false for white ones
     * @param fullScreen true when the content is drawn under the status bar
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
