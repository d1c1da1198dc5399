/*
 * Connects an order-detail screen's Activity to its layout by looking up each view by resource ID,
 * storing it in a field on the Activity, and routing taps on 16 of those views to the Activity's
 * single onClick(View) method. The constructor does all lookups and listener wiring at once
 * against one source view tree, and unbind() undoes it in reverse: it clears the Activity's view
 * fields, then removes every listener it attached. The binding keeps the Activity and the
 * clickable views as shared state between these two calls, so unbind() must run at most once and
 * only after the constructor has fully finished.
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
 * Implements Butter Knife's Unbinder, so whoever creates this object holds it and calls unbind()
 * when the Activity's views are no longer needed, for example when the Activity is destroyed.
 */
public class TcuBusOrdersInfoCareModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound Activity until unbind(); setting it to null there is what makes a second
   * unbind() call throw instead of running the cleanup twice.
   */
  private TcuBusOrdersInfoCareModeActivity target;

  /**
   * Each of these private View fields keeps one view that received a click listener, so unbind()
   * can detach that exact listener later; views that only fill an Activity field are not kept
   * here.
   */
  private View ivCheckCodeView;

  private View llYjbjView;

  private View llXlskView;

  private View llGqView;

  private View llTdView;

  private View tvNavView;

  private View rlOrderInfoRefundMoneyView;

  private View btnPayView;

  private View btnCancelView;

  private View btnCxxdView;

  private View btnFcpView;

  private View btnLxkfView;

  private View btnTdView;

  private View llGhzwView;

  private View tvRefundRuleView;

  /**
   * This view is kept only for its click listener: the Activity has no field for it, so unbind()
   * clears its listener but has no Activity field to null.
   */
  private View llPayPriceLayoutView;

  /**
   * Binds against the whole window, so every lookup below searches the decor view; the Activity's
   * content view must already be set, or the first required lookup throws.
   */
  public TcuBusOrdersInfoCareModeActivity_ViewBinding(TcuBusOrdersInfoCareModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in order and fails fast: the first missing ID or wrong view type throws
   * IllegalStateException, and any Activity fields and listeners set before that point are left in
   * place with no Unbinder returned to clear them.
   */
  public TcuBusOrdersInfoCareModeActivity_ViewBinding(TcuBusOrdersInfoCareModeActivity target,
      View source) {
    // Stored before any lookup so that unbind() can reach the Activity, although unbind() is only
    // usable when the whole constructor has finished.
    this.target = target;

    // Reused as scratch space for each clickable view, so the same view instance gets the cast
    // field, the saved reference and the listener.
    View view;
    // findRequiredViewAsType finds the view under source and casts it to the given class in one
    // call; the quoted description only appears in the exception message when the ID is absent or
    // the type does not match.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_pay_countdown = Utils.findRequiredViewAsType(source, R.id.ll_pay_countdown, "field 'll_pay_countdown'", LinearLayout.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    target.tv_minutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tv_minutes'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
    target.iv_order_status_cancel_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_cancel_img, "field 'iv_order_status_cancel_img'", ImageView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // Clickable views are looked up in two steps, first as a plain View and then through castView,
    // because the uncast view is also needed to attach the listener and to save for unbind().
    view = Utils.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code' and method 'onClick'");
    // castView throws IllegalStateException if the view with this ID is not an ImageView, naming
    // the field from the description string.
    target.iv_check_code = Utils.castView(view, R.id.iv_check_code, "field 'iv_check_code'", ImageView.class);
    ivCheckCodeView = view;
    // DebouncingOnClickListener calls doClick for the first tap and drops taps on any debounced
    // listener until its re-enable, posted to the main thread, runs; this stops a double tap from
    // firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, so that method has to tell the views
        // apart itself, typically by the view's ID; adding a new clickable view means handling its
        // ID there too.
        target.onClick(p0);
      }
    });
    target.tv_order_success_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_success_tips, "field 'tv_order_success_tips'", TextView.class);
    target.tv_order_success_status_show = Utils.findRequiredViewAsType(source, R.id.tv_order_success_status_show, "field 'tv_order_success_status_show'", TextView.class);
    target.iv_order_success_complete = Utils.findRequiredViewAsType(source, R.id.iv_order_success_complete, "field 'iv_order_success_complete'", ImageView.class);
    // This and the following clickable views repeat the same pattern: find the view, cast it into
    // the Activity field, save the raw view, then attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.ll_yjbj, "field 'll_yjbj' and method 'onClick'");
    target.ll_yjbj = Utils.castView(view, R.id.ll_yjbj, "field 'll_yjbj'", LinearLayout.class);
    llYjbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xlsk, "field 'll_xlsk' and method 'onClick'");
    target.ll_xlsk = Utils.castView(view, R.id.ll_xlsk, "field 'll_xlsk'", LinearLayout.class);
    llXlskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gq, "field 'll_gq' and method 'onClick'");
    target.ll_gq = Utils.castView(view, R.id.ll_gq, "field 'll_gq'", LinearLayout.class);
    llGqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_td, "field 'll_td' and method 'onClick'");
    target.ll_td = Utils.castView(view, R.id.ll_td, "field 'll_td'", LinearLayout.class);
    llTdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored for the Activity to update; they get no listener, so unbind()
    // only nulls their fields.
    target.iv_gq_tb = Utils.findRequiredViewAsType(source, R.id.iv_gq_tb, "field 'iv_gq_tb'", ImageView.class);
    target.tv_gq_wz = Utils.findRequiredViewAsType(source, R.id.tv_gq_wz, "field 'tv_gq_wz'", TextView.class);
    target.iv_td_tb = Utils.findRequiredViewAsType(source, R.id.iv_td_tb, "field 'iv_td_tb'", ImageView.class);
    target.tv_td_wz = Utils.findRequiredViewAsType(source, R.id.tv_td_wz, "field 'tv_td_wz'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'tv_nav' and method 'onClick'");
    // Cast to ImageView despite the tv_ prefix, so the Activity field must be declared as
    // ImageView or a subclass, or this cast throws.
    target.tv_nav = Utils.castView(view, R.id.tv_nav, "field 'tv_nav'", ImageView.class);
    tvNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_sendtime = Utils.findRequiredViewAsType(source, R.id.ll_sendtime, "field 'll_sendtime'", LinearLayout.class);
    target.tv_send_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_send_timestamp, "field 'tv_send_timestamp'", TextView.class);
    target.tv_is_electronic_invoice_tips = Utils.findRequiredViewAsType(source, R.id.tv_is_electronic_invoice_tips, "field 'tv_is_electronic_invoice_tips'", TextView.class);
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.tv_contacts_name = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tv_contacts_name'", TextView.class);
    target.tv_contacts_phone = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone, "field 'tv_contacts_phone'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.iv_price_up = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
    target.iv_price_up_refund = Utils.findRequiredViewAsType(source, R.id.iv_price_up_refund, "field 'iv_price_up_refund'", ImageView.class);
    target.rl_orders_info_pay_type = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_pay_type, "field 'rl_orders_info_pay_type'", RelativeLayout.class);
    target.tv_orders_info_pay_type_text = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_pay_type_text, "field 'tv_orders_info_pay_type_text'", TextView.class);
    target.tv_orders_info_really_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_really_price, "field 'tv_orders_info_really_price'", TextView.class);
    target.ll_order_info_refund = Utils.findRequiredViewAsType(source, R.id.ll_order_info_refund, "field 'll_order_info_refund'", LinearLayout.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
    // Tapping this refund-amount row is routed to onClick like the buttons below it.
    view = Utils.findRequiredView(source, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money' and method 'onClick'");
    target.rl_order_info_refund_money = Utils.castView(view, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money'", RelativeLayout.class);
    rlOrderInfoRefundMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_info_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_order_info_refund_money, "field 'tv_order_info_refund_money'", TextView.class);
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_orders_info_adult_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_adult_price, "field 'tv_orders_info_adult_price'", TextView.class);
    target.tv_orders_info_children_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_children_price, "field 'tv_orders_info_children_price'", TextView.class);
    target.rl_adult_item = Utils.findRequiredViewAsType(source, R.id.rl_adult_item, "field 'rl_adult_item'", RelativeLayout.class);
    target.rl_orders_info_children_price_root = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_children_price_root, "field 'rl_orders_info_children_price_root'", RelativeLayout.class);
    target.ll_carInfo = Utils.findRequiredViewAsType(source, R.id.ll_carInfo, "field 'll_carInfo'", LinearLayout.class);
    target.tv_plate_num = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tv_plate_num'", TextView.class);
    target.tv_car_status = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tv_car_status'", TextView.class);
    target.ll_item_detail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'll_item_detail'", LinearLayout.class);
    target.ll_site_info = Utils.findRequiredViewAsType(source, R.id.ll_site_info, "field 'll_site_info'", LinearLayout.class);
    target.tv_current_site_name = Utils.findRequiredViewAsType(source, R.id.tv_current_site_name, "field 'tv_current_site_name'", TextView.class);
    target.tv_next_site_name = Utils.findRequiredViewAsType(source, R.id.tv_next_site_name, "field 'tv_next_site_name'", TextView.class);
    target.ll_action_btn_item = Utils.findRequiredViewAsType(source, R.id.ll_action_btn_item, "field 'll_action_btn_item'", LinearLayout.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    // The six buttons bound from here onward are all cast to Button and all share the single
    // onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cxxd, "field 'btn_cxxd' and method 'onClick'");
    target.btn_cxxd = Utils.castView(view, R.id.btn_cxxd, "field 'btn_cxxd'", Button.class);
    btnCxxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fcp, "field 'btn_fcp' and method 'onClick'");
    target.btn_fcp = Utils.castView(view, R.id.btn_fcp, "field 'btn_fcp'", Button.class);
    btnFcpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btn_lxkf' and method 'onClick'");
    target.btn_lxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btn_lxkf'", Button.class);
    btnLxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td, "field 'btn_td' and method 'onClick'");
    target.btn_td = Utils.castView(view, R.id.btn_td, "field 'btn_td'", Button.class);
    btnTdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining price, company and promotion views carry only fields, apart from the two
    // clickable views bound further down.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_vehicle_company_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_company_name, "field 'tv_vehicle_company_name'", TextView.class);
    target.rl_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_deduction_amount, "field 'rl_coupon_deduction_amount'", RelativeLayout.class);
    target.tv_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_amount, "field 'tv_coupon_deduction_amount'", TextView.class);
    target.tv_pay_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_lable, "field 'tv_pay_price_lable'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    target.iv_clwz_img = Utils.findRequiredViewAsType(source, R.id.iv_clwz_img, "field 'iv_clwz_img'", ImageView.class);
    target.tv_clwz_txt = Utils.findRequiredViewAsType(source, R.id.tv_clwz_txt, "field 'tv_clwz_txt'", TextView.class);
    // Bound as a RelativeLayout even though the field name starts with ll_, so the Activity field
    // type has to match RelativeLayout.
    target.ll_refund_service = Utils.findRequiredViewAsType(source, R.id.ll_refund_service, "field 'll_refund_service'", RelativeLayout.class);
    target.rr_payment_amount = Utils.findRequiredViewAsType(source, R.id.rr_payment_amount, "field 'rr_payment_amount'", RelativeLayout.class);
    // Clickable like the views above; its saved reference lets unbind() detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_ghzw, "field 'll_ghzw' and method 'onClick'");
    target.ll_ghzw = Utils.castView(view, R.id.ll_ghzw, "field 'll_ghzw'", LinearLayout.class);
    llGhzwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
    target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
    target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
    target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tvRefundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with findRequiredView and no cast, so the Activity field can be a plain View; the
    // lookup still throws if the ID is missing.
    target.line_refund_rule = Utils.findRequiredView(source, R.id.line_refund_rule, "field 'line_refund_rule'");
    // The description names only the method, so no field is set; the view is found just to receive
    // a click listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_price_layout, "method 'onClick'");
    llPayPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the Activity's references to its views and detaches all listeners; after it returns,
   * the Activity's bound fields are null and must not be used.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first, so the cleanup below keeps working on the Activity
    // after the field itself has been set to null.
    TcuBusOrdersInfoCareModeActivity target = this.target;
    // A second call, or a call after the field was cleared, fails here with IllegalStateException
    // rather than reaching the null listener fields below and throwing NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the cleanup so the binding no longer keeps the Activity reachable, even if a
    // later step throws.
    this.target = null;

    // Nulls every field the constructor assigned on the Activity, in the same order, so the view
    // tree can be collected even if the Activity itself is kept alive longer.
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
    target.ll_xlsk = null;
    target.ll_gq = null;
    target.ll_td = null;
    target.iv_gq_tb = null;
    target.tv_gq_wz = null;
    target.iv_td_tb = null;
    target.tv_td_wz = null;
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
    target.rl_adult_item = null;
    target.rl_orders_info_children_price_root = null;
    target.ll_carInfo = null;
    target.tv_plate_num = null;
    target.tv_car_status = null;
    target.ll_item_detail = null;
    target.ll_site_info = null;
    target.tv_current_site_name = null;
    target.tv_next_site_name = null;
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
    target.tv_pay_price_lable = null;
    target.tv_supplier_name = null;
    target.iv_clwz_img = null;
    target.tv_clwz_txt = null;
    target.ll_refund_service = null;
    target.rr_payment_amount = null;
    target.ll_ghzw = null;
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
    target.line_refund_rule = null;

    // Each anonymous listener captured the target Activity, so removing it from the view drops
    // that reference; the saved field is then nulled so the binding no longer holds the view.
    ivCheckCodeView.setOnClickListener(null);
    ivCheckCodeView = null;
    llYjbjView.setOnClickListener(null);
    llYjbjView = null;
    llXlskView.setOnClickListener(null);
    llXlskView = null;
    llGqView.setOnClickListener(null);
    llGqView = null;
    llTdView.setOnClickListener(null);
    llTdView = null;
    tvNavView.setOnClickListener(null);
    tvNavView = null;
    rlOrderInfoRefundMoneyView.setOnClickListener(null);
    rlOrderInfoRefundMoneyView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCxxdView.setOnClickListener(null);
    btnCxxdView = null;
    btnFcpView.setOnClickListener(null);
    btnFcpView = null;
    btnLxkfView.setOnClickListener(null);
    btnLxkfView = null;
    btnTdView.setOnClickListener(null);
    btnTdView = null;
    llGhzwView.setOnClickListener(null);
    llGhzwView = null;
    tvRefundRuleView.setOnClickListener(null);
    tvRefundRuleView = null;
    // This view has no Activity field, so detaching its listener is the only cleanup it needs.
    llPayPriceLayoutView.setOnClickListener(null);
    llPayPriceLayoutView = null;
  }
}
