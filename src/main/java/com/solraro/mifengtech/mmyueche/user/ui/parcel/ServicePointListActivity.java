/*
 * Lists the service points for either the sending or the receiving side of a parcel line and
 * returns the tapped point to the caller as the activity result. Intent extras drive everything:
 * point_type picks the side, the area ids and "lon,lat" strings go into one ParcelTask request,
 * and the chosen side's "lon,lat" becomes the origin for ordering. Each successful load shows the
 * server order at once. A copy is then routed point by point with the navigation SDK, sorted by
 * ascending driving distance and swapped in only if no newer load has started (mSortingList). Pull
 * to refresh repeats the same request, and load-more is disabled.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServicePointResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServiceTypeResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务点列表页面
 * 展示上车点或下车点的服务点列表
 */
public class ServicePointListActivity extends DefaultActivity {

    /**
     * Compared with the number of returned points: 7 points sets no-more-data on the refresh
     * layout, while 12 calls finishLoadMore instead.
     */
    private static final int PAGE_SIZE = 10;

    /** 类型：上车点 */
    public static final int TYPE_START = 1;
    /** 类型：下车点 */
    public static final int TYPE_END = 2;
    /** 当前类型服务点类型, 1上车点， 2下车点 */
    public int CurrentType = TYPE_START;
    /** point_type: Intent传入的页面类型(上车点/下车点) */
    public static final String EXTRA_TYPE = "point_type";
    /** point_info: Intent返回服务点信息给调用方 */
    public static final String EXTRA_POINT_INFO = "point_info";
    /**
     * Read from the launching Intent and passed unchanged to the adapter.
     */
    public static final String EXTRA_POINT_SN = "point_sn";

    // ==================== UI 控件 ====================
    /** refreshLayout: 下拉刷新布局 */
    private SmartRefreshLayout mRefreshLayout;
    /** recyclerView: 服务点列表 RecyclerView */
    private RecyclerView mRecyclerView;
    /** emptyView: 空数据展示视图 */
    private View mEmptyView;

    // ==================== 列表数据 ====================
    /** adapter: 服务点列表适配器 */
    private ServicePointAdapter mAdapter;
    /** dataList: 服务点数据列表 */
    private List<ServicePointResult> mDataList = new ArrayList<>();
    /** 当前正在排序的服务点列表 */
    private List<ServicePointResult> mSortingList;
    /** pageIndex: 当前分页页码 */
    private int mPageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_service_point_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("服务点");

