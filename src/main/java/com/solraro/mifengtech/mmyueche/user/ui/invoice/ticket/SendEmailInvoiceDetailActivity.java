/*
 * Screen that resends an issued invoice to an email address typed by the user. It reads
 * "invoice_id" and "business_type" from the launch intent; business_type "9" changes the tip to
 * say the resend includes PDF, XML and OFD invoices plus order info. Submit checks the trimmed
 * address, then calls InvoiceTask.getSendEmail while a progress dialog is shown. An error shows
 * the server message as a toast; success opens a dialog whose button closes the screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

/**
 * 重发至邮箱
 */
public class SendEmailInvoiceDetailActivity extends DefaultActivity {

    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    public void initLoad() {
        showNavTitleDefault("重发至邮箱");
        // The button background comes from the shared GlobalData drawable.
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Putting the constant first means a missing extra gives false instead of a
        // NullPointerException.
        if ("9".equals(getIntent().getStringExtra("business_type"))) {
            tv_tips.setText("重发发票包含电子发票（PDF、XML、OFD）与订单信息");
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String email = et_email.getText().toString().trim();
                // Both the empty check and the format check show the same invalid-email toast and
                // return before any request is sent.
                if ("".equals(email)) {
                    showToast("请输入合法的邮箱");
                    return;
                }
                if (!SystemToolUtils.isEmail(email)) {
                    showToast("请输入合法的邮箱");
                    return;
                }
                // The extras are read again from the intent here, and null values are passed on
                // unchanged.
                httpGetSendEmail(getIntent().getStringExtra("invoice_id"), getIntent().getStringExtra("business_type"), email);
                break;
        }
    }

    /**
     * 重新发送邮箱
     */
    private void httpGetSendEmail(String invoice_id, String business_type, String email) {
        // Only onFinish dismisses this dialog, so its dismissal depends on the task calling
        // onFinish after both success and error.
        showProgressDialog();
        // The task is tagged with InterCityCarInvoiceActivity's simple name, not this class's.
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).getSendEmail(invoice_id, business_type, email,
                new ResponseCallback<BaseResponse<InvoiceInfoResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        // The screen stays open after an error, so the user can edit the address
                        // and submit again.
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InvoiceInfoResult> response, int requestCode) {
                        // The response body is not read; reaching onSuccess alone triggers the
                        // dialog.
                        showSuccessDialog();
                    }
                });
    }

    private void showSuccessDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent("提交成功，发票将会发送至您的邮箱，请及时查收。");
        confirmDialog.setBtnText("", "关闭");
        confirmDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when the user taps the dialog's close button, not when
                // the request ends.
                finishActivity();
            }
        });
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_eamail_invoice_detail;
    }
}
