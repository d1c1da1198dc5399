// Stand-in for the Umeng push SDK's UHandler: handles one pushed message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage message);
}