        // initView must run before initListener, because it assigns mRefreshLayout, and before any
        // load result arrives, because it assigns mAdapter.
        initView();
        initListener();
        refreshData();
    }

    private void initView() {
        // refreshLayout: 下拉刷新布局 - 查找控件
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // 禁用上拉加载更多
        mRefreshLayout.setEnableLoadMore(false);
        // recyclerView: RecyclerView - 查找控件
        mRecyclerView = findViewById(R.id.recyclerView);
        // emptyView: 空视图 - 查找控件
        mEmptyView = findViewById(R.id.emptyView);

        // 初始化页面类型（上车点/下车点）
        int pointType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_START);
        // Any value other than TYPE_START, such as a missing extra's default replaced by 0 or 3,
        // is treated as TYPE_END.
        CurrentType = pointType == TYPE_START ? TYPE_START : TYPE_END;

        // 设置RecyclerView布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 添加列表项间距分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap below every item, the last one included.
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 10.0F);
            }
        });

        // 创建适配器
        String lonLat ="";
        // This is the same extra that onDataSuccess later uses as the origin for distance sorting.
        // If the extra is absent, getStringExtra returns null rather than the empty string.
        if(CurrentType==TYPE_START){
            lonLat = getIntent().getStringExtra("send_area_lon_lat");
        }else if(CurrentType==TYPE_END){
            lonLat = getIntent().getStringExtra("receive_area_lon_lat");
        }
        // The adapter is given the mDataList instance itself. Later loads therefore clear and
        // refill that same list and then notify, and assigning a new list to mDataList would leave
        // the adapter showing the old one.
        mAdapter = new ServicePointAdapter(this, mDataList, getIntent().getStringExtra(EXTRA_POINT_SN), lonLat, CurrentType);

        // 设置列表项点击事件
        mAdapter.setOnItemClickListener(new ServicePointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServicePointResult item, int position) {
                // 将选中的服务点信息返回给调用方
                Intent intent = new Intent();
                intent.putExtra(EXTRA_POINT_INFO, item);
                // The result is set only here. Leaving the page any other way keeps Android's
                // default RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finishWithAnim();
            }
        });

        // 绑定适配器到RecyclerView
        mRecyclerView.setAdapter(mAdapter);


        getLineInfo();

    }

    private void initListener() {
        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Repeats the request with the same Intent extras. mPageIndex is never advanced,
                // so every load is a full reload.
                refreshData();
            }
        });

    }

    private void refreshData() {
        getLineInfo();
    }

    private void getLineInfo(){
        // departAreaId: 出发区域ID
        String departAreaId = getIntent().getStringExtra("send_area_id");
        // destAreaId: 目的区域ID
        String destAreaId = getIntent().getStringExtra("receive_area_id");

        // Both sides' coordinates are sent whatever CurrentType is. The single response carries
        // both lists, and onSuccess keeps only the current side's list.
        String send_area_lon_lat = getIntent().getStringExtra("send_area_lon_lat");
        String receive_area_lon_lat = getIntent().getStringExtra("receive_area_lon_lat");

        // getLineInfo: 调用ParcelTask获取路线信息
        new ParcelTask(this).getLineInfo(departAreaId, destAreaId,send_area_lon_lat, receive_area_lon_lat, new ProgressResponseCallback<BaseResponse<ServiceTypeResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServiceTypeResult> response, int type) {
                ServiceTypeResult serviceTypeResult = response.getResult();
                    // A null or empty list for the current type still reaches onDataSuccess, which
                    // clears the previous items and shows the empty view.
                    if (TYPE_START == CurrentType) {
                        onDataSuccess(serviceTypeResult.send_area_site);
                    } else if (TYPE_END == CurrentType) {
                        onDataSuccess(serviceTypeResult.receive_area_site);
                    }
            }

            @Override
            public void onError(ResponseException e, int type) {
                // Only the callback's default handling runs here. The list and the empty view keep
                // whatever the previous load left.
                super.onError(e, type);
            }

            @Override
            public void onFinish(int type) {
                super.onFinish(type);
                // Runs after both success and error, so the pull-to-refresh animation always
                // stops.
                mRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * onDataSuccess: 获取数据成功回调
     * 更新列表数据并刷新适配器，更新刷新控件状态
     *
     * @param dataList 服务器返回的服务点列表数据
     */
    private void onDataSuccess(List<ServicePointResult> dataList) {
        // 清空现有数据，准备重新加载
        mDataList.clear();
        // A new list object is created for every load, and mSortingList is pointed at it. For
        // example, if refresh A is still routing when refresh B arrives, A's completion callback
        // finds its list is no longer mSortingList and discards its result.
        List<ServicePointResult> sortList = new ArrayList<>();
        mSortingList = sortList;
        // For a null or empty result mSortingList is still replaced, which makes any pending older
        // sort stale, and mDataList stays empty.
        if (dataList != null && !dataList.isEmpty()) {
            // 添加新数据到列表
            mDataList.addAll(dataList);
            sortList.addAll(dataList);
            // Shows the server order right away, before any route result has come back.
            mAdapter.notifyDataSetChanged();

            // 计算所有服务点距离上车点的距离，并排序
            String lonLat = "";
            if(CurrentType==TYPE_START){
                lonLat = getIntent().getStringExtra("send_area_lon_lat");
            }else if(CurrentType==TYPE_END){
                lonLat = getIntent().getStringExtra("receive_area_lon_lat");
            }
            // A copy of the list is sorted in place and applied only if it is still the latest.
            // The callback runs either synchronously when sorting is skipped, or on the UI thread
            // once every route request has reported.
            calculateAndSortByDrivingDistance(sortList, lonLat, () -> {
                if (sortList != mSortingList) return;
                mDataList.clear();
                mDataList.addAll(sortList);
                mAdapter.notifyDataSetChanged();
            });
        }
        // 刷新完成，可加载更多时需要处理
        finishRefreshAndLoadMore(dataList != null ? dataList.size() : 0);

        // 更新空数据视图状态
        updateEmptyViewState();
    }

    /**
     * 计算所有服务点到上车点的距离，并按距离排序
     * @param serviceList 服务点列表
     * @param lonLat 上车点经纬度，格式：lon,lat
     * @param callback 排序完成后的回调
     */
    private void calculateAndSortByDrivingDistance(List<ServicePointResult> serviceList, String lonLat, Runnable callback) {
        // With no origin or no points, the copy is never reordered, so the callback reapplies the
        // server order unchanged.
        if (TextUtils.isEmpty(lonLat) || serviceList == null || serviceList.isEmpty()) {
            if (callback != null) callback.run();
            return;
        }
        // 解析上车点经纬度，格式为 lon,lat
        String[] startPoint = lonLat.split(",");
        // The expected form is "lon,lat", so index 0 is the longitude and index 1 the latitude.
        // For example, "120.5,30.2" gives startLon 120.5 and startLat 30.2.
        if (startPoint.length < 2) {
            if (callback != null) callback.run();
            return;
        }
        // A number that does not parse throws into the catch below. The counter then cannot reach
        // total, the callback never runs, and the list shown stays in server order.
        try {
            // startLat: 上车点纬度
            double startLat = Double.parseDouble(startPoint[1]);
            // startLon: 上车点经度
            double startLon = Double.parseDouble(startPoint[0]);
            // total: 服务点总数
            int total = serviceList.size();
            // finished[0]: 已完成的路径规划数量
            int[] finished = {0};
            // sortTriggered: 是否已触发排序
            AtomicBoolean sortTriggered = new AtomicBoolean(false);

            for (int i = 0; i < total; i++) {
                ServicePointResult point = serviceList.get(i);
                // A point without coordinates is counted at once and given Integer.MAX_VALUE so it
                // sorts last. If all 3 of 3 points lack coordinates, the third check reaches total
                // and sorts synchronously.
                if (TextUtils.isEmpty(point.lon_lat)) {
                    // 没有经纬度无法规划路径，设置为最大距离
                    point.distance = Integer.MAX_VALUE;
                    finished[0]++;
                    checkAllFinished(serviceList, total, finished[0], callback, sortTriggered);
                    continue;
                }
                // serviceSite: 服务点经纬度，格式：lon,lat
                String[] serviceSite = point.lon_lat.split(",");
                if (serviceSite.length < 2) {
                    point.distance = Integer.MAX_VALUE;
                    finished[0]++;
                    checkAllFinished(serviceList, total, finished[0], callback, sortTriggered);
                    continue;
                }
                // The indices are swapped here because NavSearchPoint takes latitude first, while
                // the string stores longitude first.
                double endLat = Double.parseDouble(serviceSite[1]);
                double endLon = Double.parseDouble(serviceSite[0]);
                // start: 路径规划起点坐标
                NavSearchPoint start = new NavSearchPoint(startLat, startLon);
                // end: 路径规划终点坐标
                NavSearchPoint end = new NavSearchPoint(endLat, endLon);

                // 请求单条路径规划，计算距离
                NavigatorZygote navigatorZygote = NavigatorZygote.with(getApplicationContext());
                // Failures from start() are swallowed so the route search is still attempted.
                try {
                    navigatorZygote.start();
                } catch (Exception ignored) {
                }
                NavigatorDrive navigatorDrive = navigatorZygote.navigator(NavigatorDrive.class);
                // One driving route is requested per point, and its result arrives later in
                // onResultCallback.
                navigatorDrive.searchRoute(RoutePlanRequester.Companion.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving).start(start).end(end).build(), new DriveRoutePlanRequestCallback() {
                    @Override
                    public void onResultCallback(NavRoutePlan navRoutePlan, NavError navError) {
                        // An error, a missing plan or an empty route list all give
                        // Integer.MAX_VALUE. The point then sorts last but still counts toward
                        // total.
                        if (navError != null || navRoutePlan == null || navRoutePlan.getRouteDatas() == null || navRoutePlan.getRouteDatas().isEmpty()) {
                            point.distance = Integer.MAX_VALUE;
                            CmLog.e("日志", "路径规划失败 name=" + point.name + ", error=" + navError);
                        } else {
                            // routeData: 路径规划数据，包含距离、用时等
                            NavDriveRoute routeData = (NavDriveRoute) navRoutePlan.getRouteDatas().get(0);
                            // Only the first returned route's distance is used for ordering.
                            point.distance = routeData.getDistance();
                            CmLog.e("日志", "路径规划成功 name=" + point.name + ", distance=" + routeData.getDistance());
                        }
                        // The counter is incremented only after distance is written, so the sort
                        // never reads an unset value.
                        finished[0]++;
                        checkAllFinished(serviceList, total, finished[0], callback, sortTriggered);
                    }
                });
            }
        } catch (Exception e) {
            CmLog.e("日志", "经纬度解析错误: " + e.getMessage());
        }
    }

    /**
     * 所有路径规划完成后，按距离升序排序，并回调
     */
    private synchronized void checkAllFinished(List<ServicePointResult> serviceList, int total,
                                               int finished,
                                               Runnable callback, AtomicBoolean sortTriggered) {
        if (finished < total) return;
        if (!sortTriggered.compareAndSet(false, true)) return;
        // 按距离升序排序
        Collections.sort(serviceList, Comparator.comparingInt(p -> p.distance));
        CmLog.e("日志", "排序完成，打印所有distance:");
        for (int i = 0; i < serviceList.size(); i++) {
            CmLog.e("日志", "  [" + i + "] name=" + serviceList.get(i).name + ", distance=" + serviceList.get(i).distance);
        }
        // Posts to the UI thread so that the adapter update happens there, whichever thread
        // reported the last route.
        if (callback != null) runOnUiThread(callback);
    }

    /**
     * onDataError: 获取数据失败回调
     * 显示错误提示，停止刷新并展示空视图（如需要）
     *
     * @param message 错误信息
     */
    private void onDataError(String message) {
        // 显示错误提示
        showToast(message);

        // 完成刷新，标记为失败
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);

        // 第一页且无数据时显示空视图
        if (mPageIndex == 1 && mDataList.isEmpty()) {
            showEmptyView(true);
        }
    }



    /**
     * finishRefreshAndLoadMore: 完成刷新和加载更多操作
     * 根据返回的数据量判断是否还有更多数据
     *
     * @param itemCount 返回的数据项数量
     */
    private void finishRefreshAndLoadMore(int itemCount) {
        // 完成刷新（标记为成功）
        mRefreshLayout.finishRefresh(true);

        // 判断是否还有更多数据
        if (itemCount < PAGE_SIZE) {
            // 数据量小于页面大小，标记为无更多数据
            mRefreshLayout.setNoMoreData(true);
        } else {
            // 可能还有更多数据，启用加载更多
            mRefreshLayout.finishLoadMore(true);
        }
    }

    /**
     * updateEmptyViewState: 更新空数据视图状态
     * 如果数据列表为空则显示空视图，否则隐藏空视图
     */
    private void updateEmptyViewState() {
        if (mDataList.isEmpty()) {
            // The empty view is shown with false here, the normal no-data case, whenever the last
            // load left mDataList empty.
            showEmptyView(false);
        } else {
            hideEmptyView();
        }
    }

    /**
     * showEmptyView: 显示空数据视图
     *
     * @param isError true表示加载失败场景，false表示正常无数据场景
     */
    private void showEmptyView(boolean isError) {
        // 显示空数据视图
        mEmptyView.setVisibility(View.VISIBLE);
        // 隐藏RecyclerView
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * hideEmptyView: 隐藏空数据视图
     * 显示RecyclerView，隐藏空视图
     */
    private void hideEmptyView() {
        // 隐藏空数据视图
        mEmptyView.setVisibility(View.GONE);
        // 显示RecyclerView
        mRecyclerView.setVisibility(View.VISIBLE);
    }

}
