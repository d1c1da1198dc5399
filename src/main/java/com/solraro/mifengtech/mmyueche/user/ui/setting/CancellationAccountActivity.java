/*
 * Shows the masked bound phone number and a list of what cancelling the account removes, ending in
 * a tappable "注销账号" link. Tapping the link opens CancelAccountDialog, and confirming it calls
 * httpUserCancel to post the cancellation for the logged-in user. On success the screen sends a
 * logout broadcast when a custom ID exists, unbinds the push alias, clears the saved login and
 * user info, and sends a customer-update broadcast. It then closes itself along with the settings
 * and account-security screens. A progress dialog is shown for the whole request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CancelAccountDialog;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

/**
 * 注销账号
 */
public class CancellationAccountActivity extends DefaultActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.tv_cancel_tips)
    TextView tv_cancel_tips;

    @Override
    public void initLoad() {
        showNavTitleDefault("注销账号");

        // The next-button background is the shared gradient drawable from GlobalData.
        ll_next.setBackground(GlobalData.getInstance().getGradientDrawable());

        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // Without login info a toast appears and the rest of setup is skipped, so the phone line
        // and the tips text are left unset.
        if (userInfoResult == null) {
            showToast("数据异常");
            return;
        }
        String phone = userInfoResult.phone;
        if (!TextUtils.isEmpty(phone)) {
            // Characters at indices 3 to 6 are replaced with four asterisks; an 11-digit number
            // keeps its first 3 and last 4 digits.
            phone = "当前绑定的手机号：" + phone.substring(0, 3) + "****" + phone.substring(7);
            tv_phone.setText(phone);
        }

        // The first bullet names the platform using platform_name from the system config.
        String cancel_title = "·" + SystemConfigManager.getInstance().getSystemConfig().platform_name + "所有业务" +
                "\n·优惠券、优惠活动、行程订单、订单开票 " +
                "\n·应用内消息、个人资料、常用信息" +
                "\n 去";

        // The link text is added last, so it forms the end of the tips text.
        cancel_title = cancel_title + "注销账号";
        SpannableString spannableString = new SpannableString(cancel_title);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CancelAccountDialog cancelAccountDialog = new CancelAccountDialog(getActivity());
                cancelAccountDialog.setAction(new CancelAccountDialog.CancelAccountDialogAction() {
                    @Override
                    public void btnConfirm() {
                        httpUserCancel();
                    }
                });
                cancelAccountDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in a fixed blue with an underline, whatever the TextView's own
                // text colour is.
                ds.setColor(Color.parseColor("#2168EB"));
                ds.setUnderlineText(true);
            }
        };
        // indexOf finds the first "注销账号", and adding 4 (its length) makes the span cover exactly
        // those characters.
        int start = cancel_title.indexOf("注销账号");

        spannableString.setSpan(clickableSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_cancel_tips.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tv_cancel_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void httpUserCancel() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();

        new UserCenterTask(this).UserCancel(userInfoResult.user_id, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                showToast("注销成功!");
                // The logout broadcast carries the custom ID under "action.data.key" and is sent
                // only when that ID is set.
                if (GlobalData.getInstance().getCustomID() != null) {
                    Bundle data = new Bundle();
                    data.putLong("action.data.key", GlobalData.getInstance().getCustomID());
                    LocalBroadcast.getInstance().SendBroadcastMsg("action.user.logout", data);
                }
                MmApplication.getInstance().getPushManageer().unBindPushAlias();
                // Both saved records are cleared only after the server confirms, which logs the
                // user out on this device.
                GlobalData.getInstance().saveLoginUserInfo(null);
                GlobalData.getInstance().saveLoginInfo(null);
                sendBroadcast(new Intent("broadcast_update_customer"));
                finishWithAnim();
                // Closing these screens removes settings pages that belong to the cancelled
                // account from the back stack.
                AppManager.getAppManager().finishActivity(SetttingActivity.class);
                AppManager.getAppManager().finishActivity(AccountSecurityActivity.class);
            }

            @Override
            public void onStart(int requestCode) {
                // The progress dialog opened here is closed in onFinish.
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                showToast(error.getResult_msg());
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }
}
