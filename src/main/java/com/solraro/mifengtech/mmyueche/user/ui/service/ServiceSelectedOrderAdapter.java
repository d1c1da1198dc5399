/*
 * Shows a selectable list of orders of one type, with the type label, date, two address or area
 * lines, price, and a check mark on the selected order. The adapter keeps no selection state: each
 * bind asks the OrderIdProvider for the selected key and compares it with "orderType,order_id". A
 * tap hands the order and its type to the listener, then rebinds every row so the check marks
 * follow what the provider reports. The provider comes through the constructor and may be null, in
 * which case no row is marked; the listener is set later through setListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;

import java.util.List;

public class ServiceSelectedOrderAdapter extends RecyclerView.Adapter<ServiceSelectedOrderAdapter.ServiceProcessingViewHolder> {

    /**
     * This is the only source of the selected key; it is queried on each bind and never written by
     * this adapter.
     */
    private OrderIdProvider orderIdProvider;
    private ServiceSelectedOrderAdapterListener listener;
    private List<OrderListResult> items;
    private Context mContext;
    private int orderType;

    public interface ServiceSelectedOrderAdapterListener {
        /**
         * Receives the adapter-wide orderType together with the tapped order.
         */
        void onServiceSelectedOrderAdapterListener(int orderType, OrderListResult orderListResult);
    }

    public ServiceSelectedOrderAdapter(Context context, List<OrderListResult> items, int orderType, OrderIdProvider orderIdProvider) {
        this.mContext = context;
        this.items = items;
        this.orderType = orderType;
        this.orderIdProvider = orderIdProvider;
    }

    @NonNull
    @Override
    public ServiceProcessingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceProcessingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_service_selected_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceProcessingViewHolder holder, final int position) {
        // Types 1 to 4 each have a label, and any other value shows the fallback label.
        if (orderType == 1) {
            holder.tv_order_type.setText("城际快车");
        } else if (orderType == 2) {
            holder.tv_order_type.setText("便民快巴");
        } else if (orderType == 3) {
            holder.tv_order_type.setText("闪送");
        } else if (orderType == 4) {
            holder.tv_order_type.setText("汽车票");
        } else {
            holder.tv_order_type.setText("其他");
        }
        final int finalPosition = position;
        holder.tv_send_date.setText(items.get(finalPosition).send_date);
        //闪送显示收寄区域名称，其他的显示上下车地址。
        if (orderType == 3) {
            holder.tv_get_on_address.setText(items.get(finalPosition).collection_area_name);
            holder.tv_get_down_address.setText(items.get(finalPosition).receive_area_name);
        } else {
            holder.tv_get_on_address.setText(items.get(finalPosition).get_on_address);
            holder.tv_get_down_address.setText(items.get(finalPosition).get_down_address);
        }
        // amount is appended after the currency sign in its plain string form, with no rounding or
        // formatting.
        holder.tv_price.setText("￥" + items.get(finalPosition).amount);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServiceSelectedOrderAdapterListener(orderType, items.get(finalPosition));
                }
                // Rebinding every row makes each one re-read the provider, so the old selection
                // loses its check and the new one gains it, as long as the listener has already
                // updated what getSelectedOrderId returns.
                notifyDataSetChanged();
            }
        });

        //选中的订单以 "订单类型,订单号" 标识
        String selectedOrderId = null;
        if (orderIdProvider != null) {
            selectedOrderId = orderIdProvider.getSelectedOrderId();
        }
        // Because the type is part of the key, order 1005 under type 2 matches only "2,1005" and
        // not the same id under another type; a null key marks no row.
        if (selectedOrderId != null && selectedOrderId.equals(orderType + "," + items.get(finalPosition).order_id)) {
            holder.iv_selected_status.setImageResource(R.mipmap.icon_lease_checkbox_true);
        } else {
            holder.iv_selected_status.setImageResource(R.mipmap.chk_no_selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ServiceSelectedOrderAdapterListener listener) {
        this.listener = listener;
    }

    static class ServiceProcessingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the content of these views changes per bind; the item layout and check image views
         * are looked up once.
         */
        private TextView tv_order_type, tv_send_date, tv_get_on_address, tv_get_down_address, tv_price;
        private LinearLayout ll_item;
        private ImageView iv_selected_status;

        public ServiceProcessingViewHolder(View itemView) {
            super(itemView);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            tv_send_date = (TextView) itemView.findViewById(R.id.tv_send_date);
            tv_get_on_address = (TextView) itemView.findViewById(R.id.tv_get_on_address);
            tv_get_down_address = (TextView) itemView.findViewById(R.id.tv_get_down_address);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_selected_status = (ImageView) itemView.findViewById(R.id.iv_selected_status);
        }
    }

}
