/*
 * Looks up the screen's views by ID under one root view, stores them into the activity's view
 * fields, and attaches a click listener to 36 views that forwards every click to the activity's
 * single onClick(View) method. All lookups run during construction, so the activity's layout must
 * already be in place. A missing ID or a view of the wrong type throws and stops binding at that
 * point, leaving later views unbound. Each view that gets a listener is also kept in a view7f…
 * field so unbind() can detach it. unbind() undoes the work once: it drops the target, nulls the
 * activity's view fields and clears every stored listener, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Implements Unbinder so a caller holding only that interface can release all of these bindings
 * through unbind() without knowing this concrete class.
 */
public class ClassesInfoAirportLineActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is non-null from construction until unbind(), which
   * sets it to null and uses that null to detect a repeated call.
   */
  private ClassesInfoAirportLineActivity target;

  // Views holding click listeners, kept so unbind() can clear them
  private View view7f090459;
  /**
   * Twelve of these views have no matching field on the activity, so for them this reference is
   * the only handle unbind() has for removing the listener.
   */
  private View view7f090f60;
  private View view7f090f52;
  private View view7f090518;
  private View view7f0904a2;
  private View view7f090c55;
  private View view7f090f2f;
  private View view7f090c82;
  private View view7f09034e;
  private View view7f09035a;
  private View view7f090379;
  private View view7f09103e;
  private View view7f090c75;
  private View view7f09051b;
  private View view7f090f5f;
  private View view7f090e8c;
  private View view7f090508;
  private View view7f09065f;
  private View view7f090bdc;
  private View view7f0907ab;
  private View view7f09027f;
  private View view7f09028d;
  private View view7f0900f3;
  private View view7f090e92;
  private View view7f09075f;
  private View view7f0904a3;
  private View view7f0900b4;
  private View view7f09049c;
  private View view7f09039a;
  private View view7f090519;
  private View view7f09045a;
  private View view7f0905b2;
  private View view7f09034d;
  private View view7f090358;
  private View view7f090378;
  private View view7f091062;

  /**
   * Searches the whole window hierarchy by using the decor view as the root. The activity's
   * content view must already be set, or the required lookups throw.
   */
  public ClassesInfoAirportLineActivity_ViewBinding(ClassesInfoAirportLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the bindings can also be applied to a hierarchy other than the decor
   * view. Every lookup starts from source, and target only receives the results.
   */
  public ClassesInfoAirportLineActivity_ViewBinding(ClassesInfoAirportLineActivity target, View source) {
    // Set before any lookup so unbind() can reach the activity later. If a lookup below throws,
    // the listeners already attached stay on their views.
    this.target = target;

    // One scratch variable is reused for each lookup. Every found view is copied into its view7f…
    // field before it gets a listener, and then the variable moves on.
    View view;
    // findRequiredView throws an IllegalStateException whose message includes this description if
    // the ID is absent under source. The string is used only for that error text.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field description if
    // the layout has another type. mAgreeIv is assigned only after that check passes.
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    // Keeps the raw View rather than relying on the typed field, so unbind() can still remove the
    // listener after it has nulled mAgreeIv on the activity.
    view7f090459 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A click clears
    // the flag and posts a re-enable through the clicked view, so a second tap on any bound view
    // before that post runs is dropped. For example, tapping btn_submit and then btn_cancel within
    // one frame delivers only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick(View) with the tapped view, so
        // the handler has only v, such as v.getId(), to tell the controls apart.
        target.onClick(v);
      }
    });
    // The protocol text is both a field and a click target, so the activity can style or fill it
    // while its taps still arrive through the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv' and method 'onClick'");
    target.mProtocolTv = Utils.castView(view, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    view7f090f60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm text view is the click target here; its taps are debounced by the same shared
    // flag as every other control bound in this class.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    view7f090f52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RelativeLayout itself receives the listener; the two time text views bound right after
    // it get no listener of their own.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", RelativeLayout.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that only
    // need a field. Nothing is kept here for them because unbind() has no listener to clear.
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // iv_withchildren gets a listener while rl_baby on the next line does not. The related views
    // iv_withchildren_wh and tv_withchildren are wired further down as listener-only views.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_coupon, "field 'mCouponTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // mAidLayout is declared as the project's CommonRemindView, so the view under this ID must be
    // that class or a subclass, or the type check throws.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    view7f090c55 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The start and end address texts are clickable fields; the up and down address texts further
    // down follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    view7f090f2f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view7f090c82 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These counter, layout and tip views are display-only. Their minus controls are bound next
    // with fields, and the add controls are bound later without fields.
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The minus image is both stored on the activity and made clickable, so the activity can reach
    // it as a field while its taps go through onClick.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
    target.iv_baby_minus = Utils.castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price and recommendation views are bound for display only; the up and down address texts
    // that follow are the clickable parts of this group.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
    target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
    view7f09103e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_address, "field 'tv_down_address' and method 'onClick'");
    target.tv_down_address = Utils.castView(view, R.id.tv_down_address, "field 'tv_down_address'", TextView.class);
    view7f090c75 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_start_yz and iv_end_yz are plain image fields. As with every required lookup, a missing
    // ID here throws before any later listener is attached.
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    target.ll_gq_menu = Utils.findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'", LinearLayout.class);
    target.layout_stroke_confirm_bottom = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom, "field 'layout_stroke_confirm_bottom'", LinearLayout.class);
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
    // The coupon selection LinearLayout carries the listener; mCouponTv and mDisCountTextTv, bound
    // earlier, are display-only fields.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select' and method 'onClick'");
    target.layout_stroke_confirm_coupon_select = Utils.castView(view, R.id.layout_stroke_confirm_coupon_select, "field 'layout_stroke_confirm_coupon_select'", LinearLayout.class);
    view7f09051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    // The view under this ID must be a MainPageViewPager or a subclass; a plain ViewPager in the
    // layout fails the type check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
    // The notice text and the refund notice below each get a listener and a field, so they share
    // onClick with every other tappable view.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    view7f090f5f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    view7f090e8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    // The flight number row is clickable as a whole, and tv_clearFlight below has its own
    // listener. Both taps arrive in the same onClick and differ only by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_flight_no_val, "field 'll_flight_no_val' and method 'onClick'");
    target.ll_flight_no_val = Utils.castView(view, R.id.ll_flight_no_val, "field 'll_flight_no_val'", LinearLayout.class);
    view7f09065f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", TextView.class);
    target.tv_airport_address = Utils.findRequiredViewAsType(source, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
    target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
    target.tv_booking_time_span = Utils.findRequiredViewAsType(source, R.id.tv_booking_time_span, "field 'tv_booking_time_span'", TextView.class);
    target.tv_booking_time_span_tips = Utils.findRequiredViewAsType(source, R.id.tv_booking_time_span_tips, "field 'tv_booking_time_span_tips'", TextView.class);
    // castView requires the view under R.id.tv_clearFlight to be an ImageView, because that is the
    // field's declared type here.
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    view7f090bdc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The start date row is a clickable field; the booking time texts bound just above are
    // display-only.
    view = Utils.findRequiredView(source, R.id.ll_start_date_layout, "field 'll_start_date_layout' and method 'onClick'");
    target.ll_start_date_layout = Utils.castView(view, R.id.ll_start_date_layout, "field 'll_start_date_layout'", LinearLayout.class);
    view7f0907ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // WarpLinearLayout is a project class, and the view under this ID must be that type or the
    // binding stops here.
    target.layout_stroke_confirm_protocol_top = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_protocol_top, "field 'layout_stroke_confirm_protocol_top'", WarpLinearLayout.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // The company and personal pay frames each get a listener and a field. Their label and icon
    // views, tv_company_pay_txt, iv_company_pay and the personal pair, are display-only fields.
    view = Utils.findRequiredView(source, R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
    target.ff_company_pay = Utils.castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
    view7f09027f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
    target.ff_pay_personage = Utils.castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'", FrameLayout.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'", TextView.class);
    target.tv_personage_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_personage_pay_txt, "field 'tv_personage_pay_txt'", TextView.class);
    // btn_submit uses the same debounced listener as the rest, so a fast repeat tap is dropped
    // only until the posted re-enable runs, not for as long as any submission takes.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_personage_pay = Utils.findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'", ImageView.class);
    target.iv_company_pay = Utils.findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'", ImageView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // The refund rule text is clickable, while the refund rule layout and the rebook text bound
    // just above are display-only.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    view7f090e92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are bound with only "method 'onClick'" in the description. The activity
    // has no field for them, so the view7f… reference is the only one held anywhere in this class.
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    view7f09075f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_withchildren_wh is clickable but has no activity field, unlike iv_withchildren above;
    // both still reach the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_cancel has no activity field, so the activity can respond to it only through onClick and
    // cannot reach it through this binding otherwise.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The up and down close icons are listener-only, while the recommendation layouts they sit
    // beside in the naming, ll_up_recommend and ll_down_recommend, were bound earlier as
    // display-only fields.
    view = Utils.findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
    view7f09049c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contacts change root is the click target, while mChangedContactsTv was bound earlier as
    // a display-only field.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agree text is clickable separately from mAgreeIv, so taps on either view reach onClick
    // as distinct views.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add buttons have listeners but no fields, unlike their minus counterparts, which the
    // activity also holds as fields.
    view = Utils.findRequiredView(source, R.id.iv_adult_add, "method 'onClick'");
    view7f09034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_add, "method 'onClick'");
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_add, "method 'onClick'");
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last binding. If every lookup above succeeded, all 36 listener views are stored,
    // and each matches one setOnClickListener(null) call in unbind().
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    view7f091062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the activity from this binding and must be called at most once. Afterward the
   * activity's bound fields are null, so any code that touches them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field itself has
    // been cleared.
    ClassesInfoAirportLineActivity target = this.target;
    // A second unbind() finds target already null and throws here, before touching any view, so
    // the nulled view7f… fields are never dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the cleanup steps, so if a later step throws, the binding still
    // counts as released and cannot be unbound again.
    this.target = null;

    // Nulls the activity's view fields in the same order they were bound, which drops the
    // activity's references into the view tree.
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
    target.ll_flight_no_val = null;
    target.tv_flight_no = null;
    target.tv_airport_address = null;
    target.tv_airport_tips = null;
    target.tv_booking_time_span = null;
    target.tv_booking_time_span_tips = null;
    target.tv_clearFlight = null;
    target.ll_start_date_layout = null;
    target.layout_stroke_confirm_protocol_top = null;
    target.ll_pay_type_selected = null;
    target.ff_company_pay = null;
    target.ff_pay_personage = null;
    target.tv_company_pay_txt = null;
    target.tv_personage_pay_txt = null;
    target.btn_submit = null;
    target.iv_personage_pay = null;
    target.iv_company_pay = null;
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;

    // Each stored view loses its listener before its reference is dropped. The anonymous listeners
    // capture target, so clearing them removes the views' path back to the activity.
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f090f60.setOnClickListener(null);
    view7f090f60 = null;
    view7f090f52.setOnClickListener(null);
    view7f090f52 = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
    view7f090c55.setOnClickListener(null);
    view7f090c55 = null;
    view7f090f2f.setOnClickListener(null);
    view7f090f2f = null;
    view7f090c82.setOnClickListener(null);
    view7f090c82 = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f09103e.setOnClickListener(null);
    view7f09103e = null;
    view7f090c75.setOnClickListener(null);
    view7f090c75 = null;
    view7f09051b.setOnClickListener(null);
    view7f09051b = null;
    view7f090f5f.setOnClickListener(null);
    view7f090f5f = null;
    view7f090e8c.setOnClickListener(null);
    view7f090e8c = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f09065f.setOnClickListener(null);
    view7f09065f = null;
    view7f090bdc.setOnClickListener(null);
    view7f090bdc = null;
    view7f0907ab.setOnClickListener(null);
    view7f0907ab = null;
    view7f09027f.setOnClickListener(null);
    view7f09027f = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f090e92.setOnClickListener(null);
    view7f090e92 = null;
    // The remaining twelve entries are the listener-only views, whose single reference in this
    // class is their view7f… field.
    view7f09075f.setOnClickListener(null);
    view7f09075f = null;
    view7f0904a3.setOnClickListener(null);
    view7f0904a3 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f09049c.setOnClickListener(null);
    view7f09049c = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    // This is the last listener view. After this line the binding holds no reference to the
    // activity or to any of its views.
    view7f091062.setOnClickListener(null);
    view7f091062 = null;
  }
}
