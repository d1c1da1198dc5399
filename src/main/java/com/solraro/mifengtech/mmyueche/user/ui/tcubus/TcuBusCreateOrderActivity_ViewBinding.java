/*
 * Connects the views of a bus order-creation layout to fields of a TcuBusCreateOrderActivity, and
 * sends the clicks of a set of those views to that activity's single onClick(View) method. The
 * constructor searches a root view for each resource id, casts the match to the widget class the
 * activity field expects, and stores it on the activity. For each view that gets a click listener
 * it also keeps a private reference here. unbind() undoes all of this: it nulls the activity's
 * fields, detaches every listener this object installed, and drops its own references. Binding
 * happens once, in the constructor; unbind() may succeed only once, and a second call throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Implements the butterknife Unbinder interface, so the owner can keep this object after binding
 * and later release everything through a single unbind() call without knowing which views were
 * bound.
 */
public class TcuBusCreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written and whose onClick receives clicks. unbind() sets it to
   * null, and a null here is how a repeated unbind() is detected.
   */
  private TcuBusCreateOrderActivity target;

  /**
   * Each private View field holds a view that this object gave a click listener, so unbind() can
   * call setOnClickListener(null) on it without searching the tree again. There are 34 such
   * fields, one per listener installed in the constructor, and unbind() clears each of them once.
   */
  private View ivStrokeConfirmAgreeView;

  private View tvStrokeConfirmView;

  private View layoutStrokeConfirmChangedTimeRootView;

  private View ivWithchildrenView;

  private View tvDetailView;

  private View tvStartAddressView;

  private View tvEndAddressView;

  private View ivAdultMinusView;

  private View ivBabyMinusView;

  private View ivChildrenMinusView;

  private View tvUpAddressView;

  private View tvDownAddressView;

  private View tvStrokeConfirmNoticeView;

  private View tvRefundNoticeView;

  private View ffCompanyPayView;

  private View ffPayPersonageView;

  private View btnSubmitView;

  private View llAddRelevanceView;

  private View llCouponSelectView;

  private View layoutMjyhView;

  private View tvRefundRuleView;

  /**
   * From this field down to tvWithchildrenView, each view is bound only for clicks and the
   * activity has no field of its own for it. The reference here is the only one this pair holds,
   * and it exists solely so the listener can be removed.
   */
  private View llBackView;

  private View llRemarkLayoutView;

  private View ivWithchildrenWhView;

  private View btnCancelView;

  private View ivUpCloseView;

  private View ivDownCloseView;

  private View layoutStrokeConfirmContactsChangeRootView;

  private View ivStrokeConfirmAgreeTextView;

  private View llAuthenticationView;

  private View ivAdultAddView;

  private View ivBabyAddView;

  private View ivChildrenAddView;

  private View tvWithchildrenView;

  /**
   * Uses the window's decor view as the search root, so any id inflated into the activity's window
   * can be found. The content layout must already be set when this runs; otherwise the required
   * lookups find nothing and binding fails.
   */
  public TcuBusCreateOrderActivity_ViewBinding(TcuBusCreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view instead of the decor view. Every lookup is "required", so
   * one missing id or a widget of an unexpected class aborts the whole constructor with an
   * exception, leaving only the fields bound before the failure set on the activity.
   */
  public TcuBusCreateOrderActivity_ViewBinding(final TcuBusCreateOrderActivity target,
      View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both an activity field and a listener.
    // It holds the looked-up View just long enough to cast it, store it, and attach the listener.
    View view;
    // The lookup and the cast are done as two steps because the same uncast View is also kept in a
    // private field for unbind(). The description string names both the field and the method, so a
    // failure message tells which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    ivStrokeConfirmAgreeView = view;
    // The library's debouncing listener drops a click that arrives before the previous one has
    // finished and the main thread has run again. In the library that gate is a single static
    // flag, so two quick taps on different views here can also collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to this same onClick, so the activity must tell
        // sources apart by the View it receives, for example by its id. The captured target stays
        // reachable from the view until unbind() removes the listener.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast. It is used for views that only need an
    // activity field, so no reference is kept in this object.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    tvStrokeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time-selection row is typed as a LinearLayout. If the layout declares a different
    // container class for this id, the cast throws instead of binding.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    layoutStrokeConfirmChangedTimeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The display and title texts for the time row are plain fields without listeners, so tapping
    // them only reaches onClick if the tap falls through to the clickable parent row.
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    target.mSelectTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_title, "field 'mSelectTimeTitleTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_prompt, "field 'mPromptTv'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'mTotalPrice'", TextView.class);
    // iv_withchildren is one of three clickable views with "withchildren" in the id. The others
    // are iv_withchildren_wh and tv_withchildren, near the end of the constructor, and all three
    // call the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    ivWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_baby is bound as a RelativeLayout field with no listener. Any click handling inside it
    // comes from its own child views, such as iv_baby_minus.
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // mAidLayout must be declared in the layout as the app's CommonRemindView class, not just any
    // View, or the cast here fails.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start and end address texts are both fields and click targets. The activity can update
    // their text directly, and taps on them reach onClick.
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    tvStartAddressView = view;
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
    // These passenger and authentication containers are bound without listeners. Only
    // ll_authentication, bound for clicks further down, responds to taps in this area.
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_passenger_list = Utils.findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The three minus buttons for adult, baby and children counts get activity fields as well as
    // listeners. The matching add buttons (iv_adult_add, iv_baby_add, iv_children_add) are bound
    // for clicks only, so the activity holds references only to the minus side.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    ivAdultMinusView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    ivChildrenMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The original price, actual label and tips texts are display-only fields, set here once and
    // not given listeners.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    // The up and down address texts are clickable, as are the iv_up_close and iv_down_close
    // buttons bound later. All four share onClick with the other views in this class.
    view = Utils.findRequiredView(source, R.id.tv_up_address, "field 'tv_up_address' and method 'onClick'");
    target.tv_up_address = Utils.castView(view, R.id.tv_up_address, "field 'tv_up_address'", TextView.class);
    tvUpAddressView = view;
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
    // iv_start_yz and iv_end_yz are bound as ImageView fields without listeners.
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    // The seat section binds four LinearLayouts and a tips text as plain fields, so the activity
    // can fill or show and hide them without any click routing from here.
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.ll_gq_menu = Utils.findRequiredViewAsType(source, R.id.ll_gq_menu, "field 'll_gq_menu'", LinearLayout.class);
    target.layout_stroke_confirm_bottom = Utils.findRequiredViewAsType(source, R.id.layout_stroke_confirm_bottom, "field 'layout_stroke_confirm_bottom'", LinearLayout.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // Both notice texts are clickable TextViews. The click-only iv_stroke_confirm_agree_text,
    // further down, shares the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    tvStrokeConfirmNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    tvRefundNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The page-level containers, banner, navigation bar and scroll view are bound as typed fields.
    // customBanner must be the app's CustomBanner class.
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner, "field 'customBanner'", CustomBanner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // view_statusbarheight is looked up without a cast, so the activity field is a plain View and
    // any widget class under that id is accepted.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_pay_type_selected = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_selected, "field 'll_pay_type_selected'", LinearLayout.class);
    // The company-pay and personal-pay FrameLayouts are both fields and click targets. The icons
    // and texts inside them, bound right after, have no listeners, so a tap on them reaches
    // onClick only through the enclosing FrameLayout, if at all.
    view = Utils.findRequiredView(source, R.id.ff_company_pay, "field 'ff_company_pay' and method 'onClick'");
    target.ff_company_pay = Utils.castView(view, R.id.ff_company_pay, "field 'ff_company_pay'", FrameLayout.class);
    ffCompanyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_pay_personage, "field 'ff_pay_personage' and method 'onClick'");
    target.ff_pay_personage = Utils.castView(view, R.id.ff_pay_personage, "field 'ff_pay_personage'", FrameLayout.class);
    ffPayPersonageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_company_pay_txt, "field 'tv_company_pay_txt'", TextView.class);
    target.tv_personage_pay_txt = Utils.findRequiredViewAsType(source, R.id.tv_personage_pay_txt, "field 'tv_personage_pay_txt'", TextView.class);
    // btn_submit is typed as a Button, and its clicks also go to the shared onClick, so submission
    // is told apart from every other tap only by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_personage_pay = Utils.findRequiredViewAsType(source, R.id.iv_personage_pay, "field 'iv_personage_pay'", ImageView.class);
    target.iv_company_pay = Utils.findRequiredViewAsType(source, R.id.iv_company_pay, "field 'iv_company_pay'", ImageView.class);
    // ll_relevance is a plain container field, while ll_add_relevance next to it is both a field
    // and a click target.
    target.ll_relevance = Utils.findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_relevance, "field 'll_add_relevance' and method 'onClick'");
    target.ll_add_relevance = Utils.castView(view, R.id.ll_add_relevance, "field 'll_add_relevance'", LinearLayout.class);
    llAddRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_relevance_tips = Utils.findRequiredViewAsType(source, R.id.tv_relevance_tips, "field 'tv_relevance_tips'", TextView.class);
    target.tv_seat_no_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_no_tips, "field 'tv_seat_no_tips'", TextView.class);
    target.tv_baby_tips = Utils.findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'tv_baby_tips'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    // The coupon row is clickable and typed as a LinearLayout. tv_coupon_price inside it is a
    // separate display-only field.
    view = Utils.findRequiredView(source, R.id.ll_coupon_select, "field 'll_coupon_select' and method 'onClick'");
    target.ll_coupon_select = Utils.castView(view, R.id.ll_coupon_select, "field 'll_coupon_select'", LinearLayout.class);
    llCouponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    // layout_mjyh is clickable, while the similar layout_ljyh below is bound only as a field, so
    // only the first of the two sends taps to onClick.
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    layoutMjyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
    // The refund-rule container and its text fields have no listeners; only tv_refund_rule, bound
    // next, is clickable.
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
    // The description names only a method, so the activity gets no field for this view, and
    // llBackView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark row is click-only, while the tv_remark text inside it was bound earlier as a
    // display field.
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    llRemarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    ivWithchildrenWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The contacts-change root is click-only, while mChangedContactsTv, bound earlier, is a
    // display field; a tap anywhere in the root reaches onClick.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    layoutStrokeConfirmContactsChangeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    ivStrokeConfirmAgreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_authentication is click-only, while its sibling containers ll_authentication_root and
    // ll_unauthentication were bound earlier as fields.
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    llAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add buttons get no activity field, so the activity can respond to their clicks but
    // cannot read or change these views through a field.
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
    // tv_withchildren is the last binding. If any earlier lookup threw, this line never runs, and
    // the constructor never returns an object whose unbind() could be called.
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    tvWithchildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, so the null check and all the clearing below act on the
    // same activity instance.
    TcuBusCreateOrderActivity target = this.target;
    // A second call finds target already null and throws, rather than dereferencing the null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binding as cleared before any further work, so a later call is rejected by the
    // check above.
    this.target = null;

    // Nulling the activity's fields lets the old view tree be garbage-collected even if the
    // activity object lives on. Activity code that reads any of these fields after unbind() sees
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
    target.mDisCountTextTv = null;
    target.mAidLayout = null;
    target.tv_detail = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.ll_passengers = null;
    target.ll_passenger_list = null;
    target.ll_authentication_root = null;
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
    target.ll_charter = null;
    target.tv_charter_count = null;
    target.tv_remark = null;
    target.tv_stroke_confirm_notice = null;
    target.tv_refund_notice = null;
    target.ff_page = null;
    target.customBanner = null;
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
    target.ll_relevance = null;
    target.ll_add_relevance = null;
    target.tv_relevance_tips = null;
    target.tv_seat_no_tips = null;
    target.tv_baby_tips = null;
    target.tv_supplier_name = null;
    target.ll_coupon_select = null;
    target.tv_coupon_price = null;
    target.layout_mjyh = null;
    target.tv_mjyh = null;
    target.tv_mjyh_jg = null;
    target.layout_ljyh = null;
    target.tv_ljyh = null;
    target.tv_ljyh_jg = null;
    target.ll_refund_rule = null;
    target.tv_latest_refund_rule = null;
    target.tv_can_rebook = null;
    // This is the last activity field cleared. Click-only views have no activity field, so they
    // appear only in the listener section below.
    target.tv_refund_rule = null;

    // Each listener is an anonymous class that captures target, so a view that outlives this call
    // would keep the activity reachable and could still call onClick. Removing the listener, then
    // nulling the field, cuts both paths. These fields are non-null here because a successful
    // constructor set every one.
    ivStrokeConfirmAgreeView.setOnClickListener(null);
    ivStrokeConfirmAgreeView = null;
    tvStrokeConfirmView.setOnClickListener(null);
    tvStrokeConfirmView = null;
    layoutStrokeConfirmChangedTimeRootView.setOnClickListener(null);
    layoutStrokeConfirmChangedTimeRootView = null;
    ivWithchildrenView.setOnClickListener(null);
    ivWithchildrenView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvStartAddressView.setOnClickListener(null);
    tvStartAddressView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    ivAdultMinusView.setOnClickListener(null);
    ivAdultMinusView = null;
    ivBabyMinusView.setOnClickListener(null);
    ivBabyMinusView = null;
    ivChildrenMinusView.setOnClickListener(null);
    ivChildrenMinusView = null;
    tvUpAddressView.setOnClickListener(null);
    tvUpAddressView = null;
    tvDownAddressView.setOnClickListener(null);
    tvDownAddressView = null;
    tvStrokeConfirmNoticeView.setOnClickListener(null);
    tvStrokeConfirmNoticeView = null;
    tvRefundNoticeView.setOnClickListener(null);
    tvRefundNoticeView = null;
    ffCompanyPayView.setOnClickListener(null);
    ffCompanyPayView = null;
    ffPayPersonageView.setOnClickListener(null);
    ffPayPersonageView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llAddRelevanceView.setOnClickListener(null);
    llAddRelevanceView = null;
    llCouponSelectView.setOnClickListener(null);
    llCouponSelectView = null;
    layoutMjyhView.setOnClickListener(null);
    layoutMjyhView = null;
    tvRefundRuleView.setOnClickListener(null);
    tvRefundRuleView = null;
    // For the click-only views from here down, this object holds the only reference, so only this
    // call can detach their listeners.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRemarkLayoutView.setOnClickListener(null);
    llRemarkLayoutView = null;
    ivWithchildrenWhView.setOnClickListener(null);
    ivWithchildrenWhView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivUpCloseView.setOnClickListener(null);
    ivUpCloseView = null;
    ivDownCloseView.setOnClickListener(null);
    ivDownCloseView = null;
    layoutStrokeConfirmContactsChangeRootView.setOnClickListener(null);
    layoutStrokeConfirmContactsChangeRootView = null;
    ivStrokeConfirmAgreeTextView.setOnClickListener(null);
    ivStrokeConfirmAgreeTextView = null;
    llAuthenticationView.setOnClickListener(null);
    llAuthenticationView = null;
    ivAdultAddView.setOnClickListener(null);
    ivAdultAddView = null;
    ivBabyAddView.setOnClickListener(null);
    ivBabyAddView = null;
    ivChildrenAddView.setOnClickListener(null);
    ivChildrenAddView = null;
    // The final removal, matching the last listener installed in the constructor; after this, no
    // reference to the activity or its views remains in this object.
    tvWithchildrenView.setOnClickListener(null);
    tvWithchildrenView = null;
  }
}
