/*
 * Shows a list of intercity trips for invoicing, grouped by month. Each adapter item is one month
 * group, and its orders are inflated as rows into that item's container. A shared selectedList
 * maps order id to amount, holds at most five entries, and is changed by each row's select button.
 * Every accepted toggle reports the map to the RouteItemCallback and then redraws the whole list.
 * During redraws, monthList decides which item shows the month header.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteCityItemAdapter extends MmRecyclerBaseAdapter<InterCityCarInvoiceResult, RouteCityItemAdapter.ViewHolder> {

    /**
     * Months whose header has already been shown; the key is the month string and the value is the
     * position of the item showing it. This class only ever adds to it, so a later bind for a
     * recorded month at another position hides the header.
     */
    public HashMap<String,String> monthList = new HashMap<>();
    /**
     * Selected orders keyed by order_id, with the amount string as value. The click handler keeps
     * it at five entries or fewer, and the callback receives this same map instance.
     */
    public HashMap<String, String> selectedList = new HashMap<>();
    private RouteItemCallback routeItemCallback;

    public RouteCityItemAdapter(Context context) {
        super(context);
    }

    public RouteCityItemAdapter(Context context, List<InterCityCarInvoiceResult> comList) {
        super(context, comList);
    }

    /**
     * Only empties the map and does not call notifyDataSetChanged. Rows keep showing their checked
     * icon until the caller refreshes the list or they are bound again.
     */
    public void clearSelected() {
        if (selectedList != null){
            selectedList.clear();
        }
    }

    /**
     * Binds one month group: it sets the header, then rebuilds one inflated row per order in
     * bean.order_list. All rows share selectedList, so a tap in any group changes what every group
     * shows after the refresh.
     */
    @Override
    protected void bindItemViewData(ViewHolder viewHolder, InterCityCarInvoiceResult result) {
        final InterCityCarInvoiceResult bean = result;
        // The month header is shown only on the item that first bound the month
        String position = String.valueOf(viewHolder.getLayoutPosition());
        String shownAt = monthList.get(bean.month);
        if (shownAt == null || shownAt.equals(position)) {
            viewHolder.tv_month.setText(bean.month);
            viewHolder.rl_month.setVisibility(View.VISIBLE);
            monthList.put(bean.month, position);
        } else {
            viewHolder.rl_month.setVisibility(View.GONE);
        }

        // A recycled holder still contains the rows of the group it showed before, so they are
        // removed before this group's rows are added.
        viewHolder.ll_order_layout.removeAllViews();
        if (bean.order_list != null && bean.order_list.size() > 0) {
            for (int j = 0; j < bean.order_list.size(); j++) {
                final InterCityCarInvoiceOrderResult io = bean.order_list.get(j);
                // Inflated with no parent and then added, so the row takes the container's default
                // layout params rather than any set in its own XML.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.include_invoice_city_order_item, null);
                viewHolder.ll_order_layout.addView(linearLayout);
                View lineView = linearLayout.findViewById(R.id.line);
                // The divider is hidden under the last row only. For example, with 3 orders the
                // dividers show after rows 0 and 1 but not after row 2.
                if (j == bean.order_list.size() -1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                final ImageView iv_selected = (ImageView) linearLayout.findViewById(R.id.iv_selected);
                // The listener captures this row's order and icon. A tap removes an order that is
                // already selected, or adds it if fewer than five are selected.
                iv_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedList.get(io.order_id) != null) {
                            selectedList.remove(io.order_id);
                            iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
                        } else {
                            // At five entries, a sixth tap sends only the limit message to maxTips
                            // and returns early. selectedOrder is not called and no refresh
                            // happens.
                            if (selectedList.size() >= 5){
                                if (routeItemCallback != null){
                                    routeItemCallback.maxTips("抱歉，一次性最多能选5个行程！");
                                }
                                return;
                            } else {
                                selectedList.put(io.order_id, io.amount);
                                iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            }
                        }
                        if (routeItemCallback != null) {
                            routeItemCallback.selectedOrder(selectedList, io);
                        }
                        // Redraws every group so selection icons everywhere match selectedList.
                        // Headers stay stable because monthList remembers the positions that own
                        // them.
                        notifyDataSetChanged();
                    }
                });
                // Sets the icon from selectedList on every bind, because the row was just inflated
                // and knows nothing about earlier taps.
                if (selectedList.get(io.order_id) != null) {
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                } else {
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
                }

                TextView tv_date = (TextView) linearLayout.findViewById(R.id.tv_date);
                tv_date.setText(io.getDateTime());

                TextView tv_start_area_name = (TextView) linearLayout.findViewById(R.id.tv_start_area_name);
                tv_start_area_name.setText(io.start_area_name + "/" + io.get_on_address);

                TextView tv_arrive_area_name = (TextView) linearLayout.findViewById(R.id.tv_arrive_area_name);
                tv_arrive_area_name.setText(io.arrive_area_name + "/" + io.get_down_address);

                TextView tv_amount = (TextView) linearLayout.findViewById(R.id.tv_amount);
                tv_amount.setText("￥"+io.amount);

                ImageView iv_oval_1 = (ImageView) linearLayout.findViewById(R.id.iv_oval_1);
                ImageView iv_oval_2 = (ImageView) linearLayout.findViewById(R.id.iv_oval_2);
                TextView tv_type = (TextView) linearLayout.findViewById(R.id.tv_type);

                // Only orders whose can_invoice is "1" get normal colours and a visible select
                // button. Other orders are greyed out and their button is INVISIBLE, which keeps
                // its space in the layout but cannot be tapped.
                if (io.can_invoice.equals("1")) {
                    if (1 == io.open_invoice_type) {
                        tv_type.setText("电子发票");
                    } else {
                        tv_type.setText("纸质发票");
                    }
                    tv_type.setTextColor(Color.parseColor("#666666"));
                    tv_start_area_name.setTextColor(Color.parseColor("#333333"));
                    tv_arrive_area_name.setTextColor(Color.parseColor("#333333"));
                    tv_amount.setTextColor(mContext.getResources().getColor(R.color.new_text_color));
                    iv_oval_1.setImageResource(R.drawable.oval_fill_ff9f29);
                    iv_oval_2.setImageResource(R.drawable.oval_fill_3cbca3);
                    iv_selected.setVisibility(View.VISIBLE);
                } else {
                    tv_type.setText("不支持开票");
                    tv_type.setTextColor(Color.parseColor("#AAB1B8"));
                    tv_start_area_name.setTextColor(Color.parseColor("#AAB1B8"));
                    tv_arrive_area_name.setTextColor(Color.parseColor("#AAB1B8"));
                    tv_amount.setTextColor(Color.parseColor("#AAB1B8"));
                    iv_oval_1.setImageResource(R.drawable.oval_fill_aab1b8);
                    iv_oval_2.setImageResource(R.drawable.oval_fill_aab1b8);
                    iv_selected.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_route_city_item, viewGroup, false));
    }

    /**
     * Adds every selected amount to the given amount and compares the sum with price. For example,
     * selected 30 and 20, amount 10 and price 55 give 60 > 55, so it returns true. With nothing
     * selected it returns false without looking at amount or price.
     */
    private boolean maxPrice(String price, String amount) {
        double total = 0;
        if (selectedList == null || selectedList.size() == 0){
            return false;
        } else {
            Iterator<Map.Entry<String, String>> iterator = selectedList.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> next = iterator.next();
                total += Utils.toDouble(next.getValue());
            }
            total += Utils.toDouble(amount);
            if (total > Utils.toDouble(price)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setRouteItemCallback(RouteItemCallback routeItemCallback) {
        this.routeItemCallback = routeItemCallback;
    }

    /**
     * Listener set through setRouteItemCallback. This adapter calls selectedOrder after each
     * accepted toggle and maxTips when the five-order limit is hit.
     */
    public interface RouteItemCallback {
        void selectedOrder(HashMap<String, String> status, InterCityCarInvoiceOrderResult order);
        void role();

        void maxTips(String s);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.ll_order_layout)
        LinearLayout ll_order_layout;
        @BindView(R.id.rl_month)
        RelativeLayout rl_month;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
