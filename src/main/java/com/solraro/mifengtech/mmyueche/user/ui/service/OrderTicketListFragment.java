/*
 * Shows a paged list of the user's orders, fetched through ServiceTask.complaintOrderList with the
 * TICKETORDER service name, and lets the user pick one for a BottomDialogSelectedOrderFragment
 * found by tag. initLoad builds an empty-state view and wires the XRecyclerView's pull-to-refresh
 * to refreshData and its load-more to complaintOrderList. Both share mCommonParamBean.page_index,
 * which the callback reads to decide whether to replace or extend mDataList. A pick from the
 * adapter is stored on the dialog fragment's selected_order, and getSelectedOrderId reads it back
 * as "order_type,order_id". onResume reloads the list and registers a receiver that only redraws
 * rows; onPause unregisters it.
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

public class OrderTicketListFragment extends SimpleListFragment implements OrderIdProvider {

    /**
     * Filled by OrderTicketListFragment_ViewBinding, so it is non-null only between binding and
     * unbind.
     */
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * Backing rows for the adapter; the request callback clears and appends to this same list and
     * then notifies the adapter, instead of assigning a new list.
     */
    private List<OrderListResult> mDataList = new ArrayList<>();
    /**
     * Empty-state view created in initLoad; it is toggled only when a page-1 response arrives.
     */
    private CommonRemindView2 mNoDataLayout;

    /**
     * Assigned inside getAdapter, so it stays null until initLoad has called getAdapter.
     */
    private ServiceSelectedOrderAdapter mAdapter;

    public static OrderTicketListFragment newInstance() {
        OrderTicketListFragment fragment = new OrderTicketListFragment();
        return fragment;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The empty-state view is added to the base class's root layout with a 150-pixel top
        // margin. It starts GONE until the first page-1 result decides which of it and the list to
        // show.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, lp);
        mNoDataLayout.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false));
        onAddItemDecoration();
        // getAdapter creates a new adapter and overwrites mAdapter each time it runs, so it is
        // called once here.
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                OrderTicketListFragment.this.refreshData();
            }

            @Override
            public void onLoadMore() {
                // The page index is advanced before the request. If that page fails, onError steps
                // it back: page 3 failing returns the index to 2, so the next load-more asks for 3
                // again.
                mCommonParamBean.page_index += 1;
                OrderTicketListFragment.this.complaintOrderList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh after returning from another screen.
        refreshData();

        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_ORDER_LIST");
        // Registered here and unregistered in onPause, so broadcasts are received only while the
        // fragment is resumed.
        requireActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_REFRESH_ORDER_LIST".equals(intent.getAction())) {
                // Only redraws the rows already held; no new request is made.
                adapterNotifyDataSetChanged();
            }
        }
    };

    @Override
    protected void refreshData() {
        super.refreshData();
        // Runs the base refresh first, then requests with whatever mCommonParamBean holds
        // afterwards.
        complaintOrderList();
    }

    private void complaintOrderList() {
        // The request carries the INVALID project constant, the TICKETORDER service name, the
        // current user's sn from GlobalData and the shared paging bean.
        new ServiceTask(this).complaintOrderList(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.TICKETORDER,
                GlobalData.getInstance().getCustomSn(), mCommonParamBean,new SimpleFragmentListCallBack<BaseResponse<OrderListResult>>(){
                    @Override
                    public void onSuccessBack(BaseResponse<OrderListResult> response, int reqType) {
                        // A page-1 response is a fresh load: old rows are dropped and the empty
                        // state is chosen here. Later pages never touch the empty state, so an
                        // empty later page simply adds nothing.
                        if (mCommonParamBean.page_index==1){
                            mDataList.clear();
                            if (response.result == null || response.result.size() == 0){
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }else {
                                mNoDataLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                        // A null or empty result appends nothing, but the adapter is still
                        // notified below.
                        if (response.result != null && response.result.size() > 0) {
                            mDataList.addAll(response.result);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ResponseException e, int reqType) {
                        // The index is never rolled back below 1, so a failed first page keeps
                        // page 1.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int reqType) {
                        // Stops the refresh or load-more indicator through the base class.
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onStart(int reqType) {

                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter gets the shared row list, the constant 4 and this fragment as its
        // OrderIdProvider, through which it can call getSelectedOrderId.
        mAdapter = new ServiceSelectedOrderAdapter(getActivity(), mDataList, 4, this);
        mAdapter.setListener(new ServiceSelectedOrderAdapter.ServiceSelectedOrderAdapterListener() {
            @Override
            public void onServiceSelectedOrderAdapterListener(int order_type, OrderListResult mData) {
                // The adapter's order_type is written onto the row object itself before it becomes
                // the selection, so getSelectedOrderId later reads that value.
                mData.order_type = order_type;
                updateBottomDialogOrderId(mData);
            }
        });
        return mAdapter;
    }

    /**
     * When no fragment with the tag "BottomDialogSelectedOrderFragment" exists, the pick is
     * dropped and nothing is redrawn. Otherwise the list is redrawn so rows can reflect the new
     * selection.
     */
    public void updateBottomDialogOrderId(OrderListResult selected_order){
        BottomDialogSelectedOrderFragment orderFragment = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (null != orderFragment) {
            orderFragment.selected_order = selected_order;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getSelectedOrderId() {
        BottomDialogSelectedOrderFragment orderFragment = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (null != orderFragment && null != orderFragment.selected_order) {
            String selected_order_id = orderFragment.selected_order.order_type + "," + orderFragment.selected_order.order_id;
            return selected_order_id;
        }
        return null;
    }

    /**
     * Does nothing while the adapter has not been created.
     */
    public void adapterNotifyDataSetChanged(){
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }
}
