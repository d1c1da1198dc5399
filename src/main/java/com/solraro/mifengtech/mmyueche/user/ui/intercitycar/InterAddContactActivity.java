/*
 * Edits or creates a rider with name, ID type, ID number, an optional phone and an adult or child
 * type. initLoad fills the form from the CONTACT extra and wires up the title-bar save action and
 * the ID-type row. selectIdType keeps idTypeDict in step with the picker. save validates the form,
 * builds a ContactsParam and calls add or edit, depending on whether an edit bean exists. On
 * success the saved name, ID number and type go back to the caller as the activity result.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ContactsParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 新增/编辑乘车人（带证件信息）。CONTACT 传入时为编辑，保存成功后回传 index、name、id_card、type
 */
public class InterAddContactActivity extends DefaultActivity {

    /**
     * The key sent when no ID type was picked and the edited contact had none.
     */
    private static final String DEFAULT_ID_TYPE = "ID_TYPE_IDCARD";

    private EditText et_name;
    private TextView tv_id_type;
    private EditText et_id_card;
    private EditText et_phone;
    private RadioButton rb_adult;
    private RadioButton rb_children;

    private ContactsInfoResult mEditBean;
    private DictManager mDictManager;
    /**
     * The currently chosen ID type. Null means none has been chosen yet, and save then sends
     * DEFAULT_ID_TYPE.
     */
    private CommonDictResult idTypeDict;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inter_add_contact;
    }

    @Override
    public void initLoad() {
        et_name = findViewById(R.id.et_name);
        tv_id_type = findViewById(R.id.tv_id_type);
        et_id_card = findViewById(R.id.et_id_card);
        et_phone = findViewById(R.id.et_phone);
        rb_adult = findViewById(R.id.rb_adult);
        rb_children = findViewById(R.id.rb_children);
        mDictManager = DictManager.init(this, 1);

        // 选择乘车人页“完善信息”传入的是乘车人对象，其余入口传入 ContactsInfoResult
        Serializable contact = getIntent().getSerializableExtra("CONTACT");
        // CONTACT must be absent, a CustomerPassengerGetListResult (which is converted) or a
        // ContactsInfoResult. Any other type fails the cast below.
        if (contact instanceof CustomerPassengerGetListResult) {
            mEditBean = new ContactsInfoResult((CustomerPassengerGetListResult) contact);
        } else {
            mEditBean = (ContactsInfoResult) contact;
        }
        if (mEditBean != null) {
            et_name.setText(mEditBean.name);
            et_id_card.setText(mEditBean.id_card);
            et_phone.setText(mEditBean.phone);
            if (!TextUtils.isEmpty(mEditBean.id_type_show)) {
                tv_id_type.setText(mEditBean.id_type_show);
            }
            // Rebuilt from the bean only when the bean has a type key, so saving an edit unchanged
            // resends the same key rather than the default.
            if (!TextUtils.isEmpty(mEditBean.id_type)) {
                idTypeDict = new CommonDictResult();
                idTypeDict.dict_key = mEditBean.id_type;
                idTypeDict.dict_name = mEditBean.id_type_show;
            }
            // Any type other than the children constant, including null, is shown as adult.
            if (ContactsParam.TYPE_CHILDREN.equals(mEditBean.type)) {
                rb_children.setChecked(true);
            } else {
                rb_adult.setChecked(true);
            }
        } else {
            rb_adult.setChecked(true);
        }
        showNavTitleDefault(mEditBean == null ? "新增乘车人" : "编辑乘车人", "保存", v -> save());
        findViewById(R.id.ll_id_type).setOnClickListener(v -> selectIdType());
    }

    private void selectIdType() {
        List<CommonDictResult> idTypeList = mDictManager.getIDTypeList();
        // Without dictionary data no picker opens, and the user sees a toast instead.
        if (idTypeList == null || idTypeList.size() == 0) {
            showToast("基础数据异常，请您退出此界面重新进入");
            return;
        }
        WheelSingleSelectDialog dialog = new WheelSingleSelectDialog(this, CommonUtils.convertDict2WheelSingleList(idTypeList), null);
        dialog.setmWheelSingleSelectListener(val -> {
            CommonDictResult selected = (CommonDictResult) val.getObj();
            // 证件类型变化时清空已填证件号
            if (idTypeDict != null && !idTypeDict.dict_key.equals(selected.dict_key)) {
                et_id_card.setText("");
            }
            idTypeDict = selected;
            tv_id_type.setText(selected.dict_name);
        });
        dialog.show();
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String idCard = et_id_card.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String idTypeKey = idTypeDict == null ? DEFAULT_ID_TYPE : idTypeDict.dict_key;
        // Checks run in order: name, then ID number, then phone. The first failure shows its toast
        // and stops the save.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // The ID number must be non-empty and must match the format for the chosen type key, which
        // is the default key when nothing was picked.
        if (TextUtils.isEmpty(idCard) || !SystemToolUtils.idFormatValidation(idTypeKey, idCard)) {
            showToast("请输入正确的证件号码");
            return;
        }
        // Phone is optional: an empty value passes, and anything else must be a valid number.
        if (!TextUtils.isEmpty(phone) && !SystemToolUtils.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        ContactsParam param = new ContactsParam();
        param.name = name;
        param.id_type = idTypeKey;
        param.id_card = idCard;
        param.phone = phone;
        param.type = rb_children.isChecked() ? ContactsParam.TYPE_CHILDREN : ContactsParam.TYPE_ADULT;
        PassengerTask task = new PassengerTask(getClass().getSimpleName());
        ProgressResponseCallback<BaseResponse<ContactsInfoResult>> callback = new ProgressResponseCallback<BaseResponse<ContactsInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ContactsInfoResult> result, int requestCode) {
                showToast(mEditBean == null ? "添加成功!" : "编辑成功!");
                Intent data = new Intent();
                // index is echoed from the incoming intent, or is -1 when the caller gave none, so
                // the caller can tell which entry changed. Phone and ID type are not returned.
                data.putExtra("index", getIntent().getIntExtra("index", -1));
                data.putExtra("name", param.name);
                data.putExtra("id_card", param.id_card);
                // parseInt needs both TYPE constants to be numeric strings, or this line throws
                // after the save has already succeeded.
                data.putExtra("type", Integer.parseInt(param.type));
                setResult(RESULT_OK, data);
                finishWithAnim();
            }
        };
        if (mEditBean == null) {
            // A new contact carries the current customer id as a string. An edit carries the
            // contact's own id instead.
            param.user_id = "" + GlobalData.getInstance().getCustomID();
            task.addContacts(param, 0, callback);
        } else {
            param.id = mEditBean.id;
            task.editContacts(param, 0, callback);
        }
    }
}
