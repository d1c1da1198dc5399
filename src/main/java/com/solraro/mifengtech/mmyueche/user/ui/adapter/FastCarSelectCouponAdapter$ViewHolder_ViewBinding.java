/*
 * Links the views of a coupon row to the coupon holder's fields and releases them. The constructor
 * finds nine views by id in the inflated row: six TextViews, two LinearLayouts and one ImageView,
 * each checked against the type of its field. unbind clears the stored target and then nulls each
 * field. Field names differ from ids here; for example, mCouponNameTv is read from
 * tv_coupon_intercitycar_name. Renaming an id in the layout therefore has to be matched both here
 * and in the holder's annotation.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class FastCarSelectCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FastCarSelectCouponAdapter.ViewHolder target;

  public FastCarSelectCouponAdapter$ViewHolder_ViewBinding(
      FastCarSelectCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_name, "field 'mCouponNameTv'", TextView.class);
    target.mValidityPeriodTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_validity_period, "field 'mValidityPeriodTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_amount, "field 'mAmountTv'", TextView.class);
    target.mVouchersTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_vouchers_text, "field 'mVouchersTextTv'", TextView.class);
    target.mLimitTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_limit_text, "field 'mLimitTextTv'", TextView.class);
    target.mRangeTextTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_intercitycar_range_text, "field 'mRangeTextTv'", TextView.class);
    target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
    target.iv_fold = Utils.findRequiredViewAsType(source, R.id.iv_fold, "field 'iv_fold'", ImageView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_bg, "field 'mBgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastCarSelectCouponAdapter.ViewHolder target = this.target;
    // Throws if this binding was already released, so each instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponNameTv = null;
    target.mValidityPeriodTv = null;
    target.mAmountTv = null;
    target.mVouchersTextTv = null;
    target.mLimitTextTv = null;
    target.mRangeTextTv = null;
    target.ll_description = null;
    target.iv_fold = null;
    target.mBgLayout = null;
  }
}
