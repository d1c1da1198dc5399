/*
 * Screen for applying for an invoice over one or more intercity ride orders passed in through the
 * launching Intent. On load it reads the order list, sets the paper and electronic flags from each
 * order's invoice type, hides the contact rows that type mix does not need and shows the summed
 * amount. Text and radio listeners recompute whether the submit button is enabled. Submit checks
 * the email, shows a confirmation dialog, and only its button calls requestService, which
 * validates again, builds the request and switches to the success layout when the call succeeds.
 * The extras dialog stores bank and business details in fields that requestService reads later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InterCityCarOpenInvoiceParam;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog.InterCityCarInvoiceSubmitDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog.InterCityInvoiceOptionsDialog;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 城际网约车开具发票
 */

public class InterCityCarOpenInvoiceActivity extends DefaultActivity {
    /**
     * Extra key shared by jump2Me, which writes the order list, and initLoad, which reads it back.
     */
    private static final String DATA_KEY = "data.key";

    @BindView(R.id.rg_intercitycar_open_invoice_title_group)
    RadioGroup mTitleGroup;
    @BindView(R.id.rb_intercitycar_open_invoice_company)
    RadioButton mCompanyRb;
    @BindView(R.id.rb_intercitycar_open_invoice_personal)
    RadioButton mPersonalRb;
    @BindView(R.id.et_intercitycar_ipen_invoice_contacts_name)
    EditText mContactsNameEt;
    @BindView(R.id.et_intercitycar_ipen_invoice_contacts_phone)
    EditText mContactsPhoneEt;
    @BindView(R.id.et_intercitycar_ipen_invoice_contacts_email)
    EditText mContactsEmailEt;
    @BindView(R.id.et_intercitycar_ipen_invoice_contacts_address)
    EditText mContactsAddress;
    @BindView(R.id.et_intercitycar_ipen_invoice_title)
    EditText mTitleEt;
    @BindView(R.id.et_intercitycar_ipen_invoice_tax_num)
    EditText mTaxNumEt;
    @BindView(R.id.btn_intercitycar_ipen_invoice_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_intercitycar_ipen_invoice_amount)
    TextView mAmountTv;
    @BindView(R.id.layout_intercitycar_ipen_invoice_other)
    LinearLayout mOtherLayout;
    @BindView(R.id.layout_intercitycar_ipen_invoice_tax)
    LinearLayout mTaxLayout;
    @BindView(R.id.layout_intercitycar_ipen_invoice_contacts_people_root)
    LinearLayout mPeopleRootLayout;
    @BindView(R.id.layout_intercitycar_ipen_invoice_contacts_address_root)
    LinearLayout mAddressRootLayout;
    @BindView(R.id.layout_intercitycar_ipen_invoice_contacts_email_root)
    LinearLayout mEmailRootLayout;
    @BindView(R.id.view_intercitycar_ipen_invoice_other_line)
    View mOtherLineView;
    @BindView(R.id.et_intercitycar_ipen_invoice_tax_line)
    View mTaxLine;
    @BindView(R.id.view_intercitycar_ipen_invoice_contacts_email_line)
    View mEmailLine;
    //其他信息对话框
    private InterCityInvoiceOptionsDialog mInvoiceOptionsDialog;

    /**
     * Orders being invoiced; set once in initLoad and read again by getOrderIds at submit time.
     */
    private List<InterCityCarInvoiceOrderResult> mList;
    /**
     * Set only by checkInvoiceType and never cleared; both may be true, and if neither is set the
     * submit button can never be enabled.
     */
    private boolean isHaveElectronics, isHavePaper;

    /**
     * Filled only by the extras dialog's confirm callback; they keep their values when the dialog
     * is reopened because the dialog instance is reused.
     */
    private String mBankName, mBankAccount, mBusinessAddress, mBusinessPhone, mExplain;
    /**
     * Tax number kept while the personal title is selected, so it can be put back when the user
     * switches to company again.
     */
    private String mTempTaxNum;

    // 主布局与开具成功布局
    @BindView(R.id.sv_intercitycar_open_invoice_main_root)
    ScrollView mMainRootLayout;
    @BindView(R.id.sv_intercitycar_open_invoice_success_root)
    RelativeLayout mSuccessRootLayout;

    /**
     * The cast means the list passed in must be a Serializable implementation such as ArrayList,
     * or a ClassCastException is thrown here.
     */
    public static Intent jump2Me(Activity activity, List<InterCityCarInvoiceOrderResult> list) {
        Intent intent = new Intent(activity, InterCityCarOpenInvoiceActivity.class);
        intent.putExtra(DATA_KEY, (Serializable) list);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_open_invoice;
    }

