/*
 * Runs the safety center screen, which offers an emergency call, an emergency contact screen, a
 * safety instructions page, accident reporting, two protection detail screens and sharing a trip
 * to WeChat as a mini-program card. Sharing runs through a chain of calls: a tap checks login,
 * `httpCanShareOrderList` fetches the shareable orders, and one order is chosen directly or
 * through a picker dialog. `httpGetShareInfo` then stores the share data and downloads the cover
 * image on a worker thread, then posts message 1001. `handleMessage` answers that message by
 * calling `shareOrder`. The fields `shareInfoResult` and `thumb` carry state between these steps,
 * so `shareOrder` depends on both having been written first.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ImageUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareNoDataTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareOrderItemDialog;
import com.solraro.mifengtech.mmyueche.user.ui.reporting.AccidentReportingActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.UUID;

public class SecurityCenterActivity extends DefaultActivity {
    
    
    @BindView(R.id.ll_110)
    LinearLayout ll_110;
    
    @BindView(R.id.ll_hotline)
    LinearLayout ll_hotline;
    
    @BindView(R.id.ll_accident_report)
    LinearLayout ll_accident_report;
    
    /**
     * Row that is shown only when the system config flag `security_center` equals 1; it is hidden
     * for any other value.
     */
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    
    private ProtocolManager mProtocolManager;
    
    private String url = "";
    
    /**
     * Cover image bytes for the share card; the worker thread in `httpGetShareInfo` replaces this
     * with the downloaded image before it posts message 1001.
     */
    byte[] thumb = new byte[1024];
    
    /**
     * Set only when a share-info request succeeds and read by `shareOrder`, where null leads to
     * the no-data dialog instead of a share.
     */
    private ShareInfoResult shareInfoResult;
    
    @Override
    public void initLoad() {
        showNavTitleDefault("安全中心");
        mProtocolManager = ProtocolManager.create();
        ll_110.setBackground(GlobalData.getInstance().getGradientDrawable());
        url = mProtocolManager.getProtocolByKey("tfxing_security_protocol");

        // Any value other than 1, including 0, hides the action row.
        if (SystemConfigManager.getInstance().getSystemConfig().security_center == 1){
            ll_action.setVisibility(View.VISIBLE);
        }else {
            ll_action.setVisibility(View.GONE);
        }
    }
    
    
    @OnClick({R.id.ll_110, R.id.ll_hotline, R.id.iv_safetyinstructions, R.id.ll_accident_report, R.id.ll_location, R.id.ll_phone, R.id.ll_share})
    public void OnClick(View view) {
        // Each case dispatches on the clicked view's id; the ids handled here are the same seven
        // that the view binding forwards to this method.
        switch (view.getId()) {
            case R.id.ll_110:
                // Hands the number to the base class helper, which makes the emergency row act as
                // a shortcut for that call.
                startPhoneActivity("110");
                break;
            case R.id.ll_hotline:
                toActivityWithAnim(EmergencyCenterActivity.class);
                break;
            case R.id.iv_safetyinstructions:
                Intent intent = new Intent(this, WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "10");
                startActivity(intent);
                break;
            case R.id.ll_accident_report:
                // A guest is not turned away: the callback registered with `LoginUtil` opens the
                // report screen once login completes. A logged-in user goes there directly.
                if (GlobalData.getInstance().getLoginUserInfo() == null) {

                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                        @Override
                        public void onlogin() {
                            toActivityWithAnim(AccidentReportingActivity.class);
                        }
                    }, this);

                } else {
                    toActivityWithAnim(AccidentReportingActivity.class);
                }
                break;
            case R.id.ll_location:
                // The `source` extra picks the layout and title in `SecurityCenterDetailActivity`;
                // 2 is location protection and 1 (below) is number privacy.
                Intent intent2 = new Intent(this, SecurityCenterDetailActivity.class);
                intent2.putExtra("source", 2);
                startActivityWithAnim(intent2, false);
                break;
            case R.id.ll_phone:
                Intent intent3 = new Intent(this, SecurityCenterDetailActivity.class);
                intent3.putExtra("source", 1);
                startActivityWithAnim(intent3, false);
                break;
            case R.id.ll_share:
                // Both the user info and its `user_id` must be present, because the id is the only
                // argument the order-list request takes.
                if (GlobalData.getInstance().getLoginUserInfo() == null || GlobalData.getInstance().getLoginUserInfo().user_id == null) {
                    showToast("请先登录App");
                    return;
                }
                httpCanShareOrderList(GlobalData.getInstance().getLoginUserInfo().user_id);
                break;
        }
    }

    /**
     * Asks the server which orders the user may share, then routes on how many come back.
     */
    private void httpCanShareOrderList(String userId) {
        new CommonServiceTask(this).CanShareOrderList(userId, new ResponseCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onStart(int id) {
            }

            @Override
            public void onError(ResponseException exception, int id) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int id) {
                // Null or empty results show the no-data dialog. Exactly one order skips the
                // picker and requests its share info at once. Two or more open
                // `ShareOrderItemDialog`, whose callback passes the chosen order id on.
                if (response != null && response.result != null && response.result.size() > 0) {
                    if (response.result.size() == 1) {
                        httpGetShareInfo(response.getResult().order_id);
                    } else {
                        ShareOrderItemDialog dialog = new ShareOrderItemDialog(SecurityCenterActivity.this, response.result);
                        dialog.setAlertCallback(new ShareOrderItemDialog.AlertCallback() {
                            @Override
                            public void onAlertClick(String orderId) {
                                httpGetShareInfo(orderId);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    showDialogTips();
                }
            }

            @Override
            public void onFinish(int id) {

            }
        });
    }


    /**
     * Message 1001 comes from the worker thread in `httpGetShareInfo` through the base class
     * handler, so `shareOrder` runs here and not on that thread.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                shareOrder();
                break;
        }
    }

    /**
     * Fetches the share data for one order under a progress dialog and starts the image download
     * that ends in `shareOrder`.
     */
    private void httpGetShareInfo(String orderId) {
        showProgressDialog();
        new CommonServiceTask(this).getOrderShareInfo(orderId, new ResponseCallback<BaseResponse<ShareInfoResult>>() {
            @Override
            public void onStart(int id) {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoResult> response, int id) {
                if (response != null && response.getResult() != null) {
                    shareInfoResult = response.getResult();
                    // The cover download runs off the callback thread. If it throws `IOException`,
                    // the trace is printed and no message is posted, so nothing is shared and no
                    // toast appears.
                    new Thread(() -> {
                        try {
                            thumb = ImageUtils.toByteArray(ImageUtils.getImageViewInputStream(response.getResult().cover_img_url));
                            mHandler.sendEmptyMessage(1001);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }).start();
                } else {
                    ToastUtils.show(SecurityCenterActivity.this, "分享失败!");
                }
            }

            @Override
            public void onError(ResponseException exception, int id) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int id) {
                // Runs when the request ends, which can be before the worker thread has finished
                // downloading the cover image.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a mini-program message from `shareInfoResult` and `thumb` and sends it to a WeChat
     * chat session; any exception along the way ends in the failure toast.
     */
    private void shareOrder() {

        try {
            if (shareInfoResult == null) {
                showDialogTips();
                return;
            }
            IWXAPI api;
            // The WeChat app id comes from the server's share info, not from a constant in this
            // class.
            api = WXAPIFactory.createWXAPI(this, shareInfoResult.app_id);
            // Stops with an upgrade toast when the installed WeChat reports a support level below
            // this threshold.
            if (api.getWXAppSupportAPI() < 0x27000D00) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = shareInfoResult.miniprogram_type;

            miniProgramObj.userName = shareInfoResult.user_name;     // 小程序原始id
            miniProgramObj.path = shareInfoResult.path;            //小程序页面路径

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareInfoResult.title;                    // 小程序消息title
            msg.description = shareInfoResult.description;               // 小程序消息desc
            msg.thumbData = thumb;                      // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A fresh random UUID gives each send request its own transaction id.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
            api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "分享失败!");
        }
    }

    /**
     * Shown both when no order can be shared and when `shareOrder` finds no share info.
     */
    private void showDialogTips() {

        ShareNoDataTipDialog dialog = new ShareNoDataTipDialog(this);
        dialog.show();
    }

    private void shareWebHtml() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "网页标题 ";
        msg.description = "网页描述";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (mWXApi.getWXAppSupportAPI() < 0x27000D00) {
            showToast("请将微信版本升级到7.0.13及以上");
            return;
        }
        mWXApi.sendReq(req);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_securitycenter;
    }


}
