/*
 * Attaches InterCityCarInvoiceSubmitDialog's ten annotated view fields and its onClick handler to
 * the views of its layout, and later detaches them. Lookups run under a given root view. The
 * action button and the close icon each get a debouncing listener that forwards to the dialog's
 * onClick. Those two views are held in fields so unbind can clear their listeners after nulling
 * the dialog's view fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarInvoiceSubmitDialog_ViewBinding implements Unbinder {
    private InterCityCarInvoiceSubmitDialog target;

    private View view2131296450;
    private View view2131296735;

    /**
     * Searches from the dialog window's decor view, so the layout must already be in place.
     */
    public InterCityCarInvoiceSubmitDialog_ViewBinding(InterCityCarInvoiceSubmitDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterCityCarInvoiceSubmitDialog_ViewBinding(final InterCityCarInvoiceSubmitDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is of another class; the
        // quoted label names the field in the error.
        target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_explain, "field 'mExplainTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_title, "field 'mTitleTv'", TextView.class);
        target.mTaxNumTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_tax_num, "field 'mTaxNumTv'", TextView.class);
        target.mReceiveTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_receive, "field 'mReceiveTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_phone, "field 'mPhoneTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_address, "field 'mAddressTv'", TextView.class);
        target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_submit_email, "field 'mEmailTv'", TextView.class);
        // The three section views are bound as LinearLayout, so the layout must declare them with
        // that class or the lookup throws.
        target.mMainRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_intercitycar_invoice_submit_main_root, "field 'mMainRootLayout'", LinearLayout.class);
        target.mEmailRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_intercitycar_invoice_submit_email_root, "field 'mEmailRootLayout'", LinearLayout.class);
        target.mTaxRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_intercitycar_invoice_submit_tax_root, "field 'mTaxRootLayout'", LinearLayout.class);
        // The view is kept before its listener is wired so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.btn_dialog_intercitycar_invoice_submit_action, "method 'onClick'");
        view2131296450 = view;
        // Debouncing swallows a quick second tap, so a burst of taps forwards only one click to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_dialog_intercitycar_invoice_submit_close, "method 'onClick'");
        view2131296735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InterCityCarInvoiceSubmitDialog target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExplainTv = null;
        target.mTitleTv = null;
        target.mTaxNumTv = null;
        target.mReceiveTv = null;
        target.mPhoneTv = null;
        target.mAddressTv = null;
        target.mEmailTv = null;
        target.mMainRootLayout = null;
        target.mEmailRootLayout = null;
        target.mTaxRootLayout = null;

        // Clearing the listeners releases the anonymous classes that capture target.
        view2131296450.setOnClickListener(null);
        view2131296450 = null;
        view2131296735.setOnClickListener(null);
        view2131296735 = null;
    }
}
