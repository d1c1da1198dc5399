/*
 * Connects the title, address and distance TextViews of a search result row to the views inside
 * that row. Unlike the activity bindings it needs the source view passed in, because a view holder
 * has no window. unbind clears the fields, and a second unbind throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddressSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressSearchAdapter.ViewHolder target;

  public AddressSearchAdapter$ViewHolder_ViewBinding(AddressSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_address = null;
    target.tv_distance = null;
  }
}
