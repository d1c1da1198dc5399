/*
 * Connects views found inside a root view to fields of a CityOrderInfoActivityCareMode instance,
 * and sends taps on nineteen of those views to the activity's single onClick method, using
 * ButterKnife's Utils lookups. The constructor works through the ids in a fixed sequence. It finds
 * each view, checks it against the widget class named there, and stores it in the matching
 * activity field. For a clickable view it also keeps the view in a private field of this class and
 * attaches a debouncing listener. unbind later reverses all of this: it nulls each activity field
 * it filled, detaches each listener, and drops its own reference to the activity. Binding must
 * happen after the layout exists, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Keeps the bound activity and the clickable views together so that unbind can undo exactly what
 * the constructor set up. One instance serves one binding: after unbind clears target, any further
 * unbind call throws.
 */
public class CityOrderInfoActivityCareMode_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind tests this field for null to detect a
     * repeated call, so nothing else should clear it.
     */
    private CityOrderInfoActivityCareMode target;

    /**
     * Each of these nineteen private fields holds one view that got a click listener in the
     * constructor. They exist so unbind can remove that listener after the activity's own fields
     * are already nulled. The last one, for ll_pay_price_layout, has no matching activity field at
     * all.
     */
    private View view7f090371;
    private View view7f090811;
    private View view7f0905ed;
    private View view7f09080c;
    private View view7f09066e;
    private View view7f09079c;
    private View view7f090dd2;
    private View view7f0909c0;
    private View view7f090c79;
    private View view7f0900e0;
    private View view7f0900b4;
    private View view7f0900bd;
    private View view7f0900c7;
    private View view7f0900d6;
    private View view7f0900f5;
    private View view7f09066a;
    private View view7f09080a;
    private View view7f090e92;
    private View view7f090710;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window hierarchy. This only works once the activity's content layout is in place; before
     * that, the first lookup for an absent id throws IllegalStateException.
     */
    public CityOrderInfoActivityCareMode_ViewBinding(CityOrderInfoActivityCareMode target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when its id is missing from source, or
     * when the view found is not an instance of the requested class. The message carries the
     * description string, so it names the field or method involved. A layout edit that removes or
     * retypes one of these views therefore fails here, on the first such id. Activity fields
     * assigned before that failure stay set.
     */
    public CityOrderInfoActivityCareMode_ViewBinding(final CityOrderInfoActivityCareMode target, View source) {
        // Stored before any lookup so unbind can reach the activity. The listeners capture the
        // final parameter target, not this field, so clearing this field alone would not stop them
        // from calling the activity.
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a listener. It
        // carries the found view through castView, into the private field, and onto
        // setOnClickListener.
        View view;
        // Display-only binding: lookup and type check in one call, with no listener. The activity
        // later fills or shows and hides these views through its fields.
        target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
        target.ll_pay_countdown = Utils.findRequiredViewAsType(source, R.id.ll_pay_countdown, "field 'll_pay_countdown'", LinearLayout.class);
        target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
        target.tv_minutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tv_minutes'", TextView.class);
        target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
        target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
        target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
        target.iv_order_status_cancel_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_cancel_img, "field 'iv_order_status_cancel_img'", ImageView.class);
        target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
        // Clickable views take two steps. findRequiredView (its description names both the field
        // and onClick) keeps the uncast View for the private field and the listener. castView then
        // checks that the same view is an ImageView before it is stored in the activity field.
        view = Utils.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code' and method 'onClick'");
        target.iv_check_code = Utils.castView(view, R.id.iv_check_code, "field 'iv_check_code'", ImageView.class);
        // Saved here because unbind nulls the activity fields before it removes listeners, so only
        // this reference is left at that point.
        view7f090371 = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable step has run,
        // and that gate is shared by every such listener. A fast double tap on one view, or quick
        // taps on two of these views, therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same activity method and passes the tapped view.
                // onClick must tell the views apart from v, so any new clickable view added here
                // also needs handling there.
                target.onClick(v);
            }
        });
        // Views that show success state are bound display-only. Only iv_check_code in this group
        // reacts to taps.
        target.tv_order_success_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_success_tips, "field 'tv_order_success_tips'", TextView.class);
        target.tv_order_success_status_show = Utils.findRequiredViewAsType(source, R.id.tv_order_success_status_show, "field 'tv_order_success_status_show'", TextView.class);
        target.iv_order_success_complete = Utils.findRequiredViewAsType(source, R.id.iv_order_success_complete, "field 'iv_order_success_complete'", ImageView.class);
        // Same three-part pattern as iv_check_code: the activity field, the private field used by
        // unbind, and the shared handler. Dropping any one part leaves unbind or the click routing
        // out of step with the others.
        view = Utils.findRequiredView(source, R.id.ll_yjbj, "field 'll_yjbj' and method 'onClick'");
        target.ll_yjbj = Utils.castView(view, R.id.ll_yjbj, "field 'll_yjbj'", LinearLayout.class);
        view7f090811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_cczn is clickable, while the image and text inside it are bound separately and
        // display-only. Taps on those children are handled through the enclosing ll_cczn's
        // listener, not listeners of their own.
        view = Utils.findRequiredView(source, R.id.ll_cczn, "field 'll_cczn' and method 'onClick'");
        target.ll_cczn = Utils.castView(view, R.id.ll_cczn, "field 'll_cczn'", LinearLayout.class);
        view7f0905ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_cczn_img = Utils.findRequiredViewAsType(source, R.id.iv_cczn_img, "field 'iv_cczn_img'", ImageView.class);
        target.tv_cczn_txt = Utils.findRequiredViewAsType(source, R.id.tv_cczn_txt, "field 'tv_cczn_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_xlsk, "field 'll_xlsk' and method 'onClick'");
        target.ll_xlsk = Utils.castView(view, R.id.ll_xlsk, "field 'll_xlsk'", LinearLayout.class);
        view7f09080c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_gq and ll_share each get their own private field and listener, even though both end
        // up in the same onClick.
        view = Utils.findRequiredView(source, R.id.ll_gq, "field 'll_gq' and method 'onClick'");
        target.ll_gq = Utils.castView(view, R.id.ll_gq, "field 'll_gq'", LinearLayout.class);
        view7f09066e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onClick'");
        target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        view7f09079c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Children of ll_gq, bound without listeners so the activity can change their icon and
        // text.
        target.iv_gq_tb = Utils.findRequiredViewAsType(source, R.id.iv_gq_tb, "field 'iv_gq_tb'", ImageView.class);
        target.tv_gq_wz = Utils.findRequiredViewAsType(source, R.id.tv_gq_wz, "field 'tv_gq_wz'", TextView.class);
        target.ll_order_num = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'll_order_num'", LinearLayout.class);
        target.tv_order_type_tag = Utils.findRequiredViewAsType(source, R.id.tv_order_type_tag, "field 'tv_order_type_tag'", TextView.class);
        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
        target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
        target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_nav, "field 'tv_nav' and method 'onClick'");
        // tv_nav is cast to ImageView. The layout element with this id must be an ImageView or a
        // subclass, or castView throws, and the activity field must accept an ImageView.
        target.tv_nav = Utils.castView(view, R.id.tv_nav, "field 'tv_nav'", ImageView.class);
        view7f090dd2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Address, time, contact and remark views are bound display-only. Their containers are
        // bound as well, so the activity can hide a whole row and not just its text.
        target.ll_sendtime = Utils.findRequiredViewAsType(source, R.id.ll_sendtime, "field 'll_sendtime'", LinearLayout.class);
        target.tv_send_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_send_timestamp, "field 'tv_send_timestamp'", TextView.class);
        target.tv_is_electronic_invoice_tips = Utils.findRequiredViewAsType(source, R.id.tv_is_electronic_invoice_tips, "field 'tv_is_electronic_invoice_tips'", TextView.class);
        target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
        target.tv_contacts_name = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tv_contacts_name'", TextView.class);
        target.tv_contacts_phone = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone, "field 'tv_contacts_phone'", TextView.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        // The price views from here on are plain bindings. Any amounts they show are set by the
        // activity, not computed here.
        target.iv_price_up = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
        target.iv_price_up_refund = Utils.findRequiredViewAsType(source, R.id.iv_price_up_refund, "field 'iv_price_up_refund'", ImageView.class);
        target.rl_orders_info_pay_type = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_pay_type, "field 'rl_orders_info_pay_type'", RelativeLayout.class);
        target.tv_orders_info_pay_type_text = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_pay_type_text, "field 'tv_orders_info_pay_type_text'", TextView.class);
        target.tv_orders_info_really_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_really_price, "field 'tv_orders_info_really_price'", TextView.class);
        target.ll_order_info_refund = Utils.findRequiredViewAsType(source, R.id.ll_order_info_refund, "field 'll_order_info_refund'", LinearLayout.class);
        target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
        target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
        // A RelativeLayout that is clickable, unlike the other price rows nearby. The TextView
        // inside it is bound separately, without a listener.
        view = Utils.findRequiredView(source, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money' and method 'onClick'");
        target.rl_order_info_refund_money = Utils.castView(view, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money'", RelativeLayout.class);
        view7f0909c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_order_info_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_order_info_refund_money, "field 'tv_order_info_refund_money'", TextView.class);
        // Adult and child price rows each have a group and a row container bound, so the activity
        // can toggle them one by one.
        target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
        target.tv_orders_info_adult_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_adult_price, "field 'tv_orders_info_adult_price'", TextView.class);
        target.tv_orders_info_children_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_children_price, "field 'tv_orders_info_children_price'", TextView.class);
        target.ll_adult_price_group = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_group, "field 'll_adult_price_group'", LinearLayout.class);
        target.ll_children_price_group = Utils.findRequiredViewAsType(source, R.id.ll_children_price_group, "field 'll_children_price_group'", LinearLayout.class);
        target.rl_adult_item = Utils.findRequiredViewAsType(source, R.id.rl_adult_item, "field 'rl_adult_item'", RelativeLayout.class);
        target.rl_orders_info_children_price_root = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_children_price_root, "field 'rl_orders_info_children_price_root'", RelativeLayout.class);
        target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
        target.tv_driver_score = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tv_driver_score'", TextView.class);
        target.tv_platenumber1 = Utils.findRequiredViewAsType(source, R.id.tv_platenumber1, "field 'tv_platenumber1'", TextView.class);
        target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
        // Of the two driver-name views, only tv_driver_name1 takes clicks; tv_driver_name is bound
        // display-only.
        view = Utils.findRequiredView(source, R.id.tv_driver_name1, "field 'tv_driver_name1' and method 'onClick'");
        target.tv_driver_name1 = Utils.castView(view, R.id.tv_driver_name1, "field 'tv_driver_name1'", TextView.class);
        view7f090c79 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
        target.ll_item_detail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'll_item_detail'", LinearLayout.class);
        // Containers for the action buttons below. Binding them does not change their visibility,
        // which is left to the activity.
        target.ll_action_btn_item = Utils.findRequiredViewAsType(source, R.id.ll_action_btn_item, "field 'll_action_btn_item'", LinearLayout.class);
        target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
        // Six buttons are bound in a row, each with its own private field and listener but the
        // same handler. Because the debounce gate is shared, tapping two of them in quick
        // succession delivers only the first.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        view7f0900e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
        target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cxxd, "field 'btn_cxxd' and method 'onClick'");
        target.btn_cxxd = Utils.castView(view, R.id.btn_cxxd, "field 'btn_cxxd'", Button.class);
        view7f0900bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fcp, "field 'btn_fcp' and method 'onClick'");
        target.btn_fcp = Utils.castView(view, R.id.btn_fcp, "field 'btn_fcp'", Button.class);
        view7f0900c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btn_lxkf' and method 'onClick'");
        target.btn_lxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btn_lxkf'", Button.class);
        view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_td, "field 'btn_td' and method 'onClick'");
        target.btn_td = Utils.castView(view, R.id.btn_td, "field 'btn_td'", Button.class);
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fare, supplier and insurance views are all bound display-only.
        target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
        target.tv_vehicle_company_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_company_name, "field 'tv_vehicle_company_name'", TextView.class);
        target.rl_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_deduction_amount, "field 'rl_coupon_deduction_amount'", RelativeLayout.class);
        target.tv_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_amount, "field 'tv_coupon_deduction_amount'", TextView.class);
        target.rl_total_amount = Utils.findRequiredViewAsType(source, R.id.rl_total_amount, "field 'rl_total_amount'", RelativeLayout.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_pay_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_lable, "field 'tv_pay_price_lable'", TextView.class);
        target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
        target.iv_clwz_img = Utils.findRequiredViewAsType(source, R.id.iv_clwz_img, "field 'iv_clwz_img'", ImageView.class);
        target.tv_clwz_txt = Utils.findRequiredViewAsType(source, R.id.tv_clwz_txt, "field 'tv_clwz_txt'", TextView.class);
        // ll_refund_service is looked up as a RelativeLayout, so the element with this id must be
        // a RelativeLayout, whatever its prefix suggests.
        target.ll_refund_service = Utils.findRequiredViewAsType(source, R.id.ll_refund_service, "field 'll_refund_service'", RelativeLayout.class);
        target.rr_payment_amount = Utils.findRequiredViewAsType(source, R.id.rr_payment_amount, "field 'rr_payment_amount'", RelativeLayout.class);
        target.rl_insurance_amount = Utils.findRequiredViewAsType(source, R.id.rl_insurance_amount, "field 'rl_insurance_amount'", RelativeLayout.class);
        target.tv_insurance_amount = Utils.findRequiredViewAsType(source, R.id.tv_insurance_amount, "field 'tv_insurance_amount'", TextView.class);
        // ll_ghzw and ll_xgxx are clickable. The xgxx icon and text bound after them are
        // display-only children.
        view = Utils.findRequiredView(source, R.id.ll_ghzw, "field 'll_ghzw' and method 'onClick'");
        target.ll_ghzw = Utils.castView(view, R.id.ll_ghzw, "field 'll_ghzw'", LinearLayout.class);
        view7f09066a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xgxx, "field 'll_xgxx' and method 'onClick'");
        target.ll_xgxx = Utils.castView(view, R.id.ll_xgxx, "field 'll_xgxx'", LinearLayout.class);
        view7f09080a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_xgxx_tb = Utils.findRequiredViewAsType(source, R.id.iv_xgxx_tb, "field 'iv_xgxx_tb'", ImageView.class);
        target.tv_xgxx_wz = Utils.findRequiredViewAsType(source, R.id.tv_xgxx_wz, "field 'tv_xgxx_wz'", TextView.class);
        target.rl_insurance_detail = Utils.findRequiredViewAsType(source, R.id.rl_insurance_detail, "field 'rl_insurance_detail'", RelativeLayout.class);
        target.tv_insurance_price = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tv_insurance_price'", TextView.class);
        // Two discount rows are bound display-only, each with a container plus name and
        // description text.
        target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
        target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
        target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
        target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
        target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
        target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
        // Refund-rule area: these containers and texts are plain bindings, and only tv_refund_rule
        // below takes clicks.
        target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
        target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
        target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
        target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        view7f090e92 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_waiting_times = Utils.findRequiredViewAsType(source, R.id.tv_waiting_times, "field 'tv_waiting_times'", TextView.class);
        // The only lookup whose description names just the method. This view gets a private field
        // and a listener but no activity field, so the activity can reach it only through the v
        // passed to onClick.
        view = Utils.findRequiredView(source, R.id.ll_pay_price_layout, "method 'onClick'");
        view7f090710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Each step relies on the constructor having completed, which guarantees that all activity
     * fields and all nineteen private fields were set.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the check and the clearing both work on one value. A
        // second call finds null and throws rather than doing nothing.
        CityOrderInfoActivityCareMode target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this instance counts as unbound from here on. The remaining steps work
        // only through the local copy.
        this.target = null;

        // Nulls each activity field the constructor assigned, in the same sequence. Activity code
        // that touches these fields after unbind gets a NullPointerException, so all view access
        // has to end before this call.
        target.ll_page = null;
        target.ll_pay_countdown = null;
        target.tv_hours = null;
        target.tv_minutes = null;
        target.ll_cancel = null;
        target.tv_order_status = null;
        target.tv_order_status_tips = null;
        target.iv_order_status_cancel_img = null;
        target.ll_success = null;
        target.iv_check_code = null;
        target.tv_order_success_tips = null;
        target.tv_order_success_status_show = null;
        target.iv_order_success_complete = null;
        target.ll_yjbj = null;
        target.ll_cczn = null;
        target.iv_cczn_img = null;
        target.tv_cczn_txt = null;
        target.ll_xlsk = null;
        target.ll_gq = null;
        target.ll_share = null;
        target.iv_gq_tb = null;
        target.tv_gq_wz = null;
        target.ll_order_num = null;
        target.tv_order_type_tag = null;
        target.tv_order_num = null;
        target.tv_start_address = null;
        target.tv_end_address = null;
        target.tv_nav = null;
        target.ll_sendtime = null;
        target.tv_send_timestamp = null;
        target.tv_is_electronic_invoice_tips = null;
        target.ll_passengers = null;
        target.tv_contacts_name = null;
        target.tv_contacts_phone = null;
        target.ll_remark = null;
        target.tv_remark = null;
        target.iv_price_up = null;
        target.iv_price_up_refund = null;
        target.rl_orders_info_pay_type = null;
        target.tv_orders_info_pay_type_text = null;
        target.tv_orders_info_really_price = null;
        target.ll_order_info_refund = null;
        target.tv_actual_amount = null;
        target.tv_service_price = null;
        target.rl_order_info_refund_money = null;
        target.tv_order_info_refund_money = null;
        target.ll_price_detail = null;
        target.tv_orders_info_adult_price = null;
        target.tv_orders_info_children_price = null;
        target.ll_adult_price_group = null;
        target.ll_children_price_group = null;
        target.rl_adult_item = null;
        target.rl_orders_info_children_price_root = null;
        target.ll_driver_info = null;
        target.tv_driver_score = null;
        target.tv_platenumber1 = null;
        target.tv_car_info = null;
        target.tv_driver_name1 = null;
        target.tv_driver_name = null;
        target.ll_item_detail = null;
        target.ll_action_btn_item = null;
        target.ll_bottom_layout = null;
        target.ll_more = null;
        target.ll_single = null;
        target.btn_pay = null;
        target.btn_cancel = null;
        target.btn_cxxd = null;
        target.btn_fcp = null;
        target.btn_lxkf = null;
        target.btn_td = null;
        target.tv_original_price = null;
        target.tv_vehicle_company_name = null;
        target.rl_coupon_deduction_amount = null;
        target.tv_coupon_deduction_amount = null;
        target.rl_total_amount = null;
        target.tv_total_amount = null;
        target.tv_pay_price_lable = null;
        target.tv_supplier_name = null;
        target.iv_clwz_img = null;
        target.tv_clwz_txt = null;
        target.ll_refund_service = null;
        target.rr_payment_amount = null;
        target.rl_insurance_amount = null;
        target.tv_insurance_amount = null;
        target.ll_ghzw = null;
        target.ll_xgxx = null;
        target.iv_xgxx_tb = null;
        target.tv_xgxx_wz = null;
        target.rl_insurance_detail = null;
        target.tv_insurance_price = null;
        target.re_mjyh = null;
        target.tv_mj_activity_name = null;
        target.tv_mj_activity_des = null;
        target.rl_ljyh = null;
        target.tv_ljyh_name = null;
        target.tv_ljyh_des = null;
        target.ll_refund_rule = null;
        target.tv_latest_refund_rule = null;
        target.tv_can_rebook = null;
        target.tv_refund_rule = null;
        target.tv_waiting_times = null;

        // Removing a listener matters beyond nulling the field. Each listener holds the activity,
        // so a view that kept it would keep the activity reachable for as long as the view lives.
        view7f090371.setOnClickListener(null);
        view7f090371 = null;
        view7f090811.setOnClickListener(null);
        view7f090811 = null;
        view7f0905ed.setOnClickListener(null);
        view7f0905ed = null;
        view7f09080c.setOnClickListener(null);
        view7f09080c = null;
        view7f09066e.setOnClickListener(null);
        view7f09066e = null;
        view7f09079c.setOnClickListener(null);
        view7f09079c = null;
        view7f090dd2.setOnClickListener(null);
        view7f090dd2 = null;
        view7f0909c0.setOnClickListener(null);
        view7f0909c0 = null;
        view7f090c79.setOnClickListener(null);
        view7f090c79 = null;
        view7f0900e0.setOnClickListener(null);
        view7f0900e0 = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
        view7f0900bd.setOnClickListener(null);
        view7f0900bd = null;
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f09066a.setOnClickListener(null);
        view7f09066a = null;
        view7f09080a.setOnClickListener(null);
        view7f09080a = null;
        view7f090e92.setOnClickListener(null);
        view7f090e92 = null;
        // ll_pay_price_layout's listener can be removed only through this private field, since the
        // activity has no field for that view.
        view7f090710.setOnClickListener(null);
        view7f090710 = null;
    }
}
