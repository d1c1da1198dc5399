/*
 * Connects BcProductListActivity's view fields to views in its layout and routes taps on four
 * views to the activity's OnClick method. unbind reverses both steps. Each required lookup throws
 * if the id is missing or the view has the wrong type, so a layout change shows up as a crash at
 * bind time. Clicks go through DebouncingOnClickListener, which drops rapid repeated taps. The
 * four clickable views are kept in fields here so their listeners can be removed later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BcProductListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and then used to detect a second unbind.
   */
  private BcProductListActivity target;

  /**
   * These view fields are held only so unbind can clear their click listeners.
   */
  private View llPricingMethodFilterView;

  private View ivLeftView;

  private View llLineMsgView;

  private View llBcgwPhoneView;

  @UiThread
  public BcProductListActivity_ViewBinding(BcProductListActivity target) {
    // The decor view is used as the search root, so the activity's content must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BcProductListActivity_ViewBinding(final BcProductListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    target.tv_personal_bc = Utils.findRequiredViewAsType(source, R.id.tv_personal_bc, "field 'tv_personal_bc'", TextView.class);
    target.tv_pricing_method_filter = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method_filter, "field 'tv_pricing_method_filter'", TextView.class);
    target.ll_product_type_list = Utils.findRequiredViewAsType(source, R.id.ll_product_type_list, "field 'll_product_type_list'", LinearLayout.class);
    target.ll_empty_data = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'll_empty_data'", LinearLayout.class);
    target.ll_product_content = Utils.findRequiredViewAsType(source, R.id.ll_product_content, "field 'll_product_content'", LinearLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // This view is both a target field and a click source, so it is found once and then cast with
    // castView.
    view = Utils.findRequiredView(source, R.id.ll_pricing_method_filter, "field 'll_pricing_method_filter' and method 'OnClick'");
    target.ll_pricing_method_filter = Utils.castView(view, R.id.ll_pricing_method_filter, "field 'll_pricing_method_filter'", LinearLayout.class);
    llPricingMethodFilterView = view;
    // All four listeners call the same OnClick, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_product_list = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_product_list'", LinearLayout.class);
    // The iv_left, ll_line_msg and ll_bcgw_phone views are not stored on the target; only this
    // binding keeps them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_line_msg, "method 'OnClick'");
    llLineMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bcgw_phone, "method 'OnClick'");
    llBcgwPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BcProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.tv_start_site = null;
    target.tv_end_site = null;
    target.tv_send_date = null;
    target.tv_personal_bc = null;
    target.tv_pricing_method_filter = null;
    target.ll_product_type_list = null;
    target.ll_empty_data = null;
    target.ll_product_content = null;
    target.iv_arrow = null;
    target.ll_pricing_method_filter = null;
    target.scrollView = null;
    target.ll_product_list = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the target activity.
    llPricingMethodFilterView.setOnClickListener(null);
    llPricingMethodFilterView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llLineMsgView.setOnClickListener(null);
    llLineMsgView = null;
    llBcgwPhoneView.setOnClickListener(null);
    llBcgwPhoneView = null;
  }
}
