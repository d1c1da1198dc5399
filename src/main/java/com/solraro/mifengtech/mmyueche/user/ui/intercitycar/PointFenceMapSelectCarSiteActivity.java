/*
 * Lets a rider pick a pick-up or drop-off place for an intercity trip on a Tencent map: either a
 * fixed station marker or any point inside a drawn service fence. The choice goes back to the
 * caller as a SiteResult under LOCATION_KEY. initLoad reads the trip, the direction and any
 * preselected site from the Intent and starts location updates. The first fix posts message 5000,
 * and its handler runs mapViewListener to draw stations, the station list and fences and to place
 * the camera. Each camera stop tests the centre against the current direction's fences and
 * reverse-geocodes points inside. The pending choice is stored as the tag of the centre pin
 * layout, which confirm and the pin tap both read, and every selection path ends in
 * ReturnSiteInfo.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.SiteInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 类注释：地理围栏选择上下车站点
 */
public class PointFenceMapSelectCarSiteActivity extends DefaultActivity {

    /**
     * Extra key under which ReturnSiteInfo puts the chosen SiteResult in the result Intent.
     */
    public static final String LOCATION_KEY = "intercitycarlocation_key";//返回结果的点

    /**
     * Extra key for the direction; initLoad reads it with 1 (GET_ON) as default and forwards it to
     * the search screen.
     */
    private static final String ONOROFFTYPE = "onoroff_type";

    /**
     * Extra key for the previously chosen site; when absent, siteResultSelected stays null and the
     * camera frames the stations and fences instead.
     */
    public static final String SELECTED_SITE = "selected_site";

    /**
     * Extra key for the ClassesInfoResult, read in initLoad and passed on unchanged to
     * SiteAddressSelectActivity.
     */
    private static final String DATA_KEY = "data.key";

    private final String GET_ON_TEXT_DEFAULT = "拖动地图选择上车点";

    private final String GET_OFF_TEXT__DEFAULT = "拖动地图选择下车点";

    /**
     * The map's onResume, onPause and onDestroy are forwarded from the activity's own lifecycle
     * methods.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * 地图底部显示的站点View
     */
    @BindView(R.id.ll_address_info_layout)
    LinearLayout ll_address_info_layout;

    /**
     * 选择站点行程的list
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * 位置marker图片
     */
    @BindView(R.id.iv_center_point)
    ImageView iv_center_point;

    /**
     * 搜索文字提示view
     */
    @BindView(R.id.tv_search_key)
    TextView tv_search_key;

    /**
     * Shown once a reverse-geocoded address fills the search bar, and hidden again when the centre
     * leaves every fence.
     */
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * 站点文字提示view
     */
    @BindView(R.id.tv_carsite_text)
    TextView tv_carsite_text;

    /**
     * 操作提示
     */
    @BindView(R.id.tv_operation_prompt)
    TextView tv_operation_prompt;

    /**
     * 地图标志上的文字提示
     */
    @BindView(R.id.tv_map_select_custom_icon_text)
    TextView tv_map_select_custom_icon_text;

    /**
     * 电话提示layout
     */
    @BindView(R.id.ll_address_beyond_tips_layout)
    LinearLayout ll_address_beyond_tips_layout;

    /**
     * 搜索提示layout
     */
    @BindView(R.id.ll_search_layout)
    LinearLayout ll_search_layout;

    /**
     * pointSelected 的Layout
     */
    @BindView(R.id.ll_pointSelected_layout)
    LinearLayout ll_pointSelected_layout;

    /**
     * Filled with the customer-service number in initLoad; tapping ll_address_beyond_tips_layout
     * dials the same number.
     */
    @BindView(R.id.tv_service_phone)
    TextView tv_service_phone;

    /**
     * 处理地图事件
     */
    private TencentMap mTencentMap;

    /**
     * 地图构建器
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * 上车处的围栏
     */
    private ArrayMap<String, Polygon> mGetOnPolygonMap;

    /**
     * 下车处围栏
     */
    private ArrayMap<String, Polygon> mGetOffPolygonMap;

    private InterCityCarLocation mInterCityCarLocation;

    /**
     * 车次详情
     */
    private ClassesInfoResult mClassesInfoResult;

    /**
     * 围栏辅助类
     */
    private MapSelectCarScopeHelp mScopeHelp;

    /**
     * 确认按钮
     */
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Request codes for the search screen, told apart in onActivityResult; each is also sent as
     * the REQUEST_CODE_SITE_TYPE extra.
     */
    private final int REQUEST_CODE_GETON = 0;

    private final int REQUEST_CODE_GETOFF = 1;

    /**
     * Values of getOnOrOffType, compared with SiteResult.site_type when picking fixed stations and
     * used to choose which polygon map is live.
     */
    private static final int GET_ON = 1;//上车点

    private static final int GET_OFF = 2;//下车点

    /**
     * Read once in initLoad and never changed afterwards, so only the polygon map for this
     * direction is ever filled by addFence.
     */
    private int getOnOrOffType;//上车点:getOnOrOffType=1 下车点:getOnOrOffType=2

    /**
     * 固定站点列表
     */
    List<SiteResult> tempList = new ArrayList<>();

    /**
     * Fixed-station positions plus every fence vertex. In mapViewListener, its size decides the
     * camera: more than one point fits the whole bounds, exactly one centres on it.
     */
    List<LatLng> pointList = new ArrayList<>();

    /**
     * Colour for the search text; both directions set it to black in initLoad.
     */
    private String selectedColor = "#5DBCA8";

    /**
     * Latest fix from the location observer; addFence centres on it when it lies inside a fence,
     * and the iv_location button re-centres on it.
     */
    private TencentLocation mTencentLocation;

    /**
     * Registered with the location manager in initLoad and unregistered in onDestroy.
     */
    private GeoLocationObserver mGeoLocationObserver;

    /**
     * 顶部提示View
     */
    @BindView(R.id.ll_site_tips_layout)
    LinearLayout ll_site_tips_layout;

    /**
     * 是否是共享
     */
    private boolean isApply;

    /**
     * Lets only the first location fix post message 5000; later fixes only refresh
     * mTencentLocation, so mapViewListener does not add markers, fences and bounds a second time.
     */
    private boolean isLocationSuccess;

