/*
 * Keeps a set of connectivity listeners and tells them when the network type changes.
 * changeConnectState may be called from any thread. It posts a message to mHandler, which then
 * calls every listener with the type and whether it counts as connected. getInstance creates the
 * single instance lazily without locking.
 */
package com.common.core.manager;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetWorkManager {

    private static NetWorkManager mNetWorkManager;

    private Set<OnConnectChangeListener> mOnConnectChangeListeners = new HashSet<>();
    public ConcurrentHashMap<Object, List<Integer>> mRequestCode = new ConcurrentHashMap<>();
    private static final int WHAT_NOTIFY_CONNECT_STATE = 0x11;

    /**
     * The no-argument Handler uses the looper of the thread that first calls getInstance, so
     * listeners are called on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_NOTIFY_CONNECT_STATE) {
                notifyConnectChange((int) msg.obj);
            }
        }
    };

    private NetWorkManager() {


    }

    public interface OnConnectChangeListener {
        void onNetWorkChange(int state, boolean isConnected);
    }

    public static NetWorkManager getInstance() {
        if (mNetWorkManager == null) {
            mNetWorkManager = new NetWorkManager();
        }
        return mNetWorkManager;
    }

    public void addConnectChangeListener(OnConnectChangeListener onConnectChangeListener) {
        mOnConnectChangeListeners.add(onConnectChangeListener);
    }

    public void removeConnectChangeListener(OnConnectChangeListener onConnectChangeListener) {
        mOnConnectChangeListeners.remove(onConnectChangeListener);
    }

    public void changeConnectState(int netType) {
        // netType is boxed into msg.obj and unboxed again at delivery.
        mHandler.obtainMessage(WHAT_NOTIFY_CONNECT_STATE, netType).sendToTarget();
    }

    // 通知监听器
    private void notifyConnectChange(int type) {
        // Iterating over a copy lets a listener add or remove listeners during notification
        // without breaking the loop.
        Iterator<OnConnectChangeListener> it = new HashSet<>(mOnConnectChangeListeners).iterator();
        // Type 0 means disconnected, and any other value is reported as connected.
        boolean isConn = type != 0;
        while (it.hasNext()) {
            OnConnectChangeListener onConnectChangeListener = it.next();
            onConnectChangeListener.onNetWorkChange(type, isConn);
        }
    }
}
