/*
 * Connects an activity to the views of its layout and sends clicks from many of those views to the
 * activity's single onClick(View) handler, then undoes that wiring on request. The constructor
 * finds each required view under a root view and casts it to the type its target field needs. It
 * stores field-bound views straight into the activity. For each clickable view it also keeps a
 * private reference and installs a DebouncingOnClickListener that forwards the click to
 * target.onClick. unbind clears those fields, detaches each listener and drops the kept
 * references, and it may succeed only once per binder.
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
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Acts as the Unbinder for one activity instance. It keeps that activity plus one View per
 * installed click listener, so unbind can detach listeners even from views the activity has no
 * field for.
 */
public class CityCreateOrderCareModeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings are already
   * cleared and any further unbind call must fail.
   */
  private CityCreateOrderCareModeActivity target;

  /**
   * Each view7f… field holds the View that received a click listener from the constructor. unbind
   * uses it to remove that listener, and these first fields belong to views that are also stored
   * in a field of the target.
   */
  private View view7f090459;

  private View view7f090f52;

  private View view7f090518;

  private View view7f0904a2;

  private View view7f090c55;

  private View view7f090f2f;

  private View view7f090c82;

  private View view7f0905b2;

  private View view7f09034e;

  private View view7f09035a;

  private View view7f090379;

  private View view7f09103e;

  private View view7f090c75;

  private View view7f09051b;

  private View view7f090f5f;

  private View view7f090e8c;

  private View view7f090508;

  private View view7f09027f;

  private View view7f09028d;

  private View view7f0900f3;

  private View view7f090b43;

  private View view7f090b42;

  private View view7f091067;

  private View view7f090bdc;

  private View view7f090e92;

  /**
   * This field and the eleven after it hold views bound only for their click. No target field
   * refers to them, so these references are the only way unbind can reach them to remove the
   * listener.
   */
  private View view7f0905b8;

  private View view7f09075f;

  private View view7f0904a3;

  private View view7f0900b4;

  private View view7f09049c;

  private View view7f09039a;

  private View view7f090519;

  private View view7f09045a;

  private View view7f09034d;

  private View view7f090358;

  private View view7f090378;

  private View view7f091062;

  /**
   * Uses the window's decor view as the lookup root, so every view in the activity's window can be
   * found. This must run after the activity's content view is set; otherwise the lookups below
   * find nothing and throw.
   */
  public CityCreateOrderCareModeActivity_ViewBinding(CityCreateOrderCareModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: in ButterKnife, Utils.findRequiredView throws IllegalStateException,
   * naming the description text, when no view has the id, and castView throws when the view is not
   * of the requested class. A throw partway leaves the earlier target fields and listeners in
   * place, and this binder never reaches the caller to undo them.
   */
  public CityCreateOrderCareModeActivity_ViewBinding(final CityCreateOrderCareModeActivity target,
      View source) {
    // The listeners below capture the final target parameter, not this field, so clearing this
    // field later does not stop them. That is why unbind removes each listener explicitly.
    this.target = target;

    // Scratch variable reused for every lookup that also installs a listener; it is overwritten
    // before each use, so only the view7f… fields keep references past each step.
    View view;
    // The description string only feeds the exception message; it names the field and the handler
    // so a missing id in the layout can be traced back to this binding.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view after the target's
    // mAgreeIv field has been cleared.
    view7f090459 = view;
    // In ButterKnife the debounce flag is static, shared by every DebouncingOnClickListener, and
    // re-enabled by a post to the main thread. Two taps on different views within the same
    // main-thread pass therefore produce one onClick call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same handler, so the activity must tell the
        // sources apart by the passed view, for example by its id. Here v is the clicked view, the
        // same object stored in view7f090459.
        target.onClick(v);
      }
    });
    // Views bound only as fields go through findRequiredViewAsType, which does the lookup and the
    // class check in one call. They get no listener and no kept reference, so unbind only nulls
    // the target field for them.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    view7f090f52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A LinearLayout is made clickable as a whole row here. Taps anywhere inside it that child
    // views do not consume reach onClick with this layout as v.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // iv_withchildren is bound as a field plus click, while iv_withchildren_wh and tv_withchildren
    // further down are click-only. All three reach the same onClick with different views as v.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field-only lookups; the activity reads or changes these views itself, and nothing here
    // reacts to taps on them.
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_coupon, "field 'mCouponTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // The cast checks against the app's CommonRemindView class, so the layout element at this id
    // must be that class or a subclass, or binding throws.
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
    // Both address text views are clickable fields; the handler receives the start or end view as
    // v and can tell which one was tapped by comparing ids.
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
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'", TextView.class);
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_authentication, "field 'll_authentication' and method 'onClick'");
    target.ll_authentication = Utils.castView(view, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.ll_contact_layout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'll_contact_layout'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The minus buttons are stored on the target and made clickable, while the matching add
    // buttons are bound further down for click only. The activity can therefore change the minus
    // icons directly but can reach the add buttons only through v in onClick.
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
    // Clickable coupon-selection row, bound as a LinearLayout field as well as a click source.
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
    // Cast to the app's MainPageViewPager, so a plain ViewPager at this id would fail the class
    // check and throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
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
    // layout_mjyh is clickable and stored as a field, but the layout_ljyh row bound above is
    // field-only; taps on it are not forwarded by this binder.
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
    target.ll_flight_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_flight_no_layout, "field 'll_flight_no_layout'", LinearLayout.class);
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    target.customBanner2 = Utils.findRequiredViewAsType(source, R.id.customBanner2, "field 'customBanner2'", CustomBanner2.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // findRequiredView is used with no class check, so the target field takes the view as a plain
    // View and any view type at this id is accepted.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // The two payment-choice frames both forward to onClick. The activity tells them apart by id
    // and updates the icon and text fields bound just below.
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
    // Cast to Button; the submit button's clicks share the debounce flag with every other listener
    // here, which limits how many taps can be dispatched in one pass.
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
    // Both airport text views are clickable fields and reach onClick with their own view as v.
    view = Utils.findRequiredView(source, R.id.tv_airport_message, "field 'tv_airport_message' and method 'onClick'");
    target.tv_airport_message = Utils.castView(view, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
    view7f090b43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_airport_address, "field 'tv_airport_address' and method 'onClick'");
    target.tv_airport_address = Utils.castView(view, R.id.tv_airport_address, "field 'tv_airport_address'", TextView.class);
    view7f090b42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_airport_tips = Utils.findRequiredViewAsType(source, R.id.tv_airport_tips, "field 'tv_airport_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wtx, "field 'tv_wtx' and method 'onClick'");
    target.tv_wtx = Utils.castView(view, R.id.tv_wtx, "field 'tv_wtx'", TextView.class);
    view7f091067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    // tv_clearFlight is checked against ImageView despite its prefix, so the layout must hold an
    // ImageView or a subclass at this id, or binding throws.
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    view7f090bdc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // The refund-rule text view is clickable, while the rule layout and the two rule text views
    // just above are field-only.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    view7f090e92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on each binding names only the method, so no target field is set. The view7f…
    // field is the sole reference, and findRequiredView still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0905b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    view7f09075f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The help icon next to the with-children option is click-only; its taps reach onClick with
    // this view, distinct from iv_withchildren.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel button is click-only here, unlike btn_submit, which the target also holds as a
    // field.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // The contacts-change row is click-only, while the mChangedContactsTv text inside it was bound
    // above as a field with no listener. Taps are handled only through this row.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement text and the agreement icon bound first both forward to onClick, so tapping
    // either one gives the handler a chance to toggle the same state.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add buttons for adults, babies and children are click-only counterparts of the minus
    // buttons bound earlier as fields.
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
    // tv_withchildren is the last listener installed; its view7f091062 reference is also the last
    // one unbind clears.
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
   * Reads target into a local first, so the instance field can be cleared up front and the rest of
   * the method still works through the local copy.
   */
  @Override
  public void unbind() {
    CityCreateOrderCareModeActivity target = this.target;
    // A second unbind on the same binder finds null here and throws IllegalStateException instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so even if a later step threw, this binder would already
    // count as cleared.
    this.target = null;

    // Nulls the target's view fields in the same order the constructor set them, so the activity
    // holds no view references from this binding afterwards.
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
    target.tv_sell_num = null;
    target.ll_passengers = null;
    target.ll_authentication_root = null;
    target.ll_authentication = null;
    target.tv_insurance_notice = null;
    target.ll_unauthentication = null;
    target.ll_contact_layout = null;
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
    target.tv_airport_message = null;
    target.tv_airport_address = null;
    target.tv_airport_tips = null;
    target.tv_wtx = null;
    target.rl_service = null;
    target.tv_clearFlight = null;
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    target.tv_refund_rule = null;

    // Removes each installed listener, then drops the kept view. Without this, views that outlive
    // the activity's fields would still forward taps to target.onClick through the captured
    // target.
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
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
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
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
    view7f09027f.setOnClickListener(null);
    view7f09027f = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f090b43.setOnClickListener(null);
    view7f090b43 = null;
    view7f090b42.setOnClickListener(null);
    view7f090b42 = null;
    view7f091067.setOnClickListener(null);
    view7f091067 = null;
    view7f090bdc.setOnClickListener(null);
    view7f090bdc = null;
    view7f090e92.setOnClickListener(null);
    view7f090e92 = null;
    // The click-only views are reachable only through these kept fields, so this is the only place
    // their listeners are detached.
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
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
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    // Last kept reference cleared; after this the binder holds neither the activity nor any view.
    view7f091062.setOnClickListener(null);
    view7f091062 = null;
  }
}
