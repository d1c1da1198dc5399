/*
 * Connects a TicketDetailDialog to its inflated layout through ButterKnife's helper methods. The
 * constructor looks up every annotated view inside the source view, casts it to the field's type
 * and assigns it into the dialog. It then attaches debouncing click listeners to the root layout,
 * the pay button and the detail label, all routing to TicketDetailDialog.onClick. unbind reverses
 * this exactly once, clearing the dialog's view fields and detaching the listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketDetailDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private TicketDetailDialog target;

    /**
     * These click targets are kept only so that unbind can detach their listeners.
     */
    private View llRootView;
    private View btnPayView;
    private View tvDetailView;

    public TicketDetailDialog_ViewBinding(TicketDetailDialog target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the view is absent from
        // source or is not of the requested type.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price_service = Utils.findRequiredViewAsType(source, R.id.tv_price_service, "field 'tv_price_service'", TextView.class);
        target.tv_price_security = Utils.findRequiredViewAsType(source, R.id.tv_price_security, "field 'tv_price_security'", TextView.class);
        target.tv_price_ticket = Utils.findRequiredViewAsType(source, R.id.tv_price_ticket, "field 'tv_price_ticket'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_price_count = Utils.findRequiredViewAsType(source, R.id.tv_price_count, "field 'tv_price_count'", TextView.class);
        target.tv_price_service_count = Utils.findRequiredViewAsType(source, R.id.tv_price_service_count, "field 'tv_price_service_count'", TextView.class);
        target.tv_child_price = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tv_child_price'", TextView.class);
        target.tv_child_price_count = Utils.findRequiredViewAsType(source, R.id.tv_child_price_count, "field 'tv_child_price_count'", TextView.class);
        target.ll_child = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'll_child'", LinearLayout.class);
        // Plain views are assigned without a cast because their fields are typed View.
        target.line_child = Utils.findRequiredView(source, R.id.line_child, "field 'line_child'");
        target.ll_adult = Utils.findRequiredViewAsType(source, R.id.ll_adult, "field 'll_adult'", LinearLayout.class);
        target.line_adult = Utils.findRequiredView(source, R.id.line_adult, "field 'line_adult'");
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        target.ll_insurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'll_insurance'", LinearLayout.class);
        target.v_insurance = Utils.findRequiredView(source, R.id.v_insurance, "field 'v_insurance'");
        target.tv_security_count = Utils.findRequiredViewAsType(source, R.id.tv_security_count, "field 'tv_security_count'", TextView.class);

        // The root layout is both a field and a click target, so it is found once; the same view
        // is cast for the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root' and method 'onClick'");
        target.ll_root = Utils.castView(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        llRootView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The pay button and detail label are not fields of the dialog, so only their views are
        // kept, for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        tvDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call to unbind throws, because the first call already set target to null.
        TicketDetailDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price = null;
        target.tv_price_service = null;
        target.tv_price_security = null;
        target.tv_price_ticket = null;
        target.tv_count = null;
        target.tv_price_count = null;
        target.tv_price_service_count = null;
        target.tv_child_price = null;
        target.tv_child_price_count = null;
        target.ll_child = null;
        target.line_child = null;
        target.ll_adult = null;
        target.line_adult = null;
        target.tv_service = null;
        target.ll_insurance = null;
        target.v_insurance = null;
        target.tv_security_count = null;
        target.ll_root = null;

        // Removing the listeners drops the views' references to the anonymous classes that call
        // back into the dialog.
        llRootView.setOnClickListener(null);
        llRootView = null;

        btnPayView.setOnClickListener(null);
        btnPayView = null;

        tvDetailView.setOnClickListener(null);
        tvDetailView = null;
    }
}
