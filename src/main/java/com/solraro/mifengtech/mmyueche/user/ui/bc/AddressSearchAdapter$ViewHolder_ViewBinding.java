/*
 * Binds an AddressSearchAdapter.ViewHolder to its row view. The constructor looks up the three
 * text views by id and stores them in the holder's fields, failing if a required view is missing
 * or has another type; unbind() sets those fields back to null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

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
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_address = null;
    target.tv_distance = null;
  }
}
