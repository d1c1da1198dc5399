/*
 * Binds InvoiceCityMaxTipsDialog's tip text and submit button into its fields, and routes clicks
 * on the submit button and the close icon to the dialog's onClick, which dismisses it. unbind
 * clears both fields and then detaches the two listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceCityMaxTipsDialog_ViewBinding implements Unbinder {
  private InvoiceCityMaxTipsDialog target;

  private View view2131296509;

  private View view2131296738;

  public InvoiceCityMaxTipsDialog_ViewBinding(InvoiceCityMaxTipsDialog target) {
    // Resolves views under the window's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceCityMaxTipsDialog_ViewBinding(final InvoiceCityMaxTipsDialog target,
      View source) {
    this.target = target;

    View view;
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit' and method 'onClick'");
    target.btn_two_btn_tip_submit = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit'", Button.class);
    view2131296509 = view;
    // The debouncing listener ignores a repeat tap that arrives before it re-enables on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon has no field here; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "method 'onClick'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceCityMaxTipsDialog target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.btn_two_btn_tip_submit = null;

    // Detaching the listeners releases the views' references to the dialog.
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
