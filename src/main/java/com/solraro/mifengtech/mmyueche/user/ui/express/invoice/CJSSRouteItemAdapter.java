/*
 * Binds invoice-order rows into a RecyclerView, showing a month header above only one order per
 * month and letting the user tick orders into a selection capped at 50. Two maps are shared across
 * all rows: monthList maps a month to the order id that owns its header, and selectedList maps a
 * selected order id to its amount. Each tick or untick updates selectedList, swaps the row icon
 * and passes the whole map to the callback set through setRouteItemCallback. Which row gets a
 * month header depends on the order rows are bound in, so clearSelected should be called when the
 * list is reloaded.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express.invoice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteItemAdapter;

import java.util.HashMap;
import java.util.List;

public class CJSSRouteItemAdapter extends MmRecyclerBaseAdapter<InterCityCarInvoiceOrderResult, CJSSRouteItemAdapter.ViewHolder> {

    //标记第一个月的内容
    public HashMap<String ,String> monthList = new HashMap<>();
    //选中的列表
    public HashMap<String, String> selectedList = new HashMap<>();

    private RouteItemAdapter.RouteItemCallback routeItemCallback;

    public CJSSRouteItemAdapter(Context context) {
        super(context);
    }

    public CJSSRouteItemAdapter(Context context, List<InterCityCarInvoiceOrderResult> itemList) {
        super(context, itemList);
    }

    /**
     * Empties both maps, so selection restarts at zero and the next bound order of each month
     * claims the header again.
     */
    public void clearSelected() {
        if (selectedList != null)
            selectedList.clear();
        if (monthList != null)
            monthList.clear();
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final InterCityCarInvoiceOrderResult item) {

        // Shows the header when no order owns the month yet or this order already owns it.
        // Example: order A of month M binds first, so A is recorded and shown; order B of M then
        // gets GONE; scrolling back to A shows it again because the stored id matches.
        if (monthList.get(item.month) == null || item.order_id.equals(monthList.get(item.month))) {
            viewHolder.tv_month.setText(item.month);
            viewHolder.rl_month.setVisibility(View.VISIBLE);
            monthList.put(item.month, item.order_id);
        } else {
            viewHolder.rl_month.setVisibility(View.GONE);
        }

        viewHolder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最多50个
                if (selectedList.size() >= 50 && selectedList.get(item.order_id) == null) {
                    new ContentDialog(mContext).showDialog("一次最多只能选50个订单", Gravity.CENTER, "关闭");
                    return;
                }
                if (selectedList.get(item.order_id) != null) {
                    //已选中
                    selectedList.remove(item.order_id);
                    viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
                } else {
                    //没选中
                    selectedList.put(item.order_id, item.amount);
                    viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                }

                // Runs after every successful toggle, never after the cap dialog, because that
                // branch returns early.
                if (routeItemCallback != null) {
                    //通知选中的列表已变化
                    routeItemCallback.selectedOrder(selectedList, item);
                }
            }
        });

        // Recycled holders keep the previous row's icon, so the icon is set from selectedList on
        // every bind.
        if (selectedList.get(item.order_id) != null) {
            //已选中
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
        } else {
            viewHolder.iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_n);
        }

        viewHolder.tv_date.setText("下单时间：" + item.order_time);
        viewHolder.tv_amount.setText("￥" + item.amount);

        viewHolder.tv_collection_area_name.setText(item.collection_area_name);
        viewHolder.tv_sender.setText(item.sender);

        viewHolder.tv_receive_area_name.setText(item.receive_area_name);
        viewHolder.tv_receiver.setText(item.receiver);

        viewHolder.tv_order_sn.setText("订单编号：" + item.order_sn);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_cjss_invoice_order_item, parent,
                false));
    }


    /**
     * 订单项的视图
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        ImageView iv_selected;
        TextView tv_date;
        TextView tv_amount;

        RelativeLayout rl_month;
        TextView tv_month;

        TextView tv_collection_area_name;
        TextView tv_sender;
        TextView tv_receive_area_name;
        TextView tv_receiver;
        TextView tv_order_sn;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_selected = itemView.findViewById(R.id.iv_selected);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            // Colour comes from GlobalData once per holder; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

            rl_month = itemView.findViewById(R.id.rl_month);
            tv_month = itemView.findViewById(R.id.tv_month);

            tv_collection_area_name = itemView.findViewById(R.id.tv_collection_area_name);
            tv_sender = itemView.findViewById(R.id.tv_sender);
            tv_receive_area_name = itemView.findViewById(R.id.tv_receive_area_name);
            tv_receiver = itemView.findViewById(R.id.tv_receiver);
            tv_order_sn = itemView.findViewById(R.id.tv_order_sn);

        }
    }

    /**
     * Takes RouteItemAdapter's callback type, not the interface nested below; selectedOrder is the
     * only method this adapter calls on it.
     */
    public void setRouteItemCallback(RouteItemAdapter.RouteItemCallback routeItemCallback) {
        this.routeItemCallback = routeItemCallback;
    }
    /**
     * Declares a role hook and a selection-changed hook that carries the selection map and the
     * order just toggled.
     */
    public interface RouteItemCallback {
        void role();

        void selectedOrder(HashMap<String, String> selectedList, InterCityCarInvoiceOrderResult orderResult);
    }
}
