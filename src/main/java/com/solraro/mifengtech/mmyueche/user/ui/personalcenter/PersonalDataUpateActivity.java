/*
 * Edits one customer field, either nickname or email, chosen by the update_type extra, which
 * defaults to nickname. initLoad sets a length limit and prefills the old value. It then installs
 * a title-bar "完成" action that rejects blank input and calls httpUpdateInfo. When the server
 * accepts the change, the screen returns result code 999 and closes. update_type is read once in
 * initLoad and then drives the limit, the title, the toasts and which request field is filled.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerInfoChangeTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UpdateInfo;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class PersonalDataUpateActivity extends DefaultActivity {

    /**
     * Callers pass TYPE_EMAIL under this key for email; any other value, or none, is treated as a
     * nickname edit.
     */
    public static final String EXTRA_UPDATE_TYPE = "update_type";

    public static final int TYPE_NICKNAME = 1;

    public static final int TYPE_EMAIL = 2;


    @BindView(R.id.et_val)
    EditText et_val;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    private int update_type;
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data_update;
    }

    @Override
    public void initLoad() {
        update_type = getActivity().getIntent().getIntExtra(EXTRA_UPDATE_TYPE,TYPE_NICKNAME);
        if(update_type == TYPE_EMAIL){
            // The filters are installed before setText, so a prefilled value longer than the limit
            // is cut too; a 25-character nickname would show as its first 20.
            et_val.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        }else{
            et_val.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        }
        // The caller must use this exact key; with no extra, setText(null) leaves the field empty.
        String oldInfo = getActivity().getIntent().getStringExtra("UDPATE_VALUE");
        et_val.setText(oldInfo);
        String title;
        if(update_type == TYPE_EMAIL){
            title = "修改邮箱";
        }else{
            title = "修改昵称";
        }
        showNavTitleDefault(title, "完成", view -> {
            // Whitespace-only input is rejected, but accepted input is sent untrimmed.
            String inputInfo = et_val.getText() + "";
            if(inputInfo == null || "".equals(inputInfo.trim())){
                if(update_type == TYPE_EMAIL){
                    showToast("请输入邮箱");
                }else{
                    showToast("请输入昵称");
                }
                return;
            }
            httpUpdateInfo(inputInfo);
        });

    }

    @OnClick({R.id.iv_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                et_val.setText("");
                break;
        }
    }

    public void httpUpdateInfo(String str){
        // With no login info nothing is sent and the screen stays open.
        CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        if(customerInfoLoginResult == null){
            return;
        }
        UpdateInfo paramInfo = new UpdateInfo();
        paramInfo.customer_id = customerInfoLoginResult.getCustomer_id() + "";
        // Only the edited field is filled in the request; the other is left unset.
        if(update_type == TYPE_EMAIL){
            paramInfo.email = str;
        }else{
            paramInfo.nickname = str;
        }
        CustomerInfoChangeTask customerInfoChangeTask = new CustomerInfoChangeTask(this);
        customerInfoChangeTask.update_info(paramInfo, 1, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, int requestCode) {
                showToast("修改成功!");
                // The response body is ignored; result code 999 is what tells the calling screen
                // that a change was saved.
                getActivity().setResult(999);
                finishActivity();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // On failure the screen stays open with the typed text, so the user can retry.
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }
}
