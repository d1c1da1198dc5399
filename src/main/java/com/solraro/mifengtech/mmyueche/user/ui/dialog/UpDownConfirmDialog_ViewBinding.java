/*
 * Looks up the title text view and both buttons into UpDownConfirmDialog. It attaches debounced
 * listeners that forward clicks of the confirm button, the cancel button and the close icon to the
 * dialog's OnClick. Only the three clickable views are stored here, so unbind can remove their
 * listeners after clearing the dialog's fields. A missing id or a wrong view type makes the
 * constructor throw, and a repeated unbind throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class UpDownConfirmDialog_ViewBinding implements Unbinder {
  private UpDownConfirmDialog target;

  private View view2131296441;

  private View view2131296436;

  private View view2131297150;

  public UpDownConfirmDialog_ViewBinding(UpDownConfirmDialog target) {
    // The search root is the decor view of the dialog window, so the dialog's content must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public UpDownConfirmDialog_ViewBinding(final UpDownConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'OnClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The close icon has no dialog field and is found only so its click handler can be attached.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpDownConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's title and button fields are null, so any later use of them, such as
    // initLoad, would throw NullPointerException.
    target.tv_title = null;
    target.btn_confirm = null;
    target.btn_cancel = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
