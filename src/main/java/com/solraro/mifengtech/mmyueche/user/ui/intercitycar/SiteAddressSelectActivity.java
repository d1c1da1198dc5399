/*
 * Lets the user pick a boarding or alighting point for an intercity trip and returns it to the
 * caller. initLoad reads the trip and the direction from the Intent and chooses door-to-door mode
 * or multipoint mode. Door-to-door mode offers a keyword search limited to the city shown.
 * Multipoint mode lists the trip's fixed sites. Both modes then append the trip's preferred
 * addresses. Every source writes into the one list the adapter shows, and a search sequence
 * counter lets only the newest query's response replace it. A static ray-casting test for a point
 * inside a polygon sits alongside.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.LatLonPointEntity;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.SiteAddressAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址各界面跳转
 */
public class SiteAddressSelectActivity extends DefaultActivity {

    /**
     * Intent extra holding the ClassesInfoResult trip; callers must supply it, because initLoad
     * reads its fields with no fallback.
     */
    public static final String DATA_KEY = "data.key";
    public static final String REQUEST_CODE_SITE_TYPE = "REQUEST_CODE_SITE_TYPE";
    public static final int REQUEST_CODE_SITE_TYPE_GETON = 0;
    public static final int REQUEST_CODE_SITE_TYPE_GETOFF = 1;
    /**
     * Set once in initLoad to ROUTE_TYPE_DOOR or ROUTE_TYPE_MULTIPOINT. It decides search bar
     * visibility, search history saving, the pull-to-refresh listener and what pressing back
     * returns.
     */
    private String route_type_value = "";
    public static final String ROUTE_TYPE_DOOR = "route_type_door";
    public static final String ROUTE_TYPE_MULTIPOINT = "route_type_Multipoint";
    public static final String REQUEST_DEFAULT_LATLNG = "default_latlng";
    // 定位
    private GeoLocationObserver mGeoLocationObserver;

