/*
 * ButterKnife binding for the travel card row's ViewHolder. It assigns seven views found by id in
 * the row view to the holder's fields. Each lookup is required, so a row layout lacking any of
 * these ids fails at binding time rather than when the holder is later bound to an item. unbind
 * nulls every field and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelCardAdapter.ViewHolder target;

  public TravelCardAdapter$ViewHolder_ViewBinding(TravelCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view, naming the field in its
    // message.
    target.ll_coup_details = Utils.findRequiredViewAsType(source, R.id.ll_coup_details, "field 'll_coup_details'", LinearLayout.class);
    target.tv_coup_pkg_name = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_name, "field 'tv_coup_pkg_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_remain_num = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'tv_remain_num'", TextView.class);
    target.tv_expired_start_date = Utils.findRequiredViewAsType(source, R.id.tv_expired_start_date, "field 'tv_expired_start_date'", TextView.class);
    target.tv_release_datetime = Utils.findRequiredViewAsType(source, R.id.tv_release_datetime, "field 'tv_release_datetime'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelCardAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_coup_details = null;
    target.tv_coup_pkg_name = null;
    target.tv_status = null;
    target.tv_remain_num = null;
    target.tv_expired_start_date = null;
    target.tv_release_datetime = null;
    target.tv_order_price = null;
  }
}
