/*
 * Bound service that takes Messages through a Messenger and replies through the caller's
 * Messenger. Each incoming message's arg1 is saved per thread as a receipt port. A
 * WHAT_BIND_APPSERVICE message stores msg.replyTo as the reply target. Subclasses override
 * handleMessage, call super so this state is recorded, and answer with replyMsg.
 */
package com.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class BaseService extends Service {
    public final static int WHAT_BIND_APPSERVICE = 0x9999;

    protected Messenger mAppMessenger;

    // 存放每一个线程的唯一port与其他进程进行Message数据的传递使用
    private ThreadLocal<Integer> mThreadLocal = new ThreadLocal<>();

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * service, which for an Android service is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseService.this.handleMessage(msg);
        }
    };

    private Messenger mMessenger = new Messenger(mHandler);

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    public void handleMessage(Message msg) {
        mThreadLocal.set(msg.arg1);
        if (msg.what == WHAT_BIND_APPSERVICE) {
            mAppMessenger = msg.replyTo; // 连接建立，或者重连的时候可至重新控制向宿主发送的replyMsg消息
        }
    }

    protected Integer getReceiptPort() {
        return mThreadLocal.get();
    }


    public final void replyMsg(Message message) {
        try {
            // A zero arg1 is kept as is; any other value is replaced with the port saved on this
            // thread, which is then cleared. Send failures, including no reply target yet, are
            // only printed.
            if (message.arg1 != 0) {
                message.arg1 = getReceiptPort();
            }
            // 将与当前线程相关的port对象从线程中移除
            mThreadLocal.remove();

            mAppMessenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
