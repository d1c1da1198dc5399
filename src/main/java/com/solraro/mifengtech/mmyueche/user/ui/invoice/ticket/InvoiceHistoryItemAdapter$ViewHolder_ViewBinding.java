/*
 * Binds the five TextView fields of the adapter's ViewHolder to views found by id in a row layout,
 * and clears them again on unbind. The constructor must run before the holder's fields are used,
 * and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceHistoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceHistoryItemAdapter.ViewHolder target;

  public InvoiceHistoryItemAdapter$ViewHolder_ViewBinding(InvoiceHistoryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view is not a TextView,
    // so the row layout must contain all five ids.
    target.tv_open_datetime = Utils.findRequiredViewAsType(source, R.id.tv_open_datetime, "field 'tv_open_datetime'", TextView.class);
    target.tv_invoice_status = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tv_invoice_status'", TextView.class);
    target.tv_travel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'tv_travel'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceHistoryItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.tv_open_datetime = null;
    target.tv_invoice_status = null;
    target.tv_travel = null;
    target.tv_type = null;
    target.tv_amount = null;
  }
}
