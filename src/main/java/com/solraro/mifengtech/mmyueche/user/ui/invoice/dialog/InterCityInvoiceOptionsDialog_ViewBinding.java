/*
 * Binds InterCityInvoiceOptionsDialog's five EditText fields and its onClick handler to the views
 * of its layout, and unbinds them. The close icon and the submit button each get a debouncing
 * listener that forwards to the dialog's onClick. Both views are kept in fields so unbind can
 * remove those listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityInvoiceOptionsDialog_ViewBinding implements Unbinder {
    private InterCityInvoiceOptionsDialog target;

    private View view2131296733;
    private View view2131296447;

    /**
     * Roots the lookup at the dialog window's decor view, so the content must already be set.
     */
    public InterCityInvoiceOptionsDialog_ViewBinding(InterCityInvoiceOptionsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterCityInvoiceOptionsDialog_ViewBinding(final InterCityInvoiceOptionsDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is absent or not an EditText; the quoted label names the
        // field in that error.
        target.mBankEt = Utils.findRequiredViewAsType(source, R.id.et_dialog_intercitycar_invoice_options_bank, "field 'mBankEt'", EditText.class);
        target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.et_dialog_intercitycar_invoice_options_account, "field 'mAccountEt'", EditText.class);
        target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.et_dialog_intercitycar_invoice_options_business_address, "field 'mAddressEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_dialog_intercitycar_invoice_options_business_phone, "field 'mPhoneEt'", EditText.class);
        target.mExplainEt = Utils.findRequiredViewAsType(source, R.id.et_dialog_intercitycar_invoice_options_explain, "field 'mExplainEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cv_dialog_intercitycar_invoice_options_close, "method 'onClick'");
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_intercitycar_invoice_options_submit, "method 'onClick'");
        view2131296447 = view;
        // Debouncing keeps a quick double tap from reporting the entered values to the listener
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InterCityInvoiceOptionsDialog target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBankEt = null;
        target.mAccountEt = null;
        target.mAddressEt = null;
        target.mPhoneEt = null;
        target.mExplainEt = null;

        // Detaching the listeners drops the references to target that they hold.
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
    }
}
