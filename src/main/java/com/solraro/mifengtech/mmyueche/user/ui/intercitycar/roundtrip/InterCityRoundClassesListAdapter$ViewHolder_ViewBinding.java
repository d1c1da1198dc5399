/*
 * Binds and releases the views of one round-trip class list row. The constructor looks up each
 * required child of the inflated row by resource id and stores it in the holder's fields, and
 * unbind clears those fields again. The constructor must run before any holder field is read.
 * unbind may run only once: it clears the target first, so a second call finds none and throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityRoundClassesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that null is also the check
   * for an already released binding.
   */
  private InterCityRoundClassesListAdapter.ViewHolder target;

  public InterCityRoundClassesListAdapter$ViewHolder_ViewBinding(
      InterCityRoundClassesListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the row layout lacks the id or
    // holds a view of another type, so both layouts chosen in onCreateViewHolder must contain all
    // sixteen ids.
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    // The field name differs from its id here: the view tv_sell_num_show is stored in
    // sell_num_show.
    target.sell_num_show = Utils.findRequiredViewAsType(source, R.id.tv_sell_num_show, "field 'sell_num_show'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_pirce_y = Utils.findRequiredViewAsType(source, R.id.tv_pirce_y, "field 'tv_pirce_y'", TextView.class);
    target.tv_qi = Utils.findRequiredViewAsType(source, R.id.tv_qi, "field 'tv_qi'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_original_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_original_price_lable, "field 'tv_original_price_lable'", TextView.class);
    target.ll_original = Utils.findRequiredViewAsType(source, R.id.ll_original, "field 'll_original'", LinearLayout.class);
    target.ll_datetime_layout = Utils.findRequiredViewAsType(source, R.id.ll_datetime_layout, "field 'll_datetime_layout'", LinearLayout.class);
    target.ll_site_item = Utils.findRequiredViewAsType(source, R.id.ll_site_item, "field 'll_site_item'", LinearLayout.class);
    target.iv_bell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'iv_bell'", ImageView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_task_status_show = Utils.findRequiredViewAsType(source, R.id.tv_task_status_show, "field 'tv_task_status_show'", TextView.class);
    target.tv_reserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tv_reserve'", TextView.class);
    target.ll_btn_layout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'll_btn_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterCityRoundClassesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    // Dropping these references lets the row views be collected even while the holder object is
    // still referenced.
    target.iv_car = null;
    target.tv_start_area = null;
    target.sell_num_show = null;
    target.tv_price = null;
    target.tv_pirce_y = null;
    target.tv_qi = null;
    target.tv_original_price = null;
    target.tv_original_price_lable = null;
    target.ll_original = null;
    target.ll_datetime_layout = null;
    target.ll_site_item = null;
    target.iv_bell = null;
    target.tv_tags = null;
    target.tv_task_status_show = null;
    target.tv_reserve = null;
    target.ll_btn_layout = null;
  }
}
