/*
 * Binds the views of a ZtcClassesInfoActivity's layout to the activity's fields and sends clicks
 * on many of them to the activity's one onClick(View) method. The constructor looks up each view
 * by resource id under a root view and casts it to the field's declared type. It stores the view
 * on the target and, for clickable views, installs a DebouncingOnClickListener while keeping its
 * own reference to that view. unbind() undoes all of this: it nulls the target's fields, removes
 * every listener and drops the held references. It can run once only, because target doubles as
 * the "still bound" flag.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Implements Butterknife's Unbinder so the owner can keep this object and release every binding
 * later with a single unbind() call. Adding a binding means touching three places: a holder field
 * if the view is clickable, a lookup in the constructor, and the matching cleanup in unbind().
 */
public class ZtcClassesInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays non-null from construction until unbind(),
     * which sets it to null; a null value therefore means the bindings are already cleared.
     */
    private ZtcClassesInfoActivity target;

    /**
     * Each holder field below keeps a view that received a click listener, so unbind() can detach
     * it later. This matters most for views such as ll_back, which have no field on the activity
     * and would otherwise be unreachable here.
     */
    private View agreeIvView;
    private View confirmTvView;
    private View selectTimeLayoutView;
    private View ivWithchildrenView;
    private View tvDetailView;
    private View tvStartAddressView;
    private View tvEndAddressView;
    private View ivAdultMinusView;
    private View ivBabyMinusView;
    private View ivChildrenMinusView;
    private View tvUpAddressView;
    private View tvDownAddressView;
    private View layoutStrokeConfirmCouponSelectView;
    private View tvStrokeConfirmNoticeView;
    private View tvRefundNoticeView;
    private View layoutMjyhView;
    private View ffCompanyPayView;
    private View ffPayPersonageView;
    private View btnSubmitView;
    private View tvAirportMessageView;
    private View tvAirportAddressView;
    private View tvWtxView;
    private View tvClearFlightView;
    private View llBackView;
    private View llRemarkLayoutView;
    private View ivWithchildrenWhView;
    private View btnCancelView;
    private View ivUpCloseView;
    private View ivDownCloseView;
    private View layoutStrokeConfirmContactsChangeRootView;
    private View ivStrokeConfirmAgreeTextView;
    private View llAuthenticationView;
    private View ivAdultAddView;
    private View ivBabyAddView;
    private View ivChildrenAddView;
    private View tvWithchildrenView;

    /**
     * Uses the window's decor view as the search root, so any id anywhere in the activity's
     * content can be found. It must run after the activity's content view is set, or the required
     * lookups fail.
     */
    public ZtcClassesInfoActivity_ViewBinding(ZtcClassesInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is "required": Butterknife's Utils throws an IllegalStateException that names
     * the field or method from the description string, instead of returning null. A layout missing
     * any of these ids therefore stops binding at the first missing one.
     */
    public ZtcClassesInfoActivity_ViewBinding(final ZtcClassesInfoActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view across its three steps: look it up, cast it
        // into the target field, then attach the listener.
        View view;
        // The description names both the field and the method, so an error about a missing id
        // tells the maintainer which binding needed it.
        view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
        // castView checks the found view against ImageView; a view of another class in the layout
        // makes binding fail here with an error naming mAgreeIv.
        target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
        // Kept so unbind() can clear this listener even after target.mAgreeIv has been set to
        // null.
        agreeIvView = view;
        // Butterknife's debouncing listener keeps a flag shared by all such listeners. After one
        // click it ignores clicks on any debounced view until a posted reset runs on the main
        // thread, so two taps in the same frame reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class forwards to the same target.onClick. That method
                // must tell the sources apart by the id of the view passed in, p0.
                target.onClick(p0);
            }
        });
        // Views that only need a field and no click handling use findRequiredViewAsType, which
        // does the lookup and the type check in one call and keeps no holder reference.
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
        target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
        confirmTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The clickable time-selection row is bound as a LinearLayout. Its two text views, bound
        // next, carry no listener, so taps on them reach onClick only if the row receives them.
        view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
        target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
        selectTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
        target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
        target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
        // iv_withchildren is both stored on the activity and made clickable. The matching
        // tv_withchildren text view further down gets a listener only, with no field.
        view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
        target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
        ivWithchildrenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
        target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
        target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
        target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
        target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_coupon, "field 'mCouponTv'", TextView.class);
        target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
        // The field type here is the project's CommonRemindView. The layout's view with this id
        // must be that class or a subclass, or the cast fails.
        target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
        target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        tvDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The start and end address text views are clickable. Their taps arrive at onClick with
        // the view itself as the argument, so the handler can branch on R.id.tv_start_address or
        // R.id.tv_end_address.
        view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
        target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
        tvStartAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
        target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
        tvEndAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next block binds passenger, authentication, count and child-tip views as plain
        // fields; none of them gets a listener here.
        target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
        target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
        target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
        target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
        target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
        target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
        target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
        target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
        target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
        // Only the minus buttons for adult, baby and children are stored as fields on the
        // activity. The matching add buttons are bound later with listeners only, so the activity
        // can change the minus buttons' look, but not the add buttons', through these bindings.
        view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
        target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
        ivAdultMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
        target.iv_baby_minus = Utils.castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
        ivBabyMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
        target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
        ivChildrenMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
        target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
        target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
        target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
        target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
        // The up and down address views are clickable. Their recommendation containers just above,
        // and their close icons bound near the end, are handled separately.
        view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
        target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
        tvUpAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_down_address, "field 'tv_down_address' and method 'onClick'");
        target.tv_down_address = Utils.castView(view, R.id.tv_down_address, "field 'tv_down_address'", TextView.class);
        tvDownAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here the seat, layout and discount views are plain fields. Their content is set by
        // the activity, not by this class.
        target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
        target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
        target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
        target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
        target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
        target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
        target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
        target.ll_gq_menu = Utils.findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'", LinearLayout.class);
        target.layout_stroke_confirm_bottom = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom, "field 'layout_stroke_confirm_bottom'", LinearLayout.class);
        target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
        target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
        target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
        // The coupon selection row is clickable as a whole. The coupon and discount text views
        // bound earlier have no listener of their own.
        view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select' and method 'onClick'");
        target.layout_stroke_confirm_coupon_select = Utils.castView(view, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select'", LinearLayout.class);
        layoutStrokeConfirmCouponSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
        target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
        // Bound to the project's MainPageViewPager type; the view at R.id.viewPager must be that
        // class for the cast to succeed.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
        target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
        target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
        // The notice and refund-notice texts are clickable text views, both routed to onClick like
        // every other listener here.
        view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
        target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
        tvStrokeConfirmNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
        target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
        tvRefundNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_mjyh is clickable while layout_ljyh above is a plain field, so only the former
        // produces onClick events.
        view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
        target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
        layoutMjyhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
        target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
        target.ll_flight_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_flight_no_layout, "field 'll_flight_no_layout'", LinearLayout.class);
        target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
        // Bound to the project's CustomBanner2 type, so the layout must declare that class for
        // this id.
        target.customBanner2 = Utils.findRequiredViewAsType(source, R.id.customBanner2, "field 'customBanner2'", CustomBanner2.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
        // Bound as a plain View, with no cast; any view class in the layout satisfies this field.
        target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
        target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
        target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
        target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
        // The ScrollView is stored on the activity; this class only binds it and adds no scroll
        // listener.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
        // The company-pay and personal-pay frames both get listeners. Their indicator images and
        // labels, bound after them, are plain fields that onClick can update to show which option
        // is selected.
        view = Utils.findRequiredView(source, R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
        target.ff_company_pay = Utils.castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
        ffCompanyPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
        target.ff_pay_personage = Utils.castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'", FrameLayout.class);
        ffPayPersonageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_company_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'", TextView.class);
        target.tv_personage_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_personage_pay_txt, "field 'tv_personage_pay_txt'", TextView.class);
        // The submit button goes through the same debounced listener, so two taps within one frame
        // produce one onClick call.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_personage_pay = Utils.findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'", ImageView.class);
        target.iv_company_pay = Utils.findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'", ImageView.class);
        // Both airport message and airport address are clickable; tv_airport_tips below is not.
        view = Utils.findRequiredView(source, R.id.tv_airport_message, "field 'tv_airport_message' and method 'onClick'");
        target.tv_airport_message = Utils.castView(view, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
        tvAirportMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_airport_address, "field 'tv_airport_address' and method 'onClick'");
        target.tv_airport_address = Utils.castView(view, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
        tvAirportAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
        // tv_wtx is clickable and bound as a TextView; rl_service, bound right after it, is a
        // plain field.
        view = Utils.findRequiredView(source, R.id.tv_wtx, "field 'tv_wtx' and method 'onClick'");
        target.tv_wtx = Utils.castView(view, R.id.tv_wtx, "field 'tv_wtx'", TextView.class);
        tvWtxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
        // Although its id and field name start with tv, this view is cast to ImageView, so the
        // layout must declare an ImageView or a subclass for R.id.tv_clearFlight.
        view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
        target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
        tvClearFlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views are bound for clicks only: the description names just the method, no
        // activity field is set, and the holder field below is the only reference this class
        // keeps.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remark row is clickable, while tv_remark bound earlier only displays text; taps on
        // the row arrive at onClick with the row as the argument.
        view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
        llRemarkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The help icon next to the with-children option gets its own listener, separate from
        // iv_withchildren and tv_withchildren.
        view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
        ivWithchildrenWhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel button has no field on the activity, so the activity can only react to it
        // through onClick, not change it through a binding.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The up and down close icons are click-only, pairing with the clickable up and down
        // address views bound earlier.
        view = Utils.findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
        ivUpCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
        ivDownCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole contacts-change row is clickable, while mChangedContactsTv inside it is a
        // plain field with no listener of its own.
        view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
        layoutStrokeConfirmContactsChangeRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agreement text gets its own listener, apart from the agreement icon mAgreeIv at the
        // start. Either one reaches onClick, with a different view id.
        view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
        ivStrokeConfirmAgreeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The clickable ll_authentication is a different id from the ll_authentication_root and
        // ll_unauthentication containers bound as plain fields earlier.
        view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
        llAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add buttons for adult, baby and children are click-only. Pressing one calls onClick,
        // and the count text views bound earlier are the fields the activity can update.
        view = Utils.findRequiredView(source, R.id.iv_adult_add, "method 'onClick'");
        ivAdultAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_baby_add, "method 'onClick'");
        ivBabyAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_children_add, "method 'onClick'");
        ivChildrenAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding: a tap on the with-children label reaches onClick just as a tap on
        // iv_withchildren does, but with a different view id.
        view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
        tvWithchildrenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set up. It must be called no more than once, and after
     * it runs the activity's bound fields are null, so code still using them will hit null values.
     */
    @Override
    public void unbind() {
        // Copied into a local first because this.target is cleared before the fields are nulled.
        ZtcClassesInfoActivity target = this.target;
        // A second call finds target already null and throws, instead of failing later on a null
        // holder field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before the rest marks the object unbound, and this object no longer keeps
        // the activity reachable.
        this.target = null;

        // Every field set in the constructor is nulled, including plain display views, so the
        // activity stops holding references to views of a layout that may be torn down.
        target.mAgreeIv = null;
        target.mProtocolTv = null;
        target.mConfirmTv = null;
        target.mSelectTimeLayout = null;
        target.mSelectTimeShowTv = null;
        target.mSelectTimeTitleTv = null;
        target.mPromptTv = null;
        target.mTotalPrice = null;
        target.iv_withchildren = null;
        target.rl_baby = null;
        target.mContactsName = null;
        target.mContactsPhone = null;
        target.mChangedContactsTv = null;
        target.mCouponTv = null;
        target.mDisCountTextTv = null;
        target.mAidLayout = null;
        target.tv_detail = null;
        target.tv_start_address = null;
        target.tv_end_address = null;
        target.ll_passengers = null;
        target.ll_authentication_root = null;
        target.tv_insurance_notice = null;
        target.ll_unauthentication = null;
        target.tv_adult_count = null;
        target.tv_baby_count = null;
        target.tv_children_count = null;
        target.rl_child = null;
        target.tv_child_tips = null;
        target.iv_adult_minus = null;
        target.iv_baby_minus = null;
        target.iv_children_minus = null;
        target.tv_original_price = null;
        target.tv_actual_lable = null;
        target.tv_actual_tips = null;
        target.ll_up_recommend = null;
        target.ll_down_recommend = null;
        target.tv_up_address = null;
        target.tv_down_address = null;
        target.iv_start_yz = null;
        target.iv_end_yz = null;
        target.ll_seat = null;
        target.ll_seat_layout = null;
        target.ll_transverse_layout = null;
        target.ll_lengthways_layout = null;
        target.tv_seat_tips = null;
        target.ll_gq_menu = null;
        target.layout_stroke_confirm_bottom = null;
        target.layout_ljyh = null;
        target.tv_ljyh = null;
        target.tv_ljyh_jg = null;
        target.layout_stroke_confirm_coupon_select = null;
        target.ll_charter = null;
        target.tv_charter_count = null;
        target.viewPager = null;
        target.ll_page_index_layout = null;
        target.ll_insurance_layout = null;
        target.tv_remark = null;
        target.tv_insurance_tips = null;
        target.tv_stroke_confirm_notice = null;
        target.tv_refund_notice = null;
        target.layout_mjyh = null;
        target.tv_mjyh = null;
        target.tv_mjyh_jg = null;
        target.ll_flight_no_layout = null;
        target.ff_page = null;
        target.customBanner2 = null;
        target.ll_content = null;
        target.ll_nav = null;
        // view_statusbarheight was bound without a cast and is cleared like the others.
        target.view_statusbarheight = null;
        target.ll_banner_nav_layout = null;
        target.tv_start_area = null;
        target.ll_page = null;
        target.scrollView = null;
        target.ll_pay_type_selected = null;
        target.ff_company_pay = null;
        target.ff_pay_personage = null;
        target.tv_company_pay_txt = null;
        target.tv_personage_pay_txt = null;
        target.btn_submit = null;
        target.iv_personage_pay = null;
        target.iv_company_pay = null;
        target.tv_airport_message = null;
        target.tv_airport_address = null;
        target.tv_airport_tips = null;
        target.tv_wtx = null;
        target.rl_service = null;
        // Last field cleared; the click-only views never had activity fields, so they appear only
        // in the listener block that follows.
        target.tv_clearFlight = null;

        // Each listener is removed before its holder is dropped. Otherwise the view would keep its
        // anonymous listener, and through it the activity, and further clicks could still call
        // onClick after unbinding.
        agreeIvView.setOnClickListener(null);
        agreeIvView = null;
        confirmTvView.setOnClickListener(null);
        confirmTvView = null;
        selectTimeLayoutView.setOnClickListener(null);
        selectTimeLayoutView = null;
        ivWithchildrenView.setOnClickListener(null);
        ivWithchildrenView = null;
        tvDetailView.setOnClickListener(null);
        tvDetailView = null;
        tvStartAddressView.setOnClickListener(null);
        tvStartAddressView = null;
        tvEndAddressView.setOnClickListener(null);
        tvEndAddressView = null;
        ivAdultMinusView.setOnClickListener(null);
        ivAdultMinusView = null;
        ivBabyMinusView.setOnClickListener(null);
        ivBabyMinusView = null;
        ivChildrenMinusView.setOnClickListener(null);
        ivChildrenMinusView = null;
        tvUpAddressView.setOnClickListener(null);
        tvUpAddressView = null;
        tvDownAddressView.setOnClickListener(null);
        tvDownAddressView = null;
        layoutStrokeConfirmCouponSelectView.setOnClickListener(null);
        layoutStrokeConfirmCouponSelectView = null;
        tvStrokeConfirmNoticeView.setOnClickListener(null);
        tvStrokeConfirmNoticeView = null;
        tvRefundNoticeView.setOnClickListener(null);
        tvRefundNoticeView = null;
        layoutMjyhView.setOnClickListener(null);
        layoutMjyhView = null;
        ffCompanyPayView.setOnClickListener(null);
        ffCompanyPayView = null;
        ffPayPersonageView.setOnClickListener(null);
        ffPayPersonageView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvAirportMessageView.setOnClickListener(null);
        tvAirportMessageView = null;
        tvAirportAddressView.setOnClickListener(null);
        tvAirportAddressView = null;
        tvWtxView.setOnClickListener(null);
        tvWtxView = null;
        tvClearFlightView.setOnClickListener(null);
        tvClearFlightView = null;
        // The click-only views, from ll_back onward, are released here. Only their holder fields
        // reach them, which is why the constructor kept them.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llRemarkLayoutView.setOnClickListener(null);
        llRemarkLayoutView = null;
        ivWithchildrenWhView.setOnClickListener(null);
        ivWithchildrenWhView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        ivUpCloseView.setOnClickListener(null);
        ivUpCloseView = null;
        ivDownCloseView.setOnClickListener(null);
        ivDownCloseView = null;
        layoutStrokeConfirmContactsChangeRootView.setOnClickListener(null);
        layoutStrokeConfirmContactsChangeRootView = null;
        ivStrokeConfirmAgreeTextView.setOnClickListener(null);
        ivStrokeConfirmAgreeTextView = null;
        llAuthenticationView.setOnClickListener(null);
        llAuthenticationView = null;
        ivAdultAddView.setOnClickListener(null);
        ivAdultAddView = null;
        ivBabyAddView.setOnClickListener(null);
        ivBabyAddView = null;
        ivChildrenAddView.setOnClickListener(null);
        ivChildrenAddView = null;
        // The last holder is cleared; after this the object holds no views and no activity, and
        // any further unbind() call throws at the null check.
        tvWithchildrenView.setOnClickListener(null);
        tvWithchildrenView = null;
    }
}
