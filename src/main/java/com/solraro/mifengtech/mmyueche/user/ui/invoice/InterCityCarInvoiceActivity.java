/*
 * Lists the logged-in user's inter-city carpool orders that can still be invoiced, page by page,
 * and lets the user pick some before going on to the invoicing screen. initLoad sets up the list,
 * its selection listener and pull-to-refresh/load-more, then fetches page 1. Both refreshData and
 * load-more go through requestDataFromService, which shares mCommonParamBean.page_index with retry
 * so that a failed later page is stepped back. The server groups orders by month, and swapList
 * flattens them into rows. The selection drives the count, the total and the next button, which
 * opens a confirm dialog before starting InterCityCarOpenInvoiceActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter.InterCityCarInvoiceAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog.InterCityCarInvoiceDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨城拼车开票第一步
 */
public class InterCityCarInvoiceActivity extends DefaultActivity {

    @BindView(R.id.xrv_intercitycar_invoice_show)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_intercitycar_invoice_count)
    TextView mCountTv;
    @BindView(R.id.tv_intercitycar_invoice_amount)
    TextView mAmountTv;
    @BindView(R.id.tv_intercitycar_invoice_next)
    TextView mNextTv;
    @BindView(R.id.crv_interciar_invoice_no_data)
    CommonRemindView mCommonRemindView;//无数据视图

    private InterCityCarInvoiceAdapter mAdapter;
    /**
     * Holds the paging parameters for every request: page_index is 1 on a refresh, is raised by
     * load-more, and is lowered again by retry after a later page fails.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    @OnClick({R.id.tv_intercitycar_invoice_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_intercitycar_invoice_next://下一步
                // The dialog opens only when at least one order is selected; with none, the tap
                // does nothing.
                if (mAdapter != null && mAdapter.getSelectedList().size() > 0) {
                    InterCityCarInvoiceDialog dialog = new InterCityCarInvoiceDialog(this);
                    dialog.setOnClickListenerForSubmitBtn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The submit button passes the adapter's selection as it stands at tap
                            // time to the invoicing screen.
                            startActivityWithAnim(InterCityCarOpenInvoiceActivity.jump2Me(InterCityCarInvoiceActivity.this, mAdapter.getSelectedList()),false);
                        }
                    });
                    dialog.setSelectedOrders(mAdapter.getSelectedList());
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Returning to this screen with a new intent reloads from page 1 under a progress dialog.
        showProgressDialog();
        refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_invoice;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault(getString(R.string.invoice_intercity_title_text));
        mCommonRemindView.setText("您还没有待开票的订单");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingMoreEnabled(true);
        mAdapter = new InterCityCarInvoiceAdapter(this, new ArrayList<>());
        // The adapter calls this on every selection change; it refreshes the count and total, then
        // toggles the next button.
        mAdapter.setSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCountPrice();
                //判断是否可点击下一步
                if (mAdapter.getSelectedList().size() > 0) {
                    mNextTv.setEnabled(true);
                } else {
                    mNextTv.setEnabled(false);
                }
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
                // Load-more asks for the next page; if that request fails, retry lowers page_index
                // so the same page is requested next time.
                mCommonParamBean.page_index += 1;
                requestDataFromService();
            }
        });

        // This must be set before the refreshData call below, which writes page_index on it.
        mCommonParamBean = CommonUtils.createCommonParam();

        showProgressDialog();
        refreshData();
    }

    private void setCountPrice() {
        // Example: three selected orders show "3个行程", and the amount is the adapter's total
        // formatted through the money placeholder string.
        mCountTv.setText(mAdapter.getSelectedList().size() + "个行程");
        mAmountTv.setText(String.format(getString(R.string.money_symbol_placeholder), mAdapter.getTotalPrice()));
    }

    private void refreshData() {
        // A refresh restarts at page 1, which makes onSuccess replace the list instead of
        // appending to it.
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        invoiceTask.getInterCityCarInvoiceOrderList(userInfo.user_id, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> result, int requestCode) {
                if (result != null) {
                    List<InterCityCarInvoiceResult> results = result.result;
                    if (results != null && results.size() > 0) {
                        // A non-empty page hides the empty or retry view and shows the list again,
                        // in case an earlier empty or failed load hid it.
                        if (mCommonRemindView.isShown()) {
                            mCommonRemindView.setVisibility(View.GONE);
                        }
                        if (!mRecyclerView.isShown()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        List<InterCityCarInvoiceOrderResult> showDataSource = swapList(results);
                        // Page 1 replaces the rows and refreshes the count and total; later pages
                        // are appended to the rows already shown.
                        if (mCommonParamBean.page_index == 1) {
                            mAdapter.setList(showDataSource);
                            setCountPrice();
                        } else {
                            mAdapter.addList(showDataSource);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //没有数据
                        if (mCommonParamBean.page_index == 1) {
                            mAdapter.setList(new ArrayList<>());
                            setCountPrice();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mAdapter.getItemCount() == 0) {
                            mCommonRemindView.showOnlyTextView();
                            mCommonRemindView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    retry();
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                retry();
            }

            @Override
            public void onFinish(int requestCode) {
                // Closes the progress dialog and stops both the refresh and load-more indicators.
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
        // 失败的页下次加载更多时重新请求
        if (mCommonParamBean.page_index != 1) {
            // Example: load-more raised page_index to 3 and that request failed, so page_index
            // drops to 2 and the next load-more asks for page 3 again.
            mCommonParamBean.page_index -= 1;
        }
    }

    /**
     * Flattens the month groups into one row list in server order and tags each row with its
     * group's month. The first row of a group gets isFirst, and the last gets isHaveDivider set to
     * false. Example: for a month with orders A, B and C, A is marked first, C has no divider, and
     * all three carry that month.
     */
    private List<InterCityCarInvoiceOrderResult> swapList(List<InterCityCarInvoiceResult> showDataSource) {
        List<InterCityCarInvoiceOrderResult> targetList = new ArrayList<>();
        for (InterCityCarInvoiceResult invoiceResult : showDataSource) {
            List<InterCityCarInvoiceOrderResult> orderResults = invoiceResult.order_list;
            int listSize = orderResults.size();
            InterCityCarInvoiceOrderResult orderResult;
            for (int j = 0; j < listSize; j++) {
                orderResult = orderResults.get(j);
                if (j == 0) {
                    orderResult.isFirst = true;
                }
                orderResult.month = invoiceResult.month;
                if (j == listSize - 1) {
                    orderResult.isHaveDivider = false;
                }
            }
            targetList.addAll(orderResults);
        }
        return targetList;
    }
}
