/*
 * Binds InsuranceItemDialog's confirm button and list view to views found under the dialog window,
 * and routes taps on confirm and on the close icon to its onClick through debouncing listeners.
 * Both clicked views are kept so that unbind can remove their listeners. unbind clears the
 * dialog's bound fields once and throws IllegalStateException on any later call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InsuranceItemDialog_ViewBinding implements Unbinder {
  private InsuranceItemDialog target;

  private View btnConfirmClickView;
  private View ivCloseClickView;

  public InsuranceItemDialog_ViewBinding(InsuranceItemDialog target) {
    // Searches from the window's decor view, so the dialog's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceItemDialog_ViewBinding(final InsuranceItemDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding for the confirm button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view gets only a field and no listener.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The close icon has no field in the dialog; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceItemDialog target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.recyclerview = null;

    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}
