/*
 * Lists the user's past feedback entries, each with its time, handling status, content and a mark
 * for complaints. The base adapter inflates adapter_feedback through onCreateViewHolder and calls
 * bindItemViewData for each HistoryFeedbackParamResult. That method picks the status style from
 * type and the icon's visibility from feedback_type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryFeedbackParamResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class FeedbackListAdapter extends MmRecyclerBaseAdapter<HistoryFeedbackParamResult, FeedbackListAdapter.ViewHolder> {
    private GradientDrawable mGradientDrawable = new GradientDrawable();

    public FeedbackListAdapter(Context context, List dataList) {
        super(context, dataList);
        mGradientDrawable.setColor(ResourceUtils.getColor(mContext, R.color.color_cccccc));
        mGradientDrawable.setCornerRadius(DisplayUtil.dip2px(mContext, 2.0F));
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, HistoryFeedbackParamResult result) {
        holder.tv_date.setText(result.fb_time);
        // type is compared as the string "1", so null or any other value falls into the pending
        // branch. Both branches set text colour, text and background together so that a recycled
        // row takes the full style of its new item.
        if ("1".equals(result.type)) {
            holder.tv_status.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            holder.tv_status.setText("已处理");
            holder.tv_status.setBackgroundResource(R.drawable.selector_btn_bg_rectangle);
        } else {
            holder.tv_status.setTextColor(ResourceUtils.getColor(mContext, R.color.new_theme_color));
            holder.tv_status.setText("待处理");
            holder.tv_status.setBackgroundResource(R.drawable.rounded_gray_bg);
        }
        // Only feedback_type 2 shows the complaint icon, and every other value hides it.
        if (result.feedback_type == 2) {
            holder.iv_complain.setVisibility(View.VISIBLE);
        } else {
            holder.iv_complain.setVisibility(View.GONE);
        }
        holder.tv_content.setText(result.content);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because the RecyclerView attaches
        // them itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_feedback, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_complain)
        ImageView iv_complain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
