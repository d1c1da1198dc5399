/*
 * Displays a flat list that mixes month titles and growth rows in one RecyclerView. The activity
 * hands over the whole list through setFinalData. A String entry is a month title, and any other
 * entry must be a GrowthsResultWrapper, whose first/last flags choose the row's rounded background
 * and whether its bottom divider shows. Each row's text and sign show whether growth was earned by
 * spending or lost by expiry.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.GrowthItem;
import com.solraro.mifengtech.mmyueche.user.model.response.GrowthsResultWrapper;

import java.util.List;

/**
 * Description:  成长明细页面的Adapter，处理不同类型的条目
 */
public class GrowthDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_MONTH_TITLE = 0;
    private static final int TYPE_GROWTH_ITEM = 1;

    /**
     * Null until setFinalData is first called, which getItemCount treats as empty; the list is
     * stored as passed, not copied.
     */
    private List<Object> finalDataList;

    public void setFinalData(List<Object> finalDataList) {
        this.finalDataList = finalDataList;
        // Redraws every row, since the activity rebuilds all entries on each page load.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据数据类型判断是哪种Item视图
        if (finalDataList.get(position) instanceof String) {
            // Any non-String entry is treated as a growth row and cast to GrowthsResultWrapper in
            // onBindViewHolder, so an entry of another type throws ClassCastException there.
            return TYPE_MONTH_TITLE;
        } else {
            return TYPE_GROWTH_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MONTH_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.adpater_member_growth_details, parent, false));
        } else {
            return new GrowthItemHolder(inflater.inflate(R.layout.adpater_member_growth_details_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = finalDataList.get(position);
        // Dispatches on the holder class, which matches the view type chosen for this position.
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tvTitle.setText((String) item);
        } else if (holder instanceof GrowthItemHolder) {
            GrowthsResultWrapper wrapper = (GrowthsResultWrapper) item;
            GrowthItem growthItem = wrapper.data;
            GrowthItemHolder itemHolder = (GrowthItemHolder) holder;

            String business_name = growthItem.getBusiness_name();
            String text = "";

            // 事件类型1为消费，其余为过期
            if (growthItem.getEvent_type() == 1) {
                // Spending rows read business name, 消费, amount and 元, and show the gain as +N in
                // red; every other event type shows -N in black.
                text = business_name + "消费" + growthItem.getActual_amount() + "元";
                itemHolder.tv_growth_num.setText("+" + growthItem.getGrowth_num());
                itemHolder.tv_growth_num.setTextColor(Color.parseColor("#FF5250"));
            } else {
                text = business_name + "过期";
                itemHolder.tv_growth_num.setText("-" + growthItem.getGrowth_num());
                itemHolder.tv_growth_num.setTextColor(Color.parseColor("#000000"));
            }
            itemHolder.tv_business_name.setText(text);
            itemHolder.tv_time.setText(growthItem.getTime());
            // 根据在月份中的位置，设置不同的背景
            if (wrapper.isFirstInMonth && wrapper.isLastInMonth) {
                itemHolder.ll_item_view.setBackgroundResource(R.drawable.rounded_white_bg); // 只有一个也算第一个
                // v_spec, the divider under a row, is hidden on a month's last row, including a
                // lone row, so it shows only between rows of the same month.
                itemHolder.v_spec.setVisibility(View.GONE);
            } else if (wrapper.isFirstInMonth) {
                itemHolder.ll_item_view.setBackgroundResource(R.drawable.bg_growth_first);
                itemHolder.v_spec.setVisibility(View.VISIBLE);
            } else if (wrapper.isLastInMonth) {
                itemHolder.ll_item_view.setBackgroundResource(R.drawable.bg_growth_last);
                itemHolder.v_spec.setVisibility(View.GONE);
            } else {
                itemHolder.ll_item_view.setBackgroundColor(Color.WHITE); // 中间的条目设为白色背景
                itemHolder.v_spec.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data is set.
        return finalDataList == null ? 0 : finalDataList.size();
    }

    /**
     * Holder for a month title row; tvTitle receives the month string as is.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_month_title);
        }
    }

    /**
     * Looks up the row views once so binding only sets text, color, background and divider
     * visibility.
     */
    static class GrowthItemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_view;
        TextView tv_business_name;
        TextView tv_growth_num;
        TextView tv_time;
        View v_spec;

        public GrowthItemHolder(@NonNull View itemView) {
            super(itemView);
            ll_item_view = itemView.findViewById(R.id.ll_item_view);
            tv_business_name = itemView.findViewById(R.id.tv_business_name);
            tv_growth_num = itemView.findViewById(R.id.tv_growth_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            v_spec = itemView.findViewById(R.id.v_spec);

        }
    }
}
