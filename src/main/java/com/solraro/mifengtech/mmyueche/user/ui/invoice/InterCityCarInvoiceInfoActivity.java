/*
 * Shows the details of one inter-city car invoice whose id arrives in the launching Intent.
 * initLoad reads the id and calls requestDataFromService, which fetches the invoice through
 * InvoiceTask. A non-null result goes to showData; a failed call or an empty result goes to retry,
 * which shows a refresh view whose click repeats the request. showData stores the result in
 * mCurrentBean, fills the text views, and shows or hides rows by invoice status and delivery type.
 * The resend button's onClick reads mCurrentBean, so it relies on showData having run first, and a
 * successful resend reloads the details.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class InterCityCarInvoiceInfoActivity extends DefaultActivity {

    /**
     * Extra key shared by jump2Me, which writes the id, and initLoad, which reads it back; both
     * must use this same key for the id to arrive.
     */
    private static final String INVOICE_ID_KEY = "invoice.id.key";

    /**
     * Read once in initLoad and sent by both the detail request and the resend-email request.
     */
    private String mInvoiceId;

    //无数据/刷新提示视图
    @BindView(R.id.crv_intercitrcar_invoice_info_no_data)
    CommonRemindView mCommonRemindView;
    @BindView(R.id.tv_intercitrcar_invoice_info_status)
    TextView mStatusTv;
    @BindView(R.id.tv_intercitycar_invoice_info_status_explain)
    TextView mStatusExplainTv;
    @BindView(R.id.tv_intercitycar_invoice_info_date)
    TextView mDateTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_email_root)
    LinearLayout mEmailRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_email)
    TextView mEmailTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_consignee_root)
    LinearLayout mConsigneeRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_consignee)
    TextView mConsigneeTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_consignee_phone_root)
    LinearLayout mConsigneePhoneRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_consignee_phone)
    TextView mConsigneePhoneTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_address_root)
    LinearLayout mAddressRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_address)
    TextView mAddressTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_express_root)
    LinearLayout mExpressRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_express)
    TextView mExpressTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_number_root)
    LinearLayout mNumberRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_number)
    TextView mNumberTv;
    @BindView(R.id.tv_intercitrcar_invoice_info_title)
    TextView mTitleTv;
    @BindView(R.id.layout_intercitrcar_invoice_info_tax_num_root)
    LinearLayout TaxMumRootLayout;
    @BindView(R.id.tv_intercitrcar_invoice_info_tax_num)
    TextView mTaxNum;
    @BindView(R.id.tv_intercitrcar_invoice_info_tax_content)
    TextView mTaxContentTv;
    @BindView(R.id.tv_intercitrcar_invoice_info_amount)
    TextView mAmountTv;
    @BindView(R.id.tv_intercitrcar_invoice_info_create_time)
    TextView mCreateTimeTv;
    @BindView(R.id.tv_intercitrcar_invoice_info_count)
    TextView mCountTv;
    @BindView(R.id.tv_intercitrcar_invoice_info_resend)
    Button mResendBtn;

    /**
     * Last invoice passed to showData; onClick reads its email_status to choose between a resend
     * request and the already-sent dialog.
     */
    private InterCityCarInvoiceInfoResult mCurrentBean;

    /**
     * Only builds the Intent carrying the invoice id under INVOICE_ID_KEY; the caller still has to
     * start the activity with it.
     */
    public static Intent jump2Me(Activity activity, String invoiceId) {
        Intent intent = new Intent(activity, InterCityCarInvoiceInfoActivity.class);
        intent.putExtra(INVOICE_ID_KEY, invoiceId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_invoice_info;
    }

    @OnClick({R.id.tv_intercitrcar_invoice_info_resend})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_intercitrcar_invoice_info_resend) {
            // Only an email_status equal to EMAIL_STATUS_NO_SENDED sends a request; every other
            // value shows the notice dialog and makes no network call.
            if (InterCityCarInvoiceInfoResult.EMAIL_STATUS_NO_SENDED == mCurrentBean.email_status) {//未发送
                resend();
            } else {//已发送
                //提示弹框
                ContentDialog contentDialog = new ContentDialog(getActivity());
                contentDialog.setButtonVisibility(View.GONE);
                contentDialog.showDialog("邮件已发送，不能重复发送！", "我知道了");
            }
        }
    }

    /**
     * Asks the server to email the invoice for mInvoiceId again. A progress dialog covers the
     * request, and a failure shows the server's result message as a toast. On success the details
     * are fetched again, so mCurrentBean and the button logic pick up the new email_status.
     */
    private void resend() {
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).interCityCarInvoiceSendEmail(mInvoiceId, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int index) {
                InterCityCarInvoiceInfoActivity.this.showProgressDialog();
            }

            @Override
            public void onFinish(int index) {
                InterCityCarInvoiceInfoActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int index) {
                InterCityCarInvoiceInfoActivity.this.showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<String> data, int index) {
                InterCityCarInvoiceInfoActivity.this.showToast("邮件已重新发送");
                requestDataFromService();
            }
        });
    }

    @Override
    public void initLoad() {
        // The id must be read before requestDataFromService runs, because the request sends
        // mInvoiceId.
        showNavTitleDefault(getString(R.string.invoice_info_text));
        mInvoiceId = getIntent().getStringExtra(INVOICE_ID_KEY);
        requestDataFromService();
    }

    /**
     * Fetches the invoice detail for mInvoiceId, passing the fixed argument "1", with a progress
     * dialog shown between onStart and onFinish.
     */
    private void requestDataFromService() {
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).getInterCityCarInvoiceInfo(mInvoiceId, "1",new ResponseCallback<BaseResponse<InterCityCarInvoiceInfoResult>>() {
            @Override
            public void onStart(int index) {
                InterCityCarInvoiceInfoActivity.this.showProgressDialog();
            }

            @Override
            public void onFinish(int index) {
                InterCityCarInvoiceInfoActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int index) {
                // A network or server failure does not show a toast here; it goes straight to the
                // refresh view so the user can try again.
                InterCityCarInvoiceInfoActivity.this.retry();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceInfoResult> data, int index) {
                // Both a null response and a response whose result is null are treated like an
                // error and lead to retry.
                if (data != null && data.getResult() != null) {
                    InterCityCarInvoiceInfoResult bean = data.getResult();
                    showData(bean);
                } else {
                    retry();
                }
            }
        });
    }

    /**
     * Each tap on the refresh view starts a new requestDataFromService with the same mInvoiceId.
     */
    private void retry() {
        mCommonRemindView.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataFromService();
            }
        });
    }

    private void showData(InterCityCarInvoiceInfoResult result) {
        mCurrentBean = result;
        // Hides the refresh view that an earlier failed load may have left showing, so the loaded
        // details are visible.
        if (mCommonRemindView.isShown()) {
            mCommonRemindView.setVisibility(View.GONE);
        }

        mStatusTv.setText(result.getStatusText());//状态
        mStatusExplainTv.setText(result.getInvoiceTypeText() + result.getStatusText());//状态说明
        // Prefers open_time; when it is null or empty (TextUtils.isEmpty covers both), apply_time
        // is shown instead.
        mDateTv.setText(TextUtils.isEmpty(result.open_time) ? result.apply_time : result.open_time);//日期
        mEmailTv.setText(result.email);//收件邮箱
        mConsigneeTv.setText(result.contacts);//收件人
        mConsigneePhoneTv.setText(result.contacts_phone);//收件人电话
        mAddressTv.setText(result.address);//收件地址
        mExpressTv.setText(result.express_company);//快递公司
        mNumberTv.setText(result.express_order);//快递运单号
        mTitleTv.setText(result.title);//抬头
        mTaxNum.setText(result.tax_num);//税号
        mTaxContentTv.setText(result.content);//发票内容
        // The amount is formatted through the money_symbol_placeholder string resource, and its
        // color comes from GlobalData through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        mAmountTv.setText(String.format(getString(R.string.money_symbol_placeholder), result.amount));//发票金额
        mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mCreateTimeTv.setText(result.apply_time);// 申请时间
        // For example, a travel_num of 3 yields "1张发票含3个行程".
        mCountTv.setText("1张发票含"+result.travel_num+"个行程");
        // Only title_type 1 hides the tax-number row; any other value leaves that row as it was.
        if (result.title_type == 1){
            TaxMumRootLayout.setVisibility(View.GONE);
        }

        // Status 2 with open_invoice_type 1 shows the resend button and hides the consignee,
        // phone, address, express and number rows. Status 2 with any other type hides the email
        // row and the button and shows the express and number rows. Any other status hides the
        // button and the express and number rows, then hides either the postal rows (type 1) or
        // the email row.
        if (result.status == 2) {//已开票
            if (result.open_invoice_type == 1) {//邮件
                //重新发送邮件按钮
                mResendBtn.setVisibility(View.VISIBLE);
                mConsigneeRootLayout.setVisibility(View.GONE);
                mConsigneePhoneRootLayout.setVisibility(View.GONE);
                mAddressRootLayout.setVisibility(View.GONE);
                mExpressRootLayout.setVisibility(View.GONE);
                mNumberRootLayout.setVisibility(View.GONE);
            } else {//快递
                mEmailRootLayout.setVisibility(View.GONE);
                //重新发送邮件按钮
                mResendBtn.setVisibility(View.GONE);
                mExpressRootLayout.setVisibility(View.VISIBLE);
                mNumberRootLayout.setVisibility(View.VISIBLE);
            }
        } else {//未开票
            mResendBtn.setVisibility(View.GONE);
            if (result.open_invoice_type == 1) {//邮件
                mConsigneeRootLayout.setVisibility(View.GONE);
                mConsigneePhoneRootLayout.setVisibility(View.GONE);
                mAddressRootLayout.setVisibility(View.GONE);
            } else {//快递
                mEmailRootLayout.setVisibility(View.GONE);
            }
            mExpressRootLayout.setVisibility(View.GONE);
            mNumberRootLayout.setVisibility(View.GONE);
        }
    }
}
