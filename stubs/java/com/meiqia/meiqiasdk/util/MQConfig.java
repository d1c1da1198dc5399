// Stand-in for the Meiqia SDK's MQConfig: starts the SDK with the app key. The chat service can't be
// reached here; the key is taken as given and the device gets one client id for the process.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {
    private static String clientId;

    /** Answers on the main thread. */
    public static void init(Context context, String appKey, OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(clientId);
        });
    }
}
