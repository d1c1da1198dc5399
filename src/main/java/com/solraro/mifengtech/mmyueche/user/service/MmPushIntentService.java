/*
 * Receives Umeng pushes in onMessage, drops them while the global push switch is off, and routes
 * them by display_type. Custom payloads are parsed by PushMessagerResolver and handed to the
 * application's push manager; notification payloads become status-bar notifications. A
 * Handler-backed Messenger takes a WHAT_BIND_APPSERVICE message whose replyTo becomes
 * mAppMessenger, and sendMsg forwards messages only after that bind has arrived. An AtomicInteger
 * counter supplies notification ids, so successive notifications stack instead of replacing each
 * other.
 */
package com.solraro.mifengtech.mmyueche.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.broadcast.CommonBroadcastReceiver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;
import com.solraro.mifengtech.mmyueche.user.push.PushMessagerResolver;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 推送消息处理Service
 */

public class MmPushIntentService extends UmengMessageService {
    private static final String TAG = MmPushIntentService.class.getSimpleName();

    /**
     * This is the what value of the message that hands over the app-side Messenger, which
     * handleMessage takes from msg.replyTo.
     */
    public static final int WHAT_BIND_APPSERVICE = 0x9999;
    //跟MmService通信
    protected Messenger mAppMessenger;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread
     * constructing the service and delivers messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MmPushIntentService.this.handleMessage(msg);

        }
    };
    /**
     * Messages sent through this Messenger reach handleMessage by way of mHandler.
     */
    private Messenger mMessenger = new Messenger(mHandler);

    /**
     * Holds the next notification id and, on API 16 and above, the PendingIntent request code. It
     * starts at 0 and grows by one per notification.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    public void handleMessage(Message msg) {
        // Other what values are ignored, and a later bind message replaces the stored Messenger.
        if (msg.what == WHAT_BIND_APPSERVICE) {
            mAppMessenger = msg.replyTo;
        }

    }

    /**
     * POST一条消息到MmService
     *
     * @param msg
     */
    public final void sendMsg(Message msg) {
        try {
            // Until a bind message has arrived, messages are dropped silently.
            if (mAppMessenger != null) {
                msg.arg1 = 22;//这里写某个常量，app可以判断是不是自己想要的消息
                mAppMessenger.send(msg);
            }
        } catch (RemoteException e) {
            // A RemoteException is treated as a lost connection, so later calls drop messages
            // until a new bind arrives.
            mAppMessenger = null;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 由友盟自动调用，处理消息的逻辑
     *
     * @param context
     * @param intent
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // While the global push switch is off, every incoming push is ignored before any
            // parsing.
            if (!GlobalData.getInstance().getPushStatus()) {
                return;
            }
            CmLog.e("日志", "友盟推送");
            String message = intent.getStringExtra("body");
            CmLog.e("日志", "消息推送来了：" + message);
            // A malformed body makes this throw; the catch below logs it and the push is dropped.
            JSONObject messageJson = new JSONObject(message);
            UMessage msg = new UMessage(messageJson);
            // Pushes whose display_type is neither custom nor notification fall through, and
            // nothing happens.
            if ("custom".equals(msg.display_type)) {
                //自定义消息消息，一般不出现notification
                String customMsg = msg.custom;
                // The resolver returns null when business_type is absent, and that null is passed
                // to the push manager unchanged.
                BasePushMessage basePushMessage = PushMessagerResolver.resolvePushMessage(customMsg);
                MmApplication.getInstance().getPushManageer().notifyPushMessage(basePushMessage);
            } else if ("notification".equals(msg.display_type)) {
                notifyNotification(msg);
            }

        } catch (Exception e) {
            CmLog.e(TAG, "推送消息处理失败：" + e);
            e.printStackTrace();
        }
    }

    /**
     * 通知栏处理
     *
     * @param msg
     */
    public void notifyNotification(UMessage msg) {

        // Builder.build() needs API 16, so older systems assemble the Notification by hand with a
        // custom RemoteViews layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //<16 API 表示手机系统版本 (Android 4.1)

            Notification notification = new Notification();
            notification.icon = R.mipmap.icon_logo;
            notification.when = System.currentTimeMillis();
            notification.tickerText = msg.ticker;//在顶部状态栏中的提示信息
            //设置contentView
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_view);
            notification.contentView = contentView;
            Intent intent = new Intent(MmPushIntentService.this, CommonBroadcastReceiver.class);
            // goto_activity carries the push's after_open value to CommonBroadcastReceiver when
            // the notification is tapped.
            intent.putExtra("goto_activity", msg.after_open);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MmPushIntentService.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            contentView.setOnClickPendingIntent(R.id.ll_notification, pendingIntent);
            contentView.setTextViewText(R.id.notification_title, msg.title);
            contentView.setTextViewText(R.id.notification_text, msg.text);
            contentView.setTextViewText(R.id.notification_time, DateUtils.formatHHMM(DateUtils.getInternetTime()));
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the counter value before the increment at the end, e.g. 0 for the first
            // push.
            nm.notify(atomicInteger.get(), notification);

        } else {
            //API_16
            Notification.Builder builder = new Notification.Builder(MmPushIntentService.this);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // from Android 8 a notification shows only in a channel
                // Creating a channel that already exists doesn't reset settings the user changed,
                // so this can run for every push.
                nm.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId("push");
            }
            Intent intent = new Intent(MmPushIntentService.this, CommonBroadcastReceiver.class);
            intent.putExtra("goto_activity", msg.after_open);
            // The request code is the current counter, so each notification gets its own
            // PendingIntent. Extras alone don't make PendingIntents distinct, so with a shared
            // code FLAG_CANCEL_CURRENT would replace the previous goto_activity.
            builder.setSmallIcon(R.mipmap.ic_launcher) ///设置图标
                    .setWhen(System.currentTimeMillis()) //发送时间
                    .setContentTitle(msg.title) //设置标题
                    .setContentText(msg.text) //消息内容
                    .setTicker(msg.ticker) //在顶部状态栏中的提示信息
                    .setAutoCancel(true) ///点击后通知消失
                    .setContentIntent(PendingIntent.getBroadcast(MmPushIntentService.this, atomicInteger.get(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Notification notification = builder.build();
            nm.notify(atomicInteger.get(), notification);
        }
        // Incremented after either branch, so the next push gets a new id.
        atomicInteger.incrementAndGet();

    }

}
