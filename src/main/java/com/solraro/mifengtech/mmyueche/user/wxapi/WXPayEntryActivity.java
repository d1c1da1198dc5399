package com.solraro.mifengtech.mmyueche.user.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：WeChat opens this screen by its fixed name (package + ".wxapi.WXPayEntryActivity")
 * with the pay result, which goes to the callback of the last weixinPay call.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String sAppId;
    private static WXPayCallback sCallback;

    private IWXAPI api;

    public interface WXPayCallback {
        void onWxPaySuccess();

        /**
         * @param errCode -1 支付失败，-2 用户取消，-3 请求未能发出（如未安装微信）
         */
        void onWxPayFail(int errCode);
    }

    /**
     * Hands the pay request to WeChat. When it can't be sent (WeChat missing, bad request) the
     * callback hears at once that nothing was paid.
     */
    public static void weixinPay(Context context, String appId, PayReq req, WXPayCallback callback) {
        sAppId = appId;
        sCallback = callback;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.sendReq(req)) {
            sCallback = null;
            callback.onWxPayFail(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, sAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && sCallback != null) {
            WXPayCallback callback = sCallback;
            sCallback = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onWxPaySuccess();
            } else {
                callback.onWxPayFail(resp.errCode);
            }
        }
        finish();
    }
}
