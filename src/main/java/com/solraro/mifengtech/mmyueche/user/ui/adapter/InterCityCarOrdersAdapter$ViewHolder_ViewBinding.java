/*
 * Wires the views of one order-list row into the fields of InterCityCarOrdersAdapter.ViewHolder
 * and clears them again. The constructor looks up each view id under the given source view and
 * assigns the view to the matching holder field. unbind later sets every one of those fields to
 * null and drops the held target. The same holder class serves both row layouts the adapter
 * inflates, so most lookups are optional and leave a field null when its id is absent from the
 * inflated layout. The adapter relies on this to tell the two layouts apart.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is kept so unbind can clear the same instance, and unbind sets it to
   * null to mark the bindings as released.
   */
  private InterCityCarOrdersAdapter.ViewHolder target;

  /**
   * Runs once per holder, with source being the inflated row. Each lookup casts the found view to
   * the listed class, and a view of another class makes the lookup throw instead of binding.
   */
  public InterCityCarOrdersAdapter$ViewHolder_ViewBinding(InterCityCarOrdersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: when the id is not in this row's layout, the field is set to null instead
    // of failing. The adapter depends on tv_leg1_time being null to choose the single-trip binding
    // path.
    target.mSetOutTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_setout, "field 'mSetOutTv'", TextView.class);
    target.mArrivedTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_arrived, "field 'mArrivedTv'", TextView.class);
    target.mSendTimeTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_time, "field 'mSendTimeTv'", TextView.class);
    // Required lookup: if the layout lacks this id, binding throws. So every layout given to this
    // holder must contain it, and the same holds for mOrderActionLayout, tv_can_rebook and
    // icon_order_type_company below.
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_price, "field 'mPriceTv'", TextView.class);
    target.tv_price2 = Utils.findOptionalViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.mStatusTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_status, "field 'mStatusTv'", TextView.class);
    target.mMainActionTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_main_action, "field 'mMainActionTv'", TextView.class);
    target.mCancelTv = Utils.findOptionalViewAsType(source, R.id.tv_intercitycar_orders_item_cancel, "field 'mCancelTv'", TextView.class);
    target.mOrderActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_orders_action, "field 'mOrderActionLayout'", LinearLayout.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    target.tv_send_time_suffix = Utils.findOptionalViewAsType(source, R.id.tv_send_time_suffix, "field 'tv_send_time_suffix'", TextView.class);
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
    // Field tc_checkcode_round reads R.id.tc_checkcode, while tc_checkcode above reads
    // R.id.tv_check_code. Go by the ids here, not by the field names.
    target.tc_checkcode_round = Utils.findOptionalViewAsType(source, R.id.tc_checkcode, "field 'tc_checkcode_round'", TextView.class);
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
    // Copying target to a local before nulling the field lets the clears below still reach the
    // holder after this binding has let go of it.
    InterCityCarOrdersAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field releases the row's views from the holder. Any later access to these
    // fields through the holder sees null.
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
    target.tv_send_time_suffix = null;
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
