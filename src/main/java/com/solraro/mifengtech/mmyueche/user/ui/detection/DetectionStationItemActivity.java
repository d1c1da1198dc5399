/*
 * Shows a paged list of detection stations fetched from the server and returns the tapped station
 * to the calling activity as its result. initLoad wires the adapter and the refresh and load-more
 * listeners, which all share commonParamBean.page_index. It then asks for location permission, and
 * either outcome triggers a first load. When permission is granted, location updates start too.
 * The first usable fix is stored in mLocation, updates stop and the list is requested again, so
 * later requests carry a "longitude,latitude" position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.DetectionStationItemAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.List;

/**
 * 添加检测站点页面
 */
public class DetectionStationItemActivity extends DefaultActivity {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    /**
     * Paging state shared by refresh, load-more, the location observer and the response handlers;
     * page_index starts at 1.
     */
    BaseRequest.CommonParamBean commonParamBean = CommonUtils.createCommonParam();
    private DetectionStationItemAdapter mDetectionStationItemAdapter;
    /**
     * Stays null until the first fix arrives; while null, requests send a null position.
     */
    private TencentLocation mLocation;

    @Override
    public void initLoad() {
        mDetectionStationItemAdapter  = new  DetectionStationItemAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mDetectionStationItemAdapter);
        // Tapping a row ends this screen with that row's data as the result.
        mDetectionStationItemAdapter.setOnItemClickListener( new  RecyclerBaseAdapter.OnItemClickListener<CompanyInfoResult>(){
            @Override
            public void onItemClick(View view, CompanyInfoResult data) {
                returnCompany(data);
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);//打开上拉加载
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear the adapter before adding the fresh
                // rows.
                DetectionStationItemActivity.this.commonParamBean.page_index = 1;
                getCompanyList();
            }
            @Override
            public void onLoadMore() {
                // Advanced before the request is sent; onError steps it back if that page fails.
                DetectionStationItemActivity.this.commonParamBean.page_index ++;
                getCompanyList();
            }
        });
        // Set before the permission check so that its first request asks for page 1.
        commonParamBean.page_index = 1;

        // Registered before the check runs, so whichever branch fires finds this callback in
        // place; both branches load the list once.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation( geoLocationObserver, 1000);
                // Loads without a position first; the first usable fix reloads page 1 with it.
                getCompanyList();
            }

            @Override
            public void checkErrorTodo() {
                getCompanyList();
            }
        });
        // Asks with request code 1 and a prompt explaining that the position is used to compute
        // the distance to each station.
        PermissionCheck.PermissionCheckCallback(1, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于计算检测站距离。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates so that a late fix cannot trigger a request after the screen is gone, even
        // if a fix already stopped them.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }

    private GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // Updates without a position are ignored and listening continues.
            if(location != null && location.getLocation() != null){
                mLocation = location.getLocation();
                // Stopping after the first fix limits location-driven reloads to one.
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                getCompanyList();
            }
        }
    };


    /**
     * The caller reads the chosen station back from the result extras under the key
     * "companyInfoResult".
     */
    private void returnCompany(CompanyInfoResult info){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfoResult",info);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finishActivity();
    }

    private void getCompanyList(){
        // The position puts longitude first; a fix at longitude 104.06, latitude 30.67 is sent as
        // "104.06,30.67".
        new DetectionStationTask(this).getCompanyList(mLocation != null ? mLocation.getLongitude() + "," + mLocation.getLatitude() : null, commonParamBean,new ResponseCallback<BaseResponse<CompanyInfoResult>>() {

            @Override
            public void onStart(int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int taskId) {
                List<CompanyInfoResult> list = response.result;
                // A page-1 response replaces the list. For example, refreshing after three pages
                // have loaded leaves only the new first page.
                if (DetectionStationItemActivity.this.commonParamBean.page_index  == 1 ){
                    mDetectionStationItemAdapter.clear();
                }
                mDetectionStationItemAdapter.addList(list);
                mDetectionStationItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseException error, int taskId) {
                // A failed later page is asked for again on the next load-more.
                if (DetectionStationItemActivity.this.commonParamBean.page_index > 1) {
                    // For example, a failure while on page 3 drops the index back to 2; page 1 is
                    // never decremented.
                    DetectionStationItemActivity.this.commonParamBean.page_index--;
                }
            }

            @Override
            public void onFinish(int taskId) {
                // Runs after both success and error, so the refresh or load-more indicator always
                // stops.
                completeRefreshOrLoading();
            }


        });
    }
    @OnClick({R.id.iv_left})
    public void onClick(View view){
        if(view.getId() == R.id.iv_left){
            finishActivity();
        }
    }

    /**
     * Calls both methods because the current request may come from either a refresh or a
     * load-more.
     */
    public void completeRefreshOrLoading(){
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_station_item;
    }
}
