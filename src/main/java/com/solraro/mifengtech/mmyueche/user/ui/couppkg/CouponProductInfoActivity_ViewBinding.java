/*
 * Connects CouponProductInfoActivity to its views. The constructor looks up each annotated id in a
 * source view, stores the view in the activity's field and routes back-button clicks to the
 * activity's onClick; unbind reverses all of this. The one-argument constructor uses the window's
 * decor view as the source. ButterKnife's Utils throws when a required view is missing or has the
 * wrong type, and the description string names the field or method involved.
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

public class CouponProductInfoActivity_ViewBinding implements Unbinder {
  private CouponProductInfoActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131297115;

  public CouponProductInfoActivity_ViewBinding(CouponProductInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponProductInfoActivity_ViewBinding(final CouponProductInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_primary_img_url = Utils.findRequiredViewAsType(source, R.id.iv_primary_img_url, "field 'iv_primary_img_url'", ImageView.class);
    target.tv_coup_pkg_name = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_name, "field 'tv_coup_pkg_name'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.tv_coup_pkg_price = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_price, "field 'tv_coup_pkg_price'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", WarpLinearLayout.class);
    target.ll_coup_details = Utils.findRequiredViewAsType(source, R.id.ll_coup_details, "field 'll_coup_details'", LinearLayout.class);
    target.tv_use_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_use_rule_title, "field 'tv_use_rule_title'", TextView.class);
    target.ll_use_rule = Utils.findRequiredViewAsType(source, R.id.ll_use_rule, "field 'll_use_rule'", LinearLayout.class);
    target.tv_is_sale = Utils.findRequiredViewAsType(source, R.id.tv_is_sale, "field 'tv_is_sale'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_use_rule_content = Utils.findRequiredViewAsType(source, R.id.tv_use_rule_content, "field 'tv_use_rule_content'", TextView.class);
    target.tv_expired_desc = Utils.findRequiredViewAsType(source, R.id.tv_expired_desc, "field 'tv_expired_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131297115 = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap on back
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponProductInfoActivity target = this.target;
    // target also serves as the bound flag: it becomes null after the first unbind, so a second
    // call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.iv_primary_img_url = null;
    target.tv_coup_pkg_name = null;
    target.tv_origin_price = null;
    target.tv_coup_pkg_price = null;
    target.tagLayout = null;
    target.ll_coup_details = null;
    target.tv_use_rule_title = null;
    target.ll_use_rule = null;
    target.tv_is_sale = null;
    target.ll_content = null;
    target.tv_use_rule_content = null;
    target.tv_expired_desc = null;

    // Removing the listener detaches the back button's callback, which holds the activity.
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
  }
}
