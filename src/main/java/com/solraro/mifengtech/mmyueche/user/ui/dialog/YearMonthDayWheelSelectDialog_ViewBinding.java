/*
 * Connects the dialog's three wheel fields and its two buttons to views found in the dialog's
 * layout, and later releases them. Both buttons call the dialog's onClick through debouncing
 * listeners. unbind clears every reference; once it has run, the binding cannot be used again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class YearMonthDayWheelSelectDialog_ViewBinding implements Unbinder {
  private YearMonthDayWheelSelectDialog target;

  /**
   * Kept so that unbind can detach the click listeners it set.
   */
  private View cancelView, confirmView;

  public YearMonthDayWheelSelectDialog_ViewBinding(YearMonthDayWheelSelectDialog dialog) {
    // Looks the views up in the dialog window's decor view, so the dialog's content must already
    // be set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  public YearMonthDayWheelSelectDialog_ViewBinding(final YearMonthDayWheelSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type; the quoted name is
    // used in that error message.
    target.wheelViewYear = Utils.findRequiredViewAsType(source, R.id.wv_birthday_wheel_select_a, "field 'wheelViewYear'", WheelView.class);
    target.wheelViewMonth = Utils.findRequiredViewAsType(source, R.id.wv_birthday_wheel_select_b, "field 'wheelViewMonth'", WheelView.class);
    target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wv_birthday_wheel_select_c, "field 'wheelViewDay'", WheelView.class);
    cancelView = Utils.findRequiredView(source, R.id.btn_birthday_wheel_select_cancel, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // confirms only once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.btn_birthday_wheel_select_confirm, "method 'onClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YearMonthDayWheelSelectDialog target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelViewYear = null;
    target.wheelViewMonth = null;
    target.wheelViewDay = null;

    // Detaches the listeners so that the buttons no longer hold a reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
