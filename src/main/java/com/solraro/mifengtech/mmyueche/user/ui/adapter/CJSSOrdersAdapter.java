/*
 * Binds a RecyclerView list of InterCityCarOrdersBean orders. onCreateViewHolder inflates the row
 * layout. bindItemViewData writes the order number, the sender and receiver areas and names, a
 * status label from getStatus, and one or two timestamps chosen by status. Pay, delete, cancel and
 * share actions are shown according to the item's status and can_* flags, and pass the clicked
 * item to an optional Callback set through setCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class CJSSOrdersAdapter extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, CJSSOrdersAdapter.ViewHolder> {

    /**
     * May be null, or set after binding. Each click handler reads it only when clicked.
     */
    private Callback callback;

    public CJSSOrdersAdapter(Context context) {
        super(context);
    }

    public CJSSOrdersAdapter(Context context, List<InterCityCarOrdersBean> mList) {
        super(context, mList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, InterCityCarOrdersBean item) {

        holder.tv_order_sn.setText("订单编号：" + item.order_sn);
        holder.tv_start_area.setText(item.collection_area_name);
        holder.tv_start_user.setText(item.sender);
        // The label comes from getStatus, so a status outside 0 to 6 leaves the status text empty.
        holder.tv_status.setText(getStatus(item.status));
        holder.tv_end_area.setText(item.receive_area_name);
        holder.tv_end_user.setText(item.receiver);

        // The first timestamp line changes meaning by status. Status 0 shows the cancel time, 1
        // and 2 show the order time plus the collection time, 4 shows the signing time, and 5
        // shows the return time. Any other status, such as 3 or 6, shows only the order time.
        if (item.status == 0) {
            holder.tv_order_datetime.setText("取消时间：" + item.cancel_datetime);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);
            holder.tv_collection_time.setVisibility(View.GONE);
        } else if (item.status == 2 || item.status == 1) {
            holder.tv_order_datetime.setText("下单时间：" + item.order_datetime);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);
            holder.tv_collection_time.setText("取件时间：" + item.collection_time);
            holder.tv_collection_time.setVisibility(View.VISIBLE);
        } else if (item.status == 4) {
            holder.tv_order_datetime.setText("签收时间：" + item.receive_datetime);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);
            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);
        } else if (item.status == 5) {
            holder.tv_order_datetime.setText("退件时间：" + item.return_datetime);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);
            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);
        } else {
            holder.tv_order_datetime.setText("下单时间：" + item.order_datetime);
            holder.tv_order_datetime.setVisibility(View.VISIBLE);
            holder.tv_collection_time.setText("");
            holder.tv_collection_time.setVisibility(View.GONE);
        }

        // Pay appears only for status 1, which matches the 待支付 (awaiting payment) label from
        // getStatus.
        if (item.status == 1) {
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.pay(item);
                    }
                }
            });
        } else {
            holder.tv_pay.setVisibility(View.GONE);
        }

        // Delete, cancel and share depend on server flags equal to 1 rather than on status. Each
        // handler captures this row's item, so the callback gets the order bound here.
        if (item.can_delete == 1) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.delete(item);
                    }
                }
            });
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }

        if (item.can_cancel == 1) {
            holder.tv_cancel.setVisibility(View.VISIBLE);
            holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.cancel(item);
                    }
                }
            });
        } else {
            holder.tv_cancel.setVisibility(View.GONE);
        }

        if (item.can_share == 1) {
            holder.tv_share.setVisibility(View.VISIBLE);
            // Share and pay get the configured gradient background, while delete and cancel keep
            // the layout's own.
            holder.tv_share.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.share(item);
                    }
                }
            });
        } else {
            holder.tv_share.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier callback. Passing null makes all four actions do nothing when tapped.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_cjss_orders_item, parent, false));
    }

    /**
     * Holder whose fields are filled by CJSSOrdersAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_order_sn)
        TextView tv_order_sn;
        @BindView(R.id.tv_start_area)
        TextView tv_start_area;
        @BindView(R.id.tv_start_user)
        TextView tv_start_user;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_end_area)
        TextView tv_end_area;
        @BindView(R.id.tv_end_user)
        TextView tv_end_user;
        @BindView(R.id.tv_order_datetime)
        TextView tv_order_datetime;
        @BindView(R.id.tv_collection_time)
        TextView tv_collection_time;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_pay)
        TextView tv_pay;
        @BindView(R.id.tv_share)
        TextView tv_share;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps the numeric status to its display text: 0 cancelled, 1 awaiting payment, 2 awaiting
     * pickup, 3 in transit, 4 signed for, 5 returned, 6 closed. Any other value returns the
     * initial empty string, so status 7, for example, shows a blank label.
     */
    private String getStatus(int status) {
        String statusShow = "";
        switch (status) {
            case 0:
                statusShow = "已取消";
                break;
            case 1:
                statusShow = "待支付";
                break;
            case 2:
                statusShow = "待取件";
                break;
            case 3:
                statusShow = "运输中";
                break;
            case 4:
                statusShow = "已签收";
                break;
            case 5:
                statusShow = "已退件";
                break;
            case 6:
                statusShow = "已关闭";
                break;
        }
        return statusShow;
    }

    /**
     * Actions passed on from the row buttons. Each receives the order item bound to that row.
     */
    public interface Callback {
        void delete(InterCityCarOrdersBean item);

        void cancel(InterCityCarOrdersBean item);

        void pay(InterCityCarOrdersBean item);

        void share(InterCityCarOrdersBean item);
    }
}
