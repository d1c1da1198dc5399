/*
 * Binds the twelve views of one hotel-order row into the fields of a HotelOrdersAdapter.ViewHolder
 * and later clears them. The constructor looks up each id in the source view and stores it with
 * its type checked. unbind releases every reference and may run only once for each binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private HotelOrdersAdapter.ViewHolder target;

  public HotelOrdersAdapter$ViewHolder_ViewBinding(HotelOrdersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from the row
    // view or the view is not of the given class. Any layout change must therefore keep every id
    // and its type.
    target.tv_order_datetime = Utils.findRequiredViewAsType(source, R.id.tv_order_datetime, "field 'tv_order_datetime'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
    target.tv_hotel_room = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room, "field 'tv_hotel_room'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_appraise = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btn_appraise'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_rebook = Utils.findRequiredViewAsType(source, R.id.btn_rebook, "field 'btn_rebook'", Button.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is set to null.
    HotelOrdersAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_datetime = null;
    target.tv_status = null;
    target.tv_hotel_name = null;
    target.tv_hotel_address = null;
    target.tv_hotel_room = null;
    target.tv_order_amount = null;
    target.btn_cancel = null;
    target.btn_delete = null;
    target.btn_appraise = null;
    target.btn_pay = null;
    target.btn_rebook = null;
    target.tv_refund_amount = null;
  }
}
