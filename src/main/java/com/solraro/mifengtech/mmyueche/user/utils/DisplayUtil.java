package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the app's layout independent of the system "display size" setting.
 */
public class DisplayUtil {

    /**
     * Resets the screen density to the device's default, so a user-enlarged display size does
     * not scale the app's dp values.
     */
    public static void setDefaultDisplay(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
            configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
