/*
 * Wires a coupon detail screen's views to fields on CouponDetailActivity and routes clicks on
 * three of them to its OnClick method, using ButterKnife's Utils for the lookups. The constructor
 * does all lookups and listener setup at once. unbind must come afterwards, exactly once, to undo
 * both.
 */
package com.solraro.mifengtech.mmyueche.user.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are already cleared.
   */
  private CouponDetailActivity target;

  /**
   * This and the next two fields keep the views that got click listeners, so unbind can detach
   * them. iv_left has no field on the activity, so ivLeftView is the only reference to it.
   */
  private View tvCcView;

  private View tvFqhyView;

  private View ivLeftView;

  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another type. The quoted text names the field in that error.
    target.tv_activity_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tv_activity_title'", TextView.class);
    target.tv_activity_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tv_activity_time'", TextView.class);
    target.tv_rule_img_url = Utils.findRequiredViewAsType(source, R.id.tv_rule_img_url, "field 'tv_rule_img_url'", ImageView.class);
    target.ll_coupon_layout = Utils.findRequiredViewAsType(source, R.id.ll_coupon_layout, "field 'll_coupon_layout'", LinearLayout.class);
    target.ll_friend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'll_friend'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    // A single lookup serves both the field and the listener, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cc, "field 'tv_cc' and method 'OnClick'");
    target.tv_cc = Utils.castView(view, R.id.tv_cc, "field 'tv_cc'", TextView.class);
    tvCcView = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so OnClick
    // receives tv_cc, tv_fqhy or iv_left itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fqhy, "field 'tv_fqhy' and method 'OnClick'");
    target.tv_fqhy = Utils.castView(view, R.id.tv_fqhy, "field 'tv_fqhy'", TextView.class);
    tvFqhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_activity_tips = Utils.findRequiredViewAsType(source, R.id.tv_activity_tips, "field 'tv_activity_tips'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // iv_left is looked up only to attach a listener and is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind call throw
    // instead of nulling things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_activity_title = null;
    target.tv_activity_time = null;
    target.tv_rule_img_url = null;
    target.ll_coupon_layout = null;
    target.ll_friend = null;
    target.ll_more = null;
    target.tv_cc = null;
    target.tv_fqhy = null;
    target.tv_activity_tips = null;
    target.iv_arrow = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    tvCcView.setOnClickListener(null);
    tvCcView = null;
    tvFqhyView.setOnClickListener(null);
    tvFqhyView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
