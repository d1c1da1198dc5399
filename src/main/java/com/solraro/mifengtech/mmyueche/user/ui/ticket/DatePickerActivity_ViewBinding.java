/*
 * Connects a DatePickerActivity's date_view field to the MonthDateView with id date_view inside a
 * given view tree, and clears that field again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MonthDateView;

public class DatePickerActivity_ViewBinding implements Unbinder {
  private DatePickerActivity target;

  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target, View source) {
    this.target = target;

    target.date_view = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'date_view'", MonthDateView.class);
  }

  @Override
  public void unbind() {
    DatePickerActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date_view = null;
  }
}
