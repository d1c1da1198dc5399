/*
 * Binds each view field of a ClassesListAdapter.ViewHolder to its view in an inflated row by
 * resource id, and clears those fields again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ClassesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as already released.
   */
  private ClassesListAdapter.ViewHolder target;

  public ClassesListAdapter$ViewHolder_ViewBinding(ClassesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the row or the view has another type, so the row layout must contain all sixteen ids with
    // these view classes.
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_site_item = Utils.findRequiredViewAsType(source, R.id.ll_site_item, "field 'll_site_item'", LinearLayout.class);
    target.tv_reserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tv_reserve'", TextView.class);
    target.ll_datetime_layout = Utils.findRequiredViewAsType(source, R.id.ll_datetime_layout, "field 'll_datetime_layout'", LinearLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_sell_num_show = Utils.findRequiredViewAsType(source, R.id.tv_sell_num_show, "field 'tv_sell_num_show'", TextView.class);
    target.iv_bell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'iv_bell'", ImageView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.ll_btn_layout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'll_btn_layout'", LinearLayout.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_pirce_y = Utils.findRequiredViewAsType(source, R.id.tv_pirce_y, "field 'tv_pirce_y'", TextView.class);
    target.tv_qi = Utils.findRequiredViewAsType(source, R.id.tv_qi, "field 'tv_qi'", TextView.class);
    target.ff_airport_item = Utils.findRequiredViewAsType(source, R.id.ff_airport_item, "field 'ff_airport_item'", FrameLayout.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.tv_pt = Utils.findRequiredViewAsType(source, R.id.tv_pt, "field 'tv_pt'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassesListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any repeated call is caught by the
    // check above.
    this.target = null;

    target.tv_start_area = null;
    target.ll_site_item = null;
    target.tv_reserve = null;
    target.ll_datetime_layout = null;
    target.tv_original_price = null;
    target.tv_price = null;
    target.tv_sell_num_show = null;
    target.iv_bell = null;
    target.tv_tags = null;
    target.ll_btn_layout = null;
    target.iv_car = null;
    target.tv_pirce_y = null;
    target.tv_qi = null;
    target.ff_airport_item = null;
    target.iv_new = null;
    target.tv_pt = null;
  }
}
