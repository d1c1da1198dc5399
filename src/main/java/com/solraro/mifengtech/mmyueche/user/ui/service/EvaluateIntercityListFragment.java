/*
 * Shows a paged, pull-to-refresh list of orders from ServiceTask.reviewOrderList for the current
 * customer, using project INTERCITY and service CUSTOMER. An empty-state view stands in when the
 * first page is empty. initLoad wires the recycler, its adapter and the refresh/load-more
 * listener, and both paths end in reviewOrderList. That method's callback fills mDataList, the
 * list given to the adapter. mCommonParamBean.page_index is the paging cursor shared by the
 * listener and the callback: it is raised before each load-more and lowered when a later page
 * fails.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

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
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;

import java.util.ArrayList;
import java.util.List;

public class EvaluateIntercityListFragment extends SimpleListFragment {
    /**
     * Assigned in getAdapter, which initLoad calls before any request can complete. onSuccessBack
     * relies on it being set.
     */
    private ServiceEvaluateAdapter mAdapter;

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private CommonRemindView2 mNoDataLayout;
    /**
     * The same list object goes to the adapter and is mutated in place by onSuccessBack.
     */
    private List<OrderListResult> mDataList = new ArrayList<>();

    public EvaluateIntercityListFragment() {

    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The no-data view is attached to the root layout in code and hidden at first. It is only
        // shown after page 1 returns no rows.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_ticket_item_empty);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无数据");
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margin is in pixels, as FrameLayout.LayoutParams margins are.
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
                // Incremented before the call so the request fetches the next page. If page 2
                // fails, onError returns the cursor to 1 and a later load-more retries page 2.
                mCommonParamBean.page_index += 1;
                reviewOrderList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the server, so switching back to this tab or screen shows fresh
        // data.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // The base class refresh runs before the request, and onSuccessBack treats page_index 1 as
        // a new first page.
        super.refreshData();
        reviewOrderList();
    }

    private void reviewOrderList() {
        new ServiceTask(this).reviewOrderList(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER, GlobalData.getInstance().getCustomSn(), mCommonParamBean,
                new SimpleFragmentListCallBack<BaseResponse<OrderListResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onError(ResponseException error, int requestCode) {
                        // The cursor is never lowered below 1. Only a failed later page is undone,
                        // so the same page is requested again next time.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                        showToast(error.getResult_msg());
                    }

                    @Override
                    public void onSuccessBack(BaseResponse<OrderListResult> response, int requestCode) {
                        // The list is cleared and the empty/non-empty views are swapped only for
                        // page 1. A later page that comes back empty leaves the view as it was.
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
                        // Skips a null or empty result, so result may be null without causing an
                        // error.
                        if (null != response.result && response.result.size() > 0) {
                            mDataList.addAll(response.result);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Stops the pull-to-refresh or load-more indicator when the request ends.
                        completeRefreshOrLoading();
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Passes 1, where EvaluateBusListFragment passes 2. Both use the same adapter class over
        // their own mDataList.
        mAdapter = new ServiceEvaluateAdapter(getActivity(), mDataList, 1);
        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }
}
