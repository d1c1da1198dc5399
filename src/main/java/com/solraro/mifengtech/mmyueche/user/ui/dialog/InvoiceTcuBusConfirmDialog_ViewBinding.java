/*
 * Connects InvoiceTcuBusConfirmDialog's annotated fields and click handler to views found in a
 * source view. The single-argument constructor uses the dialog window's decor view. Each required
 * view is looked up and cast, and the close, submit and cancel views all forward clicks to the
 * dialog's onClick. unbind reverses this once, clearing the dialog's view fields and detaching the
 * three listeners.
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

public class InvoiceTcuBusConfirmDialog_ViewBinding implements Unbinder {
  private InvoiceTcuBusConfirmDialog target;

  /**
   * These three fields hold the cancel, close and submit views, in that order, so unbind can
   * detach their listeners.
   */
  private View view2131296436;

  private View view2131296509;

  private View view2131296738;

  public InvoiceTcuBusConfirmDialog_ViewBinding(InvoiceTcuBusConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceTcuBusConfirmDialog_ViewBinding(final InvoiceTcuBusConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing, so
    // every bound id must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296509 = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one
    // burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_invoice_item = Utils.findRequiredViewAsType(source, R.id.ll_invoice_item, "field 'll_invoice_item'", LinearLayout.class);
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
    InvoiceTcuBusConfirmDialog target = this.target;
    // Because the first call sets target to null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.webView = null;
    target.scrollView = null;
    target.ll_invoice_item = null;

    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
