// Stand-in for the Meiqia SDK's MQManager: the SDK's connection to the chat service, which here is only
// marked open or closed.
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static MQManager instance;

    private boolean serviceOpen = true;

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void closeMeiqiaService() {
        serviceOpen = false;
    }
}
