/*
 * Routes Umeng push messages. The final handleMessage reads the custom JSON payload and picks an
 * entity class from its business_type through getParseTemplate. It then hands the parsed entity
 * and the raw string to the abstract three-argument handleMessage that subclasses implement.
 * Messages with a blank custom payload go to the base Umeng handling instead. getNotification
 * builds a custom RemoteViews notification only for builder id 1 and otherwise defers to the base
 * class.
 */
package com.solraro.mifengtech.mmyueche.user.push;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.AddTipMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmCancelOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ExtractMoneyDriverPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.MegOrderMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.OrderIdMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.RechargeCustomerPushMessage;
import com.umeng.message.UHandler;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Umeng Message handler 包装类
 */

public abstract class UHandlerWrap extends UmengMessageHandler implements UHandler {
    /**
     * 这里定义一个final 方法, 保证不会被修改
     * 带有业务类型的消息转换为实体对象后交给实际的Handler处理
     */
    @Override
    public final void handleMessage(Context context, UMessage msg) {
        // Any Exception from parsing or from the subclass handler is printed and swallowed, so
        // none propagates to the Umeng caller.
        try {
            String string = msg.custom;
            // A null or whitespace-only custom payload marks an ordinary Umeng message, so it is
            // passed to the base handling untouched.
            if (string == null || "".equals(string.trim())) {
                super.handleMessage(context, msg);
            } else {
                // The payload must be JSON here; malformed text throws into the catch below, and
                // the subclass is not called.
                JSONObject object = JSONObject.parseObject(string);
                if (object.containsKey("business_type")) {
                    // The full custom string is parsed a second time into the class chosen by
                    // business_type (for example "add_tip" yields AddTipMessage), and the raw JSON
                    // string is passed as the third argument.
                    BasePushMessage pushMessage = JsonUtils.jsonToObject(string, getParseTemplate(object.getString("business_type")));
                    handleMessage(context, pushMessage, string);
                } else {
                    // JSON without business_type reaches the subclass with a null entity and the
                    // notification text in place of the custom payload.
                    handleMessage(context, null, msg.text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // Only builder id 1 gets the custom layout; every other id keeps the base class
        // notification.
        if (msg.builder_id != 1) {
            return super.getNotification(context, msg);
        }
        Notification.Builder builder = new Notification.Builder(context);
        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        // Icons come from the base class helpers for this message, and the same small icon id
        // serves both the layout and the status bar; auto-cancel removes the notification once
        // tapped.
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
        builder.setContent(myNotificationView)
                .setSmallIcon(getSmallIconId(context, msg))
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        return builder.getNotification();
    }

    /**
     * Maps a business_type code to the entity class used for parsing, by exact case-sensitive
     * match; several codes share a class, e.g. call_order, cancel_call_order, call_order_fail and
     * snatch_call_order_fail all yield CallSnMessage.
     */
    public Class<? extends BasePushMessage> getParseTemplate(String businessCode) {
        switch (businessCode) {
            case "call_order":
                return CallSnMessage.class;
            case "add_tip":
                return AddTipMessage.class;
            case "cancel_call_order":
                return CallSnMessage.class;
            case "call_order_fail":
                return CallSnMessage.class;
            case "call_order_sucesses":
                return OrderIdMessage.class;
            case "snatch_call_order_fail":
                return CallSnMessage.class;
            case "cancel_order_push":
                return MegOrderMessage.class;
            case "confirm_cancel_order_push":
                return ConfirmCancelOrderPushMessage.class;
            case "receiving_guest_order_push":
                return MegOrderMessage.class;
            case "greeting_order_push":
                return MegOrderMessage.class;
            case "starting_order_push":
                return MegOrderMessage.class;
            case "confirm_order_push":
                return ConfirmOrderPushMessage.class;
            case "confirm_autopay_order_push":
                return ConfirmOrderPushMessage.class;
            case "pay_order_push":
                return MegOrderMessage.class;
            case "extract_money_driver_push":
                return ExtractMoneyDriverPushMessage.class;
            case "recharge_customer_push":
                return RechargeCustomerPushMessage.class;
        }
        // Unknown codes fall back to BasePushMessage, so such messages are still parsed, as the
        // base type.
        return BasePushMessage.class;
    }

    /**
     * Umeng 业务处理方法, 如需自己处理消息内容时, 只需要从本方法实现
     *
     * @param msg     已经转换好的实体对象
     */
    public abstract void handleMessage(Context context, BasePushMessage msg, String string);
}
