/*
 * Looks up each view of one order-list row by its resource id, stores it in the matching
 * ViewHolder field, and clears every field again in unbind. The constructor does all lookups at
 * once, so the holder is fully populated before the adapter binds data. Optional lookups leave a
 * field null when the inflated layout lacks that id. Required lookups throw instead, which makes
 * construction fail. The adapter inflates two different row layouts into the same holder type, and
 * the null left by an optional lookup is how it later tells them apart.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * TcuBusOrdersAdapter$ViewHolder_ViewBinding
 */

public class TcuBusOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled; unbind sets this to null so a second unbind can be detected.
	 */
	private TcuBusOrdersAdapter.ViewHolder target;

	/**
	 * Every lookup below searches under source, the inflated row root, so ids must belong to that
	 * row's layout.
	 */
	public TcuBusOrdersAdapter$ViewHolder_ViewBinding(TcuBusOrdersAdapter.ViewHolder target,
			View source) {
		this.target = target;

		// Optional lookup: returns null instead of failing when the id is absent, so code reading
		// these fields has to handle null.
		target.mSetOutTv = Utils.findOptionalViewAsType(source,
				R.id.tv_intercitycar_orders_item_setout, "field 'mSetOutTv'", TextView.class);
		target.mArrivedTv = Utils.findOptionalViewAsType(source,
				R.id.tv_intercitycar_orders_item_arrived, "field 'mArrivedTv'", TextView.class);
		target.mSendTimeTv = Utils.findOptionalViewAsType(source,
				R.id.tv_intercitycar_orders_item_time, "field 'mSendTimeTv'", TextView.class);
		// Required lookup: a missing id throws during construction, so every layout inflated into
		// this holder must contain this view.
		target.mPriceTv = Utils.findRequiredViewAsType(source,
				R.id.tv_intercitycar_orders_item_price, "field 'mPriceTv'", TextView.class);
		target.mStatusTv = Utils.findOptionalViewAsType(source,
				R.id.tv_intercitycar_orders_item_status, "field 'mStatusTv'", TextView.class);
		target.mOrderActionLayout = Utils.findRequiredViewAsType(source,
				R.id.layout_intercitycar_orders_action, "field 'mOrderActionLayout'",
				LinearLayout.class);

		target.tv_btn_pay = Utils.findRequiredViewAsType(source, R.id.tv_btn_pay,
				"field 'tv_btn_pay'", TextView.class);
		target.tv_btn_td = Utils.findRequiredViewAsType(source, R.id.tv_btn_td, "field 'tv_btn_td'",
				TextView.class);
		target.tv_btn_cancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel,
				"field 'tv_btn_cancel'", TextView.class);
		target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook,
				"field 'tv_can_rebook'", TextView.class);
		target.tv_btn_location = Utils.findRequiredViewAsType(source, R.id.tv_btn_location,
				"field 'tv_btn_location'", TextView.class);

		target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete,
				"field 'tv_btn_delete'", TextView.class);
		target.tv_btn_pj = Utils.findRequiredViewAsType(source, R.id.tv_btn_pj, "field 'tv_btn_pj'",
				TextView.class);

		target.tv_send_time_suffix = Utils.findOptionalViewAsType(source,
				R.id.tv_send_time_suffix, "field 'tv_send_time_suffix'", TextView.class);

		target.tv_isclose = Utils.findOptionalViewAsType(source, R.id.tv_isclose, "field "
				+ "'tv_isclose'", TextView.class);

		target.tc_checkcode = Utils.findRequiredViewAsType(source, R.id.tc_checkcode,
				"field 'tc_checkcode'", TextView.class);

		target.tv_price2 = Utils.findOptionalViewAsType(source, R.id.tv_price2, "field 'tv_price2'",
				TextView.class);
		target.icon_order_type_company = Utils.findRequiredViewAsType(source, R.id.icon_order_type_company,
				"field 'icon_order_type_company'", ImageView.class);
		target.tv_zlyd = Utils.findRequiredViewAsType(source, R.id.tv_zlyd,
				"field 'tv_zlyd'", TextView.class);
		// The leg fields are optional; in the adapter a non-null tv_leg1_time is what selects
		// round-trip binding.
		target.tv_leg1_time = Utils.findOptionalViewAsType(source, R.id.tv_leg1_time,
				"field 'tv_leg1_time'", TextView.class);
		target.tv_leg1_route = Utils.findOptionalViewAsType(source, R.id.tv_leg1_route,
				"field 'tv_leg1_route'", TextView.class);
		target.tv_leg1_geton = Utils.findOptionalViewAsType(source, R.id.tv_leg1_geton,
				"field 'tv_leg1_geton'", TextView.class);
		target.tv_leg1_getdown = Utils.findOptionalViewAsType(source, R.id.tv_leg1_getdown,
				"field 'tv_leg1_getdown'", TextView.class);
		target.tv_leg1_status = Utils.findOptionalViewAsType(source, R.id.tv_leg1_status,
				"field 'tv_leg1_status'", TextView.class);
		target.tv_leg1_isclose = Utils.findOptionalViewAsType(source, R.id.tv_leg1_isclose,
				"field 'tv_leg1_isclose'", TextView.class);
		target.tv_leg2_time = Utils.findOptionalViewAsType(source, R.id.tv_leg2_time,
				"field 'tv_leg2_time'", TextView.class);
		target.tv_leg2_route = Utils.findOptionalViewAsType(source, R.id.tv_leg2_route,
				"field 'tv_leg2_route'", TextView.class);
		target.tv_leg2_geton = Utils.findOptionalViewAsType(source, R.id.tv_leg2_geton,
				"field 'tv_leg2_geton'", TextView.class);
		target.tv_leg2_getdown = Utils.findOptionalViewAsType(source, R.id.tv_leg2_getdown,
				"field 'tv_leg2_getdown'", TextView.class);
		target.tv_leg2_status = Utils.findOptionalViewAsType(source, R.id.tv_leg2_status,
				"field 'tv_leg2_status'", TextView.class);
		target.tv_leg2_isclose = Utils.findOptionalViewAsType(source, R.id.tv_leg2_isclose,
				"field 'tv_leg2_isclose'", TextView.class);
		// ll_leg2 is optional too, so it stays null in a layout without a second-leg container.
		target.ll_leg2 = Utils.findOptionalViewAsType(source, R.id.ll_leg2,
				"field 'll_leg2'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Reading into a local and then clearing this.target makes a repeated unbind throw
		// IllegalStateException rather than silently run twice.
		TcuBusOrdersAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field is nulled so the holder keeps no view references once unbound, including
		// fields that were optional and already null.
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
		target.tv_send_time_suffix = null;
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
