/*
 * Fills the view fields of a TicketOrdersAdapter.ViewHolder from a ticket-order row and clears
 * them again. The constructor finds ten text views and two RelativeLayout containers by resource
 * id and assigns each to its field. unbind() nulls all twelve fields once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * TicketOrdersAdapter.ViewHolder calls ButterKnife.bind in its constructor, which locates this
 * class by its name and builds it with the holder and the row view.
 */
public class TicketOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder this binding filled. It is nulled by unbind() to mark the binding as used.
   */
  private TicketOrdersAdapter.ViewHolder target;

  /**
   * source is the inflated order row. Each lookup throws if its id is absent or the view is of
   * another type, so a mismatched layout fails while the holder is being built, not later during a
   * bind.
   */
  public TicketOrdersAdapter$ViewHolder_ViewBinding(TicketOrdersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMainActionTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_main_action, "field 'mMainActionTv'", TextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_cancel, "field 'mCancelTv'", TextView.class);
    // The action container is a RelativeLayout. The adapter hides or shows this whole container
    // depending on the order status.
    target.mOrderActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_action, "field 'mOrderActionLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_item_top, "field 'mTopLayout'", RelativeLayout.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_order_id, "field 'mOrderIdTv'", TextView.class);
    target.mGetTicketDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_description, "field 'mGetTicketDescriptionTv'", TextView.class);
    target.mStartStationTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_start, "field 'mStartStationTv'", TextView.class);
    target.mEndStationTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_end, "field 'mEndStationTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_time, "field 'mTimeTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_count, "field 'mCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_price, "field 'mPriceTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_item_status, "field 'mStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketOrdersAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws rather than quietly clearing an empty holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so this binding no longer points at the
    // row views.
    this.target = null;

    target.mMainActionTv = null;
    target.mCancelTv = null;
    target.mOrderActionLayout = null;
    target.mTopLayout = null;
    target.mOrderIdTv = null;
    target.mGetTicketDescriptionTv = null;
    target.mStartStationTv = null;
    target.mEndStationTv = null;
    target.mTimeTv = null;
    target.mCountTv = null;
    target.mPriceTv = null;
    target.mStatusTv = null;
  }
}
