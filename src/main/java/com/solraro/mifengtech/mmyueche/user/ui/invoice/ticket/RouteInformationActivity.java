/*
 * Collects the details for an invoice, either a new invoice for one order or a reissue of an
 * existing invoice, depending on the boolean intent extra "resetInvoice". initLoad reads either
 * the "selected_order" or the "invoiceInfoResult" extra into the shared invoiceOpenParam and sets
 * which sections are visible, and it finishes the screen if the expected extra is absent. onClick
 * handles the title-type and reissue-type toggles; on submit it validates the form, copies the
 * fields into invoiceOpenParam, and after a dialog calls httpGetOpenInvoice for a new invoice or
 * httpGetOpenInvoice2 for a reissue. Typing in the title field queries company records through a
 * separate request object to fill an autocomplete list, and a "more" screen can hand back a
 * replacement invoiceOpenParam through onActivityResult.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MakeInvoiceConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MakeInvoiceTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 发票信息填写
 */
public class RouteInformationActivity extends DefaultActivity {

    @BindView(R.id.tv_type_reset)
    TextView tv_type_reset;
    @BindView(R.id.tv_type_update)
    TextView tv_type_update;
    @BindView(R.id.ll_order_layout)
    LinearLayout ll_order_layout;
    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;

    //重开类型
    private int repeat_type = 1;

