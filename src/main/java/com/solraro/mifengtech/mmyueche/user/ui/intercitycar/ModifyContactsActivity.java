/*
 * Lets the user fill in or change a booking contact's name and phone, then hands the pair back to
 * the calling screen. Callers build the launch intent with getJump2MeIntent, choosing the
 * supplement or modify action and optionally passing user info. initLoad reads those extras, sets
 * the title and pre-fills the two fields from the passed info, the last saved contact or a
 * booking-contact lookup. The contacts icon runs a permission check and opens ContactsActivity,
 * whose result fills the fields in onActivityResult. The title bar's done button validates the
 * phone and calls sendDataBack, which stores the pair and finishes with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.SystemToolUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.model.ContactsModel;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.ContactsActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

public class ModifyContactsActivity extends DefaultActivity {
    /**
     * Result extra key; its value is the single string "name,phone" built in sendDataBack.
     */
    public static final String DATA_KEY = "data.key";

    private static final String ACTION_TYPE_KEY = "action.type.key";
    private static final String ACTION_USERINFO_KEY = "action.userinfo.key";
    /**
     * Action types read by initLoad; a launch intent without the action extra is treated as
     * supplement.
     */
    public static final int ACTION_TYPE_SUPPLEMENT = 0;//补充联系人信息
    public static final int ACTION_TYPE_MODIFY = 1;//修改联系人信息
    private static final int PERMISSION_REQUEST_CODE = 1000;

    @BindView(R.id.et_modify_cont_name)
    EditText mModifyNameEt;
    @BindView(R.id.et_modify_cont_phone)
    EditText mModifyPhoneEt;
    @BindView(R.id.iv_modify_contacts_local)
    ImageView mLocalContacts;

    private int mActionType;
    /**
     * Set only when the launch intent carries user info; in supplement mode it takes priority over
     * every other pre-fill source.
     */
    private UserInfoResult mUserInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_contacts;
    }

    public static Intent getJump2MeIntent(Activity activity, int actionType) {
        Intent intent = new Intent(activity, ModifyContactsActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        return intent;
    }

    /**
     * Same as the one-argument form, plus the user info that supplement mode copies straight into
     * the two fields.
     */
    public static Intent getJump2MeIntent(Activity activity, int actionType, UserInfoResult userinfoResult) {
        Intent intent = new Intent(activity, ModifyContactsActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(ACTION_USERINFO_KEY, userinfoResult);
        return intent;
    }

    @OnClick({R.id.iv_modify_contacts_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_modify_contacts_local:
                // The callback is registered before the check is started, so a passed check leads
                // straight to the contact picker with request code 2000, while a failed one does
                // nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {//检查成功,去通讯录选联系人
                        toActivityForResultWithAnim(ContactsActivity.class, 2000);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(4, this, "\"示例应用\"请求获取\"通讯录\"权限，是否同意？用于完善联系人信息。");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 2000 for the picked contact to be
        // used; any other result, or missing data, leaves the fields as they were.
        if (requestCode == 2000 && resultCode == 2000 && data != null) {
            ContactsModel model = (ContactsModel) data.getSerializableExtra("ContactsModel");
            if (model != null) {
                //联系人姓名
                mModifyNameEt.setText(model.contactName);

                //联系人手机号
                String phone = model.phoneNumber.trim();
                // The trimmed address-book number is shown in the form returned by
                // CommonUtils.conversionAddressBookPhoneNumber, not as picked.
                mModifyPhoneEt.setText(CommonUtils.conversionAddressBookPhoneNumber(phone));
                if (model.contactName != null) {
                    // Puts the cursor after the name so further typing appends to it.
                    mModifyNameEt.setSelection(model.contactName.length());
                }
            }
        }
    }

    /**
     * A null or empty name is replaced by the phone, so both halves are always filled: name ""
     * with phone P gives "P,P". The pair is stored through AccountSpManager and GlobalData before
     * the result is set and the screen closes.
     */
    private void sendDataBack(String name, String phone) {
        if (name == null || "".equals(name)) {
            name = phone;
        }
        String nameAndPhone = name + "," + phone;
        AccountSpManager.saveBookingContactInfo(nameAndPhone);

        GlobalData.getInstance().saveLastPhone(name, phone);

        Intent intent = new Intent();
        intent.putExtra(DATA_KEY, nameAndPhone);

        setResult(Activity.RESULT_OK, intent);
        finishWithAnim();
    }

    @Override
    public void initLoad() {
        // A missing action extra falls back to supplement mode.
        mActionType = getIntent().getIntExtra(ACTION_TYPE_KEY, ACTION_TYPE_SUPPLEMENT);
        if (getIntent().getSerializableExtra(ACTION_USERINFO_KEY) != null) {
            mUserInfoResult = (UserInfoResult) getIntent().getSerializableExtra(ACTION_USERINFO_KEY);
        }
        String title;
        if (mActionType == ACTION_TYPE_SUPPLEMENT) {
            title = getString(R.string.supplement_contacts_text);
        } else {
            title = getString(R.string.modify_contacts_text);
        }
        // Done handler: the name may be blank, but a phone that fails
        // SystemToolUtils.isPhoneNumber keeps the screen open with a toast instead of returning a
        // result.
        showNavTitleDefault(title, "完成", view -> {
            String name = mModifyNameEt.getText().toString().trim();
            String phone = mModifyPhoneEt.getText().toString().trim();
            if (SystemToolUtils.isPhoneNumber(phone) == false) {
                ToastUtils.show(ModifyContactsActivity.this, "手机号非法，请重新输入！");
                return;
            }
            sendDataBack(name, phone);
        });

        // Pre-fill order in supplement mode is passed user info first, then GlobalData's last
        // contact when it has a phone, and only then the asynchronous booking-contact lookup.
        // Modify mode always uses the lookup; any other action type leaves both fields empty.
        if (mActionType == ACTION_TYPE_SUPPLEMENT) {
            if (mUserInfoResult != null) {
                mModifyNameEt.setText(mUserInfoResult.real_name);
                mModifyPhoneEt.setText(mUserInfoResult.phone);
            } else {
                UserInfoResult userInfo = GlobalData.getInstance().getLastPhone();
                if (userInfo == null || userInfo.phone == null) {
                    InterCityCarUtils.searchBookingContactInfo((name, phone) -> {
                        // A null or empty name from the lookup is shown as an empty field rather
                        // than as text.
                        if (TextUtils.isEmpty(name)) {
                            mModifyNameEt.setText("");
                        } else {
                            mModifyNameEt.setText(name);
                        }
                        mModifyPhoneEt.setText(phone);
                    });
                } else {
                    mModifyNameEt.setText(userInfo.real_name);
                    mModifyPhoneEt.setText(userInfo.phone);
                }
            }
        } else if (mActionType == ACTION_TYPE_MODIFY) {
            InterCityCarUtils.searchBookingContactInfo((name, phone) -> {
                if (TextUtils.isEmpty(name)) {
                    mModifyNameEt.setText("");
                } else {
                    mModifyNameEt.setText(name);
                }
                mModifyPhoneEt.setText(phone);
            });
        }
    }

}
