/*
 * Links the dialog's two WheelView fields and its cancel and confirm buttons to views found under
 * a root view, and releases them again. The one-argument constructor searches the dialog window's
 * decor view. Both buttons call the dialog's onClick through debouncing listeners, and unbind
 * detaches those listeners and nulls the fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class YearMonthWheelSelectDialog_ViewBinding implements Unbinder {
  private YearMonthWheelSelectDialog target;

  /**
   * Holds the cancel button so unbind can detach its listener.
   */
  private View view2131296428;

  private View view2131296429;

  public YearMonthWheelSelectDialog_ViewBinding(YearMonthWheelSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public YearMonthWheelSelectDialog_ViewBinding(final YearMonthWheelSelectDialog target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field or method that a missing view was meant for.
    target.wheelViewYear = Utils.findRequiredViewAsType(source, R.id.wv_birthday_wheel_select_a, "field 'wheelViewYear'", WheelView.class);
    target.wheelViewMonth = Utils.findRequiredViewAsType(source, R.id.wv_birthday_wheel_select_b, "field 'wheelViewMonth'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_birthday_wheel_select_cancel, "method 'onClick'");
    view2131296428 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_birthday_wheel_select_confirm, "method 'onClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YearMonthWheelSelectDialog target = this.target;
    // unbind can run once per binding, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelViewYear = null;
    target.wheelViewMonth = null;

    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
