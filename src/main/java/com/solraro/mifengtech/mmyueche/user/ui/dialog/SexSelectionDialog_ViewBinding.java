/*
 * Binds SexSelectionDialog's iv_m and iv_wm from a root view. Each is type-checked as an ImageView
 * before it is stored in the dialog's field, and its clicks are routed to OnClik.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * iv_m and iv_wm are bound with a click handler each. Both listeners are tracked and cleared in
 * unbind().
 */
public class SexSelectionDialog_ViewBinding implements Unbinder {
  private SexSelectionDialog target;

  private View iv_mView;

  private View iv_wmView;

  public SexSelectionDialog_ViewBinding(SexSelectionDialog target) {
    // The dialog window's decor view serves as the lookup root, so the window must exist at this
    // point.
    this(target, target.getWindow().getDecorView());
  }

  public SexSelectionDialog_ViewBinding(final SexSelectionDialog target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id points to iv_m and OnClik.
    view = Utils.findRequiredView(source, R.id.iv_m, "field 'iv_m' and method 'OnClik'");
    target.iv_m = Utils.castView(view, R.id.iv_m, "field 'iv_m'", ImageView.class);
    iv_mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wm, "field 'iv_wm' and method 'OnClik'");
    target.iv_wm = Utils.castView(view, R.id.iv_wm, "field 'iv_wm'", ImageView.class);
    iv_wmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SexSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind() throws instead of clearing
    // twice.
    this.target = null;

    // Nulling the fields keeps the dialog from holding views after unbinding.
    target.iv_m = null;
    target.iv_wm = null;

    iv_mView.setOnClickListener(null);
    iv_mView = null;
    iv_wmView.setOnClickListener(null);
    iv_wmView = null;
  }
}
