/*
 * Shows one question passed in through the intent extra "question". Its text goes into a TextView
 * and its answer is rendered as HTML in a WebView.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 问题详情：问题标题与答案（答案为 html）
 */
public class QuestionsDetailActivity extends DefaultActivity {

    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_questions_detail;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("问题详情");
        QuestionResult question = (QuestionResult) getIntent().getSerializableExtra("question");
        // Without the extra there is nothing to show, so the screen closes at once and skips the
        // view setup below.
        if (question == null) {
            finishActivity();
            return;
        }
        tv_question.setText(question.question);
        // A null answer loads as an empty page, so the WebView is never given null data.
        webView.loadDataWithBaseURL(null, question.answer == null ? "" : question.answer, "text/html", "utf-8", null);
    }
}
