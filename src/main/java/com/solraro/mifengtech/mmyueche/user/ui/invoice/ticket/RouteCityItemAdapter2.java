/*
 * Shows intercity orders for invoicing as a flat list, with one adapter item per order. A row
 * shows the month header only if it is the first order recorded for that month. Each row's select
 * button toggles the order in the shared selectedList, which is capped at five. Every accepted
 * toggle reports the map to the RouteItemCallback and redraws all rows. clearSelected empties the
 * selection and redraws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class RouteCityItemAdapter2 extends MmRecyclerBaseAdapter<InterCityCarInvoiceOrderResult, RouteCityItemAdapter2.ViewHolder> {

    /**
     * Maps each month to the order_id of the row that owns its header. Keying by order rather than
     * by position keeps the header on the same order when rows are rebound at other positions.
     */
    public HashMap<String,String> monthList = new HashMap<>();
    /**
     * Selected orders keyed by order_id, with the amount string as value. It is handed as the same
     * instance to selectedOrder.
     */
    public HashMap<String, String> selectedList = new HashMap<>();
    private RouteItemCallback routeItemCallback;

    public RouteCityItemAdapter2(Context context) {
        super(context);
    }

    public RouteCityItemAdapter2(Context context, List<InterCityCarInvoiceOrderResult> comList) {
        super(context, comList);
    }

    /**
     * Unlike clearing the map alone, this also redraws, so every row's icon returns to unselected
     * at once.
     */
    public void clearSelected() {
        if (selectedList != null){
            selectedList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final InterCityCarInvoiceOrderResult io) {
        // The month header belongs to the first order bound for that month
        if (monthList.get(io.month) == null || (io.order_id.equals(monthList.get(io.month)))) {
            viewHolder.tv_month.setText(io.month);
            viewHolder.rl_month.setVisibility(View.VISIBLE);
            monthList.put(io.month, io.order_id);
        } else {
            viewHolder.rl_month.setVisibility(View.GONE);
        }


        // A tap deselects an order that is already in the map, or selects it if fewer than five
        // are selected. Accepted changes notify the callback and refresh the list.
        viewHolder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedList.get(io.order_id) != null) {
                    selectedList.remove(io.order_id);
                    viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
                } else {
                    // When five orders are already selected, a further tap only passes the limit
                    // message to maxTips and returns early, so the map, the icon and the list stay
                    // unchanged.
                    if (selectedList.size() >= 5){
                        if (routeItemCallback != null){
                            routeItemCallback.maxTips("抱歉，一次性最多能选5个行程！");
                        }
                        return;
                    } else {
                        selectedList.put(io.order_id, io.amount);
                        viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    }
                }
                if (routeItemCallback != null) {
                    routeItemCallback.selectedOrder(selectedList, io);
                }
                notifyDataSetChanged();
            }
        });
        // Recycled holders may still show another order's state, so the icon is always reset from
        // selectedList.
        if (selectedList.get(io.order_id) != null) {
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
        } else {
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
        }

        viewHolder.tv_date.setText(io.getDateTime());
        // Joins the area name and the boarding address with "/" only when both are present. For
        // example, "A" and "B" give "A/B", null and "B" give "B", and null with null gives "".
        String startAreaName;
        if (io.start_area_name != null) {
            startAreaName = io.start_area_name;
        } else {
            startAreaName = "";
        }
        if (io.get_on_address != null) {
            if (!TextUtils.isEmpty(startAreaName)) {
                startAreaName += "/" + io.get_on_address;
            } else {
                startAreaName += io.get_on_address;
            }
        }
        // Built the same way from the arrival area name and the drop-off address.
        String arrivedAreaName;
        if (io.arrive_area_name != null) {
            arrivedAreaName = io.arrive_area_name;
        } else {
            arrivedAreaName = "";
        }
        if (io.get_down_address != null) {
            if (!TextUtils.isEmpty(arrivedAreaName)) {
                arrivedAreaName += "/" + io.get_down_address;
            } else {
                arrivedAreaName += io.get_down_address;
            }
        }
        viewHolder.tv_start_area_name.setText(startAreaName);
        viewHolder.tv_arrive_area_name.setText(arrivedAreaName);
        viewHolder.tv_amount.setText("￥"+io.amount);
        if (io.can_invoice.equals("1")) {
            if (1 == io.open_invoice_type) {
                viewHolder.tv_type.setText("");
            }else if(3 == io.open_invoice_type){

                viewHolder.tv_type.setText("");

            }else {
                viewHolder.tv_type.setText("");
            }
            viewHolder.tv_type.setTextColor(Color.parseColor("#666666"));
            viewHolder.tv_start_area_name.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_arrive_area_name.setTextColor(Color.parseColor("#333333"));
            // The amount colour comes from the colour string held by GlobalData, which
            // Color.parseColor must be able to parse.
            viewHolder.tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.iv_oval_1.setImageResource(R.drawable.oval_fill_ff9f29);
            viewHolder.iv_oval_2.setImageResource(R.drawable.oval_fill_3cbca3);
            viewHolder.iv_selected.setEnabled(true);
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_type.setText("不支持开票");
            viewHolder.tv_type.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_start_area_name.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_arrive_area_name.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_amount.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.iv_oval_1.setImageResource(R.drawable.oval_fill_aab1b8);
            viewHolder.iv_oval_2.setImageResource(R.drawable.oval_fill_aab1b8);
            // Orders that cannot be invoiced keep the button visible but disabled, so it does not
            // fire the click listener and cannot change selectedList.
            viewHolder.iv_selected.setEnabled(false);
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        }

        // Only source values 1 and 2 show a label. Any other value hides tv_source, which clears
        // any label left over from a recycled row.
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView with attachToRoot false, so the row keeps its own
        // layout params and RecyclerView attaches it later.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_invoice_city_order_item2, viewGroup, false));
    }

    public void setRouteItemCallback(RouteItemCallback routeItemCallback) {
        this.routeItemCallback = routeItemCallback;
    }

    public interface RouteItemCallback {
        void selectedOrder(HashMap<String, String> status, InterCityCarInvoiceOrderResult order);
        void role();

        void maxTips(String s);
    }

    /**
     * Holds one order row's views, all filled by ButterKnife.bind when the holder is constructed.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.iv_selected)
        ImageView iv_selected;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_start_area_name)
        TextView tv_start_area_name;
        @BindView(R.id.tv_arrive_area_name)
        TextView tv_arrive_area_name;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.iv_oval_1)
        ImageView iv_oval_1;
        @BindView(R.id.iv_oval_2)
        ImageView iv_oval_2;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.rl_month)
        RelativeLayout rl_month;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
