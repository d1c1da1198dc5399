/*
 * Binds the three view fields of RouteCityItemAdapter.ViewHolder from its item view and clears
 * them again on unbind. The constructor looks up each view by id through ButterKnife's
 * required-view helper, and unbind nulls the same three fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RouteCityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteCityItemAdapter.ViewHolder target;

  public RouteCityItemAdapter$ViewHolder_ViewBinding(RouteCityItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.ll_order_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_layout, "field 'll_order_layout'", LinearLayout.class);
    target.rl_month = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'rl_month'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RouteCityItemAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.ll_order_layout = null;
    target.rl_month = null;
  }
}
