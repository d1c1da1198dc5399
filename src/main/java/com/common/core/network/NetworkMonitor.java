/*
 * A singleton that subscribes itself to NetWorkManager once, when the instance is created, and
 * passes each change on to every registered listener.
 */
package com.common.core.network;

import com.common.core.manager.NetWorkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the connection changes reported to NetWorkManager on to its listeners; the code is the
 * network type, 0 meaning disconnected.
 */
public final class NetworkMonitor implements NetWorkManager.OnConnectChangeListener {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final List<Listener> mListeners = new ArrayList<>();

    private NetworkMonitor() {
        NetWorkManager.getInstance().addConnectChangeListener(this);
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        // Duplicates are ignored, so a listener gets each change once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onNetWorkChange(int state, boolean isConnected) {
        // Iterating over a copy lets a listener unregister during its callback; isConnected is not
        // passed on, only the state.
        for (Listener listener : new ArrayList<>(mListeners)) {
            listener.onNetworkChanged(state);
        }
    }

    public interface Listener {
        void onNetworkChanged(int msgCode);
    }
}
