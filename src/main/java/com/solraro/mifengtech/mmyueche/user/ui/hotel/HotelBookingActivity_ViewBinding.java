/*
 * Wires the views of HotelBookingActivity's layout to its fields and click handler, and undoes
 * that wiring on unbind. The constructor looks up each required id in the source view, casts it to
 * the field's type and assigns it to the activity. Ten of the views also get a debounced click
 * listener that forwards to the activity's single onClick(View). Those ten views are kept in
 * fields here, so unbind can detach their listeners after nulling the activity's fields. The
 * binding must be built after the activity's layout is in place, and it can be unbound only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelBookingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private HotelBookingActivity target;
    /**
     * This field and the nine after it exist only so unbind can remove the click listeners; four
     * of them (iv_left, ll_phone, ll_map, tv_room_detail) have no matching field on the activity.
     */
    private View tvNoteView;
    private View tvAllPoliciesView;
    private View btnYdView;
    private View ivRoomsNumMView;
    private View ivRoomsNumAView;
    private View tvProtocolView;
    private View ivLeftView;
    private View llPhoneView;
    private View llMapView;
    private View tvRoomDetailView;


    /**
     * Binds against the window's decor view, so the activity's content view must be set before
     * this runs or the required lookups fail.
     */
    public HotelBookingActivity_ViewBinding(HotelBookingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong class throws
     * IllegalStateException, with the quoted description in its message, and any fields assigned
     * before that point stay set.
     */
    public HotelBookingActivity_ViewBinding(final HotelBookingActivity target, View source) {
        this.target = target;

        // Views that only feed a field go through findRequiredViewAsType; views that also take
        // clicks are first found as a plain View, as tv_note is, so the same reference can be cast
        // for the field and kept for unbind.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
        target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
        target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
        target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
        target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
        target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
        target.tv_bed_type = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tv_bed_type'", TextView.class);
        target.tv_usable_area = Utils.findRequiredViewAsType(source, R.id.tv_usable_area, "field 'tv_usable_area'", TextView.class);
        target.tv_rooms_num = Utils.findRequiredViewAsType(source, R.id.tv_rooms_num, "field 'tv_rooms_num'", TextView.class);
        target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
        target.tv_start_week = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tv_start_week'", TextView.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
        target.tv_end_week = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tv_end_week'", TextView.class);
        target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        target.et_guest_name = Utils.findRequiredViewAsType(source, R.id.et_guest_name, "field 'et_guest_name'", EditText.class);
        target.et_guest_phone = Utils.findRequiredViewAsType(source, R.id.et_guest_phone, "field 'et_guest_phone'", EditText.class);
        // The description names both the field and onClick, so a missing tv_note is reported
        // against both bindings.
        View tvNote = Utils.findRequiredView(source, R.id.tv_note, "field 'tv_note' and method 'onClick'");
        target.tv_note = Utils.castView(tvNote, R.id.tv_note, "field 'tv_note'", TextView.class);
        this.tvNoteView = tvNote;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // handled its re-enable post, so a rapid double tap here reaches onClick only once.
        tvNote.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity is captured through the final parameter, so each listener holds a
                // reference to the activity until unbind removes the listener from its view.
                target.onClick(p0);
            }
        });
        // The TextViews from here through tv_price only display text and get no listener.
        target.tv_check_in_time = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tv_check_in_time'", TextView.class);
        target.tv_check_out_time = Utils.findRequiredViewAsType(source, R.id.tv_check_out_time, "field 'tv_check_out_time'", TextView.class);
        target.tv_check_in_notice = Utils.findRequiredViewAsType(source, R.id.tv_check_in_notice, "field 'tv_check_in_notice'", TextView.class);
        target.tv_check_in_age_notice = Utils.findRequiredViewAsType(source, R.id.tv_check_in_age_notice, "field 'tv_check_in_age_notice'", TextView.class);
        target.tv_guest_eligibility_notice = Utils.findRequiredViewAsType(source, R.id.tv_guest_eligibility_notice, "field 'tv_guest_eligibility_notice'", TextView.class);
        target.tv_has_reception = Utils.findRequiredViewAsType(source, R.id.tv_has_reception, "field 'tv_has_reception'", TextView.class);
        target.tv_reception_service_notice = Utils.findRequiredViewAsType(source, R.id.tv_reception_service_notice, "field 'tv_reception_service_notice'", TextView.class);
        target.tv_children_allowed_notice = Utils.findRequiredViewAsType(source, R.id.tv_children_allowed_notice, "field 'tv_children_allowed_notice'", TextView.class);
        target.tv_crib_and_extra_bed_policy = Utils.findRequiredViewAsType(source, R.id.tv_crib_and_extra_bed_policy, "field 'tv_crib_and_extra_bed_policy'", TextView.class);
        target.tv_provides_breakfast = Utils.findRequiredViewAsType(source, R.id.tv_provides_breakfast, "field 'tv_provides_breakfast'", TextView.class);
        target.tv_pets_allowed = Utils.findRequiredViewAsType(source, R.id.tv_pets_allowed, "field 'tv_pets_allowed'", TextView.class);
        target.tv_deposit_required = Utils.findRequiredViewAsType(source, R.id.tv_deposit_required, "field 'tv_deposit_required'", TextView.class);
        target.tv_deposit_amount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tv_deposit_amount'", TextView.class);
        target.tv_deposit_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_deposit_refund_time, "field 'tv_deposit_refund_time'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        View tvAllPolicies = Utils.findRequiredView(source, R.id.tv_all_policies, "field 'tv_all_policies' and method 'onClick'");
        target.tv_all_policies = Utils.castView(tvAllPolicies, R.id.tv_all_policies, "field 'tv_all_policies'", TextView.class);
        this.tvAllPoliciesView = tvAllPolicies;
        tvAllPolicies.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These containers are bound by type as LinearLayout and NestedScrollView, so a layout
        // that uses another class for these ids fails the cast.
        target.ll_other_policy = Utils.findRequiredViewAsType(source, R.id.ll_other_policy, "field 'll_other_policy'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        View btnYdView = Utils.findRequiredView(source, R.id.btn_yd, "field 'btn_yd' and method 'onClick'");
        target.btn_yd = Utils.castView(btnYdView, R.id.btn_yd, "field 'btn_yd'", Button.class);
        // Same steps as tv_note: find the view as a plain View, cast it for the activity field,
        // keep the raw reference for unbind, then attach the forwarding listener.
        this.btnYdView = btnYdView;
        btnYdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
        target.tv_stay_days = Utils.findRequiredViewAsType(source, R.id.tv_stay_days, "field 'tv_stay_days'", TextView.class);
        // iv_rooms_num_m and iv_rooms_num_a both forward to the same onClick, and the clicked
        // view, passed as its only argument, is the only thing that separates these two clicks.
        View ivRoomsNumMView = Utils.findRequiredView(source, R.id.iv_rooms_num_m, "field 'iv_rooms_num_m' and method 'onClick'");
        target.iv_rooms_num_m = Utils.castView(ivRoomsNumMView, R.id.iv_rooms_num_m, "field 'iv_rooms_num_m'", ImageView.class);
        this.ivRoomsNumMView = ivRoomsNumMView;
        ivRoomsNumMView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ivRoomsNumAView = Utils.findRequiredView(source, R.id.iv_rooms_num_a, "field 'iv_rooms_num_a' and method 'onClick'");
        target.iv_rooms_num_a = Utils.castView(ivRoomsNumAView, R.id.iv_rooms_num_a, "field 'iv_rooms_num_a'", ImageView.class);
        this.ivRoomsNumAView = ivRoomsNumAView;
        ivRoomsNumAView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The breakfast, reception-label, deposit and tips views are display-only.
        target.ll_breakfast_info = Utils.findRequiredViewAsType(source, R.id.ll_breakfast_info, "field 'll_breakfast_info'", LinearLayout.class);
        target.tv_breakfast_type = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_type, "field 'tv_breakfast_type'", TextView.class);
        target.tv_breakfast_format = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_format, "field 'tv_breakfast_format'", TextView.class);
        target.tv_breakfast_time = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_time, "field 'tv_breakfast_time'", TextView.class);
        target.tv_reception_service_notice_lable = Utils.findRequiredViewAsType(source, R.id.tv_reception_service_notice_lable, "field 'tv_reception_service_notice_lable'", TextView.class);
        target.ll_deposit_amount_info = Utils.findRequiredViewAsType(source, R.id.ll_deposit_amount_info, "field 'll_deposit_amount_info'", LinearLayout.class);
        target.tv_max_tips = Utils.findRequiredViewAsType(source, R.id.tv_max_tips, "field 'tv_max_tips'", TextView.class);
        View tvProtocol = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClick'");
        target.tv_protocol = Utils.castView(tvProtocol, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
        this.tvProtocolView = tvProtocol;
        tvProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views get only a listener: the description names only the method, and
        // the activity has no field for them, so the view is stored only in this class.
        View ivLeft = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        this.ivLeftView = ivLeft;
        ivLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_phone and ll_map are only ever handled as View here, so any view class can sit under
        // these ids without breaking the binding.
        View llPhone = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        this.llPhoneView = llPhone;
        llPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llMap = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
        this.llMapView = llMap;
        llMap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last click binding; after it the constructor returns with all ten listeners attached.
        View tvRoomDetail = Utils.findRequiredView(source, R.id.tv_room_detail, "method 'onClick'");
        this.tvRoomDetailView = tvRoomDetail;
        tvRoomDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Breaks the links in both directions: from the activity's fields to the views, and from the
     * views back to the activity through their listeners.
     */
    @Override
    public void unbind() {
        HotelBookingActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so if a later step threw, another unbind would still report the
            // bindings as cleared.
            this.target = null;
            // All 51 fields assigned in the constructor are nulled here in the same order; code in
            // the activity that reads them after unbind gets null.
            target.tv_title = null;
            target.tv_hotel_name = null;
            target.iv01 = null;
            target.iv02 = null;
            target.iv03 = null;
            target.iv04 = null;
            target.iv05 = null;
            target.tv_hotel_address = null;
            target.tv_bed_type = null;
            target.tv_usable_area = null;
            target.tv_rooms_num = null;
            target.tv_start_date = null;
            target.tv_start_week = null;
            target.tv_end_date = null;
            target.tv_end_week = null;
            target.tv_refund_rule = null;
            target.et_guest_name = null;
            target.et_guest_phone = null;
            target.tv_note = null;
            target.tv_check_in_time = null;
            target.tv_check_out_time = null;
            target.tv_check_in_notice = null;
            target.tv_check_in_age_notice = null;
            target.tv_guest_eligibility_notice = null;
            target.tv_has_reception = null;
            target.tv_reception_service_notice = null;
            target.tv_children_allowed_notice = null;
            target.tv_crib_and_extra_bed_policy = null;
            target.tv_provides_breakfast = null;
            target.tv_pets_allowed = null;
            target.tv_deposit_required = null;
            target.tv_deposit_amount = null;
            target.tv_deposit_refund_time = null;
            target.tv_price = null;
            target.tv_all_policies = null;
            target.ll_other_policy = null;
            target.nestedScrollView = null;
            target.btn_yd = null;
            target.tv_total_price = null;
            target.ll_price_detail = null;
            target.tv_stay_days = null;
            target.iv_rooms_num_m = null;
            target.iv_rooms_num_a = null;
            target.ll_breakfast_info = null;
            target.tv_breakfast_type = null;
            target.tv_breakfast_format = null;
            target.tv_breakfast_time = null;
            target.tv_reception_service_notice_lable = null;
            target.ll_deposit_amount_info = null;
            target.tv_max_tips = null;
            target.tv_protocol = null;
            // Removing each listener drops the view's reference to the activity, which the
            // anonymous class holds; listeners are removed in the order they were attached.
            this.tvNoteView.setOnClickListener(null);
            this.tvNoteView = null;
            this.tvAllPoliciesView.setOnClickListener(null);
            this.tvAllPoliciesView = null;
            this.btnYdView.setOnClickListener(null);
            this.btnYdView = null;
            this.ivRoomsNumMView.setOnClickListener(null);
            this.ivRoomsNumMView = null;
            this.ivRoomsNumAView.setOnClickListener(null);
            this.ivRoomsNumAView = null;
            this.tvProtocolView.setOnClickListener(null);
            this.tvProtocolView = null;
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            this.llPhoneView.setOnClickListener(null);
            this.llPhoneView = null;
            this.llMapView.setOnClickListener(null);
            this.llMapView = null;
            // The four click-only views end the list; any new click binding needs its own field
            // above and a matching pair of lines here, or unbind leaves its listener attached.
            this.tvRoomDetailView.setOnClickListener(null);
            this.tvRoomDetailView = null;
        }
    }
}
