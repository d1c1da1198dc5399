/*
 * Wires BcDriverInfoFragment to its inflated view by looking up each required id and storing it in
 * the matching field. The two clickable views also get listeners that forward to the fragment's
 * single onClick. Those two views are kept so unbind can detach the listeners, and unbind then
 * clears every field and reference.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BcDriverInfoFragment_ViewBinding implements Unbinder {
  private BcDriverInfoFragment target;

  /**
   * Kept only so unbind can remove the listener; it is not otherwise read.
   */
  private View driverPhoneClickView;
  private View callPhoneClickView;

  public BcDriverInfoFragment_ViewBinding(final BcDriverInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_driver_phone, "field 'tv_driver_phone' and method 'onClick'");
    target.tv_driver_phone = Utils.castView(view, R.id.tv_driver_phone, "field 'tv_driver_phone'", TextView.class);
    driverPhoneClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the
    // dialler once. It passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone' and method 'onClick'");
    target.iv_call_phone = Utils.castView(view, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    callPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_plate_num = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tv_plate_num'", TextView.class);
    target.tv_task_status = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tv_task_status'", TextView.class);
  }

  @Override
  public void unbind() {
    BcDriverInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_driver_phone = null;
    target.iv_call_phone = null;
    target.tv_driver_name = null;
    target.tv_plate_num = null;
    target.tv_task_status = null;

    // The listeners are removed before the references are dropped, so the old views no longer
    // reach the fragment's onClick.
    driverPhoneClickView.setOnClickListener(null);
    driverPhoneClickView = null;
    callPhoneClickView.setOnClickListener(null);
    callPhoneClickView = null;
  }
}
