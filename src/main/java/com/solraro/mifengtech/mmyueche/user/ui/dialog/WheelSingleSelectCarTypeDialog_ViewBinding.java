/*
 * Binds WheelSingleSelectCarTypeDialog's wheel and confirm button into its fields and routes
 * clicks on the confirm, cancel and close views to its onClick; unbind clears both again. A
 * missing required view makes the lookup fail, naming the field or method it was meant for.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class WheelSingleSelectCarTypeDialog_ViewBinding implements Unbinder {
    private WheelSingleSelectCarTypeDialog target;

    private View confirmView;
    private View cancelView;
    private View closeView;

    public WheelSingleSelectCarTypeDialog_ViewBinding(WheelSingleSelectCarTypeDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public WheelSingleSelectCarTypeDialog_ViewBinding(final WheelSingleSelectCarTypeDialog target, View source) {
        this.target = target;

        View view;
        target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        // Stored so unbind can remove the listener.
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel and close have no fields; they only forward clicks, and the dialog's onClick
        // dismisses for both.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WheelSingleSelectCarTypeDialog target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelview = null;
        target.btn_confirm = null;

        // Clearing listeners and view references drops the links between the views and the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
