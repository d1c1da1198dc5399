/*
 * Wires the views of one product list row into the adapter's ViewHolder and later releases them.
 * The constructor looks up each view by id in the inflated row and stores it in the matching
 * holder field. unbind clears the same fields, so the holder stops referencing the row's views.
 * The two steps must pair one to one: a field added to the holder needs a lookup here and a
 * matching null in unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class BcProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BcProductListAdapter.ViewHolder target;

  public BcProductListAdapter$ViewHolder_ViewBinding(BcProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view is not of the given class. The row layout must therefore contain all twelve ids with
    // these types.
    target.iv_hotel_cover_img_url = Utils.findRequiredViewAsType(source, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url'", RoundImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_description = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.tv_service_company_name = Utils.findRequiredViewAsType(source, R.id.tv_service_company_name, "field 'tv_service_company_name'", TextView.class);
    target.tv_product_type = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tv_product_type'", TextView.class);
    target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_start = Utils.findRequiredViewAsType(source, R.id.tv_price_start, "field 'tv_price_start'", TextView.class);
    target.ll_product_item = Utils.findRequiredViewAsType(source, R.id.ll_product_item, "field 'll_product_item'", LinearLayout.class);
    target.iv_yykj = Utils.findRequiredViewAsType(source, R.id.iv_yykj, "field 'iv_yykj'", ImageView.class);
    target.tv_magnify = Utils.findRequiredViewAsType(source, R.id.tv_magnify, "field 'tv_magnify'", TextView.class);
  }

  @Override
  public void unbind() {
    BcProductListAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hotel_cover_img_url = null;
    target.tv_product_name = null;
    target.tv_product_description = null;
    target.tagLayout = null;
    target.tv_service_company_name = null;
    target.tv_product_type = null;
    target.tv_yuan = null;
    target.tv_price = null;
    target.tv_price_start = null;
    target.ll_product_item = null;
    target.iv_yykj = null;
    target.tv_magnify = null;
  }
}