    @Override
    public int getLayoutId() {
        // Both layouts must contain every id the view binding requires, since a missing view makes
        // binding fail.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_siteaddress_select_care_mode;
        } else {
            return R.layout.activity_siteaddress_select;
        }
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);

    }

    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.et_key)
    EditText et_key;

    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    private SiteAddressAdapter mAdapter;
    /**
     * Shared list backing the adapter: multipoint sites and preferred addresses are appended to
     * it, while each keyword search result clears and refills it.
     */
    private List<AddressItemEntity> list = new ArrayList<AddressItemEntity>(3);
    private int mRequestType;

    public static final String RESULT_SITE_DATA = "result_site_data";
    /**
     * Set in initLoad to a different map icon for boarding than for alighting.
     */
    int resId = 0;
    private ClassesInfoResult mStrokeBean;

    @Override
    public void initLoad() {
        mStrokeBean = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);
        // Defaults to boarding when the caller passes no type.
        mRequestType = getIntent().getIntExtra(REQUEST_CODE_SITE_TYPE, REQUEST_CODE_SITE_TYPE_GETON);
        String destination="";
        if (mRequestType == REQUEST_CODE_SITE_TYPE_GETON) {
            // Area type 2 selects door-to-door mode and any other value selects multipoint; for
            // example, a start_area_type of 2 with a boarding request shows the search bar.
            this.route_type_value = mStrokeBean.start_area_type == 2 ? ROUTE_TYPE_DOOR : ROUTE_TYPE_MULTIPOINT;
            resId = R.mipmap.icon_select_map;
            destination = "出发地";
        } else {
            this.route_type_value = mStrokeBean.end_area_type == 2 ? ROUTE_TYPE_DOOR : ROUTE_TYPE_MULTIPOINT;
            resId = R.mipmap.icon_select_map_red;
            destination = "目的地";
        }
        showNavTitleDefault(destination);
        // Multipoint mode hides the search bar and disables pull and load-more, because its list
        // is fixed.
        if (ROUTE_TYPE_DOOR .equals(route_type_value)){
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.GONE);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        String adCode = "";
        if (mRequestType == REQUEST_CODE_SITE_TYPE_GETON) {
            adCode = mStrokeBean.search_start_area_name;
        } else {
            adCode = mStrokeBean.search_arrive_area_name;
        }
        // The trip's area name presets the search city; otherwise the location observer fills it
        // in, and the location manager is asked for updates with an interval argument of 1000.
        if (!TextUtils.isEmpty(adCode)) {
            tv_city.setText(adCode);
        } else {
            mGeoLocationObserver = new GeoLocationObserver() {
                @Override
                public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                    super.onGeoLocationChanged(tencentGeoLocation);
                    // Updates keep arriving until the city text is non-empty; the first update
                    // after that stops the observer.
                    if (!tv_city.getText().toString().equals("")) {
                        MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
                        return;
                    }
                    if (tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getCity() != null) {
                        tv_city.setText(tencentGeoLocation.getLocation().getCity());
                    }
                }
            };
            MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);
        }
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search, so clearing the field leaves the previous results
                // on screen.
                if (s != null && !"".equals(s.toString())) {
                    doSearchQuery(s.toString());
                }
            }
        });
        if (ROUTE_TYPE_MULTIPOINT.equals(route_type_value)){
            // Boarding requests keep sites with site_type 1 and alighting requests keep sites with
            // site_type 2.
            for (SiteResult result : mStrokeBean.site_list) {
                if (mRequestType == REQUEST_CODE_SITE_TYPE_GETON && result.site_type == 1) {
                    //用于列表展示
                    String timeText = null;
                    // The site with sort "1" shows its raw send_time and later sites are prefixed.
                    // For example, send_time "08:30" becomes "约08:30" for sort "2" but stays
                    // "08:30" for sort "1".
                    if (!"1".equals(result.sort)) {
                        if (!TextUtils.isEmpty(result.send_time)) {
                            timeText = "约" + result.send_time;
                        }
                    }
                    AddressItemEntity entity = new AddressItemEntity();
                    entity.setTitle(result.site_name);
                    entity.setSnippet(result.site_address);
                    entity.setTime(timeText != null ? timeText : (TextUtils.isEmpty(result.send_time) ? "" : result.send_time));
                    // The coordinates are strings parsed by Double.valueOf, so a null or
                    // non-numeric value throws here.
                    entity.latLonPoint = new LatLonPointEntity(Double.valueOf(result.site_latitude), Double.valueOf(result.site_longitude));
                    list.add(entity);
                } else if (mRequestType != REQUEST_CODE_SITE_TYPE_GETON && result.site_type == 2) {
                    AddressItemEntity entity = new AddressItemEntity();
                    entity.setTitle(result.site_name);
                    entity.setSnippet(result.site_address);
                    entity.setTime("");
                    entity.latLonPoint = new LatLonPointEntity(Double.valueOf(result.site_latitude), Double.valueOf(result.site_longitude));
                    list.add(entity);
                }

            }
        }

        // The adapter holds this same list object, so later changes to the list only appear after
        // notifyDataSetChanged.
        mAdapter = new SiteAddressAdapter(this, list, route_type_value, mRequestType);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Door-to-door choices go into search history, preferred items log an analytics click
        // tagged by type, and every choice is returned as RESULT_SITE_DATA with RESULT_OK.
        mAdapter.setOnItemClickListener((view, item) -> {
            // 数据埋点
            if (ROUTE_TYPE_DOOR.equals(route_type_value)){
                GlobalData.getInstance().saveSearchHistory(item);
            }
            if (item.isPreferred) {
                //（出发地）
                if (item.type != null && item.type == 1) {
                    UMengUtils.UMengEventClick("推荐上车点按钮", "出发地地图搜索", "顶部");
                } else if (item.type != null && item.type == 2) {
                    //月车（推荐下车点按钮） 目的地地图搜索
                    UMengUtils.UMengEventClick("推荐下车点按钮", "目的地地图搜索", "顶部");
                }
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT_SITE_DATA, item);
            setResult(RESULT_OK, intent);
            finishWithAnim();
        });
        if (ROUTE_TYPE_DOOR.equals(route_type_value)){
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Waits three seconds off the main thread, then posts message 1, which
                    // handleMessage turns into refreshComplete on the UI side.
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                            mHandler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }

                @Override
                public void onLoadMore() {

                }
            });
        }

        // Preferred addresses of the matching type (1 for boarding, 2 for alighting) are appended
        // after any multipoint sites and flagged isPreferred so a click logs analytics.
        if (mStrokeBean.preferred_address != null && mStrokeBean.preferred_address.size() > 0) {
            int type = mRequestType == REQUEST_CODE_SITE_TYPE_GETON ? 1 : 2;
            for (ClassesInfoResult.PreferredAddress address : mStrokeBean.preferred_address) {
                if (address.type == type) {
                    AddressItemEntity entity = new AddressItemEntity();
                    entity.setTitle(address.name);
                    entity.isPreferred = true;
                    entity.type = type;
                    entity.setSnippet(address.address);
                    entity.latLonPoint = new LatLonPointEntity(new Double(address.latitude), new Double(address.longitude));
                    list.add(entity);
                }
            }
            if (list != null && list.size() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // The empty-state view is configured here; doSearchQuery toggles its visibility against
        // the list.
        mCommonRemindView.setImageResId(R.mipmap.new_icon_data_null_tips);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the observer in case no update ever arrived with a city name.
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // What 1 comes only from the onRefresh worker thread.
        if (msg.what == 1) {
            mRecyclerView.refreshComplete();
        }
    }


    @Override
    public void onBackPressed() {
        // Door-to-door mode returns RESULT_OK carrying an empty AddressItemEntity; multipoint mode
        // finishes without setting a result.
        if (ROUTE_TYPE_DOOR .equals(route_type_value)){
            Intent intent = new Intent();
            intent.putExtra(RESULT_SITE_DATA, new AddressItemEntity());
            setResult(RESULT_OK, intent);
        }
        finishWithAnim();
    }

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord) {

        // Without the Tencent configuration no search is made and the list stays unchanged.
        final TencentConfigResult tencent = GlobalData.getInstance().getTencentConfigPage();
        if (tencent == null) {
            return;
        }

        TencentSearch tencentSearch = new TencentSearch(this, tencent.key, tencent.secretKey);
        // The region is the city text, and autoExtend(false) keeps results within that city.
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam param = new SearchParam(keyWord, region);
        // Each keystroke raises the counter. If "a" gets seq 1 and "ab" gets seq 2, a late
        // response for "a" finds 1 != 2 and is dropped, so it cannot overwrite newer results.
        final int seq = ++mSearchSeq;
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int requestId, BaseObject baseObject) {
                if (baseObject == null || seq != mSearchSeq) {
                    return;
                } else {
                    SearchResultObject object = (SearchResultObject) baseObject;
                    if (object.data == null) {
                        return;
                    }
                    // Clearing also removes the preferred addresses and multipoint sites added in
                    // initLoad.
                    list.clear();
                    for (SearchResultObject.SearchResultData data : object.data) {
                        AddressItemEntity entity = new AddressItemEntity(data);
                        list.add(entity);
                    }
                    mAdapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the "no data" view, and a non-empty
                    // result does the reverse.
                    if (list!=null && list.size()>0){
                        mCommonRemindView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mCommonRemindView.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(int requestId, String message, Throwable throwable) {

            }
        });
    }
    /**
     * 算法思路：以该点为起点，沿纬度增大的方向做射线，计算总共与多边形相交的次数
     * ①若为偶数次则说明点在多边形之外
     * ②为奇数次说明点在多边形之内
     *
     * @param p 待判断的点
     * @param polyPoints 组成多边形图形的点
     * @return true 多边形包含这点，false 点在多边形之外
     */
    public static boolean PtInPolygon(LatLng p, List<LatLng> polyPoints) {
        int counter = 0;
        int i;
        double xinters;
        LatLng p1, p2;
        // An empty polygon contains nothing.
        int pointCount = polyPoints.size();
        if (pointCount == 0) {
            return false;
        }
        p1 = polyPoints.get(0);
        // Each point pairs with the next, and i % pointCount wraps the last point back to the
        // first to close the polygon.
        for (i = 1; i <= pointCount; i++) { // 依次以相邻两点作为一条边，最后一个点与第一个点作为最后一条边
            p2 = polyPoints.get(i % pointCount);
            // The half-open range [min, max) on longitude makes a vertex shared by two edges count
            // for only one of them, so a ray through a vertex is not counted twice.
            if (p.longitude < Math.min(p1.longitude, p2.longitude)) { // 小于边的最小经度值，进入下一次循环
                p1 = p2;
                continue;
            }
            if (p.longitude >= Math.max(p1.longitude, p2.longitude)) { // 当要素的经度值大于或等于边的最大经度值，进入下一次循环
                p1 = p2;
                continue;
            }
            if (p.longitude < Math.max(p1.longitude, p2.longitude)) { // 当要素的经度值小于最大值且不小于最小值时
                if (p1.longitude == p2.longitude) { // 当第一与第二个点的经度相等时
                    p1 = p2;
                    continue;
                }
                // 求过当前点的经线与当前边的交点纬度
                xinters = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude)
                        / (p2.longitude - p1.longitude) + p1.latitude;
                if (xinters > p.latitude) { // 判断交点的纵坐标是否大于点的纵坐标
                    counter++;
                }
                p1 = p2;
            }
        }
        // An odd crossing count means inside. For example, one crossing gives true and two give
        // false.
        return counter % 2 == 1;
    }
}
