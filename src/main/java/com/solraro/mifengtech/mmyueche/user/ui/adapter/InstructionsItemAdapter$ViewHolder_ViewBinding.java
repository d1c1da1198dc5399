/*
 * Binds the eight views of one insurance row into InstructionsItemAdapter.ViewHolder and clears
 * them again. All lookups happen once, in the constructor. unbind drops every reference and
 * rejects a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InstructionsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private InstructionsItemAdapter.ViewHolder target;

  public InstructionsItemAdapter$ViewHolder_ViewBinding(InstructionsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row view or the
    // view has another class. The ids and view types in the layout must match these fields.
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
    InstructionsItemAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder outlive its views without keeping references to them.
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
