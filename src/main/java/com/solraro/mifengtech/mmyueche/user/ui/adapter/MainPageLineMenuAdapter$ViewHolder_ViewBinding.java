/*
 * Binds the single icon field of a MainPageLineMenuAdapter.ViewHolder to the row's iv_icon view,
 * and fails when the holder is created if that view is missing. On unbind it clears the field; a
 * second unbind throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageLineMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainPageLineMenuAdapter.ViewHolder target;

  public MainPageLineMenuAdapter$ViewHolder_ViewBinding(MainPageLineMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainPageLineMenuAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
  }
}
