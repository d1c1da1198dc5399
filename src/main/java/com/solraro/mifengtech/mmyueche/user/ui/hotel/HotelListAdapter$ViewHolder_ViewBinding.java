/*
 * Fills the thirteen view fields of a HotelListAdapter row holder from the row's root view and
 * clears them again in unbind. No click listeners are attached, so the binding keeps only the
 * holder reference. ButterKnife.bind in the holder constructor creates it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class HotelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotelListAdapter.ViewHolder target;

  /**
   * source is the inflated list_hotel_item row. Every id must be present with the expected type,
   * or the lookup throws IllegalStateException.
   */
  public HotelListAdapter$ViewHolder_ViewBinding(HotelListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.iv_hotel_cover_img_url = Utils.findRequiredViewAsType(source, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url'", ImageView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    // iv01 to iv05 are the five star icons whose visibility the adapter sets from the hotel's star
    // level.
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    target.tv_price_start = Utils.findRequiredViewAsType(source, R.id.tv_price_start, "field 'tv_price_start'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to its row views.
    target.tagLayout = null;
    target.iv_hotel_cover_img_url = null;
    target.tv_hotel_name = null;
    target.iv01 = null;
    target.iv02 = null;
    target.iv03 = null;
    target.iv04 = null;
    target.iv05 = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.tv_yuan = null;
    target.tv_price_start = null;
  }
}
