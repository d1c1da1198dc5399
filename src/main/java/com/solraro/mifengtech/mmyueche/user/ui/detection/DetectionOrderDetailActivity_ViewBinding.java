/*
 * Connects DetectionOrderDetailActivity to its layout. The constructor looks up each view by id
 * and stores it in the activity's matching field. For five views it also attaches a click listener
 * that forwards to the activity's onClick. unbind reverses this by nulling the activity's fields
 * and removing the listeners, and it works only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it, using null as the
   * already-unbound marker.
   */
  private DetectionOrderDetailActivity target;

  /**
   * Each view that gets a click listener is kept in its own field, so unbind can remove the
   * listener even after the activity's own fields are nulled.
   */
  private View tvCompanyTelView;

  private View tvQxyyView;

  private View tvYwxzView;

  private View ivLeftView;

  private View ivDzView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public DetectionOrderDetailActivity_ViewBinding(DetectionOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectionOrderDetailActivity_ViewBinding(final DetectionOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type, so layout ids and field types must match.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView, cast into
    // the field, then given a listener; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_company_tel, "field 'tv_company_tel' and method 'onClick'");
    target.tv_company_tel = Utils.castView(view, R.id.tv_company_tel, "field 'tv_company_tel'", TextView.class);
    tvCompanyTelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the view to the activity's shared onClick so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_plate_num = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tv_plate_num'", TextView.class);
    target.tv_vehicle_registration_date = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_registration_date, "field 'tv_vehicle_registration_date'", TextView.class);
    target.tv_vehicle_type_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type_name, "field 'tv_vehicle_type_name'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    target.tv_tv_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_tv_contact_phone, "field 'tv_tv_contact_phone'", TextView.class);
    target.tv_take_type = Utils.findRequiredViewAsType(source, R.id.tv_take_type, "field 'tv_take_type'", TextView.class);
    target.tv_booking_date = Utils.findRequiredViewAsType(source, R.id.tv_booking_date, "field 'tv_booking_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qxyy, "field 'tv_qxyy' and method 'onClick'");
    target.tv_qxyy = Utils.castView(view, R.id.tv_qxyy, "field 'tv_qxyy'", TextView.class);
    tvQxyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_img = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'iv_status_img'", ImageView.class);
    target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.ll_pick_up_address = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_address, "field 'll_pick_up_address'", LinearLayout.class);
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ywxz, "field 'tv_ywxz' and method 'onClick'");
    target.tv_ywxz = Utils.castView(view, R.id.tv_ywxz, "field 'tv_ywxz'", TextView.class);
    tvYwxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left and iv_dz have no field in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dz, "method 'onClick'");
    ivDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectionOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the check above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; activity code that runs
    // after unbind sees null views.
    target.tv_status = null;
    target.tv_tips = null;
    target.tv_company_tel = null;
    target.tv_order_no = null;
    target.tv_company_name = null;
    target.tv_plate_num = null;
    target.tv_vehicle_registration_date = null;
    target.tv_vehicle_type_name = null;
    target.tv_contacts = null;
    target.tv_tv_contact_phone = null;
    target.tv_take_type = null;
    target.tv_booking_date = null;
    target.tv_qxyy = null;
    target.iv_status_img = null;
    target.ll_tel = null;
    target.ll_menu = null;
    target.ll_pick_up_address = null;
    target.tv_pick_up_address = null;
    target.tv_ywxz = null;

    // Listeners are removed from the stored views, which are still held here even though the
    // activity's fields were just nulled.
    tvCompanyTelView.setOnClickListener(null);
    tvCompanyTelView = null;
    tvQxyyView.setOnClickListener(null);
    tvQxyyView = null;
    tvYwxzView.setOnClickListener(null);
    tvYwxzView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivDzView.setOnClickListener(null);
    ivDzView = null;
  }
}
