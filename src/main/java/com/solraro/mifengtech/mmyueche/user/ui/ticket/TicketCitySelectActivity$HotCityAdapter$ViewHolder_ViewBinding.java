/*
 * Binds the hot-city row holder to its layout: the constructor looks up the required view with id
 * textView in the row and stores it as the holder's city-name field, and unbind clears that field
 * again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketCitySelectActivity$HotCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketCitySelectActivity.HotCityAdapter.ViewHolder target;

  public TicketCitySelectActivity$HotCityAdapter$ViewHolder_ViewBinding(TicketCitySelectActivity.HotCityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mCityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketCitySelectActivity.HotCityAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityNameTv = null;
  }
}
