/*
 * Lets the user pick an address by panning a Tencent map. Whenever the camera stops, the map
 * centre is reverse-geocoded into mLocation and shown in the address views. A location observer
 * waits for the first non-zero device fix, then posts message 200 so handleMessage can centre the
 * map on a location passed in the intent or on that fix, which triggers the first lookup. The
 * confirm button and the top icon layout both return mLocation as the "mLocation" result extra,
 * but only after a lookup has filled in its coordinates. The search view opens a separate search
 * activity with the current city and the address type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MyLocation;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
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

public class MapAddressPickerActivity extends DefaultActivity {
    /**
     * Intent key for the address type; initMap reads it with a default of 1 and passes it
     * unchanged to the search activity.
     */
    public static final String EXTRA_TYPE = "extra_type";
    MapView mMapView;
    ImageView iv_location;
    TextView tvPointAddress;
    TextView tv_search_key;
    LinearLayout ll_pointSelected_layout;
    Button btn_confirm;
    private GeoLocationObserver mGeoLocationObserver;
    /**
     * Latest device fix, replaced on every usable callback; used by the locate button and as the
     * last fallback in handleMessage.
     */
    private TencentLocation mTencentLocation;
    /**
     * The address picked so far; created on the first successful lookup and zeroed whenever a new
     * lookup starts, so the confirm handlers treat a zero latitude or longitude as not ready.
     */
    private MyLocation mLocation;
    /**
     * The LatLng instance of the newest lookup request; replies belonging to any other instance
     * are ignored.
     */
    private LatLng mPendingLatLng;
    /**
     * Makes sure message 200 is sent only for the first usable fix, so later fixes never recentre
     * the map.
     */
    private boolean isLocationSuccess = false;
    private int addressType;
    LinearLayout layout_map_select_custom_icon_top;

    private TencentMap mTencentMap;//实例化地图对象

    @Override
    public void initLoad() {
        showNavTitleDefault("地址选择");
        // Views must be bound before initMap, because initMap registers listeners on them.
        getViews();
        initMap();
    }

    private void getViews() {
        mMapView = findViewById(R.id.mapView);
        iv_location = findViewById(R.id.iv_location);
        ll_pointSelected_layout = findViewById(R.id.ll_pointSelected_layout);
        tvPointAddress = findViewById(R.id.tv_point_text);
        tv_search_key = findViewById(R.id.tv_search_key);
        btn_confirm = findViewById(R.id.btn_confirm);
        layout_map_select_custom_icon_top = findViewById(R.id.layout_map_select_custom_icon_top);
    }

    /**
     * 功能说明： 初始化map
     */
    private void initMap() {
        // Returning early when the map is null also skips starting location updates and wiring the
        // buttons.
        addressType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        mTencentMap = mMapView.getMap();//获取地图对象
        if (mTencentMap == null) {
            return;
        }
        //设置地图缩放手势是以地图中心为基准还是以双指中间点为基准。该方法主要用于在SDK初始化时指定缩放是否以地图中心为基准，也可以在地图加载完毕后动态设置。
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        //设置地图加载完成回调
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {//地图加载完成回调接口
            @Override
            public void onMapLoaded() {
                CmLog.e("地图", "地图加载完成");
            }
        });
        //设置地图状态改变监听，地图停止移动后对中心点做逆地址解析
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // A camera stop is the only trigger for reverse geocoding, so every pan, zoom or
                // moveLocation call ends up here.
                LatLng latLng = cameraPosition.target;
                reGeocoder(latLng);
            }
        });
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {//地图中Marker覆盖物点击接口
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A latitude of exactly 0 counts as no fix yet, so the button does nothing until a
                // location has arrived.
                if (mTencentLocation != null && mTencentLocation.getLatitude() != 0) {
                    moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                }
            }

        });

        mGeoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
                if (geoLocation != null && geoLocation.getLocation() != null) {
                    mTencentLocation = geoLocation.getLocation();
                    // Message 200 is sent to the handler, so the map is centred in handleMessage
                    // rather than inside this callback.
                    if (mTencentLocation != null && mTencentLocation.getLatitude() != 0 && !isLocationSuccess) {
                        isLocationSuccess = true;
                        mHandler.sendEmptyMessage(200);
                    }
                }
            }
        };
        // The observer stays registered with the application-wide location manager until onDestroy
        // removes it.
        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);

        tv_search_key.setOnClickListener(new View.OnClickListener() { //搜索地址
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapAddressPickerActivity.this, MapAddressPickerSearchActivity.class);
                // A city is only passed once a lookup has returned one in ad_info.
                if (mLocation != null && !TextUtils.isEmpty(mLocation.city)) {
                    intent.putExtra("city", mLocation.city);
                }
                intent.putExtra(EXTRA_TYPE, addressType);
                startActivity(intent);
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {//地址确定
            @Override
            public void onClick(View view) {
                // The coordinates are zero while a lookup is pending, after one failed, or before
                // the first one, so the press is ignored until the map centre has been resolved.
                if (mLocation != null && mLocation.latitude != 0 && mLocation.longitude != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("mLocation", mLocation);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

        });
        // Same check and result as the confirm button, so tapping the centre icon also confirms.
        layout_map_select_custom_icon_top.setOnClickListener(new View.OnClickListener() {//地址确定
            @Override
            public void onClick(View view) {
                if (mLocation != null && mLocation.latitude != 0 && mLocation.longitude != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("mLocation", mLocation);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_map_address_selected;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The order of preference is the serialized MyLocation extra, then a "centerPoint" string,
        // then the device fix; for example, centerPoint "39.9,116.4" splits into latitude 39.9 and
        // longitude 116.4.
        if (msg.what == 200) {
            if (getIntent().getSerializableExtra("myLocation") != null) {
                MyLocation myLocation = (MyLocation) getIntent().getSerializableExtra("myLocation");
                moveLocation(new LatLng(myLocation.latitude, myLocation.longitude));
            } else {
                String centerPoint = getIntent().getStringExtra("centerPoint");
                if (!TextUtils.isEmpty(centerPoint)) {
                    String[] areas = centerPoint.split(",");
                    moveLocation(new LatLng(Double.parseDouble(areas[0]), Double.parseDouble(areas[1])));
                } else {
                    if (mTencentLocation != null && mTencentLocation.getLatitude() != 0) {
                        moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                    }
                }
            }
        }
    }

    private void moveLocation(LatLng latLng) {
        if (latLng != null && mTencentMap != null) {
            // Zoom 17 with no tilt or rotation; moveCamera jumps there without animation.
            CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mTencentMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * 功能说明： 逆地址解析
     */
    private void reGeocoder(final LatLng latLng) {
        if (latLng == null) return;
        // Stored before the asynchronous call so onSuccess can tell whether a newer camera stop
        // has replaced this request.
        mPendingLatLng = latLng;
        // Only the coordinates are zeroed; the address, city and cityCode from the previous lookup
        // remain.
        if (mLocation != null) {
            mLocation.latitude = 0;
            mLocation.longitude = 0;
        }
        TencentConfigResult configResult = GlobalData.getInstance().getTencentConfigPage();
        // With no Tencent config no request is made, so mLocation stays zeroed and confirming
        // stays disabled until config exists and the map moves again.
        if (configResult == null) return;
        TencentSearch tencentSearch = new TencentSearch(this, configResult.key, configResult.secretKey);
        // POI data is requested, but only the address fields of the reply are used below.
        Geo2AddressParam param = new Geo2AddressParam(latLng).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(200)
                        .setPolicy(3));
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object baseObject) {
                // Reference comparison: a reply for an older camera position can arrive after the
                // user has moved on, and applying it would overwrite the newer address.
                if (latLng != mPendingLatLng) return;
                if (baseObject != null) {//逆地址解析成功
                    Geo2AddressResultObject geocoderResultObject = (Geo2AddressResultObject) baseObject;
                    if (geocoderResultObject != null) {
                        Geo2AddressResultObject.ReverseAddressResult address = geocoderResultObject.result;
                        if (address != null) {
                            String title;
                            // The recommended formatted address is preferred; the plain address is
                            // used when formatted_addresses or its recommend field is null.
                            if (null != address.formatted_addresses && null != address.formatted_addresses.recommend) {
                                title = address.formatted_addresses.recommend;//获取格式化后的居民地址
                            } else {
                                title = address.address;//获取真实准确的地址
                            }
                            if (mLocation == null) {
                                mLocation = new MyLocation();
                            }
                            mLocation.address = title;
                            // The coordinates come from the requested point rather than from the
                            // reply, so confirming returns exactly the map centre that was looked
                            // up.
                            mLocation.longitude = latLng.longitude;
                            mLocation.latitude = latLng.latitude;
                            // Without ad_info, cityCode and city keep their values from an earlier
                            // lookup.
                            if (address.ad_info != null) {
                                mLocation.cityCode = address.ad_info.adcode;
                                mLocation.city = address.ad_info.city;
                            }
                            tvPointAddress.setText(title);
                            tv_search_key.setText(title);
                            // The selected-point layout is first shown after a successful lookup
                            // and is never hidden again in this activity.
                            ll_pointSelected_layout.setVisibility(View.VISIBLE);
                            CmLog.e("逆地址解析成功", "title:");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String s, Throwable throwable) {
                // A failure only logs; the coordinates were cleared when the request started, so
                // confirm stays inert until a later geocode succeeds.
                CmLog.e("逆地址解析异常", "error code:" + code + ", msg:" + s);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map rendering is resumed and paused together with the activity through these forwarded
        // calls.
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // This matches startLocation in initMap; the observer is null when initMap returned early
        // because there was no map.
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }
}
