/*
 * Connects each view field of RoomListAdapter.ViewHolder to its view in the row layout, and later
 * clears those fields. The constructor looks up every id under source with
 * Utils.findRequiredViewAsType and assigns the result to the holder. If a view is missing or has
 * the wrong type, that call fails. unbind sets the same fields back to null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

public class RoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs. Afterwards it is null, which marks the binding as already
   * cleared.
   */
  private RoomListAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the ViewHolder constructor reaches this constructor, passing the holder
   * and its inflated item view as source.
   */
  public RoomListAdapter$ViewHolder_ViewBinding(RoomListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field in the error that is raised when the lookup fails.
    target.iv_hotel_cover_img_url = Utils.findRequiredViewAsType(source, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url'", RoundImageView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.iv_fold_unfold = Utils.findRequiredViewAsType(source, R.id.iv_fold_unfold, "field 'iv_fold_unfold'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_bed_type = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tv_bed_type'", TextView.class);
    target.tv_includes_breakfast_flag = Utils.findRequiredViewAsType(source, R.id.tv_includes_breakfast_flag, "field 'tv_includes_breakfast_flag'", TextView.class);
    target.ll_price_msg = Utils.findRequiredViewAsType(source, R.id.ll_price_msg, "field 'll_price_msg'", LinearLayout.class);
    target.ll_room_list = Utils.findRequiredViewAsType(source, R.id.ll_room_list, "field 'll_room_list'", LinearLayout.class);
    target.tv_yd = Utils.findRequiredViewAsType(source, R.id.tv_yd, "field 'tv_yd'", TextView.class);
    target.tv_room_type_name = Utils.findRequiredViewAsType(source, R.id.tv_room_type_name, "field 'tv_room_type_name'", TextView.class);
    target.tv_y = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'tv_y'", TextView.class);
    target.tv_q = Utils.findRequiredViewAsType(source, R.id.tv_q, "field 'tv_q'", TextView.class);
    target.ll_content_fold_unfold = Utils.findRequiredViewAsType(source, R.id.ll_content_fold_unfold, "field 'll_content_fold_unfold'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference is released so that the holder no longer keeps the row's views alive.
    // The fields nulled here are the same fields assigned in the constructor.
    target.iv_hotel_cover_img_url = null;
    target.tv_hotel_name = null;
    target.tv_detail = null;
    target.iv_fold_unfold = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.tv_bed_type = null;
    target.tv_includes_breakfast_flag = null;
    target.ll_price_msg = null;
    target.ll_room_list = null;
    target.tv_yd = null;
    target.tv_room_type_name = null;
    target.tv_y = null;
    target.tv_q = null;
    target.ll_content_fold_unfold = null;
  }
}
