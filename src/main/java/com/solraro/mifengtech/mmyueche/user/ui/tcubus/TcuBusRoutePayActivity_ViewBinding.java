/*
 * Binds the views of a TcuBusRoutePayActivity's layout to its fields and routes clicks on three
 * views to the activity's onClick. The constructor looks up each view by resource id, failing if
 * any is absent or of the wrong type, and stores the three clickable views so their listeners can
 * be removed later. unbind() reverses all of it exactly once: it nulls the activity's view fields,
 * detaches the listeners and drops every reference, so the activity must not use these fields
 * afterwards.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

public class TcuBusRoutePayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null here marks the bindings as already released and makes a second
     * unbind throw.
     */
    private TcuBusRoutePayActivity target;
    /**
     * Each of these three holds a view that received a click listener in the constructor, kept
     * only so unbind can set its listener back to null.
     */
    private View view7f0900e0;
    private View view7f090e92;
    private View view7f090634;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs, or the required lookups fail.
     */
    public TcuBusRoutePayActivity_ViewBinding(TcuBusRoutePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: Utils throws if an id is missing from source or the view is
     * not the requested class, and the message string names the field in that error.
     */
    public TcuBusRoutePayActivity_ViewBinding(final TcuBusRoutePayActivity target, View source) {
        this.target = target;
        target.mOrderSnTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_order_sn, "field 'mOrderSnTv'", TextView.class);
        target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_send_time, "field 'mSendTimeTv'", TextView.class);
        target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_start_city, "field 'mStartCity'", TextView.class);
        target.mEndCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_end_city, "field 'mEndCity'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'mAmountTv'", TextView.class);
        target.mChildrenPriceRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_children_price_root, "field 'mChildrenPriceRootLayout'", RelativeLayout.class);
        target.mChildrenPriceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_children_price_count, "field 'mChildrenPriceCountTv'", TextView.class);
        target.mAdultPriceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_adult_price_count, "field 'mAdultPriceCountTv'", TextView.class);
        target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_title_time, "field 'mTitleTimeTv'", TextView.class);
        // The button is fetched as a plain View first, so the same reference can both be cast into
        // the field and kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
        this.view7f0900e0 = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled; all three listeners call the same onClick, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_route_pay_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
        target.mMainSv = Utils.findRequiredViewAsType(source, R.id.sv_route_pay_main, "field 'mMainSv'", ScrollView.class);
        target.mPayMethodRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_method_root, "field 'mPayMethodRootLayout'", LinearLayout.class);
        target.mPaySelectLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_select_layout, "field 'mPaySelectLayout'", PayLayout.class);
        target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
        target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
        target.rl_yhq = Utils.findRequiredViewAsType(source, R.id.rl_yhq, "field 'rl_yhq'", RelativeLayout.class);
        target.t_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.t_coupon_deduction_amount, "field 't_coupon_deduction_amount'", TextView.class);
        target.tv_electronic_invoice = Utils.findRequiredViewAsType(source, R.id.tv_electronic_invoice, "field 'tv_electronic_invoice'", TextView.class);
        target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
        target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
        target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
        target.re_ljyh = Utils.findRequiredViewAsType(source, R.id.re_ljyh, "field 're_ljyh'", RelativeLayout.class);
        target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
        target.tv_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_activity_des, "field 'tv_activity_des'", TextView.class);
        target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
        target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
        target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
        // Same pattern as the pay button: the refund-rule text is both a field and a click source.
        View view2 = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
        target.tv_refund_rule = Utils.castView(view2, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        this.view7f090e92 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_route_pay_baby_price_root = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_baby_price_root, "field 'layout_route_pay_baby_price_root'", RelativeLayout.class);
        target.tv_route_pay_baby_price_count = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_baby_price_count, "field 'tv_route_pay_baby_price_count'", TextView.class);
        // This view is needed only for its click, so no activity field is assigned; the lookup is
        // still required and fails if the id is absent.
        View view3 = Utils.findRequiredView(source, R.id.ll_detail_unfold, "method 'onClick'");
        this.view7f090634 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first while the old target is still cleared
        // below.
        TcuBusRoutePayActivity target = this.target;
        // A second call, or any call after the field was cleared, throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the old view tree be garbage-collected even if the
        // activity itself outlives it.
        target.mOrderSnTv = null;
        target.mSendTimeTv = null;
        target.mStartCity = null;
        target.mEndCity = null;
        target.mAmountTv = null;
        target.mChildrenPriceRootLayout = null;
        target.mChildrenPriceCountTv = null;
        target.mAdultPriceCountTv = null;
        target.mTitleTimeTv = null;
        target.mPayBtn = null;
        target.mCommonRemindView = null;
        target.mMainSv = null;
        target.mPayMethodRootLayout = null;
        target.mPaySelectLayout = null;
        target.ll_order_info = null;
        target.iv_detail = null;
        target.rl_yhq = null;
        target.t_coupon_deduction_amount = null;
        target.tv_electronic_invoice = null;
        target.re_mjyh = null;
        target.tv_mj_activity_name = null;
        target.tv_mj_activity_des = null;
        target.re_ljyh = null;
        target.tv_activity_name = null;
        target.tv_activity_des = null;
        target.ll_refund_rule = null;
        target.tv_latest_refund_rule = null;
        target.tv_can_rebook = null;
        target.tv_refund_rule = null;
        target.layout_route_pay_baby_price_root = null;
        target.tv_route_pay_baby_price_count = null;

        // Removing each listener breaks the view-to-activity link held by the anonymous listener
        // classes, which capture target.
        view7f0900e0.setOnClickListener(null);
        view7f0900e0 = null;
        view7f090e92.setOnClickListener(null);
        view7f090e92 = null;
        view7f090634.setOnClickListener(null);
        view7f090634 = null;
    }
}
