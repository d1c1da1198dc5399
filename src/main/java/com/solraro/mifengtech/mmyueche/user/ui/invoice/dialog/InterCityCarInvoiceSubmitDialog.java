/*
 * Shows a confirmation dialog with the invoice details the user entered, before they are
 * submitted. setData uses three flags to choose which sections appear. It writes the title, tax
 * number, recipient, phone, address and email into text views bound by
 * InterCityCarInvoiceSubmitDialog_ViewBinding, so it must be called after binding. The action
 * button dismisses and forwards its click to the listener from setSubmitListenerForBtn; the close
 * icon only dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class InterCityCarInvoiceSubmitDialog extends DefaultDialog {

    @BindView(R.id.tv_dialog_intercitycar_invoice_explain)
    TextView mExplainTv;

    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_title)
    TextView mTitleTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_tax_num)
    TextView mTaxNumTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_receive)
    TextView mReceiveTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_phone)
    TextView mPhoneTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_address)
    TextView mAddressTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_submit_email)
    TextView mEmailTv;

    @BindView(R.id.layout_dialog_intercitycar_invoice_submit_main_root)
    LinearLayout mMainRootLayout;

    @BindView(R.id.layout_dialog_intercitycar_invoice_submit_email_root)
    LinearLayout mEmailRootLayout;

    @BindView(R.id.layout_dialog_intercitycar_invoice_submit_tax_root)
    LinearLayout mTaxRootLayout;

    private View.OnClickListener mSubmitListener;

    public InterCityCarInvoiceSubmitDialog(Context context) {
        super(context);
    }

    public InterCityCarInvoiceSubmitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InterCityCarInvoiceSubmitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_intercitycar_invoice_submit;
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener sees an already dismissed
     * dialog.
     */
    @OnClick({R.id.btn_dialog_intercitycar_invoice_submit_action, R.id.cv_dialog_intercitycar_invoice_submit_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_dialog_intercitycar_invoice_submit_close:
                this.dismiss();
                break;
            case R.id.btn_dialog_intercitycar_invoice_submit_action:
                this.dismiss();
                if (this.mSubmitListener != null) {
                    this.mSubmitListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Main only hides the email section, and email only hides the main section. Both true or both
     * false leaves the two sections as they are. These layouts are only ever set to GONE here, so
     * a later call cannot show a hidden one again.
     */
    public void setData(boolean isOpenTaxInvoice,
                        boolean mainRootLayout, boolean emailRootLayout,
                        String title,
                        String taxNum, String receive, String phone, String address, String email) {
        if (mainRootLayout && !emailRootLayout) {
            this.mEmailRootLayout.setVisibility(View.GONE);
        } else if (emailRootLayout && !mainRootLayout) {
            this.mMainRootLayout.setVisibility(View.GONE);
        }
        // The tax section and the explain text toggle as a pair. With a tax invoice the tax
        // section shows and the explain text hides; otherwise the explain text shows the
        // personal-invoice string.
        if (isOpenTaxInvoice) {
            this.mExplainTv.setVisibility(View.GONE);
            this.mTaxRootLayout.setVisibility(View.VISIBLE);
        } else {
            this.mTaxRootLayout.setVisibility(View.GONE);
            this.mExplainTv.setVisibility(View.VISIBLE);
            this.mExplainTv.setText(getContext().getString(R.string.invoice_intercity_open_invoice_personal_text));
        }
        // All six text fields are written whatever the flags are, including those inside hidden
        // sections.
        this.mTitleTv.setText(title);
        this.mTaxNumTv.setText(taxNum);
        this.mReceiveTv.setText(receive);
        this.mPhoneTv.setText(phone);
        this.mAddressTv.setText(address);
        this.mEmailTv.setText(email);
    }

    /**
     * Null clears the listener, and submit then only dismisses.
     */
    public void setSubmitListenerForBtn(View.OnClickListener submitListener) {
        this.mSubmitListener = submitListener;
    }
}
