/*
 * Shows ticket-order history rows, one HistoryTicketOrderResult each, and routes button taps to an
 * ActionListener. bindItemViewData writes the route, price, count, time and status text, then
 * setListener picks the action button from the status code. Click handlers read the item captured
 * at bind time and do nothing while no listener is set. Each bind sets every status-dependent
 * visibility so reused holders do not keep another order's state.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryTicketOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class TicketOrdersAdapter extends MmRecyclerBaseAdapter<HistoryTicketOrderResult, TicketOrdersAdapter
        .ViewHolder> {
    /**
     * May be null. Every click handler checks it and ignores the tap when it is unset.
     */
    private ActionListener mActionListener;

    public TicketOrdersAdapter(Context context) {
        super(context);
    }

    public TicketOrdersAdapter(Context context, List<HistoryTicketOrderResult> list) {
        super(context, list);
    }

    /**
     * Empties the base adapter's list in place. It does not itself notify the RecyclerView of the
     * change.
     */
    public void clearData() {
        getList().clear();
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final HistoryTicketOrderResult item) {
        // The cancel button is hidden on each bind, and setListener shows it again only for status
        // 11.
        holder.mCancelTv.setVisibility(View.GONE);
        holder.mStartStationTv.setText(item.startpalace);
        holder.mEndStationTv.setText(item.endpalace);
        holder.mPriceTv.setText(item.price + "元");
        holder.mCountTv.setText(item.ticket_num + "张票");
        holder.mTimeTv.setText(item.starttime);
        // Only status 14 shows the top bar with the pickup code. Every other status hides it.
        if (item.status == 14) {
            holder.mTopLayout.setVisibility(View.VISIBLE);
            holder.mOrderIdTv.setText("取票码：" + item.ticket_code);
        } else {
            holder.mTopLayout.setVisibility(View.GONE);
        }
        String statusStr = "";

        // Statuses 13, 14 and 15 use fixed labels. Any other code shows the statusstr text that
        // comes with the order.
        if (item.status == 13) {
            statusStr = "出票中";
        } else if (item.status == 14) {
            statusStr = "购票成功";
        } else if (item.status == 15) {
            statusStr = "购票失败";
        } else {
            statusStr = item.statusstr;
        }
        holder.mStatusTv.setText(statusStr);
        setListener(holder, item);
    }

    private void setListener(ViewHolder holder, final HistoryTicketOrderResult item) {
        // The button background applies only to statuses that get a label. The default branch sets
        // -1, which means keep the current background.
        int bgId = R.drawable.selector_btn_bg_rectangle;
        String label = "";
        // Maps the status to a button label. Status 11 also reveals cancel, and codes other than
        // 11, 12, 16 and 34 get no label.
        switch (item.status) {
            case 11://待支付
                holder.mCancelTv.setVisibility(View.VISIBLE);
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                label = "支付";
                break;
            case 12:
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                label = "删除订单";
                break;
            case 16:
            case 34:
                holder.mMainActionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                label = "再订一张";
                break;
            default:
                bgId = -1;
                break;
        }
        // No label means this status has no action, so the whole action area is hidden.
        if (TextUtils.isEmpty(label)) {
            holder.mOrderActionLayout.setVisibility(View.GONE);
        } else {
            holder.mOrderActionLayout.setVisibility(View.VISIBLE);
            holder.mMainActionTv.setText(label);
            if (bgId != -1)
                holder.mMainActionTv.setBackgroundResource(bgId);
            // A new listener replaces the one from the holder's previous item. The tap dispatches
            // on the captured item's status, using the same cases as the switch above.
            holder.mMainActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener == null)
                        return;
                    switch (item.status) {
                        case 11:
                            mActionListener.payOrder(item);
                            break;
                        case 12:
                            mActionListener.deleteOrder(item);
                            break;
                        case 16:
                        case 34:
                            mActionListener.reOrder(item);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Only reachable when the action area is visible. It still acts only for status 11,
            // the one status that shows the cancel button.
            holder.mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.status == 11) {
                        if (mActionListener == null)
                            return;
                        mActionListener.cancelOrder(item);
                    }
                }
            });
        }
        // Set for every row whatever its status, so the description link always reports the order
        // currently bound.
        holder.mGetTicketDescriptionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null)
                    mActionListener.ticketDescription(item);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_ticket_order_item, parent,
                false));
    }

    /**
     * Binds its own views in the constructor, so the fields are ready before the first
     * bindItemViewData.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_ticket_order_item_main_action)
        TextView mMainActionTv;
        @BindView(R.id.tv_ticket_order_item_cancel)
        TextView mCancelTv;
        @BindView(R.id.layout_ticket_order_action)
        RelativeLayout mOrderActionLayout;
        @BindView(R.id.layout_ticket_order_item_top)
        RelativeLayout mTopLayout;
        @BindView(R.id.tv_ticket_order_item_order_id)
        TextView mOrderIdTv;
        @BindView(R.id.tv_ticket_order_item_description)
        TextView mGetTicketDescriptionTv;
        @BindView(R.id.tv_ticket_order_item_start)
        TextView mStartStationTv;
        @BindView(R.id.tv_ticket_order_item_end)
        TextView mEndStationTv;
        @BindView(R.id.tv_ticket_order_item_time)
        TextView mTimeTv;
        @BindView(R.id.tv_ticket_order_item_count)
        TextView mCountTv;
        @BindView(R.id.tv_ticket_order_item_price)
        TextView mPriceTv;
        @BindView(R.id.tv_ticket_order_item_status)
        TextView mStatusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be set or replaced at any time. Handlers read the field at click time, so already-bound
     * rows use the new listener.
     */
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Callbacks for row taps. Each receives the order object the row was bound with.
     */
    public interface ActionListener {
        void ticketDescription(HistoryTicketOrderResult order);

        void payOrder(HistoryTicketOrderResult order);

        void deleteOrder(HistoryTicketOrderResult order);

        void reOrder(HistoryTicketOrderResult order);

        void cancelOrder(HistoryTicketOrderResult order);
    }
}
