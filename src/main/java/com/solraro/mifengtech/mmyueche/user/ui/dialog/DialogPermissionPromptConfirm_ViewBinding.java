/*
 * Binds the content text and two buttons of a DialogPermissionPromptConfirm from a root view and
 * stores them in the dialog's fields. Each button gets a debouncing listener that calls the
 * dialog's onClick. The content view needs no listener and no kept reference, so unbind only nulls
 * it, while the buttons are both nulled and detached.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DialogPermissionPromptConfirm_ViewBinding implements Unbinder {
  private DialogPermissionPromptConfirm target;

  private View btnCancelView;

  private View btnConfirmView;

  public DialogPermissionPromptConfirm_ViewBinding(DialogPermissionPromptConfirm target) {
    // The search root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DialogPermissionPromptConfirm_ViewBinding(final DialogPermissionPromptConfirm target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content view is looked up after the buttons; it is required too, so a layout without it
    // throws here.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogPermissionPromptConfirm target = this.target;
    // Clearing target marks the binding as used, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel = null;
    target.btn_confirm = null;
    target.tv_content = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
