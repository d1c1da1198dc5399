/*
 * Screen for creating or editing a passenger. initLoad reads the action type and, when editing,
 * fills the form from the passed ContactsInfoResult. The title-bar save button calls
 * createPassenger or editPassenger, and both build a ContactsParam through checkAndCreateRequest,
 * which shows a toast and returns null on the first failed check. Wheel-dialog picks are stored in
 * idTypeDict, nationalityDict and nationDict, which the request builder reads. For the ID-card
 * type, or when no type is picked, the birthday is derived from the ID code and cannot be chosen
 * by hand.
 */
package com.solraro.mifengtech.mmyueche.user.ui.passenger;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ContactsParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BirthdayWheelSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;

import java.util.List;

public class AddPassengerActivity extends DefaultActivity {
    public static final int ACTION_TYPE_CREATE = 0;//新增乘车人
    public static final int ACTION_TYPE_EDIT = 1;//编辑乘车人
    /**
     * Intent extra keys: getJump2MeIntent writes them and initLoad reads them back.
     */
    private static final String ACTION_TYPE = "action.type";
    private static final String DATA_KEY = "data.key";
    /**
     * Dictionary key of the ID-card type. It is used when no type has been picked, and it turns on
     * birthday derivation and the IDCardUtil check.
     */
    private static final String DEFAULT_ID_TYPE = "ID_TYPE_IDCARD";

    @BindView(R.id.et_add_passenger_name)
    EditText mNameEt;
    @BindView(R.id.tv_add_passenger_birthday)
    TextView mBirthdayTv;
    @BindView(R.id.et_add_passenger_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_add_passenger_id_code)
    EditText mIdCodeEt;
    @BindView(R.id.tv_add_passenger_nationality)
    TextView mNationalityTv;
    @BindView(R.id.rb_add_passenger_adult)
    RadioButton mAdultCb;
    @BindView(R.id.rb_add_passenger_children)
    RadioButton mChildrenCb;
    @BindView(R.id.rg_add_passenger_types)
    RadioGroup mTypesGroup;
    @BindView(R.id.rb_add_passenger_man)
    RadioButton mManCb;
    @BindView(R.id.rb_add_passenger_woman)
    RadioButton mWomanCb;
    @BindView(R.id.rg_add_passenger_gender)
    RadioGroup mGenderGroup;
    @BindView(R.id.tv_add_passenger_nation)
    TextView mNationTv;

    @BindView(R.id.tv_add_passenger_id_text)
    TextView mIDTextTv;
    @BindView(R.id.layout_add_passenger_id)
    LinearLayout mIdLayout;

    /**
     * Passenger passed in for editing; it is null when creating. editPassenger reads its id, and
     * in edit mode the type lock reads its type.
     */
    private ContactsInfoResult mEditBean;

    /**
     * Set from the intent and defaults to create. It decides the prefill, the title, the save
     * action and whether the passenger type is locked. Any other value gives an empty title and a
     * save button that does nothing.
     */
    private int mActionType;

    /**
     * Builds an intent with no passenger data, as used for creating.
     */
    public static Intent getJump2MeIntent(Activity activity,int actionType) {
        return getJump2MeIntent(activity,null,actionType);
    }

    /**
     * The passenger is attached only when non-null, so initLoad otherwise gets null from
     * getSerializableExtra. The action type is always attached.
     */
    public static Intent getJump2MeIntent(Activity activity,ContactsInfoResult infoResult,int actionType) {
        Intent intent = new Intent(activity,AddPassengerActivity.class);
        if(infoResult != null){
            intent.putExtra(DATA_KEY,infoResult);
        }
        intent.putExtra(ACTION_TYPE, actionType);
        return intent;
    }

