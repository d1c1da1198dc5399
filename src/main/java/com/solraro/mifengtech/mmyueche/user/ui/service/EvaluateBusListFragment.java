/*
 * Shows a paged, pull-to-refresh list of orders for the current customer, fetched through
 * ServiceTask.reviewOrderList with project INVALID and service CJGJ, and shows an empty-state view
 * when the first page has nothing. initLoad builds the empty view and wires the recycler, its
 * adapter and the load listener. A refresh and a load-more both end in reviewOrderList, whose
 * callback fills mDataList, the list the adapter was given. mCommonParamBean.page_index is the
 * shared paging cursor: load-more raises it before the request, and a failed later page lowers it
 * again.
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

public class EvaluateBusListFragment extends SimpleListFragment {
    /**
     * Created in getAdapter. onSuccessBack calls notifyDataSetChanged on it, so initLoad must have
     * run getAdapter before any response arrives.
     */
    private ServiceEvaluateAdapter mAdapter;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Handed to the adapter in getAdapter and changed in place by onSuccessBack: cleared when page
     * 1 arrives and appended for later pages.
     */
    private List<OrderListResult> mDataList = new ArrayList<>();

    public EvaluateBusListFragment() {

    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The empty-state view is added to the root layout in code, so it sits alongside the
        // recycler. It starts hidden until a first-page response shows it is needed.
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
                // The page is advanced before the request so reviewOrderList sends the next page.
                // For example, from page 1 the request asks for page 2, and onError moves the
                // cursor back to 1 if that request fails.
                mCommonParamBean.page_index += 1;
                reviewOrderList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back to this fragment reloads the list from the
        // server.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // The base refresh runs first, then the request. onSuccessBack treats a page_index of 1 as
        // a fresh first page.
        super.refreshData();
        reviewOrderList();
    }

    private void reviewOrderList() {
        new ServiceTask(this).reviewOrderList(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ, GlobalData.getInstance().getCustomSn(), mCommonParamBean,
                new SimpleFragmentListCallBack<BaseResponse<OrderListResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onError(ResponseException error, int requestCode) {
                        // Only pages after the first are rolled back. A failed page 3 leaves the
                        // cursor at 2, so the next load-more asks for page 3 again, and page 1 is
                        // never lowered to 0.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index -= 1;
                        }
                        showToast(error.getResult_msg());
                    }

                    @Override
                    public void onSuccessBack(BaseResponse<OrderListResult> response, int requestCode) {
                        // The empty-state decision is made only for page 1. A later empty page
                        // adds nothing and leaves the visible list as it was.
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
                        // Null and empty results are skipped here, so a missing result does not
                        // fail the append.
                        if (null != response.result && response.result.size() > 0) {
                            mDataList.addAll(response.result);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Ends the refresh or load-more animation once the request is done.
                        completeRefreshOrLoading();
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Passes 2, where EvaluateIntercityListFragment passes 1. Both use the same adapter class
        // and list layout.
        mAdapter = new ServiceEvaluateAdapter(getActivity(), mDataList, 2);
        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }
}
