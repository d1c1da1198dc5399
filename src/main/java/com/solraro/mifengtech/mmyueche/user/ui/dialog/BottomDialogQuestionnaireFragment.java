/*
 * Shows a bottom-anchored dialog that first lists an activity's details and coupons, then loads
 * and renders that activity's survey so the user can answer it and submit. The activity comes from
 * the arguments bundle, and initData fills the header and coupon rows from it. The confirm button
 * starts two requests at once: one for the questions, which mHandler turns into views, and one for
 * the open time, which fills writeDatetime. Both requests share mPendingLoads so that a single
 * progress dialog covers them. Each rendered question gets an AnswersParam in answersParamList;
 * taps change those entries, checkBtnStatus enables or disables submit, and submitQuestionnaire
 * copies the typed text into the entries and posts them.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.request.AnswersParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AnswerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment owns all answer state itself: view taps write into answersParamList, and nothing is
 * sent until submitQuestionnaire runs. Callers learn the outcome only through the listener set
 * with setmOnQuestionnaireFinishListener.
 */
public class BottomDialogQuestionnaireFragment extends DialogFragment {

    ImageView iv_close;
    LinearLayout ll_question_title;
    TextView tv_activity_name;
    TextView tv_leave_city_name;
    TextView tv_arrive_city_name;
    TextView tv_classes_datetime;
    TextView tv_activity_desc;
    LinearLayout ll_coupon_item;
    LinearLayout ll_question_item;
    LinearLayout ll_btn_layout;
    LinearLayout ll_success;
    TextView tv_success_msg;
    Button btn_cancel;
    Button btn_confirm;
    Button btn_submit;
    Button btn_close;
    /**
     * Filled by the constructor and then read again from the arguments in onCreateView. While it
     * is null, initData, getSurveyQuestion and getSurveyWriteDatetime all return without doing
     * anything.
     */
    ActivityResult mActivityResult;

    private CommonProgressDialog mCommonProgressDialog;
    /**
     * Counts the question and open-time requests that are still running, so one progress dialog
     * spans both. Example: both start, so the count is 2; the first finishes and the count drops
     * to 1, so the dialog stays; the second finishes, the count drops to 0, and the dialog is
     * dismissed. The count is clamped back to 0 if it goes below.
     */
    private int mPendingLoads = 0;
    /**
     * Holds one entry per rendered question, in display order. Entry i belongs to question i and
     * to child i of ll_question_item. checkBtnStatus, checkQuestionnaire and submitQuestionnaire
     * all depend on that alignment when they call getChildAt(i).
     */
    List<AnswersParam> answersParamList = new ArrayList<>();
    /**
     * The handler replaces the contents of this list each time a question response arrives.
     */
    protected List<QuestionResult> questionList = new ArrayList<>();
    private BottomDialogCalendarFragment bottomDialogCalendarFragment;
    private OnQuestionnaireFinishListener mOnQuestionnaireFinishListener;

    public BottomDialogQuestionnaireFragment() {
    }

