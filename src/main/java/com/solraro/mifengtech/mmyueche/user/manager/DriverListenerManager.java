/*
 * Receives push messages through three public listener objects, filters each by business_type, and
 * forwards it to the one callback registered for that kind. Driver-status and order-payment pushes
 * are posted to a Handler on the main looper, so their callbacks run on the UI thread. Recharge
 * pushes are delivered directly on the thread that called onMessage. Each callback slot holds one
 * receiver set by its setter. A later call replaces it, and null stops delivery.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.MegOrderMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.RechargeCustomerPushMessage;

/**
 * 司机状态监听
 */

public class DriverListenerManager {
    private ConfirmAutoPayOrderPush confirmAutoPayOrderPush;
    private ConfirmOrderPush confirmOrderPush;
    private StartingOrderPush startingOrderPush;
    private GreetingOrderPush greetingOrderPush;
    private RechargeCustomerPush rechargeCustomerPush;

    public void setGreetingOrderPush(GreetingOrderPush greetingOrderPush) {
        this.greetingOrderPush = greetingOrderPush;
    }

    public void setRechargeCustomerPush(RechargeCustomerPush rechargeCustomerPush) {
        this.rechargeCustomerPush = rechargeCustomerPush;
    }

    /**
     * Message codes that tag each queued push with the callback that should receive it.
     */
    private static final int WHAT_DRIVER_STATUS_ARRIVE = 2000;
    private static final int WHAT_DRIVER_STATUS_START = 2001;
    private static final int WHAT_ORDER_STATUS_PAY = 2002;
    private static final int WHAT_ORDER_STATUS_AUTOPAY = 2003;
    private static final int WHAT_ORDER_STATUS_CANCEL = 2004;

    private Context mContext;

    public PushManager.PushMessageListener<MegOrderMessage> driverStatusListener = new PushManager.PushMessageListener<MegOrderMessage>() {
        @Override
        public void onMessage(MegOrderMessage megOrderMessage) {
            // The literal comes first in the comparison, so a null business_type falls through.
            // Messages of any other type are dropped.
            if ("greeting_order_push".equals(megOrderMessage.business_type)) {
                // Checked before posting so no message is queued without a receiver. handleMessage
                // checks again because the slot may be cleared before the message is delivered.
                if (greetingOrderPush != null) {
                    handler.obtainMessage(WHAT_DRIVER_STATUS_ARRIVE, megOrderMessage).sendToTarget();
                }
            } else if ("starting_order_push".equals(megOrderMessage.business_type)) {
                if (startingOrderPush != null) {
                    handler.obtainMessage(WHAT_DRIVER_STATUS_START, megOrderMessage).sendToTarget();
                }
            }
        }
    };

    /**
     * Bound to the main looper, so the callbacks below run on the main thread whichever thread the
     * push arrived on.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case casts msg.obj to the type its sender posted, so every code must stay
            // paired with its message class.
            switch (msg.what) {
                case WHAT_DRIVER_STATUS_ARRIVE:
                    if (greetingOrderPush != null){
                        MegOrderMessage megOrderMessage = (MegOrderMessage) msg.obj;
                        greetingOrderPush.sendMessage(megOrderMessage);
                    }
                    break;
                case WHAT_DRIVER_STATUS_START:
                    if (startingOrderPush != null){
                        MegOrderMessage megOrderMessage = (MegOrderMessage) msg.obj;
                        startingOrderPush.sendMessage(megOrderMessage);
                    }
                    break;
                case WHAT_ORDER_STATUS_PAY:
                    if (confirmOrderPush != null){
                        ConfirmOrderPushMessage getOrder = (ConfirmOrderPushMessage) msg.obj;
                        confirmOrderPush.sendMessage(getOrder);
                    }
                break;
                case WHAT_ORDER_STATUS_AUTOPAY:
                    if (confirmAutoPayOrderPush != null){
                        ConfirmOrderPushMessage getOrder = (ConfirmOrderPushMessage) msg.obj;
                        confirmAutoPayOrderPush.sendMessage(getOrder);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * confirm_order_push and confirm_autopay_order_push share one message class. business_type
     * alone routes them to two different callbacks.
     */
    public PushManager.PushMessageListener<ConfirmOrderPushMessage> payListener = new PushManager.PushMessageListener<ConfirmOrderPushMessage>() {
        @Override
        public void onMessage(ConfirmOrderPushMessage confirmOrderPushMessage) {

            if ("confirm_order_push".equals(confirmOrderPushMessage.business_type)) {
                if (confirmOrderPush != null) {
                    handler.obtainMessage(WHAT_ORDER_STATUS_PAY, confirmOrderPushMessage).sendToTarget();
                }
            } else if ("confirm_autopay_order_push".equals((confirmOrderPushMessage.business_type))) {
                if (confirmAutoPayOrderPush != null) {
                    handler.obtainMessage(WHAT_ORDER_STATUS_AUTOPAY, confirmOrderPushMessage).sendToTarget();
                }
            }
        }
    };

    public PushManager.PushMessageListener<RechargeCustomerPushMessage> rechargeListener = new PushManager.PushMessageListener<RechargeCustomerPushMessage>() {
        @Override
        public void onMessage(RechargeCustomerPushMessage rechargeCustomerPushMessage) {
            // No Handler step here, so the recharge callback runs on the caller's thread.
            if ("recharge_customer_push".equals(rechargeCustomerPushMessage.business_type)) {
                if (rechargeCustomerPush != null) {
                    rechargeCustomerPush.sendMessage(rechargeCustomerPushMessage);
                }
            }
        }
    };

    public DriverListenerManager(Context context) {
        mContext = context;
    }

    public void setStartingOrderPush(StartingOrderPush startingOrderPush) {
        this.startingOrderPush = startingOrderPush;
    }

    public void setConfirmOrderPush(ConfirmOrderPush confirmOrderPush) {
        this.confirmOrderPush = confirmOrderPush;
    }

    public void setConfirmAutoPayOrderPush(ConfirmAutoPayOrderPush confirmAutoPayOrderPush) {
        this.confirmAutoPayOrderPush = confirmAutoPayOrderPush;
    }

    /**
     * Receives greeting_order_push messages on the main thread.
     */
    public interface GreetingOrderPush {
        void sendMessage(MegOrderMessage megOrderMessage);
    }

    /**
     *  充值乘客推送
     */
    public interface RechargeCustomerPush{
        /**
         * Called on the thread that invoked rechargeListener.onMessage.
         */
        void sendMessage(RechargeCustomerPushMessage rechargeCustomerPushMessage);
    }


    /**
     * 出车推送
     */
    public interface StartingOrderPush{
        /**
         * Receives starting_order_push messages on the main thread.
         */
        void sendMessage(MegOrderMessage megOrderMessage);
    }

    /**
     * 订单支付完成推送
     */
    public interface ConfirmOrderPush{
        void sendMessage(ConfirmOrderPushMessage confirmOrderPushMessage);
    }

    /**
     * 自动支付订单支付完成推送
     */
    public interface ConfirmAutoPayOrderPush{
        void sendMessage(ConfirmOrderPushMessage confirmOrderPushMessage);
    }

}
