/*
 * Lists a user's trips in one RecyclerView. Current orders, set separately, come first, followed
 * by the history rows in the base adapter's mList; getItem and getItemCount map positions across
 * both lists. Each row shows time, places and status, and the first item of each group carries a
 * group label. Edit mode opens the swipe layout of history rows. Checked orders are kept in a
 * selection list, which is reported through OnCheckListener and can be joined into a
 * comma-separated id string. exitEditMode clears the selection and rebinds every row.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryOrdersResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.SwipItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CarRecordListAdapter extends MmRecyclerBaseAdapter<HistoryOrdersResult, CarRecordListAdapter.ViewHolder> {

    /**
     * Only read while binding. Change it through enterEditMode or exitEditMode so that visible
     * rows are rebound.
     */
    private boolean isEditMode;
    private OnCheckListener mOnCheckListener;
    //已选中子项
    private List<HistoryOrdersResult> mSelectedItems = new ArrayList<>();
    //当前行程信息列表
    private List<HistoryOrdersResult> mCurrentOrders = new ArrayList<>();


    public CarRecordListAdapter(Context context, List list) {

        super(context, list);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    /**
     * Returns the live selection list, not a copy, so a caller that changes it also changes the
     * adapter's selection.
     */
    public List<HistoryOrdersResult> getSelectItems() {
        return mSelectedItems;
    }

    /**
     * Appends each id followed by a comma, then removes the last comma. For example, ids 12 and 34
     * give "12,34", and an empty selection gives "".
     */
    public String getSelectItemIds() {
        StringBuilder sb = new StringBuilder();
        for (HistoryOrdersResult ordersResult : mSelectedItems) {
            sb.append(ordersResult.id).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Stores the reference as given and does not notify the view; call notifyDataSetChanged
     * afterwards. Null means there are no current orders.
     */
    public void setCurrentOrders(List<HistoryOrdersResult> currentOrders) {
        mCurrentOrders = currentOrders;
    }

    /**
     * Positions below the current-order count come from mCurrentOrders, and the rest are shifted
     * into mList. For example, with 2 current orders, position 1 is the second current order and
     * position 3 is mList.get(1).
     */
    @Override
    protected HistoryOrdersResult getItem(int position) {
        int start = mCurrentOrders == null ? 0 : mCurrentOrders.size();
        if (mCurrentOrders != null && position < start) {
            return mCurrentOrders.get(position);
        } else {
            return mList.get(position - start);
        }
    }

    /**
     * Adding the current-order count lets positions past the base count reach the history branch
     * of getItem.
     */
    @Override
    public int getItemCount() {
        int size = mCurrentOrders == null ? 0 : mCurrentOrders.size();
        return super.getItemCount() + size;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void bindItemViewData(ViewHolder viewHolder, final HistoryOrdersResult object) {
        // Rows are recycled, so the label is reset to visible first; the branches below then
        // decide whether it shows.
        viewHolder.tv_travel_label.setVisibility(View.VISIBLE);
        viewHolder.tv_travel_time.setText(object.use_time);
        viewHolder.tv_destination_position.setText(object.end_place);
        viewHolder.tv_start_position.setText(object.start_place);
        viewHolder.tv_status.setText(object.status_zh);
        // Only type 2 shows iv_yuyue_image; every other type hides it.
        viewHolder.iv_yuyue_image.setVisibility(object.type == 2 ? View.VISIBLE : View.GONE);

        // Membership is tested with contains, so an order present in both lists is drawn as a
        // current one.
        if (mCurrentOrders != null && mCurrentOrders.contains(object)) {
            // Only the first current order shows the label; with three current orders, indexes 1
            // and 2 hide it.
            viewHolder.tv_travel_label.setVisibility(mCurrentOrders.indexOf(object) == 0 ? View.VISIBLE : View.GONE);
            viewHolder.tv_travel_label.setText("当前行程");
            // Current rows stay closed in both modes; only history rows follow isEditMode.
            viewHolder.swip_item_layout.closeSwipLayout();
            viewHolder.rl_item.setBackgroundResource(R.drawable.shape_dd_white_round);
        } else {
            viewHolder.rl_item.setBackgroundResource(R.drawable.shape_dd_transparent_round);
            // indexOf scans mList on every bind, and only the first history item shows its label.
            viewHolder.tv_travel_label.setVisibility(mList.indexOf(object) == 0 ? View.VISIBLE : View.GONE);
            viewHolder.tv_travel_label.setText("历史行程");
            if (isEditMode) {
                viewHolder.swip_item_layout.openSwipLayout();
            } else {
                viewHolder.swip_item_layout.closeSwipLayout();
            }
        }

        //复选框点击事件
        viewHolder.layout_chebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.checkbox_operation.setChecked(!viewHolder.checkbox_operation.isChecked());
            }
        });

        // The old listener captured the previous item bound to this recycled row. Removing it
        // first stops the restored check state from adding or removing that previous item in
        // mSelectedItems.
        viewHolder.checkbox_operation.setOnCheckedChangeListener(null);
        viewHolder.checkbox_operation.setChecked(mSelectedItems.contains(object));
        viewHolder.checkbox_operation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Additions only happen when the box changes from unchecked to checked, so the UI
                // does not add the same order twice.
                if (b) {
                    mSelectedItems.add(object);
                } else {
                    mSelectedItems.remove(object);
                }

                // The listener receives the live selection list.
                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheck(mSelectedItems);
                }
            }
        });


    }

    /**
     * A full rebind makes every history row open its swipe layout.
     */
    public void enterEditMode() {
        isEditMode = true;
        notifyDataSetChanged();
    }

    /**
     * The selection is cleared before notifying, so rebound checkboxes come back unchecked.
     */
    public void exitEditMode() {
        isEditMode = false;
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_mytravel, parent, false));
    }

    /**
     * Called after every check change with the current selection.
     */
    public interface OnCheckListener {
        void onCheck(List<HistoryOrdersResult> selectedItems);
    }

    /**
     * Holds the trip row views looked up by ButterKnife.bind.
     */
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
        //编辑模式下的单选框布局
        @BindView(R.id.layout_chebox)
        FrameLayout layout_chebox;
        //单选框，通过点击事件实现切换选中状态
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
