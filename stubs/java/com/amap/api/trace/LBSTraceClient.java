// Stand-in for the AMap trace SDK's LBSTraceClient (track correction client); the app only creates one.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }
}
