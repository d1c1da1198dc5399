package com.solraro.mifengtech.mmyueche.user.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app broadcast: each screen registers one listener under its own key, and every message sent
 * reaches all registered listeners on the main thread, whatever thread sends it. Registering again
 * under a key replaces the earlier listener.
 */
public class LocalBroadcast {

    private static LocalBroadcast instance;

    private final Map<String, BroadcastListener> mListeners = new LinkedHashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface BroadcastListener {
        void onListener(String action, Bundle data);
    }

    /**
     * A listener that receives the message in onAccept.
     */
    public interface InterestListener extends BroadcastListener {
        void onAccept(String action, Bundle data);

        @Override
        default void onListener(String action, Bundle data) {
            onAccept(action, data);
        }
    }

    public static synchronized LocalBroadcast getInstance() {
        if (instance == null) {
            instance = new LocalBroadcast();
        }
        return instance;
    }

    public synchronized void register(String key, BroadcastListener listener) {
        mListeners.put(key, listener);
    }

    public synchronized void unregister(String key) {
        mListeners.remove(key);
    }

    public void SendBroadcastMsg(String action) {
        SendBroadcastMsg(action, null);
    }

    public void SendBroadcastMsg(final String action, final Bundle data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BroadcastListener> listeners;
                synchronized (LocalBroadcast.this) {
                    listeners = new ArrayList<>(mListeners.values());
                }
                for (BroadcastListener listener : listeners) {
                    listener.onListener(action, data);
                }
            }
        });
    }
}