    /**
     * The activity is kept in the arguments bundle too, and onCreateView reads it from there,
     * since a dialog the system recreates comes through the no-argument constructor.
     */
    public BottomDialogQuestionnaireFragment(ActivityResult mActivityResult) {
        this.mActivityResult = mActivityResult;
        Bundle args = new Bundle();
        args.putSerializable("activity_result", mActivityResult);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The size and gravity set here come before onStart, which sets bottom gravity and
        // match-parent width again once the dialog starts.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            //设置dialog铺满全屏
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing key gives null from getSerializable, and initData then returns early, leaving
        // the layout's default texts in place.
        mActivityResult = (ActivityResult) getArguments().getSerializable("activity_result");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_questionnaire, container, false);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_question_title = (LinearLayout) view.findViewById(R.id.ll_question_title);
        tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
        tv_leave_city_name = (TextView) view.findViewById(R.id.tv_leave_city_name);
        tv_arrive_city_name = (TextView) view.findViewById(R.id.tv_arrive_city_name);
        tv_classes_datetime = (TextView) view.findViewById(R.id.tv_classes_datetime);
        tv_activity_desc = (TextView) view.findViewById(R.id.tv_activity_desc);
        ll_coupon_item = (LinearLayout) view.findViewById(R.id.ll_coupon_item);
        ll_question_item = (LinearLayout) view.findViewById(R.id.ll_question_item);
        ll_btn_layout = (LinearLayout) view.findViewById(R.id.ll_btn_layout);
        ll_success = (LinearLayout) view.findViewById(R.id.ll_success);
        tv_success_msg = (TextView) view.findViewById(R.id.tv_success_msg);

        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing 1 means the user takes part. submitQuestionnaire first checks the open
                // time and then sends the collected answers.
                submitQuestionnaire(1); //直接提交
            }
        });

        btn_close = (Button) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, and then a decline (0) is sent with no answers. A
                // decline skips the open-time check, so it works even before the survey opens.
                dismiss();
                submitQuestionnaire(0); //不参与
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both requests start together and finish in any order. Until the open-time
                // response sets writeDatetime, every answer tap shows the not-yet-open message and
                // changes nothing.
                getSurveyQuestion();
                getSurveyWriteDatetime();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike btn_close, which only dismisses, this icon also notifies the listener
                // through close().
                dismiss();
                if (mOnQuestionnaireFinishListener != null) {
                    mOnQuestionnaireFinishListener.close();
                }

            }
        });

        initData();
        // Back presses and outside touches do not close the dialog; only the explicit buttons and
        // the close icon do.
        setCancelable(false);
        return view;
    }

    /**
     * Fills the header text views and rebuilds the coupon rows. The container is cleared first, so
     * calling this again replaces the rows instead of adding more.
     */
    private void initData() {
        if(mActivityResult == null) return;
        tv_activity_name.setText(mActivityResult.activity_name);
        tv_leave_city_name.setText(mActivityResult.leave_city_name);
        tv_arrive_city_name.setText(mActivityResult.arrive_city_name);
        tv_classes_datetime.setText(mActivityResult.classes_datetime);
        tv_activity_desc.setText(mActivityResult.activity_desc);

        ll_coupon_item.removeAllViews();
        if(mActivityResult.coupons != null && mActivityResult.coupons.size() > 0) {
            for (int i = 0; i < mActivityResult.coupons.size(); i++) {
                LinearLayout ll_coupon_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_question_coupon, null);
                CouponResult mCouponEntity = mActivityResult.coupons.get(i);
                TextView tv_y = (TextView) ll_coupon_item.findViewById(R.id.tv_y);
                TextView tv_amount = (TextView) ll_coupon_item.findViewById(R.id.tv_amount);
                TextView tv_z = (TextView) ll_coupon_item.findViewById(R.id.tv_z);
                TextView tv_business_type = (TextView) ll_coupon_item.findViewById(R.id.tv_business_type);
                TextView tv_coupon_name = (TextView) ll_coupon_item.findViewById(R.id.tv_coupon_name);
                TextView tv_end_datetime = (TextView) ll_coupon_item.findViewById(R.id.tv_end_datetime);
                // The coupon type decides what the amount view shows and which of the two side
                // labels, tv_y or tv_z, is visible. Type 1 shows the raw amount with tv_y. Type 2
                // shows the value from MoneyCalculateUtils.calculateDiscount with tv_z. Type 3
                // shows fixed text with both labels hidden. Any other type clears the amount and
                // hides both labels.
                if (mCouponEntity.coupon_type == 1) { //金额券
                    tv_y.setVisibility(View.VISIBLE);
                    tv_z.setVisibility(View.GONE);
                    tv_amount.setText(mCouponEntity.amount);
                } else if (mCouponEntity.coupon_type == 2) { //折扣券
                    tv_y.setVisibility(View.GONE);
                    tv_z.setVisibility(View.VISIBLE);
                    tv_amount.setText(MoneyCalculateUtils.calculateDiscount(mCouponEntity.discount));
                } else if (mCouponEntity.coupon_type == 3) { //免票券
                    tv_y.setVisibility(View.GONE);
                    tv_z.setVisibility(View.GONE);
                    tv_amount.setText("免票券");
                } else {
                    tv_amount.setText("");
                    tv_y.setVisibility(View.GONE);
                    tv_z.setVisibility(View.GONE);
                }
                //可用业务
                if("4".equals(mCouponEntity.business_type)) {
                    tv_business_type.setText("城际专车");
                } else if("10".equals(mCouponEntity.business_type)) {
                    tv_business_type.setText("便民快巴");
                } else {
                    tv_business_type.setText("");
                }
                tv_coupon_name.setText(mCouponEntity.coupon_name);
                //过期处理
                if (mCouponEntity.overdue_mode == 1) { //固定时间范围
                    tv_end_datetime.setText(mCouponEntity.start_datetime + " 至 " + mCouponEntity.end_datetime);
                } else if (mCouponEntity.overdue_mode == 2) { //按天有效
                    tv_end_datetime.setText("发放后" + mCouponEntity.availability_day + "天内有效");
                } else {
                    tv_end_datetime.setText("");
                }
                ll_coupon_item.setTag(mCouponEntity);
                this.ll_coupon_item.addView(ll_coupon_item);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // These attributes are applied each time the fragment starts, after onCreateDialog. They
        // set an opaque background color, pin the window to the bottom at full width, remove the
        // decor view padding so content reaches the edges, and set the window animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xff000000));
            //设置底部显示
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            //设置dialog宽度
            getActivity().getWindowManager().getDefaultDisplay();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置退出动画
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Creates one CommonProgressDialog on first use and reuses it afterwards. If the dialog is
     * already showing, a second call changes nothing, including the text, so overlapping requests
     * never stack dialogs. Nothing is shown while the fragment is hidden.
     */
    protected void showProgressDialog(String content) {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getActivity());
        }
        if (!isHidden() && !mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent(content);
            mCommonProgressDialog.show();
        }
    }

    /**
     * Does nothing until showProgressDialog has created the dialog at least once.
     */
    protected void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }

    /**
     * Shows the answer box and its container in every case. The required flag only controls the
     * marker: 1 shows it, and any other value hides it. Callers pass 1 directly for options of
     * input type.
     */
    private void showEditTextView(int required, LinearLayout ll_answer, TextView tv_required, EditText et_answer) {
        if(required == 1) {
            tv_required.setVisibility(View.VISIBLE);
        } else {
            tv_required.setVisibility(View.GONE);
        }
        et_answer.setVisibility(View.VISIBLE);
        ll_answer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a bracketed label for types 1 to 5 and an empty string for any other type. The label
     * is placed between the number and the title; for example, the third question with type 4 is
     * titled "3." followed by the rating label and then the title.
     */
    public String getQuestionTypeStr(QuestionResult mQuestionResult) {
        String msg = "";
        switch (mQuestionResult.type) {
            case 1: msg="(单选题)";break; //单选题
            case 2: msg="(多选题)";break; //多选题
            case 3: msg="(问答题)";break; //问答题
            case 4: msg="(评分题)";break; //评分题
            case 5: msg="(推荐值)";break; //推荐值
        }
        return msg;
    }

    /**
     * Highlights only the chip whose tagged option id equals the tapped option's id and resets
     * every other chip to black, so one chip stays selected. Children without a tag are skipped.
     */
    private void setSingleSelectUI(QuestionResult mQuestionResult, WarpLinearLayout tagLayout) {
        if(tagLayout.getChildCount() > 0) {
            for (int n = 0; n < tagLayout.getChildCount(); n++) {
                TextView tv = (TextView) tagLayout.getChildAt(n);
                if(tv.getTag() != null) {
                    QuestionResult tmpQuestionResult = (QuestionResult) tv.getTag();
                    if (tmpQuestionResult.id.equals(mQuestionResult.id)) {
                        tv.setSelected(true);
                        tv.setTextColor(Color.parseColor("#2168EB"));
                    } else {
                        tv.setSelected(false);
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }
        }
    }

    /**
     * Finds this question's entry in answersParamList and repaints every chip from its current
     * options list. A chip that was toggled off therefore loses its highlight, and one that was
     * toggled on gains it.
     */
    private void setMultiSelectUI(QuestionResult mQuestionResult, WarpLinearLayout tagLayout) {
        if(tagLayout.getChildCount() > 0) {

            for (int i = 0; i < answersParamList.size(); i++) {
                AnswersParam mParam = answersParamList.get(i);
                if(mParam.question_id.equals(mQuestionResult.id)) {
                    for (int n = 0; n < tagLayout.getChildCount(); n++) {
                        TextView tv = (TextView) tagLayout.getChildAt(n);
                        if (answersParamList != null && answersParamList.size() > 0) {
                            QuestionResult tmpQuestionResult = (QuestionResult) tv.getTag();
                            if (optionsIsSelected(tmpQuestionResult, mParam.options)) {
                                tv.setSelected(true);
                                tv.setTextColor(Color.parseColor("#2168EB"));
                            } else {
                                tv.setSelected(false);
                                tv.setTextColor(Color.parseColor("#000000"));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs a linear scan comparing option_id with the chip's id. A null or empty options list
     * means the chip is not selected.
     */
    public boolean optionsIsSelected(QuestionResult mQuestionResult, List<AnswersParam> options) {
        boolean is_selected = false;
        if (options == null || options.size() == 0) {
            return is_selected;
        }
        for (AnswersParam answersParam : options) {
            if (answersParam.option_id.equals(mQuestionResult.id)) {
                is_selected = true;
                break;
            }
        }

        return is_selected;
    }

    /**
     * Skips the request when there is no activity or no customer number. A non-null result list is
     * handed to mHandler as message 1 for rendering; a null result shows a failure toast instead.
     */
    public void getSurveyQuestion() {
        CustomerServiceTask mCustomerServiceTask = new CustomerServiceTask(this);
        String customer_sn = GlobalData.getInstance().getCustomSn();
        if(mActivityResult == null || TextUtils.isEmpty(customer_sn)) { return; }
        mCustomerServiceTask.getSurveyQuestion(mActivityResult.survey_id, new SimpleCallback<BaseResponse<QuestionResult>>() {
            @Override
            public void onSuccess(BaseResponse<QuestionResult> data, int requestCode) {
                List<QuestionResult> mQuestionResultList = data.result;
                if(mQuestionResultList != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = mQuestionResultList;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtils.show(getActivity(), "获取问卷失败,请稍后再试!");
                }
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                // This increment is matched by the decrement in onFinish, which shares the counter
                // with getSurveyWriteDatetime.
                mPendingLoads++;
                showProgressDialog("...");
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                ToastUtils.show(getActivity(), exception.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                if (--mPendingLoads <= 0) {
                    mPendingLoads = 0;
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The handler is built with only a callback, so it uses the looper of the thread that creates
     * the fragment, and rendering runs there. Message 1 rebuilds the whole question area: it hides
     * the coupons, clears the old question views and answers, inflates one row per question with
     * its AnswersParam, and then swaps the confirm and cancel row for the submit button.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what == 1) {
                if(msg.obj == null) {
                    return false;
                }
                List<QuestionResult> questionList = (List<QuestionResult>) msg.obj;
                // This replaces the field's contents. The loop below renders
                // everything the field holds.
                BottomDialogQuestionnaireFragment.this.questionList.clear();
                BottomDialogQuestionnaireFragment.this.questionList.addAll(questionList);
                if(BottomDialogQuestionnaireFragment.this.questionList != null && BottomDialogQuestionnaireFragment.this.questionList.size() > 0) {
                    ll_coupon_item.removeAllViews();
                    ll_coupon_item.setVisibility(View.GONE);

                    ll_question_item.removeAllViews();
                    // Clearing the answers in the same step as the views keeps entry i and child i
                    // matched to the same question.
                    answersParamList.clear();
                    for (int i = 0; i < BottomDialogQuestionnaireFragment.this.questionList.size(); i++) {
                        LinearLayout ll_question_item =
                                (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_question_select, null);

                        TextView tv_title = (TextView) ll_question_item.findViewById(R.id.tv_title);
                        TextView tv_text = (TextView) ll_question_item.findViewById(R.id.tv_text);
                        WarpLinearLayout tagLayout = (WarpLinearLayout) ll_question_item.findViewById(R.id.tagLayout);
                        EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                        // Every answer box reruns checkBtnStatus after each edit, so typing into a
                        // required box can enable submit straight away.
                        et_answer.addTextChangedListener(new textAfterTextChanged());
                        LinearLayout ll_answer = (LinearLayout) ll_question_item.findViewById(R.id.ll_answer);
                        TextView tv_required = (TextView) ll_question_item.findViewById(R.id.tv_required);
                        LinearLayout ll_tpsp = (LinearLayout) ll_question_item.findViewById(R.id.ll_tpsp);

                        QuestionResult mQuestionResult = BottomDialogQuestionnaireFragment.this.questionList.get(i);

                        // Only the id, required flag and type are known at this point. The options
                        // list, text and media are filled later by taps, uploads and
                        // submitQuestionnaire.
                        AnswersParam page_answers = new AnswersParam();
                        page_answers.question_id = mQuestionResult.id;
                        page_answers.required = mQuestionResult.required;
                        page_answers.type = mQuestionResult.type;
                        answersParamList.add(page_answers);

                        tv_title.setText((i+1) + "." + getQuestionTypeStr(mQuestionResult) + mQuestionResult.title);

                        if(!TextUtils.isEmpty(mQuestionResult.text)) {
                            tv_text.setText(mQuestionResult.text);
                            tv_text.setVisibility(View.VISIBLE);
                        } else {
                            tv_text.setVisibility(View.GONE);
                        }
                        //必填(如果是问答题)
                        if (mQuestionResult.type == 3) {
                            tv_required.setVisibility(View.VISIBLE);
                            et_answer.setVisibility(View.VISIBLE);
                            ll_answer.setVisibility(View.VISIBLE);
                        }

                        //单选题，多选题
                        if(mQuestionResult.type == 1 || mQuestionResult.type == 2) {
                            if(mQuestionResult.options != null && mQuestionResult.options.size() > 0) {
                                //remove tab
                                tagLayout.removeAllViews();
                                for (int n = 0; n < mQuestionResult.options.size(); n++) {
                                    QuestionResult subQuestionResult = mQuestionResult.options.get(n);
                                    LinearLayout.LayoutParams mLayoutParams = null;
                                    if(mQuestionResult.type == 5)  {
                                        mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 30), DisplayUtil.dip2px( getActivity(), 30));
                                    } else {
                                        mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 100), DisplayUtil.dip2px( getActivity(), 30));
                                    }

                                    TextView mTagItem = new TextView(getActivity());
                                    mTagItem.setGravity(Gravity.CENTER);
                                    mTagItem.setTextColor(Color.parseColor("#000000"));
                                    mTagItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    mTagItem.setLayoutParams(mLayoutParams);
                                    mTagItem.setText(subQuestionResult.text);
                                    mTagItem.setTag(subQuestionResult);
                                    mTagItem.setBackground(getResources().getDrawable(R.drawable.rounded_question_item_activity));
                                    mTagItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Every answer tap is checked against the open time
                                            // first; before then the tap only shows a message.
                                            if(!isCanWriteQuestionnaire()) return;
                                            // For single choice, an input-type option always shows
                                            // a required box. Any other option shows the box only
                                            // when support_desc is 1, and desc_required then sets
                                            // the marker. For multiple choice, the box appears
                                            // only for an input-type option with support_desc 1;
                                            // every other case hides it.
                                            if (mQuestionResult.type == 1) { //单选
                                                if(subQuestionResult.type == 2) { //输入框
                                                    showEditTextView(1, ll_answer, tv_required, et_answer);
                                                } else {
                                                    if(subQuestionResult.support_desc == 1) { //有问答题
                                                        showEditTextView(subQuestionResult.desc_required, ll_answer, tv_required, et_answer);
                                                    } else {
                                                        et_answer.setVisibility(View.GONE);
                                                        ll_answer.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else if (mQuestionResult.type == 2){ //多选
                                                if(subQuestionResult.type == 2) { //输入框
                                                    if (subQuestionResult.support_desc == 1) {
                                                        showEditTextView(subQuestionResult.desc_required, ll_answer, tv_required, et_answer);
                                                    } else {
                                                        et_answer.setVisibility(View.GONE);
                                                        ll_answer.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    et_answer.setVisibility(View.GONE);
                                                    ll_answer.setVisibility(View.GONE);
                                                }
                                            } else { //其他
                                                et_answer.setVisibility(View.GONE);
                                                ll_answer.setVisibility(View.GONE);
                                            }

                                            // A single-choice tap replaces the options list with a
                                            // new one-element list, so tapping a different option
                                            // switches the answer and never adds a second one.
                                            if (mQuestionResult.type == 1) { //单选
                                                //获取数据包装并选中改变UI
                                                if (answersParamList != null && answersParamList.size() > 0) {
                                                    for (int i = 0; i < answersParamList.size(); i++) {
                                                        AnswersParam mParam = answersParamList.get(i);
                                                        if(mParam.question_id.equals(mQuestionResult.id)) {
                                                            AnswersParam options_answer = new AnswersParam();
                                                            options_answer.option_id = subQuestionResult.id;
                                                            options_answer.type = subQuestionResult.type;
                                                            // support_desc forces the stored type to 2, so that
                                                            // submitQuestionnaire copies the box text into this
                                                            // option. The required flag set here is what
                                                            // checkBtnStatus reads. Example: an option of type 1
                                                            // with support_desc 1 and desc_required 0 is stored
                                                            // as type 2 with required 0, so its text is sent but
                                                            // not needed to enable submit.
                                                            if (subQuestionResult.support_desc == 1) { //有问答题 / 输入框
                                                                options_answer.type = 2;
                                                                if (subQuestionResult.desc_required == 1) {
                                                                    options_answer.required = 1;
                                                                }
                                                            }
                                                            if (subQuestionResult.type == 2) { //输入框
                                                                options_answer.required = 1;
                                                            }
                                                            List<AnswersParam> list = new ArrayList<AnswersParam>();
                                                            list.add(options_answer);
                                                            mParam.options = list;
                                                            setSingleSelectUI(subQuestionResult, tagLayout);
                                                        }
                                                    }
                                                }
                                            } else if (mQuestionResult.type == 2) { //多选
                                                //获取数据包装并选中改变UI
                                                if (answersParamList != null && answersParamList.size() > 0) {

                                                    for (int i = 0; i < answersParamList.size(); i++) {
                                                        AnswersParam mParam = answersParamList.get(i);
                                                        if(mParam.question_id.equals(mQuestionResult.id)) {
                                                            // A multiple-choice tap toggles the option. If its
                                                            // id is already in the list it is removed; if not,
                                                            // it is appended. Example: starting with [A],
                                                            // tapping A gives an empty list, not null, and
                                                            // tapping B then gives [B].
                                                            List<AnswersParam> options_list = mParam.options;
                                                            if(options_list != null && options_list.size() > 0) {
                                                                boolean is_have_this_option = false;
                                                                Iterator<AnswersParam> it = options_list.iterator();
                                                                while (it.hasNext()) {
                                                                    AnswersParam list_options = it.next();
                                                                    if (list_options.option_id.equals(subQuestionResult.id)) { //有对象就删除键值
                                                                        is_have_this_option = true;
                                                                        it.remove();
                                                                        break;
                                                                    }
                                                                }
                                                                if(!is_have_this_option) { //没有对象就设置键值
                                                                    AnswersParam options_answer = new AnswersParam();
                                                                    options_answer.option_id = subQuestionResult.id;
                                                                    options_answer.text = subQuestionResult.text;
                                                                    options_answer.type = subQuestionResult.type;
                                                                    options_list.add(options_answer);
                                                                }
                                                            } else {
                                                                AnswersParam options_answer = new AnswersParam();
                                                                options_answer.option_id = subQuestionResult.id;
                                                                options_answer.text = subQuestionResult.text;
                                                                options_answer.type = subQuestionResult.type;
                                                                if(options_list == null) {
                                                                    options_list = new ArrayList<>();
                                                                }
                                                                options_list.add(options_answer);
                                                            }
                                                            mParam.options = options_list;
                                                        }
                                                    }
                                                    // The chips are repainted after the data changes, so
                                                    // their highlight always follows the options list.
                                                    setMultiSelectUI(mQuestionResult, tagLayout);
                                                }
                                            }
                                            checkBtnStatus();
                                        }
                                    });
                                    tagLayout.addView(mTagItem);
                                }
                            }
                            tagLayout.setVisibility(View.VISIBLE);
                        } else if (mQuestionResult.type == 3) {
                            tagLayout.setVisibility(View.GONE);
                            // A question-and-answer item that allows media gets an image picker
                            // button; its taps pass through the same open-time check.
                            if(mQuestionResult.support_media == 1) {
                                ImageView iv_tpsp = (ImageView) ll_question_item.findViewById(R.id.iv_01);
                                iv_tpsp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(!isCanWriteQuestionnaire()) return;
                                        todoPic(mQuestionResult, ll_tpsp, iv_tpsp);
                                    }
                                });
                                ll_tpsp.setVisibility(View.VISIBLE);
                            }
                        } else if (mQuestionResult.type == 4) { //评分值
                            // Adds one star for each score from min_score to max_score, both
                            // included, but only when max_score is positive. num is a copy of n
                            // made for each star, so each listener keeps its own score.
                            int min_score = mQuestionResult.min_score;
                            int max_score = mQuestionResult.max_score;
                            if (max_score > 0) {
                                //remove tab
                                tagLayout.removeAllViews();
                                for (int n = min_score; n <= max_score; n++) {
                                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 24), DisplayUtil.dip2px(getActivity(), 23));
                                    mLayoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 15), 0, 0, 0);
                                    ImageView mTagItem = new ImageView(getActivity());
                                    mTagItem.setLayoutParams(mLayoutParams);
                                    mTagItem.setBackground(getResources().getDrawable(R.drawable.selector_comment_star));
                                    int num = n;
                                    mTagItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(!isCanWriteQuestionnaire()) return;
                                            // Stores the tapped score as the question's text,
                                            // selects every star whose position is below num, and
                                            // then selects the tapped star itself. Example: with
                                            // min 1 and max 5, tapping the third star gives num 3,
                                            // so positions 0 to 2 are selected and the text is
                                            // "3". With min 0, tapping the first star selects only
                                            // that star, through the last step.
                                            if (answersParamList != null && answersParamList.size() > 0) {
                                                for (int i = 0; i < answersParamList.size(); i++) {
                                                    AnswersParam mParam = answersParamList.get(i);
                                                    if(mQuestionResult.id.equals(mParam.question_id)) {
                                                        mParam.text = "" + num; //评分
                                                    }
                                                }
                                            }
                                            for (int b = 0; b < tagLayout.getChildCount(); b++) {
                                                ImageView imageView = (ImageView) tagLayout.getChildAt(b);
                                                if (b < num) {
                                                    imageView.setSelected(true);
                                                } else {
                                                    imageView.setSelected(false);
                                                }
                                            }
                                            mTagItem.setSelected(true);
                                            checkBtnStatus();
                                        }
                                    });
                                    tagLayout.addView(mTagItem);
                                }
                            }
                            tagLayout.setVisibility(View.VISIBLE);
                            if(mQuestionResult.support_media == 1){
                                ll_tpsp.setVisibility(View.VISIBLE);
                            }

                        } else if (mQuestionResult.type == 5) { //推荐值
                            // Adds one numbered chip for each value from min_score to max_score. A
                            // tap stores the chip's text as the answer, resets all chips, and then
                            // highlights only the tapped one.
                            int min_score = mQuestionResult.min_score;
                            int max_score = mQuestionResult.max_score;
                            if (max_score > 0) {
                                //remove tab
                                tagLayout.removeAllViews();
                                for (int n = min_score; n <= max_score; n++) {
                                    LinearLayout.LayoutParams mLayoutParams = null;
                                    if(mQuestionResult.type == 5)  {
                                        mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 30), DisplayUtil.dip2px( getActivity(), 30));
                                    } else {
                                        mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 100), DisplayUtil.dip2px( getActivity(), 30));
                                    }
                                    TextView mTagItem = new TextView(getActivity());
                                    mTagItem.setGravity(Gravity.CENTER);
                                    mTagItem.setTextColor(Color.parseColor("#000000"));
                                    mTagItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    mTagItem.setLayoutParams(mLayoutParams);
                                    mTagItem.setText("" + n);
                                    mTagItem.setBackground(getResources().getDrawable(R.drawable.rounded_question_item_activity));
                                    mTagItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(!isCanWriteQuestionnaire()) return;
                                            if (answersParamList != null && answersParamList.size() > 0) {
                                                for (int i = 0; i < answersParamList.size(); i++) {
                                                    AnswersParam mParam = answersParamList.get(i);
                                                    if(mQuestionResult.id.equals(mParam.question_id)) {
                                                        mParam.text = mTagItem.getText().toString(); //评分
                                                    }
                                                }
                                            }
                                            for (int b = 0; b < tagLayout.getChildCount(); b++) {
                                                TextView textView = (TextView) tagLayout.getChildAt(b);
                                                textView.setTextColor(Color.parseColor("#000000"));
                                                textView.setSelected(false);
                                            }
                                            mTagItem.setSelected(true);
                                            mTagItem.setTextColor(Color.parseColor("#2168EB"));
                                            checkBtnStatus();
                                        }
                                    });
                                    tagLayout.addView(mTagItem);
                                }
                            }
                            tagLayout.setVisibility(View.VISIBLE);
                        }
                        ll_question_item.setTag(mQuestionResult);
                        BottomDialogQuestionnaireFragment.this.ll_question_item.addView(ll_question_item);
                    }
                    // Once every row is built, the question list is shown, the confirm and cancel
                    // row is hidden, and the submit button appears. Submit keeps its current
                    // enabled state until the first tap or edit runs checkBtnStatus.
                    ll_question_item.setVisibility(View.VISIBLE);
                    ll_btn_layout.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    });

    /**
     * Stays null until the open-time request succeeds. isCanWriteQuestionnaire refuses every
     * answer tap while it is null or empty.
     */
    private String writeDatetime = null;
    /**
     * Uses the same guards as getSurveyQuestion and the same shared progress counter. Errors are
     * ignored, so writeDatetime stays null and answering stays blocked.
     */
    public void getSurveyWriteDatetime() {
        CustomerServiceTask mCustomerServiceTask = new CustomerServiceTask(this);
        String customer_sn = GlobalData.getInstance().getCustomSn();
        if(mActivityResult == null || TextUtils.isEmpty(customer_sn)) { return; }
        mCustomerServiceTask.getSurveyWriteDatetime(mActivityResult.activity_join_id, mActivityResult.survey_id, customer_sn, new SimpleCallback<BaseResponse<ActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<ActivityResult> data, int requestCode) {
                ActivityResult subActivityResult = data.getResult();
                writeDatetime = subActivityResult.write_datetime;
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                mPendingLoads++;
                showProgressDialog("...");
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                if (--mPendingLoads <= 0) {
                    mPendingLoads = 0;
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Parses the open time with the pattern below in the device's default time zone. It returns
     * true only when the current time is strictly later. A value that does not match the pattern
     * is logged and falls through to the message that quotes the raw value.
     */
    private boolean isCanWriteQuestionnaire() {
        //判断是否开放时间
        if(writeDatetime == null || TextUtils.isEmpty(writeDatetime)) {
            ToastUtils.show(getActivity(), "问卷暂未开放填写，请稍后重试");
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(writeDatetime);
            if (new Date().getTime() > date.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ToastUtils.show(getActivity(), "问卷暂未开放填写，请在 " + writeDatetime +"后重试");
        return false;
    }

    /**
     * Applies the submit rules in question order and stops at the first failure with a message
     * giving the 1-based question number. An empty answers list returns false without a message.
     */
    private boolean checkQuestionnaire() {
        if(answersParamList != null && answersParamList.size() > 0) {
            for (int i = 0; i < answersParamList.size(); i++) {
                AnswersParam mParam = answersParamList.get(i);
                // A required question that is not question-and-answer fails only when it has no
                // text and a null options list. A multiple-choice list that has been toggled down
                // to empty is not null, so it does not fail here.
                if(mParam.type != 3 && mParam.required == 1 && TextUtils.isEmpty(mParam.text) && mParam.options == null) {
                    //必填项判断
                    ToastUtils.show(getActivity(), "题目" + (i + 1) + "为必填项");
                    return false;
                }
                if(mParam.type == 3 && mParam.required == 1) { //问答题
                    // Reads the answer box from child i of the question container, which relies on
                    // entry i and child i being the same question.
                    LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                    EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                    if(TextUtils.isEmpty(et_answer.getText().toString())) {
                        ToastUtils.show(getActivity(), "请填写选项" + (i + 1));
                        return false;
                    }
                } else if(mParam.type == 1 && mParam.options != null && mParam.options.size() >= 0) {//单选
                    for (int n = 0; n < mParam.options.size(); n++) {
                        if(mParam.options.get(n).type == 2) { //输入框
                            LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                            EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                            if(TextUtils.isEmpty(et_answer.getText().toString())) {
                                ToastUtils.show(getActivity(), "请填写选项" + (i + 1));
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Disables submit at the first unmet rule and returns; submit is enabled only when every entry
     * passes, and an empty list keeps it disabled. Example: a required single-choice question that
     * has not been tapped still has null options and empty text, so submit stays disabled.
     */
    private void checkBtnStatus() {
        if(answersParamList != null && answersParamList.size() > 0) {
            for (int i = 0; i < answersParamList.size(); i++) {
                AnswersParam mParam = answersParamList.get(i);
                if(mParam.type != 3 && mParam.required == 1 && TextUtils.isEmpty(mParam.text) && mParam.options == null) {
                    //必填项判断
                    btn_submit.setEnabled(false);
                    return;
                }
                if(mParam.type == 3 && mParam.required == 1) { //问答题
                    LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                    EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                    if(TextUtils.isEmpty(et_answer.getText().toString())) {
                        btn_submit.setEnabled(false);
                        return;
                    }
                } else if(mParam.type == 1 && mParam.options != null && mParam.options.size() >= 0) {//单选
                    // Single-choice questions pass while the chosen option's required flag is 0,
                    // even if its box is empty.
                    for (int n = 0; n < mParam.options.size(); n++) {
                        // This checks the option's required flag, set when the
                        // single-choice option was tapped, and not the option's type.
                        if(mParam.options.get(n).required == 1) { //输入框
                            LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                            EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                            if(TextUtils.isEmpty(et_answer.getText().toString())) {
                                btn_submit.setEnabled(false);
                                return;
                            }
                        }
                    }
                } else if(mParam.type == 2 && mParam.required == 1) {//多选
                   if(mParam.options == null || mParam.options.size() == 0){
                       btn_submit.setEnabled(false);
                       return;
                   }
                }
            }
        } else {
            btn_submit.setEnabled(false);
            return;
        }
        btn_submit.setEnabled(true);
    }

    /**
     * Builds the request from the activity's ids and the customer number. When the user takes
     * part, it first checks the open time and then copies typed text into the answer entries in
     * place. For a decline it sends no answers at all.
     */
    public void submitQuestionnaire(int is_join) {
        if(is_join == 1 && !isCanWriteQuestionnaire()) return;
        CustomerServiceTask mCustomerServiceTask = new CustomerServiceTask(this);
        AnswerResult answerResult = new AnswerResult();
        answerResult.activity_join_id = mActivityResult.activity_join_id;
        answerResult.survey_id = mActivityResult.survey_id;
        answerResult.customer_sn = GlobalData.getInstance().getCustomSn();
        answerResult.is_join = is_join; //0:不参与 1:参与
        if (is_join == 1) { //参与得获取answersParamList
            //拼装answersParamList
            for (int i = 0; i < answersParamList.size(); i++) {
                AnswersParam mParam = answersParamList.get(i);
                // Question-and-answer items copy their answer box into text.
                if(mParam.type == 3) { //问答题
                    // The answer box is read through child i, relying on the same index alignment
                    // as checkBtnStatus.
                    LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                    EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                    mParam.text = et_answer.getText().toString();
                } else if((mParam.type == 1 || mParam.type == 2) && mParam.options != null && mParam.options.size() >= 0) {//单选 或者 多选
                    for (int n = 0; n < mParam.options.size(); n++) {
                        AnswersParam options_Param = mParam.options.get(n);
                        if(options_Param.type == 2) { //输入框
                            LinearLayout ll_question_item = (LinearLayout) this.ll_question_item.getChildAt(i);
                            EditText et_answer = (EditText) ll_question_item.findViewById(R.id.et_answer);
                            options_Param.text = et_answer.getText().toString();
                        }
                    }
                }
            }

            // Answers are attached only when the user takes part; a decline leaves this field
            // unset on the new request.
            answerResult.answers = answersParamList;
        }

        mCustomerServiceTask.submitSurveyAnswer(answerResult, new ResponseCallback<BaseResponse<ActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<ActivityResult> data, int requestCode) {
                // On any successful submit, the cached questionnaire is cleared and the listener
                // is told. Taking part swaps the questions for the success panel, its tips and the
                // close button. A decline only dismisses the progress dialog, because the cancel
                // button has already dismissed the fragment.
                GlobalData.getInstance().saveQuestionResult(null); //清空问卷缓存
                if (mOnQuestionnaireFinishListener != null) {
                    mOnQuestionnaireFinishListener.onQuestionnaireFinish();
                }
                if(is_join == 1) {
                    ll_question_title.setVisibility(View.GONE);
                    ll_question_item.setVisibility(View.GONE);
                    ll_success.setVisibility(View.VISIBLE);
                    if (mActivityResult != null) {
                        tv_success_msg.setText(mActivityResult.submit_after_tips);
                    }
                    ll_btn_layout.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_close.setVisibility(View.VISIBLE);
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onStart(int requestCode) {
                // This request does not use mPendingLoads; it shows and hides the shared progress
                // dialog directly.
                showProgressDialog("请稍后...");
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                ToastUtils.show(getActivity(), exception.getResult_msg());
            }
        });
    }

    /**
     * Counts the images this question already has, or treats the count as zero when its media list
     * is null, and lets the picker choose up to three minus that number. Example: one uploaded
     * image allows two more picks. The empty list made here is used only for the count and is not
     * stored on the entry.
     */
    private void todoPic(final QuestionResult questionResult, final LinearLayout ll_tpsp, final ImageView iv_tpsp) {
        if(answersParamList == null || answersParamList.size() == 0) return;
        //1.计算现在有多少图片
        List<AnswersParam> answerImages = null;

        for (AnswersParam answersParam : answersParamList) {
            if(answersParam.question_id.equals(questionResult.id)) {
                answerImages = answersParam.media;
                if(answerImages == null) {
                    answerImages = new ArrayList<>();
                }
            }
        }
        //2. 3 - answersParam.media.size = selectNum
        int selectNum = 3 - answerImages.size();
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(selectNum)// 最多选择3张图片
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if(result == null || result.size() == 0) return;
                        //上传oss
                        List<MultimediaMode> multimediaModeList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            MultimediaMode multimediaMode = new MultimediaMode();
                            // The local file paths are what get uploaded, and later they are also
                            // used for the thumbnail and the preview.
                            multimediaMode.multimedia_path = result.get(i).getRealPath();
                            multimediaModeList.add(multimediaMode);
                        }
                        showProgressDialog("...");
                        // The upload helper's temporary state is cleared before the new batch
                        // starts, and the result callback is registered on the same shared helper.
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(multimediaModeList);
                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> multimediaModeList) {
                                dismissProgressDialog();

                                if (getActivity() != null) {
                                    // The view changes are posted with runOnUiThread, so they run
                                    // on the main thread whichever thread calls putSuccess.
                                    // Nothing happens if the fragment has already lost its
                                    // activity.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (multimediaModeList != null && multimediaModeList.size() > 0) {
                                                // This is the media list stored on the question's
                                                // entry, so images added to it are included in the
                                                // submitted answers.
                                                List<AnswersParam> subAnswerImages = getHaveAnswerQuestionList(questionResult);
                                                for (MultimediaMode multimediaMode : multimediaModeList) {
                                                    AnswersParam answersParam = new AnswersParam();
                                                    answersParam.file_path = multimediaMode.multimedia_oss_path;
                                                    answersParam.type = 1;
                                                    // sort_order is the 0-based position the image takes
                                                    // in the list. Example: with one image already
                                                    // stored, the new image gets 1.
                                                    answersParam.sort_order = subAnswerImages.size();
                                                    subAnswerImages.add(answersParam);

                                                    FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                                                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                                                    frameLayout.setLayoutParams(mLayoutParams);
                                                    int item_margin = DisplayUtil.dip2px(getActivity(), 10);
                                                    // The margins change the same params object that was
                                                    // already set on the frame, so they still take
                                                    // effect at layout.
                                                    mLayoutParams.setMargins(item_margin, item_margin, item_margin, item_margin);
                                                    CircleImageView civ_pic = (CircleImageView) frameLayout.findViewById(R.id.civ_pic);
                                                    civ_pic.setRectAdius(20);
                                                    civ_pic.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ImageUtils.SinglePreview((AppCompatActivity) getActivity(), multimediaMode.multimedia_path);
                                                        }
                                                    });

                                                    // The thumbnail is decoded at full size from the
                                                    // local file; if decoding fails, openImage returns
                                                    // null and the image stays empty.
                                                    civ_pic.setImageBitmap(openImage(multimediaMode.multimedia_path));
                                                    // Each new thumbnail is inserted at position 0, so
                                                    // the newest image appears first in the row.
                                                    ll_tpsp.addView(frameLayout, 0);

                                                    ImageView vi_close =  frameLayout.findViewById(R.id.vi_close);
                                                    vi_close.setVisibility(View.VISIBLE);
                                                    // The uploaded path in the tag is how the delete tap
                                                    // finds the matching entry in the media list.
                                                    vi_close.setTag(multimediaMode.multimedia_oss_path);
                                                    vi_close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Removes the entry with the tagged path, renumbers
                                                            // sort_order from 0, removes the thumbnail, and
                                                            // shows the add button again. Example: [a:0, b:1,
                                                            // c:2] with b deleted becomes [a:0, c:1].
                                                            String deletePath = (String) vi_close.getTag();
                                                            List<AnswersParam> subAnswerImages = getHaveAnswerQuestionList(questionResult);
                                                            int deleteIndex = 0;
                                                            for (int h = 0; h < subAnswerImages.size(); h++) {
                                                                AnswersParam subAnswersParam = subAnswerImages.get(h);
                                                                if(subAnswersParam.file_path.equals(deletePath)) {
                                                                    deleteIndex = h;
                                                                    break;
                                                                }
                                                            }
                                                            subAnswerImages.remove(deleteIndex);
                                                            for (int h = 0; h < subAnswerImages.size(); h++) {
                                                                subAnswerImages.get(h).sort_order = h;
                                                            }
                                                            ll_tpsp.removeView(frameLayout);
                                                            iv_tpsp.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }
                                                //判断是否超过3张
                                                if(subAnswerImages.size() >= 3) {
                                                    iv_tpsp.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void putFailure(String msg) {
                                dismissProgressDialog();
                                ToastUtils.show(getActivity(), msg);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // 取消

                    }
                });
    }

    /**
     * Returns the question's stored media list and creates and attaches one if it is missing, so
     * callers can add to it directly. For an id that has no entry, it returns a new list that is
     * not attached to anything, and additions to it are not kept.
     */
    public List<AnswersParam> getHaveAnswerQuestionList(QuestionResult questionResult) {
        for (AnswersParam answersParam : answersParamList) {
            if (answersParam.question_id.equals(questionResult.id)) {
                if (answersParam.media == null) {
                    answersParam.media = new ArrayList<AnswersParam>();
                }
                return answersParam.media;
            }
        }
        return new ArrayList< AnswersParam >();
    }

    /**
     * Decodes a bitmap from a file path. A missing file or a read error is logged and gives null,
     * and BitmapFactory also gives null for data it cannot decode.
     */
    public static Bitmap openImage(String bitmapPath) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream buf=new BufferedInputStream(new FileInputStream(bitmapPath));
            // 根据指定的图像路径解析图片
            bitmap= BitmapFactory.decodeStream(buf);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * A null listener is allowed; every call site checks for null before calling it.
     */
    public void setmOnQuestionnaireFinishListener(OnQuestionnaireFinishListener listener) {
        this.mOnQuestionnaireFinishListener = listener;
    }

    /**
     * onQuestionnaireFinish fires after each successful submit, whether the user took part or
     * declined. close fires only from the top close icon.
     */
    public interface OnQuestionnaireFinishListener {
        void onQuestionnaireFinish();

        void close();
    }

    /**
     * Only afterTextChanged does any work: it reruns the submit-button check after each edit to an
     * answer box.
     */
    class textAfterTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkBtnStatus();
        }
    }
}
