/*
 * Collects a phone number and SMS code, enables confirm only when the inputs pass validation, and
 * logs the user in. Text and checkbox listeners call validateInputs on every change, and it
 * toggles the confirm button. The send button stores the send time in GlobalData, requests a code
 * and starts CountdownTask, which runs on the dialog's Handler and reports each second to
 * handleMessage as message 88 or ends with 99. Confirm disables itself and calls login. The login
 * callback saves the result, broadcasts an update, dismisses the dialog and notifies the listener,
 * while an error re-enables confirm.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerInfoLogin;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * Login dialog for a phone number and a 4-character SMS code. The 60-second resend countdown is
 * driven by the last send time stored in GlobalData, so it carries over when the dialog is
 * closed and reopened.
 */
public class AccountLoginDialog extends DefaultDialog implements Handler.Callback {

    @BindView(R.id.et_telphone_code)
    EditText et_telphone_code;
    @BindView(R.id.btn_send_phone)
    Button btn_send_phone;
    @BindView(R.id.et_verifycode)
    EditText et_verifycode;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.checkbox_operation)
    CheckBox checkbox_operation;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_checkagreement)
    TextView tv_checkagreement;
    /**
     * Built with this dialog as its Callback, so its messages go to handleMessage on the thread
     * that creates the dialog. CountdownTask both sends through it and reschedules itself on it.
     */
    Handler handler = new Handler(this);
    /**
     * Lets the host show the agreement HTML and react after a successful login. Both calls are
     * skipped when listener is null.
     */
    public interface OnLoginListener {
        public void onAgreementLoaded(String agreement);
        public void onLoginSucceeded();
    }

    public AccountLoginDialog(Context context) {
        super(context);
    }

    /**
     * Enabled state and background change together: pink when usable, the cancel style when not.
     */
    private void updateConfirmButton(boolean enabled) {
        if (enabled) {
            btn_confirm.setBackgroundResource(R.drawable.rounded_pink_btnbg);
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.rounded_canel_bg);
            btn_confirm.setEnabled(false);
        }
    }

    private void bindListeners() {
        checkbox_operation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                validateInputs();
            }
        });
        et_telphone_code.addTextChangedListener(new InputWatcher());
        et_verifycode.addTextChangedListener(new InputWatcher());
    }

    /**
     * Checks run in order and the first failure disables confirm. The phone text must be non-blank
     * and exactly 11 characters, the code non-blank and exactly 4, and the agreement box ticked.
     * Length counts the untrimmed text, so a 10-digit number with one leading space is 11
     * characters and passes, while a plain 10-digit number fails.
     */
    private void validateInputs() {
        String phoneNUmber = et_telphone_code.getText() + "";
        if (phoneNUmber == null || "".equals(phoneNUmber.trim())) {
            updateConfirmButton(false);
            return;
        }
        if (phoneNUmber.length() != 11) {
            updateConfirmButton(false);
            return;
        }
        String pinCode = et_verifycode.getText() + "";
        if (pinCode == null || "".equals(pinCode.trim())) {
            updateConfirmButton(false);
            return;
        }
        if (pinCode.length() != 4) {
            updateConfirmButton(false);
            return;
        }
        if (!checkbox_operation.isChecked()) {
            updateConfirmButton(false);
            return;
        }
        updateConfirmButton(true);
    }

    /**
     * Called from onCreate so a countdown started before the dialog was closed continues. If the
     * stored send time is 20 s old, the button stays disabled and the first tick shows 40秒. At 60
     * s or more the button goes back to the resend label.
     */
    private void resumeCountdown() {
        Long   date = System.currentTimeMillis();
        Long interval = GlobalData.getInstance().getCodeTime();
        if ( date - interval < 60 * 1000 ) {
            //恢复倒计时
            btn_send_phone.setEnabled(false);
            handler.post(new CountdownTask());
        } else {
            btn_send_phone.setText("验证码");
            btn_send_phone.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_account_login;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        super.onUpdateWindowLayoutParams(params);
        // Shifts the window by half the status bar height plus the close view's height, as a
        // fraction of screen height. For example, 72 px + 120 px on a 1920 px screen gives
        // -192/2/1920 = -0.05.
        params.verticalMargin = -(ScreenUtils.getStatusBarHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height))
                / 2.0f / ScreenUtils.getScreenHeight(getContext());
    }

    public OnLoginListener listener;

    public void setListener(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        bindListeners();
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * Returns false, so the Handler also runs its own handleMessage after this one. Other what
     * values are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // countdown tick, obj holds the elapsed seconds
            case 88:
                // obj holds the whole seconds elapsed since the stored send time, so 13 elapsed
                // shows 47秒.
                Long second = (Long)msg.obj;
                btn_send_phone.setText((60 - second) + "秒");
                btn_send_phone.setEnabled(false);
                break;
            // countdown finished
            case 99:
                btn_send_phone.setText("验证码");
                btn_send_phone.setEnabled(true);
                break;
        }
        return false;
    }

    /**
     * Each run reads the stored send time again. While under 60 000 ms have passed, it sends a
     * tick and reposts itself one second later. Otherwise it sends the finish message and stops
     * posting.
     */
    class CountdownTask implements Runnable {

        @Override
        public void run() {
            Long   date = System.currentTimeMillis();
            Long interval = GlobalData.getInstance().getCodeTime();
            if ( date - interval < 60 * 1000 ) {
                //恢复倒计时
                Message message = new Message();
                // Integer division truncates, so 13 999 ms elapsed reports 13 seconds.
                message.obj = Math.abs(date - interval) / 1000L;
                message.what = 88;
                handler.sendMessage(message);
                handler.postDelayed(this,1000);
            } else {
                handler.sendEmptyMessage(99);
            }
        }
    }

    /**
     * Sends the phone text as typed, with request id 1. Only progress and error toasts are handled
     * here, because the caller has already saved the send time and started the countdown.
     */
    public void requestSmsCode() {
        new CommonServiceTask(this).send_verification_code(et_telphone_code.getText() + "", 1, new SimpleCallback<BaseResponse<Object>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                ToastUtils.show(getContext(), exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the phone, the SMS code and the current city id from GlobalData. Confirm stays
     * disabled from onClick until an error re-enables it or success dismisses the dialog.
     */
    public void login() {
        CustomerInfoLogin customerinfoLoginRequest = new CustomerInfoLogin();
        customerinfoLoginRequest.setPhone(et_telphone_code.getText() + "");
        customerinfoLoginRequest.setKey(et_verifycode.getText() + "");
        customerinfoLoginRequest.setArea_id(GlobalData.getInstance().getCurrentCityId());
        new CustomerLoginTask(this).customer_info_login(customerinfoLoginRequest, 1, new com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback<BaseResponse<CustomerInfoLoginResult>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                btn_confirm.setEnabled(true);
                ToastUtils.show(getContext(), exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<CustomerInfoLoginResult> response, int requestId) {
                // With a non-null response the dialog closes even when its result is null; in that
                // case no login info is saved.
                if (response != null) {
                    CustomerInfoLoginResult result = response.getResult();
                    if (result != null) {
                        GlobalData.getInstance().saveLoginInfo(result);
                    }
                    // Notifies any receiver registered for this action that customer data changed.
                    getContext().sendBroadcast(new Intent("broadcast_update_customer"));
                    dismiss();
                    if (listener != null) {
                        listener.onLoginSucceeded();
                    }
                }
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.btn_send_phone, R.id.tv_agreement, R.id.tv_checkagreement, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                dismiss();
                break;
            }
            case R.id.btn_send_phone: {
                // Only emptiness is checked here, not the 11-character rule used for confirm.
                String phoneNumber = et_telphone_code.getText() + "";
                if (phoneNumber == null || "".equals(phoneNumber.trim())) {
                    ToastUtils.show(getContext(), "请输入手机号");
                    return;
                }
                Long date = System.currentTimeMillis();
                Long interval = GlobalData.getInstance().getCodeTime();
                // The send time is saved before the request, so a failed request still locks the
                // button for 60 seconds. A tap within that window does nothing.
                if (date - interval > 60 * 1000) {
                    GlobalData.getInstance().saveCodeTime(date);
                    requestSmsCode();
                    handler.post(new CountdownTask());
                }
                break;
            }
            case R.id.tv_agreement: {
                // Clicking the checkbox toggles it and fires its change listener, which re-runs
                // validation.
                checkbox_operation.performClick();
                break;
            }
            case R.id.tv_checkagreement: {
                // Fetches the agreement HTML with type 1 and hands it to the listener. The result
                // is dropped if no listener is set.
                MmApplication.getInstance().getAdvertisementManager().getHtml(1, new AdvertisementManager.HtmlCallBack() {
                    @Override
                    public void onHtml(String result) {
                        if (listener != null) {
                            listener.onAgreementLoaded(result);
                        }
                    }
                });
                break;
            }
            case R.id.btn_confirm: {
                // Disabled before the request so repeated taps can't start a second login while
                // one is in flight.
                btn_confirm.setEnabled(false);
                login();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCountdown();
    }

    /**
     * Only afterTextChanged acts, re-validating after each edit to either field.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateInputs();
        }
    }
}
