/*
 * Adds or edits a contact that holds only a name and a phone. initLoad fills the form when CONTACT
 * is given and hooks save to the title-bar action. save validates the fields, then calls
 * addLinkman or editLinkman, and a success returns RESULT_OK without data.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.text.TextUtils;
import android.widget.EditText;

import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ContactsParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 新增/编辑联系人（姓名、手机号）。CONTACT 传入时为编辑；列表页在 onResume 时重新加载
 */
public class InterAddContactPersonActivity extends DefaultActivity {

    private EditText et_name;
    private EditText et_phone;
    private ContactsInfoResult mEditBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inter_add_contact_person;
    }

    @Override
    public void initLoad() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        // Here CONTACT must be a ContactsInfoResult or absent, and a null extra means add mode.
        mEditBean = (ContactsInfoResult) getIntent().getSerializableExtra("CONTACT");
        if (mEditBean != null) {
            et_name.setText(mEditBean.name);
            et_phone.setText(mEditBean.phone);
        }
        showNavTitleDefault(mEditBean == null ? "新增联系人" : "编辑联系人", "保存", v -> save());
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // Unlike the rider screen, this screen requires a phone, and it must be a valid number.
        if (TextUtils.isEmpty(phone) || !SystemToolUtils.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        ContactsParam param = new ContactsParam();
        param.name = name;
        param.phone = phone;
        PassengerTask task = new PassengerTask(getClass().getSimpleName());
        ProgressResponseCallback<BaseResponse<CustomerPassengerGetListResult>> callback = new ProgressResponseCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> result, int requestCode) {
                showToast(mEditBean == null ? "添加成功!" : "编辑成功!");
                // No extras are set, so the caller learns only that something was saved.
                setResult(RESULT_OK);
                finishWithAnim();
            }
        };
        if (mEditBean == null) {
            // Add sends the current customer id as the owner. Edit sends only the contact's own
            // id.
            param.user_id = "" + GlobalData.getInstance().getCustomID();
            task.addLinkman(param, 0, callback);
        } else {
            param.id = mEditBean.id;
            task.editLinkman(param, 0, callback);
        }
    }
}
