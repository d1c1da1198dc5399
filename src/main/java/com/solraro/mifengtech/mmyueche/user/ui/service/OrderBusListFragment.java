/*
 * Shows a paged, refreshable list of orders from ServiceTask.complaintOrderList, with project
 * INVALID and service CJGJ, and lets the user pick one for a BottomDialogSelectedOrderFragment
 * found by tag in the activity. The chosen order lives in that dialog's selected_order field, not
 * in this fragment. The adapter listener writes it there through updateBottomDialogOrderId, and
 * getSelectedOrderId, the OrderIdProvider method, reads it back. Paging follows page_index, which
 * is raised on load-more and lowered on a failed later page. While the fragment is resumed, a
 * broadcast receiver for ACTION_REFRESH_ORDER_LIST redraws the adapter without refetching.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogSelectedOrderFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;

import java.util.ArrayList;
import java.util.List;

public class OrderBusListFragment extends SimpleListFragment implements OrderIdProvider {

    /**
     * Set in getAdapter. The request callback, updateBottomDialogOrderId and
     * adapterNotifyDataSetChanged all redraw through it, and the last two check it for null first.
     */
    private ServiceSelectedOrderAdapter mAdapter;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Passed to the adapter and mutated in place: cleared when page 1 arrives and appended for
     * later pages.
     */
    private List<OrderListResult> mDataList = new ArrayList<>();


    public OrderBusListFragment() {

    }

    public static OrderBusListFragment newInstance() {
        return new OrderBusListFragment();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places the empty view 150 px below the top of the root layout.
        layoutParams1.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, layoutParams1);
        mNoDataLayout.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        onAddItemDecoration();
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Advances first so the request asks for the next page. onError steps back if that
                // request fails.
                mCommonParamBean.page_index += 1;
                complaintOrderList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the server on every resume, before the receiver is registered.
        refreshData();
        // 注册广播接收器，监听 ACTION_REFRESH_ORDER_LIST
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_ORDER_LIST");
        // Registered on each resume and unregistered on each pause, so the two calls stay paired
        // across repeated cycles. refreshReceiver is a field set up at construction, so it already
        // exists here.
        requireActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 解除注册广播接收器
        requireActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        complaintOrderList();
    }

    private void complaintOrderList() {
        new ServiceTask(this).complaintOrderList(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ, GlobalData.getInstance().getCustomSn(), mCommonParamBean,
                new SimpleFragmentListCallBack<BaseResponse<OrderListResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onError(ResponseException error, int requestCode) {
                        // A failed page 2 returns the cursor to 1, so the next load-more retries
                        // page 2. Page 1 stays at 1.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                        showToast(error.getResult_msg());
                    }

                    @Override
                    public void onSuccessBack(BaseResponse<OrderListResult> response, int requestCode) {
                        // The empty-state view is toggled only for page 1. An empty later page
                        // changes nothing visible.
                        if (mCommonParamBean.page_index == 1) {
                            mDataList.clear();
                            if (response.result == null || response.result.size() == 0) {
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                mNoDataLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Appends only when the result is non-null and non-empty.
                        if (null != response.result && response.result.size() > 0) {
                            mDataList.addAll(response.result);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        completeRefreshOrLoading();
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The fragment itself, an OrderIdProvider, is passed as the last argument.
        mAdapter = new ServiceSelectedOrderAdapter(getActivity(), mDataList, 2, this);
        mAdapter.setListener(new ServiceSelectedOrderAdapter.ServiceSelectedOrderAdapterListener() {
            @Override
            public void onServiceSelectedOrderAdapterListener(int projectType, OrderListResult orderListResult) {
                // The project type reported by the adapter is stamped onto the order before it is
                // stored, so getSelectedOrderId can include it.
                orderListResult.order_type = projectType;
                updateBottomDialogOrderId(orderListResult);
            }
        });

        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }

    public void updateBottomDialogOrderId(OrderListResult selected_order) {
        // The dialog is looked up by tag in the activity's fragment manager. If nothing is
        // registered under that tag, the selection is discarded and nothing is redrawn.
        BottomDialogSelectedOrderFragment dialog = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (dialog != null) {
            dialog.selected_order = selected_order;
            if (mAdapter != null) {
                // Redraws the rows after the stored selection changes.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getSelectedOrderId() {
        BottomDialogSelectedOrderFragment dialog = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (dialog != null) {
            if (null != dialog.selected_order) {
                // Joins type and id with a comma. For example, order_type 2 and order_id 57 give
                // "2,57".
                return dialog.selected_order.order_type + "," + dialog.selected_order.order_id;
            }
        }
        // Returned when no dialog is found under the tag or nothing has been chosen yet.
        return null;
    }

    public void adapterNotifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // 定义广播接收器
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast only redraws the current mDataList and does not start a new
            // request.
            if ("ACTION_REFRESH_ORDER_LIST".equals(intent.getAction())) {
                adapterNotifyDataSetChanged();
            }
        }
    };
}
