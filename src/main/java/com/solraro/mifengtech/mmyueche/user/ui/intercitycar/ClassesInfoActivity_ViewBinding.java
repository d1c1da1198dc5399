/*
 * Binds the views of ClassesInfoActivity's layout to the activity's fields and sends taps on many
 * of them to the activity's single onClick method, following ButterKnife's Unbinder contract. The
 * constructor looks up each ID under a root view and checks its type. It stores the view on the
 * activity, and for a clickable view it also keeps its own reference and attaches a debounced
 * listener. unbind reverses both steps: it nulls every activity field the constructor assigned,
 * then detaches and drops every listener it attached. unbind succeeds once per binding; a second
 * call throws.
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
 * Holds the bound activity and one reference per clickable view, the only state shared between the
 * constructor and unbind; the view references let unbind remove listeners even from views the
 * activity has no field for.
 */
public class ClassesInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private ClassesInfoActivity target;

  /**
   * Clickable view kept only so unbind can detach its listener; the fields from here on follow the
   * same pattern, each named as it stands, set once in the constructor and nulled in unbind.
   */
  private View view7f090459;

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

  private View view7f0905b2;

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
   * From here on the listed views get a click listener but no field on the activity, so these
   * references are the only handles the binding keeps to them.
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
   * Binds against the activity's window decor view, so every required ID must already be in the
   * view tree, which means the content view has to be set first; otherwise the first missing
   * lookup throws IllegalStateException.
   */
  public ClassesInfoActivity_ViewBinding(ClassesInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs in one pass in a fixed order; if a required view is missing or has the wrong
   * type, the constructor throws at that point and the later fields stay unset. source can be any
   * view whose subtree holds all the IDs.
   */
  public ClassesInfoActivity_ViewBinding(ClassesInfoActivity target, View source) {
    // The listeners below capture the constructor parameter, not this field, so they keep calling
    // the activity even after unbind nulls the field, until their own setOnClickListener(null)
    // runs.
    this.target = target;

    // Reused for each clickable lookup, since each one needs the raw View both for the cast and
    // for the stored listener reference.
    View view;
    // findRequiredView throws IllegalStateException if the ID is absent; the description string
    // only feeds that error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a change of widget type in the
    // layout fails here at bind time rather than at first use.
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    // Kept so unbind can later clear this listener.
    view7f090459 = view;
    // DebouncingOnClickListener ignores a click while an earlier debounced click's re-enable is
    // still pending on the main thread, so a rapid double tap reaches onClick once; the flag it
    // uses is shared by all such listeners, across views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity can tell taps
        // apart only by the view passed in.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; views bound this way
    // get no listener and no reference in this class.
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
    // A LinearLayout root that takes clicks, so taps inside it that child views do not consume
    // reach onClick as this view.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The time display and title texts are bound without listeners; only the time root above takes
    // clicks.
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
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
    // Cast to the app's CommonRemindView, so the view under this ID must be that class or a
    // subclass.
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
    // The start and end address texts are kept as fields and are also wired to onClick, the same
    // field-plus-click pattern as the agree icon.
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
    // The passenger and identity views in this block are looked up only for the activity's own
    // use; none of them takes a listener here.
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The three minus icons are kept as fields as well as click sources, while the matching add
    // icons further down get listeners only, with no field on the activity.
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
    // Price and recommendation views here are display-only fields with no listeners.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    // tv_up_address and tv_down_address follow the same field-plus-click pattern as the start and
    // end addresses.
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
    // Required lookups fail on absence, not visibility, so each of these views must exist in the
    // layout even if it is normally hidden.
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.ll_gq_menu = Utils.findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'", LinearLayout.class);
    // ll_authentication takes clicks itself, while ll_authentication_root and ll_unauthentication
    // above are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_authentication, "field 'll_authentication' and method 'onClick'");
    target.ll_authentication = Utils.castView(view, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_ljyh and its two texts are display-only here, whereas layout_mjyh further down is
    // clickable.
    target.layout_stroke_confirm_bottom = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom, "field 'layout_stroke_confirm_bottom'", LinearLayout.class);
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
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
    // Cast to the app's MainPageViewPager rather than a framework pager, so the layout must
    // declare that class or a subclass at this ID.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
    target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
    target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
    // The notice and refund notice texts are both clickable and routed to the same onClick as
    // every other listener here.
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
    // layout_mjyh takes clicks, unlike layout_ljyh above, while its texts tv_mjyh and tv_mjyh_jg
    // stay display-only.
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
    // customBanner2 must be a CustomBanner2 from the app's home package; a different banner class
    // in the layout fails the cast here.
    target.customBanner2 = Utils.findRequiredViewAsType(source, R.id.customBanner2, "field 'customBanner2'", CustomBanner2.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so the field gets a plain View and any widget type
    // is accepted at this ID.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_contact_layout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'll_contact_layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // The company and personal pay frames are both clickable; each gets its own listener instance,
    // but both end in the same onClick.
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
    // Cast to Button, the only Button-typed field here; an AppCompat button in the layout still
    // passes because it extends Button.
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
    view = Utils.findRequiredView(source, R.id.tv_airport_message, "field 'tv_airport_message' and method 'onClick'");
    target.tv_airport_message = Utils.castView(view, R.id.tv_airport_message, "field 'tv_airport_message'", TextView.class);
    view7f090b43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The airport message and address texts both take clicks; tv_airport_tips below does not.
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
    view = Utils.findRequiredView(source, R.id.tv_clearFlight, "field 'tv_clearFlight' and method 'onClick'");
    // Although named like a text view, tv_clearFlight is cast to ImageView, so the layout must
    // hold an ImageView or a subclass at this ID.
    target.tv_clearFlight = Utils.castView(view, R.id.tv_clearFlight, "field 'tv_clearFlight'", ImageView.class);
    view7f090bdc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The refund and rebook texts in this block are display-only; tv_refund_rule right after is
    // the clickable one.
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    view7f090e92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'", TextView.class);
    // From here on only clicks are bound: the description names just the method, no activity field
    // is assigned, and the view reference kept here is the only one.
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
    // iv_withchildren_wh is separate from iv_withchildren above; both forward to onClick, but only
    // the latter has an activity field.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_cancel is found as a plain View with no Button cast, since no field needs its type.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The up and down close icons are click-only; the recommendation layouts they sit beside were
    // bound earlier as display fields.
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
    // The contacts change root takes clicks, while mChangedContactsTv, bound earlier, is
    // display-only.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_stroke_confirm_agree_text is a second click source beside mAgreeIv; both reach the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add icons pair with the minus icons bound earlier; here only their clicks are wired.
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
    // tv_withchildren, the last click-only view, also reaches onClick, so three views under
    // related names, iv_withchildren, iv_withchildren_wh and this one, share the handler.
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
   * Detaches the binding in two passes: it first nulls the activity fields, then removes each
   * stored listener; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the rest of the method still works on
    // the activity after this.target is gone.
    ClassesInfoActivity target = this.target;
    // A null target means unbind has already run, so clearing twice is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so even if a later step threw, a repeat call would
    // still be refused.
    this.target = null;

    // Nulls every activity field the constructor assigned, in the same order, dropping the
    // activity's references to its views; activity code that reads these fields afterwards gets
    // null.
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
    target.ll_authentication = null;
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
    target.ll_contact_layout = null;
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
    target.tv_sell_num = null;

    // setOnClickListener(null) comes before dropping each reference because the listeners captured
    // the activity directly; once a listener is removed, a later tap on that view no longer
    // reaches onClick on the cleared activity.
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
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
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
    // The click-only views are cleared the same way; without these stored references their
    // listeners could not be removed at all.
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
    // The last listener is removed, so after this the binding holds no views and no activity.
    view7f091062.setOnClickListener(null);
    view7f091062 = null;
  }
}
