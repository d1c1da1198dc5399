/*
 * Shows the first step of choosing a complaint: a list of complaint types, loaded from the
 * intent's QuestionResult or else from the complaintQuestions request. Picking a type opens
 * QuestionsContentActivity with that type and mode 2, which lists its complaint_questions. This
 * screen stays on the stack until QuestionsContentActivity closes it after the final pick.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionsTypeActivity extends DefaultActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView       recycler_view;

    private QuestionsTypeAdapter   adapter;
    private List<QuestionResult> mList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_service_questions_type_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择投诉类型");
        // The default 1 makes the adapter show question_type_name for each row.
        final int questionsType = getIntent().getIntExtra("questionsType",1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new LineItemDecoration(getActivity(), 0, 1, ResourceUtils.getColor(getActivity(), R.color.color_line)));
        adapter = new QuestionsTypeAdapter(this,mList,questionsType);
        adapter.setListener(new QuestionsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionResult info, int questionsType) {
                Intent intent = new Intent(getActivity(),QuestionsContentActivity.class);
                // Mode 2 makes the next screen's adapter show complaint_question_content.
                intent.putExtra("questionsType",2);
                // Because this extra is present, QuestionsContentActivity lists the type's
                // complaint_questions instead of making its own request.
                intent.putExtra("questionResult",info);
                startActivity(intent);
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);

        if(getIntent().getSerializableExtra("questionResult") != null ){
            QuestionResult info = (QuestionResult) getIntent().getSerializableExtra("questionResult");
            // A null complaint_questions leaves the list empty and triggers no request.
            if(info.complaint_questions != null ){
                mList.addAll(info.complaint_questions);
                adapter.notifyDataSetChanged();
            }
        }else {
            complaintQuestions();
        }
    }


    private void complaintQuestions(){
        new ServiceTask(this).complaintQuestions(new SimpleCallback<BaseResponse<QuestionResult>>() {
            @Override
            public void onSuccess(BaseResponse<QuestionResult> response, int requestId) {
                // Results are appended, not replaced; an empty or null result changes nothing.
                if(response !=null && response.result!=null && response.result.size() > 0){
                    mList.addAll(response.result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                // Failures only show the server message as a toast.
                showToast(exception.getResult_msg());
            }
        });
    }
}
