/*
 * Connects InterCityCarInvoiceDialog's annotated fields and click handler to the views in its
 * layout, and disconnects them again. The constructor finds each field's view by id under a root
 * view. It attaches a debouncing click listener to the cancel, submit and close views, and each
 * listener forwards to the dialog's onClick. Those three views are kept in fields so unbind can
 * detach their listeners; unbind nulls everything and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarInvoiceDialog_ViewBinding implements Unbinder {
    private InterCityCarInvoiceDialog target;

    private View view2131296448;
    private View view2131296449;
    private View view2131296734;

    /**
     * Searches from the dialog window's decor view, so the dialog's content must already be set or
     * the lookups fail.
     */
    public InterCityCarInvoiceDialog_ViewBinding(InterCityCarInvoiceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterCityCarInvoiceDialog_ViewBinding(final InterCityCarInvoiceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not the requested
        // class; the quoted text names the field in that error.
        target.mElectronicsTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_prompt_electronics_type, "field 'mElectronicsTypeTv'", TextView.class);
        target.mElectronicsCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_prompt_electronics_count, "field 'mElectronicsCountTv'", TextView.class);
        target.mElectronicsTextTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_prompt_electronics_text, "field 'mElectronicsTextTv'", TextView.class);
        target.mPaperRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_intercitycar_invoice_prompt_paper_root, "field 'mPaperRootLayout'", LinearLayout.class);
        target.mPaperCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_prompt_paper_count, "field 'mPaperCountTv'", TextView.class);
        target.mPaperTextTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_intercitycar_invoice_prompt_paper_text, "field 'mPaperTextTv'", TextView.class);
        // Each view is stored before its listener is set, so unbind can reach it later.
        view = Utils.findRequiredView(source, R.id.btn_dialog_intercitycar_invoice_prompt_cancel, "method 'onClick'");
        view2131296448 = view;
        // The debouncing listener drops repeat taps that arrive right after a handled click, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_intercitycar_invoice_prompt_submit, "method 'onClick'");
        view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_dialog_intercitycar_invoice_prompt_close, "method 'onClick'");
        view2131296734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InterCityCarInvoiceDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mElectronicsTypeTv = null;
        target.mElectronicsCountTv = null;
        target.mElectronicsTextTv = null;
        target.mPaperRootLayout = null;
        target.mPaperCountTv = null;
        target.mPaperTextTv = null;

        // Removing the listeners drops the references to the dialog that the anonymous listeners
        // capture.
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296734.setOnClickListener(null);
        view2131296734 = null;
    }
}
