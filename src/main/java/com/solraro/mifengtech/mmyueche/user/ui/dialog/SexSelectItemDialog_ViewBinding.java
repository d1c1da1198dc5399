/*
 * Wires the three clickable entries of SexSelectItemDialog (tv_cancel, tv_m, tv_wm) to its onClick
 * through debounced listeners. No dialog fields are set, so only the listeners are tracked, and
 * unbind() clears them once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SexSelectItemDialog_ViewBinding implements Unbinder {
  private SexSelectItemDialog target;

  private View tvCancelView;

  private View tvMView;

  private View tvWmView;

  public SexSelectItemDialog_ViewBinding(SexSelectItemDialog target) {
    // Binds against the dialog window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public SexSelectItemDialog_ViewBinding(final SexSelectItemDialog target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here. A missing id still throws, with "method 'onClick'" in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m, "method 'onClick'");
    tvMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wm, "method 'onClick'");
    tvWmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SexSelectItemDialog target = this.target;
    // A second unbind() throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops their references to the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvMView.setOnClickListener(null);
    tvMView = null;
    tvWmView.setOnClickListener(null);
    tvWmView = null;
  }
}
