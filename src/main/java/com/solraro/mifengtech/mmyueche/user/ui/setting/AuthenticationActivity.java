/*
 * Collects a real name and an ID-card number and submits them as the logged-in user's identity
 * details. Each edit to either field runs inputCheck through TextChanged, and setEnabled turns the
 * submit button on only when both fields are non-blank and the ID is 15 or 18 characters long.
 * Tapping submit runs a stricter SystemToolUtils.isID check before httpReaNameAuthentication posts
 * the data. On success the screen returns result code 100 with the entered name and closes.
 * GlobalData's display mode picks between the care-mode layout and the standard layout.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerInfoChangeTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UserInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 实名认证
 */
public class AuthenticationActivity extends DefaultActivity {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_no)
    EditText et_no;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_authentication_care_mode;
        } else {
            return R.layout.activity_authentication;
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("实名认证");
        // Both fields share one check, so a change in either re-checks the whole form; until the
        // first edit the button keeps whatever state the layout gives it.
        et_name.addTextChangedListener(new TextChanged());
        et_no.addTextChangedListener(new TextChanged());
    }

    @OnClick({R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Adding "" turns the Editable into a String; the name is not trimmed, so spaces
                // around it are sent as typed.
                String name = et_name.getText() + "";
                final String id_card = et_no.getText() + "";
                // The length test in inputCheck only gates the button; a value that fails this
                // format check shows a toast and nothing is sent.
                if (!SystemToolUtils.isID(id_card)) {
                    showToast("身份证字号输入不正确");
                    return;
                }
                httpReaNameAuthentication(name, id_card);
                break;
        }
    }


    /**
     * Only afterTextChanged does any work, so the check runs once the new text is in place.
     */
    class TextChanged implements TextWatcher {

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

    /**
     * Example: a name of "Li" and a 17-character ID leave the button disabled, and typing an 18th
     * character enables it; a name or ID of only spaces counts as empty.
     */
    private void inputCheck() {

        String name = et_name.getText() + "";
        if (name == null || "".equals(name.trim())) {
            setEnabled(false);
            return;
        }
        String id_card = et_no.getText() + "";
        if (id_card == null || "".equals(id_card.trim())) {
            setEnabled(false);
            return;
        }
        // The raw length is checked, including spaces, so an 18-character value with a trailing
        // space passes here and is only tested further on submit.
        if (id_card.length() != 15 && id_card.length() != 18) {
            setEnabled(false);
            return;
        }

        setEnabled(true);
    }

    /**
     * The background and the enabled flag always change together, so the button looks clickable
     * exactly when it accepts clicks.
     */
    private void setEnabled(boolean isTrue) {
        if (isTrue) {
            tv_submit.setBackgroundResource(R.drawable.rounded_pink_btnbg);
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setBackgroundResource(R.drawable.rounded_canel_bg);
            tv_submit.setEnabled(false);
        }
    }


    public void httpReaNameAuthentication(final String name, String id_card) {
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user the method returns silently, so the tap has no visible effect.
        if (userInfoResult == null) {
            return;
        }


        UserInfoParam userInfoParam = new UserInfoParam();
        userInfoParam.user_id = userInfoResult.user_id;
        userInfoParam.real_name = name;
        userInfoParam.id_card = id_card;
        CustomerInfoChangeTask customerInfoChangeTask = new CustomerInfoChangeTask(getClass().getSimpleName());
        // Request code 1 is passed to the callbacks, which do not use it.
        customerInfoChangeTask.updateUserInfo(userInfoParam, 1, new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                showToast("提交成功!");
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // The caller gets result code 100 and the name under "name"; the ID number is not
                // returned.
                setResult(100, intent);
                finishWithAnim();
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                // On failure the server message is shown and the screen stays open for another
                // try.
                showToast(error.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });

    }


}
