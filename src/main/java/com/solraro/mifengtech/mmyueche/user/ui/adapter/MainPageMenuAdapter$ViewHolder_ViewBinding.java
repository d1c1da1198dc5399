/*
 * Connects a menu item holder to its icon and name views: the constructor looks each id up under
 * the source view and stores the result on the holder, and unbind nulls those fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainPageMenuAdapter.ViewHolder target;

  public MainPageMenuAdapter$ViewHolder_ViewBinding(MainPageMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_men_icon = Utils.findRequiredViewAsType(source, R.id.iv_men_icon, "field 'iv_men_icon'", ImageView.class);
    target.tv_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MainPageMenuAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_men_icon = null;
    target.tv_menu_name = null;
  }
}
