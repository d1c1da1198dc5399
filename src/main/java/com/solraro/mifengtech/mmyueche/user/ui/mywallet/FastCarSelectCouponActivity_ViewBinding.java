/*
 * Binds FastCarSelectCouponActivity's annotated fields to views found under a root view, and
 * routes clicks on the rules text to target.onClick. unbind reverses this by clearing the fields
 * and the click listener, and it can run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class FastCarSelectCouponActivity_ViewBinding implements Unbinder {
    private FastCarSelectCouponActivity target;

    private View useRulesView;

    /**
     * The window's decor view is the root, so the activity's content view must already be set, or
     * the required lookups fail.
     */
    public FastCarSelectCouponActivity_ViewBinding(FastCarSelectCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FastCarSelectCouponActivity_ViewBinding(final FastCarSelectCouponActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fast_car_select_coupon, "field 'mRecyclerView'", XRecyclerView.class);

        // One lookup serves both the TextView field and the click binding. A missing id makes
        // findRequiredView throw, naming both in the message.
        View view = Utils.findRequiredView(source, R.id.tv_fast_car_select_coupon_use_rules, "field 'mUseRulesTv' and method 'onClick'");
        target.mUseRulesTv = Utils.castView(view, R.id.tv_fast_car_select_coupon_use_rules, "field 'mUseRulesTv'", TextView.class);
        useRulesView = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // double tap opens the rules page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_fast_car_select_coupon_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    }

    @Override
    public void unbind() {
        FastCarSelectCouponActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mUseRulesTv = null;
        target.mCommonRemindView = null;

        // Removing the listener drops its reference to the activity, which is held by the
        // anonymous class.
        useRulesView.setOnClickListener(null);
        useRulesView = null;
    }
}
