/*
 * Fills each view field of a coupon list row holder by looking up its view ID in the row's view
 * and casting it to the field's type. Once the holder has been bound, unbind can be called once to
 * drop every view reference again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MyCouponItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It is set to null by the first unbind, so a second unbind can
   * detect that the bindings are already cleared.
   */
  private MyCouponItemAdapter.ViewHolder target;

  /**
   * Source must be the inflated row view that holds every listed ID. Butter Knife's
   * findRequiredViewAsType fails with an error naming the quoted field if a view is missing or has
   * the wrong type, so any layout change must keep these IDs and types.
   */
  public MyCouponItemAdapter$ViewHolder_ViewBinding(MyCouponItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_name, "field 'mCouponNameTv'", TextView.class);
    target.mValidityPeriodTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_validity_period, "field 'mValidityPeriodTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_amount, "field 'mAmountTv'", TextView.class);
    target.mVouchersTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_vouchers_text, "field 'mVouchersTextTv'", TextView.class);
    target.mLimitTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_limit_text, "field 'mLimitTextTv'", TextView.class);
    target.mRangeTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_range_text, "field 'mRangeTextTv'", TextView.class);
    target.tv_coupon_intercitycar_amount_unit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_amount_unit, "field 'tv_coupon_intercitycar_amount_unit'", TextView.class);
    target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
    // The field name and the view ID differ here: tv_class_datep is bound to tv_class_date.
    target.tv_class_datep = Utils.findRequiredViewAsType(source, R.id.tv_class_date, "field 'tv_class_datep'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_scope = Utils.findRequiredViewAsType(source, R.id.ll_scope, "field 'll_scope'", LinearLayout.class);
    target.iv_scope = Utils.findRequiredViewAsType(source, R.id.iv_scope, "field 'iv_scope'", ImageView.class);
    target.ll_item_layout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'll_item_layout'", LinearLayout.class);
    target.tv_symbols = Utils.findRequiredViewAsType(source, R.id.tv_symbols, "field 'tv_symbols'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponItemAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor filled is nulled here, so the holder keeps no references to its
    // views after unbinding.
    target.mCouponNameTv = null;
    target.mValidityPeriodTv = null;
    target.mAmountTv = null;
    target.mVouchersTextTv = null;
    target.mLimitTextTv = null;
    target.mRangeTextTv = null;
    target.tv_coupon_intercitycar_amount_unit = null;
    target.ll_description = null;
    target.tv_class_datep = null;
    target.ll_coupon = null;
    target.ll_scope = null;
    target.iv_scope = null;
    target.ll_item_layout = null;
    target.tv_symbols = null;
  }
}
