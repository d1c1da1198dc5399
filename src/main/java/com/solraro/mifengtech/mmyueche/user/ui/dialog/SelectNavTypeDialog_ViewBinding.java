/*
 * Binds SelectNavTypeDialog's two option rows, ll_gd and ll_bd, from a root view. Each is cast to
 * LinearLayout and sends its clicks to the dialog's onClick through a debounced listener. unbind()
 * clears the fields and listeners once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SelectNavTypeDialog_ViewBinding implements Unbinder {
  private SelectNavTypeDialog target;

  private View ll_gdView;

  private View ll_bdView;

  public SelectNavTypeDialog_ViewBinding(SelectNavTypeDialog target) {
    // The lookup root is the dialog window's decor view, so the window must exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectNavTypeDialog_ViewBinding(final SelectNavTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_gd, "field 'll_gd' and method 'onClick'");
    // castView throws if the view under that id is not a LinearLayout, and the message names the
    // field.
    target.ll_gd = Utils.castView(view, R.id.ll_gd, "field 'll_gd'", LinearLayout.class);
    ll_gdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bd, "field 'll_bd' and method 'onClick'");
    target.ll_bd = Utils.castView(view, R.id.ll_bd, "field 'll_bd'", LinearLayout.class);
    ll_bdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectNavTypeDialog target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_gd = null;
    target.ll_bd = null;

    ll_gdView.setOnClickListener(null);
    ll_gdView = null;
    ll_bdView.setOnClickListener(null);
    ll_bdView = null;
  }
}
