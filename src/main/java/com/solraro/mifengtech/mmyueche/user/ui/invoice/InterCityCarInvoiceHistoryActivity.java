/*
 * Shows the logged-in user's inter-city carpool invoices that have already been issued, page by
 * page, and opens an invoice's detail screen when a row is tapped. initLoad sets up the list and
 * the pull-to-refresh/load-more listener, then loads page 1. Both refreshData and load-more call
 * requestDataFromService, which shares mCommonParamBean.page_index with retry and with the
 * empty-page branch. Each of these steps page_index back after a later page returns nothing or
 * fails, so the next load-more asks for that same page again. Rows are shown as the server sends
 * them, without regrouping.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceHistoryResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter.InterCityCarInvoiceHistoryAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨城拼车历史开票记录
 */
public class InterCityCarInvoiceHistoryActivity extends DefaultActivity {

    @BindView(R.id.xrv_intercitycar_invoice_history_show)
    XRecyclerView mRecyclerView;
    @BindView(R.id.crv_interciar_invoice_history_no_data)
    CommonRemindView mCommonRemindView;

    private InterCityCarInvoiceHistoryAdapter mAdapter;
    /**
     * page_index is 1 on a refresh, is raised by load-more, and is lowered again when a later page
     * fails or yields no rows.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_invoice_history;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault(getString(R.string.invoice_history_text));
        mCommonRemindView.setText("您还没有已开票的订单");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingMoreEnabled(true);
        mAdapter = new InterCityCarInvoiceHistoryAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarInvoiceHistoryResult>() {
            @Override
            public void onItemClick(View view, InterCityCarInvoiceHistoryResult data) {
                // A tap passes only the row's invoice_id to the detail screen.
                startActivityWithAnim(InterCityCarInvoiceInfoActivity.jump2Me(InterCityCarInvoiceHistoryActivity.this, data.invoice_id),false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 shown, load-more asks for page 3; if page 3 is empty or
                // fails, page_index goes back to 2.
                mCommonParamBean.page_index += 1;
                requestDataFromService();
            }
        });

        // This must be created before the refreshData call below, which sets its page_index.
        mCommonParamBean = CommonUtils.createCommonParam();

        showProgressDialog();
        refreshData();
    }


    private void refreshData() {
        // Page 1 makes onSuccess replace the list instead of appending to it.
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // No request is sent without a logged-in user. The spinners end here as onFinish would,
        // and an advanced page is stepped back.
        if (userInfo == null) {
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (mCommonParamBean.page_index != 1) {
                mCommonParamBean.page_index -= 1;
            }
            return;
        }
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        invoiceTask.interCityCarInvoiceHistory(userInfo.user_id, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceHistoryResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceHistoryResult> result, int requestCode) {
                if (result != null) {
                    List<InterCityCarInvoiceHistoryResult> results = result.result;
                    if (results != null && results.size() > 0) {
                        // Arriving rows hide any empty or retry view and show the list again.
                        if (mCommonRemindView.isShown()) {
                            mCommonRemindView.setVisibility(View.GONE);
                        }
                        if (!mRecyclerView.isShown()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Page 1 replaces the rows; later pages are appended.
                        if (mCommonParamBean.page_index == 1) {
                            mAdapter.setList(results);
                        } else {
                            mAdapter.addList(results);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //没有数据
                        if (mCommonParamBean.page_index == 1 || mAdapter.getItemCount() == 0) {
                            // The empty view appears when page 1 is empty or nothing is loaded. An
                            // empty later page keeps the existing rows.
                            mAdapter.setList(new ArrayList<>());
                            mAdapter.notifyDataSetChanged();
                            mCommonRemindView.showOnlyTextView();
                            mCommonRemindView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // An empty later page steps page_index back, so a further load-more
                        // repeats that page instead of skipping past it.
                        if (mCommonParamBean.page_index != 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                    }
                } else {
                    // A null response takes the same path as a failed request.
                    retry();
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                retry();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    private void retry() {
        //加载失败以后
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonRemindView.showRefreshView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重试逻辑
                    showProgressDialog();
                    refreshData();
                }
            });
        }
        // Steps back a failed later page, as the empty-page branch does.
        if (mCommonParamBean.page_index != 1) {
            mCommonParamBean.page_index -= 1;
        }
    }
}
