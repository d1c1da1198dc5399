/*
 * Looks up the views of a bus order screen's layout by resource id and stores them in fields of a
 * TcuBusCreateOrderCareModeActivity. It also routes clicks on 34 views to that activity's single
 * onClick method. Construction does all the work in one pass: find each view, cast it to the
 * field's declared type, and where a click handler is bound, keep the view and attach a debouncing
 * listener. unbind reverses this by nulling every activity field and detaching every listener. The
 * activity's layout must already be in place when an instance is built, because each lookup is
 * required and throws if its id is absent.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
 * Implements butterknife's Unbinder so the owner can release all bindings with one unbind call. An
 * instance serves exactly one activity, and after unbind it cannot be reused.
 */
public class TcuBusCreateOrderCareModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings are already cleared,
   * and unbind uses it to reject a second call.
   */
  private TcuBusCreateOrderCareModeActivity target;

  /**
   * Each of these 34 fields keeps a view that received a click listener, so unbind can detach it
   * later. Thirteen of them (from llBackView on) hold views that get no field on the activity, so
   * this class holds their only reference here.
   */
  private View ivStrokeConfirmAgreeView;
  private View tvStrokeConfirmView;
  private View layoutStrokeConfirmChangedTimeRootView;
  private View ivWithchildrenView;
  private View tvDetailView;
  private View tvStartAddressView;
  private View tvEndAddressView;
  private View ivAdultMinusView;
  private View ivBabyMinusView;
  private View ivChildrenMinusView;
  private View tvUpAddressView;
  private View tvDownAddressView;
  private View tvStrokeConfirmNoticeView;
  private View tvRefundNoticeView;
  private View ffCompanyPayView;
  private View ffPayPersonageView;
  private View btnSubmitView;
  private View llAddRelevanceView;
  private View llCouponSelectView;
  private View layoutMjyhView;
  private View tvRefundRuleView;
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
   * Binds against the window's decor view, so the search covers the whole window hierarchy,
   * including the activity's content. It must run after the content view is set, or the first
   * required lookup throws.
   */
  public TcuBusCreateOrderCareModeActivity_ViewBinding(TcuBusCreateOrderCareModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Lookups run in a fixed order, and a missing or
   * mistyped view throws at that point. The fields assigned before the failure stay set on target,
   * and no Unbinder is returned, so nothing clears them.
   */
  public TcuBusCreateOrderCareModeActivity_ViewBinding(final TcuBusCreateOrderCareModeActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field assignment and a listener,
    // so the same instance is cast, stored and wired.
    View view;
    // findRequiredView throws an IllegalStateException naming the description string when the id
    // is not found. castView then throws if the view is not an ImageView. So a wrong layout fails
    // here, at bind time, rather than later as a null or ClassCastException.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    ivStrokeConfirmAgreeView = view;
    // The listener drops a click that follows another too quickly, then calls doClick. Each
    // listener forwards to the same target.onClick, so that method must tell the 34 views apart by
    // v's id. The anonymous class captures target, which keeps the activity reachable from the
    // view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step, with no listener. Views bound this way
    // are only read or updated by the activity and never produce onClick calls through this class.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    tvStrokeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is typed LinearLayout, so the view with this id must be a LinearLayout (or
    // subclass) in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    layoutStrokeConfirmChangedTimeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three text views are bound without listeners. If one of them were clickable in the
    // layout, its clicks would not reach onClick through this class.
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // Both iv_withchildren (here) and tv_withchildren (bound last, listener only) forward to
    // onClick. The activity can therefore react to either the image or the text, each with its own
    // id.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    ivWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_baby is a RelativeLayout. Changing its layout type without changing the field type makes
    // this cast fail.
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // CommonRemindView is a project view class. The layout element with this id must be that class
    // for the cast to pass.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    // Same find, cast, store, attach sequence as above. The stored view is the exact object later
    // passed to onClick as v.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    tvStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    tvEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A run of containers and counters bound as plain fields. None of them gets a listener here.
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_passenger_list = Utils.findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The three minus buttons are bound with both a field and a listener. Their matching add
    // buttons (iv_adult_add, iv_baby_add, iv_children_add) get only a listener further down. A
    // press on either passes its own view id to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    ivAdultMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
    target.iv_baby_minus = Utils.castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
    ivBabyMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    ivChildrenMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Price and label text views, bound as fields only.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    // tv_up_address and tv_down_address each get a field and a listener. Their close icons
    // iv_up_close and iv_down_close are wired later with listeners only.
    view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
    target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
    tvUpAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_address, "field 'tv_down_address' and method 'onClick'");
    target.tv_down_address = Utils.castView(view, R.id.tv_down_address, "field 'tv_down_address'", TextView.class);
    tvDownAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two ImageViews and a set of seat-related LinearLayouts follow, all plain field bindings.
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.ll_gq_menu = Utils.findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'", LinearLayout.class);
    target.layout_stroke_confirm_bottom = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom, "field 'layout_stroke_confirm_bottom'", LinearLayout.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // These two notice texts are clickable, and both forward to onClick with their own ids.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    tvStrokeConfirmNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    tvRefundNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Page-level containers. customBanner must be a CustomBanner in the layout for the cast to
    // succeed.
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner, "field 'customBanner'", CustomBanner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // Uses findRequiredView without a cast, so the field accepts any View type for this id.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // scrollView must be a ScrollView. A NestedScrollView or other type would fail this cast
    // unless it extends ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // The two pay option frames are clickable FrameLayouts. Their icons and labels below are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
    target.ff_company_pay = Utils.castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
    ffCompanyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
    target.ff_pay_personage = Utils.castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'", FrameLayout.class);
    ffPayPersonageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'", TextView.class);
    target.tv_personage_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_personage_pay_txt, "field 'tv_personage_pay_txt'", TextView.class);
    // btn_submit must be a Button (or subclass). Its clicks reach onClick like every other wired
    // view; the debouncing listener only filters rapid repeats.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_personage_pay = Utils.findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'", ImageView.class);
    target.iv_company_pay = Utils.findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'", ImageView.class);
    target.ll_relevance = Utils.findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'", LinearLayout.class);
    // ll_relevance is bound as a field only, while ll_add_relevance also gets a listener.
    view = Utils.findRequiredView(source, R.id.ll_add_relevance, "field 'll_add_relevance' and method 'onClick'");
    target.ll_add_relevance = Utils.castView(view, R.id.ll_add_relevance, "field 'll_add_relevance'", LinearLayout.class);
    llAddRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_relevance_tips = Utils.findRequiredViewAsType(source, R.id.tv_relevance_tips, "field 'tv_relevance_tips'", TextView.class);
    target.tv_seat_no_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_no_tips, "field 'tv_seat_no_tips'", TextView.class);
    target.tv_baby_tips = Utils.findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'tv_baby_tips'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    // The coupon selector gets a field and a listener. tv_coupon_price right after it is a plain
    // field.
    view = Utils.findRequiredView(source, R.id.ll_coupon_select, "field 'll_coupon_select' and method 'onClick'");
    target.ll_coupon_select = Utils.castView(view, R.id.ll_coupon_select, "field 'll_coupon_select'", LinearLayout.class);
    llCouponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    // layout_mjyh is clickable. The similar layout_ljyh bound below gets no listener, so clicks on
    // it do not reach onClick through this class.
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    layoutMjyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // tv_refund_rule is clickable, while ll_refund_rule and the two text views above it are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tvRefundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the last two plain field bindings. Every lookup after this point attaches a
    // listener without storing the view on target.
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'", TextView.class);
    target.iv_time_arrow = Utils.findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'iv_time_arrow'", ImageView.class);
    // The description mentions only the method, because these views have no target field. If the
    // id is missing, the error names 'onClick' rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    llRemarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same listener-only pattern. The view is kept solely in ivWithchildrenWhView so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    ivWithchildrenWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_cancel is looked up as a plain View, so its layout type does not matter here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
    ivUpCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
    ivDownCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contacts change root layout is clickable, while the text views inside it (mContactsName,
    // mContactsPhone, mChangedContactsTv) were bound earlier as fields only.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    layoutStrokeConfirmContactsChangeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A second clickable view next to iv_stroke_confirm_agree. Both call onClick with different
    // ids, so the activity must handle both ids if they act alike.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    ivStrokeConfirmAgreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    llAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Example: tapping the view with id iv_adult_add calls this doClick, which calls
    // target.onClick with that ImageView as v. unbind later detaches this listener through
    // ivAdultAddView.
    view = Utils.findRequiredView(source, R.id.iv_adult_add, "method 'onClick'");
    ivAdultAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_add, "method 'onClick'");
    ivBabyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_add, "method 'onClick'");
    ivChildrenAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the 34 listeners: 21 views wired with a field plus 13 wired with a listener only.
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    tvWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once, after which target's bound fields are null. Activity code that
   * still reads them then gets null.
   */
  @Override
  public void unbind() {
    // Copied to a local first because the field is cleared two lines later, yet the activity is
    // still needed to null its fields.
    TcuBusCreateOrderCareModeActivity target = this.target;
    // A second unbind finds target null and throws, so callers must track whether they have
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the field resets means the instance counts as unbound even if a later step
    // throws.
    this.target = null;

    // Each field assigned in the constructor is reset here, including those also held in listener
    // fields. After this the activity no longer references these views.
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
    // Page containers, the banner and the scroll view are released like the rest. Nothing here
    // stops or tears down the views themselves.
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
    // Only the field is nulled here. The submit button's listener is removed separately through
    // btnSubmitView below.
    target.btn_submit = null;
    target.iv_personage_pay = null;
    target.iv_company_pay = null;
    target.ll_relevance = null;
    target.ll_add_relevance = null;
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
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;
    target.tv_sell_num = null;
    // Last activity field. Listener-only views never had a target field, so they need no entry in
    // this list.
    target.iv_time_arrow = null;

    // Each listener captures target, so a view that outlives the activity would keep it reachable.
    // Setting the listener to null breaks that link. These fields are non-null on the first call,
    // because the constructor's required lookups never store null.
    ivStrokeConfirmAgreeView.setOnClickListener(null);
    ivStrokeConfirmAgreeView = null;
    tvStrokeConfirmView.setOnClickListener(null);
    tvStrokeConfirmView = null;
    layoutStrokeConfirmChangedTimeRootView.setOnClickListener(null);
    layoutStrokeConfirmChangedTimeRootView = null;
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
    tvStrokeConfirmNoticeView.setOnClickListener(null);
    tvStrokeConfirmNoticeView = null;
    tvRefundNoticeView.setOnClickListener(null);
    tvRefundNoticeView = null;
    ffCompanyPayView.setOnClickListener(null);
    ffCompanyPayView = null;
    ffPayPersonageView.setOnClickListener(null);
    ffPayPersonageView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llAddRelevanceView.setOnClickListener(null);
    llAddRelevanceView = null;
    llCouponSelectView.setOnClickListener(null);
    llCouponSelectView = null;
    layoutMjyhView.setOnClickListener(null);
    layoutMjyhView = null;
    tvRefundRuleView.setOnClickListener(null);
    tvRefundRuleView = null;
    // The 13 listener-only views are released the same way. Their references here are the only
    // ones this class holds.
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
    // Detaches the second agree-related view, matching its listener set in the constructor.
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
    // Last listener removed. After this the instance holds no views and no activity, and any
    // further unbind throws at the null check.
    tvWithchildrenView.setOnClickListener(null);
    tvWithchildrenView = null;
  }
}
