/*
 * Looks up every view the round-trip booking screen uses from a root view and stores it in the
 * activity's fields. It also points 34 clickable views at the activity's single onClick(View)
 * method through debounced listeners. All binding happens inside the constructor, and the only
 * other call is unbind, which must come exactly once. After unbind, the activity's 89 bound fields
 * are null and none of the 34 views still holds a listener. The private View fields exist so
 * unbind can find the clickable views again, including the twelve that have no field on the
 * activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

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
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Binds the round-trip booking screen's views and routes its clicks to onClick.
 */
public class InterCityTripBookingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. It is set to null at the start of unbind, which
   * is how a repeated unbind is caught.
   */
  private InterCityTripBookingActivity target;

  /**
   * This field and the other View fields below each hold one clickable view, so unbind can later
   * remove its listener. For 22 of them, the same object is also stored in a field on the
   * activity.
   */
  private View llAddRelevanceView;

  private View ivBabyMinusView;

  /**
   * ivUpCloseView has no counterpart field on the activity, so it is the only reference to that
   * view kept outside the view tree. The same holds for the other eleven views bound with method
   * 'onClick' alone.
   */
  private View ivUpCloseView;

  private View ivDownCloseView;

  private View ivWithchildrenView;

  /**
   * The add images for adults, babies and children are held only here. Their matching minus images
   * are also assigned to activity fields.
   */
  private View ivAdultAddView;

  private View llCouponSelectView;

  private View layoutMjyhView;

  private View ivBabyAddView;

  private View ivAdultMinusView;

  private View ivChildrenMinusView;

  private View ivChildrenAddView;

  /**
   * The holder fields are declared in no particular order. unbind reaches each one by name, so
   * reordering the declarations changes nothing.
   */
  private View btnNextView;

  private View tvAirportMessageView;

  private View tvAirportAddressView;

  private View tvWtxView;

  /**
   * Holds the same view that target.tv_clearFlight receives as an ImageView, despite its tv_
   * prefix.
   */
  private View tvClearFlightView;

  private View ivWithchildrenWhView;

  private View tvEndAddressView;

  private View tvStartAddressView;

  private View llRemarkLayoutView;

  private View layoutStrokeConfirmChangedTimeRootView;

  private View layoutStrokeConfirmContactsChangeRootView;

  private View tvRefundNoticeView;

  private View tvRefundRuleView;

  private View tvStrokeConfirmView;

  /**
   * ivStrokeConfirmAgreeView and ivStrokeConfirmAgreeTextView are two separate views. Both reach
   * onClick, which sees different ids for the image and for its text.
   */
  private View ivStrokeConfirmAgreeView;

  private View ivStrokeConfirmAgreeTextView;

  private View tvStrokeConfirmNoticeView;

  private View tvWithchildrenView;

  private View llAuthenticationView;

  /**
   * The back control is reachable only through this holder and through onClick; the activity has
   * no field for it.
   */
  private View llBackView;

  private View tvUpAddressView;

  private View tvDownAddressView;

  /**
   * Searches the window's decor view, so this must run after the activity's layout has been set;
   * otherwise the first required lookup throws.
   */
  public InterCityTripBookingActivity_ViewBinding(InterCityTripBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed sequence. The first missing id or mismatched type throws
   * IllegalStateException naming the field, and everything bound before that point stays assigned
   * on the activity with its listener attached.
   */
  public InterCityTripBookingActivity_ViewBinding(final InterCityTripBookingActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view. Each value is copied to its holder field
    // before the next lookup overwrites it.
    View view;
    // These are display-only lookups: findRequiredViewAsType finds and casts in one call and
    // attaches no listener.
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    // layout_mjyh is clickable, but its sibling layout_ljyh below is only looked up, so taps on
    // layout_ljyh do not reach onClick through this binding.
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    layoutMjyhView = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A tap on any
    // of the 34 views disables them all until the main thread runs the re-enable post, so a double
    // tap on btn_next or tv_stroke_confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 34 listeners call the same onClick, so that method must branch on the id of p0.
        // Adding a clickable view here means adding a matching case there.
        target.onClick(p0);
      }
    });
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    // ll_coupon_select and tv_wtx below are each both a field and a click target; onClick tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_coupon_select, "field 'll_coupon_select' and method 'onClick'");
    target.ll_coupon_select = Utils.castView(view, R.id.ll_coupon_select, "field 'll_coupon_select'", LinearLayout.class);
    llCouponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wtx, "field 'tv_wtx' and method 'onClick'");
    target.tv_wtx = Utils.castView(view, R.id.tv_wtx, "field 'tv_wtx'", TextView.class);
    tvWtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price texts, banner and navigation containers are display-only. customBanner must be
    // declared as CustomBanner, or a subclass of it, in the layout, or the type check throws.
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner, "field 'customBanner'", CustomBanner.class);
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // The four address views and tv_airport_message are each both a field and a click target. The
    // holders for tv_up_address and tv_down_address are declared last even though they are bound
    // here.
    view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
    target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
    tvUpAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    tvStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_airport_message and tv_airport_address, bound much later, are two distinct click targets
    // with separate holders.
    view = Utils.findRequiredView(source, R.id.tv_airport_message, "field 'tv_airport_message' and method 'onClick'");
    target.tv_airport_message = Utils.castView(view, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
    tvAirportMessageView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    tvEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recommendation, paging, content and station image containers are plain lookups with no
    // listener.
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    // iv_adult_minus is kept on the activity and is clickable, whereas iv_adult_add is bound later
    // with no field. Only the minus image can be reached through a field.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    ivAdultMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_withchildren here, and tv_withchildren and iv_withchildren_wh further down, are three
    // distinct click targets that onClick must each recognise.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    ivWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The child and baby rows, with their count and tip texts, are display-only RelativeLayout and
    // TextView lookups.
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_baby_tips = Utils.findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'tv_baby_tips'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // Here the field name differs from the id: mSelectTimeLayout is the view with id
    // layout_stroke_confirm_changed_time_root.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    layoutStrokeConfirmChangedTimeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The m-prefixed fields map to tv_stroke_* ids; for example, mPromptTv is the view with id
    // tv_stroke_prompt.
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // The authentication containers are only looked up. The tap target for authentication is the
    // separate ll_authentication, bound near the end.
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'", TextView.class);
    target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
    target.ll_flight_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_flight_no_layout, "field 'll_flight_no_layout'", LinearLayout.class);
    target.ll_contact_layout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'll_contact_layout'", LinearLayout.class);
    target.ll_relevance = Utils.findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'", LinearLayout.class);
    target.tv_relevance_tips = Utils.findRequiredViewAsType(source, R.id.tv_relevance_tips, "field 'tv_relevance_tips'", TextView.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // ll_add_relevance is the only clickable view among the relevance, seat and passenger
    // containers.
    view = Utils.findRequiredView(source, R.id.ll_add_relevance, "field 'll_add_relevance' and method 'onClick'");
    target.ll_add_relevance = Utils.castView(view, R.id.ll_add_relevance, "field 'll_add_relevance'", LinearLayout.class);
    llAddRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tip labels, insurance and seat containers, and the passenger list are display-only.
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
    target.ll_passenger_list = Utils.findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'", LinearLayout.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    // tv_refund_notice and tv_refund_rule are click targets, while tv_insurance_notice and
    // tv_latest_refund_rule just after them are display-only.
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    tvRefundNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tvRefundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    // Although its name starts with tv_, tv_clearFlight is checked against ImageView, so the
    // layout must declare an ImageView there or binding throws.
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    tvClearFlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    // mAgreeIv is the view with id iv_stroke_confirm_agree. Its text partner,
    // iv_stroke_confirm_agree_text, is bound near the end without a field.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    ivStrokeConfirmAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTotalPrice only shows the total and has no listener, unlike mConfirmTv right after it.
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // mConfirmTv is the view with id tv_stroke_confirm, and it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    tvStrokeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    tvStrokeConfirmNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_statusbarheight is fetched as a plain View, with no type cast and no listener.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    view = Utils.findRequiredView(source, R.id.tv_airport_address, "field 'tv_airport_address' and method 'onClick'");
    target.tv_airport_address = Utils.castView(view, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
    tvAirportAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seat tips and the contact, discount and protocol texts are display-only.
    // mChangedContactsTv is only the text; its clickable row is bound later without a field.
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.tv_seat_no_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_no_tips, "field 'tv_seat_no_tips'", TextView.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    // btn_next is bound both as a Button field and as a click target.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mAidLayout is the CommonRemindView with id crv_stroke_confirmation_no_data, so the layout
    // must use that class there.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    // The children and baby minus images come last among the views that have fields; their add
    // images follow, bound without fields.
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    ivChildrenMinusView = view;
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
    // viewPager must be declared as MainPageViewPager in the layout, or the type check throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
    // From here on, views are bound for clicks only. The description names just the method,
    // nothing is written to the activity, and the holder field is the only handle kept.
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
    // The three add images are bound here, while their minus partners were bound above with
    // fields. Either way, each tap goes to onClick.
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
    // iv_withchildren_wh is a third with-children control, separate from the iv_withchildren image
    // and the tv_withchildren text.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    ivWithchildrenWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_remark_layout is the tap target, while tv_remark, bound earlier, only shows text.
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    llRemarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contacts-change row is clickable but has no field; its text mChangedContactsTv was bound
    // earlier as display-only.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    layoutStrokeConfirmContactsChangeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping the agreement text reaches onClick separately from tapping the agreement image
    // mAgreeIv.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    ivStrokeConfirmAgreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    tvWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_authentication is the tap target for the authentication area whose containers were looked
    // up earlier.
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    llAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back is the last binding, so if it is missing, every earlier view is already bound and
    // listening when the constructor throws.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityTripBookingActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails the check above.
    this.target = null;

    // Nulls the activity's 89 bound fields in the same order the constructor set them; afterwards
    // the activity must not read them.
    target.tv_mjyh = null;
    target.tv_ljyh_jg = null;
    target.tv_ljyh = null;
    target.tv_mjyh_jg = null;
    target.layout_mjyh = null;
    target.layout_ljyh = null;
    target.ll_coupon_select = null;
    target.tv_wtx = null;
    target.tv_coupon_price = null;
    target.tv_original_price = null;
    target.customBanner = null;
    target.ll_banner_nav_layout = null;
    target.ll_nav = null;
    target.ll_page = null;
    target.tv_up_address = null;
    target.tv_start_address = null;
    target.tv_airport_message = null;
    target.tv_down_address = null;
    target.tv_end_address = null;
    target.ll_up_recommend = null;
    target.ll_page_index_layout = null;
    target.ll_content = null;
    target.ff_page = null;
    target.ll_down_recommend = null;
    target.iv_start_yz = null;
    target.tv_start_area = null;
    target.iv_end_yz = null;
    target.ll_charter = null;
    target.tv_charter_count = null;
    target.tv_adult_count = null;
    target.iv_adult_minus = null;
    target.iv_withchildren = null;
    target.rl_child = null;
    target.rl_baby = null;
    target.tv_children_count = null;
    target.tv_child_tips = null;
    target.tv_baby_count = null;
    target.tv_baby_tips = null;
    target.tv_remark = null;
    target.mSelectTimeLayout = null;
    target.mSelectTimeTitleTv = null;
    target.mSelectTimeShowTv = null;
    target.mPromptTv = null;
    target.tv_can_rebook = null;
    target.ll_unauthentication = null;
    target.ll_authentication_root = null;
    target.tv_sell_num = null;
    target.tv_airport_tips = null;
    target.ll_flight_no_layout = null;
    target.ll_contact_layout = null;
    target.ll_relevance = null;
    target.tv_relevance_tips = null;
    target.ll_seat_layout = null;
    target.scrollView = null;
    target.ll_add_relevance = null;
    target.tv_actual_tips = null;
    target.tv_actual_lable = null;
    target.ll_insurance_layout = null;
    target.ll_seat = null;
    target.ll_transverse_layout = null;
    target.ll_lengthways_layout = null;
    target.tv_insurance_tips = null;
    target.ll_passenger_list = null;
    target.ll_refund_rule = null;
    target.tv_refund_notice = null;
    target.tv_refund_rule = null;
    target.tv_insurance_notice = null;
    target.tv_latest_refund_rule = null;
    target.tv_supplier_name = null;
    target.tv_clearFlight = null;
    target.ll_passengers = null;
    target.mAgreeIv = null;
    target.mTotalPrice = null;
    target.mConfirmTv = null;
    target.tv_stroke_confirm_notice = null;
    target.view_statusbarheight = null;
    target.tv_airport_address = null;
    target.tv_seat_tips = null;
    target.tv_seat_no_tips = null;
    target.mContactsName = null;
    target.mContactsPhone = null;
    target.mChangedContactsTv = null;
    target.mDisCountTextTv = null;
    target.mProtocolTv = null;
    target.btn_next = null;
    target.mAidLayout = null;
    target.iv_children_minus = null;
    target.iv_baby_minus = null;
    target.viewPager = null;

    // Each holder's listener is removed and then the holder is nulled. The listeners captured
    // target, so this breaks the reference from each view back to the activity through its
    // listener.
    llAddRelevanceView.setOnClickListener(null);
    llAddRelevanceView = null;
    ivBabyMinusView.setOnClickListener(null);
    ivBabyMinusView = null;
    // Views bound for clicks only, such as iv_up_close, are detached here too. They have no
    // activity field, so these holders are the only way to reach them.
    ivUpCloseView.setOnClickListener(null);
    ivUpCloseView = null;
    ivDownCloseView.setOnClickListener(null);
    ivDownCloseView = null;
    ivWithchildrenView.setOnClickListener(null);
    ivWithchildrenView = null;
    ivAdultAddView.setOnClickListener(null);
    ivAdultAddView = null;
    llCouponSelectView.setOnClickListener(null);
    llCouponSelectView = null;
    layoutMjyhView.setOnClickListener(null);
    layoutMjyhView = null;
    ivBabyAddView.setOnClickListener(null);
    ivBabyAddView = null;
    ivAdultMinusView.setOnClickListener(null);
    ivAdultMinusView = null;
    ivChildrenMinusView.setOnClickListener(null);
    ivChildrenMinusView = null;
    ivChildrenAddView.setOnClickListener(null);
    ivChildrenAddView = null;
    // btn_next's field on the activity was already nulled above, but its listener is removed only
    // here through the holder.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvAirportMessageView.setOnClickListener(null);
    tvAirportMessageView = null;
    tvAirportAddressView.setOnClickListener(null);
    tvAirportAddressView = null;
    tvWtxView.setOnClickListener(null);
    tvWtxView = null;
    tvClearFlightView.setOnClickListener(null);
    tvClearFlightView = null;
    ivWithchildrenWhView.setOnClickListener(null);
    ivWithchildrenWhView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    tvStartAddressView.setOnClickListener(null);
    tvStartAddressView = null;
    llRemarkLayoutView.setOnClickListener(null);
    llRemarkLayoutView = null;
    layoutStrokeConfirmChangedTimeRootView.setOnClickListener(null);
    layoutStrokeConfirmChangedTimeRootView = null;
    layoutStrokeConfirmContactsChangeRootView.setOnClickListener(null);
    layoutStrokeConfirmContactsChangeRootView = null;
    tvRefundNoticeView.setOnClickListener(null);
    tvRefundNoticeView = null;
    tvRefundRuleView.setOnClickListener(null);
    tvRefundRuleView = null;
    tvStrokeConfirmView.setOnClickListener(null);
    tvStrokeConfirmView = null;
    ivStrokeConfirmAgreeView.setOnClickListener(null);
    ivStrokeConfirmAgreeView = null;
    ivStrokeConfirmAgreeTextView.setOnClickListener(null);
    ivStrokeConfirmAgreeTextView = null;
    tvStrokeConfirmNoticeView.setOnClickListener(null);
    tvStrokeConfirmNoticeView = null;
    tvWithchildrenView.setOnClickListener(null);
    tvWithchildrenView = null;
    llAuthenticationView.setOnClickListener(null);
    llAuthenticationView = null;
    // The detach order does not follow the binding order. Each pair is independent, so changing
    // the order has no effect.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvUpAddressView.setOnClickListener(null);
    tvUpAddressView = null;
    // tvDownAddressView is the last of the 34 holders; after this line the binding refers to no
    // view and no activity.
    tvDownAddressView.setOnClickListener(null);
    tvDownAddressView = null;
  }
}
