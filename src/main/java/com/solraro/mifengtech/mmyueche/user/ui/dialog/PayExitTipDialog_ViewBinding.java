/*
 * Binds PayExitTipDialog's content text and attaches debouncing click listeners to its two
 * buttons; both call the dialog's onClick, which tells them apart by id. The button views are kept
 * only here, so that unbind can detach them.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PayExitTipDialog_ViewBinding implements Unbinder {
  private PayExitTipDialog target;

  private View view2131296475;

  private View view2131296443;

  @UiThread
  public PayExitTipDialog_ViewBinding(PayExitTipDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayExitTipDialog_ViewBinding(final PayExitTipDialog target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Throws if the id is absent; the message names onClick as the method that needs this view.
    view = Utils.findRequiredView(source, R.id.btn_next_pay, "method 'onClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_pay, "method 'onClick'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayExitTipDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    // Detaching the listeners drops their reference to the dialog.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
