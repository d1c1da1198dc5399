/*
 * Looks up the nine views of one route row by id inside the given row view and stores each in the
 * matching field of the holder, then sets them all back to null on unbind. The constructor fills
 * the fields and unbind clears them. A second unbind call throws because the first one nulls the
 * target reference.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RouteItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; null after unbind, and that null is what the repeat-unbind
   * check tests.
   */
  private RouteItemAdapter.ViewHolder target;

  public RouteItemAdapter$ViewHolder_ViewBinding(RouteItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_travel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'tv_travel'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_oval = Utils.findRequiredViewAsType(source, R.id.iv_oval, "field 'iv_oval'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rl_month = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'rl_month'", RelativeLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteItemAdapter.ViewHolder target = this.target;
    // Reading and then nulling this.target before clearing the fields makes a second call fail at
    // once instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selected = null;
    target.tv_date = null;
    target.tv_travel = null;
    target.tv_amount = null;
    target.iv_oval = null;
    target.tv_type = null;
    target.rl_month = null;
    target.tv_month = null;
    target.tv_source = null;
  }
}
