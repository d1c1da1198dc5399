/*
 * Wires InvoiceBcConfirmDialog to its layout for ButterKnife. The constructor looks up each
 * required view under a root view and stores it in the dialog's fields. It also routes clicks on
 * the close, submit and cancel views to the dialog's onClick. Those three clickable views are kept
 * here so that unbind can detach their listeners; unbind clears everything and may run only once.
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

public class InvoiceBcConfirmDialog_ViewBinding implements Unbinder {
    private InvoiceBcConfirmDialog target;

    private View view2131296738;
    private View view2131296509;
    private View view2131296436;

    public InvoiceBcConfirmDialog_ViewBinding(InvoiceBcConfirmDialog target) {
        // Without an explicit root, views are searched under the dialog window's decor view, so
        // the window's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceBcConfirmDialog_ViewBinding(final InvoiceBcConfirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once if the layout lacks this id, naming the quoted field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
        target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
        view2131296738 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
        view2131296509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ll_invoice_item = Utils.findRequiredViewAsType(source, R.id.ll_invoice_item, "field 'll_invoice_item'", LinearLayout.class);
        // The cancel view has no field in the dialog; it is looked up only to receive the click
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view2131296436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceBcConfirmDialog target = this.target;
        // A second unbind is rejected, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseCv = null;
        target.mcontentTv = null;
        target.mSubmitBtn = null;
        target.webView = null;
        target.scrollView = null;
        target.ll_invoice_item = null;

        // Removing the listeners stops these views from holding references back to the dialog.
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
    }
}
