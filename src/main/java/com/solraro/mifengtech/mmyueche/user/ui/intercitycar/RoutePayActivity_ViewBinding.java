/*
 * Fills the route pay activity's view fields from whichever layout it inflated, and attaches
 * debounced click listeners to three views. Every id looked up is required, so each layout in use
 * must define all of them with compatible classes, or construction throws IllegalStateException
 * naming the field. References to the three clickable views stay in this class. unbind, which may
 * run only once, uses them to detach the listeners after clearing the activity's fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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

/**
 * Binds the pay screen's views (either layout) and routes pay, refund-rule and detail clicks to onClick.
 */
public class RoutePayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is what blocks a second call.
   */
  private RoutePayActivity target;

  /**
   * The same view as target.mPayBtn, kept so its listener can still be removed after the activity
   * field is cleared.
   */
  private View btnPayView;

  private View tvRefundRuleView;

  /**
   * The only holder of the detail-unfold row, which has no field on the activity.
   */
  private View llDetailUnfoldView;

  /**
   * Searches from the window's decor view, so call it only after the content view is set.
   */
  public RoutePayActivity_ViewBinding(RoutePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoutePayActivity_ViewBinding(final RoutePayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks that the id exists and that the view has the right class. The
    // quoted text only labels the exception.
    target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_start_city, "field 'mStartCity'", TextView.class);
    target.mEndCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_end_city, "field 'mEndCity'", TextView.class);
    target.mOrderSnTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_order_sn, "field 'mOrderSnTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_send_time, "field 'mSendTimeTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'mAmountTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_discount, "field 'mDiscountTv'", TextView.class);
    target.mPayMethodRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_method_root, "field 'mPayMethodRootLayout'", LinearLayout.class);
    target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_title_time, "field 'mTitleTimeTv'", TextView.class);
    // PayLayout and CommonRemindView are checked like plain widgets, so the layout must use these
    // classes, or subclasses of them, at these ids.
    target.mPaySelectLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_select_layout, "field 'mPaySelectLayout'", PayLayout.class);
    target.mMainSv = Utils.findRequiredViewAsType(source, R.id.sv_route_pay_main, "field 'mMainSv'", ScrollView.class);
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_route_pay_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    // Clickable views are found as plain Views, then cast into the field, stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the current one is handled
    // and a posted runnable re-enables them, so a double tap on the pay button reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_baby_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_baby_price_layout, "field 'll_baby_price_layout'", LinearLayout.class);
    target.ll_baby_price_item = Utils.findRequiredViewAsType(source, R.id.ll_baby_price_item, "field 'll_baby_price_item'", LinearLayout.class);
    target.tv_baby = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'tv_baby'", TextView.class);
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.tv_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_activity_des, "field 'tv_activity_des'", TextView.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
    target.re_ljyh = Utils.findRequiredViewAsType(source, R.id.re_ljyh, "field 're_ljyh'", RelativeLayout.class);
    target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
    target.re_insurance = Utils.findRequiredViewAsType(source, R.id.re_insurance, "field 're_insurance'", RelativeLayout.class);
    target.tv_insurance_des = Utils.findRequiredViewAsType(source, R.id.tv_insurance_des, "field 'tv_insurance_des'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_electronic_invoice = Utils.findRequiredViewAsType(source, R.id.tv_electronic_invoice, "field 'tv_electronic_invoice'", TextView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    // tv_refund_rule is both a field and a click target, so it is cast after the plain lookup,
    // like the pay button.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tvRefundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_adult_price_item = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_item, "field 'll_adult_price_item'", LinearLayout.class);
    target.ll_children_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_children_price_layout, "field 'll_children_price_layout'", LinearLayout.class);
    target.ll_child_price_item = Utils.findRequiredViewAsType(source, R.id.ll_child_price_item, "field 'll_child_price_item'", LinearLayout.class);
    // Only the listener is bound here, and the activity gets no reference to this row. A missing
    // id still throws.
    view = Utils.findRequiredView(source, R.id.ll_detail_unfold, "method 'onClick'");
    llDetailUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every activity field first, then detaches the three listeners through the references
   * kept here.
   */
  @Override
  public void unbind() {
    RoutePayActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of nulling
    // everything a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartCity = null;
    target.mEndCity = null;
    target.mOrderSnTv = null;
    target.mSendTimeTv = null;
    target.mAmountTv = null;
    target.mDiscountTv = null;
    target.mPayMethodRootLayout = null;
    target.mTitleTimeTv = null;
    target.mPaySelectLayout = null;
    target.mMainSv = null;
    target.mCommonRemindView = null;
    target.mPayBtn = null;
    target.ll_baby_price_layout = null;
    target.ll_baby_price_item = null;
    target.tv_baby = null;
    target.tv_activity_name = null;
    target.tv_activity_des = null;
    target.tv_mj_activity_name = null;
    target.tv_mj_activity_des = null;
    target.re_ljyh = null;
    target.re_mjyh = null;
    target.re_insurance = null;
    target.tv_insurance_des = null;
    target.tv_can_rebook = null;
    target.tv_latest_refund_rule = null;
    target.tv_electronic_invoice = null;
    target.iv_detail = null;
    target.ll_order_info = null;
    target.ll_refund_rule = null;
    target.tv_refund_rule = null;
    target.ll_adult_price_item = null;
    target.ll_children_price_layout = null;
    target.ll_child_price_item = null;

    // Each anonymous listener captured the activity, so removing it and dropping the view
    // reference releases both.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvRefundRuleView.setOnClickListener(null);
    tvRefundRuleView = null;
    llDetailUnfoldView.setOnClickListener(null);
    llDetailUnfoldView = null;
  }
}
