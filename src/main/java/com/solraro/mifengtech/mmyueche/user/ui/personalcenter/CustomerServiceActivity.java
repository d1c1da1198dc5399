/*
 * Customer service hub with links to the question and feedback screens, a service phone label and
 * a call button. The phone number comes from SystemConfigManager both for the label and for the
 * call. On every resume it asks whether there are unread feedback replies and shows or hides a red
 * dot to match.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

/**
 * 功能：客服中心页面
 */
public class CustomerServiceActivity extends DefaultActivity {

    /**
     * 意见反馈小红点
     */
    @BindView(R.id.siv_customer_service_feedback_remind)
    ImageView mFeedbackRemindSiv;

    /**
     * One handler covers all three clicks; the call is skipped when no phone is configured (null),
     * while an empty string would still be passed on.
     */
    @OnClick({R.id.ll_question,R.id.ll_feedback, R.id.btn_customer_service_call})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question:
                toActivityWithAnim(QuestionActivity.class);
                break;
            case R.id.ll_feedback:
                toActivityWithAnim(CommonFeedbackActivity.class);
                break;
            case R.id.btn_customer_service_call:
                String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                if (customerServicePhone == null) {
                    break;
                }
                startPhoneActivity(customerServicePhone);
                break;
            default:
                break;
        }
    }

    @BindView(R.id.btn_customer_service_call)
    Button mCallBtn;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    public String url = "";

    /**
     * Only builds the Intent; the caller decides how to start it.
     */
    public static Intent jump2Me(Activity activity) {
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("客服中心");
        // The call button takes its background from the shared gradient in GlobalData.
        mCallBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dot is updated when the user comes back from the feedback
        // screens.
        getFeedbackUnreadMessageNum();
    }

    /**
     * 功能描述：获取意见反馈未读状态，控制小红点显示
     */
    private void getFeedbackUnreadMessageNum() {

        // true shows the dot; false hides it with GONE, so it takes no layout space.
        CommonUtils.getFeedbackUnreadMessageNum(unreadState -> {
            if (unreadState) {
                mFeedbackRemindSiv.setVisibility(View.VISIBLE);
            } else {
                mFeedbackRemindSiv.setVisibility(View.GONE);
            }
        });
    }

}
