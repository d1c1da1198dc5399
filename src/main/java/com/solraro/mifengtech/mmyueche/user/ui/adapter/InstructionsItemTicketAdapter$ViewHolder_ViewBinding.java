/*
 * Binds the eight view fields of an InstructionsItemTicketAdapter.ViewHolder to child views of an
 * inflated row, looked up by resource id, and clears them again on unbind. The constructor does
 * every lookup at once. A row layout missing any of these ids therefore fails when the holder is
 * created, not when a field is first used. Unbind is meant to be called once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InstructionsItemTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only while bound. It is set to null in unbind, which is how a second unbind call is
   * detected.
   */
  private InstructionsItemTicketAdapter.ViewHolder target;

  public InstructionsItemTicketAdapter$ViewHolder_ViewBinding(
      InstructionsItemTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.ll_insurance_item = Utils.findRequiredViewAsType(source, R.id.ll_insurance_item, "field 'll_insurance_item'", LinearLayout.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_quota = Utils.findRequiredViewAsType(source, R.id.tv_product_quota, "field 'tv_product_quota'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.tv_insurance_product_item = Utils.findRequiredViewAsType(source, R.id.tv_insurance_product_item, "field 'tv_insurance_product_item'", TextView.class);
    target.tv_insurance_product_desc = Utils.findRequiredViewAsType(source, R.id.tv_insurance_product_desc, "field 'tv_insurance_product_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    InstructionsItemTicketAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.iv_icon = null;
    target.ll_insurance_item = null;
    target.tv_product_name = null;
    target.tv_product_quota = null;
    target.tv_product_price = null;
    target.ll_tips = null;
    target.tv_insurance_product_item = null;
    target.tv_insurance_product_desc = null;
  }
}
