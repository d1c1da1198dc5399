/*
 * Wires the dialog's ButterKnife-annotated members. It looks up the three wheel views and the two
 * buttons under a root view and sends both buttons' clicks to the dialog's onClick. unbind undoes
 * this by clearing those fields and click listeners, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class BirthdayWheelSelectDialog_ViewBinding implements Unbinder {
  private BirthdayWheelSelectDialog target;

  private View btnCancel;

  private View btnConfirm;

  public BirthdayWheelSelectDialog_ViewBinding(BirthdayWheelSelectDialog target) {
    // Uses the window's decor view as the root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BirthdayWheelSelectDialog_ViewBinding(final BirthdayWheelSelectDialog target, View view) {
    this.target = target;

    View view2;
    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.wheelViewYear = Utils.findRequiredViewAsType(view, R.id.wv_birthday_wheel_select_a, "field 'wheelViewYear'", WheelView.class);
    target.wheelViewMonth = Utils.findRequiredViewAsType(view, R.id.wv_birthday_wheel_select_b, "field 'wheelViewMonth'", WheelView.class);
    target.wheelViewDay = Utils.findRequiredViewAsType(view, R.id.wv_birthday_wheel_select_c, "field 'wheelViewDay'", WheelView.class);
    view2 = Utils.findRequiredView(view, R.id.btn_birthday_wheel_select_cancel, "method 'onClick'");
    btnCancel = view2;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // dismiss and report twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.btn_birthday_wheel_select_confirm, "method 'onClick'");
    btnConfirm = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BirthdayWheelSelectDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelViewYear = null;
    target.wheelViewMonth = null;
    target.wheelViewDay = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
