/*
 * Lists complaint questions and lets the user pick one. Entries come from the complaint_questions
 * of a QuestionResult passed in the intent. Without that extra, they come from the
 * complaintQuestions request. mList is shared with QuestionsTypeAdapter, whose mode comes from the
 * "questionsType" extra. A pick closes QuestionsTypeActivity, sends the choice as JSON to
 * ComplaintActivity and finishes this screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.manager.AppManager;
import com.common.core.utils.JsonUtils;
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

public class QuestionsContentActivity extends DefaultActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView       recycler_view;

    private QuestionsTypeAdapter   adapter;
    /**
     * The adapter holds this same list, so each addAll must be followed by notifyDataSetChanged
     * for rows to appear.
     */
    private List<QuestionResult> mList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_service_questions_type_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择投诉问题");
        // The default 2 makes the adapter show complaint_question_content instead of
        // question_type_name.
        final int questionsType = getIntent().getIntExtra("questionsType",2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new LineItemDecoration(getActivity(), 0, 1, ResourceUtils.getColor(getActivity(), R.color.color_line)));
        adapter = new QuestionsTypeAdapter(this,mList,questionsType);
        adapter.setListener(new QuestionsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionResult info, int questionsType) {
                // Closing the type list first means that leaving ComplaintActivity does not return
                // to that screen.
                AppManager.getAppManager().finishActivity(QuestionsTypeActivity.class);
                Intent intent = new Intent(QuestionsContentActivity.this,ComplaintActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, an existing ComplaintActivity in the task has
                // the activities above it cleared and receives the intent through onNewIntent
                // instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The choice goes on as a JSON string, while this screen received its input as a
                // Serializable extra.
                intent.putExtra("questionResult", JsonUtils.objectToStr(info));
                startActivity(intent);
                finish();
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);

        if(getIntent().getSerializableExtra("questionResult") != null ){
            QuestionResult info = (QuestionResult) getIntent().getSerializableExtra("questionResult");
            // If the passed result has no complaint_questions, the list stays empty and no request
            // is made.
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
                // An empty or missing result list leaves mList and the screen unchanged.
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
                // Errors only raise a toast; the list keeps whatever it already had.
                showToast(exception.getResult_msg());
            }
        });
    }
}
