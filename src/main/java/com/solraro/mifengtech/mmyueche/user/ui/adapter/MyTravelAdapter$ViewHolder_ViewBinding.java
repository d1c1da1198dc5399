/*
 * Fills the ten view fields of a trip-list row holder from its inflated item view, and nulls them
 * again in unbind. The holder's constructor runs this through ButterKnife.bind, so each listed id
 * must exist in adapter_mytravel with the stated class, or creating a row throws with the field
 * name.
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

public class MyTravelAdapter$ViewHolder_ViewBinding<T extends MyTravelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * No listeners are set here; the adapter attaches its own to layout_chebox and
   * checkbox_operation on every bind, so unbind has only fields to clear.
   */
  public MyTravelAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tv_travel_label = Utils.findRequiredViewAsType(source, R.id.tv_travel_label, "field 'tv_travel_label'", TextView.class);
    target.swip_item_layout = Utils.findRequiredViewAsType(source, R.id.swip_item_layout, "field 'swip_item_layout'", SwipItemLayout.class);
    target.tv_travel_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tv_travel_time'", TextView.class);
    // tv_status is a TextView in this row, while the message row's tv_status is a ShapeImageView;
    // each binding checks against its own class.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
    target.tv_destination_position = Utils.findRequiredViewAsType(source, R.id.tv_destination_position, "field 'tv_destination_position'", TextView.class);
    target.layout_chebox = Utils.findRequiredViewAsType(source, R.id.layout_chebox, "field 'layout_chebox'", FrameLayout.class);
    target.checkbox_operation = Utils.findRequiredViewAsType(source, R.id.checkbox_operation, "field 'checkbox_operation'", CheckBox.class);
    target.iv_yuyue_image = Utils.findRequiredViewAsType(source, R.id.iv_yuyue_image, "field 'iv_yuyue_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    this.target = null;
  }
}
