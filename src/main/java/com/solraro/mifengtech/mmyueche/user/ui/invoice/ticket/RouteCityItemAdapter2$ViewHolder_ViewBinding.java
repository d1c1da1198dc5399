/*
 * Binds the eleven view fields of RouteCityItemAdapter2.ViewHolder, which cover one order row
 * together with its month header and source label. The constructor fills each field through
 * ButterKnife's required-view lookup using its id. unbind nulls the same eleven fields and can
 * succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RouteCityItemAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private RouteCityItemAdapter2.ViewHolder target;

  public RouteCityItemAdapter2$ViewHolder_ViewBinding(RouteCityItemAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type. The error message names the field, so a layout change that drops one of these ids
    // fails when the holder is created.
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
    target.tv_arrive_area_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_area_name, "field 'tv_arrive_area_name'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_oval_1 = Utils.findRequiredViewAsType(source, R.id.iv_oval_1, "field 'iv_oval_1'", ImageView.class);
    target.iv_oval_2 = Utils.findRequiredViewAsType(source, R.id.iv_oval_2, "field 'iv_oval_2'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // The month header lives inside each order row here, not in a separate group item, so every
    // row carries its own copy that binding shows or hides.
    target.rl_month = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'rl_month'", RelativeLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteCityItemAdapter2.ViewHolder target = this.target;
    // After the first unbind the target is null, so any later call throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selected = null;
    target.tv_date = null;
    target.tv_start_area_name = null;
    target.tv_arrive_area_name = null;
    target.tv_amount = null;
    target.iv_oval_1 = null;
    target.iv_oval_2 = null;
    target.tv_type = null;
    target.rl_month = null;
    target.tv_month = null;
    target.tv_source = null;
  }
}
