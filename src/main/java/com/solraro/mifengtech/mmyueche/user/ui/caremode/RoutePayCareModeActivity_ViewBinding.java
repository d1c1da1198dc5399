/*
 * Binds the views of the care-mode route payment screen to fields of RoutePayCareModeActivity and
 * sends their clicks back to it, using ButterKnife. The constructor looks up each view by resource
 * id under a root view, casts it to the field's type and stores it on the activity. Three of the
 * views also get a debounced click listener that forwards to the activity's single onClick method,
 * and those three views are kept here so unbind can detach their listeners. unbind may be called
 * at most once after construction; it nulls every bound field on the activity and drops this
 * object's reference to it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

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

public class RoutePayCareModeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private RoutePayCareModeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own mPayBtn field is
   * nulled separately.
   */
  private View btnPayView;

  private View refundRuleView;

  private View llDetailUnfoldView;

  /**
   * Version for an activity: it uses the window's decor view as the search root, so every id below
   * must exist somewhere in the activity's content.
   */
  public RoutePayCareModeActivity_ViewBinding(RoutePayCareModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has another type, so
   * a layout change that removes or retypes one of these ids makes construction fail rather than
   * leave a null field. The string argument only names the field in that error message.
   */
  public RoutePayCareModeActivity_ViewBinding(final RoutePayCareModeActivity target, View source) {
    this.target = target;

    // Reused for the three clickable views, which need the raw View both for the listener and for
    // storing in a field of this class.
    View view;
    target.mOrderSnTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_order_sn, "field 'mOrderSnTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_send_time, "field 'mSendTimeTv'", TextView.class);
    target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_start_city, "field 'mStartCity'", TextView.class);
    target.mEndCity = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_end_city, "field 'mEndCity'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_discount, "field 'mDiscountTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'mAmountTv'", TextView.class);
    target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_title_time, "field 'mTitleTimeTv'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast for the activity field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    btnPayView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on pay reaches onClick
    // once; the activity tells the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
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
    target.re_ljyh = Utils.findRequiredViewAsType(source, R.id.re_ljyh, "field 're_ljyh'", RelativeLayout.class);
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.tv_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_activity_des, "field 'tv_activity_des'", TextView.class);
    target.re_insurance = Utils.findRequiredViewAsType(source, R.id.re_insurance, "field 're_insurance'", RelativeLayout.class);
    target.tv_insurance_des = Utils.findRequiredViewAsType(source, R.id.tv_insurance_des, "field 'tv_insurance_des'", TextView.class);
    target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // Same pattern as the pay button: the refund-rule text is both an activity field and a click
    // source, and it forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    refundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_baby_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_baby_price_layout, "field 'll_baby_price_layout'", LinearLayout.class);
    target.ll_baby_price_item = Utils.findRequiredViewAsType(source, R.id.ll_baby_price_item, "field 'll_baby_price_item'", LinearLayout.class);
    target.tv_baby = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'tv_baby'", TextView.class);
    target.tv_electronic_invoice = Utils.findRequiredViewAsType(source, R.id.tv_electronic_invoice, "field 'tv_electronic_invoice'", TextView.class);
    target.ll_adult_price_item = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_item, "field 'll_adult_price_item'", LinearLayout.class);
    target.ll_child_price_item = Utils.findRequiredViewAsType(source, R.id.ll_child_price_item, "field 'll_child_price_item'", LinearLayout.class);
    target.ll_children_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_children_price_layout, "field 'll_children_price_layout'", LinearLayout.class);
    // This view gets no field on the activity and is bound only for its click, so the activity can
    // recognise it only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_detail_unfold, "method 'onClick'");
    llDetailUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutePayCareModeActivity target = this.target;
    // A second unbind call fails here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer holds the activity even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object is
    // still referenced; activity code that runs after unbind must expect these fields to be null.
    target.mOrderSnTv = null;
    target.mSendTimeTv = null;
    target.mStartCity = null;
    target.mEndCity = null;
    target.mDiscountTv = null;
    target.mAmountTv = null;
    target.mTitleTimeTv = null;
    target.mPayBtn = null;
    target.mCommonRemindView = null;
    target.mMainSv = null;
    target.mPayMethodRootLayout = null;
    target.mPaySelectLayout = null;
    target.ll_order_info = null;
    target.iv_detail = null;
    target.re_ljyh = null;
    target.tv_activity_name = null;
    target.tv_activity_des = null;
    target.re_insurance = null;
    target.tv_insurance_des = null;
    target.re_mjyh = null;
    target.tv_mj_activity_name = null;
    target.tv_mj_activity_des = null;
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;
    target.ll_baby_price_layout = null;
    target.ll_baby_price_item = null;
    target.tv_baby = null;
    target.tv_electronic_invoice = null;
    target.ll_adult_price_item = null;
    target.ll_child_price_item = null;
    target.ll_children_price_layout = null;

    // Each listener captures target, so detaching them cuts the path from the views back to the
    // activity; the saved views are then dropped as well.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    refundRuleView.setOnClickListener(null);
    refundRuleView = null;
    llDetailUnfoldView.setOnClickListener(null);
    llDetailUnfoldView = null;
  }
}
