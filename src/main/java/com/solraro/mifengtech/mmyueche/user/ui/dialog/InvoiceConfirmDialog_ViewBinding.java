/*
 * Butterknife binding for InvoiceConfirmDialog. It looks up each annotated view by id under the
 * source view and writes it into the dialog's fields. It also wires the close and submit views to
 * the dialog's onClick through debouncing listeners. unbind undoes this once, clearing the fields
 * and listeners; a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceConfirmDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private InvoiceConfirmDialog target;

    /**
     * Kept here so that unbind can detach the close view's listener.
     */
    private View mCloseView;

    private View mSubmitView;

    public InvoiceConfirmDialog_ViewBinding(InvoiceConfirmDialog target) {
        // Binds against the dialog window's decor view, so the dialog's content must already be
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceConfirmDialog_ViewBinding(final InvoiceConfirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
        // castView checks the found view is an ImageView and fails with the field name if it is
        // not.
        target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
        mCloseView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The content text has no click handler, so a typed lookup is enough.
        target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
        mSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_invoice_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type,
                "field 'tv_invoice_type'", TextView.class);
        target.tv_ticket_num = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num,
                "field 'tv_ticket_num'", TextView.class);
        target.tv_invoice_num = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num,
                "field 'tv_invoice_num'", TextView.class);
        target.tv_send_type = Utils.findRequiredViewAsType(source, R.id.tv_send_type,
                "field 'tv_send_type'", TextView.class);
        target.ll_ticket_item = Utils.findRequiredViewAsType(source, R.id.ll_ticket_item,
                "field 'll_ticket_item'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView,
                "field 'webView'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView,
                "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        InvoiceConfirmDialog target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCloseCv = null;
        target.mcontentTv = null;
        target.mSubmitBtn = null;
        target.tv_invoice_type = null;
        target.tv_ticket_num = null;
        target.tv_invoice_num = null;
        target.tv_send_type = null;
        target.ll_ticket_item = null;
        target.webView = null;
        target.scrollView = null;
        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the dialog.
        mCloseView.setOnClickListener(null);
        mCloseView = null;
        mSubmitView.setOnClickListener(null);
        mSubmitView = null;
    }
}
