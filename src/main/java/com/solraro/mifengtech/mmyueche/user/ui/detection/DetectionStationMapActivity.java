/*
 * Lets the user pick a point on a Tencent map that must lie inside a company's pick-up fence, and
 * returns that point to the caller as a Location result. Startup needs a "company_sn" extra. It
 * fetches that company's info, draws the fence polygon from its "lon,lat;lon,lat" text and fits
 * the camera to the fence. Each time the camera stops, its center is tested against the stored
 * polygons. A point inside is reverse-geocoded and stored as the tag of tv_search_key, which the
 * confirm click returns. Location fixes from an observer, started in initLoad and stopped in
 * onDestroy, move the camera once, on the first valid fix.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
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
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.Collection;

/**
 * Implements LocationManager.LocationListener, but its callback only logs; camera moves and fence
 * checks on location updates come from geoLocationObserver below.
 */
public class DetectionStationMapActivity extends DefaultActivity implements LocationManager.LocationListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_search_key)
    TextView      tv_search_key;
    @BindView(R.id.tv_confirm)
    TextView      tv_confirm;


    @BindView(R.id.tv_map_select_custom_icon_text)
    TextView      tv_map_select_custom_icon_text;
    @BindView(R.id.ll_pointSelected_layout)
    LinearLayout  ll_pointSelected_layout;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Taken from mMapView in initLoad; setUpMap, addFence and the camera moves all use it, so they
     * rely on initLoad having run first.
     */
    private TencentMap    mAMap;
    private String                                 city;
    private CompanyInfoResult                      mCompanyInfoResult;
    /**
     * Fence polygons keyed by company_sn. isInPolygon accepts a point that lies inside any of
     * them, so while this map is empty every point counts as outside and confirm stays disabled.
     */
    private ArrayMap<String, Polygon>              mGetOnPolygonMap         = new ArrayMap<>();
    /**
     * Latest valid fix. Null until the first one arrives; the observer uses that null to spot the
     * first fix, and the locate button does nothing while it is null.
     */
    private TencentLocation mTencentLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_station_map;
    }


    @Override
    public void initLoad() {
        tv_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        // Location starts before the company_sn check, so it is running even when the screen
        // closes at once; onDestroy stops it with the same observer.
        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
        String companySn = getIntent().getStringExtra("company_sn");
        // A missing or empty serial closes the screen, because without it no fence is loaded and
        // no point could pass isInPolygon.
        if (companySn == null || "".equals(companySn)) {
            finishActivity();
            return;
        }
        getCompanyInfo(companySn);
        // addFence, called from the company-info callback, uses mAMap, so that response must
        // arrive after these two lines have run.
        mAMap = mMapView.getMap();
        setUpMap();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void onLocationChanged(Location location) {
        CmLog.e("日志", "定位更新===========" + location.getAddress());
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setUpMap() {
        // Pinch zoom scales around the map center, so the center stays on the selected target
        // while zooming.
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // The selected point is always the camera center, whether it got there by panning,
                // by a search result or by a location fix.
                boolean inPolygon = isInPolygon(cameraPosition.target);
                if (inPolygon) {
                    tv_confirm.setEnabled(true);
                    tv_search_key.setTextColor(Color.parseColor("#000000"));
                    // The tag is cleared so that no earlier location can be confirmed while the
                    // new address lookup is pending; getAddress sets it again on success.
                    tv_search_key.setTag(null);
                    getAddress(cameraPosition.target);
                } else {
                    tv_confirm.setEnabled(false);
                    tv_search_key.setText("搜索地址");
                    tv_search_key.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_map_select_custom_icon_text.setText("您已超出取送范围，请重新选择或 更换送检方式！");
                    iv_arrow.setVisibility(View.GONE);
                    if (ll_pointSelected_layout.getVisibility() != View.VISIBLE) {
                        ll_pointSelected_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取地址
     */
    private void getAddress(LatLng target) {
        // With no Tencent config there is no key for the lookup, so the tag stays null and a
        // confirm click returns nothing.
        TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigPage == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);
        // Asks for POIs within a 500 radius around the target, with policy 2, along with the
        // reverse-geocoded address.
        tencentSearch.geo2address(new Geo2AddressParam(target).getPoi(true)
                        .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2)),
                new HttpResponseListener<BaseObject>() {
                    @Override
                    public void onSuccess(int i, BaseObject baseObject) {
                        // A null result leaves the screen as it is, with the tag still null from
                        // onCameraChangeFinished.
                        if (baseObject == null) return;
                        Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                        Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = obj.result;
                        Location selectTencentLocation = new Location();
                        selectTencentLocation.setLatitude(target.latitude);
                        selectTencentLocation.setLongitude(target.longitude);
                        // The text can be null when the response has no result, and then the
                        // labels are set to null too.
                        String string = string(obj);
                        selectTencentLocation.setAddress(string);
                        tv_map_select_custom_icon_text.setText(string);
                        iv_arrow.setVisibility(View.VISIBLE);
                        if (ll_pointSelected_layout.getVisibility() != View.VISIBLE) {
                            ll_pointSelected_layout.setVisibility(View.VISIBLE);
                        }
                        tv_search_key.setText(string);
                        // This tag is what the tv_confirm branch of onClick reads and returns.
                        tv_search_key.setTag(selectTencentLocation);
                        tv_confirm.setVisibility(View.VISIBLE);
                    }

                    // Picks formatted_addresses.recommend if present, otherwise result.address,
                    // and returns null when the response carries no result at all.
                    private String string(Geo2AddressResultObject obj) {
                        Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = obj.result;
                        String address = null;
                        if (reverseAddressResult != null) {
                            if (reverseAddressResult.formatted_addresses != null && null != reverseAddressResult.formatted_addresses.recommend) {
                                address = reverseAddressResult.formatted_addresses.recommend;
                            } else
                                address = reverseAddressResult.address;
                        }
                        return address;
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // Failures are only logged, so the tag stays null and a confirm click does
                        // nothing.
                        CmLog.e("test", "error code:" + i + ", msg:" + s);
                    }
                });
    }

    /**
     * One handler for four views; ButterKnife's binding class routes each of their clicks here.
     */
    @OnClick({R.id.iv_left, R.id.iv_location, R.id.tv_confirm, R.id.tv_search_key})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.iv_location:
                if (mTencentLocation == null) {
                    return;
                }
                moveCurrentLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                break;
            case R.id.tv_confirm:
                // A null tag means there is no geocoded point inside the fence yet, so nothing is
                // returned.
                if (tv_search_key.getTag() == null) {
                    return;
                }
                ReturnAddress((Location) tv_search_key.getTag());
                break;
            case R.id.tv_search_key:
                Intent intent = new Intent(this, DetectionSearchActivity.class);
                if (mCompanyInfoResult != null) {
                    // The company's coordinate text goes to the search screen under "LatLng"; it
                    // is left out if company info has not arrived.
                    intent.putExtra("LatLng", mCompanyInfoResult.company_address_lonlat);
                }
                // 3001 is the request code that onActivityResult checks for below.
                startActivityForResultWithAnim(intent, 3001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result only moves the camera. The fence test and the address lookup then run in
        // onCameraChangeFinished, the same as after a manual pan.
        if (requestCode == 3001) {
            if (data == null) {
                return;
            }
            AddressItemEntity addressItemEntity = (AddressItemEntity) data.getSerializableExtra("searchResult");
            if (null != addressItemEntity) {
                LatLng latLng = addressItemEntity.getLatLonPoint().getLatLng();
                // Animates to the result at zoom 16 with no tilt or rotation.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0f,
                        0));
                mAMap.animateCamera(update);
            }
        }
    }

    /**
     * 获取公司信息
     */
    private void getCompanyInfo(String companySn) {
        DetectionStationTask task = new DetectionStationTask(this);
        // onStart, onFinish and onError do nothing, so a failed request leaves no fence and every
        // point tests as outside.
        task.getCompanyInfo(companySn, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> response, int requestId) {
                CompanyInfoResult result = response.getResult();
                // Stored even when it is null; the search click then sends no "LatLng" extra.
                mCompanyInfoResult = result;
                if (result == null) {
                    return;
                }
                addFence(result);
            }

            @Override
            public void onError(ResponseException responseException, int requestId) {

            }

        });
    }


    /**
     * Hands the Location back under the key "location" with RESULT_OK and closes the screen.
     */
    private void ReturnAddress(Location address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", address);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * 添加围栏
     */
    private void addFence(CompanyInfoResult result) {
        // Takes the previous polygons off the map before the new one is drawn.
        clearFence();
        String company_pick_up_fence = result.company_pick_up_fence;
        if (company_pick_up_fence == null) {
            return;
        }
        // For example, "116.1,39.9;116.2,39.9;116.2,40.0" gives three points. Empty segments, such
        // as the one after a trailing ";", are skipped.
        String[] split = company_pick_up_fence.split(";");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeWidth(3);
        polygonOptions.strokeColor(getResources().getColor(R.color.new_theme_color)).fillColor(getResources().getColor(R.color.color_fence_bg));
        // each point is "longitude,latitude"
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (s == null || "".equals(s)) {
                continue;
            }
            String[] split1 = s.split(",");
            if (split1 != null || split1.length > 0) {
                // Each segment holds longitude then latitude, so "116.1,39.9" becomes LatLng(39.9,
                // 116.1). A segment with no comma, or with text that is not a number, throws here.
                LatLng fenceNewLatlng = new LatLng(Double.valueOf(split1[1]), Double.valueOf(split1[0]));
                polygonOptions.add(fenceNewLatlng);
                builder.include(fenceNewLatlng);
            }
        }
        Polygon polygon = mAMap.addPolygon(polygonOptions);
        // Keyed by company_sn, so a second fence for the same company replaces the first entry.
        mGetOnPolygonMap.put(result.company_sn, polygon);
        LatLngBounds latLngBounds = builder.build();
        // Fits the camera to the fence outline with 250 of padding. That camera move also ends in
        // onCameraChangeFinished, which tests the new center.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 250));
    }

    /**
     * 点是否在围栏中
     */
    private boolean isInPolygon(LatLng latLng) {
        // Returns true once any stored polygon contains the point, and false when there are no
        // polygons.
        if (mGetOnPolygonMap != null && mGetOnPolygonMap.size() > 0) {
            Collection<Polygon> values = mGetOnPolygonMap.values();
            for (Polygon polygon : values) {
                if (polygon != null && polygon.contains(latLng)) {
                    return true;
                }
            }
        }
        return false;
    }
    private void clearFence() {
        if (mGetOnPolygonMap != null && mGetOnPolygonMap.size() != 0) {
            Collection<Polygon> values = mGetOnPolygonMap.values();
            for (Polygon polygon : values) {
                // Removes each drawn polygon from the map view.
                polygon.remove();
            }
        }
    }

    /**
     * @param latLng 当前位置
     */
    private void moveCurrentLocation(LatLng latLng) {
        if (mTencentLocation == null) {
            return;
        }
        CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0f, 0));
        mAMap.animateCamera(newCameraPosition);
    }

    /**
     * Registered in initLoad and unregistered in onDestroy.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Ignores null fixes and fixes whose latitude is exactly 0.
            if (null != tencentGeoLocation && tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getLatitude() != 0) {
                // Only the first valid fix moves the camera; later fixes only update
                // mTencentLocation and city.
                if (mTencentLocation == null) {
                    iv_location.setVisibility(View.VISIBLE);
                    // A "selectedLocation" extra from the caller wins over the device position.
                    // Either target is only used if it is inside the fence. If company info has
                    // not arrived yet, the test fails and the camera does not move.
                    if (getIntent().getSerializableExtra("selectedLocation") != null) {
                        Location selectedAddress = (Location) getIntent().getSerializableExtra("selectedLocation");
                        if (selectedAddress != null) {
                            LatLng chooseAddressNewLatLng = new LatLng(selectedAddress.getLatitude(), selectedAddress.getLongitude());
                            boolean inPolygon = isInPolygon(chooseAddressNewLatLng);
                            if (inPolygon) {
                                CameraUpdate update = CameraUpdateFactory.newLatLng(chooseAddressNewLatLng);
                                mAMap.animateCamera(update);
                            }
                        } else {
                            LatLng firstlocationAddressNewLatLng = new LatLng(tencentGeoLocation.getLocation().getLatitude(), tencentGeoLocation.getLocation().getLongitude());
                            boolean inPolygon = isInPolygon(firstlocationAddressNewLatLng);
                            if (inPolygon) {
                                CameraUpdate update = CameraUpdateFactory.newLatLng(firstlocationAddressNewLatLng);
                                mAMap.animateCamera(update);
                            }
                        }
                    } else {
                        LatLng firstlocationAddressNewLatLng = new LatLng(tencentGeoLocation.getLocation().getLatitude(), tencentGeoLocation.getLocation().getLongitude());
                        boolean inPolygon = isInPolygon(firstlocationAddressNewLatLng);
                        if (inPolygon) {
                            CameraUpdate update = CameraUpdateFactory.newLatLng(firstlocationAddressNewLatLng);
                            mAMap.animateCamera(update);
                        }
                    }
                }
                // Set after the first-fix check, so that check sees null exactly once.
                mTencentLocation = tencentGeoLocation.getLocation();
                city = mTencentLocation.getCity();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, and location updates are stopped after
        // it.
        mMapView.onDestroy();
        super.onDestroy();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }

}
