/*
 * Connects an order-list row view to the view fields of
 * InterCityCarOrdersAdapterCareMode.ViewHolder, and later releases them. The constructor looks up
 * each id under the given row view and assigns the typed view to the matching holder field. unbind
 * hands the holder back by nulling every one of those fields. One holder type serves both the
 * single-trip and the round-trip row layouts, so most lookups are optional and only four are
 * required; every layout inflated for the holder must contain those four ids. unbind may run only
 * once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Implements ButterKnife's Unbinder so the caller can release all views bound here with one call.
 */
public class InterCityCarOrdersAdapterCareMode$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private InterCityCarOrdersAdapterCareMode.ViewHolder target;

  /**
   * Runs every lookup at construction, so the holder fields are usable as soon as this returns;
   * source is the inflated row root that the ids are searched under.
   */
  public InterCityCarOrdersAdapterCareMode$ViewHolder_ViewBinding(
      InterCityCarOrdersAdapterCareMode.ViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null instead of failing when the row layout has no view
    // with this id.
    target.mSetOutTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_setout, "field 'mSetOutTv'", TextView.class);
    target.mArrivedTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_arrived, "field 'mArrivedTv'", TextView.class);
    target.mSendTimeTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_time, "field 'mSendTimeTv'", TextView.class);
    // A required lookup throws when the id is absent, so both row layouts inflated for this holder
    // must contain the price view; the same holds for the action layout, the rebook button and the
    // company icon below.
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_price, "field 'mPriceTv'", TextView.class);
    target.tv_price2 = Utils.findOptionalViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.mStatusTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_status, "field 'mStatusTv'", TextView.class);
    target.mMainActionTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_main_action, "field 'mMainActionTv'", TextView.class);
    target.mCancelTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_cancel, "field 'mCancelTv'", TextView.class);
    target.mOrderActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_orders_action, "field 'mOrderActionLayout'", LinearLayout.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    target.tv_isclose = Utils.findOptionalViewAsType(source, R.id.tv_isclose, "field 'tv_isclose'", TextView.class);
    target.icon_order_type_company = Utils.findRequiredViewAsType(source, R.id.icon_order_type_company, "field 'icon_order_type_company'", ImageView.class);
    target.tc_checkcode = Utils.findOptionalViewAsType(source, R.id.tv_check_code, "field 'tc_checkcode'", TextView.class);
    target.tv_btn_pay = Utils.findOptionalViewAsType(source, R.id.tv_btn_pay, "field 'tv_btn_pay'", TextView.class);
    target.tv_btn_td = Utils.findOptionalViewAsType(source, R.id.tv_btn_td, "field 'tv_btn_td'", TextView.class);
    target.tv_btn_cancel = Utils.findOptionalViewAsType(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    target.tv_btn_location = Utils.findOptionalViewAsType(source, R.id.tv_btn_location, "field 'tv_btn_location'", TextView.class);
    target.tv_btn_delete = Utils.findOptionalViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'", TextView.class);
    target.tv_btn_pj = Utils.findOptionalViewAsType(source, R.id.tv_btn_pj, "field 'tv_btn_pj'", TextView.class);
    target.tv_zlyd = Utils.findOptionalViewAsType(source, R.id.tv_zlyd, "field 'tv_zlyd'", TextView.class);
    // tc_checkcode_round is fed from id tc_checkcode, while tc_checkcode above comes from
    // tv_check_code, so the two field names are not interchangeable.
    target.tc_checkcode_round = Utils.findOptionalViewAsType(source, R.id.tc_checkcode, "field 'tc_checkcode_round'", TextView.class);
    // 往返布局字段
    target.tv_leg1_time = Utils.findOptionalViewAsType(source, R.id.tv_leg1_time, "field 'tv_leg1_time'", TextView.class);
    target.tv_leg1_route = Utils.findOptionalViewAsType(source, R.id.tv_leg1_route, "field 'tv_leg1_route'", TextView.class);
    target.tv_leg1_geton = Utils.findOptionalViewAsType(source, R.id.tv_leg1_geton, "field 'tv_leg1_geton'", TextView.class);
    target.tv_leg1_getdown = Utils.findOptionalViewAsType(source, R.id.tv_leg1_getdown, "field 'tv_leg1_getdown'", TextView.class);
    target.tv_leg1_status = Utils.findOptionalViewAsType(source, R.id.tv_leg1_status, "field 'tv_leg1_status'", TextView.class);
    target.tv_leg1_isclose = Utils.findOptionalViewAsType(source, R.id.tv_leg1_isclose, "field 'tv_leg1_isclose'", TextView.class);
    target.tv_leg2_time = Utils.findOptionalViewAsType(source, R.id.tv_leg2_time, "field 'tv_leg2_time'", TextView.class);
    target.tv_leg2_route = Utils.findOptionalViewAsType(source, R.id.tv_leg2_route, "field 'tv_leg2_route'", TextView.class);
    target.tv_leg2_geton = Utils.findOptionalViewAsType(source, R.id.tv_leg2_geton, "field 'tv_leg2_geton'", TextView.class);
    target.tv_leg2_getdown = Utils.findOptionalViewAsType(source, R.id.tv_leg2_getdown, "field 'tv_leg2_getdown'", TextView.class);
    target.tv_leg2_status = Utils.findOptionalViewAsType(source, R.id.tv_leg2_status, "field 'tv_leg2_status'", TextView.class);
    target.tv_leg2_isclose = Utils.findOptionalViewAsType(source, R.id.tv_leg2_isclose, "field 'tv_leg2_isclose'", TextView.class);
    target.ll_leg2 = Utils.findOptionalViewAsType(source, R.id.ll_leg2, "field 'll_leg2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterCityCarOrdersAdapterCareMode.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, optional ones included, so the
    // holder keeps no reference to the row views; a field added to the constructor needs a
    // matching line here.
    target.mSetOutTv = null;
    target.mArrivedTv = null;
    target.mSendTimeTv = null;
    target.mPriceTv = null;
    target.tv_price2 = null;
    target.mStatusTv = null;
    target.mMainActionTv = null;
    target.mCancelTv = null;
    target.mOrderActionLayout = null;
    target.tv_can_rebook = null;
    target.tv_isclose = null;
    target.icon_order_type_company = null;
    target.tc_checkcode = null;
    target.tv_btn_pay = null;
    target.tv_btn_td = null;
    target.tv_btn_cancel = null;
    target.tv_btn_location = null;
    target.tv_btn_delete = null;
    target.tv_btn_pj = null;
    target.tv_zlyd = null;
    target.tc_checkcode_round = null;
    target.tv_leg1_time = null;
    target.tv_leg1_route = null;
    target.tv_leg1_geton = null;
    target.tv_leg1_getdown = null;
    target.tv_leg1_status = null;
    target.tv_leg1_isclose = null;
    target.tv_leg2_time = null;
    target.tv_leg2_route = null;
    target.tv_leg2_geton = null;
    target.tv_leg2_getdown = null;
    target.tv_leg2_status = null;
    target.tv_leg2_isclose = null;
    target.ll_leg2 = null;
  }
}
