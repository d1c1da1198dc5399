/*
 * Connects and releases the views of one TcuBusRoundClassesListAdapter.ViewHolder. The constructor
 * looks up each required view by id inside source and stores it in the matching holder field. A
 * view that is missing or of another type fails at that point, and the quoted field name appears
 * in the error. unbind sets the same fields back to null so the holder drops its view references,
 * and it may be called only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusRoundClassesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled; unbind sets it to null, which marks this binding as
   * released.
   */
  private TcuBusRoundClassesListAdapter.ViewHolder target;

  public TcuBusRoundClassesListAdapter$ViewHolder_ViewBinding(
      TcuBusRoundClassesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    // The field name and the view id differ here (sell_num_show against tv_sell_num_show); the
    // quoted string names the field for the error message.
    target.sell_num_show = Utils.findRequiredViewAsType(source, R.id.tv_sell_num_show, "field 'sell_num_show'", TextView.class);
    target.tv_classes_type = Utils.findRequiredViewAsType(source, R.id.tv_classes_type, "field 'tv_classes_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_start_site_name = Utils.findRequiredViewAsType(source, R.id.tv_start_site_name, "field 'tv_start_site_name'", TextView.class);
    target.tv_arrive_site_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_site_name, "field 'tv_arrive_site_name'", TextView.class);
    target.ll_list_site = Utils.findRequiredViewAsType(source, R.id.ll_list_site, "field 'll_list_site'", LinearLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_task_status_show = Utils.findRequiredViewAsType(source, R.id.tv_task_status_show, "field 'tv_task_status_show'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_pirce_y = Utils.findRequiredViewAsType(source, R.id.tv_pirce_y, "field 'tv_pirce_y'", TextView.class);
    target.tv_qi = Utils.findRequiredViewAsType(source, R.id.tv_qi, "field 'tv_qi'", TextView.class);
    target.tv_original_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_original_price_lable, "field 'tv_original_price_lable'", TextView.class);
    target.ll_original = Utils.findRequiredViewAsType(source, R.id.ll_original, "field 'll_original'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TcuBusRoundClassesListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer references the holder.
    this.target = null;

    target.tv_send_time = null;
    target.sell_num_show = null;
    target.tv_classes_type = null;
    target.tv_price = null;
    target.tv_start_site_name = null;
    target.tv_arrive_site_name = null;
    target.ll_list_site = null;
    target.tv_original_price = null;
    target.tv_task_status_show = null;
    target.tv_tags = null;
    target.tv_pirce_y = null;
    target.tv_qi = null;
    target.tv_original_price_lable = null;
    target.ll_original = null;
  }
}
