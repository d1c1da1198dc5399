/*
 * Shows one complaint's detail, identified by the complaint_sn intent extra, and lets the user
 * mark it solved or open AddComplaintActivity to follow it up. initLoad sets up the step list and
 * reads complaint_sn. Each onResume calls complaintInfo, which fetches the detail into
 * mQuestionDetailResult; initViewData then fills the status, order and step views and decides
 * which bottom buttons show. The solved button posts complaintResolution, and its success runs
 * complaintInfo again so the screen shows the new status. Either button acts only after a detail
 * has loaded and while resolution_status is 0.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionDetailResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProcessingDetailActivity extends DefaultActivity {

    @BindView(R.id.recyclerView)
    CustomStaggeredRecyclerView recyclerView;
    @BindView(R.id.tv_complaint_question)
    TextView tv_complaint_question;
    @BindView(R.id.tv_complaint_status)
    TextView tv_complaint_status;
    @BindView(R.id.tv_complaint_datetime)
    TextView tv_complaint_datetime;
    @BindView(R.id.tv_complaint_channel)
    TextView tv_complaint_channel;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_get_on_address)
    TextView tv_get_on_address;
    @BindView(R.id.tv_get_down_address)
    TextView tv_get_down_address;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.ll_processes)
    LinearLayout ll_processes;
    @BindView(R.id.tv_solved)
    TextView tv_solved;
    @BindView(R.id.tv_unsolved)
    TextView tv_unsolved;
    @BindView(R.id.tv_solved_tips)
    TextView tv_solved_tips;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Step rows shown by processingDetailAdapter, refilled from the detail's processes.
     */
    private List<QuestionDetailResult> dataList = new ArrayList<>();
    private ProcessingDetailAdapter processingDetailAdapter;
    /**
     * Empty until initLoad reads the extra, and null if the intent lacks it. It is passed
     * unchanged to both requests and to AddComplaintActivity.
     */
    String complaint_sn = "";
    /**
     * Latest detail from a successful complaintInfo; while it is null, the click handlers and
     * initViewData return early.
     */
    private QuestionDetailResult mQuestionDetailResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("进度详情");
        recyclerView = (CustomStaggeredRecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        processingDetailAdapter = new ProcessingDetailAdapter(getActivity(), dataList);
        recyclerView.setAdapter(processingDetailAdapter);
        // complaintInfo, complaintResolution and the follow-up intent all use this value.
        complaint_sn = getIntent().getStringExtra("complaint_sn");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from AddComplaintActivity shows the updated steps.
        complaintInfo();
    }

    @OnClick({R.id.tv_solved, R.id.tv_unsolved})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_solved:
                if (mQuestionDetailResult==null){
                    return;
                }
                // Only a complaint still in progress (status 0) can be marked solved; other
                // statuses ignore the click.
                if (mQuestionDetailResult.resolution_status ==0){
                    complaintResolution();
                }

                break;
            case R.id.tv_unsolved:
                if (mQuestionDetailResult==null){
                    return;
                }
                if (mQuestionDetailResult.resolution_status ==0) {
                    Intent intent = new Intent(getActivity(), AddComplaintActivity.class);
                    // The follow-up screen receives the same complaint sn.
                    intent.putExtra("complaint_sn", complaint_sn);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void initViewData(){
        if (mQuestionDetailResult==null){
            return;
        }
        // Status 0 shows "processing" in red and 1 shows "completed" in blue. Any other value
        // blanks the text but leaves the previous color.
        if (mQuestionDetailResult.resolution_status == 0 ){
            tv_complaint_status.setText("处理中");
            tv_complaint_status.setTextColor(Color.parseColor("#FF5250"));
        }else if (mQuestionDetailResult.resolution_status == 1){
            tv_complaint_status.setText("已完成");
            tv_complaint_status.setTextColor(Color.parseColor("#2168EB"));
        }else {
            tv_complaint_status.setText("");
        }

        tv_complaint_question.setText(mQuestionDetailResult.complaint_question);
        tv_complaint_datetime.setText(mQuestionDetailResult.complaint_datetime);
        tv_complaint_channel.setText(mQuestionDetailResult.complaint_channel);

        // The order card is shown only when the detail carries order_info.
        if (mQuestionDetailResult.order_info!=null){
            // Joins send_date with send_time and status_view, each only if non-empty and separated
            // by a space: send_date "A", send_time "B" and an empty status_view give "A B".
            String beganTime = mQuestionDetailResult.order_info.send_date;
            if (!TextUtils.isEmpty(mQuestionDetailResult.order_info.send_time)){
                beganTime += " "+mQuestionDetailResult.order_info.send_time;
            }

            if (!TextUtils.isEmpty(mQuestionDetailResult.order_info.status_view)){
                beganTime += " "+mQuestionDetailResult.order_info.status_view;
            }

            tv_get_on_address.setText(mQuestionDetailResult.order_info.get_on_address);
            tv_get_down_address.setText(mQuestionDetailResult.order_info.get_down_address);
            tv_send_date.setText(beganTime);
            tv_order_type.setText(mQuestionDetailResult.order_info.business_type);

            ll_order_info.setVisibility(View.VISIBLE);
        }else {
            ll_order_info.setVisibility(View.GONE);
        }

        if (mQuestionDetailResult.processes!=null&&mQuestionDetailResult.processes.size()>0){
            for (int i=0;i<mQuestionDetailResult.processes.size();i++){
                // Each step is given the complaint-level resolution_status, so every row carries
                // the overall status.
                mQuestionDetailResult.processes.get(i).resolution_status = mQuestionDetailResult.resolution_status;
            }
            // dataList is cleared right before appending, so repeated or overlapping loads do not
            // duplicate steps.
            dataList.clear();
            dataList.addAll(mQuestionDetailResult.processes);
            processingDetailAdapter.notifyDataSetChanged();

            ll_processes.setVisibility(View.VISIBLE);
        }else{
            ll_processes.setVisibility(View.GONE);
        }

        // The bottom bar stays visible when the result can be viewed or the status is 0 or 1
        if (mQuestionDetailResult.is_view_resolution!=1){
            // 不可查看
            if (mQuestionDetailResult.resolution_status == 0 || mQuestionDetailResult.resolution_status == 1){
                ll_bottom.setVisibility(View.VISIBLE);

                // Once completed (status 1) the unsolved button is hidden and only the solved side
                // remains.
                if (mQuestionDetailResult.resolution_status == 1){
                    tv_unsolved.setVisibility(View.GONE);
                }else {
                    tv_unsolved.setVisibility(View.VISIBLE);
                }

                // The tip under the solved button shows only when resolution_method is 2.
                if (mQuestionDetailResult.resolution_method == 2){
                    tv_solved_tips.setVisibility(View.VISIBLE);
                }else {
                    tv_solved_tips.setVisibility(View.GONE);
                }
            }else {
                // For example, is_view_resolution 0 with status 2 hides the bar, while
                // is_view_resolution 1 with status 2 shows it with the unsolved button visible.
                ll_bottom.setVisibility(View.GONE);
            }
        }else {
            ll_bottom.setVisibility(View.VISIBLE);

            if (mQuestionDetailResult.resolution_status == 1){
                tv_unsolved.setVisibility(View.GONE);
            }else {
                tv_unsolved.setVisibility(View.VISIBLE);
            }

            if (mQuestionDetailResult.resolution_method == 2){
                tv_solved_tips.setVisibility(View.VISIBLE);
            }else {
                tv_solved_tips.setVisibility(View.GONE);
            }

        }

        // The page container is made visible only once a loaded detail has filled it.
        ll_page.setVisibility(View.VISIBLE);

    }


    public void complaintInfo() {
        // The list is cleared before fetching, so old steps do not show while loading.
        dataList.clear();
        processingDetailAdapter.notifyDataSetChanged();
        // The request is keyed by the current user's sn from GlobalData and complaint_sn.
        new ServiceTask(this).complaintInfo(GlobalData.getInstance().getCustomSn(), complaint_sn
                , new SimpleCallback<BaseResponse<QuestionDetailResult>>() {
                    @Override
                    public void onStart(int reqType) {
                        super.onStart(reqType);
                    }

                    @Override
                    public void onSuccess(BaseResponse<QuestionDetailResult> data, int reqType) {
                        // If the response has no result, the field becomes null; initViewData then
                        // returns early, views keep their old content and both buttons stop
                        // acting.
                        mQuestionDetailResult = data.getResult();
                        initViewData();
                    }


                    @Override
                    public void onError(ResponseException e, int reqType) {
                        // On failure mQuestionDetailResult keeps its previous value, but the step
                        // list stays empty because it was cleared before the request.
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int reqType) {
                        super.onFinish(reqType);
                    }
                });
    }


    /**
     * A progress dialog covers the call from onStart until onFinish.
     */
    public void complaintResolution() {

        new ServiceTask(this).complaintResolution(GlobalData.getInstance().getCustomSn(), complaint_sn
                , new SimpleCallback<BaseResponse<QuestionDetailResult>>() {
                    @Override
                    public void onStart(int reqType) {
                        showProgressDialog();
                        super.onStart(reqType);
                    }

                    @Override
                    public void onSuccess(BaseResponse<QuestionDetailResult> data, int reqType) {
                        // The response body is not used; the detail is fetched again so status,
                        // steps and buttons come from the server.
                        complaintInfo();
                    }


                    @Override
                    public void onError(ResponseException e, int reqType) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int reqType) {
                        super.onFinish(reqType);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_processing_detail;
    }
}
