/*
 * Binds DetectionMakeAnAppointmentActivity's annotated view fields and routes its two click
 * targets to onClick. The constructor fills ten plain view fields. It then binds tv_ljbl as both a
 * field and a click target, and iv_left as a click target only. unbind clears the fields and
 * detaches both listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionMakeAnAppointmentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a second unbind throw IllegalStateException.
     */
    private DetectionMakeAnAppointmentActivity target;
    private View tvLjblView;
    private View ivLeftView;

    public DetectionMakeAnAppointmentActivity_ViewBinding(DetectionMakeAnAppointmentActivity target) {
        // Searches the activity's decor view, so each id must be present somewhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    public DetectionMakeAnAppointmentActivity_ViewBinding(final DetectionMakeAnAppointmentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // the view has another type, so a layout mismatch shows up during binding.
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_plate_num = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tv_plate_num'", TextView.class);
        target.tv_vehicle_registration_date = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_registration_date, "field 'tv_vehicle_registration_date'", TextView.class);
        target.tv_vehicle_type_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type_name, "field 'tv_vehicle_type_name'", TextView.class);
        target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
        target.tv_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tv_contact_phone'", TextView.class);
        target.tv_take_type = Utils.findRequiredViewAsType(source, R.id.tv_take_type, "field 'tv_take_type'", TextView.class);
        target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
        target.tv_booking_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tv_booking_time'", TextView.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ljbl, "field 'tv_ljbl' and method 'onClick'");
        target.tv_ljbl = Utils.castView(view, R.id.tv_ljbl, "field 'tv_ljbl'", TextView.class);
        tvLjblView = view;
        // The debounced listener passes the tap to onClick, which calls createBookingOrder. Clicks
        // that land before the main thread re-enables clicking are dropped, which keeps a rapid
        // double tap from sending the booking twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_left has no field in the activity. The binder keeps the view only so it can detach
        // the listener later.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DetectionMakeAnAppointmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields ends the activity's hold on the bound views.
        target.tv_company_name = null;
        target.tv_plate_num = null;
        target.tv_vehicle_registration_date = null;
        target.tv_vehicle_type_name = null;
        target.tv_contacts = null;
        target.tv_contact_phone = null;
        target.tv_take_type = null;
        target.tv_pick_up_address = null;
        target.tv_booking_time = null;
        target.ll_address = null;
        target.tv_ljbl = null;

        // Removing the listeners releases the final target that each of them captured.
        tvLjblView.setOnClickListener(null);
        tvLjblView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
