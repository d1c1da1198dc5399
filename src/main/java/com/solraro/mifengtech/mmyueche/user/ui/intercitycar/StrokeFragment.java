/*
 * Shows the trip list for one date between two cities as a page of the activity's pager, and loads
 * when the page's lazy load runs. newInstance stores the date and both cities in the arguments,
 * initViews reads them back and sets up the list, and lazyLoad checks the date against today
 * before loading. showData uses page_index in the shared request parameters to decide between
 * replacing and appending, and it steps the index back when a later page brings nothing. A random
 * id lets the activity find and refresh this instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.StrokeAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LazyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StrokeFragment extends LazyFragment {

    private static final String DATA_KEY = "data.key";
    private String mCurrentDate;

    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_stroke_no_data_layout)
    CommonRemindView mNoDataLayout;

    /**
     * 出发地
     */
    private static final String START_DATA_KEY = "start.data.key";
    private SelectCityResult mStartArea;
    /**
     * 目的地
     */
    private static final String END_DATA_KEY = "end.data.key";
    private SelectCityResult mArrivedArea;
    private StrokeAdapter mAdapter;
    /**
     * Request parameters shared by refresh and load-more; page_index is 1 after a refresh and
     * grows by one for each load-more.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Random for each instance, so the activity's refresh matches only this page when it compares
     * ids.
     */
    private final String fragmentId = UUID.randomUUID().toString();


    /**
     * The cities are stored as Serializable and cast back in initViews; the date must be
     * yyyy-MM-dd text for the parsing in lazyLoad.
     */
    public static StrokeFragment newInstance(String currentDate, SelectCityResult mStartArea,
                                             SelectCityResult mArrivedArea) {
        StrokeFragment mCurrentFragment = new StrokeFragment();
        Bundle args = new Bundle();
        args.putString(DATA_KEY, currentDate);
        args.putSerializable(START_DATA_KEY, mStartArea);
        args.putSerializable(END_DATA_KEY, mArrivedArea);
        mCurrentFragment.setArguments(args);
        return mCurrentFragment;
    }

    public String getFragmentId() {
        return fragmentId;
    }


    @Override
    protected void initViews() {
        mCurrentDate = getArguments().getString(DATA_KEY);
        mStartArea = (SelectCityResult) getArguments().getSerializable(START_DATA_KEY);
        mArrivedArea = (SelectCityResult) getArguments().getSerializable(END_DATA_KEY);
        mNoDataLayout.setText(getString(R.string.stroke_no_data_text));
        mNoDataLayout.setImageResId(R.mipmap.icon_no_ticket);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new StrokeAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        //1、子项点击
        mAdapter.setOnItemClickListener((view, currentData) -> {
            // 2、正常出售时才进入班次详情
            if (!currentData.isStopClasses() && !currentData.isSellOut()) {
                startActivityWithAnim(ClassesInfoActivity.getJumpIntent(getActivity(),
                        currentData.classes_id, null, mStartArea, mArrivedArea), false);
            }
        });
        // Pull-to-refresh starts again from page 1; load-more moves to the next page before
        // requesting, and showData or reTry undo that step when the page is empty or fails.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                mCommonParamBean.page_index += 1;
                requestDataFromServer();
            }
        });
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    /**
     * 切换地址后刷新数据
     */
    public void switchAddress() {
        // Starts again from page 1 for the new cities.
        showToast("切换地址");
        mCommonParamBean.page_index = 1;
        requestDataFromServer();
    }

    @Override
    protected void lazyLoad() {
        // A page for a day before today shows the empty view and a toast and requests nothing; a
        // date that fails to parse is logged and loading goes on.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = dateFormat.parse(DateSynchronizationManager.getCurrentDate());
            Date selectDate = dateFormat.parse(mCurrentDate);
            if (selectDate.getTime() < currentDate.getTime()) {
                mNoDataLayout.showRemindView();
                showToast("当前只能查询今天以后的班次");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((StrokeActivity) getActivity()).changedDate(mCurrentDate);
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resets to page 1 so showData replaces the list instead of appending.
        mCommonParamBean.page_index = 1;
        showProgressDialog();
        requestDataFromServer();
    }

    /**
     * For a null or empty result, page 1 clears the list, the empty view shows if nothing remains,
     * and a later page undoes its step. For example, a load-more that moved to page 3 and got
     * nothing goes back to 2, so the next load-more asks for page 3 again.
     */
    private void showData(List<StrokeBean> result) {
        if (result == null || result.size() <= 0) {
            if (mCommonParamBean.page_index == 1 && mAdapter != null) {
                mAdapter.setList(new ArrayList<>());
                mAdapter.notifyDataSetChanged();
            }
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                mNoDataLayout.showRemindView();
            }
            if (mCommonParamBean.page_index != 1) {
                mCommonParamBean.page_index--;
            }
        } else {
            // Site lists are completed before display; then page 1 replaces the list and later
            // pages append to it.
            process(result);
            if (mNoDataLayout.isShown()) {
                mNoDataLayout.setVisibility(View.GONE);
            }
            if (mCommonParamBean.page_index == 1) {
                mAdapter.setList(result);
            } else {
                mAdapter.addList(result);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives each trip a non-null site list. When an area type is 2, it puts the start area first
     * with site_type 1 and the arrival area last with site_type 2.
     */
    private void process(List<StrokeBean> result) {
        for (StrokeBean strokeBean : result) {
            if (strokeBean.site_list == null || strokeBean.site_list.size() == 0) {
                strokeBean.site_list = new ArrayList<>();
            }

            if (strokeBean.start_area_type == 2) {
                SiteResult siteResult = new SiteResult();
                siteResult.site_name = strokeBean.start_area_name;
                siteResult.site_type = 1;
                strokeBean.site_list.add(0, siteResult);
            }
            if (strokeBean.end_area_type == 2) {
                SiteResult siteResult = new SiteResult();
                siteResult.site_name = strokeBean.arrive_area_name;
                siteResult.site_type = 2;
                strokeBean.site_list.add(siteResult);
            }
        }
    }

    /**
     * After a failure with an empty list, the refresh view offers a retry that reloads from page
     * 1; a later page's step is undone as in showData.
     */
    private void reTry() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mNoDataLayout.showRefreshView(view -> refreshData());
        }
        if (mCommonParamBean.page_index != 1) {
            mCommonParamBean.page_index--;
        }
    }

    private void requestDataFromServer() {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_stroke_layout;
    }


}
