/*
 * Lists trips in two groups in one RecyclerView: the orders passed to setCurrentOrders come first,
 * then the base list of history orders, and getItem maps each position to one of them through
 * getOrderAt. bindOrder labels the first row of each group and, in edit mode, opens the swipe
 * layout of history rows. Checkbox ticks add or remove orders in selectedOrders, which is reported
 * to the selection listener and can be joined into an id string. enterEditMode and exitEditMode
 * switch the mode and rebind every row.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryOrdersResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.SwipItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MyTravelAdapter extends RecyclerBaseAdapter {
    /**
     * Read only in bindOrder, so a change shows through the notifyDataSetChanged calls in
     * enterEditMode and exitEditMode.
     */
    private boolean inEditMode;

    /**
     * Orders ticked by the user, in tick order; matched by equals in contains and remove, and
     * emptied only by exitEditMode.
     */
    private List<HistoryOrdersResult> selectedOrders = new ArrayList<>();
    /**
     * May become null through setCurrentOrders(null); each reader here treats null as zero current
     * orders.
     */
    private List<HistoryOrdersResult> currentOrders = new ArrayList<>();
    private OnSelectionChangedListener selectionListener;

    public MyTravelAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemCount() {
        // Adds the current orders on top of the base count; for example, 2 current orders and a
        // base count of 3 give 5 rows.
        return super.getItemCount() + (currentOrders != null ? currentOrders.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyTravelAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MyTravelAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_mytravel, parent, false));
    }

    @Override
    protected void bindItemViewData(RecyclerBaseAdapter.RecyclerBaseViewHolder holder, Object item) {
        MyTravelAdapter.ViewHolder viewHolder = (MyTravelAdapter.ViewHolder) holder;
        HistoryOrdersResult order = (HistoryOrdersResult) item;
        bindOrder(viewHolder, order);
    }

    protected void bindOrder(final MyTravelAdapter.ViewHolder holder, final HistoryOrdersResult order) {
        holder.tv_travel_label.setVisibility(View.VISIBLE);
        holder.tv_travel_time.setText(order.use_time);
        holder.tv_destination_position.setText(order.end_place);
        holder.tv_start_position.setText(order.start_place);
        holder.tv_status.setText(order.status_zh);
        // Only type 2 shows the iv_yuyue_image badge; it is set on every bind so a recycled row
        // drops it.
        holder.iv_yuyue_image.setVisibility(order.type == 2 ? View.VISIBLE : View.GONE);
        if (this.currentOrders != null && this.currentOrders.contains(order)) {
            // indexOf uses equals, so the label shows only on the row whose order equals the first
            // current order; current rows always close the swipe layout, so edit mode never opens
            // them.
            holder.tv_travel_label.setVisibility(this.currentOrders.indexOf(order) == 0 ? View.VISIBLE : View.GONE);
            holder.tv_travel_label.setText("当前行程");
            holder.swip_item_layout.closeSwipLayout();
            holder.rl_item.setBackgroundResource(R.drawable.shape_dd_white_round);
        }else {
            holder.rl_item.setBackgroundResource(R.drawable.shape_dd_transparent_round);
            // History rows look up their index in mList, not their adapter position, so the
            // history label sits on the first history row even with current orders above it.
            holder.tv_travel_label.setVisibility(this.mList.indexOf(order) == 0 ? View.VISIBLE : View.GONE);
            holder.tv_travel_label.setText("历史行程");
            if (inEditMode) {
                holder.swip_item_layout.openSwipLayout();
            } else {
                holder.swip_item_layout.closeSwipLayout();
            }
        }

        // Tapping the wrapper toggles the checkbox, which then runs the change listener below just
        // as a direct tap would.
        holder.layout_chebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkbox_operation.setChecked(!holder.checkbox_operation.isChecked());
            }
        });
        // The old listener is removed before the checked state is restored, because on a recycled
        // holder it still refers to the previous order and would add or remove that order instead.
        holder.checkbox_operation.setOnCheckedChangeListener(null);
        holder.checkbox_operation.setChecked(selectedOrders.contains(order));
        holder.checkbox_operation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                if (isChecked) {
                    selectedOrders.add(order);
                } else {
                    selectedOrders.remove(order);
                }
                if (selectionListener != null) {
                    // The listener gets selectedOrders itself, not a copy, so it also sees later
                    // changes.
                    selectionListener.onSelectionChanged(selectedOrders);
                }
            }
        });
    }

    // current orders come first, followed by the history list
    protected HistoryOrdersResult getOrderAt(int position) {
        // Example: with 2 current orders, positions 0 and 1 come from currentOrders and position 3
        // maps to mList.get(1).
        int currentCount = currentOrders != null ? currentOrders.size() : 0;
        if (currentOrders != null && position < currentCount) {
            return currentOrders.get(position);
        }
        return (HistoryOrdersResult) mList.get(position - currentCount);
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void enterEditMode() {
        inEditMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        inEditMode = false;
        // The selection is cleared before the rebind so every checkbox comes back unticked; the
        // selection listener is not told of this.
        selectedOrders.clear();
        notifyDataSetChanged();
    }

    public void setCurrentOrders(List<HistoryOrdersResult> currentOrders) {
        // Only stores the reference; the row count and content change on the next notify call.
        this.currentOrders = currentOrders;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row keeps the base class's type, and onCreateViewHolder ignores it anyway.
        return super.getItemViewType(position);
    }


    public String getSelectedIdsString() {
        StringBuilder idsStringBuilder = new StringBuilder();
        for (HistoryOrdersResult historyOrdersResult : this.selectedOrders) {
            idsStringBuilder.append(historyOrdersResult.id).append(",");
        }

        // Drops the trailing comma: ids 12 then 7 give "12,7", and no selection gives an empty
        // string.
        if (idsStringBuilder.length() > 0) {
            idsStringBuilder.deleteCharAt(idsStringBuilder.length() - 1);
        }
        return idsStringBuilder.toString();
    }

    @Override
    protected Object getItem(int position) {
        // Routes item lookup through getOrderAt so positions cover both the current and the
        // history list.
        return this.getOrderAt(position);
    }

    public interface OnSelectionChangedListener {

        void onSelectionChanged(List<HistoryOrdersResult> selectedOrders);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.tv_travel_label)
        TextView tv_travel_label;
        @BindView(R.id.swip_item_layout)
        SwipItemLayout swip_item_layout;
        @BindView(R.id.tv_travel_time)
        TextView tv_travel_time;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_start_position)
        TextView tv_start_position;
        @BindView(R.id.tv_destination_position)
        TextView tv_destination_position;
        @BindView(R.id.layout_chebox)
        FrameLayout layout_chebox;
        @BindView(R.id.checkbox_operation)
        CheckBox checkbox_operation;
        @BindView(R.id.iv_yuyue_image)
        ImageView iv_yuyue_image;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
