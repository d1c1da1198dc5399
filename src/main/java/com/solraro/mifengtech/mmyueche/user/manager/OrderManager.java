/*
 * Sends order-related push messages on to listeners that screens register through the setters.
 * Each public PushManager listener checks business_type against one fixed string and ignores every
 * other message. Success, failure and cancel pushes are handed to a main-looper Handler, which
 * updates currentCallSn and calls the listeners on the UI thread. Receiving-guest and
 * confirm-cancel pushes call their listeners directly, on whatever thread delivered the push. A
 * cancel push shows a confirm dialog whose answer is reported to the server, after which
 * cancelOrderListener.cancel() runs.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCancelaffirmUpdate;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmCancelOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.MegOrderMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.OrderIdMessage;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageConfirmDialog;

public class OrderManager {
    private static OrderManager instance;

    private OrderManager() {
    }

    /**
     * Created lazily on first call. Every caller then shares the same listener slots and
     * currentCallSn.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /**
     * The call_sn of the call currently in progress. A fail push is acted on only if its call_sn
     * equals this value. Success and cancel reset it to "".
     */
    public String currentCallSn = "";
    public String currentOrderId = "";
    /**
     * Each slot holds one listener. A later setter call replaces the earlier one, and passing null
     * turns that notification off.
     */
    private ReceivingGuestOrderPushListener receivingGuestOrderPushListener;
    private CallOrderSuccessListener callOrderSuccessListener;
    private CancelOrderListener cancelOrderListener;
    private CallOrderFailListener callOrderFailListener;
    private ConfirmCancelOrderPushListener confirmCancelOrderPushListener;

    public void setReceivingGuestOrderPushListener(ReceivingGuestOrderPushListener receivingGuestOrderPushListener) {
        this.receivingGuestOrderPushListener = receivingGuestOrderPushListener;
    }

    public void setCallOrderSuccessListener(CallOrderSuccessListener callOrderSuccessListener) {
        this.callOrderSuccessListener = callOrderSuccessListener;
    }

    public void setCancelOrderListener(CancelOrderListener cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    public void setCallOrderFailListener(CallOrderFailListener callOrderFailListener) {
        this.callOrderFailListener = callOrderFailListener;
    }

    public void setConfirmCancelOrderPushListener(ConfirmCancelOrderPushListener confirmCancelOrderPushListener) {
        this.confirmCancelOrderPushListener = confirmCancelOrderPushListener;
    }

    public PushManager.PushMessageListener<MegOrderMessage> receivingGuestOrderPushListenerPush = new PushManager.PushMessageListener<MegOrderMessage>() {
        @Override
        public void onMessage(MegOrderMessage megOrderMessage) {
            // The business_type check lets the same listener object be registered for many push
            // types and still react to only one.
            if ("receiving_guest_order_push".equals(megOrderMessage.business_type)) {
                if (receivingGuestOrderPushListener != null) {
                    receivingGuestOrderPushListener.sendMessage(megOrderMessage);
                }
            }
        }
    };

    public PushManager.PushMessageListener<ConfirmCancelOrderPushMessage> confirmCancelOrderPushListenerPush = new PushManager.PushMessageListener<ConfirmCancelOrderPushMessage>() {
        @Override
        public void onMessage(ConfirmCancelOrderPushMessage confirmCancelOrderPushMessage) {
            if ("confirm_cancel_order_push".equals(confirmCancelOrderPushMessage.business_type)) {
                if (confirmCancelOrderPushListener != null) {
                    confirmCancelOrderPushListener.confirm(confirmCancelOrderPushMessage);
                }
            }
        }
    };

    public PushManager.PushMessageListener<MegOrderMessage> cancelOrderListenerPush = new PushManager.PushMessageListener<MegOrderMessage>() {
        @Override
        public void onMessage(MegOrderMessage megOrderMessage) {
            // The listener is checked here, but the dialog shown by the handler does not use it.
            // It only matters later, when the server answers.
            if ("cancel_order_push".equals(megOrderMessage.business_type)) {
                if (cancelOrderListener != null) {
                    handler.obtainMessage(WHAT_ORDER_CANCEL, megOrderMessage).sendToTarget();
                }
            }
        }
    };

    public PushManager.PushMessageListener<CallSnMessage> callOrderFailListenerPush = new PushManager.PushMessageListener<CallSnMessage>() {
        @Override
        public void onMessage(CallSnMessage callSnMessage) {
            if ("call_order_fail".equals(callSnMessage.business_type)) {
                if (callOrderFailListener != null) {
                    handler.obtainMessage(WHAT_ORDER_ERROR, callSnMessage).sendToTarget();
                }
            }
        }
    };

    private static final int WHAT_ORDER_SUCCESS = 1000;
    private static final int WHAT_ORDER_ERROR = 1001;
    private static final int WHAT_ORDER_CANCEL = 1002;

    /**
     * Bound to the main looper, so the listener calls and the dialog below run on the UI thread no
     * matter which thread posted the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_ORDER_SUCCESS:
                    OrderIdMessage orderIdMessage = (OrderIdMessage) msg.obj;
                    // Clearing currentCallSn after success means a late fail push for the same
                    // call no longer matches and is dropped.
                    callOrderSuccessListener.success(orderIdMessage);
                    currentCallSn = "";
                    break;
                case WHAT_ORDER_ERROR:
                    CallSnMessage callSnMessage = (CallSnMessage) msg.obj;
                    // Filters out fail pushes that belong to older or other calls. For example,
                    // with currentCallSn "A", a push with call_sn "B" is ignored.
                    if (callSnMessage != null && currentCallSn != null && currentCallSn.equals(callSnMessage.call_sn)) {
                        callOrderFailListener.error(callSnMessage);
                    }
                    break;
                case WHAT_ORDER_CANCEL:
                    MegOrderMessage cancelOrderMsg = (MegOrderMessage) msg.obj;
                    showConfirmCancelOrderDialog(cancelOrderMsg);
                    // The dialog result is sent asynchronously. Only the current call number is
                    // reset here.
                    currentCallSn = "";
                    break;
            }
        }
    };

    public PushManager.PushMessageListener<OrderIdMessage> callOrderSuccessListenerPush = new PushManager.PushMessageListener<OrderIdMessage>() {
        @Override
        public void onMessage(OrderIdMessage orderIdMessage) {
            if ("call_order_sucesses".equals(orderIdMessage.business_type)) {
                if (callOrderSuccessListener != null) {
                    handler.obtainMessage(WHAT_ORDER_SUCCESS, orderIdMessage).sendToTarget();
                }
            }
        }
    };

    /**
     * On API 23 and above, without overlay permission the dialog is attached to the current
     * activity. In every other case it uses the application context with a system-alert window
     * type, so it can show over other apps.
     */
    private void showConfirmCancelOrderDialog(MegOrderMessage msg) {
        MessageConfirmDialog confirmDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MmApplication.getInstance())) {
                confirmDialog = new MessageConfirmDialog(AppManager.getAppManager().currentActivity());
            } else {
                confirmDialog = new MessageConfirmDialog(MmApplication.getInstance());
                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } else {
            confirmDialog = new MessageConfirmDialog(MmApplication.getInstance());
            confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        confirmDialog.setContent(msg.message);
        confirmDialog.setOnMessageConfirmListener(new MessageConfirmDialog.OnMessageConfirmListener() {
            @Override
            public void onMessageConfirm() {
                // Confirm sends isidentical 1, and dismissing through cancel sends 0. Both use the
                // order_id carried in the push.
                httpOrder_cancelaffirm_update(msg.order_id, 1);
            }

            @Override
            public void onMessageCancel() {
                httpOrder_cancelaffirm_update(msg.order_id, 0);
            }
        });
        confirmDialog.show();
    }

    /**
     * cancelOrderListener.cancel() runs whether the server call succeeds or fails, so the screen
     * always leaves the cancelled state once a reply arrives. The listener is read at reply time,
     * not at push time.
     */
    private void httpOrder_cancelaffirm_update(String order_id, int isidentical) {
        OrderCancelaffirmUpdate orderCancelaffirmUpdate = new OrderCancelaffirmUpdate();
        orderCancelaffirmUpdate.order_id = order_id;
        orderCancelaffirmUpdate.isidentical = String.valueOf(isidentical);
        new MainPageTask(this).order_cancelaffirm_update(orderCancelaffirmUpdate, -1,
                new SimpleCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse, int tag) {
                        if (cancelOrderListener != null) {
                            cancelOrderListener.cancel();
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException, int tag) {
                        if (cancelOrderListener != null) {
                            cancelOrderListener.cancel();
                        }
                    }
                });
    }


    public interface ReceivingGuestOrderPushListener {
        void sendMessage(MegOrderMessage megOrderMessage);
    }

    public interface CallOrderSuccessListener {
        void success(OrderIdMessage orderIdMessage);
    }

    public interface CancelOrderListener {
        void cancel();
    }

    public interface CallOrderFailListener {
        void error(CallSnMessage msg);
    }

    public interface ConfirmCancelOrderPushListener {
        void confirm(ConfirmCancelOrderPushMessage confirmCancelOrderPushMessage);
    }
}
