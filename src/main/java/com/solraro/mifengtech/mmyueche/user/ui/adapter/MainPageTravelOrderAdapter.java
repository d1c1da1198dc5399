/*
 * Lists travel orders in a RecyclerView. Each row is inflated from the travel order item layout,
 * and ButterKnife fills the holder's text views. bindItemViewData shows the start and arrival area
 * names, plus one line that joins the send time with the status.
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
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class MainPageTravelOrderAdapter extends MmRecyclerBaseAdapter<OrderListResult, MainPageTravelOrderAdapter.ViewHolder> {

    public MainPageTravelOrderAdapter(Context context) {
        super(context);

    }

    public MainPageTravelOrderAdapter(Context context, List<OrderListResult> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the inherited mContext; attachToRoot false leaves attaching to the
        // RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_travel_order_item, parent, false));
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, OrderListResult data) {
        holder.tv_start_area_name.setText(data.start_area_name);
        holder.tv_arrive_area_name.setText(data.arrive_area_name);
        // send_time and status_view are joined with one space, so "08:30" and "Waiting" show as
        // "08:30 Waiting" in a single view.
        holder.tv_sendtime.setText(data.send_time+" "+data.status_view);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_start_area_name)
        TextView tv_start_area_name;
        @BindView(R.id.tv_arrive_area_name)
        TextView tv_arrive_area_name;
        @BindView(R.id.tv_sendtime)
        TextView tv_sendtime;
        @BindView(R.id.tv_check_order)
        TextView tv_check_order;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields, including tv_check_order, which bindItemViewData
            // never sets, so it keeps whatever the layout gives it.
            ButterKnife.bind(this,itemView);
        }
    }
}
