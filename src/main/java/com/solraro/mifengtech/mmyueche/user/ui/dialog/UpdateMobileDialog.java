/*
 * Dialog for changing the logged-in user's phone number: the user types a new number, requests a
 * verification code, enters the code and confirms. A one-minute cooldown guards the send button,
 * measured from a last-send time kept in GlobalData, so it outlives any one dialog.
 * CodeTimeRunnable checks that time once a second and posts message 88 (seconds elapsed) or 99
 * (cooldown over) to handleMessage, which relabels the button. Text watchers on both fields run
 * inputCheck to enable confirm, and confirm sends the number and code, then updates the cached
 * user info and notifies UpdateMobileDialogAction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.SystemToolUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerUpdatePhoneParam;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class UpdateMobileDialog extends DefaultDialog implements Handler.Callback {
    @BindView(R.id.et_telphone_code)
    EditText et_telphone_code;
    @BindView(R.id.btn_send_phone)
    Button btn_send_phone;
    @BindView(R.id.et_verifycode)
    EditText et_verifycode;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Optional listener told the new number after a successful update; when null nobody is
     * notified.
     */
    private UpdateMobileDialogAction action;

    /**
     * Uses this dialog as its callback on the Looper of the constructing thread, so countdown
     * messages reach handleMessage there and the runnable reposts on the same queue.
     */
    Handler handler = new Handler(this);

    public void setAction(UpdateMobileDialogAction action) {
        this.action = action;
    }

    public UpdateMobileDialog(Context context) {
        super(context);
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // Hooks the text watchers so the confirm button's state follows every edit.
        initEvents();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resumes or clears the countdown on open, because the last send time survives a closed
        // dialog.
        checkCodeTime();
    }

    @OnClick({R.id.btn_confirm, R.id.btn_send_phone, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // inputCheck disables this button unless both fields have the required lengths.
                httCustomerUpdatePhone();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_send_phone:
                // Appending an empty string turns the Editable into a String; an empty field gives
                // an empty string, which the next check rejects with a toast.
                String mobile = et_telphone_code.getText() + "";
                if (mobile == null || "".equals(mobile.trim())) {
                    ToastUtils.show(getContext(), "请输入手机号");
                    return;
                } else {
                    //如果手机号正确，并获取服务器时间，当服务器验证码存在的的时间已经大于1分钟就可以再次获取验证码
                    if (!SystemToolUtils.isPhoneNumber(mobile)) {
                        ToastUtils.show(getContext(), "手机号码不正确");
                    } else {
                        Long nowRealTime = DateSynchronizationManager.getRealTime();
                        Long codeTime = GlobalData.getInstance().getCodeTime();
                        // One code per minute: with codeTime 10,000 ms and now 55,000 the
                        // difference 45,000 is not above 60,000, so the click does nothing and
                        // shows no message. The time is saved before the request, so a failed send
                        // still starts the cooldown.
                        if (nowRealTime - codeTime > 60 * 1000) {
                            GlobalData.getInstance().saveCodeTime(nowRealTime);
                            //发送验证码
                            httpSendVerificationCode(mobile);
                            //60秒按钮倒计时
                            handler.post(new CodeTimeRunnable());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initEvents() {
        et_telphone_code.addTextChangedListener(new TextWatcherListener());
        et_verifycode.addTextChangedListener(new TextWatcherListener());
    }

    /**
     * 检查发送验证码时间
     */
    private void checkCodeTime() {
        // Same clock and stored time as the send gate, so the remaining time shown matches what
        // onClick will allow.
        Long nowRealTime = DateSynchronizationManager.getRealTime();
        Long codeTime = GlobalData.getInstance().getCodeTime();
        if ((nowRealTime - codeTime) < 60 * 1000) {
            btn_send_phone.setEnabled(false);
            handler.post(new CodeTimeRunnable());
        } else {
            btn_send_phone.setText("验证码");
            btn_send_phone.setEnabled(true);
        }
    }

    class CodeTimeRunnable implements Runnable {

        @Override
        public void run() {
            Long nowRealTime = DateSynchronizationManager.getRealTime();
            Long codeTime = GlobalData.getInstance().getCodeTime();
            // Each tick measures elapsed time afresh instead of counting down, so a late tick does
            // not drift the label.
            if ((nowRealTime - codeTime) < 60 * 1000) {
                Message msg = new Message();
                // Whole seconds elapsed, truncated: 15,400 ms gives 15.
                msg.obj = (Math.abs(nowRealTime - codeTime)) / 1000;
                msg.what = 88;
                handler.sendMessage(msg);
                // Reschedules itself; the loop ends only when the branch below sends message 99.
                handler.postDelayed(this, 1000);
            } else {
                handler.sendEmptyMessage(99);
            }
        }

    }

    /*输入变化时检查确认按钮是否可用*/
    class TextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            inputCheck();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                btn_send_phone.setText("验证码");
                btn_send_phone.setEnabled(true);
                break;
            case 88:
                Long time = (Long) msg.obj;
                // Turns elapsed into remaining seconds: elapsed 15 shows 45, and 59,999 ms
                // (elapsed 59) shows 1.
                btn_send_phone.setText((60 - time) + "秒");
                btn_send_phone.setEnabled(false);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void inputCheck() {
        String mobile = "" + et_telphone_code.getText();

        // The trim only rejects blank input; the length test counts the untrimmed text, so exactly
        // 11 characters are needed and a 10-digit entry disables confirm.
        if (mobile != null && !"".equals(mobile.trim()) && mobile.length() == 11) {

        } else {
            setEnabled(false);
            return;
        }
        String verifyCode = "" + et_verifycode.getText();
        // The code must be exactly 4 characters; only when both fields pass is confirm enabled.
        if (verifyCode != null && !"".equals(verifyCode.trim()) && verifyCode.length() == 4) {
            setEnabled(true);
        } else {
            setEnabled(false);
            return;
        }
    }

    private void setEnabled(boolean enable) {
        // Background and enabled state change together so the look matches whether the button
        // takes clicks.
        if (enable) {
            btn_confirm.setBackgroundResource(R.drawable.rounded_pink_btnbg);
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.rounded_canel_bg);
            btn_confirm.setEnabled(false);
        }
    }

    /**
     * 发送验证码
     */
    public void httpSendVerificationCode(String phone) {
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        // Success needs no handling because the countdown already started in onClick; only a
        // server error is shown, as a toast of its message.
        commonServiceTask.sendVerificationCode(phone, 1, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, int action) {

            }

            @Override
            public void onStart(int action) {

            }

            @Override
            public void onFinish(int action) {

            }

            @Override
            public void onError(ResponseException error, int action) {
                ToastUtils.show(UpdateMobileDialog.this.getContext(), error.getResult_msg());

            }
        });
    }

    /**
     * 更新手机号码
     */
    public void httCustomerUpdatePhone() {
        final UserInfoResult bean = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user there is no user id to send, so the click does nothing.
        if (null == bean) {
            return;
        }
        final String phone = et_telphone_code.getText().toString().trim();
        CustomerUpdatePhoneParam phoneParam = new CustomerUpdatePhoneParam();
        phoneParam.user_id = bean.user_id;
        phoneParam.new_phone = phone;
        phoneParam.verification_code = et_verifycode.getText().toString().trim();

        UserCenterTask userCenterTask = new UserCenterTask(getClass().getSimpleName());
        userCenterTask.editUserPhone(phoneParam, 1, new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onStart(int action) {

            }

            @Override
            public void onError(ResponseException error, int action) {
                ToastUtils.show(UpdateMobileDialog.this.getContext(), error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int action) {
                // The cached login info gets the new number and is saved back before the listener
                // hears of it and the dialog closes.
                UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
                userInfo.phone = phone;
                GlobalData.getInstance().saveLoginUserInfo(userInfo);
                if (UpdateMobileDialog.this.action != null)
                    UpdateMobileDialog.this.action.onSuccess(phone);
                UpdateMobileDialog.this.dismiss();
            }

            @Override
            public void onFinish(int action) {

            }
        });
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams wl) {
        super.onUpdateWindowLayoutParams(wl);
        float statusHeight = (ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height));
        // Half of status-bar plus close-view height, as a negative fraction of screen height: 72
        // px plus 120 px gives 96 px, which on a 1920 px screen is a margin of -0.05.
        wl.verticalMargin = -(statusHeight / 2.0F) / ScreenUtils.getScreenHeight(getContext());
    }

    public interface UpdateMobileDialogAction {
        void onSuccess(String phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_updatemobile_login;
    }
}
