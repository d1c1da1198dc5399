/*
 * Connects the views of a ZtcOrdersInfoActivity layout to that activity's fields and sends clicks
 * on twenty-one of those views to its single onClick method, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id under a root view, casts it to the
 * field's declared type and assigns it to the activity. Each clickable view is also kept in a
 * private field of this object. That lets unbind detach the listeners even after the activity's
 * own fields have been cleared. A binding has two steps: build it once when the layout exists,
 * then call unbind once when the views are no longer needed.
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
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

/**
 * Holds no view state of its own beyond the listener roots, so one instance serves exactly one
 * activity instance. Creating a second binding for the same activity reassigns every field and
 * adds new listeners, but the first binding's unbind would still clear them all.
 */
public class ZtcOrdersInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null value here marks a binding
   * that has already been released; unbind relies on this to reject a second call.
   */
  private ZtcOrdersInfoActivity target;

  /**
   * Each click field below keeps the exact view that received a listener in the constructor, one
   * field per onClick binding. unbind needs them because the matching activity fields are nulled
   * before the listeners are detached.
   */
  private View clickIvCheckCode;

  private View clickLlCczn;

  private View clickLlYjbj;

  private View clickLlXlsk;

  private View clickLlGq;

  private View clickLlTd;

  private View clickTvNav;

  private View clickRlOrderInfoRefundMoney;

  private View clickLlRefundRules;

  private View clickTvDriverName1;

  private View clickBtnPay;

  private View clickBtnCancel;

  private View clickBtnCxxd;

  private View clickBtnFcp;

  private View clickBtnLxkf;

  private View clickBtnTd;

  private View clickTvEvaluate;

  private View clickTvRecover;

  private View clickLlGhzw;

  private View clickLlXgxx;

  /**
   * The only click root with no matching activity field: the constructor attaches a listener to
   * ll_pay_price_layout but never assigns the view to the target, so this reference is the only
   * way unbind can reach it.
   */
  private View clickLlPayPriceLayout;

  /**
   * Uses the window's decor view as the search root, so all ids below are looked up in the whole
   * window content. This only works after the activity has inflated its layout; if it has not, the
   * first required lookup fails and the constructor throws.
   */
  public ZtcOrdersInfoActivity_ViewBinding(ZtcOrdersInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, one view at a time, straight into the target's fields. Every lookup is
   * required, so a layout without any one of these ids, or with a view of the wrong class, makes
   * the constructor throw partway through. Fields bound before the failing one are then already
   * assigned, and listeners are already attached, while later ones stay unset.
   */
  public ZtcOrdersInfoActivity_ViewBinding(final ZtcOrdersInfoActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each click-bound view, so the same object can be cast for the
    // field, stored for unbind and given a listener without a second lookup.
    View view;
    // findRequiredViewAsType combines lookup and cast. The quoted description is used only to
    // build the error message when the id is absent or the view has another class, so it should
    // name the field being assigned.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_pay_countdown = Utils.findRequiredViewAsType(source, R.id.ll_pay_countdown, "field 'll_pay_countdown'", LinearLayout.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    target.tv_minutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tv_minutes'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_group_status = Utils.findRequiredViewAsType(source, R.id.tv_group_status, "field 'tv_group_status'", TextView.class);
    target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
    target.iv_order_status_cancel_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_cancel_img, "field 'iv_order_status_cancel_img'", ImageView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // Click-bound views use two separate calls, findRequiredView then castView, instead of the
    // single typed call. The uncast view is what gets stored in the click field and given the
    // listener. The description names both the field and the onClick method, so a failure message
    // says which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code' and method 'onClick'");
    target.iv_check_code = Utils.castView(view, R.id.iv_check_code, "field 'iv_check_code'", ImageView.class);
    clickIvCheckCode = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click on
    // any debounced view is still being handled. It re-enables itself on a later main-thread
    // message, so two quick taps on, for example, the pay button reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor forwards to the same target.onClick and passes the
        // clicked view. The activity therefore has to tell the views apart, usually by id, and a
        // new clickable id does nothing until that method handles it.
        target.onClick(clicked);
      }
    });
    // Plain display fields like this one get no listener, so unbind only nulls them and has no
    // click field to clear.
    target.tv_order_success_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_success_tips, "field 'tv_order_success_tips'", TextView.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.tv_order_success_status_show = Utils.findRequiredViewAsType(source, R.id.tv_order_success_status_show, "field 'tv_order_success_status_show'", TextView.class);
    target.iv_order_success_complete = Utils.findRequiredViewAsType(source, R.id.iv_order_success_complete, "field 'iv_order_success_complete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cczn, "field 'll_cczn' and method 'onClick'");
    target.ll_cczn = Utils.castView(view, R.id.ll_cczn, "field 'll_cczn'", LinearLayout.class);
    clickLlCczn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yjbj, "field 'll_yjbj' and method 'onClick'");
    target.ll_yjbj = Utils.castView(view, R.id.ll_yjbj, "field 'll_yjbj'", LinearLayout.class);
    clickLlYjbj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xlsk, "field 'll_xlsk' and method 'onClick'");
    target.ll_xlsk = Utils.castView(view, R.id.ll_xlsk, "field 'll_xlsk'", LinearLayout.class);
    clickLlXlsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gq, "field 'll_gq' and method 'onClick'");
    target.ll_gq = Utils.castView(view, R.id.ll_gq, "field 'll_gq'", LinearLayout.class);
    clickLlGq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_td, "field 'll_td' and method 'onClick'");
    target.ll_td = Utils.castView(view, R.id.ll_td, "field 'll_td'", LinearLayout.class);
    clickLlTd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four image and text pairs sit next to the ll_gq and ll_td click targets in binding
    // order. They are ordinary typed fields, so changing how they look never touches the listener
    // bookkeeping.
    target.iv_gq_tb = Utils.findRequiredViewAsType(source, R.id.iv_gq_tb, "field 'iv_gq_tb'", ImageView.class);
    target.tv_gq_wz = Utils.findRequiredViewAsType(source, R.id.tv_gq_wz, "field 'tv_gq_wz'", TextView.class);
    target.iv_td_tb = Utils.findRequiredViewAsType(source, R.id.iv_td_tb, "field 'iv_td_tb'", ImageView.class);
    target.tv_td_wz = Utils.findRequiredViewAsType(source, R.id.tv_td_wz, "field 'tv_td_wz'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'tv_nav' and method 'onClick'");
    // Cast to ImageView, so whatever view carries R.id.tv_nav in the layout must be an ImageView
    // or a subclass of it, or castView throws. The field name does not decide the type; the class
    // literal passed here does.
    target.tv_nav = Utils.castView(view, R.id.tv_nav, "field 'tv_nav'", ImageView.class);
    clickTvNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    // The refund money row is a RelativeLayout and clickable as a whole. Its TextView child,
    // tv_order_info_refund_money, is bound separately just below, with no listener.
    view = Utils.findRequiredView(source, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money' and method 'onClick'");
    target.rl_order_info_refund_money = Utils.castView(view, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money'", RelativeLayout.class);
    clickRlOrderInfoRefundMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_order_info_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_order_info_refund_money, "field 'tv_order_info_refund_money'", TextView.class);
    // Bound with findRequiredView and no cast, so v_refund_rules accepts a view of any class. Only
    // its presence in the layout is checked.
    target.v_refund_rules = Utils.findRequiredView(source, R.id.v_refund_rules, "field 'v_refund_rules'");
    view = Utils.findRequiredView(source, R.id.ll_refund_rules, "field 'll_refund_rules' and method 'onClick'");
    target.ll_refund_rules = Utils.castView(view, R.id.ll_refund_rules, "field 'll_refund_rules'", LinearLayout.class);
    clickLlRefundRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_orders_info_adult_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_adult_price, "field 'tv_orders_info_adult_price'", TextView.class);
    target.tv_orders_info_children_price = Utils.findRequiredViewAsType(source, R.id.tv_orders_info_children_price, "field 'tv_orders_info_children_price'", TextView.class);
    target.rl_adult_item = Utils.findRequiredViewAsType(source, R.id.rl_adult_item, "field 'rl_adult_item'", RelativeLayout.class);
    target.rl_orders_info_children_price_root = Utils.findRequiredViewAsType(source, R.id.rl_orders_info_children_price_root, "field 'rl_orders_info_children_price_root'", RelativeLayout.class);
    target.ll_carInfo = Utils.findRequiredViewAsType(source, R.id.ll_carInfo, "field 'll_carInfo'", LinearLayout.class);
    // The driver name text is one of the few TextViews given a click listener. Taps on it reach
    // onClick with this TextView as the argument, not its parent row.
    view = Utils.findRequiredView(source, R.id.tv_driver_name1, "field 'tv_driver_name1' and method 'onClick'");
    target.tv_driver_name1 = Utils.castView(view, R.id.tv_driver_name1, "field 'tv_driver_name1'", TextView.class);
    clickTvDriverName1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
    target.tv_platenumber1 = Utils.findRequiredViewAsType(source, R.id.tv_platenumber1, "field 'tv_platenumber1'", TextView.class);
    target.tv_driver_score = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tv_driver_score'", TextView.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    target.ll_item_detail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'll_item_detail'", LinearLayout.class);
    target.ll_site_info = Utils.findRequiredViewAsType(source, R.id.ll_site_info, "field 'll_site_info'", LinearLayout.class);
    target.tv_current_site_name = Utils.findRequiredViewAsType(source, R.id.tv_current_site_name, "field 'tv_current_site_name'", TextView.class);
    target.tv_next_site_name = Utils.findRequiredViewAsType(source, R.id.tv_next_site_name, "field 'tv_next_site_name'", TextView.class);
    // Bound as the custom WarpLinearLayout class from the component package. The layout must
    // declare that exact type or a subclass for the cast to succeed.
    target.ll_action_btn_item = Utils.findRequiredViewAsType(source, R.id.ll_action_btn_item, "field 'll_action_btn_item'", WarpLinearLayout.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    // The six buttons from btn_pay through btn_td share one pattern: each is cast to Button,
    // stored in its own click field and sent to onClick. Their handling differs only inside the
    // activity's onClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    clickBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Debouncing is shared across all these listeners, not kept per view. A tap on cancel that
    // arrives right after a tap on pay, while pay is still being handled, is dropped as well.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    clickBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cxxd, "field 'btn_cxxd' and method 'onClick'");
    target.btn_cxxd = Utils.castView(view, R.id.btn_cxxd, "field 'btn_cxxd'", Button.class);
    clickBtnCxxd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fcp, "field 'btn_fcp' and method 'onClick'");
    target.btn_fcp = Utils.castView(view, R.id.btn_fcp, "field 'btn_fcp'", Button.class);
    clickBtnFcp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btn_lxkf' and method 'onClick'");
    target.btn_lxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btn_lxkf'", Button.class);
    clickBtnLxkf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td, "field 'btn_td' and method 'onClick'");
    target.btn_td = Utils.castView(view, R.id.btn_td, "field 'btn_td'", Button.class);
    clickBtnTd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_vehicle_company_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_company_name, "field 'tv_vehicle_company_name'", TextView.class);
    target.ll_evaluate_layout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_layout, "field 'll_evaluate_layout'", LinearLayout.class);
    target.ll_no_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'll_no_evaluate'", LinearLayout.class);
    target.ll_evaluate_info = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_info, "field 'll_evaluate_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'onClick'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    clickTvEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The five star fields count from 0 while their layout ids count from 1: mStarIv0 maps to
    // star1 and mStarIv4 to star5. Code that indexes stars by a rating value has to subtract one,
    // for example a rating of 3 fills mStarIv0 to mStarIv2.
    target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    // Bound as the custom TagLayout class. As with WarpLinearLayout, a layout that declares a
    // different class with this id makes the constructor throw.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
    target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
    target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
    target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
    // tv_recover is a TextView clicked directly, and its listener is cleared in unbind through
    // clickTvRecover.
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tv_recover' and method 'onClick'");
    target.tv_recover = Utils.castView(view, R.id.tv_recover, "field 'tv_recover'", TextView.class);
    clickTvRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_deduction_amount, "field 'rl_coupon_deduction_amount'", RelativeLayout.class);
    target.tv_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_amount, "field 'tv_coupon_deduction_amount'", TextView.class);
    target.tv_pay_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_lable, "field 'tv_pay_price_lable'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    target.iv_clwz_img = Utils.findRequiredViewAsType(source, R.id.iv_clwz_img, "field 'iv_clwz_img'", ImageView.class);
    target.tv_clwz_txt = Utils.findRequiredViewAsType(source, R.id.tv_clwz_txt, "field 'tv_clwz_txt'", TextView.class);
    // Cast to RelativeLayout even though the field starts with ll. The class literal, not the
    // prefix, sets the required type, so the view with this id in the layout must be a
    // RelativeLayout.
    target.ll_refund_service = Utils.findRequiredViewAsType(source, R.id.ll_refund_service, "field 'll_refund_service'", RelativeLayout.class);
    target.rr_payment_amount = Utils.findRequiredViewAsType(source, R.id.rr_payment_amount, "field 'rr_payment_amount'", RelativeLayout.class);
    // ll_ghzw and ll_xgxx, bound below, are the last field-backed click targets; each is stored
    // for unbind in the same way as the earlier rows.
    view = Utils.findRequiredView(source, R.id.ll_ghzw, "field 'll_ghzw' and method 'onClick'");
    target.ll_ghzw = Utils.castView(view, R.id.ll_ghzw, "field 'll_ghzw'", LinearLayout.class);
    clickLlGhzw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These display fields, re_mjyh through tv_ljyh_des, are plain lookups with no listeners,
    // grouped between the two click rows.
    target.re_mjyh = Utils.findRequiredViewAsType(source, R.id.re_mjyh, "field 're_mjyh'", RelativeLayout.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_des = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_des, "field 'tv_mj_activity_des'", TextView.class);
    target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
    target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
    target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xgxx, "field 'll_xgxx' and method 'onClick'");
    target.ll_xgxx = Utils.castView(view, R.id.ll_xgxx, "field 'll_xgxx'", LinearLayout.class);
    clickLlXgxx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_xgxx_tb = Utils.findRequiredViewAsType(source, R.id.iv_xgxx_tb, "field 'iv_xgxx_tb'", ImageView.class);
    target.tv_xgxx_wz = Utils.findRequiredViewAsType(source, R.id.tv_xgxx_wz, "field 'tv_xgxx_wz'", TextView.class);
    // The description mentions only the method because no field is assigned. The view gets a
    // listener and is kept only in clickLlPayPriceLayout, so the activity never holds a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.ll_pay_price_layout, "method 'onClick'");
    clickLlPayPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases what the constructor set up, in two phases. It first nulls every view field on the
   * activity, then removes each stored listener. Calling it a second time on the same binding
   * throws, so the caller must call it exactly once.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is cleared right away; the rest of the method works
    // only through this local.
    ZtcOrdersInfoActivity target = this.target;
    // The null check is the single guard against double release. Because the field is cleared
    // immediately after this check, a second call always lands here and throws instead of
    // re-running the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, the binding would still count
    // as released and could not be released again.
    this.target = null;

    // Every field the constructor assigns on the target is nulled here, including v_refund_rules
    // and the star images. A binding added to the constructor needs a matching line in this list,
    // or the activity keeps a stale view after unbind.
    target.ll_page = null;
    target.ll_pay_countdown = null;
    target.tv_hours = null;
    target.tv_minutes = null;
    target.ll_cancel = null;
    target.tv_order_status = null;
    target.tv_group_status = null;
    target.tv_order_status_tips = null;
    target.iv_order_status_cancel_img = null;
    target.ll_success = null;
    target.iv_check_code = null;
    target.tv_order_success_tips = null;
    target.tv_query = null;
    target.tv_order_success_status_show = null;
    target.iv_order_success_complete = null;
    target.ll_cczn = null;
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
    // v_refund_rules was bound untyped, but it is cleared the same way as the typed fields.
    target.v_refund_rules = null;
    target.ll_refund_rules = null;
    target.ll_price_detail = null;
    target.tv_orders_info_adult_price = null;
    target.tv_orders_info_children_price = null;
    target.rl_adult_item = null;
    target.rl_orders_info_children_price_root = null;
    target.ll_carInfo = null;
    target.tv_driver_name1 = null;
    target.tv_car_info = null;
    target.tv_platenumber1 = null;
    target.tv_driver_score = null;
    target.ll_driver_info = null;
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
    target.ll_evaluate_layout = null;
    target.ll_no_evaluate = null;
    target.ll_evaluate_info = null;
    target.tv_evaluate = null;
    // All five star fields are cleared even though they were bound only for display.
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
    target.ll_xgxx = null;
    target.iv_xgxx_tb = null;
    // The last field reset. ll_pay_price_layout has no entry in this list because the constructor
    // never stored it on the target.
    target.tv_xgxx_wz = null;

    // Listeners are removed through the saved click fields rather than the target's fields, which
    // are already null at this point. Each anonymous listener captured the target activity, so
    // detaching it breaks that view's link back to the activity.
    clickIvCheckCode.setOnClickListener(null);
    clickIvCheckCode = null;
    clickLlCczn.setOnClickListener(null);
    clickLlCczn = null;
    clickLlYjbj.setOnClickListener(null);
    clickLlYjbj = null;
    clickLlXlsk.setOnClickListener(null);
    clickLlXlsk = null;
    clickLlGq.setOnClickListener(null);
    clickLlGq = null;
    clickLlTd.setOnClickListener(null);
    clickLlTd = null;
    clickTvNav.setOnClickListener(null);
    clickTvNav = null;
    // The refund money row is detached like the others; its field name differs from the activity
    // field name, but both point to the same view.
    clickRlOrderInfoRefundMoney.setOnClickListener(null);
    clickRlOrderInfoRefundMoney = null;
    clickLlRefundRules.setOnClickListener(null);
    clickLlRefundRules = null;
    clickTvDriverName1.setOnClickListener(null);
    clickTvDriverName1 = null;
    clickBtnPay.setOnClickListener(null);
    clickBtnPay = null;
    clickBtnCancel.setOnClickListener(null);
    clickBtnCancel = null;
    clickBtnCxxd.setOnClickListener(null);
    clickBtnCxxd = null;
    clickBtnFcp.setOnClickListener(null);
    clickBtnFcp = null;
    clickBtnLxkf.setOnClickListener(null);
    clickBtnLxkf = null;
    clickBtnTd.setOnClickListener(null);
    clickBtnTd = null;
    clickTvEvaluate.setOnClickListener(null);
    clickTvEvaluate = null;
    clickTvRecover.setOnClickListener(null);
    clickTvRecover = null;
    clickLlGhzw.setOnClickListener(null);
    clickLlGhzw = null;
    clickLlXgxx.setOnClickListener(null);
    clickLlXgxx = null;
    // The last detach covers the one view that exists only in this object. Skipping it would leave
    // a listener that still captures the activity on a view the activity cannot reach.
    clickLlPayPriceLayout.setOnClickListener(null);
    // After this line every reference this binding held is null, so the object keeps none of the
    // activity's views alive.
    clickLlPayPriceLayout = null;
  }
}
