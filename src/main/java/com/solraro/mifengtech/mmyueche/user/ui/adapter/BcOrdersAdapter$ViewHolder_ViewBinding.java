/*
 * Wires the views of one BcOrdersAdapter row into its ViewHolder fields and clears them again. The
 * constructor runs once per holder. It looks up each view by resource id inside the row layout and
 * assigns it to the matching field. unbind reverses that by nulling every field, and can succeed
 * only once after construction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BcOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private BcOrdersAdapter.ViewHolder target;

  public BcOrdersAdapter$ViewHolder_ViewBinding(BcOrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the result to the given class. A
    // missing view, or one of another type, raises IllegalStateException, and the string argument
    // names the field in that message.
    target.tv_order_datetime = Utils.findRequiredViewAsType(source, R.id.tv_order_datetime, "field 'tv_order_datetime'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_get_on_address = Utils.findRequiredViewAsType(source, R.id.tv_get_on_address, "field 'tv_get_on_address'", TextView.class);
    target.tv_get_down_address = Utils.findRequiredViewAsType(source, R.id.tv_get_down_address, "field 'tv_get_down_address'", TextView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_appraise = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btn_appraise'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_rebook = Utils.findRequiredViewAsType(source, R.id.btn_rebook, "field 'btn_rebook'", Button.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.tv_amount_tips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'tv_amount_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    BcOrdersAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_datetime = null;
    target.tv_status = null;
    target.tv_get_on_address = null;
    target.tv_get_down_address = null;
    // Dropping these references lets the row views be collected even if the holder object outlives
    // them.
    target.tv_product_name = null;
    target.tv_order_amount = null;
    target.btn_cancel = null;
    target.btn_delete = null;
    target.btn_appraise = null;
    target.btn_pay = null;
    target.btn_rebook = null;
    target.tv_refund_amount = null;
    target.tv_amount_tips = null;
  }
}
