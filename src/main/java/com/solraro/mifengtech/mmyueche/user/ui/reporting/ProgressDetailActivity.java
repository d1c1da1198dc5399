/*
 * Shows the detail of one accident report, identified by the accident_sn intent extra. On load,
 * the list adapter is set up over a shared list, and then the detail request is sent. The callback
 * keeps a progress dialog up for the request's lifetime and, on success, passes the result to
 * initUI. initUI fills the header labels, the optional trip section and the progress rows. The
 * helper methods turn the numeric accident-type, handling-status, business-type and trip-status
 * codes into fixed labels.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.AccidentParam;
import com.solraro.mifengtech.mmyueche.user.model.AccidentProgressResult;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProgressDetailActivity extends DefaultActivity {

    /**
     * Replaced in initLoad by the intent extra, which is null when the extra is absent.
     */
    String accident_sn = "";
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_create_datetime)
    TextView tv_create_datetime;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_business_type)
    TextView tv_business_type;
    @BindView(R.id.tv_send_datetime)
    TextView tv_send_datetime;
    @BindView(R.id.tv_start_area_name)
    TextView tv_start_area_name;
    @BindView(R.id.tv_end_area_name)
    TextView tv_end_area_name;
    @BindView(R.id.iv_checked)
    ImageView iv_checked;
    @BindView(R.id.ll_step)
    LinearLayout ll_step;
    @BindView(R.id.scroll_layout)
    ScrollView scroll_layout;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;

    @BindView(R.id.recyclerView)
    CustomStaggeredRecyclerView recyclerView;
    private ProcessingDetailAdapter processingDetailAdapter;
    /**
     * The same list instance is handed to the adapter, so initUI only has to add to it and notify.
     */
    private List<AccidentProgressResult> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_progress_detail;
    }

    @Override
    public void initLoad() {
        accident_sn = getIntent().getStringExtra("accident_sn");
        showNavTitleDefault("进度详情");
        // Looks the list view up again by the same id, replacing the bound reference before it is
        // configured.
        recyclerView = (CustomStaggeredRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        // The adapter must exist before the request completes, because initUI notifies it.
        processingDetailAdapter = new ProcessingDetailAdapter(getActivity(), dataList);
        recyclerView.setAdapter(processingDetailAdapter);

        // Sent last, so the list and adapter are ready when the result arrives.
        accident_detail();
    }

    private void initUI(AccidentProgressResult item) {
        // A null result leaves every view as it was, including the scroll container, which is not
        // made visible.
        if (item == null) {
            return;
        }
        // Types 1 to 4 get specific labels, and any other value falls back to the generic label.
        if (item.type == 1) {
            tv_type.setText("事故类型：车辆故障");
        } else if (item.type == 2) {
            tv_type.setText("事故类型：安全事故");
        } else if (item.type == 3) {
            tv_type.setText("事故类型：医疗救援");
        } else if (item.type == 4) {
            tv_type.setText("事故类型：违法违纪");
        } else {
            tv_type.setText("事故类型：其他");
        }

        // Status 1 and 2 get their own labels, and any other value gets the fallback label.
        if (item.deal_status == 1) {
            tv_status.setText("处理中");
        } else if (item.deal_status == 2) {
            tv_status.setText("已完结");
        } else {
            tv_status.setText("其他");
        }

        tv_create_datetime.setText("事故时间：" + item.create_datetime);
        if (!TextUtils.isEmpty(item.address)) {
            tv_address.setText("事故地点：" + item.address);
            tv_address.setVisibility(View.VISIBLE);
        } else {
            tv_address.setVisibility(View.GONE);
        }

        tv_business_type.setText(getBusinessTypeName(item.business_type));
        // Built from date, then time. Date "D" with time "T" gives "D T". An empty date with time
        // "T" gives " T", with a leading space, which still counts as non-empty below.
        String sendDateTime = "";
        if (!TextUtils.isEmpty(item.classes_send_date)) {
            sendDateTime = item.classes_send_date;
        }
        if (!TextUtils.isEmpty(item.classes_send_time)) {
            sendDateTime = sendDateTime + " " + item.classes_send_time;
        }

        // The trip section is shown only when a send date or time exists. The status label is
        // appended after a space and may be empty.
        if (!TextUtils.isEmpty(sendDateTime)) {
            tv_send_datetime.setText(sendDateTime + " " + getStatusName(item));
            tv_start_area_name.setText(item.get_on_address);
            tv_end_area_name.setText(item.get_down_address);

            ll_order_info.setVisibility(View.VISIBLE);
        } else {
            ll_order_info.setVisibility(View.GONE);
        }

        if (item.accident_progress != null && item.accident_progress.size() > 0) {
            // Appends without clearing. A second call with the same result would list the steps
            // twice.
            dataList.addAll(item.accident_progress);
            processingDetailAdapter.notifyDataSetChanged();

            ll_step.setVisibility(View.VISIBLE);
        } else {
            ll_step.setVisibility(View.GONE);
        }

        // Made visible only after a non-null result has filled the views.
        scroll_layout.setVisibility(View.VISIBLE);
    }

    public void accident_detail(){
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        AccidentParam param = new AccidentParam();
        param.accident_sn = accident_sn;
        // Request code 10001 is passed back to every callback method but is not checked here.
        customerServiceTask.accident_detail(param, 10001, new SimpleCallback<BaseResponse<AccidentProgressResult>>() {

            @Override
            public void onSuccess(BaseResponse<AccidentProgressResult> entity, int requestCode) {
                // The result may be null; initUI handles that by returning early.
                initUI(entity.getResult());
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                // Paired with the dismiss call in onFinish, which closes the dialog after success
                // or error.
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Shows the server's message. The views keep their state from before the request.
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The source selects which status table applies. Source 1 and source 2 use different meanings
     * for the same numbers, for example status 2. Any other source, or a status not in its table,
     * returns an empty string.
     */
    private String getStatusName(AccidentProgressResult itemData) {
        String statusName = "";
        if (itemData.source == 1) {
            switch (itemData.status) {
                case 1:
                    statusName = "已下单";
                    break;
                case 3:
                    statusName = "待接驾";
                    break;
                case 4:
                    statusName = "行程中";
                    break;
                case 5:
                    statusName = "已完成";
                    break;
                case 2:
                    statusName = "已取消";
                    break;
                default:
                    break;
            }
        } else if(itemData.source == 2){
            switch (itemData.status) {
                case 1:
                    statusName = "待调度";
                    break;
                case 2:
                    statusName = "已调度";
                    break;
                case 3:
                    statusName = "超时未调度";
                    break;
                case 9:
                    statusName = "已停班";
                    break;
            }
        }

        return statusName;
    }

    /**
     * Codes 0 to 6 and 8 to 11 have their own labels. Code 7 and anything outside that range take
     * the default branch.
     */
    private String getBusinessTypeName(int businessType) {
        String typeName = "";
        switch (businessType) {
            case 0:
                typeName = "其它";
                break;
            case 1:
                typeName = "城际专车";
                break;
            case 2:
                typeName = "汽车票";
                break;
            case 3:
                typeName = "旅游";
                break;
            case 4:
                typeName = "租车";
                break;
            case 5:
                typeName = "快车";
                break;
            case 6:
                typeName = "通勤";
                break;
            case 8:
                typeName = "车检";
                break;
            case 9:
                typeName = "城际闪送";
                break;
            case 10:
                typeName = "便民快巴";
                break;
            case 11:
                typeName = "门票演出";
                break;
            default:
                typeName = "其他";
                break;
        }
        return typeName;
    }
}
