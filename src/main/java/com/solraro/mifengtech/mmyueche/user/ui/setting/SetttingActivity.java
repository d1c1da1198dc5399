/*
 * Shows the settings screen: it picks a normal or care-mode layout, sets a toggle icon from the
 * stored push flag, shows the app version, and sends taps on its rows to other screens, web pages
 * or a version check. initLoad starts two requests. One fetches common-page data, which the
 * user-agreement and privacy rows later read back from GlobalData. The other decides whether the
 * new-version marker is shown. Logging out clears the login records and stored start and end
 * addresses in GlobalData, announces the logout through a local broadcast and a system broadcast,
 * then closes the screen. Nearly all state here lives in the GlobalData singleton, not in the
 * activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ClientVersionCheckParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientVersionCheckResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.ClientVersionCheckController;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

public class SetttingActivity extends DefaultActivity {
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_address_setting)
    LinearLayout ll_address_setting;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    /**
     * Marker shown only when the silent version check reports a newer release; every other outcome
     * of that check hides it.
     */
    @BindView(R.id.iv_new)
    ImageView iv_new;
    @BindView(R.id.v_version)
    View v_version;
    /**
     * Toggle icon whose image follows GlobalData's push status; initLoad sets it on entry and the
     * iv_push click case keeps it in step after each toggle.
     */
    @BindView(R.id.iv_push)
    ImageView iv_push;

    @Override
    public int getLayoutId() {
        // The display-mode flag selects the care-mode layout. Every view bound in
        // SetttingActivity_ViewBinding is looked up as required, so both layouts must contain all
        // of those ids.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_setting_care_mode;
        }
        return R.layout.activity_setting;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("设置");
        if (!GlobalData.getInstance().getPushStatus()) {
            iv_push.setImageResource(R.mipmap.switc_off);
        } else {
            iv_push.setImageResource(R.mipmap.switch_on);
        }

        //版本更新
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) { //华为不显示版本信息
            ll_version.setVisibility(View.GONE);
            v_version.setVisibility(View.GONE);
        } else {
            ll_version.setVisibility(View.VISIBLE);
            v_version.setVisibility(View.VISIBLE);
        }
        tv_version.setText("v" + Utils.getVersionName(this));
        // Neither request blocks the screen; their callbacks only update the GlobalData cache or
        // iv_new.
        getCommonPage();
        httpClient_version_check();
    }

    @OnClick({R.id.ll_account, R.id.ll_about, R.id.btn_logout, R.id.ll_address_setting, R.id.ll_user_protocol,
            R.id.ll_privacypolicy, R.id.ll_message_list, R.id.ll_sdk_list, R.id.ll_version, R.id.iv_push,
            R.id.ll_permissions})
    public void OnClick(View v) {
        // Declared once because the two protocol cases both build an Intent into it.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_account:
                toActivityWithAnim(AccountSecurityActivity.class);
                break;
            case R.id.ll_about:
                toActivityWithAnim(AboutActivity.class);
                break;
            case R.id.btn_logout:
                // The logout broadcast carries the customer ID under action.data.key only when an
                // ID is stored; the cleanup that follows runs either way.
                if (GlobalData.getInstance().getCustomID() != null) {
                    Bundle data = new Bundle();
                    data.putLong("action.data.key", GlobalData.getInstance().getCustomID());
                    LocalBroadcast.getInstance().SendBroadcastMsg("action.user.logout", data);
                }
                // The cleanup unbinds the push alias, saves both login records as null and clears
                // both remembered addresses, so the next screens see no logged-in user.
                MmApplication.getInstance().getPushManageer().unBindPushAlias();
                GlobalData.getInstance().saveLoginUserInfo(null);
                GlobalData.getInstance().saveLoginInfo(null);
                GlobalData.getInstance().clearStartAddress();
                GlobalData.getInstance().clearEndAddress();
                // This is a system broadcast, separate from the LocalBroadcast above; receivers of
                // broadcast_update_customer are told to refresh before this screen closes.
                sendBroadcast(new Intent("broadcast_update_customer"));
                finishWithAnim();
                break;
            case R.id.ll_address_setting:
                toActivityWithAnim(AddressSettingActivity.class);
                break;
            case R.id.ll_user_protocol:
                UserInfoResult commonPage = GlobalData.getInstance().getCommonPage();
                // The tap is ignored if no common page has been cached yet or the cached page
                // lacks tfxing_use_protocol. Only the type code "1" is passed to the web screen,
                // not the page data itself.
                if (commonPage == null || commonPage.tfxing_use_protocol == null) {
                    return;
                }
                intent = new Intent(this, WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "1"); // 用户协议
                startActivityWithAnim(intent, false);
                break;
            case R.id.ll_privacypolicy:
                UserInfoResult commonPage2 = GlobalData.getInstance().getCommonPage();
                // Same guard as the user-agreement case, but checking tfxing_privacy_protocol; the
                // web screen gets type code "2".
                if (commonPage2 == null || commonPage2.tfxing_privacy_protocol == null) {
                    return;
                }
                intent = new Intent(this, WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "2"); // 隐私政策
                startActivityWithAnim(intent, false);
                break;
            case R.id.ll_message_list:
                // These two rows open fixed web pages, titled as the list of collected personal
                // information and the list of information shared with third parties.
                toWebActivityWithAnim("已收集个人信息清单", "https://wx.mobility.example/rules/picl/android-customer.html");
                break;
            case R.id.ll_sdk_list:
                toWebActivityWithAnim("第三方共享个人信息清单", "https://wx.mobility.example/rules/picl/android-sdk-customer.html");
                break;
            case R.id.ll_version:
                // This is a user-started check through ClientVersionCheckController, separate from
                // the silent check in httpClient_version_check that only drives iv_new.
                new ClientVersionCheckController(this).checkClientVersionAndProgress();
                break;
            case R.id.iv_push:
                // Reads the old flag, stores its negation, then picks the icon from the old value.
                // If push was true it is now false, so the off icon is shown, and the reverse.
                boolean pushStatus = GlobalData.getInstance().getPushStatus();
                GlobalData.getInstance().savePushStatus(!pushStatus);
                if (pushStatus) {
                    iv_push.setImageResource(R.mipmap.switc_off);
                } else {
                    iv_push.setImageResource(R.mipmap.switch_on);
                }
                break;
            case R.id.ll_permissions:
                toActivityWithAnim(SystemPermissionActivity.class);
                break;
        }
    }

    /**
     * Caches the result only when the response and its result are non-null and
     * tfxing_privacy_service_protocol is set. Errors and empty responses leave any earlier cached
     * page in place, and the protocol rows read that page.
     */
    public void getCommonPage() {
        CustomerLoginTask task = new CustomerLoginTask(getClass().getSimpleName());
        task.getCommonPage(null, 1, new ResponseCallback<BaseResponse<UserInfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<UserInfoResult> t, int taskId) {
                if (t == null)
                    return;
                UserInfoResult userInfoResult = t.getResult();
                if (userInfoResult != null && userInfoResult.tfxing_privacy_service_protocol != null) {
                    GlobalData.getInstance().saveCommonPage(userInfoResult);
                }
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
            }

            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onFinish(int taskId) {
            }
        });
    }

    // 版本检测
    private void httpClient_version_check() {
        // DeviceInfo.getVersion is sent as system_version, and the same call supplies the local
        // value that onSuccess compares with the server's last_version.
        CommonServiceTask task = new CommonServiceTask(this);
        ClientVersionCheckParam param = new ClientVersionCheckParam();
        param.system_version = DeviceInfo.getVersion(this);
        task.client_version_check(param, new SimpleCallback<BaseResponse<ClientVersionCheckResult>>() {

            public void onSuccess(BaseResponse<ClientVersionCheckResult> t, int taskId) {
                ClientVersionCheckResult result = t.getResult();
                // The marker needs a non-empty update_url and compareVersion returning exactly -1
                // for the local value against last_version. Any other result, such as 0 or 1,
                // falls through to hide it, as does a missing result.
                if (result != null && !TextUtils.isEmpty(result.update_url)) {
                    int c = com.solraro.mifengtech.mmyueche.user.utils.Utils.compareVersion(
                            DeviceInfo.getVersion(SetttingActivity.this), result.last_version);
                    if (c == -1) {
                        // 需要更新
                        iv_new.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // 不需更新
                iv_new.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(int taskId) {
                super.onFinish(taskId);
                // Dismissal sits in onFinish, after super.onFinish, rather than in onSuccess, so
                // it does not depend on the success path.
                dismissProgressDialog();
            }
        });

    }
}
