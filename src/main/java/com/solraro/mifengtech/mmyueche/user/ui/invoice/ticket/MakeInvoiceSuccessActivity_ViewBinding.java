/*
 * Finds the two buttons of MakeInvoiceSuccessActivity, stores btn_submit in the activity's field,
 * and sends clicks on both buttons to the activity's onClick, which switches on the view id. The
 * one-argument constructor binds against the window's decor view. unbind may run only once; it
 * removes both listeners and drops the references, so the views no longer reach the activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MakeInvoiceSuccessActivity_ViewBinding implements Unbinder {
  private MakeInvoiceSuccessActivity target;

  /**
   * Keeps the btn_submit view so unbind can remove its listener; the next field does the same for
   * btn_history.
   */
  private View view7f0900f3;

  private View view7f0900c9;

  public MakeInvoiceSuccessActivity_ViewBinding(MakeInvoiceSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeInvoiceSuccessActivity_ViewBinding(final MakeInvoiceSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another click too
    // closely before forwarding it to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_history has no field in the activity, so it is only looked up to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClick'");
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MakeInvoiceSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;

    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
  }
}
