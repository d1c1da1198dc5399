/*
 * Exposes @JavascriptInterface methods to scripts in a WebView page. Some return app state as
 * strings: the user's sn, the location as JSON, and login parameters built from GlobalData,
 * MmApplication and DeviceInfo. Others act on the app by starting activities (login, dialer, web
 * page, home) or running a payment. Payment success is reported back to the page by calling its
 * paySuccess function through webView.loadUrl. loginSuccess saves the user, binds the push alias
 * and broadcasts action.webview.loginsuccess. The alipay branch of pay casts context to Activity,
 * so that branch needs an Activity context.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.common.core.manager.AppManager;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.PaymentHelper;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UserLoginParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavaScriptinterface {

    Context context;
    WebView webView;

    public MyJavaScriptinterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * With no logged-in user this opens the login screen and returns an empty string, which the
     * page must treat as not logged in.
     */
    @JavascriptInterface
    public String getUserSn() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            context.startActivity(new Intent(context, LoginWebViewActivity.class));
            return "";
        } else {
            return userInfoResult.user_sn;
        }
    }

    /**
     * payType "8" passes orderNo to PaymentHelper.alipay as an order number; "9" treats orderNo as
     * JSON and parses it into a CustomerOrderPayResult.Package for PaymentHelper.weixinPay. Any
     * other payType does nothing. On failure only a toast is shown and the page gets no callback.
     */
    @JavascriptInterface
    public void pay(String orderNo, String payType) {
        if ("8".equals(payType)) {
            PaymentHelper.alipay((Activity) context, orderNo, "" + payType, new PaymentHelper.OnAlipayCallback() {
                @Override
                public void onAlipaySuccess(String orderNo) {
                    webView.loadUrl("javascript:paySuccess('1')");
                }

                @Override
                public void onAlipayFail(String orderNo, String resultCode, String resultMsg) {
                    ToastUtils.show(context, resultMsg);
                }
            });
        } else if ("9".equals(payType)) {
            CustomerOrderPayResult.Package orderPay = JsonUtils.jsonToObject(orderNo, CustomerOrderPayResult.Package.class);
            PaymentHelper.weixinPay(context, orderPay, "" + payType, new PaymentHelper.OnWeixinCallback() {
                @Override
                public void onWeixinSuccess(String orderNo) {
                    webView.loadUrl("javascript:paySuccess('1')");
                }

                @Override
                public void onWeixinFail(String orderNo, int resultCode, String resultMsg) {
                    ToastUtils.show(context, resultMsg);
                }
            });
        }
    }

    /**
     * Returns a JSON object with keys adCode and city; when no last location is known, a fixed
     * default code and city name are returned instead.
     */
    @JavascriptInterface
    public String getLocation() {
        String adCode = "";
        String cityName = "";
        if (MmApplication.getInstance().getLocationManager().getLastLocation() == null) {
            adCode = "510100";
            cityName = "成都";
        } else {
            adCode = MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode();
            cityName = MmApplication.getInstance().getLocationManager().getLastLocation().getCity();
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("adCode", adCode);
            jsonObj.put("city", cityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();

    }

    /**
     * Opens the dialer with the number filled in; the user still has to place the call.
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        call(phone);
    }

    /**
     * Builds the login request the page submits: device identifiers, the current city code, and
     * latitude and longitude only when a last location exists, otherwise those stay unset. The
     * result is serialized to JSON by JsonUtils.
     */
    @JavascriptInterface
    public String getLoginParam() {
        UserLoginParam userLoginParam = new UserLoginParam();
        userLoginParam.login_type = "1";
        userLoginParam.area_code = GlobalData.getInstance().getLocationCityCode();
        userLoginParam.imei = DeviceInfo.getIMEI(MmApplication.getInstance());
        userLoginParam.imsi = DeviceInfo.getIMSI(MmApplication.getInstance());
        userLoginParam.mac = DeviceInfo.getLocalMacAddressFromIp(MmApplication.getInstance());
        userLoginParam.source_detail = "tfxingpt";
        userLoginParam.source = "android";
        userLoginParam.mobile_phone_model = DeviceInfo.getMobilePhoneModel();
        if (MmApplication.getInstance().getLocationManager() != null
                && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            userLoginParam.latitude = String.valueOf(MmApplication.getInstance().getLocationManager().getLastLocation().getLatitude());
            userLoginParam.longitude = String.valueOf(MmApplication.getInstance().getLocationManager().getLastLocation().getLongitude());
        }
        return JsonUtils.objectToStr(userLoginParam);
    }

    /**
     * A null or empty URL is ignored; otherwise WebPageActivity is opened with the "title" and
     * "url" extras.
     */
    @JavascriptInterface
    public void openWebView(String url, String title) {
        if (url == null || "".equals(url)) {
            return;
        }
        Intent webiew = new Intent(context, WebPageActivity.class);
        webiew.putExtra("title", title);
        webiew.putExtra("url", url);
        context.startActivity(webiew);
    }

    /**
     * Ignores null or empty input and anything that parses to null. The user is saved before the
     * push alias is bound and the broadcast is sent.
     */
    @JavascriptInterface
    public void loginSuccess(String userInfo) {
        if (userInfo == null || "".equals(userInfo)) {
            return;
        }
        UserInfoResult userInfoResult = JsonUtils.jsonToObject(userInfo, UserInfoResult.class);
        if (userInfoResult != null) {
            GlobalData.getInstance().saveLoginUserInfo(userInfoResult);
            MmApplication.getInstance().getPushManageer().bindPushAlias();
            LocalBroadcast.getInstance().SendBroadcastMsg("action.webview.loginsuccess");
        }
    }

    private void call(String phone) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets the dial intent start even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts HomePageActivity on fragment index 0, then asks AppManager to finish every other
     * activity so home is left alone on the stack.
     */
    @JavascriptInterface
    public void backToHome() {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("fragment_index", 0);
        context.startActivity(intent);
        AppManager.getAppManager().finishOtherAllActivity(HomePageActivity.class);
    }
}
