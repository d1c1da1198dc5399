/*
 * Binds the hotel order info activity's views by id and routes taps on nine views to the
 * activity's single onClick method. Five of those click views (tv_score, tv_hotel_name,
 * btn_cancel, btn_confirm, tv_note) also fill activity fields. The other four (iv_left, ll_phone,
 * ll_map, tv_room_detail) are click targets only, with no field. Each click view is kept in a
 * private field so unbind can detach its listener after the activity's fields are nulled. Because
 * every listener calls the same onClick, that method must tell the views apart by id.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelOrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active. unbind nulls it and later calls throw.
     */
    private HotelOrderInfoActivity target;

    /**
     * One retained reference per click-bound view, declared in binding order; all nine are
     * released in unbind.
     */
    private View view7f090ed8;
    private View view7f090cee;
    private View view7f0900b4;
    private View view7f0900b9;
    private View view7f090ddf;
    private View view7f0903d9;
    private View view7f090721;
    private View view7f0906c3;
    private View view7f090eb6;

    public HotelOrderInfoActivity_ViewBinding(HotelOrderInfoActivity target) {
        // Uses the decor view so ids anywhere in the activity window's hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HotelOrderInfoActivity_ViewBinding(final HotelOrderInfoActivity target, View source) {
        this.target = target;

        // Temporary reused for each click-bound lookup. It holds the untyped view between the
        // find, the cast and the listener attach.
        View view;
        // Plain required lookups assign typed views straight to the activity fields. A missing id
        // or incompatible type fails at bind time with a message naming the field.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tv_status_tips'", TextView.class);
        target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
        // Ten image views bound in two runs of five, each by its own id.
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
        target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
        target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
        target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
        target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
        target.ivx01 = Utils.findRequiredViewAsType(source, R.id.ivx01, "field 'ivx01'", ImageView.class);
        target.ivx02 = Utils.findRequiredViewAsType(source, R.id.ivx02, "field 'ivx02'", ImageView.class);
        target.ivx03 = Utils.findRequiredViewAsType(source, R.id.ivx03, "field 'ivx03'", ImageView.class);
        target.ivx04 = Utils.findRequiredViewAsType(source, R.id.ivx04, "field 'ivx04'", ImageView.class);
        target.ivx05 = Utils.findRequiredViewAsType(source, R.id.ivx05, "field 'ivx05'", ImageView.class);
        // Click-bound pattern, repeated below: find the view untyped, cast it into the field, keep
        // the reference, then attach a listener that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.tv_score, "field 'tv_score' and method 'onClick'");
        target.tv_score = Utils.castView(view, R.id.tv_score, "field 'tv_score'", TextView.class);
        view7f090ed8 = view;
        // Passes the tapped view p0 through unchanged, so onClick sees this view's id and can
        // branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_status_img = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'iv_status_img'", ImageView.class);
        target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
        target.tv_bed_type = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tv_bed_type'", TextView.class);
        target.tv_rooms_num = Utils.findRequiredViewAsType(source, R.id.tv_rooms_num, "field 'tv_rooms_num'", TextView.class);
        // The hotel name is both a displayed field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_hotel_name, "field 'tv_hotel_name' and method 'onClick'");
        target.tv_hotel_name = Utils.castView(view, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
        view7f090cee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_usable_area = Utils.findRequiredViewAsType(source, R.id.tv_usable_area, "field 'tv_usable_area'", TextView.class);
        target.tv_check_in_datetime = Utils.findRequiredViewAsType(source, R.id.tv_check_in_datetime, "field 'tv_check_in_datetime'", TextView.class);
        target.tv_check_out_datetime = Utils.findRequiredViewAsType(source, R.id.tv_check_out_datetime, "field 'tv_check_out_datetime'", TextView.class);
        target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_stay_days = Utils.findRequiredViewAsType(source, R.id.tv_stay_days, "field 'tv_stay_days'", TextView.class);
        target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
        // Cancel and confirm share the one onClick, so the activity's id check alone decides which
        // action runs.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
        target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same R.id.btn_confirm as the remark screen is looked up only under this activity's
        // source view, so the two bindings stay separate.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_button_layout = Utils.findRequiredViewAsType(source, R.id.ll_button_layout, "field 'll_button_layout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // Both guest fields are bound as TextView despite the et_ prefix. An EditText in the
        // layout still passes the type check because it extends TextView.
        target.et_guest_name = Utils.findRequiredViewAsType(source, R.id.et_guest_name, "field 'et_guest_name'", TextView.class);
        target.et_guest_phone = Utils.findRequiredViewAsType(source, R.id.et_guest_phone, "field 'et_guest_phone'", TextView.class);
        // The note text is both a field and a click source, the last of the five such views.
        view = Utils.findRequiredView(source, R.id.tv_note, "field 'tv_note' and method 'onClick'");
        target.tv_note = Utils.castView(view, R.id.tv_note, "field 'tv_note'", TextView.class);
        view7f090ddf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers bound for the activity to read or change; none of them has a click
        // listener here.
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        target.ll_refund_info = Utils.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
        target.tv_refund_tips = Utils.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tv_refund_tips'", TextView.class);
        target.ll_service_amount = Utils.findRequiredViewAsType(source, R.id.ll_service_amount, "field 'll_service_amount'", LinearLayout.class);
        target.tv_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tv_service_amount'", TextView.class);
        // Bound only for clicks. The message names the method, since there is no field to fill.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view7f0903d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Phone row: tap only, no field, forwarded to the shared onClick.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        view7f090721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Map row: tap only, no field, forwarded to the shared onClick.
        view = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
        view7f0906c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Room detail link: tap only, no field, and the last of the nine retained click views.
        view = Utils.findRequiredView(source, R.id.tv_room_detail, "method 'onClick'");
        view7f090eb6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HotelOrderInfoActivity target = this.target;
        // A second unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so the guard above trips on any repeat call.
        this.target = null;

        // Nulls all 41 activity fields in binding order, so the activity no longer references the
        // views through them.
        target.tv_status = null;
        target.tv_status_tips = null;
        target.ll_level = null;
        target.iv01 = null;
        target.iv02 = null;
        target.iv03 = null;
        target.iv04 = null;
        target.iv05 = null;
        target.ivx01 = null;
        target.ivx02 = null;
        target.ivx03 = null;
        target.ivx04 = null;
        target.ivx05 = null;
        target.tv_score = null;
        target.iv_status_img = null;
        target.tv_hotel_address = null;
        target.tv_bed_type = null;
        target.tv_rooms_num = null;
        target.tv_hotel_name = null;
        target.tv_usable_area = null;
        target.tv_check_in_datetime = null;
        target.tv_check_out_datetime = null;
        target.tv_refund_rule = null;
        target.tv_total_price = null;
        target.tv_stay_days = null;
        target.ll_price_detail = null;
        target.btn_cancel = null;
        target.btn_confirm = null;
        target.tv_title = null;
        target.ll_button_layout = null;
        target.nestedScrollView = null;
        target.et_guest_name = null;
        target.et_guest_phone = null;
        target.tv_note = null;
        target.ll_remark = null;
        target.ll_refund_info = null;
        target.tv_total_amount = null;
        target.tv_refund_amount = null;
        target.tv_refund_tips = null;
        target.ll_service_amount = null;
        target.tv_service_amount = null;

        // Detaches each listener through the retained references, because the four click-only
        // views have no activity field to reach them. Each listener's anonymous class captures
        // target, so this drops those references to the activity.
        view7f090ed8.setOnClickListener(null);
        view7f090ed8 = null;
        view7f090cee.setOnClickListener(null);
        view7f090cee = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f090ddf.setOnClickListener(null);
        view7f090ddf = null;
        view7f0903d9.setOnClickListener(null);
        view7f0903d9 = null;
        view7f090721.setOnClickListener(null);
        view7f090721 = null;
        view7f0906c3.setOnClickListener(null);
        view7f0906c3 = null;
        view7f090eb6.setOnClickListener(null);
        view7f090eb6 = null;
    }
}
