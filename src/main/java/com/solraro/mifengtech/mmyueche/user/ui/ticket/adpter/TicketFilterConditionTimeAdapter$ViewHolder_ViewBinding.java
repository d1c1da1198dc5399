/*
 * Binds a TicketFilterConditionTimeAdapter.ViewHolder's three view fields to the views with ids
 * ll_item, tv_name and iv_selected under a source view, and nulls them again in unbind, which
 * works once per instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketFilterConditionTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketFilterConditionTimeAdapter.ViewHolder target;

  public TicketFilterConditionTimeAdapter$ViewHolder_ViewBinding(
      TicketFilterConditionTimeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another class, so the row layout must hold all three ids with these widget types.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    TicketFilterConditionTimeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_name = null;
    target.iv_selected = null;
  }
}
