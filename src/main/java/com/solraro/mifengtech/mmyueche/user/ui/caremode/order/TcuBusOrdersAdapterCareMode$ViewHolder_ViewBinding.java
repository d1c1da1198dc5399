/*
 * Looks up each view of one order-list row by its resource id, stores it in the matching field of
 * a TcuBusOrdersAdapterCareMode.ViewHolder, and later clears those fields again. ButterKnife.bind
 * in the holder's constructor creates this binding from the row's inflated view. Each binding is
 * used in one order: construct it once, then unbind it at most once. Both row layouts the adapter
 * inflates go through this one class, so an id looked up as required must exist in each of them,
 * while an optional id may be absent from one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusOrdersAdapterCareMode$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private TcuBusOrdersAdapterCareMode.ViewHolder target;

  public TcuBusOrdersAdapterCareMode$ViewHolder_ViewBinding(
      TcuBusOrdersAdapterCareMode.ViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the inflated layout lacks the id. So
    // mSetOutTv, mArrivedTv, mSendTimeTv, mStatusTv, tv_isclose, tv_price2 and the leg views can
    // be null on one of the two row layouts, and code must touch them only on a layout that has
    // them.
    target.mSetOutTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_setout, "field 'mSetOutTv'", TextView.class);
    target.mArrivedTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_arrived, "field 'mArrivedTv'", TextView.class);
    target.mSendTimeTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_time, "field 'mSendTimeTv'", TextView.class);
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing. Every row layout bound here must therefore define this id and each other
    // required one.
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_price, "field 'mPriceTv'", TextView.class);
    target.mStatusTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_status, "field 'mStatusTv'", TextView.class);
    // The adapter counts this layout's visible children to choose between mPriceTv and tv_price2.
    target.mOrderActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_orders_action, "field 'mOrderActionLayout'", LinearLayout.class);
    target.tv_btn_pay = Utils.findRequiredViewAsType(source, R.id.tv_btn_pay, "field 'tv_btn_pay'", TextView.class);
    target.tv_btn_td = Utils.findRequiredViewAsType(source, R.id.tv_btn_td, "field 'tv_btn_td'", TextView.class);
    target.tv_btn_cancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    target.tv_btn_location = Utils.findRequiredViewAsType(source, R.id.tv_btn_location, "field 'tv_btn_location'", TextView.class);
    target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'", TextView.class);
    target.tv_btn_pj = Utils.findRequiredViewAsType(source, R.id.tv_btn_pj, "field 'tv_btn_pj'", TextView.class);
    target.tv_isclose = Utils.findOptionalViewAsType(source, R.id.tv_isclose, "field 'tv_isclose'", TextView.class);
    target.tc_checkcode = Utils.findRequiredViewAsType(source, R.id.tc_checkcode, "field 'tc_checkcode'", TextView.class);
    target.tv_price2 = Utils.findOptionalViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.icon_order_type_company = Utils.findRequiredViewAsType(source, R.id.icon_order_type_company, "field 'icon_order_type_company'", ImageView.class);
    target.tv_zlyd = Utils.findRequiredViewAsType(source, R.id.tv_zlyd, "field 'tv_zlyd'", TextView.class);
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
    // ll_leg2 is the container the adapter shows or hides as a whole, depending on whether a
    // second leg exists.
    target.ll_leg2 = Utils.findOptionalViewAsType(source, R.id.ll_leg2, "field 'll_leg2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local before the check lets the method clear this.target first and
    // still reach the holder's fields.
    TcuBusOrdersAdapterCareMode.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. A field added to the
    // constructor needs a matching line here.
    target.mSetOutTv = null;
    target.mArrivedTv = null;
    target.mSendTimeTv = null;
    target.mPriceTv = null;
    target.mStatusTv = null;
    target.mOrderActionLayout = null;
    target.tv_btn_pay = null;
    target.tv_btn_td = null;
    target.tv_btn_cancel = null;
    target.tv_can_rebook = null;
    target.tv_btn_location = null;
    target.tv_btn_delete = null;
    target.tv_btn_pj = null;
    target.tv_isclose = null;
    target.tc_checkcode = null;
    target.tv_price2 = null;
    target.icon_order_type_company = null;
    target.tv_zlyd = null;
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
