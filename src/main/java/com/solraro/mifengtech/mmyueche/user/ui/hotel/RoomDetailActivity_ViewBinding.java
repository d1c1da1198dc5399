/*
 * Connects RoomDetailActivity's view fields to views found by id under a layout root, and routes
 * clicks on five of those views (btn_yd, the facilities, policy and cost rows, and iv_left) into
 * the activity's single onClick method. The constructor does every lookup and attaches the click
 * listeners. unbind reverses that work: it nulls each field it set on the activity and detaches
 * the listeners through the views it kept. The binder holds the activity only between these two
 * calls, so unbind can succeed just once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null the bindings count as cleared, and a
   * second unbind throws.
   */
  private RoomDetailActivity target;

  /**
   * These five keep the views that got click listeners so unbind can remove them; iv_left has no
   * field on the activity, so ivLeftView is the only reference to it here.
   */
  private View btnYdView;
  private View roomFacilitiesView;
  private View roomPolicyView;
  private View roomCostView;
  private View ivLeftView;

  public RoomDetailActivity_ViewBinding(RoomDetailActivity activity) {
    // The window's decor view serves as the root, so every id in the activity's content can be
    // found; setContentView must already have run, or the required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source and casts to the given class; a missing id or a
    // wrong view type throws IllegalStateException, and the quoted description names the field in
    // the message.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The field name and the layout id differ here (mBannerV and productImg), so a rename must
    // change both sides.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'mBannerV'", Banner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.tv_room_type_popular_amenities = Utils.findRequiredViewAsType(source, R.id.tv_room_type_popular_amenities, "field 'tv_room_type_popular_amenities'", TextView.class);
    target.tv_usable_area = Utils.findRequiredViewAsType(source, R.id.tv_usable_area, "field 'tv_usable_area'", TextView.class);
    target.tv_includes_breakfast_flag = Utils.findRequiredViewAsType(source, R.id.tv_includes_breakfast_flag, "field 'tv_includes_breakfast_flag'", TextView.class);
    // A single local is reused for each clickable view: find it as a plain View, cast it into the
    // field, keep it for unbind, then attach the listener.
    View view;
    // The description names both the field and the click method, so a lookup failure reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_yd, "field 'btn_yd' and method 'onClick'");
    target.btn_yd = Utils.castView(view, R.id.btn_yd, "field 'btn_yd'", Button.class);
    btnYdView = view;
    // Butter Knife's DebouncingOnClickListener checks a static flag shared by all its instances,
    // so a second click on any bound view is dropped until the main thread has run a re-enable
    // step the first click posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so the activity can tell which view was
        // clicked only from the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room_facilities, "field 'll_room_facilities' and method 'onClick'");
    target.ll_room_facilities = Utils.castView(view, R.id.ll_room_facilities, "field 'll_room_facilities'", LinearLayout.class);
    roomFacilitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_room_facilities = Utils.findRequiredViewAsType(source, R.id.tv_room_facilities, "field 'tv_room_facilities'", TextView.class);
    // These are untyped lookups because the target fields are plain View, so no cast is needed.
    target.view_room_facilities = Utils.findRequiredView(source, R.id.view_room_facilities, "field 'view_room_facilities'");
    view = Utils.findRequiredView(source, R.id.ll_room_policy, "field 'll_room_policy' and method 'onClick'");
    target.ll_room_policy = Utils.castView(view, R.id.ll_room_policy, "field 'll_room_policy'", LinearLayout.class);
    roomPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_room_policy = Utils.findRequiredViewAsType(source, R.id.tv_room_policy, "field 'tv_room_policy'", TextView.class);
    target.view_room_policy = Utils.findRequiredView(source, R.id.view_room_policy, "field 'view_room_policy'");
    view = Utils.findRequiredView(source, R.id.ll_room_cost, "field 'll_room_cost' and method 'onClick'");
    target.ll_room_cost = Utils.castView(view, R.id.ll_room_cost, "field 'll_room_cost'", LinearLayout.class);
    roomCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_room_cost = Utils.findRequiredViewAsType(source, R.id.tv_room_cost, "field 'tv_room_cost'", TextView.class);
    target.view_room_cost = Utils.findRequiredView(source, R.id.view_room_cost, "field 'view_room_cost'");
    target.ll_tab_layout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'll_tab_layout'", LinearLayout.class);
    target.ll_policy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'll_policy'", LinearLayout.class);
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_cancel_type = Utils.findRequiredViewAsType(source, R.id.tv_cancel_type, "field 'tv_cancel_type'", TextView.class);
    target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    target.tv_booking_rule = Utils.findRequiredViewAsType(source, R.id.tv_booking_rule, "field 'tv_booking_rule'", TextView.class);
    target.tv_crib_and_extra_bed_policy = Utils.findRequiredViewAsType(source, R.id.tv_crib_and_extra_bed_policy, "field 'tv_crib_and_extra_bed_policy'", TextView.class);
    target.tv_stay_days = Utils.findRequiredViewAsType(source, R.id.tv_stay_days, "field 'tv_stay_days'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_detail_layout = Utils.findRequiredViewAsType(source, R.id.ll_detail_layout, "field 'll_detail_layout'", LinearLayout.class);
    target.tv_tv_refund_rule_lable = Utils.findRequiredViewAsType(source, R.id.tv_tv_refund_rule_lable, "field 'tv_tv_refund_rule_lable'", TextView.class);
    target.ll_btn_layout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'll_btn_layout'", LinearLayout.class);
    // iv_left is bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity goes into a local before the field is cleared, so the rest of the method can
    // still reach it.
    RoomDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to these views after teardown.
    target.nestedScrollView = null;
    target.mBannerV = null;
    target.ll_content = null;
    target.tv_room_name = null;
    target.tv_room_type_popular_amenities = null;
    target.tv_usable_area = null;
    target.tv_includes_breakfast_flag = null;
    target.btn_yd = null;
    target.ll_room_facilities = null;
    target.tv_room_facilities = null;
    target.view_room_facilities = null;
    target.ll_room_policy = null;
    target.tv_room_policy = null;
    target.view_room_policy = null;
    target.ll_room_cost = null;
    target.tv_room_cost = null;
    target.view_room_cost = null;
    target.ll_tab_layout = null;
    target.ll_policy = null;
    target.ll_price_detail = null;
    target.tv_cancel_type = null;
    target.tv_refund_rule = null;
    target.tv_booking_rule = null;
    target.tv_crib_and_extra_bed_policy = null;
    target.tv_stay_days = null;
    target.tv_total_price = null;
    target.ll_detail_layout = null;
    target.tv_tv_refund_rule_lable = null;
    target.ll_btn_layout = null;

    // Removing the listeners stops these views from calling the activity again; the dereferences
    // rely on the constructor having set all five and on unbind running only once.
    btnYdView.setOnClickListener(null);
    btnYdView = null;
    roomFacilitiesView.setOnClickListener(null);
    roomFacilitiesView = null;
    roomPolicyView.setOnClickListener(null);
    roomPolicyView = null;
    roomCostView.setOnClickListener(null);
    roomCostView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
