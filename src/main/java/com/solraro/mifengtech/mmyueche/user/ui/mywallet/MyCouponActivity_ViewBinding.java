/*
 * Connects MyCouponActivity's bound fields to views found under a root view and sends clicks on
 * four of those views to its onClick. Each lookup goes through Butterknife's Utils, which throws
 * if the id is absent or the view has the wrong type. Each click goes through a
 * DebouncingOnClickListener, which drops a click that follows another too quickly. The click views
 * are kept so that unbind can detach their listeners; unbind also nulls the activity's fields and
 * may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class MyCouponActivity_ViewBinding implements Unbinder {
    private MyCouponActivity target;
    private View leftTextView;
    private View useRulesView;
    private View rulesView;
    private View qdhView;

    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_my_coupon_left_text, "field 'mLeftTextTv' and method 'onClick'");
        target.mLeftTextTv = Utils.castView(view, R.id.tv_my_coupon_left_text, "field 'mLeftTextTv'", TextView.class);
        leftTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_my_coupon, "field 'mRecyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_coupon_use_rules, "field 'mUseRulesTv' and method 'onClick'");
        target.mUseRulesTv = Utils.castView(view, R.id.tv_my_coupon_use_rules, "field 'mUseRulesTv'", TextView.class);
        useRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_my_coupon_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
        view = Utils.findRequiredView(source, R.id.rl_rules, "field 'rl_rules' and method 'onClick'");
        target.rl_rules = Utils.castView(view, R.id.rl_rules, "field 'rl_rules'", RelativeLayout.class);
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_qdh is bound as a field only. Its clicks are taken on rl_qdh, which has no field and
        // is looked up for its listener alone.
        target.tv_qdh = Utils.findRequiredViewAsType(source, R.id.tv_qdh, "field 'tv_qdh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qdh, "method 'onClick'");
        qdhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftTextTv = null;
        target.mRecyclerView = null;
        target.mUseRulesTv = null;
        target.mCommonRemindView = null;
        target.rl_rules = null;
        target.tv_qdh = null;

        // Detaching each listener stops it from holding on to the activity once bindings are
        // cleared.
        leftTextView.setOnClickListener(null);
        leftTextView = null;
        useRulesView.setOnClickListener(null);
        useRulesView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;
        qdhView.setOnClickListener(null);
        qdhView = null;
    }
}
