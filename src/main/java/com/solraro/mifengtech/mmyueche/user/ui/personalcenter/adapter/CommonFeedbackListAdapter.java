/*
 * Binds feedback history entries into list rows. For each item it sets the time, picks one of two
 * status styles from reply_type, and joins the business type, question type and content into one
 * text block. It also hides the complaint icon. Row views are looked up once in ViewHolder and
 * reused on every bind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackHistoryResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * 历史反馈列表：反馈时间、回复状态、业务/问题类型与反馈内容
 */
public class CommonFeedbackListAdapter extends MmRecyclerBaseAdapter<FeedbackHistoryResult, CommonFeedbackListAdapter.ViewHolder> {

    public CommonFeedbackListAdapter(Context context, List<FeedbackHistoryResult> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, FeedbackHistoryResult item) {
        holder.tv_date.setText(item.feedback_time);
        // reply_type 非 0 即已回复
        if (item.reply_type != 0) {
            // Colour, text and background are all set in both branches, so a recycled row never
            // keeps the status look of the item it showed before.
            holder.tv_status.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            holder.tv_status.setText("已回复");
            holder.tv_status.setBackgroundResource(R.drawable.selector_btn_bg_rectangle);
        } else {
            holder.tv_status.setTextColor(ResourceUtils.getColor(mContext, R.color.new_theme_color));
            holder.tv_status.setText("待回复");
            holder.tv_status.setBackgroundResource(R.drawable.rounded_gray_bg);
        }
        // The separator is added only when a business type is present. For example, business
        // "Ride", question "Fare" and content "Too high" give "Ride - Fare\nToo high", while a
        // missing business type gives "Fare\nToo high". A null question or content becomes an
        // empty string rather than "null".
        String type = TextUtils.isEmpty(item.business_type_name) ? "" : item.business_type_name + " - ";
        holder.tv_content.setText(type + (item.question_type_name == null ? "" : item.question_type_name)
                + "\n" + (item.feedback_content == null ? "" : item.feedback_content));
        // Hidden on every bind, so the icon never shows in this list.
        holder.iv_complain.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_feedback, parent, false));
    }

    /**
     * Holds the four views found once when the row is created, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        TextView tv_date;
        TextView tv_status;
        TextView tv_content;
        View iv_complain;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_complain = itemView.findViewById(R.id.iv_complain);
        }
    }
}
