/*
 * Lets the user pick one cancellation reason from a server-supplied list and submit it to cancel
 * the order whose id arrives in the launching intent's "order_id" extra. initLoad attaches the
 * adapter, sets the row listener, then requests the reasons. Those reasons are appended to mDatas,
 * the same list the adapter holds, so notifyDataSetChanged shows them. Tapping a row stores its
 * name in cause and highlights it. Submitting sends cause with the current time, and on success
 * every activity except HomePageActivity is finished.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetcancellist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCancelorderUpdate;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetcancellistResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.CancelReasonListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CancelOrderActivity extends DefaultActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Shared by reference with mAdapter; only the reasons request fills it, by appending rather
     * than replacing.
     */
    private List<CustomerOrderGetcancellistResult> mDatas = new ArrayList<>();
    private CancelReasonListAdapter mAdapter;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Name of the selected reason; null until a row is tapped, and sent as it stands in the cancel
     * request.
     */
    private String cause = null;

    @Override
    public void initLoad() {
        showNavTitleDefault("取消订单");
        // The adapter must exist before initEvent runs, because initEvent sets its listener on
        // mAdapter.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CancelReasonListAdapter(this, mDatas);
        recyclerview.setAdapter(mAdapter);
        initEvent();
        // Called last so the response lands in an adapter already attached to the RecyclerView.
        httpCustomerOrderGetCancellist();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerOrderGetcancellistResult>() {
            @Override
            public void onItemClick(View view, CustomerOrderGetcancellistResult data) {
                // getChildCount counts only rows currently attached to the RecyclerView, so only
                // those are reset to the gray border before the tapped row turns pink.
                int childCount = recyclerview.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView tv_name = recyclerview.getChildAt(i).findViewById(R.id.tv_name);
                    tv_name.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_gray_white));
                }
                cause = data.name;
                // The check makes this a one-time step: the first selection sets the pink
                // background and enables the button, and later selections skip it.
                if (!btn_submit.isEnabled()) {
                    btn_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_pink_btnbg));
                    btn_submit.setEnabled(true);
                }
                // view is the tapped row itself, so only its tv_name gets the pink border, leaving
                // one highlighted reason among the attached rows.
                TextView tv_name = view.findViewById(R.id.tv_name);

                tv_name.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_pink_white));
            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                httpOrderCancelorderUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * The order id is read from the intent at submit time, and canceltime is the device clock
     * formatted as yyyy-MM-dd HH:mm:ss in the default time zone; the progress dialog shown here is
     * dismissed in both callbacks.
     */
    public void httpOrderCancelorderUpdate() {
        OrderCancelorderUpdate request = new OrderCancelorderUpdate();
        request.type = "1";
        request.order_id = getIntent().getStringExtra("order_id");
        request.cause = cause;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        request.canceltime = sdf.format(new Date());

        MainPageTask task = new MainPageTask(this);
        showProgressDialog();
        task.order_cancelorder_update(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetcancellistResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetcancellistResult> baseResponse, int reqCode) {
                dismissProgressDialog();
                showToast("取消成功");
                // Finishing every activity but HomePageActivity closes this screen and any opened
                // in between, returning the user to the home page.
                AppManager.getAppManager().finishOtherAllActivity(HomePageActivity.class);
            }

            @Override
            public void onError(ResponseException e, int reqCode) {
                dismissProgressDialog();
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Requests the reason list with type and client_type fixed to "1"; unlike the submit request,
     * no progress dialog is shown.
     */
    public void httpCustomerOrderGetCancellist() {
        CustomerOrderGetcancellist request = new CustomerOrderGetcancellist();
        request.type = "1";
        request.client_type = "1";

        MainPageTask task = new MainPageTask(this);
        task.customer_order_getcancellist(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetcancellistResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetcancellistResult> baseResponse, int reqCode) {
                // A null response or result adds nothing, so the list stays as it was.
                if (baseResponse != null && baseResponse.result != null) {
                    mDatas.addAll(baseResponse.result);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ResponseException e, int reqCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_order;
    }
}
