// Stand-in for the Tencent IM SDK's V2TIMManager. The SDK is never initialised (initSDK) by the app and
// the IM service can't be reached here, so login fails as the SDK does then; no message ever arrives.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    /** The SDK's code for a call made before initSDK. */
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static V2TIMManager instance;

    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new ArrayList<>();

    public static synchronized V2TIMManager getInstance() {
        if (instance == null) {
            instance = new V2TIMManager();
        }
        return instance;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init"));
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.add(listener);
    }
}
