/*
 * Binds DialogProtocolReminder's two buttons and content text view to views found under a root
 * view, and sends both button clicks to the dialog's onClick. unbind clears the fields and the
 * click listeners and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DialogProtocolReminder_ViewBinding implements Unbinder {
  private DialogProtocolReminder target;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  public DialogProtocolReminder_ViewBinding(DialogProtocolReminder target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogProtocolReminder_ViewBinding(final DialogProtocolReminder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    // The view is kept so unbind can detach its listener after the dialog's field is cleared.
    viewBtnCancel = view;
    // Repeat clicks before the next frame are dropped, so a double tap cannot dismiss and call
    // back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogProtocolReminder target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel = null;
    target.btn_confirm = null;
    target.tv_content = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