    /**
     * Preselected site from the Intent; reGeocoder consumes it once to label the first stop inside
     * a fence with its name, then sets it to null.
     */
    private SiteResult siteResultSelected;

    /**
     * Search result that fell inside a fence, set in onActivityResult and consumed by the next
     * successful reverse geocode so the pin shows its title instead of the geocoded address.
     */
    private AddressItemEntity searchResultAddress = null;

    /**
     * Its tag holds the pending SiteInfoModel: null while the centre is outside every fence or a
     * geocode is outstanding, set once reGeocoder succeeds.
     */
    @BindView(R.id.layout_map_select_custom_icon_top)
    LinearLayout layout_map_select_custom_icon_top;

    //推荐点marker
    private List<Marker> recommendMarker = new ArrayList<>();

    /**
     * Used only as a message code removed in onDestroy; handleMessage reacts to 5000 alone.
     */
    private final int what_duration = 2000;

    /**
     * Builds the launch Intent; the result extra is only delivered if the caller starts it for a
     * result. Without the isCJSS or isApply extras, initLoad falls back to 0 and false.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult mClassesInfoResult, int onOrOffType, SiteResult selectedSite) {

        Intent intent = new Intent(activity, PointFenceMapSelectCarSiteActivity.class);

        intent.putExtra(DATA_KEY, mClassesInfoResult);

        intent.putExtra(ONOROFFTYPE, onOrOffType);

        intent.putExtra(SELECTED_SITE, selectedSite);

        return intent;
    }

    /**
     * A value of 1 hides the station caption, swaps the pin label and the out-of-range wording,
     * and keeps the site tips banner hidden.
     */
    private int isCJSS;//1:是拖拽地图那个
    /**
     * Same as the first overload plus the isCJSS int extra.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult mClassesInfoResult, int onOrOffType, SiteResult selectedSite, int isCJSSSite) {

        Intent intent = new Intent(activity, PointFenceMapSelectCarSiteActivity.class);

        intent.putExtra(DATA_KEY, mClassesInfoResult);

        intent.putExtra(ONOROFFTYPE, onOrOffType);

        intent.putExtra(SELECTED_SITE, selectedSite);

        intent.putExtra("isCJSS", isCJSSSite);

        return intent;
    }

    /**
     * Same as the first overload plus the isApply flag, which lifts the on-sale checks in
     * addFixedSite and ReturnSiteInfo and hides send times in the list.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult mClassesInfoResult, int onOrOffType, SiteResult selectedSite, boolean isApply) {

        Intent intent = new Intent(activity, PointFenceMapSelectCarSiteActivity.class);

        intent.putExtra(DATA_KEY, mClassesInfoResult);

        intent.putExtra(ONOROFFTYPE, onOrOffType);

        intent.putExtra(SELECTED_SITE, selectedSite);

        intent.putExtra("isApply", isApply);

        return intent;
    }

    @Override
    public int getLayoutId() {
        // Care mode picks a separate layout; both must contain every view id bound in this class
        // for the bindings to resolve.
        boolean isCareMode = GlobalData.getInstance().getDisplayMode();
        return isCareMode ? R.layout.activity_map_select_carsite_point_fence_care_mode : R.layout.activity_map_select_carsite_point_fence;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 5000 is posted once by the location observer, so the map is filled only after a
        // first fix is known and addFence can test whether the user is inside a fence.
        switch (msg.what) {
            case 5000://定位成功后加载地图数据
                mapViewListener();
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void initLoad() {
        // Cleared here and again in mapViewListener before they are refilled.
        tempList.clear();
        pointList.clear();

        btn_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        // Runs on each location update; only the first update that carries a location triggers the
        // map load.
        mGeoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                    PointFenceMapSelectCarSiteActivity.this.mTencentLocation = tencentGeoLocation.getLocation();
                    if (PointFenceMapSelectCarSiteActivity.this.mTencentLocation != null && !isLocationSuccess) {
                        isLocationSuccess = true;
                        // Posting through mHandler makes mapViewListener run from handleMessage
                        // rather than inside the location callback.
                        PointFenceMapSelectCarSiteActivity.this.mHandler.sendEmptyMessage(5000);
                    }
                }
            }
        };

        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);
        mTencentMap = mMapView.getMap();
        // Pinch zoom keeps the map centre fixed, so the centre pin keeps pointing at the target
        // that onCameraChangeFinished will test.
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        isApply = getIntent().getBooleanExtra("isApply", false);
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);//接受车次详情

        //已选的站点,默认值为null
        siteResultSelected = (SiteResult) getIntent().getSerializableExtra(SELECTED_SITE);

        getOnOrOffType = getIntent().getIntExtra(ONOROFFTYPE, 1);//1:上车 2:下车

        isCJSS = getIntent().getIntExtra("isCJSS", 0);
        if (isCJSS == 1) { //是否是拖拽地图选择的那个
            tv_carsite_text.setVisibility(View.GONE);
            if (getOnOrOffType == GET_ON) {
                tv_map_select_custom_icon_text.setText("在此取件");
            } else {
                tv_map_select_custom_icon_text.setText("在此收件");
            }
        }

        // setTextTips reads getOnOrOffType and isCJSS, so it must run after both are read from the
        // Intent.
        setTextTips();
        //围栏数据
        List<Scope> scopeList = getScopeList();
        // getScopeList returns null only when the trip is missing; with no fence sites it returns
        // an empty list, and the helper is still created.
        if (scopeList != null) {
            mGetOnPolygonMap = new ArrayMap<>();
            mGetOffPolygonMap = new ArrayMap<>();
            mScopeHelp = new MapSelectCarScopeHelp(scopeList);
        }

        // The tips banner needs the get-on direction, a non-apply screen, at least one get-on
        // fence and isCJSS other than 1.
        if (getOnOrOffType == GET_ON && !isApply && mScopeHelp.getOnMap().size() > 0 && isCJSS != 1) {
            ll_site_tips_layout.setVisibility(View.VISIBLE);
        } else {
            ll_site_tips_layout.setVisibility(View.GONE);
        }

        if (getOnOrOffType == GET_ON) {
            selectedColor = "#000000";
            iv_arrow.setImageResource(R.mipmap.icon_fence_x);

        } else {
            iv_arrow.setImageResource(R.mipmap.icon_fence_x);
            selectedColor = "#000000";
        }

        tv_search_key.setTextColor(Color.parseColor(selectedColor));

        mInterCityCarLocation = new InterCityCarLocation();


        // The search bar and selected-point row appear only when the current direction has at
        // least one fence to search within.
        if (getOnOrOffType == GET_ON && mScopeHelp.getOnMap().size() > 0) {
            ll_search_layout.setVisibility(View.VISIBLE);
            ll_pointSelected_layout.setVisibility(View.VISIBLE);
        }
        if (getOnOrOffType == GET_OFF && mScopeHelp.getOffMap().size() > 0) {
            ll_search_layout.setVisibility(View.VISIBLE);
            ll_pointSelected_layout.setVisibility(View.VISIBLE);
        }

        tv_service_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
    }

    /**
     * 地图移动到当前定位点。
     * @param latLng
     */
    private void moveLocation(LatLng latLng){
        // Zoom level 17 with no tilt or rotation; nothing happens before the map exists or for a
        // null point.
        if (latLng == null) return;
        if (mTencentMap==null)return;
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17.0F, 0, 0));
        mTencentMap.moveCamera(camera);
    }

    /**
     * 地图监听事件
     */
    private void mapViewListener() {
        if(mTencentMap==null){
            return;
        }
        // Both the station loop and addFence below append to these lists, so they start empty each
        // run.
        tempList.clear();
        pointList.clear();
        if (mClassesInfoResult != null) {
            if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                for (SiteResult site : mClassesInfoResult.site_list) {
                    // Fixed stations are site_model 1 entries whose site_type matches the
                    // direction. site_lonlat holds longitude first, so index 1 is the latitude.
                    if (site.site_type == getOnOrOffType && site.site_model == 1) {
                        tempList.add(site);
                        String[] location = site.site_lonlat.split(",");
                        LatLng centerLatLng = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
                        pointList.add(centerLatLng);
                        boundsBuilder.include(centerLatLng);//把经纬度增加到矩形中。
                        addMarker(centerLatLng, site.site_name,site.is_rest_site,site);
                    }
                }

                //添加主站点列表。
                addFixedSite(tempList);
                //添加围栏。
                addFence();
                // A preselected site lying inside a fence gets the camera. Otherwise it frames all
                // stations and fence vertices with padding 250, or centres on a single point.
                // isInPolygon works here only because addFence has just drawn the polygons.
                if (siteResultSelected!=null && siteResultSelected.site_latitude != null && siteResultSelected.site_longitude != null) {
                    LatLng scopeCenter = new LatLng(new Double(siteResultSelected.site_latitude), new Double(siteResultSelected.site_longitude));
                    //判断一下点有没有落入到闭合的图形中。
                    if (isInPolygon(scopeCenter)) {
                        moveLocation(new LatLng(new Double(siteResultSelected.site_latitude), new Double(siteResultSelected.site_longitude)));
                    } else {
                        // Any exception while building or applying the bounds is logged, and the
                        // listeners below are still installed.
                        try{
                            if (pointList != null && pointList.size() > 0) {
                                if (pointList.size() > 1) {
                                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 250));//移动到某个矩形上。
                                }else{
                                    moveLocation(pointList.get(0));
                                }
                            }
                        }catch(Exception e){
                            CmLog.e("日志","异常");
                        }
                    }
                } else {//直接移动到全部围栏上
                    try{
                        if (pointList != null && pointList.size() > 0) {
                            if (pointList.size() > 1) {
                                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 250));//移动到某个矩形上。
                            }else{
                                moveLocation(pointList.get(0));
                            }
                        }
                    }catch(Exception e){
                        CmLog.e("日志","异常");
                    }
                }
            }
        }

        // Only the finished event does work, so the pin is judged where the camera settles, not
        // during the drag.
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition stats) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition stats) {
                final LatLng centerLatLng = stats.target;  //获取当前地图的中心点
                boolean isInPolygon = isInPolygon(centerLatLng);
                // Inside a fence, the old pending choice is cleared and confirm is enabled. The
                // tag is set again only when reGeocoder's asynchronous reply arrives, so confirm
                // does nothing until then.
                if (isInPolygon) {
                    layout_map_select_custom_icon_top.setTag(null);
                    btn_confirm.setEnabled(true);
                    tv_search_key.setTextColor(Color.parseColor("#000000"));
                    reGeocoder(centerLatLng);
                } else {
                    // Outside every fence of this direction, confirm is disabled, recommend
                    // markers and the pending tag are dropped, and the search bar shows a search
                    // prompt again.
                    btn_confirm.setEnabled(false);
                    if (isCJSS == 1) {
                        tv_map_select_custom_icon_text.setText("已超出寄送范围，请拖动到蓝色区域内!");
                    } else {
                        tv_map_select_custom_icon_text.setText("已超出接送范围，请拖动到蓝色区域内!");
                    }
                    clearRecommendMarker();
                    if (isCJSS == 1) {
                        tv_search_key.setText("部分区域支持上门寄送，请搜索");
                        ll_site_tips_layout.setVisibility(View.GONE);
                    } else {
                        if (getOnOrOffType == GET_ON) {
                            tv_search_key.setText("搜索上车点");
                        } else {
                            tv_search_key.setText("搜索下车点");
                        }
                    }
                    tv_search_key.setTextColor(Color.parseColor("#595959"));
                    iv_arrow.setVisibility(View.GONE);
                    layout_map_select_custom_icon_top.setTag(null);
                }
            }
        });

        // The marker's tag decides the action. A Scope (fence name label) zooms to that fence, a
        // SiteInfoModel (recommended POI) becomes a fence-backed site, and a SiteResult (fixed
        // station) is returned as it is.
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() != null) {

                    Object obj=  marker.getTag();

                    if (obj instanceof Scope) {
                        Scope mScope = (Scope) marker.getTag();
                        // A Scope without an id returns true and skips the zoom.
                        if (mScope == null || mScope.scope_id == null) return true;
                        zoomFenceMap(mScope.scope_id);
                    } else if (obj instanceof SiteInfoModel) { //绘制的推荐点
                        SiteInfoModel siteInfo = (SiteInfoModel)obj;
                        // fenceToSite gives null when the point lies in no fence, and
                        // ReturnSiteInfo then does nothing.
                        ReturnSiteInfo(fenceToSite(siteInfo));
                    } else if (obj instanceof SiteResult) { //绘制的固定点
                        SiteResult siteResult = (SiteResult) obj;
                        if(siteResult==null){
                            return false;
                        }
                        ReturnSiteInfo(siteResult);
                    }
                }
                return false;
            }
        });
    }
    /**
     * Removes every recommend marker from the map so only the latest geocode's suggestions are
     * visible.
     */
    private void clearRecommendMarker(){
        //清除标标志点
        if(recommendMarker!=null&&recommendMarker.size()>0){
            for(Marker marker:recommendMarker){
                marker.remove();
            }
        }
    }
    /**
     * 设置名称显示
     * @param latLng
     */
    private void reGeocoder(final LatLng latLng){
        // Needs the Tencent key pair from GlobalData; without it the pin text and tag are not
        // updated, so confirm has no target after this stop.
        if(latLng==null)return;
        TencentConfigResult configResult = GlobalData.getInstance().getTencentConfigPage();
        if(configResult==null)return;
        // 创建搜索实例
        TencentSearch tencentSearch = new TencentSearch(this, configResult.key, configResult.secretKey);
        // 设置逆地址解析参数，latLng 为腾讯坐标系的经纬度，
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng)
                .getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(200)//自定义获取半径
                        .setPolicy(3));//自定义策略

        // 发起逆地址解析请求
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int arg0, Object arg1) {
                if (arg1 == null)return;
                Geo2AddressResultObject obj = ((Geo2AddressResultObject) arg1);
                // Old suggestions are removed before up to three new ones are drawn for this
                // centre.
                clearRecommendMarker();
                Geo2AddressResultObject.ReverseAddressResult mReverseAddressResult = obj.result;
                if(mReverseAddressResult==null){
                    return;
                }
                // Label priority: a search result just chosen, then the preselected fence site,
                // then the geocoder's recommended formatted address, falling back to its plain
                // address. The first two are consumed by nulling them, so each labels one camera
                // stop only.
                if (searchResultAddress!=null) {//是否选中了点
                    tv_map_select_custom_icon_text.setText(searchResultAddress.title);
                    tv_search_key.setText(searchResultAddress.title);
                    // The tag takes the search result's own coordinates, which onActivityResult
                    // made the camera target via moveLocation.
                    SiteInfoModel recommendAddress = new SiteInfoModel(searchResultAddress.title, searchResultAddress.snippet, searchResultAddress.latLonPoint.latitude, searchResultAddress.latLonPoint.longitude);
                    layout_map_select_custom_icon_top.setTag(recommendAddress);
                    searchResultAddress = null;
                } else if(siteResultSelected!=null&&siteResultSelected.site_model==2&&siteResultSelected.site_latitude!=null&&siteResultSelected.site_longitude!=null){//是围栏而不是 点
                    String formatted_addresses = siteResultSelected.site_name;
                    tv_map_select_custom_icon_text.setText(formatted_addresses);
                    tv_search_key.setText(formatted_addresses);
                    SiteInfoModel recommendAddress = new SiteInfoModel(formatted_addresses, siteResultSelected.site_address, new Double(siteResultSelected.site_latitude), new Double(siteResultSelected.site_longitude));
                    layout_map_select_custom_icon_top.setTag(recommendAddress);
                    siteResultSelected = null;
                } else {
                    String formatted_addresses = mReverseAddressResult.address;
                    if (mReverseAddressResult.formatted_addresses != null && mReverseAddressResult.formatted_addresses.recommend != null) {
                        formatted_addresses = mReverseAddressResult.formatted_addresses.recommend;
                    }
                    tv_map_select_custom_icon_text.setText(formatted_addresses);
                    tv_search_key.setText(formatted_addresses);
                    SiteInfoModel recommendAddress = new SiteInfoModel(formatted_addresses, mReverseAddressResult.address, latLng.latitude, latLng.longitude);
                    layout_map_select_custom_icon_top.setTag(recommendAddress);
                }
                iv_arrow.setVisibility(View.VISIBLE);
                // poiSort keeps at most three POIs, so i stays within 0 to 2 and one of the three
                // tip layouts is always inflated.
                List<SiteInfoModel> pois = poiSort(mReverseAddressResult.pois);
                if (pois == null || pois.size() == 0)return;
                for(int i = 0; i < pois.size(); i++){
                    SiteInfoModel markInfo = pois.get(i);
                    View inflate = null;
                    if (i == 0) {
                        inflate = LayoutInflater.from(PointFenceMapSelectCarSiteActivity.this).inflate(R.layout.fence_site_name_tip, null);
                    } else if(i == 1){
                        inflate = LayoutInflater.from(PointFenceMapSelectCarSiteActivity.this).inflate(R.layout.fence_site_name_tip1, null);
                    } else if(i == 2){
                        inflate = LayoutInflater.from(PointFenceMapSelectCarSiteActivity.this).inflate(R.layout.fence_site_name_tip2, null);
                    }
                    TextView tv_area_name = inflate.findViewById(R.id.tv_site_name);
                    Boolean careModel = GlobalData.getInstance().getDisplayMode();
                    if (careModel) { //长辈版
                        tv_area_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    // Measuring with unspecified specs and laying out at the measured size gives
                    // the view a real size before BitmapDescriptorFactory.fromView renders it into
                    // a bitmap.
                    inflate.measure(0, 0);
                    inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                    ImageView iv_site_tj = inflate.findViewById(R.id.iv_site_tj);
                    // The POI tip's icon and background follow the direction.
                    if(getOnOrOffType == GET_ON){
                        iv_site_tj.setImageResource(R.mipmap.icon_site_tjzd_s);
                        tv_area_name.setBackgroundResource(R.drawable.rounded_site_bg_geton);
                    }else{
                        iv_site_tj.setImageResource(R.mipmap.icon_site_tjzd_h);
                        tv_area_name.setBackgroundResource(R.drawable.rounded_site_bg_getoff);
                    }

                    // Titles longer than seven characters are cut: a nine-character title shows
                    // its first seven characters plus "...".
                    if(markInfo.title.length()>7){
                        tv_area_name.setText(markInfo.title.substring(0,7)+"...");
                    }else{
                        tv_area_name.setText(markInfo.title);
                    }

                    final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(inflate);
                    MarkerOptions markerOpt = new MarkerOptions();
                    markerOpt.position(new LatLng(markInfo.latitude,markInfo.longitude));
                    markerOpt.icon(icon);
                    Marker marker = mTencentMap.addMarker(markerOpt);
                    // Tagged with a fresh SiteInfoModel, so a tap on this marker goes through
                    // fenceToSite in the marker click listener.
                    SiteInfoModel siteInfo = new SiteInfoModel(markInfo.title,markInfo.address,markInfo.latitude,markInfo.longitude);
                    marker.setTag(siteInfo);
                    recommendMarker.add(marker);
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // Only the error code and message are logged; the pin keeps whatever text it had
                // and its tag stays null.
                CmLog.e("逆地址解析异常", "error code:" + arg0 + ", msg:" + arg1);
            }
        });
    }

    /**
     * 推荐点位的排序
     * @return
     */
    private List<SiteInfoModel> poiSort(List<Poi> pois){
        // Walks the POIs in the geocoder's order and keeps the first three that lie in a
        // current-direction fence. On API 24 and above they are then sorted west to east by
        // longitude; older versions keep the geocoder order. Returns null for no POIs but an empty
        // list when none lie inside.
        if(pois == null||pois.size()==0)return null;
        List<SiteInfoModel> list = new ArrayList<>();
        for(Poi poi : pois){
            if(list.size()>=3){ //只显示3个
                break;
            }
            boolean isInPolygon = isInPolygon(poi.latLng);
            if(isInPolygon){
                list.add(new SiteInfoModel(poi.title,poi.address,poi.latLng.latitude,poi.latLng.longitude));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            list.sort(Comparator.comparingDouble(SiteInfoModel::getLongitude));
        }
        return list;

    }

    /**
     * 地图添加marker点
     */
    private void addMarker(LatLng centerLatLng, String siteName, Integer is_rest_site, SiteResult site) {
        // The SiteResult set as this marker's tag is what the marker click listener hands to
        // ReturnSiteInfo.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(centerLatLng);
        // Rest sites (is_rest_site 1) get stage icons and other stations the plain station icons,
        // each with a get-on and a get-off variant.
        if(is_rest_site != null && is_rest_site == 1) {
            if (getOnOrOffType == GET_ON ){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage_en));
            }
        } else if (getOnOrOffType == GET_ON ){
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_geton_zd));
        }else{
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_getdown_zd));
        }
        Marker marker = mTencentMap.addMarker(markerOptions);
        marker.setTag(site);
    }

    /**
     * Sets the title and the default search prompt from the direction and isCJSS; reGeocoder or
     * the out-of-range branch overwrites the prompt later.
     */
    private void setTextTips() {
        if (getOnOrOffType == GET_ON) {
            showNavTitleDefault("出发地");
        } else {
            showNavTitleDefault("目的地");
        }

        if (isCJSS == 1) {
            tv_operation_prompt.setText("拖动地图，点击位置选择");
            tv_search_key.setText("部分区域支持上门寄送，请搜索");
            ll_site_tips_layout.setVisibility(View.GONE);
        } else {
            tv_search_key.setText("部分区域支持上门接送，请搜索");
        }
    }

    /**
     * 添加显示固定的native的地址
     */
    private void addFixedSite(List<SiteResult> siteResults) {
        // Empty input leaves the list hidden and any earlier rows untouched.
        if (siteResults == null || siteResults.size() == 0)
            return;
        ll_address_info_layout.removeAllViews();
        // More than three rows fix the scroll view's height at 175 dp; the cast requires the
        // scroll view's parent to be a LinearLayout.
        if (siteResults.size() > 3) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.height = DisplayUtil.dip2px(this, 175);
            scrollView.setLayoutParams(params);
        }

        // Shared divider params: 1 px high with a 26 px left inset. size counts rows so a divider
        // goes only between rows; three sites give two dividers.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = 26;
        int size = 0;

        for (SiteResult siteResult : siteResults) {
            View inflate = null;
            Boolean careModel = GlobalData.getInstance().getDisplayMode();
            if (careModel) { //长辈版
                inflate = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item_care_mode, null);
            } else {
                inflate = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item, null);
            }

            TextView tv_site_name = inflate.findViewById(R.id.tv_site_name);
            tv_site_name.setText(siteResult.site_name);

            TextView tv_sendTime = inflate.findViewById(R.id.tv_sendTime);
            tv_sendTime.setText(siteResult.site_time);

            TextView tv_site_address = inflate.findViewById(R.id.tv_site_address);
            tv_site_address.setText(siteResult.site_address);

            LinearLayout ll_address_info_item = inflate.findViewById(R.id.ll_address_info_item);
            // A row is tappable in apply mode or when buy_status is non-zero; other rows are
            // greyed and only show a toast. Outside apply mode, ReturnSiteInfo still rejects any
            // buy_status other than 1.
            if (isApply || siteResult.buy_status != 0) {//共享或者可以购买
                ll_address_info_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReturnSiteInfo(siteResult);
                    }
                });
            } else {//已停售
                tv_site_name.setTextColor(Color.parseColor("#DBDBE1"));
                tv_sendTime.setTextColor(Color.parseColor("#DBDBE1"));
                tv_site_address.setTextColor(Color.parseColor("#DBDBE1"));
                ll_address_info_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次!");
                    }
                });
            }

            // Send time is hidden in apply mode and for drop-off points.
            if (isApply || getOnOrOffType == GET_OFF) {//共享或下车点
                tv_sendTime.setVisibility(View.GONE);
            }
            ll_address_info_layout.addView(inflate);

            if (size < siteResults.size() - 1) {
                //添加分割线
                View view = new View(getActivity());
                view.setBackgroundColor(getResources().getColor(R.color.color_e8e8e8));
                view.setLayoutParams(params);
                ll_address_info_layout.addView(view);
            }
            size++;
        }
        ll_address_info_layout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_tips_close, R.id.layout_map_select_custom_icon_top, R.id.tv_search_key, R.id.ll_search_layout, R.id.iv_location, R.id.btn_confirm, R.id.ll_address_beyond_tips_layout})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_tips_close:
                ll_site_tips_layout.setVisibility(View.GONE);
                break;

            // ACTION_DIAL opens the dialer with the number filled in and hyphens removed, without
            // placing the call.
            case R.id.ll_address_beyond_tips_layout:
                String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
                String replace = phone.replace("-", "");
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + replace));
                startActivity(intent2);
                break;
            // Both directions open the same search screen and differ only in request code.
            // searchResultAddress is cleared so an old result cannot label the next stop.
            case R.id.tv_search_key:
                if (getOnOrOffType == GET_ON) {
                    Intent intent = new Intent(PointFenceMapSelectCarSiteActivity.this, SiteAddressSelectActivity.class);
                    intent.putExtra(DATA_KEY, mClassesInfoResult);
                    intent.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETON);
                    searchResultAddress = null;
                    intent.putExtra(ONOROFFTYPE, getOnOrOffType);
                    startActivityForResultWithAnim(intent, REQUEST_CODE_GETON);
                } else if (getOnOrOffType == GET_OFF) {
                    Intent intent = new Intent(PointFenceMapSelectCarSiteActivity.this, SiteAddressSelectActivity.class);
                    intent.putExtra(DATA_KEY, mClassesInfoResult);
                    intent.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETOFF);
                    intent.putExtra(ONOROFFTYPE, getOnOrOffType);
                    searchResultAddress = null;
                    startActivityForResultWithAnim(intent, REQUEST_CODE_GETOFF);
                }

                break;
            // Tapping the pin and pressing confirm both return the pending SiteInfoModel tag via
            // fenceToSite, and both do nothing while the tag is null.
            case R.id.layout_map_select_custom_icon_top:
                if (layout_map_select_custom_icon_top.getTag() == null) return;
                SiteInfoModel obj = (SiteInfoModel)(layout_map_select_custom_icon_top.getTag());
                //返回主界面
                ReturnSiteInfo(fenceToSite(obj));
                break;
            case R.id.btn_confirm:
                if (layout_map_select_custom_icon_top.getTag() == null) return;
                SiteInfoModel  obj1 = (SiteInfoModel)(layout_map_select_custom_icon_top.getTag());
                //返回主界面
                ReturnSiteInfo(fenceToSite(obj1));
                break;
            // Re-centres only once a fix has arrived; the resulting camera stop re-runs the fence
            // test and the geocode.
            case R.id.iv_location:
                //返回当前位置
                if (mTencentLocation != null)
                    moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改移动到站点。
        if (requestCode == REQUEST_CODE_GETON && resultCode == RESULT_OK) {
            AddressItemEntity addressItemEntity = (AddressItemEntity) data.getSerializableExtra("result_site_data");
            if (addressItemEntity == null || addressItemEntity.latLonPoint == null) {
                return;
            }

            LatLng centerLatLng = new LatLng(addressItemEntity.latLonPoint.getLatitude(), addressItemEntity.latLonPoint.getLongitude());
            boolean isInPolygon = isInPolygon(centerLatLng);
            if (isInPolygon) {
                searchResultAddress = addressItemEntity;
            }
            moveLocation(centerLatLng);//移动到上车点
        } else if(requestCode == REQUEST_CODE_GETOFF&&resultCode == RESULT_OK){
            AddressItemEntity addressItemEntity = (AddressItemEntity) data.getSerializableExtra("result_site_data");
            if (addressItemEntity == null || addressItemEntity.latLonPoint == null) {
                return;
            }

            LatLng centerLatLng = new LatLng(addressItemEntity.latLonPoint.getLatitude(), addressItemEntity.latLonPoint.getLongitude());
            boolean isInPolygon = isInPolygon(centerLatLng);
            if (isInPolygon) {
                searchResultAddress = addressItemEntity;
            }
            moveLocation(centerLatLng);//移动到下车点
        }
    }

    /**
     * Builds an InterCityCarLocation for the current direction from a search result. It stores the
     * title and the coordinates as strings, plus the scope id and add_price when a fence contains
     * the point.
     */
    private InterCityCarLocation getLocationInfo(AddressItemEntity addressItemEntity) {
        InterCityCarLocation mInterCityCarLocation = new InterCityCarLocation();

        LatLng latlngNative = new LatLng(addressItemEntity.latLonPoint.getLatitude(), addressItemEntity.latLonPoint.getLongitude());
        LatLng latlng = new LatLng(latlngNative.latitude, latlngNative.longitude);

        if (getOnOrOffType == GET_ON ) {
            mInterCityCarLocation.get_on_address = addressItemEntity.getTitle();
            mInterCityCarLocation.get_on_latitude = String.valueOf(latlngNative.latitude);
            mInterCityCarLocation.get_on_longitude = String.valueOf(latlngNative.longitude);

            Scope addPriceScope = getAddPriceScopeForTransfer(latlng, GET_ON);
            if (addPriceScope != null) {
                mInterCityCarLocation.get_on_scope_id = addPriceScope.scope_id;
                mInterCityCarLocation.get_on_addprice = addPriceScope.add_price;
            }
        } else {
            mInterCityCarLocation.get_down_address = addressItemEntity.getTitle();
            mInterCityCarLocation.get_down_latitude = String.valueOf(latlngNative.latitude);
            mInterCityCarLocation.get_down_longitude = String.valueOf(latlngNative.longitude);

            Scope addPriceScope = getAddPriceScopeForTransfer(latlng, GET_OFF);
            if (addPriceScope != null) {
                mInterCityCarLocation.get_down_scope_id = addPriceScope.scope_id;
                mInterCityCarLocation.get_down_addprice = addPriceScope.add_price;
            }
        }

        return mInterCityCarLocation;
    }

    /**
     * 获取中心点（多边形质心）
     *
     * @return
     */
    private LatLng getScopeCenter(List<LatLng> arr) {
        // Polygon centroid by the shoelace formula: each edge from vertex i-1 to i (wrapping to 0)
        // adds a signed half cross product to area and weights the edge's coordinate sums into Dx
        // and Dy. The square (0,0),(0,2),(2,2),(2,0) gives area 4, Dx 4 and Dy 4, so the centre is
        // (1,1). Reversing the vertex order flips all three signs and leaves the ratio unchanged;
        // zero area divides by zero.
        if(arr==null||arr.size()==0)return null;
        int i;
        double area= 0.0;
        double Dx = 0.0;
        double Dy = 0.0;
        double Temp = 0.0;
        for (i = 1; i <= arr.size(); i++) {
            double lat1 = arr.get(i % arr.size()).latitude;
            double lng1 = arr.get(i % arr.size()).longitude;
            double lat2 = arr.get(i - 1).latitude;
            double lng2 = arr.get(i - 1).longitude;

            Temp = (lat1 * lng2 - lng1 * lat2) / 2;

            area += Temp;

            Dx += Temp * (lat1 + lat2) / 3;
            Dy += Temp * (lng1 + lng2) / 3;
        }

        return new LatLng(Dx / area, Dy / area);
    }

    /**
     * 根据围栏id。
     * @param scopeId
     */
    private void zoomFenceMap(String scopeId){
        //根据当前的上车或者下车的点。获取到当前
        List<Scope> scopes = mScopeHelp.getScopeList(getOnOrOffType);
        if(scopes==null||scopes.size()==0){
            return;
        }
        // A local builder, so the field boundsBuilder used for framing the overview does not take
        // in this fence's points.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        Scope scope = null;
        // Linear search among the current direction's scopes; an unknown id leaves the camera
        // where it is.
        for(Scope temp : scopes){
            if(temp.scope_id.equals(scopeId)){
                scope = temp;
                break;
            }
        }
        if(scope==null){
            return;
        }
        // long_lati_tude holds "lng,lat" pairs joined by semicolons, for example
        // "113.1,23.2;113.3,23.4", so ss[1] is the latitude and ss[0] the longitude.
        String[] poly = scope.long_lati_tude.split(";");
        for(String longlat:poly){
            String[] ss = longlat.split(",");
            boundsBuilder.include(new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0])));//把经纬度增加到矩形中。
        }
        LatLngBounds build = boundsBuilder.build();
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, 250));//移动到某个矩形上。
    }

    /**
     * Only GET_ON selects the get-on map; any other value, including GET_OFF, selects the get-off
     * map.
     */
    private ArrayMap<String, Polygon> getCurrentMap(int type) {
        return type == GET_ON ? mGetOnPolygonMap : mGetOffPolygonMap;
    }

    /**
     *清空当前的其它的围栏
     */
    private void clearFence() {
        // Removes the opposite direction's polygons from the map, leaving the entries in its
        // ArrayMap.
        ArrayMap<String, Polygon> map = getCurrentMap(getOnOrOffType == GET_ON ? GET_OFF : GET_ON);
        if (map == null || map.size() == 0) return;
        for (Polygon polygon : map.values()) {
            polygon.remove();
        }
    }

    //判断一些点，是否在围栏中。
    private boolean isInPolygon(LatLng centerLatLng) {
        // True when any polygon of the current direction contains the point. False before addFence
        // has drawn anything or when the direction has no fences; overlapping fences still count
        // once.
        ArrayMap<String, Polygon> map = getCurrentMap(getOnOrOffType);
        if (map != null && map.size() > 0) {
            for (Polygon polygon : map.values()) {
                if (polygon != null && polygon.contains(centerLatLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据包含该点的围栏获取对应的围栏信息。
     *
     * @param centerLatLng
     */
    private Scope getAddPriceScopeForTransfer(LatLng centerLatLng, int getOnOrOffType) {
        //获取到当前可以显示的围栏。
        ArrayMap<String, Polygon> map = getCurrentMap(getOnOrOffType);

        if (map == null || map.size() == 0) return null;
        // Collects the ids of every containing fence as a comma list: fences "a" and "b" give
        // "a,b," trimmed to "a,b", and no match passes an empty string. Which Scope comes back for
        // that list is decided by mScopeHelp.getMinScope.
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, Polygon> entry : map.entrySet()) {
            Polygon polygon = entry.getValue();
            if (polygon != null && polygon.contains(centerLatLng)) {
                stringBuffer.append(entry.getKey());
                stringBuffer.append(",");
            }
        }


        if (stringBuffer.length() > 0) {//删除掉最后的,
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return mScopeHelp.getMinScope(getOnOrOffType, stringBuffer.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        removeMessages(what_duration);
        // Stops the location updates started in initLoad for this observer.
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }

    /**
     * Turns a point into a SiteResult backed by the fence that contains it. Pricing, timing,
     * status and type come from the Scope; the title and coordinates come from the point.
     * site_lonlat is written longitude first so ReturnSiteInfo can split it back. Returns null
     * when no fence contains the point.
     */
    private SiteResult fenceToSite(SiteInfoModel  siteInfoModel) {
        SiteResult mSiteResult = null;
        //根据当前位置信息。来检索点，在哪个围栏内。
         LatLng centerLatLng = new LatLng(siteInfoModel.latitude, siteInfoModel.longitude);
        Scope addPriceScope = getAddPriceScopeForTransfer(centerLatLng, getOnOrOffType);
        if (addPriceScope != null) {
            mSiteResult = new SiteResult();
            mSiteResult.site_id = addPriceScope.scope_id;
            mSiteResult.site_name = siteInfoModel.title;
            mSiteResult.add_price = addPriceScope.add_price;
            mSiteResult.site_longitude = "" + centerLatLng.longitude;
            mSiteResult.site_latitude = "" + centerLatLng.latitude;
            mSiteResult.site_type = addPriceScope.flag;
            mSiteResult.buy_status = addPriceScope.buy_status;
            mSiteResult.site_time = addPriceScope.site_time;
            mSiteResult.site_time_suffix = addPriceScope.site_time_suffix;
            mSiteResult.site_model = addPriceScope.site_model;
            mSiteResult.site_lonlat = centerLatLng.longitude + "," + centerLatLng.latitude;
            mSiteResult.site_tips = addPriceScope.site_tips;
            mSiteResult.estimate_receive_time = addPriceScope.estimate_receive_time;
        }
        return mSiteResult;
    }



    /**
     * Maps every site_model 2 entry (a fence rather than a station) into a Scope, whatever its
     * site_type; both flag and site_type carry that site_type. Returns null only when there is no
     * trip.
     */
    private List<Scope> getScopeList() {
        if (mClassesInfoResult == null) {
            return null;
        }
        List<Scope> list = new ArrayList<>();

        if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
            for (SiteResult site : mClassesInfoResult.site_list) {
                if (site.site_model == 2) {//是围栏而不是 点
                    Scope scope = new Scope();
                    scope.scope_id = site.site_id;
                    scope.add_price = site.add_price;
                    // For a fence site, site_lonlat holds its outline, stored as long_lati_tude
                    // for zoomFenceMap to parse.
                    scope.long_lati_tude = site.site_lonlat;
                    scope.scope_name = site.site_name;
                    scope.flag = site.site_type;
                    scope.buy_status = site.buy_status;
                    scope.site_time = site.site_time;
                    scope.site_model = site.site_model;
                    scope.site_time_suffix = site.site_time_suffix;
                    scope.site_tips = site.site_tips;
                    scope.site_name = site.site_name;
                    scope.default_lonlat = site.default_lonlat;
                    scope.default_address = site.default_address;
                    scope.estimate_receive_time = site.estimate_receive_time;
                    scope.site_type = site.site_type;
                    list.add(scope);
                }
            }
        }
        return list;
    }

    private void addFence() {
        // Runs before drawing so only the current direction's fences stay on the map.
        clearFence();
        List<LatLng> poly = null;
        if (mScopeHelp == null) return;
        ArrayMap<String, List<LatLng>> polyMap = null;
        if (getOnOrOffType == GET_ON ) {
            polyMap = mScopeHelp.getOnMap();
        } else {
            polyMap = mScopeHelp.getOffMap();
        }

        if (polyMap == null || polyMap.size() == 0) return;
        //清空围栏
        ArrayMap<String, Polygon> map = getCurrentMap(getOnOrOffType);
        // Existing polygons of this direction are removed and the map emptied, so repeated calls
        // do not stack fences.
        if ( map.size()> 0) {
            for (Polygon polygon : map.values()) {
                polygon.remove();
            }
            map.clear();
        }

        //添加围栏
        for (Map.Entry<String, List<LatLng>> entry : polyMap.entrySet()) {
            List<LatLng> value = entry.getValue();
            // The first fence's outline is kept for the fallback centre computed below.
            if (poly == null) {
                poly = value;
            }

            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.strokeWidth(3);

            for (LatLng point : value) {
                polygonOptions.add(point);
                // Every vertex also widens the shared bounds and grows pointList, so
                // mapViewListener's later framing covers fences as well as stations.
                boundsBuilder.include(point);//把经纬度增加到矩形中。
                pointList.add(point);//添加当前的点数据。
            }

            polygonOptions.
                    strokeColor(getResources().getColor(R.color.new_theme_color)).
                    fillColor(getResources().getColor(R.color.color_fence_bg));
            Polygon polygon = mTencentMap.addPolygon(polygonOptions);

            // Stored under the fence id, which getAddPriceScopeForTransfer collects whenever the
            // polygon contains a point.
            map.put(entry.getKey(), polygon);
        }

        //判断当前用户的定位是否在围栏范围内。如果不在的话，那么就需要使用另一种方式来定义中心点。
        if (mTencentLocation != null && isInPolygon(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()))) {
            moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
        } else {
            //设置默认的中心
            LatLng dfaultLatLng = getScopeCenter(poly);
            if (dfaultLatLng != null && isInPolygon(dfaultLatLng)) {
                moveLocation(dfaultLatLng);
            }
        }



        //根据当前的上车或者下车的点。获取到当前的围栏标记制作成围栏点显示
        List<Scope> scopes = mScopeHelp.getScopeList(getOnOrOffType);
        // Each fence with a default_lonlat gets a clickable name label at that "lng,lat" point;
        // its Scope tag makes a tap zoom to the fence.
        if(scopes!=null&&scopes.size()>0){
            for(Scope scope:scopes){
                if(scope.default_lonlat==null){
                    continue;
                }
                String[] default_lonlat = scope.default_lonlat.split(",");//经度在前，纬度在后
                if(default_lonlat==null||default_lonlat.length==0){
                    continue;
                }
                LatLng fenceCenterPoint = new LatLng(new Double(default_lonlat[1]), new Double(default_lonlat[0]));
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View inflate = null;
                Boolean careModel = GlobalData.getInstance().getDisplayMode();
                if (careModel == true) { //长辈版
                    inflate = inflater.inflate(R.layout.fence_name_tip_care_mode, null);
                } else {
                    inflate = inflater.inflate(R.layout.fence_name_tip, null);
                }
                TextView tv_area_name = inflate.findViewById(R.id.tv_area_name);
                tv_area_name.setText(scope.site_name);
                // Measured and laid out like the POI tips, so fromView has a sized view to render.
                inflate.measure(0, 0);
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(inflate);
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(fenceCenterPoint);
                markerOpt.icon(icon);
                Marker marker = mTencentMap.addMarker(markerOpt);
                marker.setTag(scope);
                marker.setClickable(true);
            }
        }

    }

    /**
     * Final exit for every selection path. It fills site_longitude and site_latitude from
     * site_lonlat and, outside apply mode, refuses anything whose buy_status is not 1. Otherwise
     * it returns the site as RESULT_OK under LOCATION_KEY and closes.
     */
    private void ReturnSiteInfo(SiteResult siteResult) {
        if (null == siteResult) return;

        if (siteResult.site_lonlat != null) {
            String[] location = siteResult.site_lonlat.split(",");
            //经度在前，纬度在后
            siteResult.site_longitude = location[0];
            siteResult.site_latitude = location[1];
        }

        //非共享时，停售的站点不可选
        if (!isApply && siteResult.buy_status != 1) {
            showToast("该站点当前班次已停售，请选择其他站点或班次");
            return;
        }

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCATION_KEY, siteResult);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Plain value holder; the shorter constructors leave price and latLng null.
     */
    private class MarkerInfo {
        int type;

        String title;

        String price;

        LatLng latLng;

        public MarkerInfo(int type, String title) {
            this(type, title, null);
        }

        public MarkerInfo(int type, String title, String price) {
            this(type, title, price, null);
        }

        public MarkerInfo(int type, String title, String price, LatLng latLng) {
            this.type = type;
            this.title = title;
            this.price = price;
            this.latLng = latLng;
        }
    }


}
