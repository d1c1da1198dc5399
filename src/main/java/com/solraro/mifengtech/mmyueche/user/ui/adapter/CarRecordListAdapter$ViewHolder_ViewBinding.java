/*
 * Finds the ten views of a trip-record row in the source layout and stores each on the holder as a
 * required view of the stated type. unbind drops every reference and makes the binding unusable.
 * Each id must exist in the row layout with a matching view type, or the lookup fails with an
 * exception while the holder is being built.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SwipItemLayout;

public class CarRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarRecordListAdapter.ViewHolder target;

  public CarRecordListAdapter$ViewHolder_ViewBinding(CarRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tv_travel_label = Utils.findRequiredViewAsType(source, R.id.tv_travel_label, "field 'tv_travel_label'", TextView.class);
    // The view under this id must be a SwipItemLayout for the type check to pass.
    target.swip_item_layout = Utils.findRequiredViewAsType(source, R.id.swip_item_layout, "field 'swip_item_layout'", SwipItemLayout.class);
    target.tv_travel_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tv_travel_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
    target.tv_destination_position = Utils.findRequiredViewAsType(source, R.id.tv_destination_position, "field 'tv_destination_position'", TextView.class);
    target.layout_chebox = Utils.findRequiredViewAsType(source, R.id.layout_chebox, "field 'layout_chebox'", FrameLayout.class);
    target.checkbox_operation = Utils.findRequiredViewAsType(source, R.id.checkbox_operation, "field 'checkbox_operation'", CheckBox.class);
    // The quoted field name is only used in the error message when the lookup fails.
    target.iv_yuyue_image = Utils.findRequiredViewAsType(source, R.id.iv_yuyue_image, "field 'iv_yuyue_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarRecordListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.tv_travel_label = null;
    target.swip_item_layout = null;
    target.tv_travel_time = null;
    target.tv_status = null;
    target.tv_start_position = null;
    target.tv_destination_position = null;
    target.layout_chebox = null;
    target.checkbox_operation = null;
    target.iv_yuyue_image = null;
  }
}
