/*
 * Lets the user add a new frequent passenger or edit an existing one, and sends the form to the
 * server through PassengerTask. initLoad reads an optional CustomerPassengerGetListResult from the
 * intent. When one is present, the screen switches into edit mode, fills in the form, and later
 * makes the save call use the edit endpoint with that contact's id. Two checkboxes act as an
 * adult/child switch that decides which fields are checked and sent. The contact icon opens
 * ContactsActivity after a permission check, and onActivityResult copies the chosen name and phone
 * back into the form.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ContactsModel;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddPassenger;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerAddPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BirthdayWheelSelectDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

public class AddContactActivity extends DefaultActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_loadcontact)
    ImageView iv_loadcontact;

    @BindView(R.id.cb_adult)
    CheckBox cb_adult;
    @BindView(R.id.cb_children)
    CheckBox cb_children;
    @BindView(R.id.ll_explain)
    LinearLayout ll_explain;
    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.line_phone)
    View line_phone;

    @BindView(R.id.layout_add_contact_birthday)
    RelativeLayout mBirthdayLayout;
    @BindView(R.id.tv_add_contact_birthday)
    TextView mBirthdayTv;

    /**
     * Contact being edited, where null means add mode. Both the title chosen in initLoad and the
     * choice between the edit and add endpoints in customer_add_passenger depend on this field.
     */
    private CustomerPassengerGetListResult currentContact;
    public static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Request code used when picking from ContactsActivity. onActivityResult also requires the
     * result code to equal 2000, which is the value ContactsActivity returns as REQUEST_CONTACT.
     */
    public static final int REQUESTCODE_SELECTEDTIME = 2000;
    public static final String CONTACT = "CONTACT";
    /**
     * Replaced by the ticket_edit extra in initLoad, so it becomes null when the intent lacks that
     * extra. This is why the success handler checks for null before comparing.
     */
    private String ticket_edit = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initLoad() {
        currentContact = (CustomerPassengerGetListResult) getIntent().getSerializableExtra(CONTACT);
        /*101：从常用乘车人选择页面进入编辑，编辑成功后回传结果
         * 其他：编辑成功后发送刷新广播*/
        ticket_edit = getIntent().getStringExtra("ticket_edit");
        if (this.currentContact != null) {
            et_name.setText(currentContact.name);
            et_name.setSelection(et_name.getText().length());
            et_phone.setText(currentContact.phone);
            // Type 1 is handled as adult and 0 as child throughout this class. Any other value,
            // including null, leaves both checkboxes and the panels as the layout defines them.
            if (this.currentContact.type != null
                    && this.currentContact.type == 1){
                roleSwitch(true);
                cb_adult.setChecked(true);
                cb_children.setChecked(false);
                et_code.setText(currentContact.id_card);
            }else if (this.currentContact.type != null
                    && this.currentContact.type == 0){
                roleSwitch(false);
                cb_adult.setChecked(false);
                cb_children.setChecked(true);
                et_code.setText(currentContact.id_card);
                mBirthdayTv.setText(currentContact.birthday);
            }
            showNavTitleDefault("编辑常用乘车人");
        } else {
            showNavTitleDefault("新增常用乘车人");
        }
        // The listeners are attached after the prefill above, so the setChecked calls there do not
        // fire them and roleSwitch is called directly instead. Unchecking one box checks the
        // other, so after any user toggle one box is checked and the other is not. The nested
        // callback stops because setChecked on a box already in the requested state does not
        // notify again.
        cb_adult.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                roleSwitch(true);
                cb_children.setChecked(false);
            }else{
                roleSwitch(false);
                cb_children.setChecked(true);
            }
        });
        cb_children.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                roleSwitch(false);
                cb_adult.setChecked(false);
            }else{
                roleSwitch(true);
                cb_adult.setChecked(true);
            }
        });
    }
    /**
     * Adult shows the phone divider and hides the explanation panel, while child shows the
     * explanation panel and hides the divider. The birthday layout and the phone row are set to
     * GONE in both cases.
     */
    private void roleSwitch(boolean isAdult){
        if (isAdult){
            mBirthdayLayout.setVisibility(View.GONE);
            ll_explain.setVisibility(View.GONE);
            line_phone.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.GONE);
        }else{
            mBirthdayLayout.setVisibility(View.GONE);
            ll_explain.setVisibility(View.VISIBLE);
            line_phone.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.iv_loadcontact, R.id.iv_save, R.id.tv_add_contact_birthday})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_save:
                saveData();
                break;
            case R.id.iv_loadcontact:
                // The callback is registered on PermissionCheck before the check runs, so a
                // granted check opens ContactsActivity for a result. A denied check leaves the
                // screen unchanged.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {

                        toActivityForResultWithAnim(ContactsActivity.class, REQUESTCODE_SELECTEDTIME);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(4, this, null);
                break;
            case R.id.tv_add_contact_birthday:
                BirthdayWheelSelectDialog dialog = new BirthdayWheelSelectDialog(this);
                // Joins the picked parts with hyphens and adds no padding of its own, so 2015, 3,
                // 7 becomes 2015-3-7. saveData later sends this text as the birthday for children.
                dialog.setWheelSingleSelectListener((year, month, day) -> mBirthdayTv.setText(year + "-" + month + "-" + day));
                dialog.show();
                break;
        }
    }

    /**
     * Checks name, then ID card, then phone, and stops at the first failure with a toast. It
     * submits only if all three checks pass.
     */
    private void saveData() {
        String contactName = et_name.getText().toString().trim();
        String cardNo = et_code.getText().toString().trim();
        String birthday = mBirthdayTv.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            showToast("请输入姓名");
            return;
        }
        // Adults need a non-empty ID that passes IDCardUtil.isIDCard. Children may leave the ID
        // blank, but a non-empty value must still pass. With neither box checked, no ID check is
        // made.
        if (cb_adult.isChecked()){
            if (TextUtils.isEmpty(cardNo) || !IDCardUtil.isIDCard(cardNo)) {
                showToast("请输入正确的身份证号码");
                return;
            }
        }else if (cb_children.isChecked()){
            if (!TextUtils.isEmpty(cardNo) && !IDCardUtil.isIDCard(cardNo)) {
                showToast("请输入正确的身份证号码");
                return;
            }
        }
        String phoneNumber = et_phone.getText().toString().trim();
        // Phone is optional, but a non-empty value must be exactly 11 characters, so 1380013800
        // (10 digits) is rejected. Only the length is checked here.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        customer_add_passenger(contactName, birthday,cardNo, phoneNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2000 because ContactsActivity finishes with result code
        // REQUEST_CONTACT. Backing out without picking fails this check and leaves the form
        // untouched.
        if (requestCode == REQUESTCODE_SELECTEDTIME) {
            if (resultCode == REQUESTCODE_SELECTEDTIME) {
                if (data != null) {
                    ContactsModel model = (ContactsModel) data
                            .getSerializableExtra(ContactsActivity.REQUEST_DATA_CONTACT);
                    if (model != null) {
                        et_name.setText(model.contactName);
                        // The number is trimmed and then passed through
                        // CommonUtils.conversionAddressBookPhoneNumber before it reaches the
                        // field.
                        et_phone.setText(CommonUtils.conversionAddressBookPhoneNumber(model.phoneNumber.trim()));
                        if(model.contactName!=null){
                            et_name.setSelection(model.contactName.length());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the request from the validated form. Adults send the ID card with type 1 and no
     * birthday; children send the birthday with type 0, plus the ID only when one was entered. The
     * id is copied only in edit mode, and this same object is handed back to the caller on a 101
     * edit.
     */
    private void customer_add_passenger(String name,String birthday ,String id_card, String phone) {
        PassengerTask task = new PassengerTask(this);
        final CustomerAddPassenger customerAddPassenger = new CustomerAddPassenger();
        if (currentContact != null) {
            customerAddPassenger.id = currentContact.id;
        }
        customerAddPassenger.name = name;
        if (cb_adult.isChecked()){
            customerAddPassenger.id_card = id_card;
            customerAddPassenger.type = 1;
        }else if (cb_children.isChecked()){
            customerAddPassenger.birthday = birthday;
            customerAddPassenger.type = 0;
            if (!TextUtils.isEmpty(id_card)){
                customerAddPassenger.id_card = id_card;
            }
        }
        if (currentContact != null) {
            // Edit mode: on success, a caller that passed ticket_edit 101 gets result code 101
            // with the submitted request under resultContact. Any other caller is notified by the
            // contact-list broadcast instead. Either way the screen closes.
            task.customer_edit_passenger(customerAddPassenger, 0,
                               new ProgressResponseCallback<BaseResponse<CustomerAddPassengerResult>>() {
                       @Override
                       public void onSuccess(BaseResponse<CustomerAddPassengerResult> datas, int requestCode) {
                           showToast("编辑成功!");
                           if (ticket_edit!=null && "101".equals(ticket_edit)){
                               Intent it = new Intent();
                               Bundle bundle = new Bundle();
                               bundle.putSerializable("resultContact", customerAddPassenger);
                               it.putExtras(bundle);
                               setResult(101, it);
                           }else{
                               sendBroadcast(new Intent("broadcast_contact_list_result"));
                           }
                           finishWithAnim();
                       }

                       @Override
                       public void onError(ResponseException error, int requestCode) {
                           // Lets the base callback handle the failure first, then shows the
                           // message carried by the ResponseException.
                           super.onError(error, requestCode);
                           showToast(error.getResult_msg());
                       }
                   });
        } else {
            task.customer_add_passenger(customerAddPassenger, 0,
                    new ProgressResponseCallback<BaseResponse<CustomerAddPassengerResult>>() {
                        @Override
                        public void onSuccess(BaseResponse<CustomerAddPassengerResult> datas, int requestCode) {
                            // Add mode always sends the list-refresh broadcast, whatever opened
                            // the screen, and then closes.
                            sendBroadcast(new Intent("broadcast_contact_list_result"));
                            showToast("添加成功!");
                            finishWithAnim();
                        }

                        @Override
                        public void onError(ResponseException error, int requestCode) {
                            super.onError(error, requestCode);
                            showToast(error.getResult_msg());
                        }
                    });
        }
    }
}
