/*
 * Binds CouponActivity's view fields to views found by id under a source view and routes clicks on
 * four views to CouponActivity.OnClick. The one-argument constructor uses the activity window's
 * decor view as the source. unbind then nulls every bound field, detaches the four click listeners
 * and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View llMoreView;
  private View llUsetheView;
  private View ivLeftView;
  private View tvUseRulesView;


  public CouponActivity_ViewBinding(CouponActivity target) {
    // Using the decor view as the source lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target,View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ll_coupon_item_layout = Utils.findRequiredViewAsType(source, R.id.ll_coupon_item_layout, "field 'll_coupon_item_layout'", LinearLayout.class);
    target.ll_coupon_item_container = Utils.findRequiredViewAsType(source, R.id.ll_coupon_item_container, "field 'll_coupon_item_container'", LinearLayout.class);
    target.ff_recommend = Utils.findRequiredViewAsType(source, R.id.ff_recommend, "field 'ff_recommend'", FrameLayout.class);
    target.iv_recommend_img = Utils.findRequiredViewAsType(source, R.id.iv_recommend_img, "field 'iv_recommend_img'", ImageView.class);
    target.iv_recommend_btn = Utils.findRequiredViewAsType(source, R.id.iv_recommend_btn, "field 'iv_recommend_btn'", CircleImageView.class);
    target.ll_item_layout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'll_item_layout'", LinearLayout.class);
    // ll_more is both a field and a click source, so it is looked up once, cast to LinearLayout
    // and kept in llMoreView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'OnClick'");
    target.ll_more = Utils.castView(view,R.id.ll_more, "field 'll_more'", LinearLayout.class);
    llMoreView = view;
    // DebouncingOnClickListener drops clicks arriving too soon after a previous one and forwards
    // the rest to OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_coupon_tips = Utils.findRequiredViewAsType(source, R.id.ll_coupon_tips, "field 'll_coupon_tips'", LinearLayout.class);
    target.ll_coupon_null = Utils.findRequiredViewAsType(source, R.id.ll_coupon_null, "field 'll_coupon_null'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_item_hd = Utils.findRequiredViewAsType(source, R.id.iv_item_hd, "field 'iv_item_hd'", ImageView.class);

    // These three views only get click handlers; no field receives them.
    view = Utils.findRequiredView(source, R.id.ll_usethe, "method 'OnClick'");
    llUsetheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_UseRules, "method 'OnClick'");
    tvUseRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A second call fails fast, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_coupon_item_layout = null;
    target.ll_coupon_item_container = null;
    target.ff_recommend = null;
    target.iv_recommend_img = null;
    target.iv_recommend_btn = null;
    target.ll_item_layout = null;
    target.ll_more = null;
    target.ll_coupon_tips = null;
    target.ll_coupon_null = null;
    target.iv_more = null;
    target.iv_item_hd = null;

    // Clearing the listeners removes the views' references to target held through the anonymous
    // listeners.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
      llUsetheView.setOnClickListener(null);
      llUsetheView = null;
      ivLeftView.setOnClickListener(null);
      ivLeftView = null;
      tvUseRulesView.setOnClickListener(null);
      tvUseRulesView = null;
  }
}
