/*
 * Shows the details of one invoice, fetched from the server by its id each time the screen
 * resumes. onResume reads invoice_id from the launching Intent and calls httpGetInvoiceInfo. Its
 * success callback stores the payload and passes it to initUIData, which fills the bound views,
 * sets their visibility and builds the passenger and order rows. initUIData runs a series of
 * blocks that set the same views in turn, so a later block overrides an earlier one for the same
 * view. onClick relies on the stored result (ir) and on pdfUrl to open the resend form, the
 * email-history screen or the PDF preview.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PassengerModel;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderInfoCreateResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.PdfPreviewActivity;

public class InvoiceDetailActivity extends DefaultActivity {

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /********************** 发票状态 *******************************/
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_invoice_status_tips)
    TextView tv_invoice_status_tips;

    /********************** 发送状态 *******************************/
    @BindView(R.id.btn_history)
    Button btn_history;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    /**
     * Read again from the launching Intent on every onResume. It is sent both to the invoice
     * request and to the email-history screen, and it is null if the Intent lacks the extra.
     */
    String invoice_id;

    /********************** 邮寄方式 *******************************/

    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.ll_express)
    LinearLayout ll_express;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_express_address)
    TextView tv_express_address;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title_2)
    TextView tv_title_2;
    @BindView(R.id.tv_tax_no)
    TextView tv_tax_no;

    @BindView(R.id.ll_identify)
    LinearLayout ll_identify;

    @BindView(R.id.ll_invoice_content_layout)
    LinearLayout ll_invoice_content_layout;
    @BindView(R.id.tv_invoice_content)
    TextView tv_invoice_content;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.tv_create_datetime)
    TextView tv_create_datetime;
    @BindView(R.id.tv_open_datetime)
    TextView tv_open_datetime;

    //快递公司
    @BindView(R.id.ll_express_company_layout)
    LinearLayout ll_express_company_layout;
    @BindView(R.id.tv_express_company)
    TextView tv_express_company;

    //单号
    @BindView(R.id.ll_express_no_layout)
    LinearLayout ll_express_no_layout;
    @BindView(R.id.tv_express_no)
    TextView tv_express_no;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.ll_ll_passenger_item)
    LinearLayout ll_ll_passenger_item;

    @BindView(R.id.tv_audit_cause)
    TextView tv_audit_cause;

    //订单列表
    @BindView(R.id.ll_city_order_layout)
    LinearLayout ll_city_order_layout;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    @BindView(R.id.tv_tips_city)
    TextView tv_tips_city;
    @BindView(R.id.tv_status_tips)
    TextView tv_status_tips;

    @BindView(R.id.tv_invoice_preview)
    TextView tv_invoice_preview;


    @BindView(R.id.ll_email_menu)
    LinearLayout ll_email_menu;

    /**
     * The last non-null invoice given to initUIData. onClick reads repeat_tips and invoice_status
     * from it and passes it to the resend form, so it stays null until the first successful load.
     */
    private InvoiceInfoResult ir;


    /**
     * Replaced only when a loaded invoice has a non-null invoice_pdf_path. The preview click does
     * nothing while this is empty.
     */
    private String pdfUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    /**
     * Setup that doesn't depend on the fetched invoice: the title, the underlined preview link and
     * the shared gradient on both bottom buttons. The repeat_status block in initUIData can later
     * replace btn_submit's background.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("发票详情");

        // The underline flag is added to the existing paint flag set.
        tv_invoice_preview.getPaint().setFlags(tv_invoice_preview.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线

        //按钮背景颜色
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_history.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The id is re-read and the invoice re-fetched on every resume, so returning from the
        // resend form or the history screen shows fresh data.
        invoice_id = getIntent().getStringExtra("invoice_id");
        //获取发票信息
        httpGetInvoiceInfo();

    }

    /**
     * Handles the three bound click targets. The submit and preview cases read the stored ir,
     * which is set only after a successful load.
     */
    @OnClick({R.id.btn_history, R.id.btn_submit, R.id.tv_invoice_preview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_history:
                Intent intent = new Intent(this, SendEmailInvoiceDetailActivity.class);
                intent.putExtra("invoice_id", invoice_id);
                // Falls back to "1" when no invoice has loaded yet; otherwise it forwards the
                // business_type of the last loaded result.
                intent.putExtra("business_type",invoiceInfoResult != null ?  "" + invoiceInfoResult.business_type : "1");
                startActivityWithAnim(intent, false);
                break;
            case R.id.btn_submit:
                //重新交发票
                if(ir.repeat_tips != null && !"".equals(ir.repeat_tips)){
                    showToast(ir.repeat_tips);
                }else{
                    Intent intentResend = new Intent(this, CityRouteOpenInvoiceActivity.class);
                    intentResend.putExtra("invoiceInfoResult", ir);
                    intentResend.putExtra("resetInvoice", true);
                    startActivityWithAnim(intentResend, false);
                }
                break;
            case R.id.tv_invoice_preview:
                // Both checks must pass: invoice_status must be "1" and a PDF path must have been
                // loaded. For example, status "0" with a stored path does nothing.
                if (!"1".equals(ir.invoice_status)) return;
                if (TextUtils.isEmpty(pdfUrl)) return;
                Intent intent2 = new Intent(this, PdfPreviewActivity.class);
                intent2.putExtra("title", "发票预览");
                intent2.putExtra("url", pdfUrl);
                startActivityWithAnim(intent2, false);
                break;
        }
    }

    /**
     * Maps the type code to the label used as a prefix in tv_status_tips. Only "1", "2" and "3"
     * get a label; any other value, null included, gives an empty string because equals on a
     * literal returns false for null.
     */
    private String getInvoiceTypeStr(InvoiceInfoResult result) {
        if ("1".equals(result.type)) {
            return "电子发票";
        } else if ("2".equals(result.type)) {
            return "纸质发票";
        } else if ("3".equals(result.type)) {
            return "全电发票";
        }

        return "";
    }

    /**
     * 更新界面
     */
    private void initUIData(InvoiceInfoResult ir) {
        // A null payload leaves the screen untouched, ll_root included, because ll_root is
        // switched on only at the end of this method.
        if (ir == null) {
            return;
        }

        // Stored before any view update so the click handlers see the invoice the screen shows.
        // The preview link is then hidden on every load, and only the invoice_status "1" branch
        // below shows it again.
        this.ir = ir;

        //设置预览不显示
        tv_invoice_preview.setVisibility(View.GONE);

        //开票人列表
        if(("13".equals(ir.business_type) || "1".equals(ir.business_type) || "10".equals(ir.business_type)
                || "2".equals(ir.business_type))
                && ir.passenger_list != null && ir.passenger_list.size() > 0){
            // Reached only for business_type 13, 1, 10 or 2 with a non-empty passenger_list. Old
            // rows are cleared first so a reload on resume doesn't append duplicates, and
            // ll_passenger_list is never hidden here.
            ll_ll_passenger_item.removeAllViews();

            for(PassengerModel model : ir.passenger_list){
                // Inflated with a null parent, so the row root's layout_ attributes are not
                // applied and addView gives the row the container's default layout params.
                View view =  LayoutInflater.from(InvoiceDetailActivity.this).inflate(R.layout.include_invoice_detail_passenger_list,null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(model.name);

                TextView tv_id = view.findViewById(R.id.tv_id);
                tv_id.setText(model.id_num);

                ll_ll_passenger_item.addView(view);
            }
            ll_passenger_list.setVisibility(View.VISIBLE);
        }

        //是否有审核意见，有则提示
        if(ir.audit_cause != null){
            // Only a null audit_cause is skipped; an empty string still shows the "原因：" prefix
            // with nothing after it.
            tv_audit_cause.setText("原因：" + ir.audit_cause);
            tv_audit_cause.setVisibility(View.VISIBLE);
        }

        //发票状态
        if ("0".equals(ir.invoice_status)) { //开票中
            // Each invoice_status branch sets the headline, icon and tips. Several of its
            // visibility settings are overridden further down: tv_open_datetime by the
            // open_datetime check, btn_history by the send_status check and btn_submit by the
            // repeat_status check.
            tv_status.setText("开票中...");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_open_invoice_status_ing);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            // The type label and the state are concatenated; for example, type "2" gives
            // "纸质发票开票中", while an unknown type leaves just "开票中".
            tv_status_tips.setText(getInvoiceTypeStr(ir) + "开票中");
            tv_open_datetime.setVisibility(View.GONE);

        } else if ("1".equals(ir.invoice_status)) { //已开票
            tv_status.setText("已开票");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_make_invoice_success);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            tv_status_tips.setText(getInvoiceTypeStr(ir) + "已开具");

            tv_open_datetime.setText(ir.open_datetime);
            tv_open_datetime.setVisibility(View.VISIBLE);
            tv_invoice_preview.setVisibility(View.VISIBLE);

            //重新申请开票
            btn_submit.setText("重新申请开票");
            btn_submit.setVisibility(View.VISIBLE);
        } else if ("2".equals(ir.invoice_status)) { //重开审核中
            tv_status.setText("重开审核中...");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_open_invoice_status_ing);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            tv_status_tips.setText(getInvoiceTypeStr(ir) + "重开审核中");
            // setText on a view that is then hidden still stores the text, so the later
            // open_datetime check only has to make the view visible.
            tv_open_datetime.setText(ir.open_datetime);
            tv_open_datetime.setVisibility(View.GONE);

            tv_invoice_preview.setVisibility(View.GONE);

            btn_submit.setVisibility(View.GONE);
            tv_invoice_status_tips.setVisibility(View.VISIBLE);

        } else if ("3".equals(ir.invoice_status)) { //重开审核不通过
            tv_status.setText("重开审核不通过");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_invoice_shbtz);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // Cleared here and set again below, so the final text is the type label followed by
            // "审核未通过".
            tv_status_tips.setText("");

            tv_open_datetime.setVisibility(View.GONE);
            tv_invoice_preview.setVisibility(View.GONE);

            tv_status_tips.setText(getInvoiceTypeStr(ir) + "审核未通过");

            btn_submit.setVisibility(View.GONE);

        } else if ("4".equals(ir.invoice_status)) {//待退票
            tv_status.setText("待退票");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_invoice_yqgb);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            tv_status_tips.setText(getInvoiceTypeStr(ir) + "待退票");
            tv_open_datetime.setText(ir.open_datetime);

            tv_open_datetime.setVisibility(View.GONE);
            tv_invoice_preview.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_invoice_status_tips.setVisibility(View.VISIBLE);
        } else if ("5".equals(ir.invoice_status)) {//退票失败
            tv_status.setText("退票失败");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_invoice_yqgb);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
            // The customer-service phone from SystemConfigManager is wrapped in a font tag with a
            // fixed colour, and Html.fromHtml turns the whole string into styled text rather than
            // showing the markup.
            tv_status_tips.setText(Html.fromHtml(getInvoiceTypeStr(ir) + "退票失败，请联系客服人员<font color='#FF56B3'>" + phone + "</font>处理"));

            tv_open_datetime.setText(ir.open_datetime);

            tv_open_datetime.setVisibility(View.GONE);
            tv_invoice_preview.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_invoice_status_tips.setVisibility(View.VISIBLE);
        } else {
            // Every status other than "0" to "5", including null and "9", lands here; "9" gets
            // further handling in the type and send_status blocks below.
            tv_status.setText("开票失败");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_invoice_yqgb);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            tv_status_tips.setText(getInvoiceTypeStr(ir) + "开票失败");

            //重新申请开票
            btn_submit.setText("重新申请开票");
            tv_open_datetime.setVisibility(View.GONE);

            btn_submit.setVisibility(View.VISIBLE);
            btn_history.setVisibility(View.GONE);
            ll_email_menu.setVisibility(View.VISIBLE);

            tv_invoice_preview.setVisibility(View.GONE);
        }

        // Runs after every status branch, so a non-null open_datetime is shown even for a status
        // whose branch hid the view, such as "0".
        if (ir.open_datetime != null) {
            tv_open_datetime.setText(ir.open_datetime);
            tv_open_datetime.setVisibility(View.VISIBLE);
        }


        //抬头类型
        if ("2".equals(ir.title_type)) {//企业
            // Only title_type "2" hides ll_identify, and nothing here shows it again. The
            // paper-invoice branch below also hides it.
            ll_identify.setVisibility(View.GONE);
        }

        //邮件，快递方式
        if ("1".equals(ir.type) || "3".equals(ir.type)) { //电子发票、全电发票
            // Type "1" or "3" shows the email address and hides the express contact block.
            ll_email.setVisibility(View.VISIBLE);
            ll_express.setVisibility(View.GONE);
            tv_email.setText(ir.email);


            // For status "1" the email menu opens and btn_history follows send_status; status "9"
            // forces the resubmit button and hides history. The send_status, invoice_pdf_path and
            // repeat_status checks below set both buttons again.
            if ("1".equals(ir.invoice_status)) {
                ll_email_menu.setVisibility(View.VISIBLE);
                if ("1".equals(ir.send_status)) {
                    btn_history.setVisibility(View.VISIBLE);
                } else {
                    btn_history.setVisibility(View.GONE);
                }

                //重新申请开票
                btn_submit.setText("重新申请开票");
                btn_submit.setVisibility(View.VISIBLE);

            } else if ("9".equals(ir.invoice_status)) {
                btn_submit.setText("重新申请开票");
                btn_submit.setVisibility(View.VISIBLE);
                btn_history.setVisibility(View.GONE);
                ll_email_menu.setVisibility(View.VISIBLE);
            }


        } else {//纸质发票
            // Any type other than "1" or "3", null included, is handled as paper. The express
            // contact fields are shown, and the title, identify, content, menu and preview
            // sections are hidden.
            ll_email.setVisibility(View.GONE);
            ll_express.setVisibility(View.VISIBLE);
            tv_contact.setText(ir.contact);
            tv_phone.setText(ir.contact_phone);
            tv_express_address.setText(ir.express_address);

            ll_title.setVisibility(View.GONE);
            ll_identify.setVisibility(View.GONE);
            ll_invoice_content_layout.setVisibility(View.GONE);
            ll_email_menu.setVisibility(View.GONE);
            tv_invoice_preview.setVisibility(View.GONE);
        }

        //抬头名字，税号
        tv_title_2.setText(ir.title);
        // tv_title_2 and tv_tax_no are filled for every type, even when the paper branch has
        // hidden ll_title.
        tv_tax_no.setText(ir.tax_no);

        //开票项目
        if (ir.invoice_content != null) {
            // A non-null invoice_content shows its section even after the paper branch hid it,
            // because this check runs later.
            tv_invoice_content.setText(ir.invoice_content);
            ll_invoice_content_layout.setVisibility(View.VISIBLE);
        }


        //开票金额
        tv_amount.setText("￥" + ir.amount);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // would stop the rest of this method.
        tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        //申请时间
        tv_create_datetime.setText(ir.create_datetime);

        //提示信息
        tv_tips.setText(ir.tips);

        //是否可以显示邮件记录
        if ("1".equals(ir.send_status)) {
            // This check sets btn_history last. send_status "1" shows it and any other value hides
            // it, and status "9" then hides it regardless.
            btn_history.setVisibility(View.VISIBLE);
        } else {
            btn_history.setVisibility(View.GONE);
        }

        if ("9".equals(ir.invoice_status)) {
            btn_history.setVisibility(View.GONE);
        }

        //发票
        if (ir.invoice_pdf_path != null) {
            // This visibility is provisional: it feeds the ll_email_menu check below, and the
            // repeat_status block then overwrites it. pdfUrl is replaced only when a path is
            // present.
            btn_submit.setVisibility(View.VISIBLE);
            pdfUrl = ir.invoice_pdf_path;
        } else {
            btn_submit.setVisibility(View.GONE);
        }


        //如果邮件记录和预览都不显示，那么就底部菜单不显示
        if ((!"1".equals(ir.send_status) && ir.invoice_pdf_path == null)
                || ((btn_history.getVisibility() == View.GONE) && (btn_submit.getVisibility() == View.GONE))) {
            // The menu is hidden when there is neither a send record nor a PDF, or when both
            // buttons are currently gone. For example, with send_status "1", no PDF and
            // btn_history visible, both parts are false and the menu keeps its earlier state.
            ll_email_menu.setVisibility(View.GONE);
        }

        //城际
        if ("1".equals(ir.business_type)
                || "10".equals(ir.business_type)
                || "13".equals(ir.business_type)) {
            // For business_type 1, 10 or 13 the general tips and divider are hidden, and ir.tips
            // goes to tv_tips_city above the order list instead.
            tv_tips.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_tips_city.setText(ir.tips);
            if (ir.order_list != null && ir.order_list.size() > 0) {
                // Cleared before rebuilding so repeated loads on resume don't stack rows.
                ll_order_item.removeAllViews();

                for (int i = 0; i < ir.order_list.size(); i++) {
                    final OrderInfoCreateResult result = ir.order_list.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.include_invoice_city_order_detail, null);
                    //订单号
                    TextView tv_order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
                    tv_order_sn.setText("订单编号 " + result.sn);
                    //日期
                    TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                    tv_date.setText(result.send_time);
                    //起始城市 + 到达城市
                    TextView tv_start_area_name = (TextView) view.findViewById(R.id.tv_start_area_name);
                    // Each end joins the area name and the address with "/". For example, "A" and
                    // "B" give "A/B", a null or empty area name gives just "B", and a null address
                    // leaves the area name alone.
                    String start = "";
                    if (result.start_area_name != null) {
                        start = result.start_area_name;
                    }

                    if (result.get_on_address != null) {
                        if (!TextUtils.isEmpty(start)) {
                            start = start + "/" + result.get_on_address;
                        } else {
                            start = result.get_on_address;
                        }
                    }

                    String end = "";
                    if (result.end_area_name != null) {
                        end = result.end_area_name;
                    }
                    if (result.get_down_address != null) {
                        if (!TextUtils.isEmpty(end)) {
                            end = end + "/" + result.get_down_address;
                        } else {
                            end = result.get_down_address;
                        }
                    }


                    tv_start_area_name.setText(start);

                    TextView tv_arrive_area_name = (TextView) view.findViewById(R.id.tv_arrive_area_name);
                    tv_arrive_area_name.setText(end);
                    //金额
                    TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
                    // This local tv_amount is the row's own amount view and shadows the activity
                    // field of the same name inside the loop.
                    tv_amount.setText("￥" + result.amount);
                    tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

                    //线
                    View view_line_1 = view.findViewById(R.id.line);
                    // The divider is hidden on the last row only: with 3 orders, i = 2 hides it
                    // while i = 0 and i = 1 show it.
                    if ((ir.order_list.size() - 1) == i) {
                        view_line_1.setVisibility(View.GONE);
                    } else {
                        view_line_1.setVisibility(View.VISIBLE);
                    }

                    //订单来源
                    TextView tv_source = (TextView) view.findViewById(R.id.tv_source);
                    // Only source 1 and 2 get a tag; any other value hides it.
                    if (result.source == 1) {
                        tv_source.setText("司机代下");
                        tv_source.setVisibility(View.VISIBLE);
                    } else if (result.source == 2) {
                        tv_source.setText("电召");
                        tv_source.setVisibility(View.VISIBLE);
                    } else {
                        tv_source.setVisibility(View.GONE);
                    }


                    ll_order_item.addView(view);
                }
            }

            //显示订单列表
            ll_city_order_layout.setVisibility(View.VISIBLE);
        } else if ("9".equals(ir.business_type)) {//长途货运

            // business_type 9 uses a different row layout, whose month header and selection icon
            // are hidden so each row shows only the order data.
            tv_tips.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_tips_city.setText(ir.tips);
            if (ir.order_list != null && ir.order_list.size() > 0) {
                ll_order_item.removeAllViews();

                for (int i = 0; i < ir.order_list.size(); i++) {
                    final OrderInfoCreateResult result = ir.order_list.get(i);
                    View view = LayoutInflater.from(InvoiceDetailActivity.this).inflate(R.layout.include_cjss_invoice_order_item, null);

                    //隐藏月份栏和选择框
                    RelativeLayout rl_month = (RelativeLayout) view.findViewById(R.id.rl_month);
                    rl_month.setVisibility(View.GONE);
                    ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
                    iv_selected.setVisibility(View.GONE);

                    //日期
                    TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                    tv_date.setText("下单时间：" + result.order_time);

                    //金额
                    TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
                    tv_amount.setText("￥" + result.amount);
                    tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

                    //出发地区
                    TextView tv_collection_area_name = (TextView) view.findViewById(R.id.tv_collection_area_name);
                    tv_collection_area_name.setText(result.start_area_name);

                    //发送人
                    TextView tv_sender = (TextView) view.findViewById(R.id.tv_sender);
                    tv_sender.setText(result.sender);

                    TextView tv_receive_area_name = (TextView) view.findViewById(R.id.tv_receive_area_name);
                    tv_receive_area_name.setText(result.end_area_name);

                    //接收人
                    TextView tv_receiver = (TextView) view.findViewById(R.id.tv_receiver);
                    tv_receiver.setText(result.receiver);

                    TextView tv_order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
                    tv_order_sn.setText("订单编号：" + result.sn);

                    //线
                    View view_line_1 = view.findViewById(R.id.line);
                    // Same rule as above: the divider is hidden on the last row only.
                    if ((ir.order_list.size() - 1) == i) {
                        view_line_1.setVisibility(View.GONE);
                    } else {
                        view_line_1.setVisibility(View.VISIBLE);
                    }

                    ll_order_item.addView(view);
                }
            }
        } else {
            // 隐藏订单列表
            view_line.setVisibility(View.VISIBLE);
            // All other business types show the general tips and the divider and hide the order
            // section.
            tv_tips.setVisibility(View.VISIBLE);
            ll_city_order_layout.setVisibility(View.GONE);
        }

        //发票失败重开
        if (ir.repeat_status == 1) {  //重开发票
            // repeat_status 1 turns btn_submit into a resubmit button with the rounded_canel_bg
            // background and black text. It also forces the bottom menu visible even if the check
            // above hid it, and any other value hides btn_submit. Nothing here restores the
            // gradient from initLoad, so the replaced background stays on later loads of this
            // activity instance.
            btn_submit.setText("重开发票");
            btn_submit.setBackgroundResource(R.drawable.rounded_canel_bg);
            btn_submit.setTextColor(Color.parseColor("#000000"));
            btn_submit.setVisibility(View.VISIBLE);
            ll_email_menu.setVisibility(View.VISIBLE);
        } else {
            btn_submit.setVisibility(View.GONE);
        }


        // The root is switched on only here, after every field has been set.
        ll_root.setVisibility(View.VISIBLE);

    }

    /**
     * Assigned in the success callback before initUIData runs, and read by the history click. A
     * response with no payload sets it to null, while ir keeps the earlier invoice.
     */
    InvoiceInfoResult invoiceInfoResult = null;

    /**
     * 获取发票信息
     */
    private void httpGetInvoiceInfo() {
        // The task is created with the simple name of InterCityCarInvoiceActivity. business_type
        // passes straight through from the launching Intent and is null if that extra is absent.
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        invoiceTask.getInvoiceInfo(invoice_id, this.getIntent().getStringExtra("business_type"), new ResponseCallback<BaseResponse<InvoiceInfoResult>>() {

            @Override
            public void onError(ResponseException error, int code) {
                // A failure only shows the server message; the screen keeps whatever the last
                // successful load set.
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> result, int code) {
                // A null response is ignored. A response with a null payload still overwrites
                // invoiceInfoResult, and initUIData then returns early.
                if (null != result) {
                    invoiceInfoResult = result.getResult();
                    initUIData(invoiceInfoResult);
                }
            }

            // The start and finish hooks are empty, so this request drives no loading indicator.
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

}
