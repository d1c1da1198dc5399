/*
 * Binds InvoiceCJSSConfirmDialog's views. The constructor looks up each id under the source view,
 * stores six of them in the dialog's fields, and sends clicks on the close, submit and cancel
 * views to the dialog's onClick. The three clicked views are also kept here so that unbind can
 * detach their listeners after clearing the fields. A binding can be unbound only once.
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

public class InvoiceCJSSConfirmDialog_ViewBinding implements Unbinder {
  private InvoiceCJSSConfirmDialog target;

  /**
   * Close view, held so unbind can remove the listener the constructor installs on it.
   */
  private View view2131296738;

  private View view2131296509;

  private View view2131296436;

  public InvoiceCJSSConfirmDialog_ViewBinding(InvoiceCJSSConfirmDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set on its window.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceCJSSConfirmDialog_ViewBinding(final InvoiceCJSSConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the id is not in the layout, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296738 = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap reaches onClick once.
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
    // The cancel view has no field in the dialog; it is looked up only to receive a click
    // listener.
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
    InvoiceCJSSConfirmDialog target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.webView = null;
    target.scrollView = null;
    target.ll_invoice_item = null;

    // Clearing the listener drops the view's reference to the dialog held by the anonymous
    // listener.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
