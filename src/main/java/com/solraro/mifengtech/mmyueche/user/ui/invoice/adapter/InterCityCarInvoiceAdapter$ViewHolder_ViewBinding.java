/*
 * Looks up each view of an intercity invoice row in the inflated item view by resource id, and
 * stores it in the matching ViewHolder field. The constructor does every lookup at once through
 * Utils.findRequiredViewAsType or Utils.findRequiredView, so a layout that lacks one of these ids
 * fails when the holder is built, not at first use. unbind then nulls the same fields, and it can
 * succeed only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here afterwards marks the bindings as already cleared.
   */
  private InterCityCarInvoiceAdapter.ViewHolder target;

  public InterCityCarInvoiceAdapter$ViewHolder_ViewBinding(InterCityCarInvoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name in its description string, so a missing or wrongly typed
    // view reports which holder field it was meant for.
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_month, "field 'mMonthTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_year, "field 'mYearTv'", TextView.class);
    target.mWeekTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_week, "field 'mWeekTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_time, "field 'mTimeTv'", TextView.class);
    target.mInvoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_type, "field 'mInvoiceTypeTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_invoice_item_select, "field 'mSelectIv'", ImageView.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_start_city, "field 'mStartCityTv'", TextView.class);
    target.mStartSiteTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_start_site, "field 'mStartSiteTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_end_city, "field 'mEndCityTv'", TextView.class);
    target.mEndSiteTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_end_site, "field 'mEndSiteTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_item_price, "field 'mPriceTv'", TextView.class);
    // The divider is bound as a plain View, so no type check is made for it, unlike the other
    // lookups.
    target.mDivisionView = Utils.findRequiredView(source, R.id.tv_intercitycar_invoice_item_division, "field 'mDivisionView'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_invoice_item_main, "field 'mMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterCityCarInvoiceAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling every view field lets the holder drop its references to the item's views once
    // unbound.
    target.mMonthTv = null;
    target.mYearTv = null;
    target.mWeekTv = null;
    target.mTimeTv = null;
    target.mInvoiceTypeTv = null;
    target.mSelectIv = null;
    target.mStartCityTv = null;
    target.mStartSiteTv = null;
    target.mEndCityTv = null;
    target.mEndSiteTv = null;
    target.mPriceTv = null;
    target.mDivisionView = null;
    target.mMainLayout = null;
  }
}
