/*
 * Butterknife binding for InvoiceLookedUpPopupWindowDialog. It finds the list and add button by id
 * and stores them in the dialog's fields. Add and close clicks are routed through debouncing
 * listeners to the dialog's onClick. unbind works only once and throws on a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceLookedUpPopupWindowDialog_ViewBinding implements Unbinder {
    private InvoiceLookedUpPopupWindowDialog target;

    private View mAddView;

    private View mCloseView;

    public InvoiceLookedUpPopupWindowDialog_ViewBinding(InvoiceLookedUpPopupWindowDialog target) {
        // Looks up the views under the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceLookedUpPopupWindowDialog_ViewBinding(final InvoiceLookedUpPopupWindowDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
        mAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close icon has no field in the dialog; it is kept only here, so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        mCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceLookedUpPopupWindowDialog target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerview = null;
        target.btn_add = null;

        // Detaching the listeners drops their references to the dialog.
        mAddView.setOnClickListener(null);
        mAddView = null;
        mCloseView.setOnClickListener(null);
        mCloseView = null;
    }
}