    @BindView(R.id.ll_tips_01)
    LinearLayout ll_tips_01;
    @BindView(R.id.ll_tips_02)
    LinearLayout ll_tips_02;
    @BindView(R.id.ll_tips_03)
    LinearLayout ll_tips_03;

    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.tv_sjxx_lable)
    TextView tv_sjxx_lable;
    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * One handler serves every clickable control. The checkbox look is produced by swapping left
     * compound drawables, and each drawable gets explicit bounds because setCompoundDrawables,
     * unlike the intrinsic-bounds variant, draws nothing without them.
     */
    @OnClick({R.id.btn_submit, R.id.tv_personal, R.id.tv_company, R.id.iv_close, R.id.ll_more, R.id.tv_example, R.id.tv_type_reset, R.id.tv_type_update})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the tips row that the personal-title toggle shows.
            case R.id.iv_close:
                ll_voicetips.setVisibility(View.GONE);
                break;

            // Chooses reissue type 2, which hides the content section and shows the order layout
            // and the third tip. With repeat_type 2, every required-field check on submit is
            // skipped, and a reissue shows MakeInvoiceTipsDialog instead of the confirm dialog.
            case R.id.tv_type_reset:
                Drawable drawable = getResources().getDrawable(R.mipmap.chk_selected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_type_reset.setCompoundDrawables(drawable, null, null, null);

                Drawable drawable01 = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawable01.setBounds(0, 0, drawable01.getMinimumWidth(), drawable01.getMinimumHeight());
                tv_type_update.setCompoundDrawables(drawable01, null, null, null);

                ll_tips_01.setVisibility(View.GONE);
                ll_tips_02.setVisibility(View.GONE);
                ll_tips_03.setVisibility(View.VISIBLE);
                repeat_type = 2;
                ll_content.setVisibility(View.GONE);
                ll_order_layout.setVisibility(View.VISIBLE);
                break;
            // Chooses reissue type 1, the default value of repeat_type: the content section
            // returns, the order layout hides, and only the second tip is shown.
            case R.id.tv_type_update:
                Drawable drawable_re = getResources().getDrawable(R.mipmap.chk_selected);
                drawable_re.setBounds(0, 0, drawable_re.getMinimumWidth(), drawable_re.getMinimumHeight());
                tv_type_update.setCompoundDrawables(drawable_re, null, null, null);

                Drawable drawable01_re = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawable01_re.setBounds(0, 0, drawable01_re.getMinimumWidth(), drawable01_re.getMinimumHeight());
                tv_type_reset.setCompoundDrawables(drawable01_re, null, null, null);

                ll_tips_01.setVisibility(View.GONE);
                ll_tips_02.setVisibility(View.VISIBLE);
                ll_tips_03.setVisibility(View.GONE);
                repeat_type = 1;
                ll_content.setVisibility(View.VISIBLE);
                ll_order_layout.setVisibility(View.GONE);
                break;
            // Passes the current request object to the extra-details screen under request code
            // 101. onActivityResult then swaps in the object that screen returns, so anything set
            // here before opening it survives only if the other screen sends it back.
            case R.id.ll_more:
                Intent intent = null;
                intent = new Intent(RouteInformationActivity.this, RouteInformationMoreActivity.class);
                intent.putExtra("invoiceOpenParam", invoiceOpenParam);
                startActivityForResultWithAnim(intent, 101);
                break;

            // Title type 1 makes the tax number part of both the submit checks and the delayed
            // focus-loss check in handleMessage.
            case R.id.tv_company://抬头类型  企业
                Drawable drawable_company = getResources().getDrawable(R.mipmap.chk_selected);
                drawable_company.setBounds(0, 0, drawable_company.getMinimumWidth(), drawable_company.getMinimumHeight());
                tv_company.setCompoundDrawables(drawable_company, null, null, null);

                Drawable drawable_personal_up = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawable_personal_up.setBounds(0, 0, drawable_personal_up.getMinimumWidth(), drawable_personal_up.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawable_personal_up, null, null, null);

                ll_company.setVisibility(View.VISIBLE);

                invoiceOpenParam.title_type = 1;
                ll_voicetips.setVisibility(View.GONE);
                ll_more_layout.setVisibility(View.VISIBLE);
                break;
            // Title type 2 hides the company row, so no tax number is needed. It also shows the
            // tips row that iv_close can dismiss.
            case R.id.tv_personal://个人
                Drawable drawable_company_up = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawable_company_up.setBounds(0, 0, drawable_company_up.getMinimumWidth(), drawable_company_up.getMinimumHeight());
                tv_company.setCompoundDrawables(drawable_company_up, null, null, null);

                Drawable drawable_personal = getResources().getDrawable(R.mipmap.chk_selected);
                drawable_personal.setBounds(0, 0, drawable_personal.getMinimumWidth(), drawable_personal.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawable_personal, null, null, null);

                ll_company.setVisibility(View.GONE);
                invoiceOpenParam.title_type = 2;
                ll_voicetips.setVisibility(View.VISIBLE);
                ll_more_layout.setVisibility(View.VISIBLE);
                break;
            // sample_picture is filled in initLoad from either the order or the existing invoice;
            // with null or an empty string the tap does nothing.
            case R.id.tv_example:
                if (sample_picture != null && !"".equals(sample_picture)) {
                    toWebPageFullScreenActivityWithAnim("查看示例", sample_picture);
                }
                break;
            // Checks run in this order and stop at the first toast: title, tax number presence,
            // tax number format, then email or postal fields. Each presence check applies only to
            // a new invoice while repeat_type is 1. The format check on the tax number runs in
            // every mode whenever title_type is 1.
            case R.id.btn_submit:
                //是否是重新开票
                boolean resetInvoice = getIntent().getBooleanExtra("resetInvoice", false);
                //公司抬头
                if (!resetInvoice && "".equals(et_title.getText().toString().trim()) && repeat_type == 1) {
                    showToast("请输入发票抬头");
                    return;
                }
                if (!resetInvoice && invoiceOpenParam.title_type == 1 && "".equals(tv_tax_no.getText().toString().trim()) && repeat_type == 1) {
                    showToast("请输入公司税号");
                    return;
                }
                // A true result from Utils.taxNoVerify blocks submission with the taxno_tips
                // string, which is the same message handleMessage shows after focus leaves the tax
                // field.
                if (invoiceOpenParam.title_type == 1 && Utils.taxNoVerify(tv_tax_no.getText().toString())) {
                    showToast(getResources().getString(R.string.taxno_tips));
                    return;
                }
                // The delivery type comes from the existing invoice when reissuing, or from the
                // selected order otherwise. If no order is set it stays empty and falls into the
                // postal branch.
                String type = "";
                if (getIntent().getBooleanExtra("resetInvoice", false)) {
                    //重新开票
                    type = invoiceInfoResult.type;
                } else {
                    if (null != selected_order) {
                        type = selected_order.type;
                    }
                }
                // For a new invoice of type "1", only the email is required and copied. In every
                // other case the recipient, phone and address are copied, even when empty. On a
                // reissue the email is never read from et_email, so it keeps the value initLoad
                // took from invoiceInfoResult.
                if ("1".equals(type) && repeat_type == 1 && !resetInvoice) {
                    //电子发票填写邮箱，否则填写收件信息
                    if ("".equals(et_email.getText().toString().trim())) {
                        showToast("请输入邮箱地址");
                        return;
                    }
                    invoiceOpenParam.email = et_email.getText().toString();
                } else {
                    if ("".equals(et_recipient.getText().toString().trim()) && repeat_type == 1 && !resetInvoice) {
                        showToast("请输入收件人");
                        return;
                    }
                    if ("".equals(et_phone.getText().toString().trim()) && repeat_type == 1 && !resetInvoice) {
                        showToast("请输入电话");
                        return;
                    }
                    if ("".equals(et_address.getText().toString().trim()) && repeat_type == 1 && !resetInvoice) {
                        showToast("请输入收件人地址");
                        return;
                    }
                    invoiceOpenParam.contact = et_recipient.getText().toString();
                    invoiceOpenParam.contact_phone = et_phone.getText().toString();
                    invoiceOpenParam.express_address = et_address.getText().toString();
                }
                // The tax number is overwritten only for a company title with non-blank input;
                // otherwise invoiceOpenParam keeps whatever tax_no it already held.
                if (invoiceOpenParam.title_type == 1 && !"".equals(tv_tax_no.getText().toString().trim())) {
                    invoiceOpenParam.tax_no = tv_tax_no.getText().toString();
                }
                // These four fields are always overwritten with the trimmed text from this screen,
                // even when blank, replacing any values initLoad or the extra-details screen
                // stored. The title below is copied without trimming.
                invoiceOpenParam.company_address = et_company_address.getText().toString().trim();
                invoiceOpenParam.company_phone = et_company_phone.getText().toString().trim();
                invoiceOpenParam.cons_bank_account = et_cons_bank_account.getText().toString().trim();
                invoiceOpenParam.remark = et_remark.getText().toString().trim();
                //公司抬头
                invoiceOpenParam.title = et_title.getText().toString();

                if (invoiceOpenParam == null) {
                    return;
                }
                // The reissue flow is read from the intent again here, not cached. Reissue type 2
                // gets a tips dialog, reissue type 1 gets the confirm dialog with its own prompt,
                // and a new invoice gets the plain confirm dialog. Only the dialog's submit button
                // starts the request.
                if (getIntent().getBooleanExtra("resetInvoice", false)) {
                    if (repeat_type == 2) {
                        MakeInvoiceTipsDialog dialog = new MakeInvoiceTipsDialog(RouteInformationActivity.this);
                        dialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpGetOpenInvoice2();
                            }
                        });
                        dialog.show();
                    } else {
                        //确认提单
                        MakeInvoiceConfirmDialog dialog = new MakeInvoiceConfirmDialog(RouteInformationActivity.this, invoiceOpenParam, getIntent().getBooleanExtra("resetInvoice", false));
                        dialog.setContent("确认要提交重新开票?");
                        dialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpGetOpenInvoice2();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    //确认提单
                    MakeInvoiceConfirmDialog dialog = new MakeInvoiceConfirmDialog(RouteInformationActivity.this, invoiceOpenParam, getIntent().getBooleanExtra("resetInvoice", false));
                    dialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            httpGetOpenInvoice();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Set only in the new-invoice flow; its type decides the email or postal path on submit.
     */
    private InterCityCarInvoiceOrderResult selected_order;
    private String sample_picture;

    /**
     * Set only in the reissue flow. initLoad trims its title, tax number and content in place
     * before showing them.
     */
    private InvoiceInfoResult invoiceInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_information;
    }

    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;


    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_more_layout)
    LinearLayout ll_more_layout;


    @BindView(R.id.ll_voicetips)
    LinearLayout ll_voicetips;

    @BindView(R.id.ll_recipient)
    LinearLayout ll_recipient;

    @BindView(R.id.et_title)
    AutoCompleteTextView et_title;
    /**
     * A separate request object used only for company lookups, so typing a title never changes the
     * invoice being submitted.
     */
    private InvoiceOpenParam invoiceOpenParam2 = new InvoiceOpenParam();
    /**
     * Shared by reference with the autocomplete adapter. httpGetInvoiceCompanyInfo clears and
     * refills it, and the adapter is then notified.
     */
    private List<InvoiceOpenParam> companyList = new ArrayList<>();
    CompanyAutoCompleteAdapter companyAutoCompleteAdapter = null;
    private String searchVal = "";

    /**
     * 收件人
     */
    @BindView(R.id.et_recipient)
    EditText et_recipient;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.tv_personal)
    TextView tv_personal;

    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_tax_no)
    EditText tv_tax_no;

    /**
     * The request sent on submit. initLoad and onClick fill it, and onActivityResult can replace
     * the whole instance.
     */
    private InvoiceOpenParam invoiceOpenParam = new InvoiceOpenParam();

    @BindView(R.id.et_company_address)
    EditText et_company_address;
    @BindView(R.id.et_company_phone)
    EditText et_company_phone;
    @BindView(R.id.et_cons_bank_account)
    EditText et_cons_bank_account;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ll_invoice_type)
    LinearLayout ll_invoice_type;

    /**
     * Sets up the title autocomplete first, then fills the form from the intent. The tax focus
     * listener and remark counter come last, so an early finish on a missing extra skips them.
     */
    @Override
    public void initLoad() {
        showNavTitle("天府行电子发票");
        companyAutoCompleteAdapter = new CompanyAutoCompleteAdapter(companyList, this);
        et_title.setAdapter(companyAutoCompleteAdapter);
        // Picking a suggestion fills both the title and the tax number from the adapter's data at
        // that position. Setting the title text also fires the watcher below, which sends one more
        // lookup for the chosen name. Any exception, such as a stale position, is only printed.
        et_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InvoiceOpenParam entity = companyAutoCompleteAdapter.data.get(position);
                    et_title.setText(entity.title);
                    tv_tax_no.setText(entity.tax_no);
                    et_title.setSelection(et_title.getText().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchVal = et_title.getText().toString();
                if (null != searchVal && !"".equals(searchVal)) {
                    if (!searchVal.startsWith("com.solraro.mifengtech.mmyueche.user.model.businessrequest")) {
                        httpGetInvoiceCompanyInfo(searchVal);
                    }
                } else {
                    companyList.clear();
                    companyAutoCompleteAdapter.notifyDataSetChanged();
                }
            }
        });
        // Suggestions may show after a single typed character.
        et_title.setThreshold(1);


        //是否是重新开票
        if (getIntent().getBooleanExtra("resetInvoice", false)) {
            ll_tips_01.setVisibility(View.GONE);
            ll_tips_02.setVisibility(View.VISIBLE);
            ll_tips_03.setVisibility(View.GONE);
            ll_reset_open_layout.setVisibility(View.VISIBLE);
            tv_example.setVisibility(View.GONE);
            invoiceInfoResult = (InvoiceInfoResult) getIntent().getSerializableExtra("invoiceInfoResult");
            if (invoiceInfoResult != null) {
                // For business_type "2" the reissue type is fixed by the label and the chooser row
                // is hidden, so repeat_type stays at its default 1.
                if ("2".equals(invoiceInfoResult.business_type)) {
                    tv_invoice_type.setText("重开类型：修改发票信息");
                    ll_invoice_type.setVisibility(View.GONE);
                } else {
                    tv_invoice_type.setText("请选择重开类型");
                }
                sample_picture = invoiceInfoResult.sample_picture;
                invoiceOpenParam.business_type = invoiceInfoResult.business_type;
                // Only business types "1" and "2" pick a header image; any other value keeps the
                // image from the layout.
                if (invoiceOpenParam.business_type != null && invoiceOpenParam.business_type.equals("1")) {
                    iv_header_bg.setImageResource(R.mipmap.new_icon_intercity_home_bg);
                } else if ("2".equals(invoiceOpenParam.business_type)) {
                    iv_header_bg.setImageResource(R.mipmap.new_icon_ticket_home_bg);
                }
                invoiceOpenParam.email = invoiceInfoResult.email;
                invoiceOpenParam.title_type = invoiceInfoResult.title_type;
                // The toggle handler is reused to set the icons, the company row and the tips row.
                // It also overwrites title_type again, so any value other than 1
                // ends up as 2.
                if (invoiceInfoResult.title_type == 1) {
                    tv_company.performClick();
                } else {
                    tv_personal.performClick();
                }
                // These copies follow the toggle click so that type, invoice id and contact values
                // come straight from the existing invoice.
                invoiceOpenParam.type = invoiceInfoResult.type;
                invoiceOpenParam.invoice_id = invoiceInfoResult.invoice_id;
                invoiceOpenParam.phone = invoiceInfoResult.phone;
                invoiceOpenParam.company_address = invoiceInfoResult.company_address;
                invoiceOpenParam.company_phone = invoiceInfoResult.company_phone;
                //公司抬头
                if (invoiceInfoResult.title != null) {
                    invoiceInfoResult.title = invoiceInfoResult.title.trim();
                }
                //公司税号
                if (invoiceInfoResult.tax_no != null) {
                    invoiceInfoResult.tax_no = invoiceInfoResult.tax_no.trim();
                }
                //发票内容
                if (invoiceInfoResult.invoice_content != null) {
                    invoiceInfoResult.invoice_content = invoiceInfoResult.invoice_content.trim();
                }
                et_title.setText(invoiceInfoResult.title);
                tv_tax_no.setText(invoiceInfoResult.tax_no);

                tv_content.setText(invoiceInfoResult.invoice_content);
                // The amount is written with a yuan sign, but the price row is hidden right after
                // in this flow.
                tv_price.setText("￥" + invoiceInfoResult.amount);
                ll_price.setVisibility(View.GONE);
                // The type picks the email row or the postal rows, but ll_email is hidden again a
                // few lines below. In the reissue flow only the postal rows can therefore remain
                // visible, and only for a type other than "1".
                if ("1".equals(invoiceInfoResult.type)) {
                    ll_email.setVisibility(View.VISIBLE);
                    ll_phone.setVisibility(View.GONE);
                    ll_recipient.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);
                } else {
                    ll_email.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    ll_recipient.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.VISIBLE);
                }
                ll_invoice_content.setVisibility(View.GONE);
                tv_sjxx_lable.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                ll_email.setVisibility(View.GONE);
                tv_more_msg.setVisibility(View.GONE);
            } else {
                // Without the existing invoice there is nothing to reissue, so the screen closes.
                finishActivity();
                return;
            }

        } else {
            // New-invoice flow. The first tip and the example link are shown, and the reissue
            // chooser is hidden.
            tv_example.setVisibility(View.VISIBLE);
            ll_reset_open_layout.setVisibility(View.GONE);
            ll_tips_01.setVisibility(View.VISIBLE);
            ll_tips_02.setVisibility(View.GONE);
            ll_tips_03.setVisibility(View.GONE);
            selected_order = (InterCityCarInvoiceOrderResult) getIntent().getSerializableExtra("selected_order");
            if (selected_order != null) {
                sample_picture = selected_order.sample_picture;
                invoiceOpenParam.business_type = selected_order.business_type;
                if (invoiceOpenParam.business_type != null && invoiceOpenParam.business_type.equals("1")) {
                    iv_header_bg.setImageResource(R.mipmap.new_icon_intercity_home_bg);
                } else if ("2".equals(invoiceOpenParam.business_type)) {
                    iv_header_bg.setImageResource(R.mipmap.new_icon_ticket_home_bg);
                }
                // title_type starts at 1 (company) without a toggle click, so the checkbox icons
                // keep their layout state.
                invoiceOpenParam.title_type = 1;
                invoiceOpenParam.type = selected_order.type;
                invoiceOpenParam.order_id = selected_order.order_id;
                tv_content.setText(selected_order.invoice_content);
                // The shown total comes from the "total_amount" extra rather than the order
                // object. A missing extra would display as "￥null".
                tv_price.setText("￥" + getIntent().getStringExtra("total_amount"));
                // Type "1" shows only the email row, and any other type shows the recipient, phone
                // and address rows. Submit validation follows the same split.
                if ("1".equals(selected_order.type)) {
                    ll_email.setVisibility(View.VISIBLE);
                    ll_phone.setVisibility(View.GONE);
                    ll_recipient.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);
                } else {
                    ll_email.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    ll_recipient.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.VISIBLE);
                }
            } else {
                finishActivity();
                return;
            }
        }
        // When focus leaves the tax field, what=101 is posted with a 300 ms delay; handleMessage
        // then runs the format check and shows a toast, but it does not block anything.
        tv_tax_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //判断税号格式
                    if (invoiceOpenParam != null) {
                        mHandler.sendEmptyMessageDelayed(101, 300);
                    }
                }
            }
        });
        // Shows the current remark length out of 100. For example, 12 characters display as
        // "12/100". Nothing here stops input beyond 100.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_remark.getText().toString();
                tv_count.setText(str.length() + "/100");
            }
        });
    }

    @BindView(R.id.ll_invoice_content)
    LinearLayout ll_invoice_content;

    @BindView(R.id.tv_more_msg)
    TextView tv_more_msg;

    @BindView(R.id.ll_reset_open_layout)
    LinearLayout ll_reset_open_layout;

    @BindView(R.id.tv_example)
    TextView tv_example;


    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    /**
     * Only what=101, posted by the tax field's focus listener, is handled. It is separate from
     * request code 101 used for the extra-details screen.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // Same condition as the submit-time format check, so the early warning and the
                // blocking check agree.
                if (invoiceOpenParam.title_type == 1 && Utils.taxNoVerify(tv_tax_no.getText().toString())) {
                    showToast(getResources().getString(R.string.taxno_tips));
                }
                break;
        }
    }

    /**
     * 提交开票  接口
     */
    private void httpGetOpenInvoice() {
        showProgressDialog();
        // The task is tagged with InterCityCarInvoiceActivity's simple name, which all three
        // requests in this screen share.
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.getOpenInvoice(invoiceOpenParam, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                if (response != null) {
                    Intent intent = new Intent(RouteInformationActivity.this, MakeInvoiceSuccessActivity.class);
                    intent.putExtra("business_type", invoiceOpenParam.business_type);
                    startActivityWithAnim(intent, true);
                }
            }
        });
    }

    /**
     * 提交重新开票  接口
     */
    private void httpGetOpenInvoice2() {
        showProgressDialog();
        invoiceOpenParam.repeat_type = repeat_type;
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.invoiceRepeat(invoiceOpenParam, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                // On success the invoice detail screen is finished through AppManager before the
                // success screen opens, so it does not stay behind with the old invoice.
                if (response != null) {
                    AppManager.getAppManager().finishActivity(InvoiceDetailActivity.class);
                    Intent intent = new Intent(RouteInformationActivity.this, MakeInvoiceSuccessActivity.class);
                    intent.putExtra("business_type", invoiceOpenParam.business_type);
                    startActivityWithAnim(intent, true);
                }
            }
        });
    }


    /**
     * Only request code 101 with a result intent replaces invoiceOpenParam. A cancelled screen
     * that returns no intent leaves the current object unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            invoiceOpenParam = (InvoiceOpenParam) data.getSerializableExtra("invoiceOpenParam");
        }
    }

    /**
     * 根据公司名查询公司开票信息
     */
    private void httpGetInvoiceCompanyInfo(String company_name) {
        invoiceOpenParam2.company_name = company_name;
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.getInvoiceCompanyInfo(invoiceOpenParam2, new ResponseCallback<BaseResponse<InvoiceOpenParam>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InvoiceOpenParam> response, int requestCode) {
                if (response != null) {
                    companyList.clear();
                    companyList.addAll(response.result);
                    companyAutoCompleteAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
