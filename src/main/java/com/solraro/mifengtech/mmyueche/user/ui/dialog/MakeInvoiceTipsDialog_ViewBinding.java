/*
 * Attaches the submit button of a MakeInvoiceTipsDialog to its field and sends taps on the submit
 * button and the close icon to the dialog's onClick(View). The close icon gets a listener but no
 * field, so unbind() clears just one field before detaching both listeners. Calling unbind() twice
 * throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MakeInvoiceTipsDialog_ViewBinding implements Unbinder {
  private MakeInvoiceTipsDialog target;

  private View view7f0900fd;

  private View view7f0901e2;

  public MakeInvoiceTipsDialog_ViewBinding(MakeInvoiceTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeInvoiceTipsDialog_ViewBinding(final MakeInvoiceTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit' and method 'onClick'");
    target.btn_two_btn_tip_submit = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit'", Button.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; the message names the method alone because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "method 'onClick'");
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakeInvoiceTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the null check above.
    this.target = null;

    target.btn_two_btn_tip_submit = null;

    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
  }
}
