/*
 * Collects bank, account, business address, business phone and explain values and passes them to a
 * ConfirmListener supplied by the caller when submit is tapped.
 * InterCityInvoiceOptionsDialog_ViewBinding binds the fields; the close icon only dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class InterCityInvoiceOptionsDialog extends DefaultDialog {

    @BindView(R.id.et_dialog_intercitycar_invoice_options_bank)
    EditText mBankEt;

    @BindView(R.id.et_dialog_intercitycar_invoice_options_account)
    EditText mAccountEt;

    @BindView(R.id.et_dialog_intercitycar_invoice_options_business_address)
    EditText mAddressEt;

    @BindView(R.id.et_dialog_intercitycar_invoice_options_business_phone)
    EditText mPhoneEt;

    @BindView(R.id.et_dialog_intercitycar_invoice_options_explain)
    EditText mExplainEt;

    /**
     * While null, submit only dismisses and no field is read.
     */
    private ConfirmListener mConfirmListener;

    public InterCityInvoiceOptionsDialog(Context context) {
        super(context);
    }

    public InterCityInvoiceOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InterCityInvoiceOptionsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_intercitycar_invoice_options;
    }

    @OnClick({R.id.cv_dialog_intercitycar_invoice_options_close, R.id.btn_dialog_intercitycar_invoice_options_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_dialog_intercitycar_invoice_options_close:
                this.dismiss();
                break;
            // The dialog is dismissed first, and the text is then read from the same EditText
            // objects. Each value is trimmed, so blank input arrives as an empty string.
            case R.id.btn_dialog_intercitycar_invoice_options_submit:
                this.dismiss();
                if (this.mConfirmListener != null) {
                    String bank = this.mBankEt.getText().toString().trim();
                    String account = this.mAccountEt.getText().toString().trim();
                    String address = this.mAddressEt.getText().toString().trim();
                    String phone = this.mPhoneEt.getText().toString().trim();
                    String explain = this.mExplainEt.getText().toString().trim();
                    this.mConfirmListener.confirm(bank, account, address, phone, explain);
                }
                break;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.mConfirmListener = listener;
    }

    /**
     * Receives the five trimmed values in the order bank, account, address, phone, explain.
     */
    public interface ConfirmListener {
        void confirm(String bank, String account, String address, String phone, String explain);
    }
}
