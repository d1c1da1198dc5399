// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat is a separate app on the device. A request goes to it
// only when it is installed (it is opened; this stand-in speaks no WeChat protocol), and its answer comes back in
// an intent to the app's entry activity, read by handleIntent. Nothing here answers in WeChat's place.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Meta-data of the WeChat app: the API level it supports. */
    private static final String META_SUPPORT_API = "wxapi_support_api";
    /** Extras of WeChat's answer: the command type of the request it answers, and the error code. */
    private static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return wechat(0) != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wechat(PackageManager.GET_META_DATA);
            Bundle metaData = info == null ? null : info.applicationInfo.metaData;
            return metaData == null ? 0 : metaData.getInt(META_SUPPORT_API);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE) || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }

        private PackageInfo wechat(int flags) {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
