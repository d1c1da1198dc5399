/*
 * Binds the nine text views of a refund detail screen to a CityRefundDetailActivityCareMode as a
 * ButterKnife Unbinder, and routes taps on the protocol link to the activity's onClick. The
 * constructor fills the fields by resource id. Unbind clears them and detaches the single
 * listener, and it may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CityRefundDetailActivityCareMode_ViewBinding implements Unbinder {
    private CityRefundDetailActivityCareMode target;

    private View viewRefundProtocol;

    /**
     * Uses the window's decor view as the root, so the content layout must be set before binding
     * or the first lookup throws.
     */
    public CityRefundDetailActivityCareMode_ViewBinding(CityRefundDetailActivityCareMode target) {
        this(target, target.getWindow().getDecorView());
    }

    public CityRefundDetailActivityCareMode_ViewBinding(final CityRefundDetailActivityCareMode target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tv_service_amount'", TextView.class);
        target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
        target.tv_refund_datetime = Utils.findRequiredViewAsType(source, R.id.tv_refund_datetime, "field 'tv_refund_datetime'", TextView.class);
        target.tv_order_detail_status = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tv_order_detail_status'", TextView.class);
        target.tv_refund_cause = Utils.findRequiredViewAsType(source, R.id.tv_refund_cause, "field 'tv_refund_cause'", TextView.class);
        target.tv_refund_explain = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain, "field 'tv_refund_explain'", TextView.class);
        // Only the protocol link is clickable. It is fetched as a plain View so the same reference
        // can carry the listener and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_refund_protocol, "field 'tv_refund_protocol' and method 'onClick'");
        target.tv_refund_protocol = Utils.castView(view, R.id.tv_refund_protocol, "field 'tv_refund_protocol'", TextView.class);
        viewRefundProtocol = view;
        // The debouncing listener drops rapid repeat taps, so one quick burst does not open the
        // rules page several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CityRefundDetailActivityCareMode target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_price = null;
        target.tv_service_amount = null;
        target.tv_refund_amount = null;
        target.tv_refund_datetime = null;
        target.tv_order_detail_status = null;
        target.tv_refund_cause = null;
        target.tv_refund_explain = null;
        target.tv_refund_protocol = null;

        // The listener captures the activity, so removing it keeps the view from holding the
        // activity after unbinding.
        viewRefundProtocol.setOnClickListener(null);
        viewRefundProtocol = null;
    }
}
