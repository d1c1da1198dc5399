/*
 * Connects each view field of the care-mode order row holder to its view in the row layout, and
 * clears those fields again. The constructor looks up every id inside the given source view and
 * casts the view to the field's declared type. Utils.findRequiredViewAsType throws if an id is
 * missing or has a different type, and the quoted field description goes into that error message.
 * unbind works only once: target is set to null on the first call, so a second call throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WaitOrdersAdapterCareMode$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. A null value here is what marks the bindings as already
   * cleared.
   */
  private WaitOrdersAdapterCareMode.ViewHolder target;

  public WaitOrdersAdapterCareMode$ViewHolder_ViewBinding(WaitOrdersAdapterCareMode.ViewHolder target,
      View source) {
    // The holder is kept so unbind can reach the same fields later.
    this.target = target;

    // Each lookup searches only below source, so source must be the inflated row that contains
    // every id listed here.
    target.mSetOutTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_setout, "field 'mSetOutTv'", TextView.class);
    target.mArrivedTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_arrived, "field 'mArrivedTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_time, "field 'mSendTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_price, "field 'mPriceTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_orders_item_status, "field 'mStatusTv'", TextView.class);
    target.mOrderActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_orders_action, "field 'mOrderActionLayout'", LinearLayout.class);
    target.tv_btn_pay = Utils.findRequiredViewAsType(source, R.id.tv_btn_pay, "field 'tv_btn_pay'", TextView.class);
    target.tv_btn_td = Utils.findRequiredViewAsType(source, R.id.tv_btn_td, "field 'tv_btn_td'", TextView.class);
    target.tv_btn_cancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    target.tv_can_rebook = Utils.findRequiredViewAsType(source, R.id.tv_can_rebook, "field 'tv_can_rebook'", TextView.class);
    target.tv_btn_location = Utils.findRequiredViewAsType(source, R.id.tv_btn_location, "field 'tv_btn_location'", TextView.class);
    target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'", TextView.class);
    target.tv_btn_pj = Utils.findRequiredViewAsType(source, R.id.tv_btn_pj, "field 'tv_btn_pj'", TextView.class);
    target.tv_isclose = Utils.findRequiredViewAsType(source, R.id.tv_isclose, "field 'tv_isclose'", TextView.class);
    target.tc_checkcode = Utils.findRequiredViewAsType(source, R.id.tc_checkcode, "field 'tc_checkcode'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.icon_order_type_company = Utils.findRequiredViewAsType(source, R.id.icon_order_type_company, "field 'icon_order_type_company'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before the views are cleared, so any
    // later unbind call fails at the null check.
    WaitOrdersAdapterCareMode.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference stops the holder from keeping the row's views reachable after
    // unbinding.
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
  }
}
