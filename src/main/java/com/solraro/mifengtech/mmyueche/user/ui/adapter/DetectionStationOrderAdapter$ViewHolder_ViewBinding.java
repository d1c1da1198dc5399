/*
 * Connects the row views of a detection-station order item to the holder's fields and clears them
 * again. The constructor looks up each of the seven TextViews by id in the inflated row and stores
 * it in the matching holder field, and unbind nulls them all. ButterKnife.bind in the holder
 * creates this object, and each instance can be unbound only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionStationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetectionStationOrderAdapter.ViewHolder target;

  public DetectionStationOrderAdapter$ViewHolder_ViewBinding(
      DetectionStationOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the row or is not a TextView,
    // and the quoted field name appears in that message.
    target.tv_booking_date = Utils.findRequiredViewAsType(source, R.id.tv_booking_date, "field 'tv_booking_date'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_plate_num = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tv_plate_num'", TextView.class);
    target.tv_vehicle_type_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type_name, "field 'tv_vehicle_type_name'", TextView.class);
    target.tv_take_type = Utils.findRequiredViewAsType(source, R.id.tv_take_type, "field 'tv_take_type'", TextView.class);
    target.tv_can_cancel = Utils.findRequiredViewAsType(source, R.id.tv_can_cancel, "field 'tv_can_cancel'", TextView.class);
    target.tv_can_delete = Utils.findRequiredViewAsType(source, R.id.tv_can_delete, "field 'tv_can_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    DetectionStationOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_booking_date = null;
    target.tv_status = null;
    target.tv_plate_num = null;
    target.tv_vehicle_type_name = null;
    target.tv_take_type = null;
    target.tv_can_cancel = null;
    target.tv_can_delete = null;
  }
}
