/*
 * Looks up the views of a trip-confirmation screen inside a root view, stores them in the fields
 * of a ClassesInfoActivityBc, and sends their clicks to that activity's single onClick(View)
 * method. Both constructors end in the same lookup pass. Each lookup is required and type-checked,
 * so a layout without one of these ids, or with a view of another type, fails during construction.
 * Views that get a click listener are also kept in this object's own fields. unbind() later uses
 * them to detach those listeners and clear the activity's fields, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
 * Holds the links between one activity and its views. The target field stays non-null from
 * construction until unbind(), and unbind() uses that to refuse a second call.
 */
public class ClassesInfoActivityBc_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(). A null value means the bindings
   * are already cleared.
   */
  private ClassesInfoActivityBc target;

  /**
   * Each field below keeps a view that received a click listener, so unbind() can remove the
   * listener later. Some of these views also have a field on the target, and some do not. Views
   * that only display data are not kept here, because they need no cleanup beyond nulling the
   * target's field.
   */
  private View agreeIvView;
  private View confirmTvView;
  private View selectTimeLayoutView;
  private View withChildrenIvView;
  private View detailTvView;
  private View startAddressView;
  private View endAddressView;
  private View adultMinusIvView;
  private View babyMinusIvView;
  private View childrenMinusIvView;
  private View upAddressView;
  private View downAddressView;
  private View couponSelectLayoutView;
  private View confirmNoticeTvView;
  private View refundNoticeTvView;
  private View mjyhLayoutView;
  private View companyPayView;
  private View personagePayView;
  private View submitBtnView;
  private View airportMessageView;
  private View airportAddressView;
  private View wtxTvView;
  private View clearFlightView;
  private View refundRuleView;
  private View backLayoutView;
  private View remarkLayoutView;
  private View withChildrenWhView;
  private View cancelBtnView;
  private View upCloseIvView;
  private View downCloseIvView;
  private View contactsChangeRootView;
  private View agreeTextIvView;
  private View authenticationLayoutView;
  private View adultAddIvView;
  private View babyAddIvView;
  private View childrenAddIvView;
  private View withChildrenTvView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must therefore
   * already be set, or every required lookup below fails.
   */
  public ClassesInfoActivityBc_ViewBinding(ClassesInfoActivityBc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in one pass against source. The first missing or wrongly typed view
   * throws, and the views after it stay unbound.
   */
  public ClassesInfoActivityBc_ViewBinding(final ClassesInfoActivityBc target, View source) {
    this.target = target;

    // Reused for each clickable view. It is first assigned to the target field, then stored here,
    // then given its listener.
    View view;
    // The description string names the field and the handler method, and it only feeds the error
    // message. If R.id.iv_stroke_confirm_agree is missing, the failure names field 'mAgreeIv' and
    // method 'onClick'.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it, so a layout that
    // uses another widget type for this id fails here instead of at first use.
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    // Kept so unbind() can call setOnClickListener(null) on the same view object.
    agreeIvView = view;
    // The debouncing listener shares one enabled flag across all its instances. After a click it
    // ignores further clicks until a re-enable task posted to the view's thread has run. If two of
    // these views are tapped in the same frame, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the final constructor parameter, not this.target, so nulling this.target in
        // unbind() alone would not stop clicks. That is why unbind() also removes the listener.
        target.onClick(v);
      }
    });
    // Display-only view found with its type checked in one call. It gets no listener and no field
    // here.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    // Every clickable view in this constructor goes to the same target.onClick(v). The handler can
    // tell them apart only through the View it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a LinearLayout, so the whole row is the click area, not just its text.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    selectTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views are found but not made clickable. Any tap on them reaches onClick only if
    // it lands inside the clickable row around them.
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // Bound both as a field and as a click source. The separate text view with id tv_withchildren
    // is bound further down with a listener only, so both end in the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    withChildrenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Required like every lookup here. A layout that hides this row must still contain it, or
    // construction throws.
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_coupon, "field 'mCouponTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // The cast target is the app's own CommonRemindView. A plain layout under this id would fail
    // the type check.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    detailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start and end addresses are clickable text views. Their field on the target and the kept
    // view here are the same object.
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    startAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    endAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Passenger rows and counters. The count text views have no listener, and their values can
    // only change through the add and minus icons bound with listeners.
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    // With R.id.tv_adult_count absent, findRequiredViewAsType throws, and its message names field
    // 'tv_adult_count'.
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The minus icons get fields, so the target can restyle them. The matching add icons further
    // down get only listeners.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    adultMinusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
    target.iv_baby_minus = Utils.castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
    babyMinusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    childrenMinusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Price and label text views for display only. They are cleared in unbind() like the other
    // target fields.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    // Pick-up and drop-off address views are clickable. Their close icons iv_up_close and
    // iv_down_close are bound later as listener-only views.
    view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
    target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
    upAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_address, "field 'tv_down_address' and method 'onClick'");
    target.tv_down_address = Utils.castView(view, R.id.tv_down_address, "field 'tv_down_address'", TextView.class);
    downAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain image views with no click handling. Only their presence and type are checked.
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
    // The coupon row is bound as a LinearLayout with a listener, while the coupon text inside it
    // (mCouponTv) has none.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select' and method 'onClick'");
    target.layout_stroke_confirm_coupon_select = Utils.castView(view, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select'", LinearLayout.class);
    couponSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    // Must be the app's MainPageViewPager type. A stock pager under this id fails the cast check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    confirmNoticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    refundNoticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a clickable LinearLayout. The text views tv_mjyh and tv_mjyh_jg inside it are bound
    // separately without listeners.
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    mjyhLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    target.ll_flight_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_flight_no_layout, "field 'll_flight_no_layout'", LinearLayout.class);
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    // Must be an instance of CustomBanner2 from the app's home package.
    target.customBanner2 = Utils.findRequiredViewAsType(source, R.id.customBanner2, "field 'customBanner2'", CustomBanner2.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // Found without a type argument, so the target field receives a plain View with no cast.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // Bound as a ScrollView, so the target can use its scrolling methods without a cast of its
    // own.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // Company and personal payment options are FrameLayouts with listeners. Both go to the same
    // onClick, so choosing between them is decided there.
    view = Utils.findRequiredView(source, R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
    target.ff_company_pay = Utils.castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
    companyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
    target.ff_pay_personage = Utils.castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'", FrameLayout.class);
    personagePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'", TextView.class);
    target.tv_personage_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_personage_pay_txt, "field 'tv_personage_pay_txt'", TextView.class);
    // Bound as a Button. Because of the shared debounce flag, a second tap in the same frame as
    // any other bound click is dropped before it reaches onClick.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_personage_pay = Utils.findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'", ImageView.class);
    target.iv_company_pay = Utils.findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'", ImageView.class);
    target.tv_sendtime_tips = Utils.findRequiredViewAsType(source, R.id.tv_sendtime_tips, "field 'tv_sendtime_tips'", TextView.class);
    // Airport message and address views both take clicks. The airport tips view right after them
    // is display-only.
    view = Utils.findRequiredView(source, R.id.tv_airport_message, "field 'tv_airport_message' and method 'onClick'");
    target.tv_airport_message = Utils.castView(view, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
    airportMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_airport_address, "field 'tv_airport_address' and method 'onClick'");
    target.tv_airport_address = Utils.castView(view, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
    airportAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wtx, "field 'tv_wtx' and method 'onClick'");
    target.tv_wtx = Utils.castView(view, R.id.tv_wtx, "field 'tv_wtx'", TextView.class);
    wtxTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
    // The cast is to ImageView, so the target's field for this id has to be typed to accept an
    // ImageView.
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    clearFlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // The refund-rule text is clickable. The refund-rule container and its two text views above
    // are display-only.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    refundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only binding: the description names no field, and the target has no field for this
    // view. It is reachable later only through backLayoutView.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Another listener-only binding. Its only reference outside the view tree is remarkLayoutView,
    // which unbind() uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    remarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    withChildrenWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel button has no target field, unlike btn_submit. Its presence is still required.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
    upCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
    downCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contacts row container takes the click, while the change text inside it
    // (mChangedContactsTv) was bound without a listener.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    contactsChangeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A second click source next to iv_stroke_confirm_agree. Both go to onClick with different
    // views.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    agreeTextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    authenticationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add icons pair with the minus icons bound earlier. Only the minus icons are exposed as
    // target fields.
    view = Utils.findRequiredView(source, R.id.iv_adult_add, "method 'onClick'");
    adultAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_add, "method 'onClick'");
    babyAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_add, "method 'onClick'");
    childrenAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding of the pass. It is reached only if every earlier lookup succeeded.
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    withChildrenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassesInfoActivityBc target = this.target;
    // A second call finds this.target null and throws instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so even if a later step throws, a repeated call still
    // fails at the check above.
    this.target = null;

    // Only target fields that the constructor assigned are cleared. Listener-only views had no
    // target field to clear.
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
    target.tv_sendtime_tips = null;
    target.tv_airport_message = null;
    target.tv_airport_address = null;
    target.tv_airport_tips = null;
    target.tv_wtx = null;
    target.tv_clearFlight = null;
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;

    // Each listener still holds the activity through its captured target. Setting it to null on
    // the view stops later clicks from reaching the activity and removes that reference from the
    // view tree.
    agreeIvView.setOnClickListener(null);
    agreeIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    selectTimeLayoutView.setOnClickListener(null);
    selectTimeLayoutView = null;
    withChildrenIvView.setOnClickListener(null);
    withChildrenIvView = null;
    detailTvView.setOnClickListener(null);
    detailTvView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;
    adultMinusIvView.setOnClickListener(null);
    adultMinusIvView = null;
    babyMinusIvView.setOnClickListener(null);
    babyMinusIvView = null;
    childrenMinusIvView.setOnClickListener(null);
    childrenMinusIvView = null;
    upAddressView.setOnClickListener(null);
    upAddressView = null;
    downAddressView.setOnClickListener(null);
    downAddressView = null;
    couponSelectLayoutView.setOnClickListener(null);
    couponSelectLayoutView = null;
    confirmNoticeTvView.setOnClickListener(null);
    confirmNoticeTvView = null;
    refundNoticeTvView.setOnClickListener(null);
    refundNoticeTvView = null;
    mjyhLayoutView.setOnClickListener(null);
    mjyhLayoutView = null;
    companyPayView.setOnClickListener(null);
    companyPayView = null;
    personagePayView.setOnClickListener(null);
    personagePayView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    airportMessageView.setOnClickListener(null);
    airportMessageView = null;
    airportAddressView.setOnClickListener(null);
    airportAddressView = null;
    wtxTvView.setOnClickListener(null);
    wtxTvView = null;
    clearFlightView.setOnClickListener(null);
    clearFlightView = null;
    refundRuleView.setOnClickListener(null);
    refundRuleView = null;
    // The listener-only views are detached the same way. These kept fields were their only
    // reference in this object.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    remarkLayoutView.setOnClickListener(null);
    remarkLayoutView = null;
    withChildrenWhView.setOnClickListener(null);
    withChildrenWhView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    upCloseIvView.setOnClickListener(null);
    upCloseIvView = null;
    downCloseIvView.setOnClickListener(null);
    downCloseIvView = null;
    contactsChangeRootView.setOnClickListener(null);
    contactsChangeRootView = null;
    agreeTextIvView.setOnClickListener(null);
    agreeTextIvView = null;
    authenticationLayoutView.setOnClickListener(null);
    authenticationLayoutView = null;
    adultAddIvView.setOnClickListener(null);
    adultAddIvView = null;
    babyAddIvView.setOnClickListener(null);
    babyAddIvView = null;
    childrenAddIvView.setOnClickListener(null);
    childrenAddIvView = null;
    withChildrenTvView.setOnClickListener(null);
    // After this line, every field of this object is null, and the binding cannot be reused. A new
    // instance has to be built to bind again.
    withChildrenTvView = null;
  }
}
