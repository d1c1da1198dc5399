/*
 * Binds a TcuBusCreateOrderSubsectionActivity to the views of its layout and undoes that binding
 * later. The constructor looks up each required id under one root view, stores typed references in
 * the activity's fields, and attaches a debounced click listener to the clickable views. Every
 * listener passes the clicked view to the activity's single onClick method, so that method must
 * tell views apart by id. Each click-bound view is also kept in a private field of this binder,
 * even when the activity has no field for it, because unbind needs it to remove the listener. The
 * constructor throws if an id is missing or a view has the wrong type, and unbind throws if it is
 * called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Turns off the IDE's nullness inspection for this class, which would otherwise flag calls such as
 * getWindow() below as possible null dereferences.
 */
@SuppressWarnings("ConstantConditions")
public class TcuBusCreateOrderSubsectionActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set once by the constructor and set back to null by unbind,
     * and that null is how unbind detects an earlier call.
     */
    private TcuBusCreateOrderSubsectionActivity target;

    /**
     * Binds against the whole window. Run it only after the activity's layout has been set,
     * because any id not yet in the window makes the first lookup throw.
     */
    public TcuBusCreateOrderSubsectionActivity_ViewBinding(TcuBusCreateOrderSubsectionActivity target) {
        // The decor view is the window's top-level view, so searching under it reaches every view
        // inflated as the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any view tree that holds all the ids below. If construction fails partway,
     * some target fields are already assigned and the listeners already attached stay on their
     * views.
     */
    public TcuBusCreateOrderSubsectionActivity_ViewBinding(TcuBusCreateOrderSubsectionActivity target,
            View source) {
        // This is stored before any lookup, so it is set even when a later lookup throws.
        this.target = target;

        // A scratch variable reused by every click-bound lookup. Each result has to be copied into
        // its own field before the next lookup overwrites it.
        View view;
        // findRequiredView throws IllegalStateException when the id is not under source. The
        // description string goes into that message, which is why it names both the field and the
        // handler that need this view.
        view = Utils.findRequiredView(source,
                R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
        // castView checks the found view against the declared class and throws
        // IllegalStateException if it does not match. A layout element declared with an
        // incompatible type fails here, not later in the activity.
        target.mAgreeIv = Utils
                .castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
        // Kept in this binder because unbind must remove the listener from this exact view.
        // Clearing the activity's field alone would leave the listener attached.
        ivStrokeConfirmAgreeClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one is still pending. That guard is shared by all such listeners, so two quick taps on
        // different views in this screen also collapse into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every binding in this constructor routes to the same target.onClick(View). A new
                // clickable id therefore also needs a matching branch there, or its taps do
                // nothing.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check in one call. It is used
        // for views the activity only reads or changes and never receives clicks from, so no
        // listener or binder field is involved.
        target.mProtocolTv = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol,
                        "field 'mProtocolTv'", TextView.class);

        // The same find, cast, store and listen sequence as above. The view is both stored on the
        // activity and wired to onClick.
        view = Utils.findRequiredView(source,
                R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
        target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'",
                TextView.class);
        tvStrokeConfirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The whole time-row container is the click target, so a tap anywhere inside it reaches
        // onClick with this container as the view, unless a child consumes the tap first.
        view = Utils.findRequiredView(source,
                R.id.layout_stroke_confirm_changed_time_root,
                "field 'mSelectTimeLayout' and method 'onClick'");
        // Cast to LinearLayout, so the root element for this id must be a LinearLayout or a
        // subclass of it.
        target.mSelectTimeLayout = Utils
                .castView(view, R.id.layout_stroke_confirm_changed_time_root,
                        "field 'mSelectTimeLayout'", LinearLayout.class);
        layoutStrokeConfirmChangedTimeRootClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Plain display fields follow. A missing id throws just as it does for click-bound views.
        target.mSelectTimeShowTv = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show,
                        "field 'mSelectTimeShowTv'", TextView.class);
        target.mPromptTv = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'",
                        TextView.class);
        target.mTotalPrice = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price,
                        "field 'mTotalPrice'", TextView.class);

        // This field name uses underscores, unlike the m-prefixed ones above. The description
        // string repeats the field name exactly as declared on the activity.
        view = Utils
                .findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
        target.iv_withchildren = Utils
                .castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
        ivWithchildrenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Typed as RelativeLayout. Changing the layout element to another container type makes
        // castView throw when the binding is constructed.
        target.rl_baby = Utils
                .findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'",
                        RelativeLayout.class);

        target.mContactsName = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name,
                        "field 'mContactsName'", TextView.class);
        target.mContactsPhone = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone,
                        "field 'mContactsPhone'", TextView.class);
        target.mChangedContactsTv = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change,
                        "field 'mChangedContactsTv'", TextView.class);
        target.mDisCountTextTv = Utils
                .findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text,
                        "field 'mDisCountTextTv'", TextView.class);
        // Cast to the project's CommonRemindView, so the layout must declare that class, or a
        // subclass of it, for this id.
        target.mAidLayout = Utils
                .findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data,
                        "field 'mAidLayout'", CommonRemindView.class);

        // From here to the address rows, each clickable TextView is bound with the same sequence,
        // which keeps both the activity field and this binder's field pointing at the one view.
        view = Utils.findRequiredView(source,
                R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
        target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        tvDetailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_start_address,
                        "field 'tv_start_address' and method 'onClick'");
        target.tv_start_address = Utils
                .castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
        tvStartAddressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_end_address ,"field 'tv_end_address' and method 'onClick'");
        target.tv_end_address = Utils
                .castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
        tvEndAddressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The passenger container and its inner list are bound as separate LinearLayouts, because
        // the activity holds references to both.
        target.ll_passengers = Utils
                .findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'",
                        LinearLayout.class);
        target.ll_passenger_list = Utils
                .findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'",
                        LinearLayout.class);

        // Only the inner ll_authentication below gets a listener. This root and
        // ll_unauthentication are bound for display only.
        target.ll_authentication_root = Utils
                .findRequiredViewAsType(source, R.id.ll_authentication_root,
                        "field 'll_authentication_root'",
                        LinearLayout.class);
        // A tap on any part of this LinearLayout reaches onClick with this view.
        view = Utils
                .findRequiredView(source, R.id.ll_authentication,
                        "field 'll_authentication' and method 'onClick'");
        target.ll_authentication = Utils
                .castView(view, R.id.ll_authentication, "field 'll_authentication'",
                        LinearLayout.class);
        llAuthenticationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_unauthentication = Utils
                .findRequiredViewAsType(source, R.id.ll_unauthentication,
                        "field 'll_unauthentication'",
                        LinearLayout.class);

        // Count labels for the three passenger kinds. They are display-only here, and changing the
        // counts is handled in onClick through the minus and add buttons.
        target.tv_adult_count = Utils
                .findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'",
                        TextView.class);
        target.tv_baby_count = Utils
                .findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'",
                        TextView.class);
        target.tv_children_count = Utils
                .findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'",
                        TextView.class);
        target.rl_child = Utils
                .findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'",
                        RelativeLayout.class);
        target.tv_child_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'",
                        TextView.class);

        // The minus buttons are stored on the activity as well as wired for clicks, whereas the
        // add buttons further down are click-only and have no activity field.
        view = Utils
                .findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
        target.iv_adult_minus = Utils
                .castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
        ivAdultMinusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils
                .findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
        target.iv_baby_minus = Utils
                .castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
        ivBabyMinusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Same pattern as the adult and baby minus buttons. If the id is absent, the activity
        // cannot be bound at all.
        view = Utils.findRequiredView(source,
                R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
        target.iv_children_minus = Utils
                .castView(view, R.id.iv_children_minus, "field 'iv_children_minus'",
                        ImageView.class);
        ivChildrenMinusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // Price display fields. They are only looked up and typed here, and whatever text they
        // show is decided elsewhere.
        target.tv_original_price = Utils
                .findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'",
                        TextView.class);
        target.tv_actual_lable = Utils
                .findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'",
                        TextView.class);
        target.tv_actual_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'",
                        TextView.class);

        // Two container fields bound as LinearLayouts. Their close buttons, iv_up_close and
        // iv_down_close, are bound further down as click-only views.
        target.ll_up_recommend = Utils
                .findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'",
                        LinearLayout.class);
        target.ll_down_recommend = Utils
                .findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'",
                        LinearLayout.class);


        // Clickable address labels. They carry both an activity field and a binder field, like the
        // start and end address labels above.
        view = Utils
                .findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
        target.tv_up_address = Utils
                .castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
        tvUpAddressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_down_address,
                        "field 'tv_down_address' and method 'onClick'");
        target.tv_down_address = Utils
                .castView(view, R.id.tv_down_address, "field 'tv_down_address'", TextView.class);
        tvDownAddressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Two ImageViews typed for display. Neither one gets a listener.
        target.iv_start_yz = Utils
                .findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'",
                        ImageView.class);
        target.iv_end_yz = Utils
                .findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'",
                        ImageView.class);

        // Seat-related containers. The activity receives all of them as LinearLayout and fills
        // them itself.
        target.ll_seat = Utils
                .findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'",
                        LinearLayout.class);
        target.ll_seat_layout = Utils
                .findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'",
                        LinearLayout.class);

        target.ll_transverse_layout = Utils
                .findRequiredViewAsType(source, R.id.ll_transverse_layout,
                        "field 'll_transverse_layout'",
                        LinearLayout.class);
        target.ll_lengthways_layout = Utils
                .findRequiredViewAsType(source, R.id.ll_lengthways_layout,
                        "field 'll_lengthways_layout'",
                        LinearLayout.class);
        target.tv_seat_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'",
                        TextView.class);
        // Bound as a LinearLayout without a listener.
        target.ll_gq_menu = Utils
                .findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'",
                        LinearLayout.class);

        // The bottom bar container. Its clickable children, such as btn_submit and btn_cancel, are
        // bound separately.
        target.layout_stroke_confirm_bottom = Utils
                .findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom,
                        "field 'layout_stroke_confirm_bottom'", LinearLayout.class);

        target.ll_charter = Utils
                .findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'",
                        LinearLayout.class);
        target.tv_charter_count = Utils
                .findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'",
                        TextView.class);
        target.tv_remark = Utils
                .findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'",
                        TextView.class);

        // The notice labels are clickable TextViews and go through the same onClick as every other
        // view.
        view = Utils
                .findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
        target.tv_stroke_confirm_notice = Utils
                .castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'",
                        TextView.class);
        tvStrokeConfirmNoticeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
        target.tv_refund_notice = Utils
                .castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
        tvRefundNoticeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ff_page is a FrameLayout, so its layout element must be a FrameLayout or a subclass of
        // it.
        target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'",
                FrameLayout.class);
        // Cast to the project's CustomBanner. The layout element for this id must be that class or
        // a subclass of it.
        target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner,
                "field 'customBanner'", CustomBanner.class);
        target.ll_content = Utils
                .findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'",
                        LinearLayout.class);
        target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'",
                LinearLayout.class);

        // findRequiredView is used here without a type check, so the activity's field receives a
        // plain View and any view class in the layout is accepted.
        target.view_statusbarheight = Utils
                .findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
        target.ll_banner_nav_layout = Utils
                .findRequiredViewAsType(source, R.id.ll_banner_nav_layout,
                        "field 'll_banner_nav_layout'", LinearLayout.class);
        target.tv_start_area = Utils
                .findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'",
                        TextView.class);
        target.ll_page = Utils
                .findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'",
                        LinearLayout.class);

        // Typed as ScrollView. Replacing the element with another scrolling container type would
        // make castView throw.
        target.scrollView = Utils
                .findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
                        ScrollView.class);

        // Payment-choice views follow. The two FrameLayouts are clickable, while the text labels
        // and the icons further down are display-only.
        target.ll_pay_type_selected = Utils
                .findRequiredViewAsType(source, R.id.ll_pay_type_selected,
                        "field 'll_pay_type_selected'",
                        LinearLayout.class);
        // A tap anywhere in this FrameLayout reaches onClick with ff_company_pay as the view.
        view = Utils.findRequiredView(source,
                R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
        target.ff_company_pay = Utils
                .castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
        ffCompanyPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The second payment option uses the same binding as the first, with its own id.
        view = Utils.findRequiredView(source,
                R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
        target.ff_pay_personage = Utils
                .castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'",
                        FrameLayout.class);
        ffPayPersonageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tv_company_pay_txt = Utils
                .findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'",
                        TextView.class);
        target.tv_personage_pay_txt = Utils
                .findRequiredViewAsType(source, R.id.tv_personage_pay_txt,
                        "field 'tv_personage_pay_txt'", TextView.class);

        // btn_submit must be a Button, or a subclass of Button, in the layout.
        view = Utils.findRequiredView(source,
                R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The two payment icons have no listeners. The containers bound above receive the taps.
        target.iv_personage_pay = Utils
                .findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'",
                        ImageView.class);
        target.iv_company_pay = Utils
                .findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'",
                        ImageView.class);


        // Only ll_add_relevance below is clickable in this group. ll_relevance and the text fields
        // are bound for display.
        target.ll_relevance = Utils
                .findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'",
                        LinearLayout.class);
        view = Utils
                .findRequiredView(source, R.id.ll_add_relevance, "field 'll_add_relevance' and method 'onClick'");
        target.ll_add_relevance = Utils
                .castView(view, R.id.ll_add_relevance, "field 'll_add_relevance'",
                        LinearLayout.class);
        llAddRelevanceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_add_relevance = Utils
                .findRequiredViewAsType(source, R.id.tv_add_relevance, "field 'tv_add_relevance'",
                        TextView.class);

        target.tv_relevance_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_relevance_tips, "field 'tv_relevance_tips'",
                        TextView.class);
        target.tv_seat_no_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_seat_no_tips, "field 'tv_seat_no_tips'",
                        TextView.class);
        target.tv_baby_tips = Utils
                .findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'tv_baby_tips'",
                        TextView.class);
        target.tv_supplier_name = Utils
                .findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'",
                        TextView.class);

        // The coupon row is a clickable LinearLayout. Its price label, tv_coupon_price, is bound
        // right after it without a listener.
        view = Utils
                .findRequiredView(source, R.id.ll_coupon_select, "field 'll_coupon_select' and method 'onClick'");
        target.ll_coupon_select = Utils
                .castView(view, R.id.ll_coupon_select, "field 'll_coupon_select'",
                        LinearLayout.class);
        llCouponSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_coupon_price = Utils
                .findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'",
                        TextView.class);

        // Only layout_mjyh is clickable in this group. layout_ljyh and the four text views are
        // bound for display only.
        view = Utils.findRequiredView(source,
                R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
        target.layout_mjyh = Utils
                .castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
        layoutMjyhClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_mjyh = Utils
                .findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
        target.tv_mjyh_jg = Utils
                .findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'",
                        TextView.class);
        target.layout_ljyh = Utils
                .findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'",
                        LinearLayout.class);
        target.tv_ljyh = Utils
                .findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
        target.tv_ljyh_jg = Utils
                .findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'",
                        TextView.class);

        //退改签
        target.ll_refund_rule = Utils
                .findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'",
                        LinearLayout.class);
        // Display-only fields of the same group as ll_refund_rule. tv_refund_rule below is the
        // only clickable view in the group.
        target.tv_latest_refund_rule = Utils
                .findRequiredViewAsType(source, R.id.tv_latest_refund_rule,
                        "field 'tv_latest_refund_rule'",
                        TextView.class);
        target.tv_can_rebook = Utils
                .findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'",
                        TextView.class);
        view = Utils
                .findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
        target.tv_refund_rule = Utils
                .castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
        tvRefundRuleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        /**
         * 已售票数
         */
        target.tv_sell_num = Utils
                .findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'",
                        TextView.class);
        // The arrow next to the time row is an ImageView with no listener of its own. Taps reach
        // onClick through the row container bound earlier.
        target.iv_time_arrow = Utils
                .findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'iv_time_arrow'", ImageView.class);
        // The description names only the method. These views are not stored on the activity, so
        // this binder's field is their only reference and unbind needs it to remove the listener.
        view = Utils
                .findRequiredView(source, R.id.ll_back, "method 'onClick'");
        llBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Another click-only view. The activity receives it only as the argument of onClick.
        view = Utils
                .findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
        llRemarkLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Click-only view that sits beside the iv_withchildren binding. It gets its own id and
        // listener field.
        view = Utils
                .findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
        ivWithchildrenWhClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The activity keeps no field for this view. onClick must recognize it by its id.
        view = Utils
                .findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        btnCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Both close buttons are click-only. Their containers, ll_up_recommend and
        // ll_down_recommend, were bound earlier as activity fields.
        view = Utils
                .findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
        ivUpCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils
                .findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
        ivDownCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The contacts row container is clickable. The name, phone and change labels inside it
        // were bound earlier without listeners.
        view = Utils.findRequiredView(source,
                R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
        layoutStrokeConfirmContactsChangeRootClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A second click target for the agreement, separate from mAgreeIv. Both reach the same
        // onClick, each with its own view.
        view = Utils.findRequiredView(source,
                R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
        ivStrokeConfirmAgreeTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The add buttons are click-only, unlike the minus buttons above, so the activity cannot
        // reach them through a field.
        view = Utils.findRequiredView(source,
                R.id.iv_adult_add, "method 'onClick'");
        ivAdultAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.iv_baby_add, "method 'onClick'");
        ivBabyAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The last add button uses the same binding as the adult and baby add buttons.
        view = Utils.findRequiredView(source,
                R.id.iv_children_add, "method 'onClick'");
        ivChildrenAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Click-only view that is separate from the iv_withchildren ImageView, so the two reach
        // onClick with different ids.
        view = Utils
                .findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
        tvWithchildrenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the binding. It nulls each activity field bound in the constructor and removes
     * every listener this binder attached. The activity fields are cleared before the listeners.
     */
    @Override
    public void unbind() {
        // A local copy is taken because this.target is cleared next, and the rest of the method
        // still needs the activity.
        TcuBusCreateOrderSubsectionActivity target = this.target;
        if (target == null) {
            // A second unbind, or an unbind after this.target was cleared, fails here before
            // touching any view.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, so even if a later step throws, another call still reports
        // that the bindings are already cleared.
        this.target = null;

        // After this point, any activity code that reads these fields gets null, so it must not
        // use them once unbind has run.
        target.mAgreeIv = null;
        target.mProtocolTv = null;
        target.mConfirmTv = null;
        target.mSelectTimeLayout = null;
        target.mSelectTimeShowTv = null;
        target.mPromptTv = null;
        target.mTotalPrice = null;

        target.iv_withchildren = null;
        target.rl_baby = null;

        target.mContactsName = null;
        target.mContactsPhone = null;
        target.mChangedContactsTv = null;

        target.mDisCountTextTv = null;
        target.mAidLayout = null;
        target.tv_detail = null;
        target.tv_start_address = null;
        target.tv_end_address = null;
        target.ll_passengers = null;
        target.ll_passenger_list = null;
        target.ll_authentication_root = null;
        target.ll_authentication = null;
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

        target.ll_charter = null;
        target.tv_charter_count = null;
        target.tv_remark = null;
        target.tv_stroke_confirm_notice = null;
        target.tv_refund_notice = null;
        target.ff_page = null;
        target.customBanner = null;
        target.ll_content = null;
        target.ll_nav = null;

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

        target.ll_relevance = null;
        target.ll_add_relevance = null;
        target.tv_add_relevance = null;
        target.tv_relevance_tips = null;
        target.tv_seat_no_tips = null;
        target.tv_baby_tips = null;
        target.tv_supplier_name = null;
        target.ll_coupon_select = null;
        target.tv_coupon_price = null;
        target.layout_mjyh = null;
        target.tv_mjyh = null;
        target.tv_mjyh_jg = null;
        target.layout_ljyh = null;
        target.tv_ljyh = null;
        target.tv_ljyh_jg = null;

        //退改签
        target.ll_refund_rule = null;
        target.tv_latest_refund_rule = null;
        target.tv_can_rebook = null;
        target.tv_refund_rule = null;

        // These are the last activity fields bound in the constructor. Each view field that the
        // constructor assigned to the activity is set back to null above.
        target.tv_sell_num = null;
        target.iv_time_arrow = null;

        // Each anonymous listener holds the activity, so a view that outlives unbind would
        // otherwise keep the activity reachable and could still call onClick. Removing the
        // listener and then dropping the view reference breaks both links.
        ivStrokeConfirmAgreeClickView.setOnClickListener(null);
        ivStrokeConfirmAgreeClickView = null;
        tvStrokeConfirmClickView.setOnClickListener(null);
        tvStrokeConfirmClickView = null;
        layoutStrokeConfirmChangedTimeRootClickView.setOnClickListener(null);
        layoutStrokeConfirmChangedTimeRootClickView = null;
        ivWithchildrenClickView.setOnClickListener(null);
        ivWithchildrenClickView = null;
        tvDetailClickView.setOnClickListener(null);
        tvDetailClickView = null;
        tvStartAddressClickView.setOnClickListener(null);
        tvStartAddressClickView = null;
        tvEndAddressClickView.setOnClickListener(null);
        tvEndAddressClickView = null;
        llAuthenticationClickView.setOnClickListener(null);
        llAuthenticationClickView = null;
        ivAdultMinusClickView.setOnClickListener(null);
        ivAdultMinusClickView = null;
        ivBabyMinusClickView.setOnClickListener(null);
        ivBabyMinusClickView = null;
        ivChildrenMinusClickView.setOnClickListener(null);
        ivChildrenMinusClickView = null;
        tvUpAddressClickView.setOnClickListener(null);
        tvUpAddressClickView = null;
        tvDownAddressClickView.setOnClickListener(null);
        tvDownAddressClickView = null;
        tvStrokeConfirmNoticeClickView.setOnClickListener(null);
        tvStrokeConfirmNoticeClickView = null;
        tvRefundNoticeClickView.setOnClickListener(null);
        tvRefundNoticeClickView = null;
        ffCompanyPayClickView.setOnClickListener(null);
        ffCompanyPayClickView = null;
        ffPayPersonageClickView.setOnClickListener(null);
        ffPayPersonageClickView = null;
        btnSubmitClickView.setOnClickListener(null);
        btnSubmitClickView = null;
        llAddRelevanceClickView.setOnClickListener(null);
        llAddRelevanceClickView = null;
        llCouponSelectClickView.setOnClickListener(null);
        llCouponSelectClickView = null;
        layoutMjyhClickView.setOnClickListener(null);
        layoutMjyhClickView = null;
        tvRefundRuleClickView.setOnClickListener(null);
        tvRefundRuleClickView = null;
        // Click-only views are cleared the same way. This binder's field was their only stored
        // reference.
        llBackClickView.setOnClickListener(null);
        llBackClickView = null;
        llRemarkLayoutClickView.setOnClickListener(null);
        llRemarkLayoutClickView = null;
        ivWithchildrenWhClickView.setOnClickListener(null);
        ivWithchildrenWhClickView = null;
        btnCancelClickView.setOnClickListener(null);
        btnCancelClickView = null;
        ivUpCloseClickView.setOnClickListener(null);
        ivUpCloseClickView = null;
        ivDownCloseClickView.setOnClickListener(null);
        ivDownCloseClickView = null;
        layoutStrokeConfirmContactsChangeRootClickView.setOnClickListener(null);
        layoutStrokeConfirmContactsChangeRootClickView = null;
        ivStrokeConfirmAgreeTextClickView.setOnClickListener(null);
        ivStrokeConfirmAgreeTextClickView = null;
        ivAdultAddClickView.setOnClickListener(null);
        ivAdultAddClickView = null;
        ivBabyAddClickView.setOnClickListener(null);
        ivBabyAddClickView = null;
        ivChildrenAddClickView.setOnClickListener(null);
        ivChildrenAddClickView = null;
        tvWithchildrenClickView.setOnClickListener(null);
        tvWithchildrenClickView = null;
    }

    /**
     * One field per click-bound view, 34 in all. The constructor assigns each one before it
     * returns, and any failed lookup throws first, so unbind can dereference them without null
     * checks.
     */
    private View ivStrokeConfirmAgreeClickView;
    private View tvStrokeConfirmClickView;
    private View layoutStrokeConfirmChangedTimeRootClickView;
    private View ivWithchildrenClickView;
    private View tvDetailClickView;
    private View tvStartAddressClickView;
    private View tvEndAddressClickView;
    private View llAuthenticationClickView;
    private View ivAdultMinusClickView;
    private View ivBabyMinusClickView;
    private View ivChildrenMinusClickView;
    private View tvUpAddressClickView;
    private View tvDownAddressClickView;
    private View tvStrokeConfirmNoticeClickView;
    private View tvRefundNoticeClickView;
    private View ffCompanyPayClickView;
    private View ffPayPersonageClickView;
    private View btnSubmitClickView;
    private View llAddRelevanceClickView;
    private View llCouponSelectClickView;
    private View layoutMjyhClickView;
    private View tvRefundRuleClickView;
    /**
     * These fields and the ones after them belong to views that have no activity field, so unbind
     * reaches them only through this binder.
     */
    private View llBackClickView;
    private View llRemarkLayoutClickView;
    private View ivWithchildrenWhClickView;
    private View btnCancelClickView;
    private View ivUpCloseClickView;
    private View ivDownCloseClickView;
    private View layoutStrokeConfirmContactsChangeRootClickView;
    private View ivStrokeConfirmAgreeTextClickView;
    private View ivAdultAddClickView;
    private View ivBabyAddClickView;
    private View ivChildrenAddClickView;
    private View tvWithchildrenClickView;
}
