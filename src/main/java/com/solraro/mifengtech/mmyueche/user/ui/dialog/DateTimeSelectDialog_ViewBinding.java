/*
 * Connects a DateTimeSelectDialog to its layout. The constructor fills the dialog's three
 * WheelView fields for day, hour and minute, and sends btn_cancel and btn_confirm clicks to the
 * dialog's onClick through debouncing listeners. initView, show and reset dereference these wheel
 * fields, so binding has to happen before they run. unbind nulls the wheels, detaches both
 * listeners and throws on a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class DateTimeSelectDialog_ViewBinding implements Unbinder {
  private DateTimeSelectDialog target;

  private View view2131296436;

  private View view2131296441;

  public DateTimeSelectDialog_ViewBinding(DateTimeSelectDialog target) {
    // The decor view is the root for the lookups, and each required lookup throws if its view id
    // is absent from the layout.
    this(target, target.getWindow().getDecorView());
  }

  public DateTimeSelectDialog_ViewBinding(final DateTimeSelectDialog target, View source) {
    this.target = target;

    View view;
    target.wheelview_day = Utils.findRequiredViewAsType(source, R.id.wheelview_day, "field 'wheelview_day'", WheelView.class);
    target.wheelview_hour = Utils.findRequiredViewAsType(source, R.id.wheelview_hour, "field 'wheelview_hour'", WheelView.class);
    target.wheelview_minute = Utils.findRequiredViewAsType(source, R.id.wheelview_minute, "field 'wheelview_minute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DateTimeSelectDialog target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview_day = null;
    target.wheelview_hour = null;
    target.wheelview_minute = null;

    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
