/*
 * Binds a TcuBusOrdersInfoActivity to the views of its layout through ButterKnife. The constructor
 * looks up each required view by resource id, checks it against the declared widget type and
 * stores it in a field of the activity. For eighteen of these views it also attaches a debounced
 * click listener that forwards to the activity's single onClick method, so that method must tell
 * the views apart by the view it receives. The views that carry listeners are also kept in fields
 * of this object so unbind can detach them later. unbind may run only once after binding; it
 * clears the activity fields set here, removes the listeners and rejects any further call.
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
 * Holds the single binding between one activity instance and its view tree. The target stays set
 * from construction until the first unbind, and that field is what tells a live binding from a
 * cleared one.
 */
public class TcuBusOrdersInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value means the bindings are gone
   * and a second unbind must fail.
   */
  private TcuBusOrdersInfoActivity target;

  /**
   * Each of these View fields keeps the exact view whose click listener was installed, so unbind
   * can reach that view even after the matching activity field is nulled. One of them,
   * ll_pay_price_layoutClickView, has no activity field at all and is reachable only through this
   * reference.
   */
  private View check_codeClickView;

  private View ll_yjbjClickView;

  private View ll_xlskClickView;

  private View ll_gqClickView;

  private View ll_tdClickView;

  private View tv_navClickView;

  private View rl_order_info_refund_moneyClickView;

  private View btn_payClickView;

  private View btn_cancelClickView;

  private View btn_cxxdClickView;

  private View btn_fcpClickView;

  private View btn_lxkfClickView;

  private View btn_tdClickView;

  private View tv_evaluateClickView;

  private View tv_recoverClickView;

  private View ll_ghzwClickView;

  private View tv_refund_ruleClickView;

  private View ll_pay_price_layoutClickView;

  /**
   * Convenience form for an activity whose content is already set: it searches the window's decor
   * view, so the activity's layout must be inflated before this runs. If it is not, the first
   * required lookup fails.
   */
  public TcuBusOrdersInfoActivity_ViewBinding(TcuBusOrdersInfoActivity target) {
    // The decor view is the root of the whole window, so ids are resolved across the full activity
    // hierarchy and not only inside one content container.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity's view fields in a fixed order from the given root. ButterKnife's required
   * lookups throw an IllegalStateException naming the field when an id is absent under source or
   * the view has the wrong class. A layout that lacks any of these ids therefore fails here,
   * partway through, leaving earlier fields already assigned.
   */
  public TcuBusOrdersInfoActivity_ViewBinding(final TcuBusOrdersInfoActivity target,
      View source) {
    // The target is stored before any lookup so that the click listener closures and a later
    // unbind both refer to the same activity.
    this.target = target;

    // Reused temporary for each view that needs both a field assignment and a listener. It is
    // reassigned before every use, so no listener ever sees another view's value.
    View view;
    // Plain bindings like this one look up the id and cast in a single step; the quoted text only
    // appears in the exception message when the lookup fails.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_pay_countdown = Utils.findRequiredViewAsType(source, R.id.ll_pay_countdown, "field 'll_pay_countdown'", LinearLayout.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    target.tv_minutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tv_minutes'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tips, "field 'tv_order_status_tips'", TextView.class);
    target.iv_order_status_cancel_img = Utils.findRequiredViewAsType(source, R.id.iv_order_status_cancel_img, "field 'iv_order_status_cancel_img'", ImageView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // For click targets the lookup is split from the cast. The raw view is kept in this object for
    // unbind, while the field gets the typed view, and the error text names both the field and the
    // onClick method that depend on the id.
    view = Utils.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code' and method 'onClick'");
    // castView checks the view against ImageView, so the layout must declare an ImageView or a
    // subclass under this id. Otherwise binding stops with an exception here.
    target.iv_check_code = Utils.castView(view, R.id.iv_check_code, "field 'iv_check_code'", ImageView.class);
    // The raw reference is stored before the listener is attached, so unbind always has the view
    // on which setOnClickListener was called.
    check_codeClickView = view;
    // DebouncingOnClickListener from ButterKnife drops a click that arrives while another
    // debounced click is still being handled in the same main-loop pass. This debounce is shared
    // by all such listeners, so a double tap on two different views here yields only one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same target.onClick with the clicked view. That
        // method must switch on the view or its id, and adding a new clickable view here means
        // adding a case there too.
        target.onClick(p0);
      }
    });
    target.tv_order_success_tips = Utils.findRequiredViewAsType(source, R.id.tv_order_success_tips, "field 'tv_order_success_tips'", TextView.class);
    target.tv_order_success_status_show = Utils.findRequiredViewAsType(source, R.id.tv_order_success_status_show, "field 'tv_order_success_status_show'", TextView.class);
    target.iv_order_success_complete = Utils.findRequiredViewAsType(source, R.id.iv_order_success_complete, "field 'iv_order_success_complete'", ImageView.class);
    // Same split lookup as above. Here the view is expected to be a LinearLayout, so the whole row
    // acts as the click target.
    view = Utils.findRequiredView(source, R.id.ll_yjbj, "field 'll_yjbj' and method 'onClick'");
    target.ll_yjbj = Utils.castView(view, R.id.ll_yjbj, "field 'll_yjbj'", LinearLayout.class);
    ll_yjbjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound and wired like the rows above; a tap anywhere inside this LinearLayout reaches
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.ll_xlsk, "field 'll_xlsk' and method 'onClick'");
    target.ll_xlsk = Utils.castView(view, R.id.ll_xlsk, "field 'll_xlsk'", LinearLayout.class);
    ll_xlskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_gq and ll_td are bound as clickable rows, while the icon and text views inside them are
    // bound separately just below without listeners.
    view = Utils.findRequiredView(source, R.id.ll_gq, "field 'll_gq' and method 'onClick'");
    target.ll_gq = Utils.castView(view, R.id.ll_gq, "field 'll_gq'", LinearLayout.class);
    ll_gqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_td, "field 'll_td' and method 'onClick'");
    target.ll_td = Utils.castView(view, R.id.ll_td, "field 'll_td'", LinearLayout.class);
    ll_tdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These icon and label fields carry no listeners of their own. A click on them bubbles to
    // whichever parent row has one, so the rows above handle it.
    target.iv_gq_tb = Utils.findRequiredViewAsType(source, R.id.iv_gq_tb, "field 'iv_gq_tb'", ImageView.class);
    target.tv_gq_wz = Utils.findRequiredViewAsType(source, R.id.tv_gq_wz, "field 'tv_gq_wz'", TextView.class);
    target.iv_td_tb = Utils.findRequiredViewAsType(source, R.id.iv_td_tb, "field 'iv_td_tb'", ImageView.class);
    target.tv_td_wz = Utils.findRequiredViewAsType(source, R.id.tv_td_wz, "field 'tv_td_wz'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'tv_nav' and method 'onClick'");
    // Despite its prefix, tv_nav is checked and stored as an ImageView. The layout entry for this
    // id must be an ImageView or the cast throws, and the activity's field must be declared with a
    // compatible type.
    target.tv_nav = Utils.castView(view, R.id.tv_nav, "field 'tv_nav'", ImageView.class);
    tv_navClickView = view;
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
    // This RelativeLayout is both a stored field and a click target, so the activity can change
    // its visibility or content and still receive taps on it.
    view = Utils.findRequiredView(source, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money' and method 'onClick'");
    target.rl_order_info_refund_money = Utils.castView(view, R.id.rl_order_info_refund_money, "field 'rl_order_info_refund_money'", RelativeLayout.class);
    rl_order_info_refund_moneyClickView = view;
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
    // The action buttons from here to btn_td each follow the same pattern: a Button cast, a raw
    // reference kept for unbind and a debounced forward to onClick. With all six sharing the
    // debounce, a fast tap on two of them runs only the first.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btn_payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btn_cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cxxd, "field 'btn_cxxd' and method 'onClick'");
    target.btn_cxxd = Utils.castView(view, R.id.btn_cxxd, "field 'btn_cxxd'", Button.class);
    btn_cxxdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fcp, "field 'btn_fcp' and method 'onClick'");
    target.btn_fcp = Utils.castView(view, R.id.btn_fcp, "field 'btn_fcp'", Button.class);
    btn_fcpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btn_lxkf' and method 'onClick'");
    target.btn_lxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btn_lxkf'", Button.class);
    btn_lxkfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td, "field 'btn_td' and method 'onClick'");
    target.btn_td = Utils.castView(view, R.id.btn_td, "field 'btn_td'", Button.class);
    btn_tdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_vehicle_company_name = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_company_name, "field 'tv_vehicle_company_name'", TextView.class);
    target.ll_evaluate_layout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_layout, "field 'll_evaluate_layout'", LinearLayout.class);
    target.ll_no_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'll_no_evaluate'", LinearLayout.class);
    target.ll_evaluate_info = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_info, "field 'll_evaluate_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'onClick'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    tv_evaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The star views map with an offset of one: layout ids star1 to star5 fill mStarIv0 to
    // mStarIv4. Code that indexes these fields from a rating must subtract one; for example, a
    // three-star rating covers mStarIv0, mStarIv1 and mStarIv2.
    target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    // The cast uses the app's own TagLayout class, so the layout must declare that component or a
    // subclass under this id.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
    target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
    target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
    target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
    // tv_recover is a TextView acting as a button. It receives the same debounced forward as the
    // real Button views.
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tv_recover' and method 'onClick'");
    target.tv_recover = Utils.castView(view, R.id.tv_recover, "field 'tv_recover'", TextView.class);
    tv_recoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_deduction_amount, "field 'rl_coupon_deduction_amount'", RelativeLayout.class);
    target.tv_coupon_deduction_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_amount, "field 'tv_coupon_deduction_amount'", TextView.class);
    target.tv_pay_price_lable = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_lable, "field 'tv_pay_price_lable'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    target.iv_clwz_img = Utils.findRequiredViewAsType(source, R.id.iv_clwz_img, "field 'iv_clwz_img'", ImageView.class);
    target.tv_clwz_txt = Utils.findRequiredViewAsType(source, R.id.tv_clwz_txt, "field 'tv_clwz_txt'", TextView.class);
    // Although its name starts with ll_, this field is checked as a RelativeLayout. The layout
    // element under this id must be a RelativeLayout or a subclass, or binding throws here.
    target.ll_refund_service = Utils.findRequiredViewAsType(source, R.id.ll_refund_service, "field 'll_refund_service'", RelativeLayout.class);
    target.rr_payment_amount = Utils.findRequiredViewAsType(source, R.id.rr_payment_amount, "field 'rr_payment_amount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ghzw, "field 'll_ghzw' and method 'onClick'");
    target.ll_ghzw = Utils.castView(view, R.id.ll_ghzw, "field 'll_ghzw'", LinearLayout.class);
    ll_ghzwClickView = view;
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
    // tv_refund_rule is the only clickable view inside the refund rule block. The surrounding
    // ll_refund_rule and the rule texts above are bound without listeners.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    tv_refund_ruleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this id is accepted. Only its
    // presence is required.
    target.line_refund_rule = Utils.findRequiredView(source, R.id.line_refund_rule, "field 'line_refund_rule'");
    // This view is looked up only for its click listener and is never stored in the activity. The
    // error text therefore mentions only the method, and unbind reaches it solely through
    // ll_pay_price_layoutClickView.
    view = Utils.findRequiredView(source, R.id.ll_pay_price_layout, "method 'onClick'");
    ll_pay_price_layoutClickView = view;
    // As with the others, a tap here goes to target.onClick, which must recognise this view by its
    // id because no field holds it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the view references and listeners so the activity's views can be collected after
   * teardown. It must be called on the main thread like any listener change, and at most once per
   * binding.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the instance field can be cleared first while the field assignments
    // below still have an activity to write to.
    TcuBusOrdersInfoActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException. This makes a
    // double unbind visible instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field work means that even if a later step throws, this
    // binding already counts as released.
    this.target = null;

    // Each activity field assigned in the constructor is set back to null here in the same order.
    // Code in the activity that runs after unbind must therefore null-check these fields before
    // touching them.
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
    target.ll_evaluate_layout = null;
    target.ll_no_evaluate = null;
    target.ll_evaluate_info = null;
    target.tv_evaluate = null;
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
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;
    target.line_refund_rule = null;

    // Listener removal uses the views kept in this object, not the activity fields, because those
    // were nulled just above. Each view is detached with setOnClickListener(null) before its
    // reference is dropped, so a late click can no longer reach target.onClick.
    check_codeClickView.setOnClickListener(null);
    check_codeClickView = null;
    ll_yjbjClickView.setOnClickListener(null);
    ll_yjbjClickView = null;
    ll_xlskClickView.setOnClickListener(null);
    ll_xlskClickView = null;
    ll_gqClickView.setOnClickListener(null);
    ll_gqClickView = null;
    ll_tdClickView.setOnClickListener(null);
    ll_tdClickView = null;
    tv_navClickView.setOnClickListener(null);
    tv_navClickView = null;
    rl_order_info_refund_moneyClickView.setOnClickListener(null);
    rl_order_info_refund_moneyClickView = null;
    btn_payClickView.setOnClickListener(null);
    btn_payClickView = null;
    btn_cancelClickView.setOnClickListener(null);
    btn_cancelClickView = null;
    btn_cxxdClickView.setOnClickListener(null);
    btn_cxxdClickView = null;
    btn_fcpClickView.setOnClickListener(null);
    btn_fcpClickView = null;
    btn_lxkfClickView.setOnClickListener(null);
    btn_lxkfClickView = null;
    btn_tdClickView.setOnClickListener(null);
    btn_tdClickView = null;
    tv_evaluateClickView.setOnClickListener(null);
    tv_evaluateClickView = null;
    tv_recoverClickView.setOnClickListener(null);
    tv_recoverClickView = null;
    ll_ghzwClickView.setOnClickListener(null);
    ll_ghzwClickView = null;
    tv_refund_ruleClickView.setOnClickListener(null);
    tv_refund_ruleClickView = null;
    // Last listener removal: this view has no activity field, so the reference kept here is the
    // only way to detach it. Dropping it releases the final view held by the binding.
    ll_pay_price_layoutClickView.setOnClickListener(null);
    ll_pay_price_layoutClickView = null;
  }
}
