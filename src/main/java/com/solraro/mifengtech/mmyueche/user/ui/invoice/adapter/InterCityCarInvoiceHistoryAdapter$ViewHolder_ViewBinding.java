/*
 * Fills the history row ViewHolder's text and divider fields from the inflated item view by
 * resource id, and nulls them again on unbind. The lookups use Utils.findRequiredViewAsType or
 * Utils.findRequiredView, so a missing or mistyped view fails when the holder is constructed, with
 * the field name in the message. A binding can be cleared once; a second unbind throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarInvoiceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterCityCarInvoiceHistoryAdapter.ViewHolder target;

  public InterCityCarInvoiceHistoryAdapter$ViewHolder_ViewBinding(
      InterCityCarInvoiceHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_history_item_year, "field 'mYearTv'", TextView.class);
    target.mInvoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_history_item_type, "field 'mInvoiceTypeTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_history_item_status, "field 'mStatusTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_history_price, "field 'mPriceTv'", TextView.class);
    // The divider field is a plain View and is looked up without a type check.
    target.mDivisionView = Utils.findRequiredView(source, R.id.tv_intercitycar_invoice_history_item_division, "field 'mDivisionView'");
  }

  @Override
  public void unbind() {
    InterCityCarInvoiceHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call hits the guard above.
    this.target = null;

    target.mYearTv = null;
    target.mInvoiceTypeTv = null;
    target.mStatusTv = null;
    target.mPriceTv = null;
    target.mDivisionView = null;
  }
}
