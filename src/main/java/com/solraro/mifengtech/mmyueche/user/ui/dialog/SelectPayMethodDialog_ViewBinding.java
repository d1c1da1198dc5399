/*
 * Binds SelectPayMethodDialog's close icon, submit button and PayLayout from a root view into the
 * dialog's fields. The icon and the button forward clicks to the dialog's onClick through
 * debounced listeners, and the PayLayout is bound with no listener. unbind() clears all three
 * fields and both listeners once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

public class SelectPayMethodDialog_ViewBinding implements Unbinder {
  private SelectPayMethodDialog target;

  private View cvSelectPayMethodCloseView;

  private View btnSelectPayMethodSubmitView;

  public SelectPayMethodDialog_ViewBinding(SelectPayMethodDialog target) {
    // The dialog window's decor view is the lookup root, so the window must exist before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPayMethodDialog_ViewBinding(final SelectPayMethodDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_select_pay_method_close, "field 'mCloseCv' and method 'onClick'");
    // castView checks the type and throws, naming mCloseCv, if the view is not an ImageView.
    target.mCloseCv = Utils.castView(view, R.id.cv_select_pay_method_close, "field 'mCloseCv'", ImageView.class);
    cvSelectPayMethodCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_pay_method_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_select_pay_method_submit, "field 'mSubmitBtn'", Button.class);
    btnSelectPayMethodSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds the view and checks its type in one step, because this view
    // needs no listener and no tracking field.
    target.mPayMethodSelectLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_pay_method_select_layout, "field 'mPayMethodSelectLayout'", PayLayout.class);
  }

  @Override
  public void unbind() {
    SelectPayMethodDialog target = this.target;
    // Nulling target first makes any repeat unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mSubmitBtn = null;
    target.mPayMethodSelectLayout = null;

    cvSelectPayMethodCloseView.setOnClickListener(null);
    cvSelectPayMethodCloseView = null;
    btnSelectPayMethodSubmitView.setOnClickListener(null);
    btnSelectPayMethodSubmitView = null;
  }
}