    /**
     * Handles the ID type, birthday, nation and nationality fields. Each dictionary picker opens a
     * wheel dialog only when the DictManager list is non-empty; otherwise a toast asks the user to
     * leave and re-enter the screen.
     */
    @OnClick({R.id.layout_add_passenger_id,R.id.tv_add_passenger_birthday,
            R.id.tv_add_passenger_nationality,R.id.tv_add_passenger_nation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_passenger_id:
                List<CommonDictResult> idTypeList = mDictManager.getIDTypeList();
                if (idTypeList != null && idTypeList.size() > 0) {
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, CommonUtils.convertDict2WheelSingleList(idTypeList), null);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(new WheelSingleSelectDialog.WheelSingleSelectListener() {
                        @Override
                        public void selectedVal(WheelSingleBean val) {
                            // The previous choice is remembered so the ID code is cleared only
                            // when the type really changes. On the first pick with no type
                            // restored, preIdTypeDict is null, so a code filled in is kept.
                            preIdTypeDict = idTypeDict;
                            idTypeDict = (CommonDictResult) val.getObj();
                            mIDTextTv.setText(idTypeDict.dict_name);
                            if(preIdTypeDict != null){
                                // Example: switching from the ID card to another type empties the
                                // code field, while picking the same dict_key again keeps it.
                                if(!preIdTypeDict.dict_key.equals(idTypeDict.dict_key)){
                                    mIdCodeEt.setText("");
                                }
                            }
                        }
                    });
                    wheelSingleSelectDialog.show();
                } else {
                    showToast("基础数据异常，请您退出此界面重新进入");
                }
                break;
            case R.id.tv_add_passenger_birthday:
                // A manual birthday is allowed only for a picked type that is not the ID card.
                // With no type picked, the ID-card rule applies and the text watcher fills the
                // date, so only a toast is shown.
                if(idTypeDict != null && !DEFAULT_ID_TYPE.equals(idTypeDict.dict_key)){
                    BirthdayWheelSelectDialog birthdayWheelSelectDialog = new BirthdayWheelSelectDialog(this);
                    birthdayWheelSelectDialog.setWheelSingleSelectListener(new BirthdayWheelSelectDialog.WheelSingleSelectListener() {
                        @Override
                        public void selectedValue(String year, String month, String monthDay) {
                            // The picked parts are joined with hyphens as the dialog supplies
                            // them, giving year-month-day text.
                            mBirthdayTv.setText(year + "-" + month + "-" + monthDay);
                        }
                    });
                    birthdayWheelSelectDialog.show();
                }else{
                    // The toast tells the user either to enter an ID number first or that the
                    // derived date is fixed, depending on whether a code is typed.
                    String idCode = mIdCodeEt.getText().toString().trim();
                    if(TextUtils.isEmpty(idCode)){
                        showToast("出生日期获取自身份证信息，请填写身份证号！");
                    }else{
                        showToast("抱歉，出生日期获取自身份证信息，不可更改！");
                    }
                }
                break;
            case R.id.tv_add_passenger_nation:
                List<CommonDictResult> nationList = mDictManager.getNationList();
                if (nationList != null && nationList.size() > 0) {
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, CommonUtils.convertDict2WheelSingleList(nationList), null);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(new WheelSingleSelectDialog.WheelSingleSelectListener() {
                        @Override
                        public void selectedVal(WheelSingleBean val) {
                            // Stored so checkAndCreateRequest can send its dict_key; only the name
                            // is displayed.
                            nationDict = (CommonDictResult) val.getObj();
                            mNationTv.setText(nationDict.dict_name);
                        }
                    });
                    wheelSingleSelectDialog.show();
                } else {
                    showToast("基础数据异常，请您退出此界面重新进入");
                }
                break;
            case R.id.tv_add_passenger_nationality:
                List<CommonDictResult> nationalityList = mDictManager.getNationalityList();
                if (nationalityList != null && nationalityList.size() > 0) {
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, CommonUtils.convertDict2WheelSingleList(nationalityList), null);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(new WheelSingleSelectDialog.WheelSingleSelectListener() {
                        @Override
                        public void selectedVal(WheelSingleBean val) {
                            // Stored for the request's nationality key; the text view shows only
                            // the name.
                            nationalityDict = (CommonDictResult) val.getObj();
                            mNationalityTv.setText(nationalityDict.dict_name);
                        }
                    });
                    wheelSingleSelectDialog.show();
                } else {
                    showToast("基础数据异常，请您退出此界面重新进入");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves changes to the passenger in mEditBean. The request is built with an empty user id, so
     * user_id stays unset, and with the passenger's id. On success it sets RESULT_OK and closes. A
     * null param means validation has already shown a toast.
     */
    private void editPassenger() {
        ContactsParam param = checkAndCreateRequest("",mEditBean.id);
        if(param == null){
            return;
        }
        PassengerTask task = new PassengerTask(getClass().getSimpleName());
        task.editContacts(param, 0, new ProgressResponseCallback<BaseResponse<ContactsInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ContactsInfoResult> result, int id) {
                // A null response leaves the screen open with no toast.
                if(result == null){
                    return;
                }
                showToast("编辑乘车人成功");
                setResult(RESULT_OK);
                finishWithAnim();
            }
        });
    }

    /**
     * Adds a new passenger for the current customer. user_id comes from GlobalData's custom ID as
     * a string, and the passenger id is empty so no id is sent.
     */
    private void createPassenger() {
        ContactsParam param = checkAndCreateRequest("" + GlobalData.getInstance().getCustomID(),"");
        if(param == null){
            return;
        }
        PassengerTask task = new PassengerTask(getClass().getSimpleName());
        task.addContacts(param, 0, new ProgressResponseCallback<BaseResponse<ContactsInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ContactsInfoResult> result, int id) {
                if(result == null){
                    return;
                }
                showToast("添加乘车人成功");
                setResult(RESULT_OK);
                finishWithAnim();
            }
        });
    }

    /**
     * Validates the form and builds the request. The checks run in this order: name, ID code
     * present, ID format for the selected type (ID card if none), phone, then checkID. Empty
     * userId or passengerId leaves that field unset, which lets create and edit share this method.
     */
    private ContactsParam checkAndCreateRequest(String userId,String passengerId) {
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String birthday = mBirthdayTv.getText().toString().trim();
        String idCode = mIdCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("抱歉，您还没有填写姓名，请完善后提交！");
            return null;
        }
        if(TextUtils.isEmpty(idCode)){
            showToast("抱歉，您还没有填写证件信息，请完善后提交！");
            return null;
        }
        // Falls back to the ID-card key when no type was picked, matching the id_type sent below.
        String idTypeKey = DEFAULT_ID_TYPE;
        if(idTypeDict != null){
            idTypeKey = idTypeDict.dict_key;
        }

        boolean validation = SystemToolUtils.idFormatValidation(idTypeKey, idCode);
        if(!validation){
            showToast("抱歉，您输入的证件信息有误，请重新填写！");
            return null;
        }
        if (TextUtils.isEmpty(phone) || !SystemToolUtils.isPhoneNumber(phone)) {
            showToast("抱歉，请输入有效的手机号码！");
            return null;
        }
        ContactsParam contactsParam = new ContactsParam();
        if(!TextUtils.isEmpty(userId)){
            contactsParam.user_id = userId;
        }
        if(!TextUtils.isEmpty(passengerId)){
            contactsParam.id = passengerId;
        }
        contactsParam.name = name;
        // Type and sex are sent as strings: adult "1" and child "0", man "1" and woman "0". If
        // neither radio is checked, the field is left unset.
        if(mAdultCb.isChecked()){
            contactsParam.type = "1";
        }else if(mChildrenCb.isChecked()){
            contactsParam.type = "0";
        }
        if(mManCb.isChecked()){
            contactsParam.sex = "1";
        }else if(mWomanCb.isChecked()){
            contactsParam.sex = "0";
        }
        // The birthday is sent whenever text is shown, whether it was derived from the ID code or
        // picked by hand.
        if(!TextUtils.isEmpty(birthday)){
            contactsParam.birthday = birthday;
        }
        if(!TextUtils.isEmpty(phone)){
            contactsParam.phone = phone;
        }
        // idCode was checked non-empty above, so this block always runs. checkID adds the ID-card
        // check and can still abort the save.
        if(!TextUtils.isEmpty(idCode)){
            if(!checkID()){
                return null;
            }
            contactsParam.id_card = idCode;
            if(idTypeDict != null){
                contactsParam.id_type = idTypeDict.dict_key;
            }else{
                contactsParam.id_type = DEFAULT_ID_TYPE;
            }
        }
        // Nationality and nation keys are sent only if picked in this visit; prefilled display
        // text alone sets neither dict.
        if(nationalityDict != null){
            contactsParam.nationality = nationalityDict.dict_key;
        }
        if(nationDict != null){
            contactsParam.nation = nationDict.dict_key;
        }
        return contactsParam;
    }

    @Override
    public void initLoad() {
        // Defaults to create when the extra is absent. The dictionaries are loaded before prefill,
        // because restoring the ID type needs the ID-type list.
        mActionType = getIntent().getIntExtra(ACTION_TYPE, ACTION_TYPE_CREATE);
        mDictManager = DictManager.init(this, 1);
        if (mActionType == ACTION_TYPE_CREATE) {
        } else if (mActionType == ACTION_TYPE_EDIT) {
            mEditBean = (ContactsInfoResult) getIntent().getSerializableExtra(DATA_KEY);
            // Prefill runs only when data was passed; text views receive the display strings.
            if(mEditBean != null){
                mNameEt.setText(mEditBean.name);
                mBirthdayTv.setText(mEditBean.birthday);
                mPhoneEt.setText(mEditBean.phone);
                mIdCodeEt.setText(mEditBean.id_card);
                mNationalityTv.setText(mEditBean.nationality_show);
                mNationTv.setText(mEditBean.nation_show);
                if(!TextUtils.isEmpty(mEditBean.id_type_show)){
                    mIDTextTv.setText(mEditBean.id_type_show);
                    // The ID type is matched by display name against the dictionary. If nothing
                    // matches or the list is null, idTypeDict stays null and the ID-card rules
                    // apply.
                    List<CommonDictResult> savedIdTypeList = mDictManager.getIDTypeList();
                    if(savedIdTypeList != null){
                        for(CommonDictResult dict : savedIdTypeList){
                            if(mEditBean.id_type_show.equals(dict.dict_name)){
                                idTypeDict = dict;
                                break;
                            }
                        }
                    }
                }
                // "1" checks adult and "0" checks child; any other value leaves the group as the
                // layout set it.
                if("1".equals(mEditBean.type)){
                    mAdultCb.setChecked(true);
                }else if("0".equals(mEditBean.type)){
                    mChildrenCb.setChecked(true);
                }
                if("1".equals(mEditBean.sex)){
                    mManCb.setChecked(true);
                }else if("0".equals(mEditBean.sex)){
                    mWomanCb.setChecked(true);
                }
            }
        }
        // The title is chosen by action type, and the save lambda dispatches to create or edit in
        // the same way.
        showNavTitleDefault((mActionType == ACTION_TYPE_CREATE ? getString(R.string.frequent_contact_add_passenger)
                : (mActionType == ACTION_TYPE_EDIT ? getString(R.string.frequent_contact_edit_passenger) : ""))
                , "保存", v -> {
                    if(mActionType == ACTION_TYPE_CREATE){
                        createPassenger();
                    }else if(mActionType == ACTION_TYPE_EDIT){
                        editPassenger();
                    }
                });
        // Listeners are added after prefill, so setting the ID code does not rerun birthday
        // derivation and the prefill setChecked calls do not trip the type lock.
        addListener();
    }

    /**
     * Wires the ID code field to derive the birthday as text changes and to check the ID card when
     * focus leaves. In edit mode it also locks the passenger type.
     */
    private void addListener() {
        mIdCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Derivation runs only for the ID-card type, or none picked, and only when the
                // code has 15 or 18 characters.
                if(idTypeDict == null || DEFAULT_ID_TYPE.equals(idTypeDict.dict_key)){
                    if(s.toString().length() == 15 || s.toString().length() == 18){
                        String birthday = CommonUtils.getBirthdayByIdCode(s.toString());
                        // An 8-character result such as 19900101 is shown as 1990-01-01; a result
                        // of any other length is shown as returned.
                        if(birthday.length() == 8){
                            String value = birthday.substring(0,4) + "-" + birthday.substring(4,6) + "-" + birthday.substring(6,8);
                            mBirthdayTv.setText(value);
                        }else{
                            mBirthdayTv.setText(birthday);
                        }
                    }
                }
            }
        });
        mIdCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Checking on focus loss shows an error before saving; the boolean result is
                // ignored here.
                if(!b){
                    checkID();
                }
            }
        });
        // In edit mode a change of passenger type is reverted with a toast, so the saved type
        // stays.
        if(mActionType == ACTION_TYPE_EDIT){
            mTypesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Example: when editing a child (type "0"), tapping adult re-checks children.
                    // That setChecked fires this listener again with the children id, where the
                    // type matches, so nothing more happens.
                    if(i == R.id.rb_add_passenger_adult){
                        if("0".equals(mEditBean.type)){
                            mChildrenCb.setChecked(true);
                            showToast("抱歉，乘车人类型不能修改！");
                        }
                    }else if(i == R.id.rb_add_passenger_children){
                        if("1".equals(mEditBean.type)){
                            mAdultCb.setChecked(true);
                            showToast("抱歉，乘车人类型不能修改！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false, after a toast, only when the type is the ID card or unset, the code is
     * non-empty and IDCardUtil rejects it. Every other case passes, including an empty code.
     */
    private boolean checkID() {
        if (idTypeDict == null || DEFAULT_ID_TYPE.equals(idTypeDict.dict_key)) {
            String idCode = mIdCodeEt.getText().toString().trim();
            if (!TextUtils.isEmpty(idCode)) {
                //身份证格式校验
                if (!IDCardUtil.chckedIdCard(idCode)) {
                    showToast("抱歉，请输入有效的身份信息！");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Dictionary source for the pickers, created in initLoad before any picker can open.
     */
    private DictManager mDictManager;
    /**
     * Current picks: a null idTypeDict means the ID card is assumed everywhere. preIdTypeDict is
     * used only to decide whether to clear the ID code.
     */
    private CommonDictResult idTypeDict;
    private CommonDictResult nationalityDict;
    private CommonDictResult nationDict;
    private CommonDictResult preIdTypeDict;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_passenger;
    }
}
