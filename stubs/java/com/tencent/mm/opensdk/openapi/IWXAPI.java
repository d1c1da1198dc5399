// Stand-in for the WeChat open SDK's IWXAPI: the app's line to the WeChat app on the device.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** The API level the installed WeChat supports, 0 without WeChat. */
    int getWXAppSupportAPI();

    /** False when the request can't be handed to WeChat (not installed). */
    boolean sendReq(BaseReq req);

    /** Hands the answer an intent from WeChat carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
