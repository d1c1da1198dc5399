/*
 * Shows the logged-in user's inspection-station booking orders in a vertical XRecyclerView, and
 * lets the user cancel or delete an order after confirming in a two-button dialog, or open its
 * detail screen. The list is fetched through DetectionStationTask on every onResume and on
 * pull-to-refresh, and each successful fetch replaces the adapter's whole contents. Cancel and
 * delete show a progress dialog around their request and, on success, fetch the list again. Every
 * callback uses the adapter and recycler view created in initLoad, so the fetches rely on initLoad
 * having already run.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.DetectionStationOrderAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;

import java.util.List;

/**
 * @ Description:        检测站预约订单 界面
 */

public class DetectionStationOrderActivity extends DefaultActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    /**
     * Holds the displayed orders; each successful fetch empties and refills it.
     */
    private DetectionStationOrderAdapter mDetectionStationOrderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_station_order;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initLoad() {

        //检测站预约订单列表适配器，支持取消预约和删除订单
        mDetectionStationOrderAdapter = new DetectionStationOrderAdapter(this);
        // Cancel and delete follow one pattern: the row's result is captured through the final
        // parameter, and the request is sent only from the listener given to the dialog.
        mDetectionStationOrderAdapter.setDetectionStationOrderAdapterCallback(new DetectionStationOrderAdapter.DetectionStationOrderAdapterCallback() {
            @Override
            public void cancel(final CompanyInfoResult result) {

                TwoBtnTipDialog twoBtnTipDialog = new TwoBtnTipDialog(DetectionStationOrderActivity.this);
                twoBtnTipDialog.setBtnText("确认取消", "暂不取消");
                twoBtnTipDialog.setContent("确认要取消预约吗？");
                twoBtnTipDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // order_sn is read when the listener fires, from the row captured when the
                        // dialog was opened.
                        cancelBokingOrder(result.order_sn);
                    }
                });
                twoBtnTipDialog.show();
            }

            @Override
            public void delete(final CompanyInfoResult result) {
                TwoBtnTipDialog twoBtnTipDialog = new TwoBtnTipDialog(DetectionStationOrderActivity.this);
                twoBtnTipDialog.setBtnText("确认删除", "暂不删除");
                twoBtnTipDialog.setContent("确认要删除订单信息吗？");
                twoBtnTipDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBookingOrder(result.order_sn);
                    }
                });
                twoBtnTipDialog.show();
            }
        });
        // Vertical and not reversed, so rows appear in the order the server returns them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mDetectionStationOrderAdapter);

        //预约订单列表无需上拉加载更多
        mRecyclerView.setLoadingMoreEnabled(false);
        // Both callbacks do the same full reload, because the request takes only the user's sn and
        // no page.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                getBookingOrderList();
            }

            @Override
            public void onLoadMore() {

                getBookingOrderList();
            }
        });
        // The detail screen receives the order number under the extra key "order_sn", so it must
        // read that same key.
        mDetectionStationOrderAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CompanyInfoResult>() {
            @Override
            public void onItemClick(View view, CompanyInfoResult companyInfoResult) {
                Intent intent = new Intent(DetectionStationOrderActivity.this, DetectionOrderDetailActivity.class);
                intent.putExtra("order_sn", companyInfoResult.order_sn);
                startActivityWithAnim(intent, false);
            }
        });
    }

    /**
     * 每次回到此界面时刷新检测站预约订单列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in initLoad means changes made on other screens show up
        // when the user comes back.
        getBookingOrderList();
    }

    @OnClick({R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
        }
    }

    /**
     * 调用接口，获取检测站预约订单列表
     */
    private void getBookingOrderList() {
        // The sn is read from the stored login info without a null check, so this expects a
        // logged-in user.
        new DetectionStationTask(this).getBookingOrderList(GlobalData.getInstance().getLoginInfo().getSn(), new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int requestCode) {
                List<CompanyInfoResult> list = response.result;
                // Clearing before adding makes a refresh replace the rows instead of appending to
                // them; an empty result leaves an empty list.
                mDetectionStationOrderAdapter.clear();
                mDetectionStationOrderAdapter.addList(list);
                mDetectionStationOrderAdapter.notifyDataSetChanged();
            }

            // On error the rows already shown stay as they are.
            @Override
            public void onError(ResponseException e, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                // Stops the pull-to-refresh indicator once the request ends.
                completeRefreshOrLoading();
            }

            @Override
            public void onStart(int requestCode) {

            }
        });
    }

    /**
     * 取消预约订单 接口
     *
     * @param order_sn 订单号
     */
    private void cancelBokingOrder(String order_sn) {
        new DetectionStationTask(this).cancelBokingOrder(order_sn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int requestCode) {
                showToast("操作成功");
                // The list is fetched again rather than edited locally, so the row's new state
                // comes from the server.
                getBookingOrderList();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Shows the server's message for the failure.
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onStart(int requestCode) {
                // The progress dialog is shown at onStart and dismissed at onFinish.
                showProgressDialog();
            }
        });
    }

    /**
     * 删除预约订单 接口
     *
     * @param order_sn 订单号
     */
    private void deleteBookingOrder(String order_sn) {
        new DetectionStationTask(this).deleteBookingOrder(order_sn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int requestCode) {
                showToast("操作成功");
                // Same as cancel: the list is fetched again so the deleted order disappears
                // according to the server.
                getBookingOrderList();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }
        });
    }

    /**
     * Both indicators are cleared because the list fetch serves both the refresh and the load-more
     * callbacks.
     */
    public void completeRefreshOrLoading() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }
}
