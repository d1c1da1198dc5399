/*
 * Renders QuestionResult rows with a single title each. The field shown is chosen by the
 * questionsType given to the constructor: 1 shows question_type_name, and any other value shows
 * complaint_question_content. A row click forwards the item and that mode to the listener set
 * through setListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;

import java.util.List;

public class QuestionsTypeAdapter extends RecyclerView.Adapter<QuestionsTypeAdapter.QuestionsTypeAdapterViewHolder> {

    /**
     * The caller's list itself; the caller adds items to it and then calls notifyDataSetChanged.
     */
    private List<QuestionResult> items;
    private Context mContext;
    private OnItemClickListener listener;
    private int questionsType;

    public QuestionsTypeAdapter(Context activity, List<QuestionResult> items, int questionsType) {
        this.mContext = activity;
        this.items = items;
        this.questionsType = questionsType;
    }

    @Override
    public QuestionsTypeAdapter.QuestionsTypeAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionsTypeAdapter.QuestionsTypeAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.service_questions_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final QuestionsTypeAdapter.QuestionsTypeAdapterViewHolder holder, int position) {
        final QuestionResult info = items.get(position);
        // Mode 2, as used by QuestionsContentActivity, falls into the else branch.
        if(questionsType  == 1 ){
            holder.tv_title.setText(info.question_type_name);
        }else {
            holder.tv_title.setText(info.complaint_question_content);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setting it after binding still works.
                // With none set, clicks are ignored.
                if(listener != null){
                    listener.onItemClick(info,questionsType);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class QuestionsTypeAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private LinearLayout ll_item;

        public QuestionsTypeAdapterViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped item together with the adapter's mode, letting one callback tell the two
     * screens apart.
     */
    public interface OnItemClickListener {

        void onItemClick(QuestionResult info,int questionsType);
    }
}
