/*
 * Binds the 31 view fields of CouponOrderInfoActivity, an order screen for a coupon package, using
 * ButterKnife's Utils. The fields cover package name, image and prices, rule text, action buttons,
 * order number and status, and date and amount rows. The only click handling set up here sends
 * back arrow clicks to the activity's OnClick. The constructor must run once the content view
 * exists. unbind then clears every field and that one listener, and it can be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class CouponOrderInfoActivity_ViewBinding implements Unbinder {
  private CouponOrderInfoActivity target;

  /**
   * Holds iv_back, which has no field on the activity, so unbind has a way to remove its listener.
   */
  private View ivBackView;

  public CouponOrderInfoActivity_ViewBinding(CouponOrderInfoActivity target) {
    // Looks up views from the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public CouponOrderInfoActivity_ViewBinding(final CouponOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order and each throws IllegalStateException on a missing or mistyped
    // view. If one fails, the fields before it are already assigned and construction stops there.
    target.iv_primary_img_url = Utils.findRequiredViewAsType(source, R.id.iv_primary_img_url, "field 'iv_primary_img_url'", ImageView.class);
    target.tv_coup_pkg_name = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_name, "field 'tv_coup_pkg_name'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.tv_coup_pkg_price = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_price, "field 'tv_coup_pkg_price'", TextView.class);
    // tagLayout is the custom WarpLinearLayout, so the layout must declare that class for this
    // cast to pass.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", WarpLinearLayout.class);
    target.ll_coup_details = Utils.findRequiredViewAsType(source, R.id.ll_coup_details, "field 'll_coup_details'", LinearLayout.class);
    target.tv_use_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_use_rule_title, "field 'tv_use_rule_title'", TextView.class);
    target.ll_use_rule = Utils.findRequiredViewAsType(source, R.id.ll_use_rule, "field 'll_use_rule'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_use_rule_content = Utils.findRequiredViewAsType(source, R.id.tv_use_rule_content, "field 'tv_use_rule_content'", TextView.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    // These four action views are bound only as fields. This class sets no click listeners on
    // them.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    // Order number, date and status fields follow. Each row of date or amount details from here on
    // is bound as a LinearLayout container plus the TextView inside it, for example
    // ll_refund_amount with tv_refund_amount.
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_release_datetime = Utils.findRequiredViewAsType(source, R.id.tv_release_datetime, "field 'tv_release_datetime'", TextView.class);
    target.ll_release_datetime = Utils.findRequiredViewAsType(source, R.id.ll_release_datetime, "field 'll_release_datetime'", LinearLayout.class);
    target.tv_used_count_total = Utils.findRequiredViewAsType(source, R.id.tv_used_count_total, "field 'tv_used_count_total'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
    // ll_yxq is bound as a container without a matching TextView field.
    target.ll_yxq = Utils.findRequiredViewAsType(source, R.id.ll_yxq, "field 'll_yxq'", LinearLayout.class);
    target.ll_refund_datetime = Utils.findRequiredViewAsType(source, R.id.ll_refund_datetime, "field 'll_refund_datetime'", LinearLayout.class);
    target.tv_refund_datetime = Utils.findRequiredViewAsType(source, R.id.tv_refund_datetime, "field 'tv_refund_datetime'", TextView.class);
    target.ll_refund_amount = Utils.findRequiredViewAsType(source, R.id.ll_refund_amount, "field 'll_refund_amount'", LinearLayout.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.ll_cancel_datetime = Utils.findRequiredViewAsType(source, R.id.ll_cancel_datetime, "field 'll_cancel_datetime'", LinearLayout.class);
    target.tv_cancel_datetime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_datetime, "field 'tv_cancel_datetime'", TextView.class);
    target.ll_cancel_reason = Utils.findRequiredViewAsType(source, R.id.ll_cancel_reason, "field 'll_cancel_reason'", LinearLayout.class);
    target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", TextView.class);
    // The quoted text names only the method, since the arrow is needed just for its listener and
    // is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debounced listener ignores rapid repeat taps and passes the tapped view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponOrderInfoActivity target = this.target;
    // Copying and clearing target first means a repeated call throws IllegalStateException instead
    // of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 31 fields set in the constructor are nulled, so the activity no longer holds the views
    // after unbinding.
    target.iv_primary_img_url = null;
    target.tv_coup_pkg_name = null;
    target.tv_origin_price = null;
    target.tv_coup_pkg_price = null;
    target.tagLayout = null;
    target.ll_coup_details = null;
    target.tv_use_rule_title = null;
    target.ll_use_rule = null;
    target.ll_content = null;
    target.tv_use_rule_content = null;
    target.ll_bottom_layout = null;
    target.tv_cancel = null;
    target.tv_pay = null;
    target.tv_buy = null;
    target.tv_refund = null;
    target.tv_order_sn = null;
    target.tv_order_date = null;
    target.tv_release_datetime = null;
    target.ll_release_datetime = null;
    target.tv_used_count_total = null;
    target.tv_order_status = null;
    target.tv_order_status_tips = null;
    target.ll_yxq = null;
    target.ll_refund_datetime = null;
    target.tv_refund_datetime = null;
    target.ll_refund_amount = null;
    target.tv_refund_amount = null;
    target.ll_cancel_datetime = null;
    target.tv_cancel_datetime = null;
    target.ll_cancel_reason = null;
    target.tv_cancel_reason = null;

    // The listener is the last link from the view tree back to the activity, so it is removed
    // along with the stored view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
