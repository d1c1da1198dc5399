/*
 * Connects WheelSingleShanSongDateDialog to its views under a root view. It finds the confirm
 * button and the wheel and stores them in the dialog. Clicks on confirm, cancel and the close icon
 * all go to the dialog's single onClick through debouncing listeners, and that method tells them
 * apart by id. unbind can run only once: it nulls the dialog's two fields and removes all three
 * listeners, and a repeat call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class WheelSingleShanSongDateDialog_ViewBinding implements Unbinder {
  private WheelSingleShanSongDateDialog target;

  /**
   * Confirm button, held so unbind can detach its listener.
   */
  private View view2131296441;

  /**
   * Cancel button, held only for unbind; it has no field on the dialog.
   */
  private View view2131296436;

  /**
   * Close icon, held only for unbind; it has no field on the dialog.
   */
  private View view2131297150;

  public WheelSingleShanSongDateDialog_ViewBinding(WheelSingleShanSongDateDialog target) {
    // Roots the lookup at the window's decor view, so the confirm, wheel, cancel and close ids
    // must all exist there, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WheelSingleShanSongDateDialog_ViewBinding(final WheelSingleShanSongDateDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wheel only gets a field; no click handler is attached to it.
    target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon routes to the same onClick as cancel, so it also dismisses without reporting
    // a value.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WheelSingleShanSongDateDialog target = this.target;
    // Stops a second unbind from running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's fields so it no longer holds the views.
    target.btn_confirm = null;
    target.wheelview = null;

    // Removes each listener so the views no longer call back into the dialog.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
