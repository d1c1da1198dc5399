/*
 * Binds to the service returned by getBindIntent and exchanges Messages with it through
 * Messengers. The manager is itself a Thread: send puts messages on mMessages, and run, started on
 * the first successful connection, takes them one at a time and forwards them to the service.
 * Replies arrive at mAppHandler on the looper from getAppHandlerLooper. There they go to the
 * listener registered under msg.arg1 and then to handleMessage. Call init to bind before relying
 * on delivery; messages queued before the connection wait in the queue until the thread starts.
 */
package com.common.core.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 1 绑定Service 2 通过Messager 发送消息 3 Service  handleMessage 接受 4
 * 消息为限制，不能进行耗时操作 若有耗时操作采用Handler
 */
public abstract class AppServiceManager extends Thread {

    /**
     * This queue is unbounded. send fills it from any thread and run drains it.
     */
    private BlockingQueue<Message> mMessages = new LinkedBlockingQueue<>();

    /**
     * Listeners are keyed by the arg1 value that replies carry.
     */
    private ConcurrentHashMap<Integer, OnHandleMessageListener> mHandleMessageListener = new ConcurrentHashMap<>();

    protected Context mContext;


    /**
     * 进程间通信的句柄*
     */
    private Messenger mMessenger;
    /**
     * service 绑定连接*
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Without a messenger, later sends in run fail until onServiceConnected sets a new
            // one.
            mMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                mMessenger = new Messenger(service);
                // 注册消息，携带回复用的 Messenger
                Message msg = Message.obtain(null, 39321);
                // The reply Messenger wraps mAppHandler, so the service's answers reach
                // handleMessage on the app looper.
                msg.replyTo = new Messenger(mAppHandler);

                mMessenger.send(msg);
                // The sender thread starts on the first connection and keeps running across
                // reconnects.
                if (getState() == State.NEW) {
                    AppServiceManager.this.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * getAppHandlerLooper is called while the field is initialized, inside the base constructor.
     * An override therefore runs before any subclass fields are set and must not depend on them.
     */
    private Handler mAppHandler = new Handler(getAppHandlerLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An arg1 of 0 (the default) or -1 (set by send(Message)) skips listener lookup.
            if (msg.arg1 != 0 && msg.arg1 != -1) {
                OnHandleMessageListener onHandleMessageListener = mHandleMessageListener.get(msg.arg1);
                if (onHandleMessageListener != null) {
                    onHandleMessageListener.onHandleMessage(msg);
                }
            }

            // handleMessage runs for every reply, including ones a listener already handled.
            AppServiceManager.this.handleMessage(msg);
        }
    };

    public AppServiceManager(Context context) {
        this.mContext = context;
    }


    /**
     * 初始化绑定service*
     */
    public void init(Context context) {
        this.mContext = context;
        bindAppService();
    }

    /**
     * 解绑服务 App退出，结束服务程序，进行解绑*
     */
    protected void unBindAppService(Context context) {
        // The check is repeated under the class lock, so two concurrent callers unbind only once.
        // After that mConnection is null and later calls do nothing.
        if (mConnection != null) {
            synchronized (AppServiceManager.class) {
                if (mConnection != null) {
                    context.unbindService(mConnection);
                    mConnection = null;
                }
            }
        }
    }

    protected void stopService(Context context) {
        unBindAppService(context);
        // The service is unbound first and then stopped, using the same intent that was used to
        // bind it.
        context.stopService(getBindIntent());
    }

    /**
     * 添加消息监听*
     */
    public void bindMessageListener(Integer key, OnHandleMessageListener listener) {
        // Registering a key that is already present replaces its listener.
        mHandleMessageListener.put(key, listener);
    }

    /**
     * 删除消息监听*
     */
    public void removeMessageListener(Integer key) {
        mHandleMessageListener.remove(key);
    }

    /**
     * 绑定服务*
     */
    protected void bindAppService() {
        Intent intent = getBindIntent();
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    protected abstract Intent getBindIntent();

    /**
     * 发送消息*
     */
    public void send(Message message) {
        send(-1, message);
    }

    /**
     * 发送消息*
     */
    public void send(int what, Message message) {
        // what is stored in arg1, the same field replies are routed by. send(Message) writes -1
        // there, overwriting any arg1 the caller set.
        message.arg1 = what;
        mMessages.add(message);
    }

    /**
     * 进行线程发送消息*
     */
    @Override
    public void run() {
        try {
            while (true) {
                // take() blocks until a message is queued. A message that can't be sent, e.g. while
                // the service is disconnected, is dropped and the loop goes on with the next one.
                final Message msg = mMessages.take();
                try {
                    mMessenger.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理消息 如需要自己处理相应的消息，重写该方法
     */
    public void handleMessage(Message msg) {
    }


    public interface OnHandleMessageListener {
        void onHandleMessage(Message msg);
    }

    /**
     * Override this to receive service replies on a looper other than the main one.
     */
    protected Looper getAppHandlerLooper() {
        return Looper.getMainLooper();
    }
}
