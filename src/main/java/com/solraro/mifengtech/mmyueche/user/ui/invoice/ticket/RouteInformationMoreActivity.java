/*
 * Lets the user edit optional invoice details: company address, phone, bank account and a remark.
 * The screen is prefilled from an InvoiceOpenParam intent extra. Submit stays enabled while any
 * field has text, and the text watcher registered on all four fields recomputes this. On submit,
 * the trimmed values are written back into the received object, which is returned as a RESULT_OK
 * extra under the same key.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class RouteInformationMoreActivity extends DefaultActivity implements TextWatcher {

    @BindView(R.id.et_company_address)
    EditText et_company_address;
    @BindView(R.id.et_company_phone)
    EditText et_company_phone;
    @BindView(R.id.et_cons_bank_account)
    EditText et_cons_bank_account;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;

    /**
     * The object deserialized from the incoming intent; it is edited in place and sent back as the
     * result.
     */
    private InvoiceOpenParam invoiceOpenParam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_information_more;
    }

    @Override
    public void initLoad() {
        showNavTitle("天府行电子发票");
        invoiceOpenParam = (InvoiceOpenParam) getIntent().getSerializableExtra("invoiceOpenParam");
        if (invoiceOpenParam != null) {
            et_company_address.setText(invoiceOpenParam.company_address);
            et_company_phone.setText(invoiceOpenParam.company_tel);
            et_cons_bank_account.setText(invoiceOpenParam.cons_bank_account);
            et_remark.setText(invoiceOpenParam.remark);
            // The fields are filled before the text watchers are attached, so setText does not
            // fire afterTextChanged. This line sets the initial button state, which is disabled
            // only when all four values are null, and tv_count keeps its layout text until the
            // first edit.
            if (invoiceOpenParam.company_address == null && invoiceOpenParam.company_tel == null && invoiceOpenParam.cons_bank_account == null && invoiceOpenParam.remark == null) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
            // Business type "1" and "2" each select a header image; any other value keeps the
            // image from the layout.
            if (invoiceOpenParam.business_type != null && invoiceOpenParam.business_type.equals("1")) {
                iv_header_bg.setImageResource(R.mipmap.new_icon_intercity_home_bg);
            } else if ("2".equals(invoiceOpenParam.business_type)) {
                iv_header_bg.setImageResource(R.mipmap.new_icon_ticket_home_bg);
            }
        }
        // The same watcher is registered on all four fields, so a change to any of them
        // re-evaluates the whole form.
        et_company_address.addTextChangedListener(this);
        et_company_phone.addTextChangedListener(this);
        et_cons_bank_account.addTextChangedListener(this);
        et_remark.addTextChangedListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all four fields instead of using s, because the button state depends on every
        // field, not only the one that changed.
        String companyAddress = et_company_address.getText().toString();
        String companyPhone = et_company_phone.getText().toString();
        String bankAccount = et_cons_bank_account.getText().toString();
        String remark = et_remark.getText().toString();
        // Shows the remark length against 50; for example, a 12-character remark displays "12/50".
        // This counter only displays the length and does not enforce it.
        tv_count.setText(remark.length() + "/50");
        // Text made only of spaces counts as content here, even though onClick later trims it
        // away.
        if (companyAddress.length() <= 0 && companyPhone.length() <= 0 && bankAccount.length() <= 0 && remark.length() <= 0) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Values are trimmed before storing, so leading and trailing spaces never reach
                // the returned object.
                invoiceOpenParam.company_address = et_company_address.getText().toString().trim();
                invoiceOpenParam.company_tel = et_company_phone.getText().toString().trim();
                invoiceOpenParam.cons_bank_account = et_cons_bank_account.getText().toString().trim();
                invoiceOpenParam.remark = et_remark.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("invoiceOpenParam", invoiceOpenParam);
                // The result must be set before the activity finishes, so the caller's result
                // handler receives the edited object.
                setResult(RESULT_OK, intent);
                finishActivity();
                break;
        }
    }

}
