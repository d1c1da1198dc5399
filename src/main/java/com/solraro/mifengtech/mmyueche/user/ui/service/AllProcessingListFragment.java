/*
 * Shows one paged list of complaint records for a given scope, loaded through
 * ServiceTask.complaintList with the shared mCommonParamBean page state. Each resume and each
 * pull-to-refresh requests page 1, while load-more advances page_index first. The success handler
 * replaces the data on page 1 and appends it on later pages. When page 1 comes back empty, it
 * swaps in an empty-state view. Tapping a row opens ProcessingDetailActivity for that row's
 * complaint_sn.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;

import java.util.ArrayList;
import java.util.List;

public class AllProcessingListFragment extends SimpleListFragment {
    /**
     * The filter sent with every list request. onCreate reads it from the arguments and uses 0
     * when there are none.
     */
    public int scope;
    private ServiceProcessingAdapter mAdapter;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    private List<QuestionResult> mDataList = new ArrayList<>();
    private CommonRemindView2 mNoDataLayout;

    /**
     * The scope travels in the arguments bundle, so it survives the system recreating the
     * fragment.
     */
    public static AllProcessingListFragment newInstance(int scope){
        AllProcessingListFragment fragment = new AllProcessingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("scope",scope);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            scope = getArguments().getInt("scope");
        }else{
            scope = 0;
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();

        // The empty-state view is added to the root layout once, 150 px below the top, and stays
        // hidden until page 1 comes back empty.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_ticket_item_empty);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无数据");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);


        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(), 0, 1, ResourceUtils.getColor(getActivity(), R.color.color_line)));
        // getAdapter also sets mAdapter, which the complaintList callback uses to report data
        // changes.
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCommonParamBean.page_index = 1;
                complaintList();
            }

            @Override
            public void onLoadMore() {
                // The page index is advanced before the request. onError steps it back, so a
                // failed load-more asks for the same page next time.
                mCommonParamBean.page_index++;
                complaintList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads fresh data, for example after returning from
        // the detail screen.
        mCommonParamBean.page_index = 1;
        complaintList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new ServiceProcessingAdapter(getActivity(), mDataList);
        mAdapter.setOnItemClickListener(new ServiceProcessingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionResult lineResult) {
                Intent intent = new Intent(getActivity(), ProcessingDetailActivity.class);
                intent.putExtra("complaint_sn",lineResult.complaint_sn);
                startActivity(intent);
            }
        });
        return mAdapter;
    }
    public void complaintList(){

        // The empty-state view is hidden up front and shown again only if the reply for page 1 is
        // empty.
        mNoDataLayout.setVisibility(View.GONE);
        ServiceTask serviceTask = new ServiceTask(this);


        serviceTask.complaintList(GlobalData.getInstance().getCustomSn(),scope,mCommonParamBean,new SimpleCallback<BaseResponse<QuestionResult>>(){


            @Override
            public void onSuccess(BaseResponse<QuestionResult> res, int tag) {
                // Page 1 replaces the list: a refresh that returns 10 items leaves exactly 10. An
                // empty page 1 hides the list and shows the empty-state view.
                if (mCommonParamBean.page_index == 1) {
                    mDataList.clear();
                    if(res.result == null || res.result.size() == 0){
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }else{
                        mNoDataLayout.setVisibility(View.GONE);
                        mDataList.addAll(res.result);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else{
                    // Later pages append their items. An empty later page leaves the list as it
                    // is.
                    if(res.result != null && res.result.size() > 0){
                        mDataList.addAll(res.result);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(ResponseException e, int tag) {
                // Page 1 is never decremented, so the index stays at least 1.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int tag) {
                super.onFinish(tag);
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }

           
        });


    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_service_allprocessing_list;
    }

    // onResume reloads the list, which needs initLoad's views, so each page loads at once.
    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }
}
