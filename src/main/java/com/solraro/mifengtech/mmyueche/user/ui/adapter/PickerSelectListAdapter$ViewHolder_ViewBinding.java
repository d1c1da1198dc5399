/*
 * Connects each view field of a PickerSelectListAdapter.ViewHolder to the view with the matching
 * ID in the row layout, and later releases those fields. The constructor looks up twelve views
 * under source and stores them in the holder, typed as TextView or ImageView. unbind sets the same
 * twelve fields and the kept target to null. A binding can be unbound only once; a second call
 * throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PickerSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PickerSelectListAdapter.ViewHolder target;

  public PickerSelectListAdapter$ViewHolder_ViewBinding(PickerSelectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the ID is missing under source or the view
    // has another type, and puts the quoted field description in the message. The constructor
    // therefore fails instead of leaving a field null.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_picker_type = Utils.findRequiredViewAsType(source, R.id.tv_picker_type, "field 'tv_picker_type'", TextView.class);
    target.shape_start_position = Utils.findRequiredViewAsType(source, R.id.shape_start_position, "field 'shape_start_position'", ImageView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.shape_end_position = Utils.findRequiredViewAsType(source, R.id.shape_end_position, "field 'shape_end_position'", ImageView.class);
    target.tv_startaaddress = Utils.findRequiredViewAsType(source, R.id.tv_startaaddress, "field 'tv_startaaddress'", TextView.class);
    target.tv_endaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress, "field 'tv_endaddress'", TextView.class);
    target.tv_picker_price = Utils.findRequiredViewAsType(source, R.id.tv_picker_price, "field 'tv_picker_price'", TextView.class);
    target.tv_picker_number = Utils.findRequiredViewAsType(source, R.id.tv_picker_number, "field 'tv_picker_number'", TextView.class);
    // iv_child is the one field whose ID differs from its name.
    target.iv_child = Utils.findRequiredViewAsType(source, R.id.iv_picker_select_list_carry_baby, "field 'iv_child'", ImageView.class);
    target.tv_time_distance = Utils.findRequiredViewAsType(source, R.id.tv_time_distance, "field 'tv_time_distance'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
  }

  @Override
  public void unbind() {
    PickerSelectListAdapter.ViewHolder target = this.target;
    // The check runs before anything is cleared, so a second call changes nothing and only throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_picker_type = null;
    target.shape_start_position = null;
    target.tv_line = null;
    target.shape_end_position = null;
    target.tv_startaaddress = null;
    target.tv_endaddress = null;
    target.tv_picker_price = null;
    target.tv_picker_number = null;
    target.iv_child = null;
    target.tv_time_distance = null;
    target.tv_car_type = null;
  }
}
