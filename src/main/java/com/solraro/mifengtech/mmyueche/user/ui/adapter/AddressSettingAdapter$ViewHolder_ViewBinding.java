/*
 * Fills the four view fields of AddressSettingAdapter.ViewHolder from a row view and clears them
 * on unbind. Each lookup fails at construction if its id is missing from the row or the view has a
 * different type, so the row layout and the holder's fields must stay in step.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddressSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressSettingAdapter.ViewHolder target;

  public AddressSettingAdapter$ViewHolder_ViewBinding(AddressSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Only fields are bound here. The holder declares no click handlers to wire.
    target.image_type = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'image_type'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.cb_address = Utils.findRequiredViewAsType(source, R.id.cb_address, "field 'cb_address'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddressSettingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_type = null;
    target.tv_title = null;
    target.tv_address = null;
    target.cb_address = null;
  }
}
