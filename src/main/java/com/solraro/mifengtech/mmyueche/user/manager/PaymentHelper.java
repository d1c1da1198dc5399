/*
 * Starts Alipay and WeChat payments and turns each SDK result into success or failure callbacks
 * keyed by the caller's identification string. For Alipay, the blocking SDK call runs on a
 * ThreadPool thread and its result map is posted back to a main-looper Handler before the
 * callbacks fire. For WeChat, the order package is copied into a PayReq and handed to
 * WXPayEntryActivity, which reports back through WXPayCallback. Callbacks may be null; in that
 * case results are dropped.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.common.core.utils.ThreadPool;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付调用
 *
 */

public class PaymentHelper {

    /**
     * 支付宝支付
     */
    public static void alipay(final Activity activity, final String payStr, final String identification, final OnAlipayCallback callback) {

        // A new main-looper Handler is made for each payment, so the callbacks run on the UI
        // thread. Message 100 is the only one it handles.
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100: {
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String psResult = result.get("result");
                        String resultStatus = result.get("resultStatus");
                        // Only resultStatus "9000" counts as success. Any other status, including
                        // a missing one, is reported as a failure carrying that status as the
                        // code.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (callback != null) {
                                callback.onAlipaySuccess(identification);
                            }
                        } else {
                            if (callback != null) {
                                callback.onAlipayFail(identification, resultStatus, "支付失败");
                            }
                        }
                        break;
                    }
                }
            }
        };

        // payV2 blocks until the payment UI finishes, so it runs off the main thread. The true
        // argument is passed straight to the SDK.
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payStr, true);
                mHandler.obtainMessage(100, result).sendToTarget();

            }
        });
    }

    /**
     * 微信支付
     */
    public static void weixinPay(Context context, CustomerOrderPayResult.Package map, final String identification, final OnWeixinCallback callback) {
        // A missing package is reported through the callback with code -10, and no SDK call is
        // made.
        if (map == null) {
            if (callback != null) {
                callback.onWeixinFail(identification, -10, "支付失败");
            }

            return;
        }
        // The same appid is used to create the API, to register it, and as req.appId.
        IWXAPI api = WXAPIFactory.createWXAPI(context, map.appid);

        api.registerApp(map.appid);
        final PayReq req = new PayReq();
        req.appId = map.appid;
        req.partnerId = map.partnerid;
        req.prepayId = map.prepayid;
        req.packageValue = map.packageStr;
        req.nonceStr = map.noncestr;
        req.timeStamp = map.timestamp;
        req.sign = map.sign;

        // The request and callback are passed to WXPayEntryActivity, which reports the payment
        // result back through this callback.
        WXPayEntryActivity.weixinPay(context, req.appId, req, new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void onWxPaySuccess() {
                if (callback != null) {
                    callback.onWeixinSuccess(identification);
                }
            }

            @Override
            public void onWxPayFail(int errCode) {
                Log.e("微信支付返回错误码", errCode + "");
                if (callback != null) {
                    // -2：用户取消
                    // -1：支付失败
                    // 0：支付成功
                    if (errCode == -2) {
                        callback.onWeixinFail(identification, errCode, "取消支付");
                    } else if (errCode == -2005) {
                        callback.onWeixinFail(identification, errCode, "重复失败");
                    } else {
                        callback.onWeixinFail(identification, errCode, "支付失败");
                    }
                }
            }
        });
    }

    public interface OnAlipayCallback {
        void onAlipaySuccess(String identification);

        void onAlipayFail(String identification, String code, String msg);
    }

    public interface OnWeixinCallback {
        void onWeixinSuccess(String identification);

        void onWeixinFail(String identification, int errCode, String msg);
    }
}
