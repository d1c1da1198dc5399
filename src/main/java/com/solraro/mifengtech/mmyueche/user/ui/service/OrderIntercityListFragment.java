/*
 * Shows orders fetched for the INTERCITY project and CUSTOMER service in a paged XRecyclerView,
 * and lets the user pick one for the bottom selection dialog. initLoad builds the hidden
 * empty-state view, the layout manager and the adapter. Pull-to-refresh, load-more and onResume
 * all end in complaintOrderList, whose callback fills mDataList, switches between the list and the
 * empty view, and stops the loading indicator. mCommonParamBean.page_index holds the paging state:
 * load-more raises it before the request and onError lowers it again. The chosen order is kept on
 * the BottomDialogSelectedOrderFragment found by tag, and getSelectedOrderId reads it back from
 * there.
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

public class OrderIntercityListFragment extends SimpleListFragment implements OrderIdProvider {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * The adapter is handed this exact list, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<OrderListResult> mDataList = new ArrayList<>();
    private ServiceSelectedOrderAdapter mAdapter;
    private CommonRemindView2 mNoDataLayout;
    public static OrderIntercityListFragment newInstance() {
        return new OrderIntercityListFragment();
    }

    protected void initLoad() {
        super.initLoad();

        // The empty-state view sits on the root layout but starts hidden; only a first-page
        // response decides whether it or the list is shown.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("\u5f53\u524d\u6682\u65e0\u8ba2\u5355\u54e6");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, lp);
        mNoDataLayout.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        onAddItemDecoration();
        // getAdapter also stores mAdapter, which onSuccessBack uses without a null check, so list
        // requests depend on this step having run.
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before it is requested: from page 1 this asks for page 2,
                // and if that request fails onError steps back to 1.
                mCommonParamBean.page_index += 1;
                complaintOrderList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, then listens for the refresh
        // broadcast only while it is resumed.
        refreshData();
        // 创建 Intent 过滤器，包含要接收的广播的动作
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_ORDER_LIST");
        // 在 fragment 中注册广播接收器并传入 Intent 过滤器
        requireActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fragment 暂停时，取消注册广播接收器
        requireActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * The base class's refresh step runs before the fetch; the success handler treats page_index 1
     * as a full reload.
     */
    protected void refreshData() {
        super.refreshData();
        complaintOrderList();
    }

    private void complaintOrderList() {

        new ServiceTask(this).complaintOrderList(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER,
                GlobalData.getInstance().getCustomSn(),
                mCommonParamBean,
                new SimpleFragmentListCallBack<BaseResponse<OrderListResult>>() {
                    @Override
                    public void onSuccessBack(BaseResponse<OrderListResult> response, int what) {
                        // On page 1 the old rows are dropped, and the empty view is shown exactly
                        // when the response has no rows. Later pages never change visibility, so
                        // an empty page 3 leaves the current list on screen.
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
                        // A null or empty result adds nothing, but the adapter is still notified,
                        // so a cleared first page redraws as empty.
                        if (response.result != null && response.result.size() > 0) {
                            mDataList.addAll(response.result);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onFinish(int what) {
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        // Undoes the onLoadMore increment so the next load-more retries the same
                        // page; a failure on page 1 leaves it at 1.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                        showToast(e.getResult_msg());
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter receives the shared mDataList, the constant 1, and this fragment, which
        // implements OrderIdProvider.
        mAdapter = new ServiceSelectedOrderAdapter(getActivity(), mDataList, 1, this);
        mAdapter.setListener(new ServiceSelectedOrderAdapter.ServiceSelectedOrderAdapterListener() {
            @Override
            public void onServiceSelectedOrderAdapterListener(int orderType, OrderListResult result) {
                // The type reported by the adapter is written onto the row itself, and
                // getSelectedOrderId later builds its key from it.
                result.order_type = orderType;
                updateBottomDialogOrderId(result);
            }
        });
        return mAdapter;
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the rows already in mDataList; no new request is sent.
            if ("ACTION_REFRESH_ORDER_LIST".equals(intent.getAction())) {
                adapterNotifyDataSetChanged();
            }
        }
    };

    public void updateBottomDialogOrderId(OrderListResult selected_order) {
        // If no fragment carries that tag, the choice is dropped and nothing redraws.
        BottomDialogSelectedOrderFragment bottomDialogFragment = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (bottomDialogFragment != null) {
            bottomDialogFragment.selected_order = selected_order;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getSelectedOrderId() {
        String selected_order_id = null;
        BottomDialogSelectedOrderFragment bottomDialogFragment = (BottomDialogSelectedOrderFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BottomDialogSelectedOrderFragment");
        if (bottomDialogFragment != null) {
            if (bottomDialogFragment.selected_order != null) {
                // The key is order_type, a comma, then order_id; for example, type 1 and id 42
                // give "1,42". The result is null when there is no tagged dialog or no selection
                // yet.
                selected_order_id = bottomDialogFragment.selected_order.order_type + "," + bottomDialogFragment.selected_order.order_id;
            }
        }
        return selected_order_id;
    }

    public void adapterNotifyDataSetChanged() {
        // Guards calls made before getAdapter has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }
}
