/*
 * Shows a RecyclerView of feedback records, each with a colored status label and the question,
 * time and channel lines, and forwards taps to an optional listener. The host registers the
 * listener with setOnItemClickListener, and until it does, taps are ignored. Each bind reads one
 * QuestionResult and hands that same object to the listener when the row is tapped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;

import java.util.List;

public class ServiceProcessingAdapter extends RecyclerView.Adapter<ServiceProcessingAdapter.ServiceProcessingViewHolder> {

    private List<QuestionResult> items;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(QuestionResult item);
    }

    public ServiceProcessingAdapter(Context context, List<QuestionResult> items) {
        this.mContext = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ServiceProcessingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceProcessingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_service_processiong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceProcessingViewHolder holder, int position) {
        final QuestionResult questionResult = items.get(position);

        // The color is reset to black on every bind because a recycled holder may still carry the
        // red from a status 1 row; status 2 and unknown statuses rely on this reset.
        holder.tv_status.setTextColor(Color.parseColor("#000000"));
        // Status 1 gets its label in red, status 2 gets its label in black, and any other value
        // clears the text.
        if (questionResult.status == 1) {
            holder.tv_status.setText("处理中");
            holder.tv_status.setTextColor(Color.parseColor("#FF5250"));
        } else if (questionResult.status == 2) {
            holder.tv_status.setText("已完成");
        } else {
            holder.tv_status.setText("");
        }

        // Each line puts a fixed label before its field, and Java string concatenation renders a
        // null field as the text "null".
        holder.tv_complaint_question.setText("反馈问题：" + questionResult.complaint_question);
        holder.tv_complaint_datetime.setText("反馈时间：" + questionResult.complaint_datetime);
        holder.tv_complaint_channel.setText("反馈渠道：" + questionResult.complaint_channel);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, not bind time, so a listener set after the rows
                // are bound still receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(questionResult);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ServiceProcessingViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_complaint_question, tv_complaint_datetime, tv_complaint_channel;
        private TextView tv_status;

        public ServiceProcessingViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_complaint_question = (TextView) itemView.findViewById(R.id.tv_complaint_question);
            tv_complaint_datetime = (TextView) itemView.findViewById(R.id.tv_complaint_datetime);
            tv_complaint_channel = (TextView) itemView.findViewById(R.id.tv_complaint_channel);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
