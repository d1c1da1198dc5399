/*
 * Connects WheelSingleSelectDialog to its views under a root view. It looks up the wheel and the
 * confirm button, stores them in the dialog's fields, and sends clicks on confirm and cancel to
 * the dialog's onClick through debouncing listeners. unbind reverses this exactly once: it clears
 * the fields and both listeners, and a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class WheelSingleSelectDialog_ViewBinding implements Unbinder {
  private WheelSingleSelectDialog target;

  /**
   * Confirm button, kept so unbind can remove its click listener.
   */
  private View view2131296441;

  /**
   * Cancel button, kept for the same reason; the dialog has no field for it.
   */
  private View view2131296436;

  public WheelSingleSelectDialog_ViewBinding(WheelSingleSelectDialog target) {
    // Uses the dialog window's decor view as the root. Every id looked up below must exist under
    // it, or the required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public WheelSingleSelectDialog_ViewBinding(final WheelSingleSelectDialog target,
      View source) {
    this.target = target;

    View view;
    target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is looked up only to attach the click handler and is not stored on the dialog.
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
    WheelSingleSelectDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview = null;
    target.btn_confirm = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
