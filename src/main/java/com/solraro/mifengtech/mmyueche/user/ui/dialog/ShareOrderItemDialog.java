/*
 * Shows a dialog with a vertical list of orders. Each row shows the route from start area to
 * arrival area and the departure date and time. The close icon just dismisses the dialog. Tapping
 * a row dismisses it and then passes that order's id to the callback, if one is set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 选择要分享的行程: lists the shareable orders (route and departure); the tapped order's id goes
 * to the AlertCallback and the dialog closes.
 */
public class ShareOrderItemDialog extends DefaultDialog {

    /**
     * Handed to the adapter unchanged, so orders appear in the given order with no filtering or
     * sorting.
     */
    private List<OrderListResult> mOrders;

    private AlertCallback mAlertCallback;

    public ShareOrderItemDialog(Context context, List<OrderListResult> orders) {
        super(context);
        mOrders = orders;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_order_item;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Closing here never reaches the callback.
        findTViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        MmRecyclerDefaultAdapter<OrderListResult> adapter = new MmRecyclerDefaultAdapter<OrderListResult>(getContext(), mOrders) {
            @Override
            public int getAdapterLayoutId() {
                return R.layout.item_share_order;
            }

            @Override
            protected void bindItemViewData(ViewHolder holder, OrderListResult item) {
                // Start and arrival area names joined with " - ".
                holder.setText(R.id.tv_route, item.start_area_name + " - " + item.arrive_area_name);
                // The date and time fields joined with a single space.
                holder.setText(R.id.tv_send_time, item.send_date + " " + item.send_time);
            }
        };
        // The tapped item is the order itself, so no position lookup is needed.
        adapter.setOnItemClickListener((view, order) -> {
            // The dialog is dismissed before the callback, and only order_id is passed on.
            dismiss();
            if (mAlertCallback != null) {
                mAlertCallback.onAlertClick(order.order_id);
            }
        });
        RecyclerView recyclerView = findTViewById(R.id.rv_orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setAlertCallback(AlertCallback alertCallback) {
        // Read at tap time, so it can be set after the dialog is shown.
        mAlertCallback = alertCallback;
    }

    public interface AlertCallback {
        void onAlertClick(String orderId);
    }
}
