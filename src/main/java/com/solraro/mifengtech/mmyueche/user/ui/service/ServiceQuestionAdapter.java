/*
 * Lists recommended questions by title in a RecyclerView and reports the tapped QuestionResult
 * through an optional listener set with setmOnItemClickListener. Each row binds only the question
 * text, and the whole item layout acts as the click target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Context;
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

public class ServiceQuestionAdapter extends RecyclerView.Adapter<ServiceQuestionAdapter.ServiceQuestionViewHolder> {

    private Context mContext;
    private List<QuestionResult> items;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(QuestionResult item);
    }

    public ServiceQuestionAdapter(Context context, List<QuestionResult> items) {
        this.mContext = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ServiceQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceQuestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.service_questions_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceQuestionViewHolder holder, int position) {
        final QuestionResult questionResult = items.get(position);
        // The listener field is read when the row is tapped, so setting it after binding still
        // works; with no listener set, taps do nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(questionResult);
                }
            }
        });
        // This reads the same element as questionResult above, so the title shown and the item
        // reported on tap always match.
        holder.tv_title.setText(items.get(position).question);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ServiceQuestionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_title;

        public ServiceQuestionViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
