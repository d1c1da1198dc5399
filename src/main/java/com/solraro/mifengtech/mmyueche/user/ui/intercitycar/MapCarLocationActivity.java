/*
 * Shows an intercity order's vehicle on a Tencent map and keeps it current by polling the server.
 * The first successful response sets up the whole screen once: pickup and drop-off markers, the
 * recorded track, the points to fit the camera to, and the opening info window. Every successful
 * response refreshes the vehicle info panel, the vehicle marker and the notice banner. Each later
 * poll is posted on the inherited handler after the configured track interval, and onDestroy stops
 * this chain. A separate location observer moves the user's own position marker, and marker taps
 * feed both the info panel and a single reused info window.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MapTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.VehicleResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CarLocationResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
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
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapCarLocationActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter {
    /**
     * Intent extra key under which jump2Me stores the order id that initLoad reads back.
     */
    private final static String DATA_KEY = "data.key";
    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.tv_map_car_color_type)
    TextView mCarColorTypeTv;
    @BindView(R.id.tv_map_car_license_plate)
    TextView mCarLicensePlateTv;
    @BindView(R.id.tv_map_car_seat_count)
    TextView mCarSeatCountTv;//余位
    @BindView(R.id.layout_map_car_info_root)
    LinearLayout mCarInfoRootLayout;
    @BindView(R.id.tv_map_car_people_name_call)
    TextView mCarPeopleName;//司机名字
    @BindView(R.id.iv_map_car_info_phone)
    ImageView mPhoneIv;
    @BindView(R.id.tv_map_car_location_text)
    TextView mNoticeTv;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.ll_site_tips_layout)
    LinearLayout ll_site_tips_layout;
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.ll_driver_score)
    LinearLayout ll_driver_score;//司机评分
    @BindView(R.id.tv_driver_score)
    TextView tv_driver_score;

    /**
     * Map object taken from mMapView in initLoad; every marker, polyline and camera call goes
     * through it.
     */
    private TencentMap mAMap;
    private String mOrderId;//订单id
    /**
     * Stays true until the first successful response, so passenger markers, the track and the
     * initial bounds are built only once; it also decides whether a failed request retries.
     */
    private boolean mIsFirstRequest = true;//true第一次
    /**
     * Set in onDestroy so continuousRequest schedules no further polls after the screen closes.
     */
    private boolean mIsExit = false;//退出

    /**
     * Copied from each response; together with classes_type it picks which notice text is shown.
     */
    private int mStartAreaType;//出发地区类型
    /**
     * The vehicle whose details are in the info panel; the phone button calls this vehicle's
     * driver.
     */
    private VehicleResult mCurrentVehicleResult;//当前显示的车辆

    /**
     * Collects the user's last known position, the vehicle position and every pickup and drop-off
     * point, so showAllInScreen can fit all of them on screen.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private GeoLocationObserver mGeoLocationObserver;
    /**
     * Latest server result; addPointsMarkers2 reads its order_status, so it must be assigned
     * before that call.
     */
    private CarLocationResult mResult = null;
    /**
     * Every polyline added by showPolyline, kept so removeFromMap can take them off the map.
     */
    protected List<Polyline> allPolyLines = new ArrayList<>();
    // 用于显示自定义信息窗口
    private Marker currentmarket = null;
    /**
     * The observer moves the camera only while this is false, and sets it back to true so that
     * move happens once.
     */
    private boolean isMove = true;
    private PolylineOptions mPolylineOptions;
    /**
     * Delay between polls, read from SystemConfigManager in initLoad and passed to postDelayed.
     */
    private long mIntervalsTime;
    /**
     * Vehicle markers keyed by plate_num, so a later poll moves the existing marker instead of
     * adding another; it is cleared and set to null in onDestroy.
     */
    private Map<String, Marker> vehicleList = new HashMap<String, Marker>();

    /**
     * Most recent fix from the location observer; the locate button centres on it and does nothing
     * while it is null.
     */
    private TencentLocation mTencentLocation;//当前定位点
    /**
     * Marker for the user's own position, created on the first fix and then only moved and
     * rotated.
     */
    private Marker locationMarker;
    /**
     * Set when the user closes the tips bar, so later polls no longer show it again.
     */
    private boolean isClose = false;
    /**
     * Builds the intent that opens this screen for one order; the caller still has to start it.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, MapCarLocationActivity.class);
        intent.putExtra(DATA_KEY, orderId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // When display mode is on, the care-mode layout is used; both layouts must contain every
        // view bound above.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_map_car_location_care_mode;
        } else {
            return R.layout.activity_map_car_location;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void initLoad() {
        // Setup order matters: the map and its listeners exist before the first request, so
        // responses can add markers and open info windows.
        showNavTitleDefault("车辆位置");
        mPolylineOptions = new PolylineOptions();
        mIntervalsTime = SystemConfigManager.getInstance().getTrackTimeInterval();
        mOrderId = getIntent().getStringExtra(DATA_KEY);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        setUpMap();
        // Adds the last known position to the bounds only when both the location and its position
        // are non-null.
        if(MmApplication.getInstance().getLocationManager().getLastLocation()!=null && MmApplication.getInstance().getLocationManager().getLastLocation().getPosition()!=null) {
            boundsBuilder.include(MmApplication.getInstance().getLocationManager().getLastLocation().getPosition());
        }
        // The progress dialog is dismissed in the request's onFinish callback.
        showProgressDialog();
        requestDataFromService();

        mGeoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(final TencentGeoLocation location) {
                // Every valid fix updates the stored location and the user's marker, whether or
                // not the camera moves.
                if (location != null && location.getLocation() != null) {
                    mTencentLocation = location.getLocation();
                    addLocationMarker(new Location(location.getLocation()));

                    if (!isMove) {
                        isMove = true;
                        moveToCurrentLocationPosition(new Location(location.getLocation()));
                    }
                }
            }
        };
        // The same observer is passed to stopLocation in onDestroy, so this reference has to stay
        // unchanged.
        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);
    }


    /**
     * Sends one vehicle-position request for mOrderId; the callbacks either end the chain or call
     * continuousRequest, which calls this method again after the interval.
     */
    private void requestDataFromService() {
        MapTask task = new MapTask(MapCarLocationActivity.class.getSimpleName());
        task.getVehiclePosition(mOrderId, new ResponseCallback<BaseResponse<CarLocationResult>>() {
            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int what) {
                // A failed first request only shows the server message and ends the chain, while
                // failures after a first success keep polling.
                if (mIsFirstRequest) {
                    showToast(e.getResult_msg());
                } else {
                    //非第一次请求失败，按轮询间隔继续请求
                    continuousRequest();
                }
            }

            @Override
            public void onSuccess(BaseResponse<CarLocationResult> result, int what) {
                // A null result skips every update; on the first request that also leaves the flag
                // true, so no polling starts.
                if (result != null) {
                    CarLocationResult data = result.getResult();
                    // Class status 5 shows a message and closes the screen, returning before any
                    // poll is scheduled.
                    if(data.class_status==5){
                        showToast("该班次已停班，无法查看");
                        finishWithAnim();
                        return;
                    }
                    mResult=data;
                    mStartAreaType = data.start_area_type;
                    // Start area type 2 with classes type 2 shows the notice that staff will call
                    // before dispatching; the tips bar reappears only if the user has not closed
                    // it.
                    if(mStartAreaType==2 && data.classes_type==2){
                        mNoticeTv.setText("请耐心等待，工作人员会在电话与您沟通后派单！");
                        mNoticeTv.setVisibility(View.VISIBLE);
                        if(!isClose) {
                            ll_site_tips_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    //乘客上下车点
                    if (mIsFirstRequest && data.passenger_list != null && data.passenger_list.size() > 0) {
                        // Runs after mResult is set, because addPointsMarkers2 reads
                        // mResult.order_status to pick which of the user's markers gets the info
                        // window.
                        addPointsMarkers2(data.passenger_list);
                    }
                    //第一次请求时弹出自定义窗口，之后的请求不自动弹出
                    if (mIsFirstRequest && currentmarket != null) {
                        // The user's marker opens its info window only on this first pass; later
                        // polls leave the window as the user left it.
                        currentmarket.showInfoWindow();
                    }

                    //车辆信息
                    if (data.vehicle_info != null) {
                        // Each poll refreshes the panel and moves or creates this vehicle's marker
                        // from the new coordinates.
                        mCarInfoRootLayout.setVisibility(View.VISIBLE);
                        showCarInfo(data.vehicle_info);
                        showCarSmoothMoveMarker(data.vehicle_info);
                    }

                    // For start area type 1 with classes type 2, a non-empty vehicle marker map
                    // shows the tap-a-vehicle hint; an empty one hides the notice, the tips bar
                    // and the vehicle panel.
                    if (mStartAreaType == 1 && data.classes_type==2) {
                        if(vehicleList!=null && vehicleList.size()!=0) {
                            mNoticeTv.setText("点击车辆，可查看车辆实时相关信息！");
                            mNoticeTv.setVisibility(View.VISIBLE);
                            if(!isClose) {
                                ll_site_tips_layout.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mNoticeTv.setVisibility(View.GONE);
                            ll_site_tips_layout.setVisibility(View.GONE);
                            mCarInfoRootLayout.setVisibility(View.GONE);
                        }
                    }

                    if (mIsFirstRequest) {
                        if (data.vehicle_info != null) {
                            //第一次加载的时候，把车辆的位置加入显示范围
                            if (data.vehicle_info.latitude != null && data.vehicle_info.longitude != null) {
                                // Latitude and longitude arrive as strings and are parsed here
                                // before being added to the bounds.
                                LatLng carPosition = new LatLng(Double.valueOf(data.vehicle_info.latitude), Double.valueOf(data.vehicle_info.longitude));
                                boundsBuilder.include(carPosition);
                            }else{
                                //异常情况
                                setDefaultLocation(data);
                            }
                            if (data.vehicle_info.track != null) {
                                try {
                                    // Clears any earlier polylines before the track is drawn.
                                    removeFromMap();
                                    // 轨迹格式："经度,纬度;经度,纬度;..."
                                    String[] arr = data.vehicle_info.track.split(";");
                                    if (arr != null && arr.length > 0) {
                                        for (int i = 0; i < arr.length; i++) {
                                            String[] avcc=arr[i].split(",");
                                            // Each pair is split on the comma and swapped into
                                            // LatLng order: "116.4,39.9" becomes LatLng(39.9,
                                            // 116.4). A pair that fails to parse throws, and the
                                            // catch below skips drawing.
                                            mPolylineOptions.add(new LatLng(new Double(avcc[1]), new Double(avcc[0])));
                                        }
                                        showPolyline();
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }else{
                            //异常情况
                            setDefaultLocation(data);
                        }
                    }
                    // The first success flips the flag here, so the check below starts polling in
                    // the same callback; later successes simply reschedule.
                    mIsFirstRequest = false;

                }
                if(!mIsFirstRequest){
                    continuousRequest();
                }
            }

            @Override
            public void onStart(int what) {
            }
        });
    }

    /**
     * 异常情况默认位置
     * @param data
     */
    private void setDefaultLocation(CarLocationResult data) {
        // Focuses on the user's own passenger entry, the first one with is_user_position 1.
        // Without such an entry, or without a passenger list, the camera stays where it is.
        CarLocationResult.Passenger passenger=null;
        if(data.passenger_list!=null) {
            for(CarLocationResult.Passenger pass:data.passenger_list){
                if(pass.is_user_position==1){
                    passenger=pass;
                    break;
                }
            }
        }
        // Order status 2 or 3 centres on the user's pickup point and status 4 on the drop-off
        // point; any other status leaves the camera alone.
        if(passenger!=null) {
            LatLng location = null;
            //订单状态2、3聚焦上车点
            if(data.order_status==2 || data.order_status==3) {
                location = new LatLng(Double.valueOf(passenger.get_on_latitude), Double.valueOf(passenger.get_on_longitude));
            }
            //订单状态4聚焦下车点
            else if(data.order_status==4) {
                location = new LatLng(Double.valueOf(passenger.get_down_latitude), Double.valueOf(passenger.get_down_longitude));
            }

            if (location != null) {
                // Animates to the chosen point at zoom 16 with no tilt and no rotation.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 16, 0, 0));
                mAMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Schedules the next request on the inherited handler; once mIsExit is set, nothing more is
     * posted, and onDestroy also removes callbacks that are already pending.
     */
    private void continuousRequest() {
        if (!mIsExit) {
            mHandler.postDelayed(() -> {
                requestDataFromService();
            }, mIntervalsTime);
        }
    }

    /**
     * 展示车辆信息
     *
     * @param vehicleResult
     */
    private void showCarInfo(VehicleResult vehicleResult) {
        // Stored so the phone button dials this vehicle's driver, including when a vehicle marker
        // tap replaces the shown vehicle.
        mCurrentVehicleResult = vehicleResult;
        mCarLicensePlateTv.setText(vehicleResult.plate_num);//车牌号
        StringBuilder stringBuilder = new StringBuilder();
        // Colour and brand are joined by a space, and with an empty colour only the brand is
        // shown.
        if (!TextUtils.isEmpty(vehicleResult.vehicle_color)) {
            stringBuilder.append(vehicleResult.vehicle_color).append(" ");
        }
        stringBuilder.append(vehicleResult.brand_name);
        mCarColorTypeTv.setText(stringBuilder.toString());//车辆类型
        //余位
        if (vehicleResult.surplus_sites != null) {
            mCarSeatCountTv.setText("余位 " + vehicleResult.surplus_sites);
            mCarSeatCountTv.setVisibility(View.VISIBLE);
        } else {
            mCarSeatCountTv.setVisibility(View.GONE);
        }
        if (vehicleResult.driver_name != null && vehicleResult.driver_name.length() > 0) {
            // Shows only the first character of the driver's name followed by a fixed suffix.
            mCarPeopleName.setText(vehicleResult.driver_name.substring(0, 1) + "师傅");
        }
        // A null or empty phone hides the phone row; otherwise the number is also stored as the
        // name view's tag.
        if (vehicleResult.driver_phone == null || "".equals(vehicleResult.driver_phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            mCarPeopleName.setTag(vehicleResult.driver_phone);
            ll_phone.setVisibility(View.VISIBLE);
        }
        if(!mCarInfoRootLayout.isShown()) {
            mCarInfoRootLayout.setVisibility(View.VISIBLE);
        }

        // The score row is shown only when a score is present.
        if (vehicleResult.driver_score != null) {
            tv_driver_score.setText(vehicleResult.driver_score);
            ll_driver_score.setVisibility(View.VISIBLE);
        } else {
            ll_driver_score.setVisibility(View.GONE);//没有评分  隐藏布局
        }

        // The driver info row is shown only when the vehicle has a plate number.
        if (vehicleResult == null || vehicleResult.plate_num == null) {
            ll_driver_info.setVisibility(View.GONE);
        } else {
            ll_driver_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves this vehicle's marker to the reported position, or, the first time its plate number is
     * seen, adds a new marker, tags it with the vehicle data for taps and the info window, and
     * animates the camera to it at zoom 16.
     */
    private void showCarSmoothMoveMarker(VehicleResult vehicleResult) {
        if (vehicleResult == null || (vehicleResult.latitude == null && vehicleResult.longitude == null)) {
            return;
        }
        LatLng latLng = new LatLng(Double.valueOf(vehicleResult.latitude), Double.valueOf(vehicleResult.longitude));//目标值
        Marker carMarker=null;
        // Markers are found by plate_num, so each plate has at most one marker across polls.
        if (vehicleList != null && vehicleList.get(vehicleResult.plate_num)!=null) {
            carMarker = vehicleList.get(vehicleResult.plate_num);
            if(carMarker!=null) {
                carMarker.setPosition(latLng);
            }
        } else {
            carMarker = mAMap.addMarker((new MarkerOptions())
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.car)));
            // The tag lets the marker click listener and getInfoWindow recognise this marker as a
            // vehicle.
            carMarker.setTag(vehicleResult);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
            mAMap.animateCamera(cameraUpdate);
            if (vehicleResult.direction != null) {
                try {
                    Float.parseFloat(vehicleResult.direction);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Storing the marker makes the next poll take the update branch above.
            vehicleList.put(vehicleResult.plate_num, carMarker);
        }
    }


    /**
     * Creates the user's position marker on the first call and on later calls only moves and
     * rotates it to the new fix's bearing.
     */
    private void addLocationMarker(Location location) {
        BitmapDescriptor locationView = BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei);
        if (locationMarker == null) {
            locationMarker = mAMap.addMarker(new MarkerOptions(location.getPosition())
                    .rotation(location.getBearing())
                    .icon(locationView));
        } else {
            locationMarker.setPosition(location.getPosition());
            locationMarker.setRotation(location.getBearing());
        }
    }


    /**
     * Adds a pickup and a drop-off marker for each passenger entry, includes both points in the
     * bounds, and picks the marker that opens the user's info window.
     */
    private void addPointsMarkers2(List<CarLocationResult.Passenger> points) {
        Collections.sort(points, new Comparator<CarLocationResult.Passenger>() {
            @Override
            public int compare(CarLocationResult.Passenger o1, CarLocationResult.Passenger o2) {
                // Sorts by is_user_position ascending, so entries with 1 are added after those
                // with 0.
                return o1.is_user_position - o2.is_user_position;
            }
        });
        for (CarLocationResult.Passenger passenger : points) {
            // Each marker icon comes from its own inflated site layout, turned into a bitmap after
            // its image is set.
            View geton = LayoutInflater.from(this).inflate(R.layout.car_location_site, null);
            ImageView imageview = (ImageView) geton.findViewById(R.id.iv_site_wz);

            View getdown = LayoutInflater.from(this).inflate(R.layout.car_location_site, null);
            ImageView imageview2 = (ImageView) getdown.findViewById(R.id.iv_site_wz);

            LatLng geton_point = new LatLng(Double.valueOf(passenger.get_on_latitude), Double.valueOf(passenger.get_on_longitude));
            LatLng getdown_point = new LatLng(Double.valueOf(passenger.get_down_latitude), Double.valueOf(passenger.get_down_longitude));

            boundsBuilder.include(geton_point);
            boundsBuilder.include(getdown_point);

            // The user's own entry gets dedicated pickup and drop-off icons; everyone else gets
            // the shared ones.
            if (passenger.is_user_position == 1) {
                imageview.setImageResource(R.mipmap.icon_wz_geton_site_my);
                imageview2.setImageResource(R.mipmap.icon_wz_getdown_site_my);
            } else{
                imageview.setImageResource(R.mipmap.icon_wz_geton_site);
                imageview2.setImageResource(R.mipmap.icon_site_getdown_zd);
            }
            Marker marker1 = mAMap.addMarker(new MarkerOptions()
                    .position(geton_point)
                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(imageview))));
            // Type 1 tells getInfoWindow to show the pickup address for this marker.
            passenger.type = 1;
            marker1.setTag(passenger);
            // The drop-off marker gets a copy with type 2, because the passenger object itself
            // already carries type 1 for the pickup marker.
            CarLocationResult.Passenger geton_site = new CarLocationResult.Passenger();
            geton_site.type = 2;
            geton_site.get_on_address = passenger.get_on_address;
            geton_site.get_on_latitude = passenger.get_on_latitude;
            geton_site.get_on_longitude = passenger.get_on_longitude;
            geton_site.get_down_address = passenger.get_down_address;
            geton_site.get_down_latitude = passenger.get_down_latitude;
            geton_site.get_down_longitude = passenger.get_down_longitude;
            Marker marker2 = mAMap.addMarker(new MarkerOptions()
                    .position(getdown_point)
                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(imageview2))));
            marker2.setTag(geton_site);
            if (passenger.is_user_position == 1) {
                // Order status 3 or lower opens the pickup marker's info window, and higher
                // statuses open the drop-off marker's.
                if(mResult.order_status<=3) {
                    currentmarket = marker1;
                }else{
                    currentmarket = marker2;
                }
                currentmarket.showInfoWindow();

            } else {
                // Only other passengers' pickup markers are made non-clickable; their drop-off
                // markers keep the default.
                marker1.setClickable(false);//非自己的上车点不可点击
            }
        }

        if(mStartAreaType==2){
            points.size();
        }
    }

    /**
     * Fits every point collected in boundsBuilder on screen with 250 pixels of padding.
     */
    private void showAllInScreen() {
        LatLngBounds latlngBounds = boundsBuilder.build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 250));

    }

    private void setUpMap() {
        // Registers this activity as the adapter, so getInfoWindow builds every info window.
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));  // 设置小蓝点的图标
        // The accuracy circle's border colour is mostly transparent, and its width is set to zero.
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));
        myLocationStyle.strokeWidth(0);  // 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);

        // Tapping empty map closes the info window of the marker last stored in currentmarket.
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {

                //点击地图时隐藏自定义窗口
                if (currentmarket != null && currentmarket.isInfoWindowShown()) {
                    currentmarket.hideInfoWindow();
                }
            }
        });

        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // A vehicle tap resets every vehicle marker to the normal icon, highlights the
                // tapped one and shows its details; returning true consumes the tap.
                if (marker.getTag() != null && marker.getTag() instanceof VehicleResult) {
                    //当前显示车辆时，如果之前有车辆，显示车辆标记恢复为普通车辆标记
                    if (vehicleList != null && vehicleList.size() > 0) {
                        for (Marker keyMaker : vehicleList.values()) {
                            keyMaker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                        }
                    }
                    //变更为选中
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.car_xuanzhong));
                    showCarInfo((VehicleResult) marker.getTag());
                    return true;
                } else if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
                    currentmarket = marker;
                    marker.showInfoWindow();
                    return true;
                } else if (marker.getTag() != null && marker.getTag() instanceof CarLocationResult.Passenger) {
                    currentmarket = marker;
                    marker.showInfoWindow();
                    return true;
                }

                return false;
            }
        });

    }


    @OnClick({R.id.iv_map_car_info_phone, R.id.iv_map_car_location, R.id.iv_tips_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_map_car_info_phone:
                // Dials only when a vehicle is shown and its driver phone is not empty.
                if (mCurrentVehicleResult != null && !TextUtils.isEmpty(mCurrentVehicleResult.driver_phone)) {
                    startPhoneActivity(mCurrentVehicleResult.driver_phone);
                }
                break;
            case R.id.iv_map_car_location:
                // Does nothing until the observer has delivered at least one fix.
                if (mTencentLocation == null) {
                    return;
                }
                moveToCurrentLocationPosition(new Location(mTencentLocation));
                break;
            case R.id.iv_tips_close:
                // Remembered so later poll responses keep the tips bar hidden.
                isClose = true;
                ll_site_tips_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Animates to the given position at zoom 16 and does nothing for a null location.
     */
    private void moveToCurrentLocationPosition(Location location) {
        if (location == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(location.getPosition(), 16, 0, 0));
        mAMap.animateCamera(cameraUpdate);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's lifecycle calls so it can resume and pause its own
        // rendering.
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
        // Set before removing callbacks, so a response still in flight does not schedule another
        // poll.
        mIsExit = true;
        mHandler.removeCallbacksAndMessages(null);
        if (vehicleList != null) {
            vehicleList.clear();
            vehicleList = null;
        }
        super.onDestroy();
        mMapView.onDestroy();
        if (mGeoLocationObserver != null) {
            // Stops the updates registered in initLoad with this same observer.
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }

    /**
     * One view shared by all info windows, inflated on first use and refilled for each marker.
     */
    View infoWindow = null;

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            // The layout is chosen by display mode once, at the first inflation.
            if (GlobalData.getInstance().getDisplayMode()) {
                infoWindow = LayoutInflater.from(MapCarLocationActivity.this).inflate(R.layout.map_site_view_care_mode, null);
            } else {
                infoWindow = LayoutInflater.from(MapCarLocationActivity.this).inflate(R.layout.map_site_view, null);
            }
        }
        LinearLayout ll_marker_sequence_site_view = infoWindow.findViewById(R.id.layout_map_marker_sequence_site_root);
        // Vehicle markers hide the site row, so their window shows none of the site views.
        if (marker.getTag() instanceof VehicleResult) {
            VehicleResult vehicleResult = (VehicleResult) marker.getTag();
            ll_marker_sequence_site_view.setVisibility(View.GONE);
        } else if (marker.getTag() instanceof SiteResult) {
            SiteResult siteResult = (SiteResult) marker.getTag();
            ((TextView) infoWindow.findViewById(R.id.tv_map_marker_sequence_site_name)).setText(siteResult.site_name);
            ll_marker_sequence_site_view.setVisibility(View.VISIBLE);
        } else if (marker.getTag() instanceof CarLocationResult.Passenger) {
            CarLocationResult.Passenger passenger = (CarLocationResult.Passenger) marker.getTag();
            TextView tv= (TextView) infoWindow.findViewById(R.id.tv_map_marker_sequence_site_name);
            // Type 1 shows the pickup address, and any other type, such as 2 on drop-off markers,
            // shows the drop-off address.
            if(passenger.type==1) {
                tv.setText(passenger.get_on_address);
            }else{
                tv.setText(passenger.get_down_address);
            }
            ll_marker_sequence_site_view.setVisibility(View.VISIBLE);
        }

        // The same view object comes back for every marker, with fields set by the last tag
        // matched.
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the complete window.
        return null;
    }

    /**
     * Draws the points accumulated in mPolylineOptions as one 48-pixel-wide line and records it
     * for removal.
     */
    private void showPolyline() {
        if (mPolylineOptions == null) {
            return;
        }
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_path_bg);
        mPolylineOptions.width(48f);
        Polyline mPolyline = mAMap.addPolyline(mPolylineOptions);
        if (mPolyline != null) {
            allPolyLines.add(mPolyline);
        }
    }

    /**
     * Removes every recorded polyline and empties the list; exceptions are printed and otherwise
     * ignored.
     */
    public void removeFromMap() {
        try {
            for (Polyline polyline : allPolyLines) {
                polyline.remove();
            }
            allPolyLines.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
