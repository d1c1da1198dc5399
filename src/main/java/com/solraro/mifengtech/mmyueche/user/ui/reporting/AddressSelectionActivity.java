/*
 * Lets the user pick a point on a Tencent map and hands it back to the caller as a JSON-serialized
 * SiteResult under the extra "siteResult". initLoad reads the launch extras and registers the map
 * listeners. When the map finishes loading, it shows any preselected address, unlocks the camera
 * listener and asks for location permission. Location fixes then reach the observer, which posts
 * message 5000 once so that handleMessage can fill in the current position. The current choice
 * lives as the tag of both tv_site_name and tv_search_key; drags, marker taps and the locate
 * button overwrite it, and confirm reads it back.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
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
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 *  位置选择活动类
 */

public class AddressSelectionActivity extends DefaultActivity {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ll_pointSelected_layout)
    LinearLayout ll_pointSelected_layout;
    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;
    @BindView(R.id.tv_search_key)
    TextView tv_search_key;
    @BindView(R.id.tv_operation_prompt)
    TextView tv_operation_prompt;

    /**
     * Obtained in initLoad; until then moveLocation and mapViewListener return without doing
     * anything.
     */
    private TencentMap mTencentMap;
    /**
     * Latches after the first fix so the observer's one-time setup runs once, while later fixes
     * still refresh mTencentLocation.
     */
    private boolean isLocationSuccess = false;
    /**
     * City scope passed to the search screen, seeded from a preselected SiteResult and overwritten
     * by the locate button, reverse geocoding or the first fix.
     */
    private String area_code;
    private String city;
    /**
     * Taken from the launch extra, defaulting to 0; 102 changes the prompt text, and the value is
     * forwarded to the search screen.
     */
    private int requestCode;
    private List<Marker> recommendMarker = new ArrayList<>();


    /**
     * Started only after location permission is granted, and stopped in onDestroy; fixes without a
     * location are ignored.
     */
    private GeoLocationObserver mGeoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (location == null || location.getLocation() == null) {
                return;
            }

            mTencentLocation = location.getLocation();
            if (mTencentLocation != null && !isLocationSuccess) {
                // With a preselected address, the city values copied in initLoad are kept instead
                // of those from the fix.
                if (getIntent().getSerializableExtra("selectedAddress") == null) {
                    area_code = mTencentLocation.getCityCode() +"";
                    city = mTencentLocation.getCity();
                }
                // Set before the city-code check, so a fix without a code shows the toast once and
                // no later fix posts message 5000.
                isLocationSuccess = true;
                if (mTencentLocation.getCityCode() == null) {
                    showToast("定位失败,请确认是否开启定位服务。");
                    return;
                }
                // Defers the UI update to handleMessage case 5000.
                mHandler.sendEmptyMessage(5000);
            }

        }
    };
    /**
     * Latest fix, null until the first one arrives; read by the locate button and handleMessage.
     */
    private TencentLocation mTencentLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_selection;
    }

    @Override
    public void initLoad() {
        requestCode = getIntent().getIntExtra("requestCode", 0);
        mTencentMap = mMapView.getMap();
        // Pinch zoom stays anchored at the map centre, which is the point the camera listener
        // geocodes.
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        mapViewListener(); // 注册地图监听
        if(requestCode == 102) {
            tv_operation_prompt.setText("  拖动地图、点击位置选择途地点");
        }
        // Copying the city here scopes a search to the preselected site even before any fix
        // arrives.
        if (getIntent().getSerializableExtra("selectedAddress") != null) {
            SiteResult siteResult = (SiteResult) getIntent().getSerializableExtra("selectedAddress");
            area_code = siteResult.city_code;
            city = siteResult.city_name;
        }
    }

    /**
     * Confirm and the site row return the SiteResult stored as a tag; before anything has been
     * selected, neither has a tag and both do nothing.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_left, R.id.ll_site_layout, R.id.tv_search_key,R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if(tv_search_key.getTag() != null && tv_search_key.getTag() instanceof SiteResult){
                    SiteResult result = (SiteResult) tv_search_key.getTag();
                    setResultOK(result);
                }
                break;
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.ll_site_layout: {
                if(tv_site_name.getTag() != null && tv_site_name.getTag() instanceof SiteResult){
                    SiteResult result = (SiteResult) tv_site_name.getTag();
                    setResultOK(result);
                }
                break;
            }
            // Needs a fix that carries a city code; it makes the current address the selection and
            // resets the search city to it.
            case R.id.iv_location:
                if( mTencentLocation == null || mTencentLocation.getCityCode() ==null ){
                    showToast("定位失败,请确认是否开启定位服务。");
                    return;
                }
                String address = mTencentLocation.getAddress();
                tv_site_name.setText(address);
                SiteResult siteResult = new SiteResult();
                siteResult.name = address;
                siteResult.lon_lat = mTencentLocation.getLongitude()+ "," + mTencentLocation.getLatitude();
                siteResult.city_name = mTencentLocation.getCity();
                siteResult.city_code = mTencentLocation.getCityCode() +"";
                city = mTencentLocation.getCity();
                area_code = mTencentLocation.getCityCode() + "";
                tv_site_name.setTag(siteResult);
                tv_search_key.setText(address);
                tv_search_key.setTag(siteResult);
                // Goes through moveLocation, so this jump does not trigger reverse geocoding.
                moveLocation(new LatLng(mTencentLocation.getLatitude(),mTencentLocation.getLongitude()));
                break;
            // Forwards the city scope and launch flags; the search screen is started with request
            // code 1010.
            case R.id.tv_search_key:
                Intent intent = new Intent(this, AddressSearchActivity.class);
                boolean isEditDialog = getIntent().getBooleanExtra("isEditDialog", false);
                intent.putExtra("area_code",area_code);
                intent.putExtra("city", city);
                intent.putExtra("serviceCompanySn",getIntent().getStringExtra("serviceCompanySn"));
                intent.putExtra("requestCode",requestCode);
                intent.putExtra("isEditDialog", isEditDialog);
                startActivityForResultWithAnim(intent, 1010);
                break;

        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5000:  // 地图请求定位之后的回调
                // Calls mapViewListener a second time, after the first fix.
                mapViewListener();
                if (mTencentLocation != null) {
                    // Without a preselected address, the current position becomes the initial
                    // selection and the selection panel is shown.
                    if (getIntent().getSerializableExtra("selectedAddress") == null) {
                        String address = mTencentLocation.getAddress();
                        tv_site_name.setText(address);
                        SiteResult siteResult = new SiteResult();
                        siteResult.name = address;
                        siteResult.lon_lat = mTencentLocation.getLongitude()+ "," + mTencentLocation.getLatitude();
                        siteResult.city_name = mTencentLocation.getCity();
                        siteResult.city_code = mTencentLocation.getCityCode() +"";
                        city = mTencentLocation.getCity();
                        area_code = mTencentLocation.getCityCode() + "";
                        tv_site_name.setTag(siteResult);
                        tv_search_key.setText(address);
                        tv_search_key.setTag(siteResult);
                        ll_pointSelected_layout.setVisibility(View.VISIBLE);
                        moveLocation(new LatLng(mTencentLocation.getLatitude(),mTencentLocation.getLongitude()));
                    } else {
                       // Fallback for a preselected SiteResult that carried no city code.
                       if(area_code == null || "".equals(area_code)){
                           city = mTencentLocation.getCity();
                           area_code = mTencentLocation.getCityCode() + "";
                       }
                    }
                }
                break;
        }
    }

    /**
     * 手动移动地图到指定位置
     * @param latLng
     */
    private void moveLocation(LatLng latLng) {
        // Ignores a null point, and does nothing before the map has been obtained.
        if(latLng == null || mTencentMap ==null){
            return;
        }
        // With this flag set, onCameraChange never marks the move as user-made, and
        // onCameraChangeFinished clears it, so programmatic moves never geocode.
        isProgrammaticMove = true;
        // Zoom level 17, with no tilt or rotation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17f, 0f , 0f));
        mTencentMap.moveCamera(cameraUpdate);
    }

    /**
     * 地图当中的一些监听操作
     */
    private void mapViewListener() {
        // Installs three listeners: map load, marker tap and camera change.
        if(mTencentMap == null){
            return;
        }
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (getIntent().getSerializableExtra("selectedAddress") != null ) {
                    SiteResult siteResult = (SiteResult) getIntent().getSerializableExtra("selectedAddress");
                    if(!TextUtils.isEmpty(siteResult.lon_lat)) {
                        // lon_lat is stored as "longitude,latitude", so "116.39,39.90" becomes
                        // LatLng(39.90, 116.39).
                        String[] split = siteResult.lon_lat.split(",");
                        LatLng latLng = new LatLng(new Double(split[1]), new Double(split[0]));
                        tv_site_name.setText(siteResult.name);
                        tv_search_key.setText(siteResult.name);
                        tv_site_name.setTag(siteResult);
                        tv_search_key.setTag(siteResult);
                        moveLocation(latLng);
                        ll_pointSelected_layout.setVisibility(View.VISIBLE);
                    }
                }

                // mapIsLock starts true, so camera movement before the map has loaded never
                // triggers reverse geocoding.
                mapIsLock = false;
                // The callback is registered before the check so that a granted permission starts
                // location updates, passing 2000 as the interval argument.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 2000);
                    }
                    @Override
                    public void checkErrorTodo() {
                        showToast("获取定位失败，请检查是否开启相关权限");
                    }
                });
                PermissionCheck.PermissionCheckCallback(1, AddressSelectionActivity.this,
                        "\"示例约车\"请求获取\"位置\"权限，是否同意？用于站点选择。");
            }
        });
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers tagged with a SiteResult are handled; the tap centres the map on
                // the marker and makes it the selection.
                if(marker.getTag() != null && marker.getTag() instanceof SiteResult ){
                    SiteResult result = (SiteResult) marker.getTag();
                    String[] split = result.lon_lat.split(",");
                    moveLocation(new LatLng(new Double(split[1]),new Double(split[0])));
                    tv_site_name.setText(result.name);
                    tv_site_name.setTag(result);
                    tv_search_key.setText(result.name);
                    tv_search_key.setTag(result);
                }
                return false;
            }
        });
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // A drag arrives here with isProgrammaticMove false and is marked as user-made, so
                // onCameraChangeFinished geocodes the new centre. A moveLocation call leaves the
                // mark unset.
                if (!isProgrammaticMove) {
                    isUserInitiatedCameraChange = true;
                }
            }
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                if(!mapIsLock){
                    if(isUserInitiatedCameraChange){
                        // 触发逆地址解析的逻辑
                        LatLng latLng = cameraPosition.target;
                        reGeocoder(latLng);
                    }
                }
                // Both flags are reset after every movement, so each gesture is judged on its own.
                isUserInitiatedCameraChange = false;
                isProgrammaticMove = false;
            }
        });
    }
    private boolean isUserInitiatedCameraChange = false;
    private boolean isProgrammaticMove = false;
    /**
     * True until the map-loaded callback clears it.
     */
    private boolean mapIsLock = true;

    /**
     * 根据定位信息获取逆地址信息
     * @param latLng
     */
    private void reGeocoder(final LatLng latLng) {
        // Needs the Tencent key pair from GlobalData and silently returns when it is absent.
        if(latLng == null){
            return;
        }
        TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if(tencentConfigPage == null){
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);
        // Also requests nearby POIs within a radius of 200, using policy 3.
        Geo2AddressParam param = new Geo2AddressParam(latLng)
                .getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(200)
                        .setPolicy(3));
        tencentSearch.geo2address(param, new HttpResponseListener<Object>() {
            @Override
            public void onSuccess(int i, Object o) {
                if(o == null){
                    return;
                }
                Geo2AddressResultObject object = (Geo2AddressResultObject) o;
                Geo2AddressResultObject.ReverseAddressResult result = object.result;
                if(result == null){
                    return;
                }
                String address = "";
                // Prefers the recommended formatted address and falls back to the plain address.
                if(result.formatted_addresses == null || result.formatted_addresses.recommend == null){
                    address = result.address;
                }else{
                    address = result.formatted_addresses.recommend;
                }
                tv_site_name.setText(address);
                SiteResult siteResult = new SiteResult();
                siteResult.name = address;
                // Written in the longitude,latitude order that this class uses when it splits
                // lon_lat.
                siteResult.lon_lat = latLng.y() + "," + latLng.x();
                // Without administrative info, the SiteResult has no city and the previous search
                // city stays in place.
                if (result.ad_info != null) {
                    siteResult.city_name = result.ad_info.city;
                    siteResult.city_code = result.ad_info.adcode;
                    city = result.ad_info.city;
                    area_code = result.ad_info.adcode;
                }
                tv_site_name.setTag(siteResult);
                tv_search_key.setText(address);
                tv_search_key.setTag(siteResult);
                // Reveals the selection panel once the first geocoded address is shown.
                ll_pointSelected_layout.setVisibility(View.VISIBLE);
                CmLog.e("日志","当前位置" + address);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are only logged, and the previous selection stays in place.
                CmLog.e("逆地址解析异常", "error code:" + i + ", msg:" + s);
            }
        });
    }

    /**
     * 封装系统返回数据
     * @param siteResult
     */
    private void setResultOK(SiteResult siteResult){
        if(siteResult == null){
            return;
        }
        Intent result = new Intent();
        // Sent as a JSON string, not as a Serializable, so the caller must parse it back.
        result.putExtra("siteResult", JsonUtils.objectToStr(siteResult));
        setResult(Activity.RESULT_OK, result);
        finishActivity();
    }

    /**
     * 清除所有推荐地址标记
     */
    private void clearRecommendMarker() {
        // Removes each marker in the list from the map.
        if (recommendMarker != null && recommendMarker.size() > 0) {
            for (Marker marker : recommendMarker) {
                marker.remove();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to MapView, which needs these calls to render and release
        // correctly.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops updates so fixes no longer reach this finished activity.
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }
}
