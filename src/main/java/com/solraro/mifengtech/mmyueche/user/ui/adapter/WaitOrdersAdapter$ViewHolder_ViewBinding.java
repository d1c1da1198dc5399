/*
 * Connects the adapter's ViewHolder fields to views in an inflated row layout, and later
 * disconnects them. The constructor looks up each of the eighteen fields by resource id under the
 * given source view and stores each result directly into the holder. unbind sets the same fields
 * back to null. ButterKnife.bind in the holder's constructor finds this class by name and creates
 * it, so this field list must match the holder's @BindView fields one for one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WaitOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can reach the holder. It becomes null once the bindings are cleared, and
     * that null is how a second unbind is detected.
     */
    private WaitOrdersAdapter.ViewHolder target;

    public WaitOrdersAdapter$ViewHolder_ViewBinding(WaitOrdersAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted field name goes into that error message. So each id here
        // must exist in the row layout the adapter inflates.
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
        target.tv_send_time_suffix = Utils.findRequiredViewAsType(source, R.id.tv_send_time_suffix, "field 'tv_send_time_suffix'", TextView.class);
        target.tv_isclose = Utils.findRequiredViewAsType(source, R.id.tv_isclose, "field 'tv_isclose'", TextView.class);
        target.tc_checkcode = Utils.findRequiredViewAsType(source, R.id.tc_checkcode, "field 'tc_checkcode'", TextView.class);
        target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
        target.icon_order_type_company = Utils.findRequiredViewAsType(source, R.id.icon_order_type_company, "field 'icon_order_type_company'", ImageView.class);
    }

    @Override
    public void unbind() {
        WaitOrdersAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws instead of doing nothing, because the first call
        // already dropped the holder reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are reset, so this binding stops pointing at
        // the holder from this step on.
        this.target = null;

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
    }
}
