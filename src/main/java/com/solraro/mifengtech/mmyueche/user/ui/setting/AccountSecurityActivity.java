/*
 * Runs the account and security screen: the masked login phone, the real-name authentication
 * status, and links to change the phone, cancel the account or start authentication. initLoad asks
 * the server once for the authentication info. onResume rereads the phone from GlobalData each
 * time the screen comes back, so changed login info shows on return. The authentication activity
 * is started for a result with request code 100, and a result code of 100 puts its name extra into
 * the status text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAuthenticationInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class AccountSecurityActivity extends DefaultActivity {

    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_mobile)
    LinearLayout ll_mobile;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.tv_authentication)
    TextView tv_authentication;

    @Override
    public int getLayoutId() {
        // Care mode, a true display mode flag, swaps in a separate layout; both layouts must
        // contain every view id bound as required, or binding fails.
        if (GlobalData.getInstance().getDisplayMode()){
            return R.layout.activity_account_security_care_mode;
        }else{
            return R.layout.activity_account_security;
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("账号与安全");

        httpGetAuthenticationInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initPage();
    }

    private void initPage() {
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String phone = loginInfo.getPhone();
            // Only an 11-digit number is masked: for 13812345678 the code keeps chars 0-2 and
            // 7-10, giving 138****5678; any other length leaves tv_mobile unchanged.
            if (phone.length()==11){
                StringBuilder sb = new StringBuilder();
                sb.append(phone.substring(0,3));
                sb.append("****");
                sb.append(phone.substring(7,11));
                tv_mobile.setText(sb.toString());
            }
        }
    }

    @OnClick({R.id.ll_mobile, R.id.ll_authentication, R.id.ll_cancel})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.ll_mobile:
                toActivityWithAnim(UpdateMobileActivity.class);
                break;
            case R.id.ll_cancel:
                toActivityWithAnim(CancellationAccountActivity.class);
                break;
            case R.id.ll_authentication:
                Intent intent = new Intent();
                intent.setClass(this, AuthenticationActivity.class);
                // Request code 100 is what onActivityResult checks for; this branch starts the
                // activity itself because toActivityWithAnim gives no result back.
                startActivityForResult(intent, 100);
                startActivityAnimation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 100; the returned name then shows as the status, and the row is
        // disabled so authentication cannot be started again.
        if (requestCode == 100 && resultCode == 100) {
            String name = data.getStringExtra("name");

            tv_authentication.setText(name);
            ll_authentication.setEnabled(false);
        }
    }


    public void httpGetAuthenticationInfo(){
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user there is no user_id to query, so the status text and ll_page
        // stay as the layout set them.
        if (loginUserInfo == null) {
            return;
        }

        UserCenterTask forgetPasswordTask = new UserCenterTask(getClass().getSimpleName());
        forgetPasswordTask.getAuthenticationInfo(loginUserInfo.user_id, 1, new ResponseCallback<BaseResponse<GetAuthenticationInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<GetAuthenticationInfoResult> response, int requestCode) {
                if (response != null && response.getResult() != null) {
                    GetAuthenticationInfoResult authenticationInfoResult = response.getResult();
                    if (authenticationInfoResult != null) {
                        // An is_auth of 0 means not verified: the row stays clickable and shows
                        // its arrow. Any other value shows the verified name, disables the row and
                        // hides the arrow.
                        if (authenticationInfoResult.is_auth==0){
                            tv_authentication.setText("未认证");
                            iv_arrow.setVisibility(View.VISIBLE);
                        }else{
                            tv_authentication.setText(authenticationInfoResult.name);
                            ll_authentication.setEnabled(false);
                            iv_arrow.setVisibility(View.GONE);
                        }
                        ll_page.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // Failures only surface as a toast of the server message, and ll_page is not made
                // visible on this path.
                showToast(exception.getResult_msg());
            }
        });
    }
}
