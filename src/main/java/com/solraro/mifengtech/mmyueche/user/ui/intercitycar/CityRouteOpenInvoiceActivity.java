/*
 * Collects invoice details for a trip order and submits them, either as a new request for the
 * order passed in the intent or as a reopening of an existing invoice when the resetInvoice extra
 * is true. initLoad reads the order or old invoice from the intent, derives invoiceTypes and
 * current_business_type, lets initInvoiceLayout show the matching sections, and starts an
 * asynchronous default-title fetch. Typing a title fires company lookups that refill the
 * autocomplete list. Clicks flip the title kind and repeat mode, kept in
 * invoiceOpenParam.title_type and repeat_type, which later decide what the submit path checks
 * before a confirmation dialog calls httpGetOpenInvoice or httpGetOpenInvoice2. Passenger rows are
 * child views of ll_people_layout, filled from the intent JSON, the passenger picker result or the
 * reopened invoice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PassengerModel;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceLookedUpPopupWindowDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MakeInvoiceConfirmCityDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MakeInvoiceTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.CompanyAutoCompleteAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.InvoiceDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.MakeInvoiceSuccessActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 城际发票信息填写
 */
public class CityRouteOpenInvoiceActivity extends DefaultActivity {

    /**
     * Update-title option of the reopen flow; clicking it sets repeat_type to 1, shows ll_content
     * and hides ll_order_layout.
     */
    @BindView(R.id.tv_type_update)
    TextView tv_type_update;

    /**
     * Repeat-title option of the reopen flow; clicking it sets repeat_type to 2 and swaps
     * ll_content for ll_order_layout. Business type 2 hides it.
     */
    @BindView(R.id.tv_type_reset)
    TextView tv_type_reset;

    /**
     * Title field with company suggestions; every text change runs the watcher set in initLoad,
     * including programmatic setText calls.
     */
    @BindView(R.id.et_title) AutoCompleteTextView et_title;

    @BindView(R.id.ll_tips_01)
    LinearLayout ll_tips_01;

    @BindView(R.id.ll_tips_02)
    LinearLayout ll_tips_02;

