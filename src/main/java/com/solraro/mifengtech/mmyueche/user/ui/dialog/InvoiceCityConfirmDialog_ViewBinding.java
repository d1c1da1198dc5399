/*
 * Binds InvoiceCityConfirmDialog's close icon, content text, submit button, WebView, scroll view
 * and row container into its fields. It attaches click listeners to the close, submit and cancel
 * views, all of which call the dialog's onClick: close and cancel dismiss, and submit dismisses
 * and may notify the callback. unbind clears the fields, then detaches and forgets the three
 * listened views.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceCityConfirmDialog_ViewBinding implements Unbinder {
  private InvoiceCityConfirmDialog target;

  /**
   * Close view, retained so unbind can detach its listener.
   */
  private View view2131296738;

  private View view2131296509;

  private View view2131296436;

  public InvoiceCityConfirmDialog_ViewBinding(InvoiceCityConfirmDialog target) {
    // Looks up views under the window's decor view, which needs the dialog's content already set.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceCityConfirmDialog_ViewBinding(final InvoiceCityConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing id raises an exception naming the field and the onClick method, so a layout
    // mismatch fails here and not later.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296738 = view;
    // Repeat taps arriving before the debouncer re-enables are dropped, so submit does not fire
    // the callback twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_invoice_item = Utils.findRequiredViewAsType(source, R.id.ll_invoice_item, "field 'll_invoice_item'", LinearLayout.class);
    // Cancel has no field; it is located only so its clicks reach onClick, which dismisses the
    // dialog.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceCityConfirmDialog target = this.target;
    // Guards against a second unbind, which would otherwise run on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.webView = null;
    target.scrollView = null;
    target.ll_invoice_item = null;

    // Removing each listener breaks the view-to-dialog reference held through the anonymous
    // listener.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
