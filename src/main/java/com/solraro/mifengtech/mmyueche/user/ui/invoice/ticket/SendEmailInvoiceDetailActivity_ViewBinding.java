/*
 * Binds the three views of the resend-email screen and sends submit-button clicks to the
 * activity's onClick through a debouncing listener; unbind clears the fields and detaches that
 * listener. The one-argument constructor searches the window's decor view, so the layout must
 * already be set or the required lookups throw.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SendEmailInvoiceDetailActivity_ViewBinding implements Unbinder {
  private SendEmailInvoiceDetailActivity target;

  /**
   * Keeps the submit button so unbind can still remove its listener after the field is nulled.
   */
  private View view7f0900f3;

  public SendEmailInvoiceDetailActivity_ViewBinding(SendEmailInvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendEmailInvoiceDetailActivity_ViewBinding(final SendEmailInvoiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which limits
    // duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SendEmailInvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.tv_tips = null;
    target.btn_submit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}