    @Override
    public void initLoad() {
        // After a successful submit, the nav back button opens the intercity invoice list instead
        // of simply closing, matching onBackPressed.
        showNavTitleDefault(getString(R.string.invoice_intercity_open_invoice_title_text), v -> {
            if (mSuccessRootLayout.isShown()) {
                startActivityWithAnim(new Intent(this, InterCityCarInvoiceActivity.class), true);
            } else {
                finishWithAnim();
            }
        });
        // 拿到开具发票列表
        mList = (List<InterCityCarInvoiceOrderResult>) getIntent().getSerializableExtra(DATA_KEY);
        // 判断发票类型
        checkInvoiceType(mList);
        // With only paper orders the email row is hidden; with only electronic orders the
        // recipient and address rows are hidden; a mix of both, or neither flag set, leaves every
        // row visible.
        if (isHavePaper && !isHaveElectronics) {
            // 纸质发票，没有电子发票
            mEmailRootLayout.setVisibility(View.GONE);
            mEmailLine.setVisibility(View.GONE);
        } else if (isHaveElectronics && !isHavePaper) {
            mPeopleRootLayout.setVisibility(View.GONE);
            mAddressRootLayout.setVisibility(View.GONE);
            mEmailLine.setVisibility(View.GONE);
        }
        // The amount string from getTotalPrice is placed into the currency placeholder resource.
        mAmountTv.setText(String.format(getString(R.string.money_symbol_placeholder), getTotalPrice(mList)));

        addListener();
        // Runs once with empty fields, so the button starts disabled until the listeners added
        // just above see enough input.
        checkSubmitBtn();

        // 失焦时候检查税号是否合法
        mTaxNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks only when focus leaves the field and the company title is selected; a
                // true result from taxNoVerify is treated as an invalid number and shown as a
                // toast.
                if (!hasFocus && mCompanyRb != null && mCompanyRb.isChecked()) {
                    String taxStr = mTaxNumEt.getText().toString();
                    if (Utils.taxNoVerify(taxStr)) {
                        showToast(getResources().getString(R.string.taxno_tips));
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_intercitycar_ipen_invoice_submit, R.id.btn_intercitycar_open_invoice_goon,
            R.id.btn_intercitycar_open_invoice_history, R.id.layout_intercitycar_ipen_invoice_other})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_intercitycar_ipen_invoice_other:
                // The dialog is made lazily once; later clicks show the same instance, so earlier
                // entries stay in it and in the fields.
                if (mInvoiceOptionsDialog == null) {
                    mInvoiceOptionsDialog = new InterCityInvoiceOptionsDialog(this);
                    mInvoiceOptionsDialog.setConfirmListener(new InterCityInvoiceOptionsDialog.ConfirmListener() {
                        @Override
                        public void confirm(String bankName, String bankAccount, String businessAddress, String businessPhone, String explain) {
                            mBankName = bankName;
                            mBankAccount = bankAccount;
                            mBusinessAddress = businessAddress;
                            mBusinessPhone = businessPhone;
                            mExplain = explain;
                        }
                    });
                }
                mInvoiceOptionsDialog.show();
                break;
            case R.id.btn_intercitycar_ipen_invoice_submit:
                String contactsName = mContactsNameEt.getText().toString().trim();
                String contactsPhone = mContactsPhoneEt.getText().toString().trim();
                String contactsEmail = mContactsEmailEt.getText().toString().trim();
                String contactsAddress = mContactsAddress.getText().toString().trim();
                String title = mTitleEt.getText().toString().trim();
                String taxNum = mTaxNumEt.getText().toString().trim();
                // Together with the next check, an invalid email is rejected before the dialog
                // whenever electronic orders exist; paper-only orders skip this step, and their
                // recipient fields are checked in requestService.
                if (isHavePaper && isHaveElectronics && !SystemToolUtils.isEmail(contactsEmail)) {
                    // 邮箱有效性检查
                    showToast("请您填写正确的电子邮箱地址");
                    return;
                }
                if (isHaveElectronics && !isHavePaper) {
                    // 邮箱有效性检查
                    if (!SystemToolUtils.isEmail(contactsEmail)) {
                        showToast("请您填写正确的电子邮箱地址");
                        return ;
                    }
                }
                // 提交申请前弹框提示
                InterCityCarInvoiceSubmitDialog dialog = new InterCityCarInvoiceSubmitDialog(InterCityCarOpenInvoiceActivity.this);
                // The dialog receives the title type, both invoice flags and all entered values,
                // presumably to show them for confirmation before sending.
                dialog.setData(mCompanyRb.isChecked(), isHavePaper, isHaveElectronics, title, taxNum, contactsName, contactsPhone, contactsAddress, contactsEmail);
                dialog.setSubmitListenerForBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起网络请求
                        requestService();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_intercitycar_open_invoice_history:
                // 开票历史
                startActivityWithAnim(InvoiceMainHistoryRuleActivity.jump2Me(this, 2), true);
                break;
            case R.id.btn_intercitycar_open_invoice_goon:
                startActivityWithAnim(new Intent(InterCityCarOpenInvoiceActivity.this, InterCityCarInvoiceActivity.class), true);
                break;
        }
    }

    // 请求网络提交
    private void requestService() {
        // Without a logged-in user the submit stops with no message.
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            return ;
        }
        String contactsName = mContactsNameEt.getText().toString().trim();
        String contactsPhone = mContactsPhoneEt.getText().toString().trim();
        String contactsEmail = mContactsEmailEt.getText().toString().trim();
        String contactsAddress = mContactsAddress.getText().toString().trim();
        String title = mTitleEt.getText().toString().trim();
        String taxNum = mTaxNumEt.getText().toString().trim();
        // Validation order: tax number for company titles, then recipient name, phone and address
        // for paper orders, then email for electronic orders; the first failure shows a toast and
        // stops.
        if (mCompanyRb.isChecked()) {
            if (Utils.taxNoVerify(taxNum)) {
                showToast(getResources().getString(R.string.taxno_tips));
                return;
            }
        }
        if (isHavePaper && (TextUtils.isEmpty(contactsName) || !SystemToolUtils.isPhoneNumber(contactsPhone) || TextUtils.isEmpty(contactsAddress))) {
            showToast("请您输入正确的收件人信息");
            return;
        }
        if (isHaveElectronics) {
            // 邮箱有效性检查
            if (!SystemToolUtils.isEmail(contactsEmail)) {
                showToast("请您输入正确的电子邮箱地址");
                return ;
            }
        }
        InterCityCarOpenInvoiceParam param = new InterCityCarOpenInvoiceParam();
        param.user_id = userInfoResult.user_id;
        // 拼接订单id
        param.order_ids = getOrderIds();
        // 抬头名称
        param.title = title;
        // 抬头税号
        param.tax_num = taxNum;
        // 抬头类型
        if (mCompanyRb.isChecked()) {
            // Company maps to "0" and personal to "1"; if neither button is checked, title_type is
            // left at whatever default the param object has.
            param.title_type = "0";
        } else if (mPersonalRb.isChecked()) {
            param.title_type = "1";
        }
        // All contact fields are sent even when their rows are hidden, so hidden fields go out as
        // empty strings.
        param.contacts = contactsName;
        param.contacts_phone = contactsPhone;
        param.email = contactsEmail;
        param.address = contactsAddress;

        // 可选信息
        if (mCompanyRb.isChecked() && !TextUtils.isEmpty(mBankName)) {
            param.bank_name = mBankName;
        }
        if (mCompanyRb.isChecked() && !TextUtils.isEmpty(mBankAccount)) {
            param.bank_account = mBankAccount;
        }
        if (mCompanyRb.isChecked() && !TextUtils.isEmpty(mBusinessAddress)) {
            param.business_address = mBusinessAddress;
        }
        if (mCompanyRb.isChecked() && !TextUtils.isEmpty(mBusinessPhone)) {
            if (!SystemToolUtils.isPhoneNumber(mBusinessPhone)) {
                showToast("请您输入正确的企业电话号码");
                return ;
            }
            param.business_phone = mBusinessPhone;
        }
        // The remark is sent for either title type whenever it was entered in the dialog.
        if (!TextUtils.isEmpty(mExplain)) {
            param.apply_remark = mExplain;
        }

        InvoiceTask task = new InvoiceTask(InterCityCarOpenInvoiceActivity.class.getSimpleName());
        // Errors show the server message; success swaps the main scroll view for the success
        // layout, which is what the back handlers test with isShown.
        task.interCityCarOpenInvoice(param, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onError(ResponseException e, int method) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<String> result, int method) {
                // A null result shows nothing and leaves the form visible.
                if (result != null) {
                    showToast("开票申请已提交，请等待发票邮寄");
                    mMainRootLayout.setVisibility(View.GONE);
                    mSuccessRootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addListener() {
        mTitleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing company shows the tax and extras rows and puts back any cached tax
                // number; choosing personal hides them, caches a non-empty tax number, then clears
                // the field so it is not sent.
                if (checkedId == R.id.rb_intercitycar_open_invoice_company) {
                    mTaxLayout.setVisibility(View.VISIBLE);
                    mTaxLine.setVisibility(View.VISIBLE);
                    mOtherLayout.setVisibility(View.VISIBLE);
                    mOtherLineView.setVisibility(View.VISIBLE);
                    // 填充缓存税号
                    if (!TextUtils.isEmpty(mTempTaxNum)) {
                        mTaxNumEt.setText(mTempTaxNum);
                    }
                } else if (checkedId == R.id.rb_intercitycar_open_invoice_personal) {
                    mTaxLayout.setVisibility(View.GONE);
                    mTaxLine.setVisibility(View.GONE);
                    mOtherLayout.setVisibility(View.GONE);
                    mOtherLineView.setVisibility(View.GONE);
                    String curTaxNum = mTaxNumEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(curTaxNum)) {
                        mTempTaxNum = curTaxNum;
                    }
                    // Clearing the field also fires the text watcher; checkSubmitBtn is then
                    // called once more below after the visibility change.
                    mTaxNumEt.setText("");
                }
                checkSubmitBtn();
            }
        });
        // One shared watcher on all six inputs, so any edit re-evaluates the submit button.
        mContactsNameEt.addTextChangedListener(textWatcher);
        mContactsPhoneEt.addTextChangedListener(textWatcher);
        mContactsEmailEt.addTextChangedListener(textWatcher);
        mContactsAddress.addTextChangedListener(textWatcher);
        mTitleEt.addTextChangedListener(textWatcher);
        mTaxNumEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; if the success layout is showing, the invoice list
        // screen is then opened as well.
        super.onBackPressed();
        if (mSuccessRootLayout.isShown()) {
            startActivityWithAnim(new Intent(this, InterCityCarInvoiceActivity.class), true);
        }
    }

    /**
     * 获取总金额
     * @param list
     * @return
     */
    private String getTotalPrice(List<InterCityCarInvoiceOrderResult> list) {
        // Starts from the string "0.00" and adds each order's amount string in turn through
        // MoneyCalculateUtils.addition; an empty list returns "0.00".
        String amount = "0.00";
        for (InterCityCarInvoiceOrderResult result : list) {
            amount = MoneyCalculateUtils.addition(amount, result.amount);
        }
        return amount;
    }

    /**
     * 检查发票类型
     * @param list
     */
    private void checkInvoiceType(List<InterCityCarInvoiceOrderResult> list) {
        // Type 0 marks paper and 1 marks electronic; any other value sets neither flag. For
        // example, orders with types 0, 1 and 0 set both flags.
        for (InterCityCarInvoiceOrderResult result : list) {
            if (result.open_invoice_type == 0) {
                // 纸质
                isHavePaper = true;
            } else if (result.open_invoice_type == 1) {
                // 电子
                isHaveElectronics = true;
            }
        }
    }

    /**
     * Only afterTextChanged is used, to refresh the button after each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkSubmitBtn();
        }
    };

    /**
     * Only checks that fields are non-empty; phone, email and tax number formats are checked later
     * in OnClick and requestService.
     */
    private void checkSubmitBtn() {
        String contactsName = mContactsNameEt.getText().toString().trim();
        String contactsPhone = mContactsPhoneEt.getText().toString().trim();
        String contactsEmail = mContactsEmailEt.getText().toString().trim();
        String contactsAddress = mContactsAddress.getText().toString().trim();
        String title = mTitleEt.getText().toString().trim();
        String taxNum = mTaxNumEt.getText().toString().trim();
        boolean isCheck = false;
        // For both types every contact field is required; electronic only needs email; paper only
        // needs name, phone and address. Each case also needs a title, plus a tax number when
        // company is selected.
        if (isHavePaper && isHaveElectronics) {
            isCheck = !TextUtils.isEmpty(contactsName)
                    && !TextUtils.isEmpty(contactsPhone)
                    && !TextUtils.isEmpty(contactsEmail)
                    && !TextUtils.isEmpty(contactsAddress)
                    && !TextUtils.isEmpty(title)
                    && (mPersonalRb.isChecked() || (mCompanyRb.isChecked() && !TextUtils.isEmpty(taxNum)));
        } else  if (isHaveElectronics) {
            isCheck = !TextUtils.isEmpty(contactsEmail)
                    && !TextUtils.isEmpty(title)
                    && (mPersonalRb.isChecked() || (mCompanyRb.isChecked() && !TextUtils.isEmpty(taxNum)));
        } else if (isHavePaper) {
            isCheck = !TextUtils.isEmpty(contactsName)
                    && !TextUtils.isEmpty(contactsPhone)
                    && !TextUtils.isEmpty(contactsAddress)
                    && !TextUtils.isEmpty(title)
                    && (mPersonalRb.isChecked() || (mCompanyRb.isChecked() && !TextUtils.isEmpty(taxNum)));
        }
        if (isCheck) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Joins the order ids with commas and removes the trailing comma, e.g. ids 12 and 34 give
     * "12,34". It expects at least one order, since deleteCharAt is called on the last index.
     */
    private String getOrderIds() {
        StringBuilder orderIds = new StringBuilder();
        for (InterCityCarInvoiceOrderResult result : mList) {
            orderIds.append(result.order_id);
            orderIds.append(",");
        }
        orderIds.deleteCharAt(orderIds.length() - 1);
        return orderIds.toString();
    }
}
