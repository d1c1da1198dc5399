/*
 * Connects the fare detail activity to its layout: it assigns five views found by id to the
 * activity's fields and routes charge-detail clicks to onClick. unbind undoes both, once only.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class OrderCostDetailActivity_ViewBinding implements Unbinder {
    private OrderCostDetailActivity target;

    private View view7f090bae;

    public OrderCostDetailActivity_ViewBinding(OrderCostDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OrderCostDetailActivity_ViewBinding(final OrderCostDetailActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or of another type; the quoted text names the field in that
        // error.
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.tv_startaddres = Utils.findRequiredViewAsType(source, R.id.tv_startaddres, "field 'tv_startaddres'", TextView.class);
        target.tv_endaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress, "field 'tv_endaddress'", TextView.class);
        target.tl_cost_layout = Utils.findRequiredViewAsType(source, R.id.tl_cost_layout, "field 'tl_cost_layout'", TableLayout.class);
        target.tl_other_amount = Utils.findRequiredViewAsType(source, R.id.tl_other_amount, "field 'tl_other_amount'", TableLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_charge_detail, "method 'onClick'");
        view7f090bae = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // does not open the rules screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderCostDetailActivity target = this.target;
        // A second call fails here because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_total_money = null;
        target.tv_startaddres = null;
        target.tv_endaddress = null;
        target.tl_cost_layout = null;
        target.tl_other_amount = null;

        view7f090bae.setOnClickListener(null);
        view7f090bae = null;

    }
}
