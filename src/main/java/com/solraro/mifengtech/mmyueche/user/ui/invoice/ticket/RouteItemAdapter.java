/*
 * Binds InterCityCarInvoiceOrderResult items to invoice order rows. Each row shows a month header
 * only on the row that first claims that month, a single-choice selection icon, the invoice type
 * or a greyed no-invoice state, and an order-source tag. Two maps shared by all rows hold this
 * state: monthList maps each month to the order id that owns its header, and selectedList holds
 * the selected order id with its amount. Tapping a row's icon replaces the selection with that
 * order, redraws the list and passes the map and order to the registered callback. clearSelected
 * empties both maps but does not call notifyDataSetChanged itself.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The type Route item adapter.
 */
public class RouteItemAdapter extends MmRecyclerBaseAdapter<InterCityCarInvoiceOrderResult, RouteItemAdapter.ViewHolder> {

    /**
     * Optional; while null, taps still change the selection but nothing is reported.
     */
    private RouteItemCallback routeItemCallback;
    /**
     * Month to the order id whose row shows that month's header; filled during binding, so the
     * header goes to whichever row of a month binds first.
     */
    public HashMap<String, String> monthList = new HashMap<>();
    /**
     * Order id to amount; the click handler clears it before putting, so it holds at most one
     * entry.
     */
    public HashMap<String, String> selectedList = new HashMap<>();

    public RouteItemAdapter(Context context) {
        super(context);
    }

    public RouteItemAdapter(Context context, List<InterCityCarInvoiceOrderResult> dataList) {
        super(context, dataList);
    }

    /**
     * 清除选择数据
     */
    public void clearSelected() {
        // Clearing monthList as well lets month headers be reassigned when the rows are bound
        // again.
        if (selectedList != null) {
            selectedList.clear();
        }
        if (monthList != null) {
            monthList.clear();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_invoice_order_item, parent, false));
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final InterCityCarInvoiceOrderResult io) {
        // Example for month M: order A binds first, so monthList is {M: A} and A shows the header;
        // B then finds A, not B, and hides it; when A is rebound the ids match, so its header
        // stays.
        if (monthList.get(io.month) == null || io.order_id.equals(monthList.get(io.month))) {
            viewHolder.tv_month.setText(io.month);
            viewHolder.rl_month.setVisibility(View.VISIBLE);
            monthList.put(io.month, io.order_id);
        } else {
            viewHolder.rl_month.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled holder's listener captures the item it now shows.
        viewHolder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged only schedules rebinds, which run after the put, so every
                // other row redraws unchecked; the direct setImageResource gives this row instant
                // feedback.
                selectedList.clear();
                notifyDataSetChanged();
                selectedList.put(io.order_id, io.amount);
                viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                if (routeItemCallback != null) {
                    routeItemCallback.selectedOrder(selectedList, io);
                }
            }
        });

        // Both branches set the icon because a recycled holder would otherwise keep the previous
        // item's state.
        if (selectedList.get(io.order_id) != null) {
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
        } else {
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
        }
        viewHolder.tv_date.setText(io.classes_send_time);
        viewHolder.tv_travel.setText(io.travel);
        // The amount string is shown after the currency sign without any formatting.
        viewHolder.tv_amount.setText("￥" + io.amount);

        // Only support_type "1" gets normal colours and a visible icon; any other value greys the
        // row and hides the icon with INVISIBLE, which keeps its space in the layout.
        if (io.support_type.equals("1")) {
            // Types "1", "2" and "3" map to ordinary electronic, paper and fully digital invoice
            // labels; other values blank the text so a recycled row does not show a stale label.
            if ("1".equals(io.type)) {
                viewHolder.tv_type.setText("普通电子发票");
            } else if ("2".equals(io.type)) {
                viewHolder.tv_type.setText("纸质发票");
            } else if ("3".equals(io.type)) {
                viewHolder.tv_type.setText("全电发票");
            } else {
                viewHolder.tv_type.setText("");
            }
            viewHolder.tv_type.setTextColor(Color.parseColor("#666666"));
            viewHolder.tv_travel.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_amount.setTextColor(Color.parseColor("#FF56B3"));
            viewHolder.iv_oval.setImageResource(R.drawable.oval_fill_5f67ec);
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_type.setText("不支持开票");
            viewHolder.tv_type.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_travel.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_amount.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.iv_oval.setImageResource(R.drawable.oval_fill_aab1b8);
            viewHolder.iv_selected.setVisibility(View.INVISIBLE);
        }

        // Source 1 tags orders placed by the driver and 2 tags phone-call orders; any other value
        // hides the tag with GONE.
        if (io.source == 1) {
            viewHolder.tv_source.setText("司机代下");
            viewHolder.tv_source.setVisibility(View.VISIBLE);
        } else if (io.source == 2) {
            viewHolder.tv_source.setText("电召");
            viewHolder.tv_source.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_source.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills every field, so they are non-null once the holder
     * is built.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.iv_selected)
        ImageView iv_selected;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_travel)
        TextView tv_travel;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.iv_oval)
        ImageView iv_oval;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.rl_month)
        RelativeLayout rl_month;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The interface Route item callback.
     */
    public interface RouteItemCallback {
        /**
         * Role.
         */
        void role();

        /**
         * Selected order.
         *
         * @param list the selected orders
         * @param io   the selected order
         */
        void selectedOrder(HashMap<String, String> list, InterCityCarInvoiceOrderResult io);
    }

    /**
     * Sets route item callback.
     *
     * @param routeItemCallback the route item callback
     */
    public void setRouteItemCallback(RouteItemCallback routeItemCallback) {
        this.routeItemCallback = routeItemCallback;
    }

}
