/*
 * Shows route lines as list rows: start and end area, the next departure time, its price and an
 * optional tip. bindItemViewData fills each row from an IndexFunctionListSquaredResult. It colours
 * the price-related text with GlobalData's secondary colour, read again on every bind. Rows are
 * inflated in onCreateViewHolder, and their views are bound by ButterKnife in the ViewHolder
 * constructor.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class LineListAdapter extends MmRecyclerBaseAdapter<IndexFunctionListSquaredResult,LineListAdapter.ViewHolder> {

    public LineListAdapter(Context context) {
        super(context);
    }

    public LineListAdapter(Context context, List<IndexFunctionListSquaredResult> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final IndexFunctionListSquaredResult indexFunctionListSquaredResult) {

        // The two area names are joined with " - ", so "A" and "B" give "A - B".
        holder.tv_start_area_name.setText(indexFunctionListSquaredResult.start_area_name+" - "+indexFunctionListSquaredResult.end_area_name);
        // A null or empty time shows a fixed notice in the prompt colour and hides the price
        // block. Otherwise the time is shown in the regular colour with the price block visible.
        // Both colours are set explicitly because holders are recycled.
        if(indexFunctionListSquaredResult.nearest_classes_send_time == null || "".equals(indexFunctionListSquaredResult.nearest_classes_send_time)){
            holder.tv_nearest_classes_send_time.setText("今日暂无班次");
            holder.tv_nearest_classes_send_time.setTextColor(mContext.getResources().getColor(R.color.text_prompt_color_default));
            holder.ll_price.setVisibility(View.GONE);
        }else{
            holder.tv_nearest_classes_send_time.setText(indexFunctionListSquaredResult.nearest_classes_send_time);
            holder.tv_nearest_classes_send_time.setTextColor(Color.parseColor("#2D2E33"));
            holder.ll_price.setVisibility(View.VISIBLE);
        }
        // The price text is set in both cases; when the block is hidden it is simply not visible.
        holder.tv_nearest_classes_price.setText(indexFunctionListSquaredResult.nearest_classes_price);
        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a valid colour. The same value colours the price and both views around it.
        holder.tv_nearest_classes_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_q.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_fh.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // The tip block is hidden for a null or empty tip. Otherwise the tip text is set and the
        // block shown.
        if(indexFunctionListSquaredResult.tips == null || "".equals(indexFunctionListSquaredResult.tips)){
            holder.ll_tips_layout.setVisibility(View.GONE);
        }else{
            holder.tv_tips.setText(indexFunctionListSquaredResult.tips);
            holder.ll_tips_layout.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public LineListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the RecyclerView attaches the row
        // itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_list_line_list, parent, false));
        return holder;

    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_start_area_name)
        TextView tv_start_area_name;
        @BindView(R.id.tv_nearest_classes_send_time)
        TextView tv_nearest_classes_send_time;
        @BindView(R.id.tv_nearest_classes_price)
        TextView tv_nearest_classes_price;
        @BindView(R.id.tv_tips)
        TextView tv_tips;
        @BindView(R.id.tv_q)
        TextView tv_q;
        @BindView(R.id.ll_tips_layout)
        LinearLayout ll_tips_layout;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;
        @BindView(R.id.tv_fh)
        TextView tv_fh;




        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
