/*
 * Customer service hub. It attaches a question adapter over mQuestionList, wires the online
 * service, phone and feedback entries, then requests recommended questions. When the reply
 * arrives, the list is cleared and refilled, the question section is shown only if the list is
 * non-empty, and the adapter redraws. A tapped question is passed as an extra to the detail
 * screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.CommonFeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服入口：精选问题、在线客服、客服电话与意见反馈
 */
public class ServiceActivity extends DefaultActivity {

    /**
     * The adapter is given this same list instance, so it sees changes made here. The list must be
     * changed in place and never replaced.
     */
    private final List<QuestionResult> mQuestionList = new ArrayList<>();
    private ServiceQuestionAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("客服中心");
        RecyclerView rv_questions = findViewById(R.id.rv_questions);
        mAdapter = new ServiceQuestionAdapter(this, mQuestionList);
        mAdapter.setmOnItemClickListener(item -> {
            Intent intent = new Intent(this, QuestionsDetailActivity.class);
            // The key "question" must match the one QuestionsDetailActivity reads, and the item
            // travels as a Serializable extra.
            intent.putExtra("question", item);
            startActivityWithAnim(intent, false);
        });
        rv_questions.setLayoutManager(new LinearLayoutManager(this));
        rv_questions.setAdapter(mAdapter);
        ((TextView) findViewById(R.id.tv_phone)).setText(SystemConfigManager.getInstance().getCustomerServicePhone());
        findViewById(R.id.ll_online_service).setOnClickListener(v -> OnlineServiceUtils.getInstance().startService(this, null));
        findViewById(R.id.ll_phone).setOnClickListener(v -> CallServicePhone());
        findViewById(R.id.ll_feedback).setOnClickListener(v -> toActivityWithAnim(CommonFeedbackActivity.class));
        // Called after mAdapter is assigned, so the callback below always finds the adapter set.
        getFaqRecommendList();
    }

    private void getFaqRecommendList() {
        new ServiceTask(this).getFaqRecommendList(new SimpleCallback<BaseResponse<QuestionResult>>() {
            @Override
            public void onSuccess(BaseResponse<QuestionResult> response, int requestCode) {
                // Clearing first makes a repeat request replace the list rather than append to it.
                // A null response or result leaves the list empty and the section hidden.
                mQuestionList.clear();
                if (response != null && response.result != null) {
                    mQuestionList.addAll(response.result);
                }
                findViewById(R.id.ll_questions).setVisibility(mQuestionList.isEmpty() ? View.GONE : View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
