/*
 * Looks up the widgets of a BcCreateOrderActivity layout by resource id and stores them in the
 * activity's fields. It attaches a click listener to seventeen views, and each listener forwards
 * to the activity's single OnClick(View) method. Binding happens once, in a constructor, against
 * one view tree. The instance keeps the target activity and every view that has a listener, so
 * that unbind() can clear the activity's fields and detach those listeners later. unbind() works
 * only once: the target reference is set to null on the first call, and any later call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

/**
 * Holds one binding between one activity and one view tree. Unbinder is the interface that callers
 * use to tear the binding down, through unbind().
 */
public class BcCreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until the first unbind(). unbind()
   * treats null as the sign that the bindings are already cleared.
   */
  private BcCreateOrderActivity target;

  /**
   * This field and the sixteen after it keep each view that received a click listener. unbind()
   * can then remove those listeners even for views the activity has no field for, such as
   * tv_magnify, iv_left, the rooms and day buttons, and ll_contact_layout.
   */
  private View ivPassPointActionView;

  private View ivHotelCoverImgUrlView;

  private View btnYdView;

  private View tvProtocolView;

  private View tvPriceDetailView;

  private View llServiceCompanyPhoneView;

  private View llFlightNoLayoutView;

  private View tvAirportAddressView;

  private View tvWtxView;

  private View tvClearFlightView;

  private View tvMagnifyView;

  private View ivLeftView;

  private View ivRoomsNumMView;

  private View ivRoomsNumAView;

  private View ivDayNumMView;

  private View ivDayNumAView;

  private View llContactLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content. The activity's layout must already be set when this runs; otherwise the
   * required lookups below find nothing and fail.
   */
  public BcCreateOrderActivity_ViewBinding(BcCreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches under source. Each lookup is "required": a missing id, or a view of the
   * wrong class, raises an error that includes the quoted description string. That means one bad
   * id in the layout stops the whole binding partway through.
   */
  public BcCreateOrderActivity_ViewBinding(final BcCreateOrderActivity target, View source) {
    this.target = target;

    // A reusable local for views that need both a field assignment and a listener. They are looked
    // up once and then cast, rather than found twice.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one step. Here tv_start_site
    // must be a TextView, or binding fails.
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    // The description names both the field and the OnClick method. A failure message therefore
    // shows both uses of this id.
    view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'OnClick'");
    // castView checks the already-found view against ImageView before storing it. The same object
    // is then kept in the binding's own field on the next line.
    target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
    // Kept here so unbind() can detach the listener after the activity's field is nulled.
    ivPassPointActionView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // still pending. As a result, fast repeated taps on any of these views reach OnClick once per
    // pending cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same OnClick with the clicked view. The
        // activity must tell the sources apart, for example by v.getId().
        target.OnClick(v);
      }
    });
    target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
    target.ll_pass_point_text = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
    target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
    target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
    target.tv_rooms_num = Utils.findRequiredViewAsType(source, R.id.tv_rooms_num, "field 'tv_rooms_num'", TextView.class);
    target.tv_plan_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_plan_total_amount, "field 'tv_plan_total_amount'", TextView.class);
    target.cb_trip_type = Utils.findRequiredViewAsType(source, R.id.cb_trip_type, "field 'cb_trip_type'", CheckBox.class);
    target.ll_amount_msg = Utils.findRequiredViewAsType(source, R.id.ll_amount_msg, "field 'll_amount_msg'", LinearLayout.class);
    target.tv_plan_mileage = Utils.findRequiredViewAsType(source, R.id.tv_plan_mileage, "field 'tv_plan_mileage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url' and method 'OnClick'");
    // The cover image must be a RoundImageView, the app's own component, and not a plain
    // ImageView. A layout that uses another class fails at this cast.
    target.iv_hotel_cover_img_url = Utils.castView(view, R.id.iv_hotel_cover_img_url, "field 'iv_hotel_cover_img_url'", RoundImageView.class);
    ivHotelCoverImgUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_description = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
    // Bound as the app's TagLayout component. The id's class in the layout must match it.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.tv_service_company_name = Utils.findRequiredViewAsType(source, R.id.tv_service_company_name, "field 'tv_service_company_name'", TextView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.tv_pricing_method_tips = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method_tips, "field 'tv_pricing_method_tips'", TextView.class);
    target.tv_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_passenger_seats = Utils.findRequiredViewAsType(source, R.id.tv_passenger_seats, "field 'tv_passenger_seats'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    // The radio group and both of its buttons are bound as separate fields without any listener
    // here. Any reaction to a change in selection has to be set up by the activity itself.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioBtn1 = Utils.findRequiredViewAsType(source, R.id.radioBtn1, "field 'radioBtn1'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.radioBtn2, "field 'radioBtn2'", RadioButton.class);
    // The btn_yd button is both stored in a field and routed to OnClick.
    view = Utils.findRequiredView(source, R.id.btn_yd, "field 'btn_yd' and method 'OnClick'");
    target.btn_yd = Utils.castView(view, R.id.btn_yd, "field 'btn_yd'", Button.class);
    btnYdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The tv_protocol text view is clickable and forwards to OnClick like the others.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'OnClick'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_bcts = Utils.findRequiredViewAsType(source, R.id.tv_bcts, "field 'tv_bcts'", TextView.class);
    target.ll_bcts = Utils.findRequiredViewAsType(source, R.id.ll_bcts, "field 'll_bcts'", LinearLayout.class);
    // The price-detail text is clickable. Its click goes through the same OnClick entry point.
    view = Utils.findRequiredView(source, R.id.tv_price_detail, "field 'tv_price_detail' and method 'OnClick'");
    target.tv_price_detail = Utils.castView(view, R.id.tv_price_detail, "field 'tv_price_detail'", TextView.class);
    tvPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_ygqc = Utils.findRequiredViewAsType(source, R.id.tv_ygqc, "field 'tv_ygqc'", TextView.class);
    target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    target.tv_contact_tips = Utils.findRequiredViewAsType(source, R.id.tv_contact_tips, "field 'tv_contact_tips'", TextView.class);
    target.ll_price_explain = Utils.findRequiredViewAsType(source, R.id.ll_price_explain, "field 'll_price_explain'", LinearLayout.class);
    target.tv_price_explain = Utils.findRequiredViewAsType(source, R.id.tv_price_explain, "field 'tv_price_explain'", TextView.class);
    target.ll_bc_price_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_price_fragment, "field 'll_bc_price_fragment'", LinearLayout.class);
    target.tv_bc_price = Utils.findRequiredViewAsType(source, R.id.tv_bc_price, "field 'tv_bc_price'", TextView.class);
    target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", TextView.class);
    target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
    target.ll_base_item = Utils.findRequiredViewAsType(source, R.id.ll_base_item, "field 'll_base_item'", LinearLayout.class);
    target.ll_refund_info = Utils.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
    target.tv_refund_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_amount, "field 'tv_refund_service_amount'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_actual_paid_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_paid_amount, "field 'tv_actual_paid_amount'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.ll_append_item = Utils.findRequiredViewAsType(source, R.id.ll_append_item, "field 'll_append_item'", LinearLayout.class);
    target.tv_append_price = Utils.findRequiredViewAsType(source, R.id.tv_append_price, "field 'tv_append_price'", TextView.class);
    target.tv_append_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_append_pay_status, "field 'tv_append_pay_status'", TextView.class);
    target.tv_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_price_lable, "field 'tv_price_lable'", TextView.class);
    target.ll_bc_rules_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_rules_fragment, "field 'll_bc_rules_fragment'", LinearLayout.class);
    target.tv_pricing_method = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method, "field 'tv_pricing_method'", TextView.class);
    // The field name and the id differ: tableLayout is filled from R.id.data_table. Renaming
    // either side does not change the other.
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.data_table, "field 'tableLayout'", TableLayout.class);
    target.ll_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.ll_price_rule_once_fee, "field 'll_price_rule_once_fee'", LinearLayout.class);
    // A second TableLayout, separate from tableLayout above, looked up by its own id.
    target.table_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.table_price_rule_once_fee, "field 'table_price_rule_once_fee'", TableLayout.class);
    target.ll_exceed_price_rule = Utils.findRequiredViewAsType(source, R.id.ll_exceed_price_rule, "field 'll_exceed_price_rule'", LinearLayout.class);
    target.tv_exceed_day_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_day_price, "field 'tv_exceed_day_price'", TextView.class);
    target.tv_exceed_mileage_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_mileage_price, "field 'tv_exceed_mileage_price'", TextView.class);
    target.tv_start_site_name = Utils.findRequiredViewAsType(source, R.id.tv_start_site_name, "field 'tv_start_site_name'", TextView.class);
    target.tv_end_site_name = Utils.findRequiredViewAsType(source, R.id.tv_end_site_name, "field 'tv_end_site_name'", TextView.class);
    target.tv_rgbj = Utils.findRequiredViewAsType(source, R.id.tv_rgbj, "field 'tv_rgbj'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_other_fee_remark = Utils.findRequiredViewAsType(source, R.id.tv_other_fee_remark, "field 'tv_other_fee_remark'", TextView.class);
    target.ll_other_free = Utils.findRequiredViewAsType(source, R.id.ll_other_free, "field 'll_other_free'", LinearLayout.class);
    target.tv_ycsc = Utils.findRequiredViewAsType(source, R.id.tv_ycsc, "field 'tv_ycsc'", TextView.class);
    target.ll_bc_cancel_rules_fragment = Utils.findRequiredViewAsType(source, R.id.ll_bc_cancel_rules_fragment, "field 'll_bc_cancel_rules_fragment'", LinearLayout.class);
    target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    target.ll_luggage_info_title = Utils.findRequiredViewAsType(source, R.id.ll_luggage_info_title, "field 'll_luggage_info_title'", LinearLayout.class);
    target.ll_luggage_info_fragment = Utils.findRequiredViewAsType(source, R.id.ll_luggage_info_fragment, "field 'll_luggage_info_fragment'", LinearLayout.class);
    // The luggage section is bound as a WebView. This binding only stores it and does not
    // configure it.
    target.wv_luggage_info = Utils.findRequiredViewAsType(source, R.id.wv_luggage_info, "field 'wv_luggage_info'", WebView.class);
    // The whole phone row layout receives the click, not only the iv_call_phone image bound
    // earlier. That image has no listener of its own here.
    view = Utils.findRequiredView(source, R.id.ll_service_company_phone, "field 'll_service_company_phone' and method 'OnClick'");
    target.ll_service_company_phone = Utils.castView(view, R.id.ll_service_company_phone, "field 'll_service_company_phone'", LinearLayout.class);
    llServiceCompanyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_total_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_total_price_layout, "field 'll_total_price_layout'", LinearLayout.class);
    // The flight-number row is a LinearLayout that is stored and also made clickable.
    view = Utils.findRequiredView(source, R.id.ll_flight_no_layout, "field 'll_flight_no_layout' and method 'OnClick'");
    target.ll_flight_no_layout = Utils.castView(view, R.id.ll_flight_no_layout, "field 'll_flight_no_layout'", LinearLayout.class);
    llFlightNoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_airport_message = Utils.findRequiredViewAsType(source, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
    // The airport address text is stored and forwards clicks to OnClick.
    view = Utils.findRequiredView(source, R.id.tv_airport_address, "field 'tv_airport_address' and method 'OnClick'");
    target.tv_airport_address = Utils.castView(view, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
    tvAirportAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
    // tv_wtx is bound as a TextView and also routed to OnClick.
    view = Utils.findRequiredView(source, R.id.tv_wtx, "field 'tv_wtx' and method 'OnClick'");
    target.tv_wtx = Utils.castView(view, R.id.tv_wtx, "field 'tv_wtx'", TextView.class);
    tvWtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'OnClick'");
    // Despite its tv_ prefix, tv_clearFlight is checked as an ImageView. If the layout declared it
    // as a TextView, this cast would fail.
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    tvClearFlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Two plain container fields with no listeners. They follow the clickable airport and flight
    // views in the lookup order.
    target.ll_ygfy01 = Utils.findRequiredViewAsType(source, R.id.ll_ygfy01, "field 'll_ygfy01'", LinearLayout.class);
    target.ll_ygfy02 = Utils.findRequiredViewAsType(source, R.id.ll_ygfy02, "field 'll_ygfy02'", LinearLayout.class);
    // From here to the end, each view has only a listener and no activity field. The description
    // mentions only the method, and the binding's own field is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.tv_magnify, "method 'OnClick'");
    tvMagnifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // iv_left only forwards its clicks. The activity cannot reach this view through a bound field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This view and the three that follow each send clicks to OnClick. The activity must tell them
    // apart by id to know which count to change.
    view = Utils.findRequiredView(source, R.id.iv_rooms_num_m, "method 'OnClick'");
    ivRoomsNumMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same pattern as the previous lookup, for iv_rooms_num_a. It is stored only in the binding
    // field.
    view = Utils.findRequiredView(source, R.id.iv_rooms_num_a, "method 'OnClick'");
    ivRoomsNumAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The first of the two day-count buttons. It forwards clicks and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_day_num_m, "method 'OnClick'");
    ivDayNumMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The second day-count button. It forwards clicks the same way.
    view = Utils.findRequiredView(source, R.id.iv_day_num_a, "method 'OnClick'");
    ivDayNumAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The contact row is the last view bound. Its listener is detached last in unbind().
    view = Utils.findRequiredView(source, R.id.ll_contact_layout, "method 'OnClick'");
    llContactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up: the activity's view fields, the click listeners,
   * and the binding's own references.
   */
  @Override
  public void unbind() {
    // Copied into a local first so the field can be nulled right away while the local is still
    // used to clear the activity.
    BcCreateOrderActivity target = this.target;
    // A second call finds target already null and throws. Calling unbind() twice is therefore an
    // error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets. An exception partway through still leaves the binding
    // marked as cleared.
    this.target = null;

    // Every field assigned in the constructor is reset to null in the same order. Activity code
    // that reads one of these fields after unbind() gets null.
    target.tv_start_site = null;
    target.tv_end_site = null;
    target.tv_send_date = null;
    target.iv_pass_point_action = null;
    target.ll_pass_point_layout = null;
    target.ll_pass_point_text = null;
    target.tv_pass_point = null;
    target.tv_day_num = null;
    target.tv_rooms_num = null;
    target.tv_plan_total_amount = null;
    target.cb_trip_type = null;
    target.ll_amount_msg = null;
    target.tv_plan_mileage = null;
    target.iv_hotel_cover_img_url = null;
    target.tv_product_name = null;
    target.tv_product_description = null;
    target.tagLayout = null;
    target.tv_service_company_name = null;
    target.tv_category_name = null;
    target.ll_page = null;
    target.tv_pricing_method_tips = null;
    target.tv_contact_name = null;
    target.et_remark = null;
    target.tv_passenger_seats = null;
    target.ll_pay_type = null;
    target.radioGroup = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;
    target.btn_yd = null;
    target.tv_protocol = null;
    target.tv_bcts = null;
    target.ll_bcts = null;
    target.tv_price_detail = null;
    target.tv_ygqc = null;
    target.iv_call_phone = null;
    target.tv_contact_tips = null;
    target.ll_price_explain = null;
    target.tv_price_explain = null;
    target.ll_bc_price_fragment = null;
    target.tv_bc_price = null;
    target.tv_pay_status = null;
    target.tv_base_price = null;
    target.ll_base_item = null;
    target.ll_refund_info = null;
    target.tv_refund_service_amount = null;
    target.tv_total_amount = null;
    target.tv_actual_paid_amount = null;
    target.tv_refund_amount = null;
    target.ll_append_item = null;
    target.tv_append_price = null;
    target.tv_append_pay_status = null;
    target.tv_price_lable = null;
    target.ll_bc_rules_fragment = null;
    target.tv_pricing_method = null;
    target.tableLayout = null;
    target.ll_price_rule_once_fee = null;
    target.table_price_rule_once_fee = null;
    target.ll_exceed_price_rule = null;
    target.tv_exceed_day_price = null;
    target.tv_exceed_mileage_price = null;
    target.tv_start_site_name = null;
    target.tv_end_site_name = null;
    target.tv_rgbj = null;
    target.ll_price = null;
    target.tv_other_fee_remark = null;
    target.ll_other_free = null;
    target.tv_ycsc = null;
    target.ll_bc_cancel_rules_fragment = null;
    target.tv_refund_rule = null;
    target.ll_luggage_info_title = null;
    target.ll_luggage_info_fragment = null;
    target.wv_luggage_info = null;
    target.ll_service_company_phone = null;
    target.ll_total_price_layout = null;
    target.ll_flight_no_layout = null;
    target.tv_airport_message = null;
    target.tv_airport_address = null;
    target.tv_airport_tips = null;
    target.tv_wtx = null;
    target.tv_clearFlight = null;
    target.ll_ygfy01 = null;
    target.ll_ygfy02 = null;

    // Each anonymous listener captures target. Removing the listeners keeps the views from holding
    // the activity through them. Views without an activity field are detached only here.
    ivPassPointActionView.setOnClickListener(null);
    ivPassPointActionView = null;
    ivHotelCoverImgUrlView.setOnClickListener(null);
    ivHotelCoverImgUrlView = null;
    btnYdView.setOnClickListener(null);
    btnYdView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPriceDetailView.setOnClickListener(null);
    tvPriceDetailView = null;
    llServiceCompanyPhoneView.setOnClickListener(null);
    llServiceCompanyPhoneView = null;
    llFlightNoLayoutView.setOnClickListener(null);
    llFlightNoLayoutView = null;
    tvAirportAddressView.setOnClickListener(null);
    tvAirportAddressView = null;
    tvWtxView.setOnClickListener(null);
    tvWtxView = null;
    tvClearFlightView.setOnClickListener(null);
    tvClearFlightView = null;
    tvMagnifyView.setOnClickListener(null);
    tvMagnifyView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRoomsNumMView.setOnClickListener(null);
    ivRoomsNumMView = null;
    ivRoomsNumAView.setOnClickListener(null);
    ivRoomsNumAView = null;
    ivDayNumMView.setOnClickListener(null);
    ivDayNumMView = null;
    ivDayNumAView.setOnClickListener(null);
    ivDayNumAView = null;
    // The last of the seventeen listener views. After this line the binding holds no view
    // references.
    llContactLayoutView.setOnClickListener(null);
    llContactLayoutView = null;
  }
}
