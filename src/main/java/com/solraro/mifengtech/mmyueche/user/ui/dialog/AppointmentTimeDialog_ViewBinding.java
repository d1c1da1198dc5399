/*
 * Binds AppointmentTimeDialog's two container views and routes taps on its close and arrow buttons
 * to target.onClick through ButterKnife. unbind reverses this by clearing the fields and
 * listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;

public class AppointmentTimeDialog_ViewBinding implements Unbinder {
  private AppointmentTimeDialog target;

  private View ivCloseView;

  private View ivRightView;

  private View ivLeftView;

  public AppointmentTimeDialog_ViewBinding(AppointmentTimeDialog target) {
    // Looks views up under the dialog window's decor view, so the layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentTimeDialog_ViewBinding(final AppointmentTimeDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is missing or has the wrong type, naming
    // the field or method in the message.
    target.ll_date_item = Utils.findRequiredViewAsType(source, R.id.ll_date_item, "field 'll_date_item'", LinearLayout.class);
    target.all_times = Utils.findRequiredViewAsType(source, R.id.all_times, "field 'all_times'", AutoLineFeedLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // DebouncingOnClickListener drops repeat taps that come right after one is handled, so a quick
    // double tap on an arrow sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentTimeDialog target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_date_item = null;
    target.all_times = null;

    // Clears the listeners so the views stop holding references back to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
