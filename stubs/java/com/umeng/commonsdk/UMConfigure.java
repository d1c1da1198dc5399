// Stand-in for Umeng common's UMConfigure (analytics service set-up): the served SDK's classes fail the JVM's
// verifier under Robolectric, and with verification off they crash the JVM. Keeps what the app configured.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }
}