    @BindView(R.id.ll_tips_03)
    LinearLayout ll_tips_03;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_personal)
    TextView tv_personal;

    /**
     * Shown only while repeat_type is 2, hidden while it is 1.
     */
    @BindView(R.id.ll_order_layout)
    LinearLayout ll_order_layout;

    @BindView(R.id.ll_invoice_type)
    LinearLayout ll_invoice_type;

    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;

    @BindView(R.id.ll_company)
    LinearLayout ll_company;

    @BindView(R.id.tv_tips01_03)
    TextView tv_tips01_03;

    @BindView(R.id.tv_invoice_zz_tips)
    TextView tv_invoice_zz_tips;

    /**
     * Hidden in the reopen flow; in the new-request flow shown only when the order carries
     * non-empty invoice content.
     */
    @BindView(R.id.ll_invoice_content)
    LinearLayout ll_invoice_content;

    /**
     * Old invoice passed in the reopen flow; null in the new-request flow, which initInvoiceLayout
     * relies on to skip prefilling company fields.
     */
    private InvoiceInfoResult invoiceInfoResult;

    /**
     * Shows form sections for the type codes in invoiceTypes, so it must run after initLoad has
     * set invoiceTypes and current_business_type. The checks use substring matching and run in
     * this order, so later blocks override ll_invoice_info_layout: a type holding both 1 and 2
     * ends with it hidden, while one holding 2 and 3 ends with it shown. Apart from that layout,
     * the tip rows and the passenger section, nothing here hides a section, so the rest keep the
     * visibility they had before.
     */
    private void initInvoiceLayout() {
        if (invoiceTypes.contains("1")) {
            ll_invoice_info_layout.setVisibility(View.VISIBLE);
            ll_more_layout.setVisibility(View.VISIBLE);
            ll_emailLayout.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.VISIBLE);
            // In the reopen flow the old invoice's company address, phone and bank account prefill
            // the extra fields; in the new-request flow they stay empty until the default-title
            // fetch or the invoice menu fills them.
            if (invoiceInfoResult != null) {
                //设置公司地址
                et_company_address.setText(invoiceInfoResult.company_address);
                //填写收取公司电话
                et_company_phone.setText(invoiceInfoResult.company_tel);
                //填写收取账户信息
                et_cons_bank_account.setText(invoiceInfoResult.cons_bank_account);
            }
        }

        // 纸质发票

        if (invoiceTypes.contains("2")) {
            ll_invoice_info_layout.setVisibility(View.GONE);
            // Only a type exactly equal to 2 swaps the three tip rows and ll_vxts for the
            // paper-invoice tip; a combined type such as one also holding 1 keeps the tips
            // visible.
            if (invoiceTypes.equals("2")) {
                tv_invoice_zz_tips.setVisibility(View.VISIBLE);
                ll_tips_01.setVisibility(View.GONE);
                ll_tips_02.setVisibility(View.GONE);
                ll_tips_03.setVisibility(View.GONE);
                ll_vxts.setVisibility(View.GONE);
            }

            ll_zz_layout.setVisibility(View.VISIBLE);

        }

        if (invoiceTypes.contains("3")) {
            // Business type 9 hides the passenger section; the submit path reads this visibility
            // to decide whether passengers are collected, and its required-passenger check also
            // skips type 9.
            if (current_business_type.equals("9")) {
                ll_passengersl.setVisibility(View.GONE);
            } else {
                ll_passengersl.setVisibility(View.VISIBLE);
            }
            ll_invoice_info_layout.setVisibility(View.VISIBLE);
            ll_emailLayout.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.iv_title_delete)
    ImageView iv_title_delete;

    /**
     * Tax number; required and checked only while invoiceOpenParam.title_type is 1.
     */
    @BindView(R.id.tv_tax_no)
    EditText tv_tax_no; //税号

    /**
     * Toggled by initInvoiceLayout, where the type-2 block hides it and the type-1 and type-3
     * blocks show it.
     */
    @BindView(R.id.ll_invoice_info_layout)
    LinearLayout ll_invoice_info_layout;  // 开发票的时候显示 ，




   @BindView(R.id.tv_more_msg)
   TextView  tv_more_msg;

    @BindView(R.id.ll_vxts)
    RelativeLayout ll_vxts;


    @BindView(R.id.ll_more_layout)
    LinearLayout ll_more_layout; // 更多的layout


    @BindView(R.id.tv_count)
    TextView tv_count;


    @BindView(R.id.iv_invoice_menu)
    ImageView iv_invoice_menu;

    @BindView(R.id.et_company_phone)  // 公司电话
            EditText et_company_phone;
    @BindView(R.id.et_company_address) // 公司地址
            EditText et_company_address;
    @BindView(R.id.et_cons_bank_account) // 银行账号
            EditText et_cons_bank_account;


    @BindView(R.id.ll_zz_layout) // 纸质发票填写layout
            LinearLayout ll_zz_layout;
    @BindView(R.id.et_recipient) // 收取人
            EditText et_recipient;
    @BindView(R.id.ll_recipient)
    LinearLayout ll_recipient;

    @BindView(R.id.et_phone)
    EditText et_phone;


    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.et_remark) // 开票备注信息
            EditText et_remark;

    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.ll_email)
    LinearLayout ll_email;

    @BindView(R.id.ll_emailLayout)
    LinearLayout ll_emailLayout;

    @BindView(R.id.view_line)
    View view_line;


    /**
     * Holds one inflated include_people_item row per passenger; rows from the picker or the intent
     * JSON carry their CustomerPassengerGetListResult as tag, while rows from an old invoice carry
     * none.
     */
    @BindView(R.id.ll_people_layout)
    LinearLayout ll_people_layout;


    /**
     * Visibility of this section gates passenger collection on submit.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout  ll_passengersl;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.ll_price)
    LinearLayout ll_price;


    @BindView(R.id.tv_use_default_remark)
    TextView tv_use_default_remark;

    /**
     * Order passed in the new-request flow; supplies business type, invoice type, sample picture,
     * order id and invoice content.
     */
    private InterCityCarInvoiceOrderResult selected_order;
    /**
     * Web address of the sample image; when null or empty the sample link is hidden and its click
     * does nothing.
     */
    private String sample_picture;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_example)
    TextView tv_example; //示例

    @BindView(R.id.ll_voicetips)
    LinearLayout ll_voicetips;


    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.ll_reset_open_layout)
    LinearLayout ll_reset_open_layout;


    @BindView(R.id.ll_remark_layout)
    LinearLayout ll_remark_layout;

    /**
     * Starts at 1; only the update-title and repeat-title clicks change it, and
     * httpGetOpenInvoice2 copies it into the request at send time.
     */
    private int repeat_type = 1;  //1 更新抬头 2 重复抬头

    /**
     * Request being assembled; initLoad seeds it from the intent, clicks set title_type, and the
     * submit click copies the form into it before either send method uses it.
     */
    private InvoiceOpenParam invoiceOpenParam = new InvoiceOpenParam();

    /**
     * Separate holder used only as the query for company lookups, so lookups never touch the
     * submit request.
     */
    private InvoiceOpenParam invoiceOpenParam2 = new InvoiceOpenParam();

    /**
     * Suggestion list handed to the adapter; httpGetInvoiceCompanyInfo clears and refills it in
     * place and the watcher clears it on an empty title.
     */
    private List<InvoiceOpenParam> companyList = new ArrayList<>();

    CompanyAutoCompleteAdapter companyAutoCompleteAdapter = null;

    /**
     * Last title text seen by the watcher; used as the lookup query.
     */
    private String searchVal = "";

    /**
     * 0 or 1, flipped by the default-remark toggle and sent as add_default_remark.
     */
    private int add_default_remark = 0;

    // 发票类型
    private String invoiceTypes = "";

    // 业务类型
    private String current_business_type = "1";


    @Override
    public int getLayoutId() {
        return R.layout.activity_city_open_invoice;
    }

    /**
     * Sets up the screen in a fixed order: suggestion wiring, then one of the two intent branches,
     * then focus and counter listeners, the default-title fetch, business-type remark hints and
     * finally initPassenger, which can replace passenger rows added earlier in the reopen branch.
     */
    @Override
    public void initLoad() {

        showNavTitleDefault("开具发票");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // The adapter is built over companyList, so later in-place changes to that list plus
        // notifyDataSetChanged update the drop-down.
        companyAutoCompleteAdapter = new CompanyAutoCompleteAdapter(companyList, this);
        et_title.setAdapter(companyAutoCompleteAdapter);
        // Picking a suggestion copies its title and tax number and moves the cursor to the end;
        // setting the title fires the watcher again, which may start another lookup with the full
        // title. Any exception, such as a position outside the adapter data, is only logged.
        et_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InvoiceOpenParam param = companyAutoCompleteAdapter.data.get(position);
                    et_title.setText(param.title);
                    tv_tax_no.setText(param.tax_no);
                    Editable text = et_title.getText();
                    et_title.setSelection(text.length());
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
                // An empty title hides the clear icon and empties the suggestion list without a
                // request; any other text shows the icon.
                searchVal = et_title.getText().toString();
                if (searchVal == null || "".equals(searchVal)) {
                    iv_title_delete.setVisibility(View.GONE);
                    companyList.clear();
                    companyAutoCompleteAdapter.notifyDataSetChanged();
                    return;
                } else {
                    iv_title_delete.setVisibility(View.VISIBLE);
                }
                // Text beginning with that package prefix starts no lookup; every other non-empty
                // text sends one request per change, so typing three characters starts three
                // lookups.
                if (!searchVal.startsWith("com.solraro.mifengtech.mmyueche.user.model.businessrequest")) {
                    httpGetInvoiceCompanyInfo(searchVal);
                }
            }
        });
        // Threshold 1 lets suggestions drop down after a single typed character.
        et_title.setThreshold(1);

        // The resetInvoice extra picks the branch: true reopens the invoice carried as
        // invoiceInfoResult, false issues a new one for selected_order. The submit click reads the
        // same extra again, so validation and the send method follow the same choice.
        if (getIntent().getBooleanExtra("resetInvoice", false)) { //是否是重新开具发票

            ll_invoice_content.setVisibility(View.GONE);

            ll_tips_01.setVisibility(View.GONE);
            ll_tips_02.setVisibility(View.VISIBLE);
            ll_tips_03.setVisibility(View.GONE);

            InvoiceInfoResult invoiceInfo = (InvoiceInfoResult) getIntent().getSerializableExtra("invoiceInfoResult");
            invoiceInfoResult = invoiceInfo;

            // Business type and invoice type come from the old invoice before initInvoiceLayout,
            // which reads both.
            current_business_type = invoiceInfo.business_type;

            invoiceTypes = invoiceInfo.type; // 发票类型
            // tv_tips01_03 stays visible only when the type is exactly 3.
            if (!"3".equals(invoiceTypes)) {
                tv_tips01_03.setVisibility(View.GONE);
            }
            et_recipient.setText(invoiceInfo.contact);
            et_phone.setText(invoiceInfo.contact_phone);
            et_address.setText(invoiceInfo.express_address); //收货地址

            if (invoiceInfoResult == null) {
                finishActivity();
                return;
            }

            // Shows the choice between update title and repeat title, which only the reopen flow
            // offers.
            ll_reset_open_layout.setVisibility(View.VISIBLE);

            initInvoiceLayout();


            sample_picture = invoiceInfoResult.sample_picture;

            if (sample_picture == null || "".equals(sample_picture)) {
                tv_example.setVisibility(View.GONE);
            }

            // Copied into the request and later handed to the success screen.
            invoiceOpenParam.business_type = invoiceInfoResult.business_type;

            // Business type 2 removes the repeat-title option, relabels the row and preselects
            // update title through performClick, which runs onClick and so sets repeat_type to 1,
            // shows ll_content and hides ll_order_layout. Business type 1 keeps both options with
            // repeat_type at its default of 1.
            if (invoiceOpenParam.business_type != null && invoiceOpenParam.business_type.equals("1")) {

            } else if (invoiceOpenParam.business_type.equals("2")) {
                tv_type_reset.setVisibility(View.GONE);
                tv_invoice_type.setText("重开类型");
                tv_type_update.performClick();
            }

            invoiceOpenParam.email = invoiceInfoResult.email;

            et_email.setText(invoiceOpenParam.email);
            invoiceOpenParam.title_type = invoiceInfoResult.title_type;
            // Except for a pure paper type, the stored title_type is replayed as a click: 1
            // selects company and any other value selects personal, which also sets
            // invoiceOpenParam.title_type and the tip row.
            if (!invoiceTypes.equals("2")) {
                if (1 == invoiceInfoResult.title_type) {
                    tv_company.performClick();
                } else {
                    tv_personal.performClick();
                }
            }


            invoiceOpenParam.type = invoiceInfoResult.type;

            invoiceOpenParam.invoice_id = invoiceInfoResult.invoice_id;

            invoiceOpenParam.phone = invoiceInfoResult.phone;

            invoiceOpenParam.company_address = invoiceInfoResult.company_address;
            invoiceOpenParam.company_phone = invoiceInfoResult.company_tel;
            // Title, tax number and content are trimmed on the old invoice object before the
            // fields are filled.
            if (invoiceInfoResult.title != null) {
                invoiceInfoResult.title = invoiceInfoResult.title.trim();
            }
            if (invoiceInfoResult.tax_no != null) {
                invoiceInfoResult.tax_no = invoiceInfoResult.tax_no.trim();
            }
            if (invoiceInfoResult.invoice_content != null) {
                invoiceInfoResult.invoice_content = invoiceInfoResult.invoice_content.trim();
            }
            // Setting the title fires the watcher, so a company lookup runs for the old title; a
            // non-empty title here also makes defaultInvoiceTitle leave the fields alone.
            et_title.setText(invoiceInfoResult.title);
            tv_tax_no.setText(invoiceInfoResult.tax_no);

            // Shows the old invoice amount prefixed with the yuan sign.
            tv_price.setText("￥" + invoiceInfoResult.amount);
            // 添加乘车人信息
            if (invoiceTypes != null && invoiceTypes.contains("3")) {
                // Rows built from the old passenger_list carry no tag, so on submit their id_type
                // and id_card stay unset and the picker does not receive them as already selected.
                // A non-empty passengerListJson in initPassenger replaces them.
                if (invoiceInfoResult.passenger_list != null) {
                    for (PassengerModel passengerModel : invoiceInfoResult.passenger_list) {
                        final LinearLayout include_people_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_people_item, null);
                        TextView tv_name = include_people_layout.findViewById(R.id.tv_name);
                        tv_name.setText(passengerModel.name);
                        TextView tv_idNum = include_people_layout.findViewById(R.id.tv_idNum);
                        tv_idNum.setText(passengerModel.id_num);
                        ImageView iv_edit = include_people_layout.findViewById(R.id.iv_edit);
                        iv_edit.setVisibility(View.GONE);
                        iv_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        ImageView iv_delete = include_people_layout.findViewById(R.id.iv_delete);
                        // Deleting a row removes only its view; the submit path reads rows at send
                        // time, so the passenger is simply left out.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除行驶人
                                ll_people_layout.removeView(include_people_layout);
                            }
                        });
                        ll_people_layout.addView(include_people_layout);
                    }
                }

            }


        } else {  // 开具发票

            // New-request flow shows only the first tip row.
            ll_tips_01.setVisibility(View.VISIBLE);
            ll_tips_02.setVisibility(View.GONE);
            ll_tips_03.setVisibility(View.GONE);


            // The order supplies the business and invoice types before initInvoiceLayout runs, as
            // that method reads both.
            selected_order = (InterCityCarInvoiceOrderResult) getIntent().getSerializableExtra("selected_order");
            current_business_type = selected_order.business_type;
            invoiceTypes = selected_order.type; // 发票类型
            if (!"3".equals(invoiceTypes)) {
                tv_tips01_03.setVisibility(View.GONE);
            }
            initInvoiceLayout();

            sample_picture = selected_order.sample_picture;

            if (sample_picture == null || "".equals(sample_picture)) {
                tv_example.setVisibility(View.GONE);
            }

            invoiceOpenParam.business_type = selected_order.business_type;

            if (invoiceOpenParam.business_type != null && invoiceOpenParam.business_type.equals("1")) {

            } else if (invoiceOpenParam.business_type.equals("2") || invoiceOpenParam.business_type.equals("9")) {

            }

            // A new request starts as a company title, so the company-only tax rules apply until
            // the user, the invoice menu or the default-title fetch picks personal.
            invoiceOpenParam.title_type = 1;
            invoiceOpenParam.type = selected_order.type;
            invoiceOpenParam.order_id = selected_order.order_id;
            // Invoice content appears only when the order has a non-empty value.
            if (selected_order.invoice_content != null && !"".equals(selected_order.invoice_content)) {
                tv_content.setText(selected_order.invoice_content);
                ll_invoice_content.setVisibility(View.VISIBLE);
            }
            // Price comes from the total_amount string extra, not from the order object.
            tv_price.setText("￥" + getIntent().getStringExtra("total_amount"));


        }

        // Leaving the tax field posts message 101 after 300 ms; handleMessage then checks the
        // number only for company titles.
        tv_tax_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (invoiceOpenParam == null) {
                        return;
                    }
                    mHandler.sendEmptyMessageDelayed(101, 300);
                }
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = et_remark.getText().toString();
                // Shows the remark length over 100, for example 12 characters give 12/100; nothing
                // here limits the length.
                tv_count.setText(remark.length() + "/100");
            }
        });

        // Runs asynchronously; by the time it answers, a title set in the reopen branch or typed
        // by the user makes it skip.
        defaultInvoiceTitle();


        // Business type 9 clears the remark hint and hides the default-remark toggle, so
        // add_default_remark stays 0.
        if (this.current_business_type.equals("9")) {
            et_remark.setHint("");
            tv_use_default_remark.setVisibility(View.GONE);
        }
        // Business type 13 replaces the remark hint with company remark guidance.
        if (this.current_business_type.equals("13")) {
            et_remark.setHint("按企业要求填写开票备注，如用车时间，用车原因。");
        }

        // 接收页面传递的乘车人信息，并填充页面
        initPassenger();
    }


    /**
     * Handles the delayed message 101 posted when the tax field loses focus. For a company title,
     * a true result from Utils.taxNoVerify shows the taxno_tips text; personal titles are not
     * checked. The submit path applies the same test and stops on it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                if (invoiceOpenParam.title_type == 1) {
                    if (Utils.taxNoVerify(tv_tax_no.getText().toString())) {
                        showToast(getResources().getString(R.string.taxno_tips));
                    }
                }
                break;
        }
    }


    /**
     * One ButterKnife handler for all listed views. initLoad, defaultInvoiceTitle and the invoice
     * menu also reach it through performClick, so the changes to title_type, repeat_type and
     * visibility made here apply to those calls as well.
     */
    @OnClick({R.id.ll_add_people_information, R.id.iv_close, R.id.btn_submit,
            R.id.tv_example,
            R.id.tv_company, R.id.tv_personal,
            R.id.tv_type_update, R.id.tv_type_reset,
            R.id.tv_use_default_remark, R.id.iv_title_delete,
            R.id.iv_invoice_menu
    })
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_close://关闭
                ll_voicetips.setVisibility(View.GONE);
                break;

            // Marks update title as selected; with repeat_type 1 the submit path requires title,
            // tax number and paper fields as usual.
            case R.id.tv_type_update: // 更新抬头
                Drawable drawableLeft = getResources().getDrawable(
                        R.mipmap.chk_selected);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
                tv_type_update.setCompoundDrawables(drawableLeft, null, null, null);
                Drawable drawableLeft4 = getResources().getDrawable(
                        R.mipmap.icon_checkbox_bg_unselected);
                drawableLeft4.setBounds(0, 0, drawableLeft4.getMinimumWidth(),
                        drawableLeft4.getMinimumHeight());
                tv_type_reset.setCompoundDrawables(drawableLeft4, null, null, null);
                ll_tips_01.setVisibility(View.GONE);
                ll_tips_02.setVisibility(View.VISIBLE);
                ll_tips_03.setVisibility(View.GONE);
                repeat_type = 1;
                ll_content.setVisibility(View.VISIBLE);
                ll_order_layout.setVisibility(View.GONE);

                break;
            // Marks repeat title as selected; with repeat_type 2 the submit path skips the
            // required title, tax number, email, passenger and paper-field checks, and the reopen
            // path asks through MakeInvoiceTipsDialog.
            case R.id.tv_type_reset: // 重复抬头
                Drawable drawableLeft2 = getResources().getDrawable(
                        R.mipmap.chk_selected);
                drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(),
                        drawableLeft2.getMinimumHeight());
                tv_type_reset.setCompoundDrawables(drawableLeft2, null, null, null);
                Drawable drawableLeft3 = getResources().getDrawable(
                        R.mipmap.icon_checkbox_bg_unselected);
                drawableLeft3.setBounds(0, 0, drawableLeft3.getMinimumWidth(),
                        drawableLeft3.getMinimumHeight());
                tv_type_update.setCompoundDrawables(drawableLeft3, null, null, null);
                ll_tips_01.setVisibility(View.GONE);
                ll_tips_02.setVisibility(View.GONE);
                ll_tips_03.setVisibility(View.VISIBLE);
                repeat_type = 2;

                ll_content.setVisibility(View.GONE);
                ll_order_layout.setVisibility(View.VISIBLE);
                break;
            // Company title: shows the company fields, sets title_type 1 and hides ll_voicetips;
            // the tax number becomes required and checked.
            case R.id.tv_company:
                Drawable drawable = getResources().getDrawable(
                        R.mipmap.chk_selected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_company.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(
                        R.mipmap.icon_checkbox_bg_unselected);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawable2, null, null, null);
                ll_company.setVisibility(View.VISIBLE);
                invoiceOpenParam.title_type = 1;
                ll_voicetips.setVisibility(View.GONE);
                break;
            // Personal title: hides the company fields, sets title_type 2 and shows ll_voicetips,
            // which iv_close can hide again.
            case R.id.tv_personal:
                Drawable drawable3 = getResources().getDrawable(
                        R.mipmap.icon_checkbox_bg_unselected);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                tv_company.setCompoundDrawables(drawable3, null, null, null);
                Drawable drawable4 = getResources().getDrawable(
                        R.mipmap.chk_selected);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                        drawable4.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawable4, null, null, null);
                ll_company.setVisibility(View.GONE);
                invoiceOpenParam.title_type = 2;
                ll_voicetips.setVisibility(View.VISIBLE);
                break;
            // A record picked from the popup replays its title_type as a click, where values other
            // than 1 or 2 keep the current choice, then copies address, phone, account, title and
            // tax number. Setting the title starts a company lookup through the watcher.
            case R.id.iv_invoice_menu: // 关联发票信息
                InvoiceLookedUpPopupWindowDialog dialog = new InvoiceLookedUpPopupWindowDialog(this);
                dialog.setmInvoiceLookedUpPopupWindowDialogCallback(new InvoiceLookedUpPopupWindowDialog.InvoiceLookedUpPopupWindowDialogCallback() {
                    @Override
                    public void onClickItem(InvoiceInfoResult invoiceInfoResult) {

                        if (invoiceInfoResult.title_type == 1) {
                            tv_company.performClick();
                        } else if (invoiceInfoResult.title_type == 2){
                            tv_personal.performClick();
                        }

                        et_company_address.setText(invoiceInfoResult.company_address);
                        //填写收取公司电话
                        et_company_phone.setText(invoiceInfoResult.company_tel);
                        //填写收取账户信息
                        et_cons_bank_account.setText(invoiceInfoResult.cons_bank_account);
                        et_title.setText(invoiceInfoResult.title);
                        tv_tax_no.setText(invoiceInfoResult.tax_no);

                    }
                });
                dialog.show();
                break;
            case R.id.tv_use_default_remark: //备注信息

                // Flips add_default_remark between 0 and 1; at 1 the manual remark block is
                // hidden, yet et_remark's text is still copied into the request on submit.
                if (add_default_remark == 0) {
                    add_default_remark = 1;
                    Drawable drawable_default = getResources().getDrawable(
                            R.mipmap.chk_selected);
                    drawable_default.setBounds(0, 0, drawable_default
                            .getMinimumWidth(), drawable_default
                            .getMinimumHeight());
                    tv_use_default_remark.setCompoundDrawables(drawable_default, null,
                            null, null);
                    ll_remark_layout.setVisibility(View.GONE);
                } else {
                    add_default_remark = 0;
                    Drawable drawable_default = getResources().getDrawable(
                            R.mipmap.icon_checkbox_bg_unselected);
                    drawable_default.setBounds(0, 0, drawable_default
                            .getMinimumWidth(), drawable_default
                            .getMinimumHeight());
                    tv_use_default_remark.setCompoundDrawables(drawable_default, null,
                            null, null);
                    ll_remark_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_submit: // 提交申请

                // Validation runs in a fixed order and stops at the first failing rule with a
                // toast; only afterwards are field values copied and a confirmation dialog shown,
                // and nothing is sent until that dialog's submit button is pressed.
                boolean resetInvoice = getIntent().getBooleanExtra("resetInvoice", false);
                // 发票抬头和公司税号
                if (invoiceTypes.contains("1") || invoiceTypes.contains("3")) {
                    // Title and tax number are required only for a new request with repeat_type 1;
                    // reopening with an empty title passes this step.
                    if (!resetInvoice && "".equals(et_title.getText().toString().trim()) && repeat_type == 1) {
                        showToast("请输入发票抬头");
                        return;
                    }
                    if (!resetInvoice && invoiceOpenParam.title_type == 1 &&
                            "".equals(tv_tax_no.getText().toString().trim()) && repeat_type == 1) {
                        showToast("请输入公司税号");
                        return;
                    }
                    // This rule applies to every company title, reopen and repeat-title included:
                    // when Utils.taxNoVerify returns true the tip is shown and nothing is
                    // submitted.
                    if (invoiceOpenParam.title_type == 1) { // 公司抬头
                        if (Utils.taxNoVerify(tv_tax_no.getText().toString())) {
                            showToast(getResources().getString(R.string.taxno_tips));
                            return;
                        }
                    }

                    //邮箱验证
                    if (repeat_type != 2 && !resetInvoice && !invoiceTypes.contains("2")) { //抬头重复时不检验email

                        // Email is required only for a new request, not repeat title, whose type
                        // holds no 2; it must be non-empty and pass SystemToolUtils.isEmail.
                        String email = et_email.getText().toString().trim();

                        if ("".equals(email)) {
                            showToast("请输入邮箱地址");
                            return;
                        }
                        if (!SystemToolUtils.isEmail(email)) {
                            showToast("请输入正确的邮箱地址");
                            return;
                        }
                    }

                    // The email is stored untrimmed even when the check above was skipped.
                    invoiceOpenParam.email = et_email.getText().toString();


                    // 校验乘车人
                    if(repeat_type !=2 && invoiceTypes.contains("3") && ll_people_layout.getChildCount() <= 0 && !current_business_type.equals("9")) {
                        // A type holding 3, outside repeat title and business type 9, needs at
                        // least one passenger row.
                        showToast("请添加出行人");
                        return;
                    }
                }

                // 纸质


                if (invoiceTypes.contains("2")) {
                    // Paper fields are required only with repeat_type 1; with repeat title they
                    // may stay empty, and whatever was typed is still copied into the request.
                    if ("".equals(et_recipient.getText().toString().trim()) && repeat_type == 1) {
                        showToast("请输入姓名");
                        return;
                    }
                    if ("".equals(et_phone.getText().toString().trim()) && repeat_type == 1) {
                        showToast("请输入电话");
                        return;
                    }

                    if ("".equals(et_address.getText().toString().trim()) && repeat_type == 1) {
                        showToast("请输入详细地址");
                        return;
                    }

                    invoiceOpenParam.contact = et_recipient.getText().toString();
                    invoiceOpenParam.contact_phone = et_phone.getText().toString();
                    invoiceOpenParam.express_address = et_address.getText().toString();
                }


                // tax_no is written only for a company title with a non-empty number; otherwise
                // the request keeps its earlier value, such as one set by a prior submit or
                // carried in a 0x65 result.
                if (invoiceOpenParam.title_type == 1 &&
                        !("").equals(tv_tax_no.getText().toString().trim())) {
                    invoiceOpenParam.tax_no = tv_tax_no.getText().toString();
                }

                //填写收取公司地址
                invoiceOpenParam.company_address = et_company_address.getText().toString().trim();
                //填写收取公司电话
                invoiceOpenParam.company_phone = et_company_phone.getText().toString().trim();
                //填写收取账户信息
                invoiceOpenParam.cons_bank_account = et_cons_bank_account.getText().toString().trim();


                // Remark is trimmed, while the title below is sent untrimmed.
                invoiceOpenParam.remark = et_remark.getText().toString().trim();

                invoiceOpenParam.add_default_remark = add_default_remark;

                invoiceOpenParam.title = et_title.getText().toString();

                // 乘车人


                if (ll_passengersl.getVisibility() == View.VISIBLE && ll_people_layout.getChildCount() > 0) {
                    // Passengers are collected only while the section is visible and has rows, so
                    // business type 9 sends none unless an earlier submit set passenger_list. Each
                    // row gives name and id_num from its text views; tagged rows add id_type and
                    // id_card from their picker result.
                    List<PassengerModel> pl = new ArrayList<>();
                    for (int i = 0; i < ll_people_layout.getChildCount(); i++) {
                        PassengerModel passengerModel = new PassengerModel();
                        LinearLayout linearLayout = (LinearLayout) ll_people_layout.getChildAt(i);
                        if (linearLayout.getTag() != null) {
                            CustomerPassengerGetListResult tagResult = (CustomerPassengerGetListResult) linearLayout.getTag();
                            if (tagResult != null) {
                                passengerModel.id_type = tagResult.id_type;  // 乘车人bean
                                passengerModel.id_card = tagResult.id_card;
                            }
                        }
                        TextView tv_name = linearLayout.findViewById(R.id.tv_name);
                        passengerModel.name = tv_name.getText().toString();
                        TextView tv_idNum = linearLayout.findViewById(R.id.tv_idNum);
                        passengerModel.id_num = tv_idNum.getText().toString();
                        pl.add(passengerModel);
                    }
                    invoiceOpenParam.passenger_list = pl;
                }

                if (invoiceOpenParam == null) {
                    return;
                }

                // Reopen path: repeat title asks through MakeInvoiceTipsDialog, update title
                // through MakeInvoiceConfirmCityDialog with the filled request; both buttons call
                // httpGetOpenInvoice2. ll_email is hidden right after the dialog opens.
                if (getIntent().getBooleanExtra("resetInvoice", false)) { // 重新开具发票
                    if (repeat_type == 2) {
                        MakeInvoiceTipsDialog makeInvoiceTipsDialog = new MakeInvoiceTipsDialog(this);
                        makeInvoiceTipsDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpGetOpenInvoice2();
                            }
                        });
                        makeInvoiceTipsDialog.show();
                    } else { //提示框

                        MakeInvoiceConfirmCityDialog makeInvoiceConfirmCityDialog = new MakeInvoiceConfirmCityDialog(this, invoiceOpenParam, getIntent().getBooleanExtra("resetInvoice", false));
                        makeInvoiceConfirmCityDialog.setContent("确认要提交重新开票?");
                        makeInvoiceConfirmCityDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpGetOpenInvoice2();
                            }
                        });
                        makeInvoiceConfirmCityDialog.show();
                    }

                    ll_email.setVisibility(View.GONE);

                } else { //提示框
                    // New request: the confirmation dialog receives the filled request and its
                    // button calls httpGetOpenInvoice.
                    MakeInvoiceConfirmCityDialog makeInvoiceConfirmCityDialog = new MakeInvoiceConfirmCityDialog(this, invoiceOpenParam, getIntent().getBooleanExtra("resetInvoice", false));
                    makeInvoiceConfirmCityDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            httpGetOpenInvoice();
                        }
                    });

                    makeInvoiceConfirmCityDialog.show();
                }
                break;
            case R.id.tv_example: //示例

                // No sample picture means the link click does nothing.
                if (sample_picture == null || sample_picture == "") {
                    return;
                }
                // Opens the sample picture full screen under the title shown.
                toWebPageFullScreenActivityWithAnim("查看示例", sample_picture, 2);

                break;

            case R.id.ll_add_people_information: {
                // Already-picked passengers are the tags of current rows, so untagged rows from an
                // old invoice are left out. The picker allows up to 99 passengers, gets the
                // isCityAndTcuBus flag for business types 1 and 10, and answers in
                // onActivityResult under request 0x66.
                List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
                for (int i = 0; i < ll_people_layout.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) ll_people_layout.getChildAt(i);
                    if (linearLayout.getTag() != null) {
                        selectedPassenger.add((CustomerPassengerGetListResult) linearLayout.getTag());
                    }
                }
                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("maxSize", 99);// 最大乘车人数
                if(current_business_type.equals("1") || current_business_type.equals("10")){
                    intent.putExtra("isCityAndTcuBus", true);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 0x66);
            }
            break;
            case R.id.iv_title_delete:
                // 清空发票标题
                et_title.setText("");
                break;


            default:
                break;
        }
    }

    /**
     * 开具发票
     */
    private void httpGetOpenInvoice() {
        // Sends the request through InvoiceTask.getOpenInvoice behind a progress dialog that
        // onFinish dismisses. A server error shows its result_msg; a non-null reply opens
        // MakeInvoiceSuccessActivity with the business type.
        showProgressDialog();

        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).getOpenInvoice(invoiceOpenParam, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int action) {

            }

            @Override
            public void onFinish(int action) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int action) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int action) {
                if (null == response) {
                    return;
                }
                Intent intent = new Intent(CityRouteOpenInvoiceActivity.this, MakeInvoiceSuccessActivity.class);

                intent.putExtra("business_type", invoiceOpenParam.business_type);

                startActivityWithAnim(intent,
                        true);
            }
        });
    }

    /**
     * 开具发票2，是否重复抬头
     */
    private void httpGetOpenInvoice2() {
        showProgressDialog();

        // repeat_type is copied here at send time, so the request carries the option selected when
        // the dialog button was pressed.
        invoiceOpenParam.repeat_type = repeat_type;

        // Sends through InvoiceTask.invoiceRepeat; progress and error handling match
        // httpGetOpenInvoice.
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).invoiceRepeat(invoiceOpenParam, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int action) {

            }

            @Override
            public void onFinish(int action) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int action) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int action) {
                if (null == response) {
                    return;
                }

                // 关闭发票详情页
                AppManager.getAppManager().finishActivity(InvoiceDetailActivity.class);


                // The invoice detail screen is finished through AppManager first, so only the
                // success screen opens on top.
                Intent intent = new Intent(CityRouteOpenInvoiceActivity.this,
                        MakeInvoiceSuccessActivity.class);

                intent.putExtra("business_type", invoiceOpenParam.business_type);

                startActivityWithAnim(intent, true);
            }
        });
    }


    /**
     * Fills passenger rows from the passengerListJson extra. A parsed non-empty list replaces
     * every existing row, including ones from a reopened invoice; a missing or empty string, or an
     * empty list, leaves the rows as they are.
     */
    private void initPassenger() {
        String passengerListJson = getIntent().getStringExtra("passengerListJson");
        if (!TextUtils.isEmpty(passengerListJson)) {
            List<CustomerPassengerGetListResult> passengerList = JsonUtils.jsonToList(passengerListJson, CustomerPassengerGetListResult.class);
            if (passengerList != null && passengerList.size() > 0) {
                ll_people_layout.removeAllViews();
                for (CustomerPassengerGetListResult result: passengerList) {
                    if (result != null) {
                        // The row and the submit path read id_card, so the parsed id_num is copied
                        // into it first.
                        result.id_card = result.id_num;
                        final LinearLayout include_people_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_people_item, null);
                        // Tagging the row lets the picker see it as selected and lets submit read
                        // id_type and id_card.
                        include_people_layout.setTag(result);
                        TextView tv_name = (TextView) include_people_layout.findViewById(R.id.tv_name);
                        tv_name.setText(result.name);
                        TextView tv_idNum = (TextView) include_people_layout.findViewById(R.id.tv_idNum);
                        tv_idNum.setText(result.id_card);
                        ImageView iv_edit = (ImageView) include_people_layout.findViewById(R.id.iv_edit);
                        iv_edit.setVisibility(View.GONE);
                        // The edit icon is hidden; its listener opens InterAddContactActivity
                        // under request 0x67, whose reply onActivityResult applies to a row.
                        iv_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContactsInfoResult c = new ContactsInfoResult(result);

                                Intent intent = new Intent(CityRouteOpenInvoiceActivity.this, InterAddContactActivity.class);
                                intent.putExtra("index", ll_people_layout.getChildCount() - 1);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CONTACT", c);
                                intent.putExtras(bundle);
                                startActivityForResultWithAnim(intent, 0x67);
                            }
                        });
                        ImageView iv_delete = (ImageView) include_people_layout.findViewById(R.id.iv_delete);
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除行驶人
                                ll_people_layout.removeView(include_people_layout);
                            }
                        });
                        ll_people_layout.addView(include_people_layout);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0x65 replaces the whole request object, so every field set earlier on this
        // screen now comes from the returned object.
        if (requestCode == 0x65 && data != null) {
            invoiceOpenParam = (InvoiceOpenParam) data.getSerializableExtra("invoiceOpenParam");
        }

        if (requestCode == 0x67 && data != null) {
            // Request 0x67 names the row to update; -1, also the value when the extra is missing,
            // skips it. A tagged passenger is updated as well, with type defaulting to 1, so
            // submit reads the edited id_card.
            int currentIndex = data.getIntExtra("index", -1);
            if (currentIndex != -1) {
                final LinearLayout include_people_layout = (LinearLayout) ll_people_layout.getChildAt(currentIndex);
                TextView tv_name = (TextView) include_people_layout.findViewById(R.id.tv_name);
                tv_name.setText(data.getStringExtra("name"));
                TextView tv_idNum = (TextView) include_people_layout.findViewById(R.id.tv_idNum);
                tv_idNum.setText(data.getStringExtra("id_card"));

                if (include_people_layout.getTag() != null && include_people_layout.getTag() instanceof CustomerPassengerGetListResult) {
                    CustomerPassengerGetListResult tagPassenger = (CustomerPassengerGetListResult) include_people_layout.getTag();
                    tagPassenger.name = tv_name.getText().toString();
                    tagPassenger.id_card = tv_idNum.getText().toString();
                    tagPassenger.type = data.getIntExtra("type", 1);
                }
            }
        }

        // Request 0x66 rebuilds rows only when selectedMap is present, so a reply without it keeps
        // current rows. Rows follow the map's entrySet order and are tagged for later picker calls
        // and submit.
        if (requestCode == 0x66 && data != null && data.getSerializableExtra("selectedMap") != null) {
            ll_people_layout.removeAllViews();
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            if (selectedMap != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    final CustomerPassengerGetListResult customerPassengerGetListResult = entry.getValue();
                    final LinearLayout include_people_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_people_item, null);
                    include_people_layout.setTag(customerPassengerGetListResult);
                    TextView tv_name = (TextView) include_people_layout.findViewById(R.id.tv_name);
                    tv_name.setText(customerPassengerGetListResult.name);
                    TextView tv_idNum = (TextView) include_people_layout.findViewById(R.id.tv_idNum);
                    tv_idNum.setText(customerPassengerGetListResult.id_card);
                    ImageView iv_edit = (ImageView) include_people_layout.findViewById(R.id.iv_edit);
                    iv_edit.setVisibility(View.GONE);
                    iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactsInfoResult c = new ContactsInfoResult(customerPassengerGetListResult);

                            Intent intent = new Intent(CityRouteOpenInvoiceActivity.this, InterAddContactActivity.class);
                            intent.putExtra("index", ll_people_layout.getChildCount() - 1);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CONTACT", c);
                            intent.putExtras(bundle);
                            startActivityForResultWithAnim(intent, 0x67);
                        }
                    });
                    ImageView iv_delete = (ImageView) include_people_layout.findViewById(R.id.iv_delete);
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 删除行驶人
                            ll_people_layout.removeView(include_people_layout);
                        }
                    });
                    ll_people_layout.addView(include_people_layout);
                }
            }
        }
    }

    /**
     * Joins each row's shown id number with its position, for example rows showing X and Y give
     * 0_X,1_Y; no rows give an empty string.
     */
    private String getIdsStr() {
        String inviteCodeList = "";
        for (int i = 0; i < ll_people_layout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) ll_people_layout.getChildAt(i);
            TextView tv_idNum = (TextView) linearLayout.findViewById(R.id.tv_idNum);
            if (inviteCodeList == "") {
                inviteCodeList = i + "_" + tv_idNum.getText().toString();
            } else {
                inviteCodeList += "," + i + "_" + tv_idNum.getText().toString();
            }
        }
        return inviteCodeList;
    }


    /**
     * 发票信息关联查询
     */
    private void httpGetInvoiceCompanyInfo(String company_name) {

        // Only company_name is set on the shared query holder. No progress dialog is shown, and
        // each successful reply clears and refills the suggestions, so the last reply to arrive
        // decides the list.
        invoiceOpenParam2.company_name = company_name;
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).getInvoiceCompanyInfo(invoiceOpenParam2, new ResponseCallback<BaseResponse<InvoiceOpenParam>>() {
            @Override
            public void onStart(int action) {

            }

            @Override
            public void onFinish(int action) {

            }

            @Override
            public void onError(ResponseException e, int action) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InvoiceOpenParam> response, int action) {

                if (null == response) {
                    return;
                }

                // 设置内容

                companyList.clear();
                companyList.addAll(response.result);
                companyAutoCompleteAdapter.notifyDataSetChanged();
            }
        });
    }

    private void defaultInvoiceTitle() {
        // Fetches the default title for the logged-in user's user_sn and stops on a null response
        // or result.
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).defaultInvoiceTitle(GlobalData.getInstance().getLoginUserInfo().user_sn, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> response, int action) {
                if (null == response) {
                    return;
                }
                if (null == response.result) {
                    return;
                }

                InvoiceInfoResult invoiceInfoResult = response.getResult();
                if (invoiceInfoResult == null) {
                    return;
                }
                // 设置内容
                if (!invoiceTypes.equals("2")) {
                    // Skips for a pure paper type or when a title is already present, so reopen
                    // data or typed text is never overwritten.
                    if (!"".equals(et_title.getText().toString().trim())) { // 已填写抬头时不覆盖
                        return;
                    }
                    // Setting the title starts a company lookup through the watcher; the cursor
                    // then moves to the end.
                    et_title.setText(invoiceInfoResult.title);
                    tv_tax_no.setText(invoiceInfoResult.tax_no);
                    Editable text = et_title.getText();
                    et_title.setSelection(text.length());

                    // 设置公司和个人
                    if (1 == invoiceInfoResult.title_type) {
                        // The stored title_type is replayed as a click, 1 for company and 2 for
                        // personal; other values keep the current choice before the company fields
                        // are filled.
                        tv_company.performClick();
                    } else if (2 == invoiceInfoResult.title_type) {
                        tv_personal.performClick();
                    }
                    //设置公司地址
                    et_company_address.setText(invoiceInfoResult.company_address);
                    //填写收取公司电话
                    et_company_phone.setText(invoiceInfoResult.company_tel);
                    //填写收取账户信息
                    et_cons_bank_account.setText(invoiceInfoResult.cons_bank_account);
                }
            }
        });
    }
}
