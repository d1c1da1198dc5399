/*
 * Connects a DatePickerDialog to its layout. The constructor stores the datePicker view in the
 * dialog's field and sends clicks on iv_close and btn_confirm to the dialog's onClick, which
 * switches on the view id to choose what to do. unbind clears the field and both listeners, and
 * throws if the bindings were already cleared.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  private View view2131296441;

  private View view2131296436;

  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    // The one-argument form binds against the window's decor view, so the dialog's content must
    // already be in place; a missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public DatePickerDialog_ViewBinding(final DatePickerDialog target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296441 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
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
    DatePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
