/*
 * Binds the child views of one classes-list row to the fields of its holder, and later releases
 * them. The constructor looks up each required child of source by id, casts it to the field's
 * declared type and assigns it to the matching holder field. unbind clears the stored holder
 * reference first and then nulls every field. The reference kept between those two calls is the
 * only state, so each instance can unbind once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusClassesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private TcuBusClassesListAdapter.ViewHolder target;

  public TcuBusClassesListAdapter$ViewHolder_ViewBinding(TcuBusClassesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has another type, so every id below must exist in each row layout that gets
    // bound.
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    // The field is called sell_num_show but its view id is tv_sell_num_show; the description
    // string uses the field name.
    target.sell_num_show = Utils.findRequiredViewAsType(source, R.id.tv_sell_num_show, "field 'sell_num_show'", TextView.class);
    target.tv_classes_type = Utils.findRequiredViewAsType(source, R.id.tv_classes_type, "field 'tv_classes_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_start_site_name = Utils.findRequiredViewAsType(source, R.id.tv_start_site_name, "field 'tv_start_site_name'", TextView.class);
    target.tv_arrive_site_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_site_name, "field 'tv_arrive_site_name'", TextView.class);
    // This view and ll_original must be LinearLayouts in the layout, or the cast check fails.
    target.ll_list_site = Utils.findRequiredViewAsType(source, R.id.ll_list_site, "field 'll_list_site'", LinearLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_task_status_show = Utils.findRequiredViewAsType(source, R.id.tv_task_status_show, "field 'tv_task_status_show'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_pirce_y = Utils.findRequiredViewAsType(source, R.id.tv_pirce_y, "field 'tv_pirce_y'", TextView.class);
    target.tv_qi = Utils.findRequiredViewAsType(source, R.id.tv_qi, "field 'tv_qi'", TextView.class);
    target.tv_original_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_original_price_lable, "field 'tv_original_price_lable'", TextView.class);
    target.ll_original = Utils.findRequiredViewAsType(source, R.id.ll_original, "field 'll_original'", LinearLayout.class);
    target.tv_waitlist = Utils.findRequiredViewAsType(source, R.id.tv_waitlist, "field 'tv_waitlist'", TextView.class);
  }

  @Override
  public void unbind() {
    TcuBusClassesListAdapter.ViewHolder target = this.target;
    // Makes unbind single-use: a repeated call throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is no longer reachable
    // from this binding.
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
    target.tv_waitlist = null;
  }
}
