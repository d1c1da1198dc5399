/*
 * Lets the user pick a site on a map and returns it to the caller as JSON. After the map loads and
 * location permission is granted, the first location fix that has a city code posts message 5000.
 * That message fills the address labels, unless a preselected address was passed in, and loads
 * recommended sites as tappable markers. The chosen site is a SiteResult kept in the tags of both
 * tv_site_name and tv_search_key: marker taps, user drags (reverse-geocoded), the locate button
 * and the preselection all write both tags, and the confirm controls read them back. area_code and
 * city_name follow the latest pick and are forwarded to the search screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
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
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class AddressSelectedActivity extends DefaultActivity {
    /**
     * request_code 101：上车点必去点（包车），
     *              102：【汇集点】必去点（共享），
     *              103：【终点】必去点（包车），
     *              104：【上车点】选填（共享），
     *              105：【终点】选填（共享）
     *              */
    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;//选中的地址
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;//选中的地址
    @BindView(R.id.mapView)
    MapView mMapView;//地图
    @BindView(R.id.ll_pointSelected_layout)
    LinearLayout ll_pointSelected_layout;//选中的地址
    @BindView(R.id.tv_operation_prompt)
    TextView tv_operation_prompt;//提示文字
    @BindView(R.id.tv_search_key)
    TextView tv_search_key;//检索框
    private TencentMap mTencentMap;
    /**
     * Replaced on every observer callback that carries a location, so it holds the newest fix, not
     * only the first; the locate button reads it.
     */
    private TencentLocation mTencentLocation;
    /**
     * Never reset once true, so the observer posts message 5000 at most once for each activity
     * instance.
     */
    private boolean isLocationSuccess =false;//是否定位成功
    /**
     * Keeps the missing-city-code toast to a single showing while later fixes keep arriving.
     */
    private boolean isCityCodeToastShown =false;
    //推荐站点
    private List<Marker> recommendMarker =new ArrayList<>();
    private int bespoke_type =0;//1包车 2共享
    private int requestCode;//: 101：上车点必去点（包车），102：【汇集点】必去点（共享），103：【终点】必去点（包车），104：【上车点】选填（共享）；105：【终点】选填（共享）
    private String area_code; //行程中区域代码 搜索用areaCode
    private String city_name;//城市名称

    /**
     * Registered with the location manager only from checkSuccessTodo, after map load and
     * permission; removed again in onDestroy.
     */
    private GeoLocationObserver mGeoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
            // 只处理第一次定位成功的结果
            if (geoLocation == null || geoLocation.getLocation() == null ) {
                return;
            }
            mTencentLocation = geoLocation.getLocation();
            if(mTencentLocation !=null && !isLocationSuccess){
                // A fix without a city code shows the toast once and waits for a later fix.
                if (mTencentLocation.getCityCode() ==null) {
                    if (!isCityCodeToastShown) {
                        isCityCodeToastShown = true;
                        showToast("定位失败,请确认是否开启定位服务。");
                    }
                    return;
                }
                //保存区域代码
                if(getIntent().getSerializableExtra("selectedAddress") ==null){
                    // When a preselected address was passed, initLoad has already set area_code
                    // and city_name from it, and they are kept.
                    area_code=mTencentLocation.getCityCode()+"";//cityArea
                    city_name =mTencentLocation.getCity();//city
                }
                isLocationSuccess=true;
                // Hands the label and marker work to handleMessage case 5000.
                mHandler.sendEmptyMessage(5000);
            }
        }
    };
    @Override
    public void initLoad() {
        bespoke_type = getIntent().getIntExtra("bespoke_type", 0);//1包车 2共享
        requestCode = getIntent().getIntExtra("requestCode",0);//101：上车点必去点（包车），102：【汇集点】必去点（共享），103：【终点】必去点（包车），104：【上车点】选填（共享），105：【终点】选填（共享）
        // mapViewListener needs this map object, so it must be fetched first.
        mTencentMap = mMapView.getMap();//获取地图对象
        //地图手势操作，围绕定点为中心操作
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        mapViewListener();
        // Only 102 gets a custom prompt; every other code keeps the layout's default text.
        if(requestCode==102){
            tv_operation_prompt.setText("  拖动地图、点击位置选择途径点");
        }
        //用来回显数据
        if(getIntent().getSerializableExtra("selectedAddress") !=null){
            SiteResult site =(SiteResult)getIntent().getSerializableExtra("selectedAddress");
            // Gives the search screen an area before any fix arrives.
            area_code = site.city_code;
            city_name = site.city_name;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_address_selected;
    }

    @OnClick({R.id.iv_left,
            R.id.tv_search_key,//搜索地址
            R.id.ll_site_layout,//确定选择的地点
            R.id.iv_location,
            R.id.btn_confirm
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_search_key:
                Intent intent = new Intent(this, AddressSearchActivity.class);
                // These extras are only relayed to the search screen, together with the current
                // area, city, booking type and request code.
                boolean isEditDialog = getIntent().getBooleanExtra("isEditDialog", false);
                intent.putExtra("area_code", area_code);
                intent.putExtra("bespoke_type", bespoke_type);
                intent.putExtra("city", city_name);
                intent.putExtra("serviceCompanySn", getIntent().getStringExtra("serviceCompanySn"));
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("isEditDialog", isEditDialog);
                startActivityForResultWithAnim(intent,1010);
                break;
            case R.id.iv_location://点击定位
                // Needs a fix that has a city code. Before the first such fix, or with location
                // off, only the toast appears.
                if (mTencentLocation != null && mTencentLocation.getCityCode() != null) {
                    String address = mTencentLocation.getAddress();
                    tv_site_name.setText(address);
                    SiteResult siteResult = new SiteResult();
                    siteResult.name = address;
                    siteResult.lon_lat = mTencentLocation.getLongitude() + "," + mTencentLocation.getLatitude();
                    siteResult.city_name = mTencentLocation.getCity();
                    siteResult.city_code = mTencentLocation.getCityCode() + "";
                    city_name = mTencentLocation.getCity();
                    // Updating area_code and city_name here makes a search opened afterwards use
                    // the current city.
                    area_code = mTencentLocation.getCityCode() + "";
                    tv_site_name.setTag(siteResult);
                    tv_search_key.setText(address);
                    tv_search_key.setTag(siteResult);

                    //移动到当前位置
                    moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                }else{
                    showToast("定位失败,请确认是否开启定位服务。");
                }
                break;
            case R.id.ll_site_layout://返回选中的地址
                // The instanceof check already rules out null. No tag means nothing has been
                // picked yet, so the tap does nothing.
                if (tv_site_name.getTag()!=null && tv_site_name.getTag() instanceof SiteResult) {
                    SiteResult siteResult = (SiteResult) tv_site_name.getTag();
                    setResultOK(siteResult);
                }
                break;
            case R.id.btn_confirm://返回选中的地址
                // Reads the search box's tag. Every picking path stores the same SiteResult in
                // both tags, so both controls return the same site.
                if (tv_search_key.getTag()!=null && tv_search_key.getTag() instanceof SiteResult){
                    SiteResult siteResult = (SiteResult) tv_search_key.getTag();
                    setResultOK(siteResult);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 5000 is posted by the location observer after the first fix with a city code.
        if(msg.what==5000){
            mapViewListener();
            if(mTencentLocation!=null){
                // Without a preselected address, the current location becomes the first pick and
                // the camera centers on it. With one, the preselection stays, and the fix only
                // fills area_code when it is empty.
                if(getIntent().getSerializableExtra("selectedAddress") ==null){
                    String address = mTencentLocation.getAddress();
                    tv_site_name.setText(address);
                    SiteResult siteResult = new SiteResult();
                    siteResult.name = address;
                    siteResult.lon_lat = mTencentLocation.getLongitude() + "," + mTencentLocation.getLatitude();
                    siteResult.city_name =mTencentLocation.getCity();
                    siteResult.city_code =mTencentLocation.getCityCode()+"";
                    city_name =mTencentLocation.getCity();
                    area_code =mTencentLocation.getCityCode()+"";
                    tv_site_name.setTag(siteResult);
                    tv_search_key.setText(address);
                    tv_search_key.setTag(siteResult);

                    ll_pointSelected_layout.setVisibility(View.VISIBLE);
                    moveLocation(new LatLng(mTencentLocation.getLatitude(),mTencentLocation.getLongitude()));
                }else{
                    if(area_code==null || "".equals(area_code)){
                        city_name =mTencentLocation.getCity();
                        area_code =mTencentLocation.getCityCode()+"";
                    }
                }
            }
            // Recommended sites are loaded for the fix's city code, even when a preselected
            // address exists.
            if(mTencentLocation!=null && mTencentLocation.getCityCode()!=null) {
                getAreaSiteList(mTencentLocation.getCityCode());
            }
        }
    }

    /** isProgrammaticMove -- 用于标记程序主导的移动 */
    private boolean isProgrammaticMove = false;

    /** 是否锁定地图, 地图加载完成前锁定 */
    private boolean mapIsLock = true;
    /**
     * Sets isProgrammaticMove before moving, so the camera listener does not take the jump for a
     * user drag, reverse-geocode it and overwrite the picked name. Zoom is 17 with no rotation or
     * tilt. A null position or a missing map does nothing.
     */
    private void moveLocation(LatLng latLng ){
        if(latLng!=null && mTencentMap!=null){
            isProgrammaticMove = true;
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLng, 17f, 0f, 0f));//距离、旋转角、倾斜角
            mTencentMap.moveCamera(mCameraUpdate); //更新地图位置
        }
    }

    /**
     * Set in onCameraChange for any change not started by moveLocation; read and cleared in
     * onCameraChangeFinished.
     */
    private boolean isUserInitiatedCameraChange = false;  // 标记相机移动是否由用户触发
    /**
     * Registers the map-load, marker-click and camera listeners; returns early while the map
     * object is null.
     */
    private void mapViewListener() {
        if(mTencentMap==null){
            return;
        }

        //当地图加载完成.
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //用来回显数据
                if(getIntent().getSerializableExtra("selectedAddress") !=null){
                    SiteResult site =(SiteResult)getIntent().getSerializableExtra("selectedAddress");
                    // lon_lat is "longitude,latitude", so index 1 is the latitude: "104.06,30.67"
                    // becomes LatLng(30.67, 104.06). A blank lon_lat leaves the labels empty and
                    // the map where it is.
                    if(!TextUtils.isEmpty(site.lon_lat)){
                        String[] locations = site.lon_lat.split(",");
                        LatLng latLng =new LatLng(new Double(locations[1]),new Double(locations[0]));
                        tv_site_name.setText(site.name);
                        tv_search_key.setText(site.name);
                        tv_site_name.setTag(site);
                        tv_search_key.setTag(site);
                        moveLocation(latLng);
                        ll_pointSelected_layout.setVisibility(View.VISIBLE);
                    }
                }
                // Camera changes before this point never trigger reverse geocoding.
                mapIsLock =false;//解锁地图
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        // Location starts only here, after map load and granted permission, so the
                        // observer's message comes after the map has loaded.
                        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 2000);
                    }

                    @Override
                    public void checkErrorTodo() {
                        showToast("获取定位失败，请检查是否开启相关权限");
                    }
                });
                // Request code for the permission prompt only; this local variable shadows the
                // field of the same name.
                int requestCode = 1;
                PermissionCheck.PermissionCheckCallback(requestCode, AddressSelectedActivity.this,"\"天府行\"请求获取\"位置\"权限，是否同意？用于站点选择。");

            }
        });

        //点击地图图标.
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // In this class, only markers created by getAreaSiteList carry a SiteResult tag;
                // taps on any other marker change nothing.
                if(marker.getTag()!=null && marker.getTag() instanceof SiteResult){
                    SiteResult siteResult =(SiteResult) marker.getTag();
                    String[] looInfo = siteResult.lon_lat.split(",");
                    moveLocation(new LatLng(new Double(looInfo[1]),new Double(looInfo[0])));
                    tv_site_name.setText(siteResult.name);
                    tv_site_name.setTag(siteResult);
                    tv_search_key.setText(siteResult.name);
                    tv_search_key.setTag(siteResult);
                }
                return false;
            }
        });

        //地图位置发生改变时触发.
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // A move started by moveLocation has isProgrammaticMove set, so it never marks the
                // change as made by the user.
                if (!isProgrammaticMove ) {
                    // 用户手动操作地图
                    isUserInitiatedCameraChange = true;
                }
            }
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Reverse geocoding runs only for user drags after map load; the new map center
                // becomes the picked site.
                if(mapIsLock==false && isUserInitiatedCameraChange==true){
                    //获取经纬度
                    LatLng latlng =cameraPosition.target;
                    //根据坐标反解析获得地址
                    reGeocoder(latlng);
                }
                // Both flags are reset after every finished move, so the next change starts
                // unmarked.
                isUserInitiatedCameraChange = false;  // 移动结束后重置标记
                isProgrammaticMove=false;
            }
        });
    }
    /**
     * 逆地址/坐标解析
     */
    private void reGeocoder(LatLng latlng) {
        if(latlng==null){
            return;
        }
        // Without search credentials in the global config, no lookup is made and the current pick
        // stays.
        TencentConfigResult tencentConfigResult =GlobalData.getInstance().getTencentConfigPage();
        if(tencentConfigResult==null){
            return;
        }
        TencentSearch tencentSearch =new TencentSearch(this,tencentConfigResult.key,tencentConfigResult.secretKey);
        //创建请求检索服务对象
        Geo2AddressParam param = new Geo2AddressParam(latlng).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions()
                .setRadius(200).setPolicy(3));
        // 发起逆地址/坐标解析请求
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object o) {
                if (o == null) { return; }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) o;
                Geo2AddressResultObject.ReverseAddressResult result = obj.result;
                if (result == null) { return; }
                String address_desc;
                // Prefers the recommended formatted address and falls back to the plain address
                // when it is absent.
                if (result.formatted_addresses != null && result.formatted_addresses.recommend != null) {
                    address_desc = result.formatted_addresses.recommend;
                }else{
                    address_desc =result.address;
                }
                tv_site_name.setText(address_desc);
                SiteResult siteResult =new SiteResult();
                siteResult.name=address_desc;
                siteResult.lon_lat= latlng.y()+","+latlng.x();

                // Without administrative info the site has no city fields, and area_code and
                // city_name keep their earlier values.
                if(result.ad_info!=null){
                    siteResult.city_name =result.ad_info.city;
                    siteResult.city_code= result.ad_info.adcode;
                    city_name=result.ad_info.city;
                    area_code= result.ad_info.adcode;
                }
                tv_site_name.setTag(siteResult);
                tv_search_key.setText(address_desc);
                tv_search_key.setTag(siteResult);
                ll_pointSelected_layout.setVisibility(View.VISIBLE);

                CmLog.e("日志", "当前位置"+address_desc);
            }

            @Override
            public void onFailure(int statusCode,String responseString,Throwable throwable) {
                // Failures are only logged; the labels keep the previous pick.
                CmLog.e("逆地址解析异常","error code:"+statusCode+", msg:"+responseString);
            }
        });
    }

    //返回地址到调用页面
    private void setResultOK(SiteResult siteResult){
        // A null pick is ignored and the screen stays open.
        if(siteResult==null){
            return;
        }
        Intent intent =new Intent();
        // The site goes back as a JSON string under "siteResult", so the caller has to parse it
        // rather than read a Serializable.
        intent.putExtra("siteResult",JsonUtils.objectToStr(siteResult));
        setResult(RESULT_OK,intent);
        finishActivity();
    }
    //清除推荐站点
    private void clearRecommendMarker(){
        // Removes each stored marker from the map before a new site list is drawn.
        if(recommendMarker!=null && recommendMarker.size() > 0){
            for (Marker marker :recommendMarker){
                marker.remove();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume()， 实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause()， 实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        //停止定位
        if (mGeoLocationObserver != null) {
            // Stops with the same observer instance that checkSuccessTodo registered, ending
            // updates to this activity.
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }

    /**
     * 获取汇集点
     * @param ccode:区域编码
     */
    public void getAreaSiteList(String ccode){
         // Old markers are removed before the request, so markers from a new list do not pile up
         // on top of them.
         clearRecommendMarker();
        //bespoke_type  1: 包车 2：共享
        new BcTask(this).getAreaSiteList(ccode,getIntent().getStringExtra("serviceCompanySn"),bespoke_type+"", new ResponseCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onError(ResponseException e, int index) {
               // An error only shows the server message; the markers cleared above stay cleared.
               showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int index) {
            }

            @Override
            public void onSuccess(BaseResponse<SiteResult> baseResponse, int index) {
                List<SiteResult> siteList =baseResponse.result;
                if(siteList!=null && siteList.size() > 0){
                    for(int i=0;i<siteList.size();i++){
                        SiteResult siteResult =siteList.get(i);
                        // Inflates a separate label view for each site, with no parent, so no
                        // container layout params apply.
                        View view = LayoutInflater.from(AddressSelectedActivity.this).inflate(R.layout.bc_site_name_tip, null);
                        // 测量view的大小
                        view.measure(0, 0);
                        // 布局layout
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        // This local variable shadows the activity's tv_site_name field, so only
                        // the marker label changes.
                        TextView tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
                        // Pickup codes (101, 104) and destination codes (103, 105) get different
                        // label colors; 102 keeps the layout's color.
                        if(requestCode==101 ||requestCode==104){//上车点
                            tv_site_name.setTextColor(Color.parseColor("#3FBB74"));
                        }else if(requestCode==103 ||requestCode==105){//终点
                            tv_site_name.setTextColor(Color.parseColor("#F67230"));
                        }
                        tv_site_name.setText(siteResult.name);
                        ImageView iv_tip = (ImageView) view.findViewById(R.id.iv_site_tj);
                        iv_tip.setImageResource(R.mipmap.icon_site_geton_zd);
                        // 创建标点点图标
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                        // 标点选项
                        MarkerOptions marker = new MarkerOptions();
                        // A site without lon_lat gets no marker and cannot be tapped. Coordinates
                        // parse as "longitude,latitude", the same as in onMapLoaded.
                        if(siteResult.lon_lat!=null){
                            String[] looInfo = siteResult.lon_lat.split(",");
                            // 添加的坐标
                            marker.position(new LatLng(new Double(looInfo[1]),new Double(looInfo[0])));
                            // 标点图标
                            marker.icon(bitmapDescriptor);
                            Marker siteMarker=mTencentMap.addMarker(marker);//添加概览信息
                            // The tag lets onMarkerClick get the site back from the marker.
                            siteMarker.setTag(siteResult);//添加标记
                            // Kept so the next getAreaSiteList call can remove this marker from
                            // the map.
                            recommendMarker.add(siteMarker);
                        }
                    }
                }
            }

            @Override
            public void onFinish(int index) {

            }
        });
    }
}
