/*
 * Collects a feedback report and sends it to the server. The type picker opens in an in-page
 * container. Its callback stores the chosen bean in mSelectedType and hides the container, and a
 * back press hides it too. On submit the inputs are checked in order: type, content, phone length,
 * then login. Only after all four pass is a FeedbackParam built and sent. On success the history
 * list opens and this screen closes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.FeedbackParam;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackBusinessServiceBean;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 意见反馈：选业务类型与问题类型，填写反馈内容和联系电话后提交；右上角进入历史反馈
 */
public class CommonFeedbackActivity extends DefaultActivity {

    private TextView tv_question_type;
    private View fl_feedback_type;
    private EditText et_content;
    private EditText et_phone;

    private FeedbackBusinessServiceBean mSelectedType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_feedback;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("意见反馈", "历史反馈", v -> toActivityWithAnim(CommonFeedbackListActivity.class));
        tv_question_type = findViewById(R.id.tv_question_type);
        fl_feedback_type = findViewById(R.id.fl_feedback_type);
        et_content = findViewById(R.id.et_content);
        et_phone = findViewById(R.id.et_phone);
        // The logged-in user is read once here and captured by the submit listener, so submit does
        // not see a login made after this screen opened.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        // The phone box is prefilled only when login info exists. Otherwise it stays empty, which
        // submit accepts.
        if (GlobalData.getInstance().getLoginInfo() != null) {
            et_phone.setText(GlobalData.getInstance().getLoginInfo().getPhone());
        }
        findViewById(R.id.btn_submit).setBackground(GlobalData.getInstance().getGradientDrawable());
        findViewById(R.id.ll_question_type).setOnClickListener(v -> showTypeSelector());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit(user));
    }

    /**
     * 类型选择放在页面内的容器里，每次从业务类型选起，选定问题类型后收起
     */
    private void showTypeSelector() {
        // A new fragment replaces whatever the container held, so each open starts the selection
        // over from the business type.
        FeedbackServiceTypeFragment fragment = FeedbackServiceTypeFragment.newInstance();
        fragment.setOnItemClickCallback(bean -> {
            mSelectedType = bean;
            tv_question_type.setText(bean.type_name + " - " + bean.question_type_name);
            fl_feedback_type.setVisibility(View.GONE);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_feedback_type, fragment).commit();
        // Shown after the transaction is queued. Only the item callback above or a back press
        // hides it again.
        fl_feedback_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 类型选择展开时，返回键先收起它
        if (fl_feedback_type.getVisibility() == View.VISIBLE) {
            fl_feedback_type.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    private void submit(UserInfoResult user) {
        String content = et_content.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (mSelectedType == null) {
            showToast("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容");
            return;
        }
        // An empty phone is allowed. A non-empty one must be exactly 11 characters long: a
        // 10-digit entry is rejected, while a blank field passes. Only the length is checked.
        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Login is checked last, so a user who is not logged in and left the content blank sees
        // the content prompt first.
        if (user == null) {
            showToast("请您先登录!");
            return;
        }
        FeedbackParam param = new FeedbackParam();
        param.user_id = user.user_id;
        param.phone = phone;
        param.content = content;
        // Only the question type id goes into the request. The business type name shown beside it
        // is not sent.
        param.question_id = mSelectedType.question_type_id;
        param.app_version = Utils.getVersionName(this);
        new UserCenterTask(this).submitFeedback(param, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                showToast("提交成功！");
                toActivityWithAnim(CommonFeedbackListActivity.class);
                finishActivity();
            }
        });
    }
}
