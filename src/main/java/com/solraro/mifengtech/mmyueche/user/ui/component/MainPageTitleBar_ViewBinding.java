/*
 * Fills a MainPageTitleBar's five view fields from a source view and clears them again on unbind.
 * The binding holds the target until unbind runs, and unbind can succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageTitleBar_ViewBinding<T extends MainPageTitleBar> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * is not the expected type, so the source hierarchy must contain all five views.
   */
  public MainPageTitleBar_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_leftbtn = Utils.findRequiredViewAsType(source, R.id.iv_leftbtn, "field 'iv_leftbtn'", ImageView.class);
    target.iv_center_icon = Utils.findRequiredViewAsType(source, R.id.iv_center_icon, "field 'iv_center_icon'", ImageView.class);
    target.iv_rightbtn = Utils.findRequiredViewAsType(source, R.id.iv_rightbtn, "field 'iv_rightbtn'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cancel_callorder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_callorder, "field 'tv_cancel_callorder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_leftbtn = null;
    target.iv_center_icon = null;
    target.iv_rightbtn = null;
    target.tv_title = null;
    target.tv_cancel_callorder = null;

    this.target = null;
  }
}
