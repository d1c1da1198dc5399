package com.common.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent helpers.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * True when some activity can handle the intent.
     */
    public static boolean isAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
