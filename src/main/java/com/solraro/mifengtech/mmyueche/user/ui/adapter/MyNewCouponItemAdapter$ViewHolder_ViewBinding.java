/*
 * Copies the views of one inflated coupon row into the fields of
 * MyNewCouponItemAdapter.ViewHolder, and later clears them. The constructor looks up each of the
 * twenty views by its resource id inside the source view and checks its type. unbind nulls the
 * same twenty fields and drops the holder, so the binding can be undone only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MyNewCouponItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind runs; after that, null here marks the
   * binding as already cleared.
   */
  private MyNewCouponItemAdapter.ViewHolder target;

  /**
   * The quoted field text passed to each lookup is used in the error that ButterKnife throws when
   * a required id is absent from the layout or has another view type. Every layout given to this
   * holder must therefore contain all twenty ids.
   */
  public MyNewCouponItemAdapter$ViewHolder_ViewBinding(MyNewCouponItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_name, "field 'mCouponNameTv'", TextView.class);
    target.mValidityPeriodTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_validity_period, "field 'mValidityPeriodTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_amount, "field 'mAmountTv'", TextView.class);
    target.mVouchersTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_vouchers_text, "field 'mVouchersTextTv'", TextView.class);
    target.mRangeTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_range_text, "field 'mRangeTextTv'", TextView.class);
    target.tv_apply_line = Utils.findRequiredViewAsType(source, R.id.tv_apply_line, "field 'tv_apply_line'", TextView.class);
    target.tv_coupon_intercitycar_amount_unit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_amount_unit, "field 'tv_coupon_intercitycar_amount_unit'", TextView.class);
    target.tv_can_use_time = Utils.findRequiredViewAsType(source, R.id.tv_can_use_time, "field 'tv_can_use_time'", TextView.class);
    target.coupon_info = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'coupon_info'", LinearLayout.class);
    // The id tv_class_date fills the field tv_class_datep. The names differ here, so renaming one
    // of them does not rename the other.
    target.tv_class_datep = Utils.findRequiredViewAsType(source, R.id.tv_class_date, "field 'tv_class_datep'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_scope = Utils.findRequiredViewAsType(source, R.id.ll_scope, "field 'll_scope'", LinearLayout.class);
    target.iv_scope = Utils.findRequiredViewAsType(source, R.id.iv_scope, "field 'iv_scope'", ImageView.class);
    target.ll_item_layout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'll_item_layout'", LinearLayout.class);
    target.tv_symbols = Utils.findRequiredViewAsType(source, R.id.tv_symbols, "field 'tv_symbols'", TextView.class);
    target.tv_business_mode = Utils.findRequiredViewAsType(source, R.id.tv_business_mode, "field 'tv_business_mode'", TextView.class);
    target.tv_daily_use_limit = Utils.findRequiredViewAsType(source, R.id.tv_daily_use_limit, "field 'tv_daily_use_limit'", TextView.class);
    target.tv_coupon_config_sn = Utils.findRequiredViewAsType(source, R.id.tv_coupon_config_sn, "field 'tv_coupon_config_sn'", TextView.class);
    target.tv_Use = Utils.findRequiredViewAsType(source, R.id.tv_Use, "field 'tv_Use'", TextView.class);
    target.tv_coupon_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_channel_name, "field 'tv_coupon_channel_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNewCouponItemAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields so that any later call fails at the check
    // above.
    this.target = null;

    // Nulling every field lets the holder stop referencing the row's views. Any field added to the
    // constructor needs a matching line here.
    target.mCouponNameTv = null;
    target.mValidityPeriodTv = null;
    target.mAmountTv = null;
    target.mVouchersTextTv = null;
    target.mRangeTextTv = null;
    target.tv_apply_line = null;
    target.tv_coupon_intercitycar_amount_unit = null;
    target.tv_can_use_time = null;
    target.coupon_info = null;
    target.tv_class_datep = null;
    target.ll_coupon = null;
    target.ll_scope = null;
    target.iv_scope = null;
    target.ll_item_layout = null;
    target.tv_symbols = null;
    target.tv_business_mode = null;
    target.tv_daily_use_limit = null;
    target.tv_coupon_config_sn = null;
    target.tv_Use = null;
    target.tv_coupon_channel_name = null;
  }
}
