/*
 * A payment-method picker view that inflates a two-option layout (WeChat Pay and Alipay), keeps
 * one option selected through the selected state of two image views, and then drives the payment.
 * Each request method turns the current selection into a pay type code (8 when the Alipay icon is
 * selected, otherwise 9). It asks a business-specific task to create the payment order on the
 * server and, when the result is usable, hands it to goPay, which starts the matching flow through
 * PaymentHelper. Request lifecycle and outcome go to a PayCallback, and taps go to an optional
 * SelectedCallback. The request methods read views that are assigned in onFinishInflate, so they
 * must run after inflation.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.manager.PaymentHelper;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RoutePayActivity;

public class PayLayout extends LinearLayout {

    /**
     * Business type codes accepted by requestPay. HOTEL, BC and SMALL_EXPRESS get their own
     * branches in the five-argument overload. Every other value is forwarded unchanged to
     * OrderServiceTask as the business type.
     */
    public static final int PAY_BUSINESS_TYPE_INTER_CITY_CAR = 0;
    public static final int PAY_BUSINESS_TYPE_TICKET = 1;
    public static final int PAY_BUSINESS_TYPE_TCUBUS = 3;
    public static final int PAY_BUSINESS_TYPE_HOTEL = 4;// 酒店
    public static final int PAY_BUSINESS_TYPE_BC = 5;
    public static final int PAY_BUSINESS_TYPE_COUPON_PKG = 6;
    public static final int PAY_BUSINESS_TYPE_SMALL_EXPRESS = 7;// 小件

    /**
     * Optional listener that is told which option the user tapped. It may stay null, and every
     * call site checks it before use.
     */
    private SelectedCallback selectedCallback;

    public void setSelectedCallback(SelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    /**
     * Looked up from the inflated layout in onFinishInflate and null until then. mWxIv and mZfbIv
     * hold the selection state that every pay request reads.
     */
    private LinearLayout mWxLayout;
    private LinearLayout mZfbLayout;
    private ImageView mWxIv;
    private ImageView mZfbIv;
    private TextView tv_wechat;
    private TextView tv_alipay;

    public PayLayout(Context context) {
        super(context);
    }

    public PayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout is inflated with a null root and then added with explicit MATCH_PARENT
        // params, so it fills this LinearLayout whatever its own root params say.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_pay_layout, null);
        addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mWxLayout = (LinearLayout) v.findViewById(R.id.layout_custom_pay_method_wx);
        mZfbLayout = (LinearLayout) v.findViewById(R.id.layout_custom_pay_method_zfb);

        mWxIv = (ImageView) v.findViewById(R.id.iv_custom_pay_method_wx);
        mZfbIv = (ImageView) v.findViewById(R.id.iv_custom_pay_method_zfb);

        tv_wechat = (TextView) v.findViewById(R.id.tv_wechat);
        tv_alipay = (TextView) v.findViewById(R.id.tv_alipay);

        // WeChat is the default, so a request made before any tap uses pay type 9.
        mWxIv.setSelected(true);

        // Each click handler selects its own icon and clears the other, which keeps the two
        // selected flags exclusive. The callback receives the visible label text of the chosen
        // method, not the numeric code.
        mWxLayout.setOnClickListener(v1 -> {
            mWxIv.setSelected(true);
            mZfbIv.setSelected(false);
            if (null != selectedCallback) {
                selectedCallback.selectedPayType("微信支付");
            }

        });

        mZfbLayout.setOnClickListener(v12 -> {
            mZfbIv.setSelected(true);
            mWxIv.setSelected(false);
            if (null != selectedCallback) {
                selectedCallback.selectedPayType("支付宝支付");
            }
        });
    }

    /**
     * Only enlarges the text, to 20 sp. Passing false does
     * not restore the earlier size. The null checks cover a call made before inflation.
     */
    public void setIsCareMode(boolean isCareMode) {
        if (isCareMode) {
            if (tv_wechat != null) {
                tv_wechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            if (tv_alipay != null) {
                tv_alipay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
    }

    /**
     * Hotel and BC orders go through their own tasks with the stored customer serial number.
     * Small-express orders are handed to requestPaySmallExpress, and any other type goes to
     * OrderServiceTask with the device IP. paySource reaches the server only for BC orders. Each
     * branch fixes pay_type before sending, so changing the selection while the request runs does
     * not change the later goPay call.
     */
    public void requestPay(Activity activity, int payBusinessType, String order_no, PayCallback callback, int paySource) {
        if (payBusinessType == PAY_BUSINESS_TYPE_HOTEL) {
            String customSn = GlobalData.getInstance().getCustomSn();
            // Example: after the Alipay row was tapped last, mZfbIv is selected and pay_type is 8.
            // In every other state it is 9.
            int pay_type = mZfbIv.isSelected() ? 8 : 9;

            // The task callbacks map one to one onto PayCallback: onStart to onStartRequest,
            // onFinish to onFinishRequest, and onError to onErrorRequest with the same request
            // code. A null PayCallback drops all of them.
            new HotelTask(RoutePayActivity.class.getSimpleName()).orderPay(order_no, customSn, pay_type, new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {
                @Override
                public void onStart(int requestCode) {
                    if (callback != null) {
                        callback.onStartRequest();
                    }
                }

                @Override
                public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                    // A success response with no result body is reported as a payment failure with
                    // a generic retry message, and goPay is not called.
                    if (response == null || response.getResult() == null) {
                        if (callback != null) {
                            callback.onPayFail("支付失败,请稍后再试!");
                        }
                        return;
                    }
                    goPay(activity, pay_type, response.getResult(), callback);
                }

                @Override
                public void onFinish(int requestCode) {
                    if (callback != null) {
                        callback.onFinishRequest();
                    }
                }

                @Override
                public void onError(ResponseException e, int requestCode) {
                    if (callback != null) {
                        callback.onErrorRequest(e, requestCode);
                    }
                }
            });
        } else if (payBusinessType == PAY_BUSINESS_TYPE_BC) {
            String customSn = GlobalData.getInstance().getCustomSn();
            int pay_type = mZfbIv.isSelected() ? 8 : 9;
            // Same flow as the hotel branch, except that the BC task also receives paySource.
            new BcTask(RoutePayActivity.class.getSimpleName()).orderPay(order_no, customSn, pay_type, paySource, new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {
                @Override
                public void onStart(int requestCode) {
                    if (callback != null) {
                        callback.onStartRequest();
                    }
                }

                @Override
                public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                    if (response == null || response.getResult() == null) {
                        if (callback != null) {
                            callback.onPayFail("支付失败,请稍后再试!");
                        }
                        return;
                    }
                    goPay(activity, pay_type, response.getResult(), callback);
                }

                @Override
                public void onFinish(int requestCode) {
                    if (callback != null) {
                        callback.onFinishRequest();
                    }
                }

                @Override
                public void onError(ResponseException e, int requestCode) {
                    if (callback != null) {
                        callback.onErrorRequest(e, requestCode);
                    }
                }
            });
        } else if (payBusinessType == PAY_BUSINESS_TYPE_SMALL_EXPRESS) {
            // paySource is not used here, because requestPaySmallExpress reads the selection
            // itself.
            requestPaySmallExpress(activity, order_no, callback);
        } else {
            int pay_type = mZfbIv.isSelected() ? 8 : 9;
            // Fallback for every remaining business type code: the code itself is sent to the
            // server along with the device IP address.
            new OrderServiceTask(RoutePayActivity.class.getSimpleName()).orderPay(payBusinessType, order_no, pay_type, DeviceInfo.getIp(getContext()),
                    new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {

                        @Override
                        public void onStart(int requestCode) {
                            if (null != callback) {
                                callback.onStartRequest();
                            }
                        }

                        @Override
                        public void onFinish(int requestCode) {
                            if (null != callback) {
                                callback.onFinishRequest();
                            }
                        }

                        @Override
                        public void onError(ResponseException e, int requestCode) {
                            if (null != callback) {
                                callback.onErrorRequest(e, requestCode);
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                            if (response == null || response.getResult() == null) {
                                if (callback != null) {
                                    callback.onPayFail("支付失败,请稍后再试!");
                                }
                                return;
                            }
                            goPay(activity, pay_type, response.getResult(), callback);
                        }
                    });
        }
    }

    /**
     * Overload without paySource. Only hotel orders get a dedicated branch here; every other type
     * goes to OrderServiceTask with the device IP.
     */
    public void requestPay(Activity activity, int payBusinessType, String order_no, PayCallback callback) {
        if (payBusinessType == PAY_BUSINESS_TYPE_HOTEL) {
            String customSn = GlobalData.getInstance().getCustomSn();
            int pay_type = mZfbIv.isSelected() ? 8 : 9;

            new HotelTask(RoutePayActivity.class.getSimpleName()).orderPay(order_no, customSn, pay_type, new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {
                @Override
                public void onStart(int requestCode) {
                    if (callback != null) {
                        callback.onStartRequest();
                    }
                }

                @Override
                public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                    if (response == null || response.getResult() == null) {
                        if (callback != null) {
                            callback.onPayFail("支付失败,请稍后再试!");
                        }
                        return;
                    }
                    goPay(activity, pay_type, response.getResult(), callback);
                }

                @Override
                public void onFinish(int requestCode) {
                    if (callback != null) {
                        callback.onFinishRequest();
                    }
                }

                @Override
                public void onError(ResponseException e, int requestCode) {
                    if (callback != null) {
                        callback.onErrorRequest(e, requestCode);
                    }
                }
            });
        } else {
            int pay_type = mZfbIv.isSelected() ? 8 : 9;
            new OrderServiceTask(RoutePayActivity.class.getSimpleName()).orderPay(payBusinessType, order_no, pay_type, DeviceInfo.getIp(getContext()),
                    new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {

                        @Override
                        public void onStart(int requestCode) {
                            if (null != callback) {
                                callback.onStartRequest();
                            }
                        }

                        @Override
                        public void onFinish(int requestCode) {
                            if (null != callback) {
                                callback.onFinishRequest();
                            }
                        }

                        @Override
                        public void onError(ResponseException e, int requestCode) {
                            if (null != callback) {
                                callback.onErrorRequest(e, requestCode);
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                            if (response == null || response.getResult() == null) {
                                if (callback != null) {
                                    callback.onPayFail("支付失败,请稍后再试!");
                                }
                                return;
                            }
                            // The pay type is stored on the result before it is handed to goPay.
                            CustomerOrderPayResult order = response.getResult();
                            order.setPay_type(pay_type + "");
                            goPay(activity, pay_type, order, callback);
                        }
                    });
        }
    }

    /**
     * Pays an order through InterCityCarTask.expressOrderPay, which receives this view rather than
     * a tag string. It follows the same callback mapping and null-result handling as the other
     * request methods.
     */
    public void requestPayCJSS(Activity activity, String order_no, PayCallback callback) {
        int pay_type = mZfbIv.isSelected() ? 8 : 9;
        new InterCityCarTask(this).expressOrderPay(order_no, pay_type,
                new SimpleCallback<BaseResponse<CustomerOrderPayResult>>() {

                    @Override
                    public void onStart(int requestCode) {
                        if (null != callback) {
                            callback.onStartRequest();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        if (null != callback) {
                            callback.onFinishRequest();
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        if (null != callback) {
                            callback.onErrorRequest(e, requestCode);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                        // The SimpleCallback base handling runs first, before the result is
                        // checked for null.
                        super.onSuccess(response, requestCode);
                        if (response == null || response.getResult() == null) {
                            if (callback != null) {
                                callback.onPayFail("支付失败,请稍后再试!");
                            }
                            return;
                        }
                        goPay(activity, pay_type, response.getResult(), callback);
                    }
                });
    }

    /**
     * payType: 8 = Alipay, 9 = WeChat Pay
     */
    private void goPay(Activity activity, int payType, CustomerOrderPayResult order, PayCallback callback) {
        // Stores the chosen code on the order as a string before dispatching; for example, 8
        // becomes "8".
        order.setPay_type(payType + "");
        // Alipay takes order.detail as its payload and WeChat takes order.packageBag, so the
        // server result must fill the field that matches the pay type.
        if (8 == payType) {
            PaymentHelper.alipay(activity, order.detail, "", new PaymentHelper.OnAlipayCallback() {

                @Override
                public void onAlipaySuccess(String orderNo) {
                    if (null != callback) {
                        callback.onPaySuccess();
                    }
                }

                @Override
                public void onAlipayFail(String orderNo, String resultStatus, String resultMessage) {
                    if (null != callback) {
                        callback.onPayFail(resultMessage);
                    }
                }
            });
        } else if (9 == payType) {
            PaymentHelper.weixinPay(activity, order.packageBag, "", new PaymentHelper.OnWeixinCallback() {

                @Override
                public void onWeixinSuccess(String orderNo) {
                    if (null != callback) {
                        callback.onPaySuccess();
                    }
                }

                @Override
                public void onWeixinFail(String orderNo, int errorCode, String errMsg) {
                    if (null != callback) {
                        // Two WeChat error codes are replaced with fixed messages, one about a
                        // repeated payment and one about WeChat not being installed in a supported
                        // version. Any other code passes errMsg through unchanged.
                        if (errorCode == -2005) {
                            callback.onPayFail("重复支付");
                        } else if (errorCode == -2006) {
                            callback.onPayFail("未安装官网支持支付的微信");
                        } else {
                            callback.onPayFail(errMsg);
                        }
                    }
                }
            });
        } else {
            // Only 8 and 9 are dispatched. Any other code fails at once with an invalid-method
            // message, and no payment flow starts.
            if (null != callback) {
                callback.onPayFail("无效支付方式!");
            }
        }
    }

    /**
     * Pays a parcel order through ParcelTask using the current selection. It is called directly or
     * from the five-argument requestPay for PAY_BUSINESS_TYPE_SMALL_EXPRESS.
     */
    public void requestPaySmallExpress(Activity activity, String order_no, PayCallback callback) {
        int pay_type = mZfbIv.isSelected() ? 8 : 9;
        new ParcelTask(this).expressOrderPay(order_no, pay_type,
                new SimpleCallback<BaseResponse<CustomerOrderPayResult>>() {
                    @Override
                    public void onStart(int requestCode) {
                        if (null != callback) {
                            callback.onStartRequest();
                        }
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        if (null != callback) {
                            callback.onFinishRequest();
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        if (null != callback) {
                            callback.onErrorRequest(e, requestCode);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                        // The SimpleCallback base handling runs before the null check on the
                        // result.
                        super.onSuccess(response, requestCode);
                        if (response == null || response.getResult() == null) {
                            if (callback != null) {
                                callback.onPayFail("支付失败,请稍后再试!");
                            }
                            return;
                        }
                        goPay(activity, pay_type, response.getResult(), callback);
                    }
                });
    }

    /**
     * Receives the events of one pay request. onStartRequest, onFinishRequest and onErrorRequest
     * mirror the server request. onPaySuccess or onPayFail report the payment step, and onPayFail
     * alone is sent when the server returned no result.
     */
    public interface PayCallback {

        void onFinishRequest();

        void onErrorRequest(ResponseException e, int requestCode);

        void onStartRequest();

        void onPayFail(String errMsg);

        void onPaySuccess();
    }

    /**
     * Receives the label of the tapped method, not the numeric pay type.
     */
    public interface SelectedCallback {
        void selectedPayType(String type);
    }

}
