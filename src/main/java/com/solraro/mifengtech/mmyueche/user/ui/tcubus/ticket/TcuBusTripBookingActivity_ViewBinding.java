/*
 * Connects the views of the trip booking screen to the fields of the TcuBusTripBookingActivity
 * passed in, and sends their clicks to that activity's onClick. The constructor looks up each view
 * by resource id under a root view and casts it to the field's declared type. It assigns the
 * result straight into the activity's fields and attaches a debouncing click listener to the 30
 * clickable views. Those 30 views are also kept in this object's own fields, because unbind needs
 * them to remove the listeners. unbind is the only teardown path and can run once per binding: it
 * nulls every activity field, then detaches and forgets each listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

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
 * One instance belongs to one activity instance. Its state is the target reference plus 30 View
 * references, and all of it is filled in by the two-argument constructor.
 */
public class TcuBusTripBookingActivity_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor and cleared by unbind. unbind uses a null value to detect that
   * teardown already happened.
   */
  private TcuBusTripBookingActivity target;

  /**
   * Each View field below holds a view that received a click listener. Twelve of them (back,
   * remark, close buttons, the add buttons and others) have no matching activity field, so this
   * binding holds the only reference that lets unbind reach those views again.
   */
  private View agreeIvView;

  private View confirmTvView;

  private View selectTimeLayoutView;

  private View withChildrenIvView;

  private View startAddressView;

  private View endAddressView;

  private View adultMinusView;

  private View babyMinusView;

  private View childrenMinusView;

  private View upAddressView;

  private View downAddressView;

  private View strokeConfirmNoticeView;

  private View refundNoticeView;

  private View btnNextView;

  private View addRelevanceView;

  private View couponSelectView;

  private View layoutMjyhView;

  private View refundRuleView;

  private View backView;

  private View remarkLayoutView;

  private View withChildrenWhView;

  private View upCloseView;

  private View downCloseView;

  private View contactsChangeRootView;

  private View agreeTextView;

  private View authenticationView;

  private View adultAddView;

  private View babyAddView;

  private View childrenAddView;

  private View withChildrenTvView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current content. In practice the layout has to be set before this runs, or the
   * first lookup throws.
   */
  public TcuBusTripBookingActivity_ViewBinding(TcuBusTripBookingActivity target) {
    // Delegates to the two-argument constructor, which does all the lookups and listener wiring.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * `target` is final because each anonymous listener captures it. The listeners therefore keep
   * the activity reachable for as long as the views hold them, which is why unbind clears them.
   */
  public TcuBusTripBookingActivity_ViewBinding(final TcuBusTripBookingActivity target, View source) {
    this.target = target;

    // This variable is reused for every view that needs both a field cast and a listener. It is
    // reassigned before each use, so the value left over from the previous block is never read.
    View view;
    // findRequiredView throws IllegalStateException if the id is not under `source`. The quoted
    // description ends up in that message to name the member that needed the view. A missing id
    // stops the constructor partway, so fields and listeners bound before that point stay in
    // place.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field description if
    // the layout uses a different widget for this id. The untyped `view` is kept for the listener
    // and the stored reference.
    target.mAgreeIv = Utils.castView(view, R.id.iv_stroke_confirm_agree, "field 'mAgreeIv'", ImageView.class);
    // Stored before the listener is attached so that unbind can later call
    // setOnClickListener(null) on this exact view.
    agreeIvView = view;
    // Butter Knife's DebouncingOnClickListener calls doClick only while a shared flag is enabled.
    // It then posts a task to the view to re-enable the flag. Two taps on any bound views before
    // that task runs therefore produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same target.onClick. The activity has
        // to tell the sources apart by the id of `v`, so adding a new clickable id means handling
        // it there too.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType is the lookup and cast in one call, used for views that only need a
    // field and no listener. The same missing-id and wrong-type exceptions apply.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_protocol, "field 'mProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.tv_stroke_confirm, "field 'mConfirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same three-step pattern as the agree icon: look up, cast into the activity field, store,
    // then attach a listener. Here the cast target is LinearLayout, so the layout's root for this
    // id must be a LinearLayout or a subclass.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", LinearLayout.class);
    selectTimeLayoutView = view;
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
    // The `iv_withchildren` icon is bound with a field and a listener. The `tv_withchildren` text
    // and the `iv_withchildren_wh` icon further down only get listeners, so all three reach the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.iv_withchildren, "field 'iv_withchildren' and method 'onClick'");
    target.iv_withchildren = Utils.castView(view, R.id.iv_withchildren, "field 'iv_withchildren'", ImageView.class);
    withChildrenIvView = view;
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
    target.mDisCountTextTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'mDisCountTextTv'", TextView.class);
    // The declared type is the app's CommonRemindView. The cast succeeds only if the layout
    // inflates that class, or a subclass of it, for this id.
    target.mAidLayout = Utils.findRequiredViewAsType(source, R.id.crv_stroke_confirmation_no_data, "field 'mAidLayout'", CommonRemindView.class);
    // Start and end address texts are clickable and keep their fields. Clicks arrive at onClick
    // with the TextView itself as `v`.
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
    // This run of lookups fills passenger, authentication, count and child-tip fields without
    // listeners. Their order does not matter to the activity, but each id must exist or the
    // constructor throws at that point.
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tv_sell_num'", TextView.class);
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_passenger_list = Utils.findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'", LinearLayout.class);
    target.ll_authentication_root = Utils.findRequiredViewAsType(source, R.id.ll_authentication_root, "field 'll_authentication_root'", LinearLayout.class);
    target.ll_unauthentication = Utils.findRequiredViewAsType(source, R.id.ll_unauthentication, "field 'll_unauthentication'", LinearLayout.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", RelativeLayout.class);
    target.tv_child_tips = Utils.findRequiredViewAsType(source, R.id.tv_child_tips, "field 'tv_child_tips'", TextView.class);
    // The three minus icons get both a field and a listener. Their matching add icons are bound
    // later as listeners only, so the activity can change the minus icons' appearance but not the
    // add icons' through fields.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    adultMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_minus, "field 'iv_baby_minus' and method 'onClick'");
    target.iv_baby_minus = Utils.castView(view, R.id.iv_baby_minus, "field 'iv_baby_minus'", ImageView.class);
    babyMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'iv_children_minus' and method 'onClick'");
    target.iv_children_minus = Utils.castView(view, R.id.iv_children_minus, "field 'iv_children_minus'", ImageView.class);
    childrenMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Price and label fields are display-only here. No listener is attached, so taps on them never
    // reach onClick.
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_actual_lable = Utils.findRequiredViewAsType(source, R.id.tv_actual_lable, "field 'tv_actual_lable'", TextView.class);
    target.tv_actual_tips = Utils.findRequiredViewAsType(source, R.id.tv_actual_tips, "field 'tv_actual_tips'", TextView.class);
    target.ll_up_recommend = Utils.findRequiredViewAsType(source, R.id.ll_up_recommend, "field 'll_up_recommend'", LinearLayout.class);
    target.ll_down_recommend = Utils.findRequiredViewAsType(source, R.id.ll_down_recommend, "field 'll_down_recommend'", LinearLayout.class);
    // Up and down address texts follow the same field-plus-listener pattern as the start and end
    // address. The close icons for these sections are bound near the end as listeners only.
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
    // The `iv_start_yz` and `iv_end_yz` icons are plain ImageView fields with no listener. Any
    // interaction with them has to be wired elsewhere.
    target.iv_start_yz = Utils.findRequiredViewAsType(source, R.id.iv_start_yz, "field 'iv_start_yz'", ImageView.class);
    target.iv_end_yz = Utils.findRequiredViewAsType(source, R.id.iv_end_yz, "field 'iv_end_yz'", ImageView.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", LinearLayout.class);
    target.tv_charter_count = Utils.findRequiredViewAsType(source, R.id.tv_charter_count, "field 'tv_charter_count'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // Both notice texts are clickable fields, and each is kept in its own View field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice' and method 'onClick'");
    target.tv_stroke_confirm_notice = Utils.castView(view, R.id.tv_stroke_confirm_notice, "field 'tv_stroke_confirm_notice'", TextView.class);
    strokeConfirmNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_notice, "field 'tv_refund_notice' and method 'onClick'");
    target.tv_refund_notice = Utils.castView(view, R.id.tv_refund_notice, "field 'tv_refund_notice'", TextView.class);
    refundNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Page-level containers and the scroll view are bound as typed fields. None of them gets a
    // listener.
    target.ff_page = Utils.findRequiredViewAsType(source, R.id.ff_page, "field 'ff_page'", FrameLayout.class);
    // The declared type is the app's CustomBanner, so a wrong widget class at this id fails here
    // with the 'customBanner' description.
    target.customBanner = Utils.findRequiredViewAsType(source, R.id.customBanner, "field 'customBanner'", CustomBanner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so the activity field is a plain View. Any widget
    // type at this id is accepted.
    target.view_statusbarheight = Utils.findRequiredView(source, R.id.view_statusbarheight, "field 'view_statusbarheight'");
    target.ll_banner_nav_layout = Utils.findRequiredViewAsType(source, R.id.ll_banner_nav_layout, "field 'll_banner_nav_layout'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The cast target is Button. A layout that declares this id with a different view class throws
    // here before the listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_relevance = Utils.findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'", LinearLayout.class);
    // The container that adds a relevance entry is clickable. The `ll_relevance` list above it and
    // the tips text below are not.
    view = Utils.findRequiredView(source, R.id.ll_add_relevance, "field 'll_add_relevance' and method 'onClick'");
    target.ll_add_relevance = Utils.castView(view, R.id.ll_add_relevance, "field 'll_add_relevance'", LinearLayout.class);
    addRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_relevance_tips = Utils.findRequiredViewAsType(source, R.id.tv_relevance_tips, "field 'tv_relevance_tips'", TextView.class);
    target.tv_seat_no_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_no_tips, "field 'tv_seat_no_tips'", TextView.class);
    target.tv_baby_tips = Utils.findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'tv_baby_tips'", TextView.class);
    target.tv_supplier_name = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tv_supplier_name'", TextView.class);
    // The coupon row is clickable. The coupon price text bound next is display-only.
    view = Utils.findRequiredView(source, R.id.ll_coupon_select, "field 'll_coupon_select' and method 'onClick'");
    target.ll_coupon_select = Utils.castView(view, R.id.ll_coupon_select, "field 'll_coupon_select'", LinearLayout.class);
    couponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    // Only `layout_mjyh` receives a listener. The `layout_ljyh` group bound below is a field
    // without any click handling.
    view = Utils.findRequiredView(source, R.id.layout_mjyh, "field 'layout_mjyh' and method 'onClick'");
    target.layout_mjyh = Utils.castView(view, R.id.layout_mjyh, "field 'layout_mjyh'", LinearLayout.class);
    layoutMjyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tv_mjyh'", TextView.class);
    target.tv_mjyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_jg, "field 'tv_mjyh_jg'", TextView.class);
    target.layout_ljyh = Utils.findRequiredViewAsType(source, R.id.layout_ljyh, "field 'layout_ljyh'", LinearLayout.class);
    target.tv_ljyh = Utils.findRequiredViewAsType(source, R.id.tv_ljyh, "field 'tv_ljyh'", TextView.class);
    target.tv_ljyh_jg = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_jg, "field 'tv_ljyh_jg'", TextView.class);
    target.ll_refund_rule = Utils.findRequiredViewAsType(source, R.id.ll_refund_rule, "field 'll_refund_rule'", LinearLayout.class);
    target.tv_latest_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_latest_refund_rule, "field 'tv_latest_refund_rule'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    // This is the last view bound with both a field and a listener. From here on, views get a
    // listener and a stored reference but no activity field.
    view = Utils.findRequiredView(source, R.id.tv_refund_rule, "field 'tv_refund_rule' and method 'onClick'");
    target.tv_refund_rule = Utils.castView(view, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    refundRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, because the activity has no field for `ll_back`. This
    // binding's `backView` is the only kept reference to it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark_layout, "method 'onClick'");
    remarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The `iv_withchildren_wh` icon is listener-only. Its clicks go to onClick just like those of
    // the `iv_withchildren` icon bound earlier.
    view = Utils.findRequiredView(source, R.id.iv_withchildren_wh, "method 'onClick'");
    withChildrenWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_close, "method 'onClick'");
    upCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_close, "method 'onClick'");
    downCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    contactsChangeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agree text and the agree icon are separate views that both call onClick. The activity
    // sees them as two distinct ids.
    view = Utils.findRequiredView(source, R.id.iv_stroke_confirm_agree_text, "method 'onClick'");
    agreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClick'");
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add icons are listener-only. Since the activity has no reference to them, it changes
    // counts through the count TextViews rather than these icons.
    view = Utils.findRequiredView(source, R.id.iv_adult_add, "method 'onClick'");
    adultAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baby_add, "method 'onClick'");
    babyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_children_add, "method 'onClick'");
    childrenAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the final listener binding. If every lookup above succeeded, the activity now has
    // all its fields set and all 30 listeners attached.
    view = Utils.findRequiredView(source, R.id.tv_withchildren, "method 'onClick'");
    withChildrenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once per binding. It clears the activity's view fields and detaches
   * every listener this object attached, so that the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    // Copied into a local so the fields can still be nulled after `this.target` is cleared on the
    // next steps.
    TcuBusTripBookingActivity target = this.target;
    // A second call sees null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if something below throws, a later call still reports
    // that the bindings are already cleared.
    this.target = null;

    // Every activity field set in the constructor is nulled here, including the View-typed
    // `view_statusbarheight`. After this, the activity no longer references any view of the old
    // layout through these fields.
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
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_sell_num = null;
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
    target.ll_charter = null;
    target.tv_charter_count = null;
    target.tv_remark = null;
    target.tv_stroke_confirm_notice = null;
    target.tv_refund_notice = null;
    target.ff_page = null;
    target.customBanner = null;
    target.ll_content = null;
    target.ll_nav = null;
    // This field is nulled like the typed ones, even though it was bound without a cast.
    target.view_statusbarheight = null;
    target.ll_banner_nav_layout = null;
    target.tv_start_area = null;
    target.ll_page = null;
    target.scrollView = null;
    target.btn_next = null;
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
    // This is the last activity field. The listener-only views have no activity field, so they are
    // handled only in the loop of removals that follows.
    target.tv_refund_rule = null;

    // Each stored view has its listener removed before the reference is dropped. Otherwise the
    // view would keep the anonymous listener, and with it the activity captured as `target`,
    // reachable after teardown.
    agreeIvView.setOnClickListener(null);
    agreeIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    selectTimeLayoutView.setOnClickListener(null);
    selectTimeLayoutView = null;
    withChildrenIvView.setOnClickListener(null);
    withChildrenIvView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;
    adultMinusView.setOnClickListener(null);
    adultMinusView = null;
    babyMinusView.setOnClickListener(null);
    babyMinusView = null;
    childrenMinusView.setOnClickListener(null);
    childrenMinusView = null;
    upAddressView.setOnClickListener(null);
    upAddressView = null;
    downAddressView.setOnClickListener(null);
    downAddressView = null;
    strokeConfirmNoticeView.setOnClickListener(null);
    strokeConfirmNoticeView = null;
    refundNoticeView.setOnClickListener(null);
    refundNoticeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    addRelevanceView.setOnClickListener(null);
    addRelevanceView = null;
    couponSelectView.setOnClickListener(null);
    couponSelectView = null;
    layoutMjyhView.setOnClickListener(null);
    layoutMjyhView = null;
    refundRuleView.setOnClickListener(null);
    refundRuleView = null;
    // The listener-only views start here. This removal is the only place they are released,
    // because the activity never held them.
    backView.setOnClickListener(null);
    backView = null;
    remarkLayoutView.setOnClickListener(null);
    remarkLayoutView = null;
    withChildrenWhView.setOnClickListener(null);
    withChildrenWhView = null;
    upCloseView.setOnClickListener(null);
    upCloseView = null;
    downCloseView.setOnClickListener(null);
    downCloseView = null;
    contactsChangeRootView.setOnClickListener(null);
    contactsChangeRootView = null;
    agreeTextView.setOnClickListener(null);
    agreeTextView = null;
    authenticationView.setOnClickListener(null);
    authenticationView = null;
    adultAddView.setOnClickListener(null);
    adultAddView = null;
    babyAddView.setOnClickListener(null);
    babyAddView = null;
    childrenAddView.setOnClickListener(null);
    childrenAddView = null;
    // This is the last of the 30 stored views. After it, this object holds no references, and any
    // further unbind call fails at the null check.
    withChildrenTvView.setOnClickListener(null);
    withChildrenTvView = null;
  }
}
