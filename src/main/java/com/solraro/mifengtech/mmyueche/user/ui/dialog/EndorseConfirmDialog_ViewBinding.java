/*
 * Binds the views of an EndorseConfirmDialog to its fields and sends clicks on close, submit and
 * cancel to its onClick. Each lookup throws if the id is missing from the layout, so both layouts
 * the dialog may use must contain all the ids here. unbind clears the fields, detaches the three
 * listeners and throws if called twice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class EndorseConfirmDialog_ViewBinding implements Unbinder {
  private EndorseConfirmDialog target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View closeClickView;
  private View submitClickView;
  private View cancelClickView;

  public EndorseConfirmDialog_ViewBinding(EndorseConfirmDialog target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EndorseConfirmDialog_ViewBinding(final EndorseConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Close and submit are fetched as plain views first because each needs both a typed field and
    // a listener.
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    closeClickView = view;
    // The debouncing listener ignores rapid repeat taps before it forwards the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
    target.tv_arrive_area_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_area_name, "field 'tv_arrive_area_name'", TextView.class);
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit' and method 'onClick'");
    target.btn_two_btn_tip_submit = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'btn_two_btn_tip_submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_gqcs = Utils.findRequiredViewAsType(source, R.id.tv_gqcs, "field 'tv_gqcs'", TextView.class);
    // The cancel button has no field on the dialog; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_cancel, "method 'onClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EndorseConfirmDialog target = this.target;
    // Guards against a second unbind, which would otherwise find the listener views already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mCloseView = null;
    target.tv_start_area_name = null;
    target.tv_arrive_area_name = null;
    target.tv_send_date = null;
    target.tv_tips = null;
    target.btn_two_btn_tip_submit = null;
    target.tv_gqcs = null;

    // Removing the listeners drops their references to the dialog.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
