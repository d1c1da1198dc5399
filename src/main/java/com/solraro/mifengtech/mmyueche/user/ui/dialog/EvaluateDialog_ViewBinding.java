/*
 * Wires the confirm button and close icon of an EvaluateDialog to its onClick through debouncing
 * listeners and sets no fields, so EvaluateDialog finds its own views. unbind removes both
 * listeners and throws if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class EvaluateDialog_ViewBinding implements Unbinder {
  private EvaluateDialog target;

  private View confirmClickView;
  private View closeClickView;

  /**
   * Roots the search at the dialog window's decor view.
   */
  public EvaluateDialog_ViewBinding(EvaluateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateDialog_ViewBinding(final EvaluateDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching the listeners releases their hold on the dialog.
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
