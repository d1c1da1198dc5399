/*
 * Binds the order-detail screen's views from its inflated layout and connects its click handlers.
 * The main constructor looks up each required view by resource id, casts it to the declared type
 * and stores it in the target activity's fields. For 21 clickable views it also keeps its own
 * reference and installs a debouncing listener, and every one of those listeners forwards to the
 * single target.onClick(View). unbind() reverses all of this: it nulls the activity's view fields
 * and then detaches and drops the listeners. It may run only once per binding, because a second
 * call finds target already null and throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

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
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

/**
 * Holds the only link between the activity and its bindings; the target field doubles as the
 * bound/unbound flag, non-null from construction until unbind() clears it.
 */
public class InterCityCarOrdersInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled at the start of unbind(); a null value means the
   * bindings are already released, and unbind() uses it to refuse a second call.
   */
  private InterCityCarOrdersInfoActivity target;

  /**
   * Each *Click field keeps the raw View that received a listener, so unbind() can still reach it
   * after the activity's own field for that view is nulled. For ll_pay_price_layout this field is
   * the only reference, since that view has no field on the activity.
   */
  private View ivCheckCodeClick;

  private View llYjbjClick;

  private View llCcznClick;

  private View llXlskClick;

  private View llGqClick;

  private View llShareClick;

  private View tvNavClick;

  private View rlOrderInfoRefundMoneyClick;

  private View tvDriverName1Click;

  private View btnPayClick;

  private View btnCancelClick;

  private View btnCxxdClick;

  private View btnFcpClick;

  private View btnLxkfClick;

  private View btnTdClick;

  private View tvEvaluateClick;

  private View tvRecoverClick;

  private View llGhzwClick;

  private View llXgxxClick;

  private View tvRefundRuleClick;

  private View llPayPriceLayoutClick;

  /**
   * Binds against the activity's decor view, so the content layout must already be set on the
   * window. If a required id is not yet in the hierarchy, the lookups in the two-argument
   * constructor throw.
   */
  public InterCityCarOrdersInfoActivity_ViewBinding(InterCityCarOrdersInfoActivity target) {
    // Delegates to the two-argument constructor with the window's root view as the lookup source,
    // so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Declares target final so the anonymous listeners below can capture it. Because every listener
   * calls the same target.onClick(View), that method must tell the clicked views apart, for
   * example by their ids.
   */
  public InterCityCarOrdersInfoActivity_ViewBinding(final InterCityCarOrdersInfoActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is first fetched as a plain View so it can both
    // be cast into the activity's field and given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is missing from source or
    // the view cannot be cast to the given class. The quoted description goes into that message,
    // so a layout change that drops an id fails here at bind time rather than later as a null
    // field.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_pay_countdown = Utils.findRequiredViewAsType(source, R.id.ll_pay_countdown, "field 'll_pay_countdown'", LinearLayout.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    target.tv_minutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tv_minutes'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
    target.iv_order_status_cancel_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_cancel_img, "field 'iv_order_status_cancel_img'", ImageView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // Two-step pattern for clickable views: findRequiredView returns the untyped View, whose
    // description names both the field and the onClick method, and castView then checks the type
    // separately for the field assignment.
    view = Utils.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code' and method 'onClick'");
    // castView fails with an IllegalStateException that names this field if the layout's view for
    // iv_check_code is not an ImageView.
    target.iv_check_code = Utils.castView(view, R.id.iv_check_code, "field 'iv_check_code'", ImageView.class);
    // Stores the same View in this binding's own field. unbind() nulls the activity field first
    // and then needs this reference to clear the listener.
    ivCheckCodeClick = view;
    // Butter Knife's DebouncingOnClickListener uses a flag shared across all its instances. Once
    // one click is accepted, further clicks on any debounced view are ignored until the flag is
    // re-enabled on a later main-thread pass. A fast double tap, or taps on two of these buttons
    // together, therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, passed through unchanged, so onClick sees exactly the
        // instance stored in the matching activity field.
        target.onClick(p0);
      }
    });
    target.tv_order_success_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_success_tips, "field 'tv_order_success_tips'", TextView.class);
    target.tv_order_success_status_show = Utils.findRequiredViewAsType(source, R.id.tv_order_success_status_show, "field 'tv_order_success_status_show'", TextView.class);
    target.iv_order_success_complete = Utils.findRequiredViewAsType(source, R.id.iv_order_success_complete, "field 'iv_order_success_complete'", ImageView.class);
    // Same find-cast-store-listen sequence as iv_check_code. The activity field, the binding field
    // and the listener all refer to the one View found for ll_yjbj.
    view = Utils.findRequiredView(source, R.id.ll_yjbj, "field 'll_yjbj' and method 'onClick'");
    target.ll_yjbj = Utils.castView(view, R.id.ll_yjbj, "field 'll_yjbj'", LinearLayout.class);
    llYjbjClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cczn, "field 'll_cczn' and method 'onClick'");
    target.ll_cczn = Utils.castView(view, R.id.ll_cczn, "field 'll_cczn'", LinearLayout.class);
    llCcznClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields such as iv_cczn_img have no listener, so they are only looked up and cast, and
    // unbind() needs nothing beyond nulling them.
    target.iv_cczn_img = Utils.findRequiredViewAsType(source, R.id.iv_cczn_img, "field 'iv_cczn_img'", ImageView.class);
    target.tv_cczn_txt = Utils.findRequiredViewAsType(source, R.id.tv_cczn_txt, "field 'tv_cczn_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xlsk, "field 'll_xlsk' and method 'onClick'");
    target.ll_xlsk = Utils.castView(view, R.id.ll_xlsk, "field 'll_xlsk'", LinearLayout.class);
    llXlskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gq, "field 'll_gq' and method 'onClick'");
    target.ll_gq = Utils.castView(view, R.id.ll_gq, "field 'll_gq'", LinearLayout.class);
    llGqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onClick'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    llShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_gq_tb = Utils.findRequiredViewAsType(source, R.id.iv_gq_tb, "field 'iv_gq_tb'", ImageView.class);
    target.tv_gq_wz = Utils.findRequiredViewAsType(source, R.id.tv_gq_wz, "field 'tv_gq_wz'", TextView.class);
    target.ll_order_num = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'll_order_num'", LinearLayout.class);
    target.tv_order_type_tag = Utils.findRequiredViewAsType(source, R.id.tv_order_type_tag, "field 'tv_order_type_tag'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    // tv_nav is bound as an ImageView, not a TextView. The layout element with this id and the
    // activity's field type must both be ImageView-compatible, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'tv_nav' and method 'onClick'");
    target.tv_nav = Utils.castView(view, R.id.tv_nav, "field 'tv_nav'", ImageView.class);
    tvNavClick = view;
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
    // iv_price_up and iv_price_up_refund are separate required ImageViews, so the layout must
    // contain both ids even if only one is shown at a time.
    target.iv_price_up = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
    target.iv_price_up_refund = Utils.findRequiredViewAsType(source, R.id.iv_price_up_refund, "field 'iv_price_up_refund'", ImageView.class);
    target.rl_orders_info_pay_type = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_pay_type, "field 'rl_orders_info_pay_type'", RelativeLayout.class);
    target.tv_orders_info_pay_type_text = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_pay_type_text, "field 'tv_orders_info_pay_type_text'", TextView.class);
    target.tv_orders_info_really_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_really_price, "field 'tv_orders_info_really_price'", TextView.class);
    target.ll_order_info_refund = Utils.findRequiredViewAsType(source, R.id.ll_order_info_refund, "field 'll_order_info_refund'", LinearLayout.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
    // The refund-money row is a clickable RelativeLayout. Taps anywhere inside it that child views
    // do not consume reach onClick through this listener.
    view = Utils.findRequiredView(source, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money' and method 'onClick'");
    target.rl_order_info_refund_money = Utils.castView(view, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money'", RelativeLayout.class);
    rlOrderInfoRefundMoneyClick = view;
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
    target.ll_adult_price_group = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_group, "field 'll_adult_price_group'", LinearLayout.class);
    target.ll_children_price_group = Utils.findRequiredViewAsType(source, R.id.ll_children_price_group, "field 'll_children_price_group'", LinearLayout.class);
    target.rl_adult_item = Utils.findRequiredViewAsType(source, R.id.rl_adult_item, "field 'rl_adult_item'", RelativeLayout.class);
    target.rl_orders_info_children_price_root = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_children_price_root, "field 'rl_orders_info_children_price_root'", RelativeLayout.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    target.tv_driver_score = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tv_driver_score'", TextView.class);
    target.tv_platenumber1 = Utils.findRequiredViewAsType(source, R.id.tv_platenumber1, "field 'tv_platenumber1'", TextView.class);
    target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
    // tv_driver_name1 is clickable, while tv_driver_name on the next binding is a plain TextView.
    // Only clicks on the "1" view reach onClick.
    view = Utils.findRequiredView(source, R.id.tv_driver_name1, "field 'tv_driver_name1' and method 'onClick'");
    target.tv_driver_name1 = Utils.castView(view, R.id.tv_driver_name1, "field 'tv_driver_name1'", TextView.class);
    tvDriverName1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.ll_item_detail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'll_item_detail'", LinearLayout.class);
    target.ll_action_btn_item = Utils.findRequiredViewAsType(source, R.id.ll_action_btn_item, "field 'll_action_btn_item'", LinearLayout.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    // The six bottom buttons, btn_pay through btn_td, are all Button-typed and all forward to the
    // same onClick. They also share the debounce flag, so a click on one briefly ignores clicks on
    // the others.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cxxd, "field 'btn_cxxd' and method 'onClick'");
    target.btn_cxxd = Utils.castView(view, R.id.btn_cxxd, "field 'btn_cxxd'", Button.class);
    btnCxxdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fcp, "field 'btn_fcp' and method 'onClick'");
    target.btn_fcp = Utils.castView(view, R.id.btn_fcp, "field 'btn_fcp'", Button.class);
    btnFcpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btn_lxkf' and method 'onClick'");
    target.btn_lxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btn_lxkf'", Button.class);
    btnLxkfClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td, "field 'btn_td' and method 'onClick'");
    target.btn_td = Utils.castView(view, R.id.btn_td, "field 'btn_td'", Button.class);
    btnTdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views bound after the action buttons follow the same required-lookup rule.
    // Order of binding does not matter for correctness, but any missing id aborts the constructor
    // at that point and leaves later fields unset.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_vehicle_company_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_company_name, "field 'tv_vehicle_company_name'", TextView.class);
    target.ll_evaluate_layout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_layout, "field 'll_evaluate_layout'", LinearLayout.class);
    target.ll_no_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'll_no_evaluate'", LinearLayout.class);
    target.ll_evaluate_info = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_info, "field 'll_evaluate_info'", LinearLayout.class);
    // tv_evaluate is a clickable TextView; its listener is installed here, between the evaluation
    // containers and the star images.
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'onClick'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    tvEvaluateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The star ids count from 1 while the fields count from 0. For example,
    // iv_intercitycar_orders_comment_star3 is stored in mStarIv2, so code that indexes the stars
    // by rating must subtract one.
    target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    // TagLayout is a custom view type from the app's component package. The layout's tagLayout
    // element must be that class or a subclass for the cast to succeed.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
    target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
    target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
    target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
    // tv_recover gets its own debounced listener, and unbind() detaches it through tvRecoverClick.
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tv_recover' and method 'onClick'");
    target.tv_recover = Utils.castView(view, R.id.tv_recover, "field 'tv_recover'", TextView.class);
    tvRecoverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_deduction_amount, "field 'rl_coupon_deduction_amount'", RelativeLayout.class);
    target.tv_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_amount, "field 'tv_coupon_deduction_amount'", TextView.class);
    target.rl_total_amount = Utils.findRequiredViewAsType(source, R.id.rl_total_amount, "field 'rl_total_amount'", RelativeLayout.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_pay_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_lable, "field 'tv_pay_price_lable'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    target.iv_clwz_img = Utils.findRequiredViewAsType(source, R.id.iv_clwz_img, "field 'iv_clwz_img'", ImageView.class);
    target.tv_clwz_txt = Utils.findRequiredViewAsType(source, R.id.tv_clwz_txt, "field 'tv_clwz_txt'", TextView.class);
    // ll_refund_service is cast to RelativeLayout, not LinearLayout. The layout element and the
    // activity's field must match that type, or castView throws at bind time.
    target.ll_refund_service = Utils.findRequiredViewAsType(source, R.id.ll_refund_service, "field 'll_refund_service'", RelativeLayout.class);
    target.rl_insurance_amount = Utils.findRequiredViewAsType(source, R.id.rl_insurance_amount, "field 'rl_insurance_amount'", RelativeLayout.class);
    target.tv_insurance_amount = Utils.findRequiredViewAsType(source, R.id.tv_insurance_amount, "field 'tv_insurance_amount'", TextView.class);
    target.rr_payment_amount = Utils.findRequiredViewAsType(source, R.id.rr_payment_amount, "field 'rr_payment_amount'", RelativeLayout.class);
    // ll_ghzw and ll_xgxx are clickable containers. Their child icon and text views, such as
    // iv_xgxx_tb and tv_xgxx_wz, are bound separately as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_ghzw, "field 'll_ghzw' and method 'onClick'");
    target.ll_ghzw = Utils.castView(view, R.id.ll_ghzw, "field 'll_ghzw'", LinearLayout.class);
    llGhzwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xgxx, "field 'll_xgxx' and method 'onClick'");
    target.ll_xgxx = Utils.castView(view, R.id.ll_xgxx, "field 'll_xgxx'", LinearLayout.class);
    llXgxxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_xgxx_tb = Utils.findRequiredViewAsType(source, R.id.iv_xgxx_tb, "field 'iv_xgxx_tb'", ImageView.class);
    target.tv_xgxx_wz = Utils.findRequiredViewAsType(source, R.id.tv_xgxx_wz, "field 'tv_xgxx_wz'", TextView.class);
    target.rl_insurance_detail = Utils.findRequiredViewAsType(source, R.id.rl_insurance_detail, "field 'rl_insurance_detail'", RelativeLayout.class);
    target.tv_insurance_price = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tv_insurance_price'", TextView.class);
    target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
    target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
    target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
    target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // tv_refund_rule is the only clickable view inside the refund-rule block;
    // tv_latest_refund_rule and tv_can_rebook are display-only.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tvRefundRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_waiting_times is the last activity field bound. It must stay in step with the nulling
    // list in unbind(), which ends with the same field.
    target.tv_waiting_times = Utils.findRequiredViewAsType(source, R.id.tv_waiting_times, "field 'tv_waiting_times'", TextView.class);
    // ll_pay_price_layout is bound for its click method only: the description mentions no field,
    // no cast is done and nothing is assigned on the activity. Its click still arrives at
    // target.onClick with this layout as the view.
    view = Utils.findRequiredView(source, R.id.ll_pay_price_layout, "method 'onClick'");
    // This binding field is the only reference to the pay-price layout, so without it unbind()
    // could not remove the listener.
    llPayPriceLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings. Call it at most once, after which the activity's view fields are null
   * and clicks no longer reach onClick.
   */
  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling steps below can still
    // reach the activity after this.target is set to null.
    InterCityCarOrdersInfoActivity target = this.target;
    // Guards against a double unbind. With target already null, a second call throws instead of
    // silently doing nothing or failing later with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding counts as released as soon as this call
    // gets past the guard.
    this.target = null;

    // Nulls every view field that the constructor assigned on the activity, which drops the
    // activity's references to the view hierarchy. Any activity code that reads these fields after
    // unbind() will see null.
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
    target.ll_evaluate_layout = null;
    target.ll_no_evaluate = null;
    target.ll_evaluate_info = null;
    target.tv_evaluate = null;
    // The five star fields are nulled by their zero-based names, matching how the constructor
    // stored them.
    target.mStarIv0 = null;
    target.mStarIv1 = null;
    target.mStarIv2 = null;
    target.mStarIv3 = null;
    target.mStarIv4 = null;
    target.tagLayout = null;
    target.tv_intercitycar_order_comment_prompt = null;
    target.tv_commentcontent = null;
    target.ll_list_layout = null;
    target.ll_multimedia_item = null;
    target.tv_recover = null;
    target.rl_coupon_deduction_amount = null;
    target.tv_coupon_deduction_amount = null;
    target.rl_total_amount = null;
    target.tv_total_amount = null;
    target.tv_pay_price_lable = null;
    target.tv_supplier_name = null;
    target.iv_clwz_img = null;
    target.tv_clwz_txt = null;
    target.ll_refund_service = null;
    target.rl_insurance_amount = null;
    target.tv_insurance_amount = null;
    target.rr_payment_amount = null;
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

    // Listeners are removed through the binding's own references, because the activity's fields
    // were nulled above and ll_pay_price_layout never had one. Each listener captured target, so
    // clearing it drops that last path from the views back to the activity.
    ivCheckCodeClick.setOnClickListener(null);
    ivCheckCodeClick = null;
    llYjbjClick.setOnClickListener(null);
    llYjbjClick = null;
    llCcznClick.setOnClickListener(null);
    llCcznClick = null;
    llXlskClick.setOnClickListener(null);
    llXlskClick = null;
    llGqClick.setOnClickListener(null);
    llGqClick = null;
    llShareClick.setOnClickListener(null);
    llShareClick = null;
    tvNavClick.setOnClickListener(null);
    tvNavClick = null;
    rlOrderInfoRefundMoneyClick.setOnClickListener(null);
    rlOrderInfoRefundMoneyClick = null;
    tvDriverName1Click.setOnClickListener(null);
    tvDriverName1Click = null;
    btnPayClick.setOnClickListener(null);
    btnPayClick = null;
    btnCancelClick.setOnClickListener(null);
    btnCancelClick = null;
    btnCxxdClick.setOnClickListener(null);
    btnCxxdClick = null;
    btnFcpClick.setOnClickListener(null);
    btnFcpClick = null;
    btnLxkfClick.setOnClickListener(null);
    btnLxkfClick = null;
    btnTdClick.setOnClickListener(null);
    btnTdClick = null;
    tvEvaluateClick.setOnClickListener(null);
    tvEvaluateClick = null;
    tvRecoverClick.setOnClickListener(null);
    tvRecoverClick = null;
    llGhzwClick.setOnClickListener(null);
    llGhzwClick = null;
    llXgxxClick.setOnClickListener(null);
    llXgxxClick = null;
    tvRefundRuleClick.setOnClickListener(null);
    tvRefundRuleClick = null;
    // The method-only pay-price layout is detached last, which completes the release of all 21
    // listeners set in the constructor.
    llPayPriceLayoutClick.setOnClickListener(null);
    llPayPriceLayoutClick = null;
  }
}
