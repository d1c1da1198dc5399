/*
 * Runs a car-hailing home screen on an AMap map. Location fixes, reverse geocoding of the map
 * center and address picks fill in a start and an end address, and once both exist a call-car
 * popup appears. Tencent fixes flow through geoLocationObserver into changeLocation, which on the
 * first fix geocodes the position, centers the camera and places the location and screen-center
 * markers. The shared isLock flag decides whether a finished camera move geocodes the center
 * again. Sending a call opens a calling popup and registers push listeners; OrderManager matches
 * their success or failure to the current call and the screen then returns to its common state.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.OnOperationClickListener;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.SensorEventHelper;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.OrderManager;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.map.MMapView;
import com.solraro.mifengtech.mmyueche.user.map.MapManager;
import com.solraro.mifengtech.mmyueche.user.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.map.MapUtils2;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectAddress;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerSearchNearbyCar;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.OrderIdMessage;
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetappointlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerSearchNearbyCarResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.address.AddressSearchActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ArrangeImageTipView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CurrentTravelActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketMainFragment;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.List;

/**
 * Activity that also receives LocationManager callbacks; it registers itself in initViews and
 * removes itself in onDestroy.
 */
public class NewMainCarActivity extends DefaultActivity implements LocationManager.LocationListener {

    private final String fgtName = TicketMainFragment.class.getSimpleName();
    /**
     * Key under which the LocalBroadcast listener is registered in initViews and unregistered in
     * onDestroy, so both calls must use this same value.
     */
    private final String LISTENER_KEY = CarServiceFragment.class.getSimpleName();
    /**
     * Request codes for startActivityForResultWithAnim; they are distinct from the 1000/1001
     * "address_type_code" extras sent to AddressSearchActivity, and onActivityResult tells start
     * from end by these two values.
     */
    private static final int REQUEST_ADDRESS_TYPE_CODE_START = 2000;
    private static final int REQUEST_ADDRESS_TYPE_CODE_END = 2001;
    /**
     * Request code passed to PermissionCheck in initLoad before location updates are started.
     */
    private static final int LOCATION_REQUEST = 1;
    @BindView(R.id.iv_intercity_home_bg)
    ImageView iv_intercity_home_bg;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.mapview)
    MMapView mapView;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.ll_startingpoint)
    LinearLayout ll_startingpoint;
    @BindView(R.id.edt_start)
    TextView edt_start;
    @BindView(R.id.edt_end)
    TextView edt_end;
    @BindView(R.id.ll_appointment)
    ArrangeImageTipView ll_appointment;
    @BindView(R.id.tv_cancel_callcar)
    TextView tv_cancel_callcar;
    @BindView(R.id.tv_status_tip)
    TextView tv_status_tip;

    private MapManager mMapManager;
    /**
     * Optional host callback; every call on it is guarded by a null check, so the activity works
     * without one, but tv_cancel_callcar then does not hide itself.
     */
    private CarServiceFragment.OnCarServiceListener mOnCarServiceListener;

    /**
     * When true, onCameraChangeFinish skips reverse geocoding of the map center. Touch-down (while
     * the center marker is visible) and backToCurrentLocation set it false; onActivityResult, the
     * address setters, showCallCarPopWindow and moveLocation(..., true) set it true.
     */
    private boolean isLock = false;// 地图是否停止滑动

    public void setOnCarServiceListener(CarServiceFragment.OnCarServiceListener onCarServiceListener) {
        this.mOnCarServiceListener = onCarServiceListener;
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColor() {
        setStatusBar();
    }

    private AMap aMap;
    // 方向传感器
    private SensorEventHelper mSensorHelper;

    /**
     * Cleared after the first fix has been handled, so geocoding, centering and marker creation in
     * changeLocation run once per activity instance.
     */
    private boolean mFirstFix = true;// 是否第一次定位
    private Marker currentLocationMarker = null;// 当前位置的Marker
    /**
     * Marker pinned to screen pixels at the map center; it marks the pickup point while the user
     * drags the map and is hidden while the start/end markers are shown.
     */
    private Marker screenCenterMarker = null;// 屏幕中心Marker

    /**
     * Start and end markers are created lazily by showStartAndEndMarker and then only moved and
     * toggled visible, never re-added.
     */
    private Marker mStartMarker;
    private Marker mEndMarker;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * Releases everything registered in initViews, initLoad and the call-car flow: the broadcast
     * listener, the location observer and listener, the sensor, and both push listeners. The
     * MapView is destroyed before the superclass call.
     */
    @Override
    public void onDestroy() {
        LocalBroadcast.getInstance().unregister(LISTENER_KEY);
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
        getMmApplication().getLocationManager().removeLocationListener(this);
        if (mSensorHelper != null)
            mSensorHelper.unRegisterSensorListener();
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(final Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Tapping an appointment entry opens CurrentTravelActivity for that order's id.
        ll_appointment.setOnOperationClickListener(new OnOperationClickListener<CustomerOrderGetappointlistResult>() {
            @Override
            public void onOperationItemClick(CustomerOrderGetappointlistResult customerOrderGetappointlistResult) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CurrentTravelActivity.class);
                intent.putExtra("order_id", customerOrderGetappointlistResult.orderid);
                startActivityWithAnim(intent, false);
            }
        });

        // Registered before initAMap, so LocationManager callbacks can reach onLocationChanged
        // from this point on.
        getMmApplication().getLocationManager().addLocationListener(this);

        initAMap();

        LocalBroadcast.getInstance().register(LISTENER_KEY, new LocalBroadcast.BroadcastListener() {
            @Override
            public void onListener(String action, Bundle extras) {
                // Handles two actions. An appointment-list update passes a non-empty list to the
                // view and null otherwise, including when extras or the list are missing. A logout
                // clears the view. Other actions are ignored.
                switch (action) {
                    case "action.get.appoint.list":
                        // 预约单更新
                        if (extras != null) {
                            List<CustomerOrderGetappointlistResult> list = (List<CustomerOrderGetappointlistResult>) extras.getSerializable("action.data.key");
                            if (list != null && list.size() > 0) {
                                ll_appointment.setCustomerOrderGetappointlist(list);
                            } else {
                                ll_appointment.setCustomerOrderGetappointlist(null);
                            }
                        } else {
                            ll_appointment.setCustomerOrderGetappointlist(null);
                        }
                        break;

                    case "action.user.logout":
                        // 注销
                        ll_appointment.clear();
                        break;
                }
            }
        });

    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        // Creates the MapManager used for the nearby-car overlay and installs the touch, load and
        // camera listeners that drive center geocoding.
        aMap = mapView.getMap();
        mMapManager = new MapManager(getActivity(), aMap);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Touches only matter while the screen-center marker is visible. When the
                // start/end markers are shown it is hidden, so drags then neither unlock the map
                // nor animate.
                if (screenCenterMarker == null || !screenCenterMarker.isVisible()) {
                    return;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指落下时解除地图锁定
                        isLock = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // On finger up the center marker does its jump animation; the geocode
                        // itself is triggered by onCameraChangeFinish once the camera stops.
                        startJumpAnimation();
                        break;
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // 地图加载完成后获取最后一次自动定位的经纬度
                getMmApplication().getLocationManager().getLastLocation();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Only an unlocked map geocodes its new center. The loading text and the null tag
                // mark the start field as pending until getAddress's callback writes the name.
                if (!isLock) {
                    edt_start.setText("正在获取地址...");
                    edt_start.setTag(null);
                    getAddress(position.target);
                }
            }
        });
        // Tilt and rotation are turned off, so the center point and the pixel-based marker math
        // stay on a flat, north-up map.
        aMap.getUiSettings().setTiltGesturesEnabled(false);// 设置倾斜手势
        aMap.getUiSettings().setZoomGesturesEnabled(true);// 设置缩放手势
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 设置是否可以旋转
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否显示加减号按钮
        aMap.setMyLocationType(2);
    }

    /**
     * 初始加载
     */
    @Override
    public void initLoad() {
        // The callback must be set before PermissionCheckCallback runs, because on success it
        // starts location updates with geoLocationObserver; on a denied check nothing starts.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                getMmApplication().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, null);
        setThemeBg();
        mSensorHelper = new SensorEventHelper(getActivity());
        mSensorHelper.registerSensorListener();
        // Installs the order success/failure handlers that the push listeners registered in
        // showCallCarPopWindow lead to.
        initOrderManager();

    }

    private void initOrderManager() {
        OrderManager.getInstance().setCallOrderSuccessListener(new OrderManager.CallOrderSuccessListener() {
            @Override
            public void success(OrderIdMessage orderIdMessage) {
                // On success the calling popup's task and progress are reset, the cancel menu
                // hidden, the common UI restored and the end address cleared before the trip
                // screen opens with the pushed order_id.
                mCallingPopWindow.cancelTask();
                mCallingPopWindow.resetProgress();
                showCancelCallCarMenu(false);
                backToCommonUI();

                setEndAddress(null);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CurrentTravelActivity.class);
                intent.putExtra("order_id", orderIdMessage.order_id);
                startActivityWithAnim(intent, false);
            }
        });

        OrderManager.getInstance().setCallOrderFailListener(new OrderManager.CallOrderFailListener() {
            @Override
            public void error(CallSnMessage callSnMessage) {
                // Failure pushes for any call other than the one recorded in
                // OrderManager.currentCallSn are dropped, so a late message from an earlier call
                // cannot reset the current screen.
                if (!callSnMessage.call_sn.equals(OrderManager.getInstance().currentCallSn)) {
                    return;
                }
                mCallingPopWindow.cancelTask();
                mCallingPopWindow.resetProgress();
                showCancelCallCarMenu(false);
                //恢复可以编辑地址
                changeAddressInput(true);
                // Prefers the server-supplied message and falls back to the generic failure string
                // when it is null or empty.
                if (!TextUtils.isEmpty(callSnMessage.message)) {
                    showToast(callSnMessage.message);
                } else {
                    showToast(getResources().getString(R.string.tip_call_order_fail));
                }
                //改为和成功一样,返回到当前页面
                backToCommonUI();
            }
        });
    }

    @OnClick({R.id.iv_location, R.id.edt_start, R.id.edt_end, R.id.iv_left, R.id.tv_cancel_callcar})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_location:
                // 回到我的位置
                backToCurrentLocation();
                break;
            case R.id.edt_start://选择起点
                // Choosing a start or end address needs a logged-in user; without one, a login
                // dialog is shown instead of the search screen.
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    showLoginDialog();
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), AddressSearchActivity.class);
                    intent.putExtra("address_type_code", 1000);
                    startActivityForResultWithAnim(intent, REQUEST_ADDRESS_TYPE_CODE_START);
                }
                break;
            case R.id.edt_end://选择终点
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    showLoginDialog();
                } else {
                    intent = new Intent();
                    intent.putExtra("address_type_code", 1001);
                    intent.setClass(getActivity(), AddressSearchActivity.class);
                    startActivityForResultWithAnim(intent, REQUEST_ADDRESS_TYPE_CODE_END);
                }
                break;
            case R.id.iv_left:
                // The back button cancels any call in progress and resets the end address before
                // closing.
                cancelCallingOrder();
                finishActivity();
                break;
            case R.id.tv_cancel_callcar:
                // cancelCallingOrder always runs. The menu is hidden and the host told to cancel
                // only when a listener is set.
                cancelCallingOrder();
                if (mOnCarServiceListener != null) {
                    showCancelCallCarMenu(false);
                    mOnCarServiceListener.cancelCallCar();
                }

                break;
        }
    }

    /**
     * Shows or removes (GONE, not INVISIBLE) the cancel-call text.
     */
    public void showCancelCallCarMenu(boolean visible) {
        if (visible) {
            tv_cancel_callcar.setVisibility(View.VISIBLE);
        } else {
            tv_cancel_callcar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从地址选择页面返回后锁定地图,不再根据中心点反查地址
        isLock = true;
        // Only result codes 200 and 300 carry an address. data is read from its "address" extra,
        // and latitude/longitude are strings parsed with Double.parseDouble, which throws on a
        // non-numeric value.
        if (requestCode == REQUEST_ADDRESS_TYPE_CODE_START &&
                (resultCode == 200 || resultCode == 300)) {
            //起点
            AddressGetaddresslistResult getaddresslistResult = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            if (mStartSelectAddress == null) {
                mStartSelectAddress = new SelectAddress();
            }
            mStartSelectAddress.latitude = Double.parseDouble(getaddresslistResult.latitude);
            mStartSelectAddress.longitude = Double.parseDouble(getaddresslistResult.longitude);
            mStartSelectAddress.address = getaddresslistResult.landmark_name;
            GetAreaAllResult getAreaAllResult = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(getaddresslistResult.city_id);
            // A city with no known area rejects the pick: a toast is shown, the start address is
            // set to null and the map does not move.
            if (getAreaAllResult == null) {
                showToast("当前城市未开通!");
                mStartSelectAddress = null;
                return;
            }
            mStartSelectAddress.city_id = getAreaAllResult.code;
            mStartSelectAddress.area_id = getAreaAllResult.areaid;
            // setStartAddress searches nearby cars and may show the call popup. moveLocation then
            // recenters at zoom 18 and keeps isLock true.
            setStartAddress(mStartSelectAddress);
            moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), isLock);
        } else if (requestCode == REQUEST_ADDRESS_TYPE_CODE_END &&
                (resultCode == 200 || resultCode == 300)) {
            //终点
            AddressGetaddresslistResult getaddresslistResult = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            if (mEndSelectAddress == null) {
                mEndSelectAddress = new SelectAddress();
            }
            mEndSelectAddress.latitude = Double.parseDouble(getaddresslistResult.latitude);
            mEndSelectAddress.longitude = Double.parseDouble(getaddresslistResult.longitude);
            mEndSelectAddress.address = getaddresslistResult.landmark_name;
            GetAreaAllResult getAreaAllResult = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(getaddresslistResult.city_id);
            // As for the start, an unknown city clears the end address and stops. A known one goes
            // to setEndAddress, which shows the call popup if a start address already exists.
            if (getAreaAllResult == null) {
                showToast("当前城市未开通!");
                mEndSelectAddress = null;
                return;
            }
            mEndSelectAddress.city_id = getAreaAllResult.code;
            mEndSelectAddress.area_id = getAreaAllResult.areaid;
            setEndAddress(mEndSelectAddress);
        }
    }

    /**
     * Stores each fix as the last location and hands it to onLocationChanged.
     */
    private GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                Location location = new Location(tencentGeoLocation.getLocation());
                getMmApplication().getLocationManager().setmLastLocation(location);
                onLocationChanged(location);
            }
        }
    };

    @Override
    public void onLocationChanged(Location entity) {
        // 地图定位成功时回调
        if (entity == null) {
            return;
        }

        changeLocation(entity);
    }

    /**
     * 接收到定位信息后的操作
     *
     * @param entity
     */
    private void changeLocation(Location entity) {
        // 首次定位，需要移动到我的位置
        if (mFirstFix) {
            getAddress(new LatLng(entity.getLatitude(), entity.getLongitude()));
            httpCustomerSearchNearbyCar(entity.getLatitude(), entity.getLongitude());
            backToCurrentLocation();// 回到我的位置
            // 开始时添加当前的Marker
            addCurrentMarker(new LatLng(entity.getLatitude(), entity.getLongitude()));
            // 添加屏幕中心的Marker
            addMarkerInScreenCenter();

            mFirstFix = false;
        }
        // Runs on every fix, handing the current-location marker to the sensor helper so its icon
        // follows device heading.
        if (mSensorHelper != null && currentLocationMarker != null) {
            mSensorHelper.setCurrentMarker(currentLocationMarker);// 定位图标旋转
        }

    }

    /**
     * 屏幕中心图标
     */
    public void startJumpAnimation() {
        // Marker bounce: the target is the marker's current screen point moved 50 dp up, converted
        // back to a map position.
        if (screenCenterMarker != null) {
            // 根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenCenterMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(this, 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            // 使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 整个移动所需要的时间
            animation.setDuration(500);
            // 开始动画
            screenCenterMarker.setAnimation(animation);
            screenCenterMarker.startAnimation();
        }
    }

    /**
     * 根据Latlng获取地点
     *
     * @param latlng
     */
    private void getAddress(final LatLng latlng) {
        // Reverse geocodes a point and writes the result into mStartSelectAddress through
        // setStartAddress. A failed search changes nothing, so the start field keeps any loading
        // text already set.
        MapUtils2.geocodeSearchAddress(this, latlng.latitude, latlng.longitude, new MapUtils2.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeAddress regeocodeResult) {
                // The city lookup happens up front; a city without an area still gets a name, but
                // its city_id and area_id become empty strings.
                GetAreaAllResult getAreaAllResult = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(regeocodeResult.getCityCode());

                // Name precedence: first AOI name, else street plus number when a street exists,
                // else city + district + township. An empty result falls back to that triple again
                // and then to the formatted address.
                String name = "";
                if (regeocodeResult.getAois() != null && regeocodeResult.getAois().size() > 0) {
                    name = regeocodeResult.getAois().get(0).getAoiName();
                } else {
                    if (regeocodeResult.getStreetNumber() != null &&
                            regeocodeResult.getStreetNumber().getStreet() != null) {
                        name = regeocodeResult.getStreetNumber().getStreet() +
                                regeocodeResult.getStreetNumber().getNumber();
                    } else {
                        name = regeocodeResult.getCity() +
                                regeocodeResult.getDistrict() +
                                regeocodeResult.getTownship();
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = regeocodeResult.getCity() +
                            regeocodeResult.getDistrict() +
                            regeocodeResult.getTownship();
                }
                if (TextUtils.isEmpty(name)) {
                    name = regeocodeResult.getFormatAddress();
                }
                if (mStartSelectAddress == null) {
                    mStartSelectAddress = new SelectAddress();
                }
                mStartSelectAddress.address = name;
                if (getAreaAllResult == null) {
                    mStartSelectAddress.city_id = "";
                    mStartSelectAddress.area_id = "";
                } else {
                    mStartSelectAddress.city_id = getAreaAllResult.code;
                    mStartSelectAddress.area_id = getAreaAllResult.areaid;
                }
                // The coordinates come from the queried point, not from the geocoder result, so
                // the start address matches exactly where the map center was.
                mStartSelectAddress.longitude = latlng.longitude;
                mStartSelectAddress.latitude = latlng.latitude;
                setStartAddress(mStartSelectAddress);
            }

            @Override
            public void onRegeocodeSearchedFail(int errorCode) {
            }
        });
    }

    private SelectAddress mStartSelectAddress;
    private SelectAddress mEndSelectAddress;

    /**
     * 设置开始位置
     *
     * @param selectAddress
     */
    private void setStartAddress(SelectAddress selectAddress) {
        // Locks the map, stores the address and shows its text (empty when missing).
        isLock = true;
        mStartSelectAddress = selectAddress;
        if (mStartSelectAddress != null && mStartSelectAddress.address != null) {
            edt_start.setText(mStartSelectAddress.address);
        } else {
            edt_start.setText("");
        }

        //选择出来的地址,类似汽车票那样有判断城市
        if (getMmApplication().getAreaManager().getSelectAreaByCityId(mStartSelectAddress.area_id) == null) {
            tv_status_tip.setText("该城市未开通叫车服务");
            tv_status_tip.setVisibility(View.VISIBLE);
            mMapManager.clearCar();
        } else {
            httpCustomerSearchNearbyCar(selectAddress.latitude, selectAddress.longitude);
        }
        // Called on every start change; the popup only opens once an end address also exists.
        showCallCarPopWindow();
    }

    /**
     * 设置结束位置
     *
     * @param endPoiItem
     */
    private void setEndAddress(SelectAddress endPoiItem) {
        // Locks the map; a null argument clears the end field and never opens the popup, which is
        // how callers reset the destination.
        isLock = true;
        mEndSelectAddress = endPoiItem;
        if (endPoiItem != null) {
            edt_end.setText(endPoiItem.address);
            showCallCarPopWindow();
        } else {
            edt_end.setText("");
        }
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // Pins the marker to the screen pixel of the current camera target, so it stays at the
        // center while the map pans beneath it; z-index 10 draws it above markers with a lower
        // z-index.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenCenterMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_location_point)));
        //设置Marker在屏幕上,不跟随地图移动
        screenCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenCenterMarker.setZIndex(10);
    }

    /**
     * 添加Marker到地图中
     *
     * @param latlng
     */
    private void addCurrentMarker(LatLng latlng) {
        // Reuses the existing location marker when there is one, so repeated calls move a single
        // marker instead of adding more.
        if (currentLocationMarker != null) {
            currentLocationMarker.setPosition(latlng);
        } else {
            Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.icon_location);
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
            //初始化定位小红点
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            options.anchor(0.5f, 0.5f);
            options.position(latlng);
            currentLocationMarker = aMap.addMarker(options);
        }
    }

    /**
     * 移动地图
     *
     * @param latlng
     */
    private void moveLocation(LatLng latlng, boolean isLock) {
        // The lock flag is set before animating, so the onCameraChangeFinish this move causes sees
        // the requested state; a null point does nothing.
        if (latlng != null) {
            this.isLock = isLock;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng,
                    18f));
        }
    }

    /**
     * 回到我的位置
     */
    private void backToCurrentLocation() {
        // Unlocks the map so that, once the camera stops on the last known location, its center is
        // geocoded into the start field. Without a stored location nothing happens.
        Location lastLocation = getMmApplication().getLocationManager().getLastLocation();
        if (lastLocation != null) {
            isLock = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                    18f));
        }
    }

    /**
     * 显示登录
     */
    private void showLoginDialog() {
        AccountLoginWebViewDialog fragment = new AccountLoginWebViewDialog(getActivity());
        fragment.show();
    }

    /**
     * 取消叫车
     */
    public void cancelCallingOrder() {
        // Cancels a call in progress: it restores the center marker, tells the calling popup to
        // cancel and clears the end address. It then returns the camera to the start point with
        // the map locked; with no start address the camera stays put.
        hideStartAndEndMarker();
        if (mCallingPopWindow != null) {
            mCallingPopWindow.cancelCallOrder();
        }
        // 清空终点
        setEndAddress(null);
        if (mStartSelectAddress == null) {
            return;
        }
        moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
    }

    /**
     * 取消叫车订单
     */
    public void cancelCallOrder() {
        // Closes the call-car popup when it exists and shows the address bar again. It clears the
        // end address, recenters on the start with the map locked and turns gestures back on.
        hideStartAndEndMarker();
        if (mCallCarPopWindow != null) {
            mCallCarPopWindow.dismiss();
            changeAddressInput(true);
        }
        // 清空终点
        setEndAddress(null);
        // 定位到起点
        moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
        AllGesturesEnabled(true);
    }

    /**
     * Shared reset after a call ends in success or failure: markers, address bar, host
     * notification, location button, both popups and gestures go back to their idle state.
     */
    private void backToCommonUI() {
        hideStartAndEndMarker();
        changeAddressInput(true);
        if (mOnCarServiceListener != null) {
            mOnCarServiceListener.onGoHome();
        }
        iv_location.setEnabled(true);
        if (mCallCarPopWindow != null && mCallCarPopWindow.isShowing()) {
            mCallCarPopWindow.dismiss();
        }
        if (mCallingPopWindow != null && mCallingPopWindow.isShowing()) {
            mCallingPopWindow.dismiss();
        }
        AllGesturesEnabled(true);
    }

    /**
     * 显示叫车popupWindow
     */
    private void showCallCarPopWindow() {
        // Needs both addresses. The popup and its send listener are created once and reused on
        // later calls.
        if (mStartSelectAddress == null || mEndSelectAddress == null)
            return;
        if (mCallCarPopWindow == null) {
            mCallCarPopWindow = new CallCarPopWindow(getActivity());
            mCallCarPopWindow.setOnCallCarListener(new CallCarPopWindow.OnCallCarListener() {
                @Override
                public void onSendCallOrderFail() {
                }

                @Override
                public void onSendCallOrderSuccess(String callSn, int type) {
                    //发送叫车单成功, 改变界面, 显示正在叫车
                    iv_location.setEnabled(false);
                    showCancelCallCarMenu(true);
                    mCallCarPopWindow.dismiss();
                    showCallingPopWindow(callSn, type);
                    OrderManager.getInstance().currentCallSn = callSn; // a failure push is matched to this call
                    //注册叫车单回调监听
                    MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_sucesses",
                            OrderManager.getInstance().callOrderSuccessListenerPush);
                    MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_fail",
                            OrderManager.getInstance().callOrderFailListenerPush);
                }
            });
        }
        // Locks the map, shows the popup at the bottom and hides the address bar. Start/end
        // markers replace the center marker, and gestures are disabled while the popup is up.
        isLock = true;
        mCallCarPopWindow.setAddress(mStartSelectAddress, mEndSelectAddress);
        mCallCarPopWindow.showAtLocation(mapView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        changeAddressInput(false);
        if (mOnCarServiceListener != null) {
            mOnCarServiceListener.onShowCallCarWindow();
        }
        showStartAndEndMarker();
        // The camera fit reads the popup content's measured height, so it is posted with a 500 ms
        // delay instead of running straight away.
        mHandler.sendEmptyMessageDelayed(WHAT_MOVE_MAP_WHEN_CALL_CAR, 500);
        AllGesturesEnabled(false);
    }

    public CallCarPopWindow mCallCarPopWindow;
    public CallingPopWindow mCallingPopWindow;
    private static final int WHAT_MOVE_MAP_WHEN_CALL_CAR = 10;
    /**
     * Only WHAT_MOVE_MAP_WHEN_CALL_CAR is handled; any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_MOVE_MAP_WHEN_CALL_CAR) {
                // 适配叫车的界面
                animateCameraToCallCar();
            }
        }
    };

    private void AllGesturesEnabled(boolean enable) {
        aMap.getUiSettings().setAllGesturesEnabled(enable);
    }

    /**
     * 选择起点和终点之后, 适配显示这两个点, 示意图
     */
    private void animateCameraToCallCar() {
        try {
            if (mStartSelectAddress == null || mEndSelectAddress == null)
                return;
            double startLatitude = mStartSelectAddress.latitude;
            double startLongitude = mStartSelectAddress.longitude;
            double endLatitude = mEndSelectAddress.latitude;
            double endLongitude = mEndSelectAddress.longitude;
            LatLng leftTopLatLng = MapUtils.getLeftTopPosition(startLatitude, startLongitude, endLatitude, endLongitude);// 获取到左上角经纬度
            LatLng rightBottomLatLng = MapUtils.getRightBottomPosition(startLatitude, startLongitude, endLatitude, endLongitude);// 获取到右下角经纬度
            double leftTopLatitude = leftTopLatLng.latitude;
            double leftTopLongitude = leftTopLatLng.longitude;
            double rightBottomLatitude = rightBottomLatLng.latitude;
            double rightBottomLongitude = rightBottomLatLng.longitude;
            // Angle of the line between the two corners, folded into 0–90° so it can be compared
            // with the map's aspect angles below.
            double angle = Math.abs(MapUtils.getAngle(leftTopLatitude, leftTopLongitude, rightBottomLatitude, rightBottomLongitude)) % 90;

            // 计算地图显示区域的上下角度
            int mapVisibilityHeight = mapView.getHeight() - mCallCarPopWindow.getContentView().getMeasuredHeight();
            int mapHeight = mapView.getHeight();
            // Reference angle of the visible area. For example, a map 1000 px wide and 1600 px
            // high with a 600 px popup leaves 1000 px visible, so the angle is atan(1000/1000) =
            // 45°, while screenAngle is atan(1.6) ≈ 58°.
            double mapReferenceAngle = Math.atan(((double) mapVisibilityHeight) / mapView.getWidth()) * (180 / Math.PI);
            double screenAngle = Math.atan(((double) mapView.getHeight()) / mapView.getWidth()) * (180 / Math.PI);
            // A steep line (above the reference angle) is limited by height, so only latitude is
            // padded. With the example sizes and a span d, independent = 0.2d and cha1 = 1.6d − d
            // = 0.6d, giving cha2 = 0.8d. The leftTop latitude grows by 0.2d and the rightBottom
            // latitude drops by 0.8d, leaving room for the popup at the bottom.
            if (angle > mapReferenceAngle) {
                // 仅需要调整纬度
                // 首先计算出距离
                double heightDetla = Math.abs(rightBottomLatitude - leftTopLatitude);
                double independent = heightDetla * 0.2; // 上下留白的距离
                double cha1 = (((float) mapHeight / (float) mapVisibilityHeight) * heightDetla) - heightDetla; // 距离差1
                double cha2 = cha1 + independent; // 距离差2
                leftTopLatitude = leftTopLatitude + independent;
                rightBottomLatitude = rightBottomLatitude - cha2;
            } else {
                // 先调整纬度
                double heightDetla = Math.abs(rightBottomLatitude - leftTopLatitude);
                // 计算可见区域高度应该放多少度
                double height = (Math.tan(mapReferenceAngle * (Math.PI / 180)) / Math.tan(angle * (Math.PI / 180))) * heightDetla;
                double heightZhong = (Math.tan(screenAngle * (Math.PI / 180)) / Math.tan(angle * (Math.PI / 180))) * heightDetla;
                double cha1 = height - heightDetla;
                double cha2 = cha1 / 2;
                leftTopLatitude = leftTopLatitude + cha2;
                rightBottomLatitude = rightBottomLatitude - (cha2 + (heightZhong - height));
                // 再调整经度
                double widthDetla = Math.abs(rightBottomLongitude - leftTopLongitude);
                double independent = widthDetla * 0.2; // 左右独立开的距离
                leftTopLongitude = leftTopLongitude - independent;
                rightBottomLongitude = rightBottomLongitude + independent;
            }
            LatLng leftTop = new LatLng(leftTopLatitude, leftTopLongitude);
            LatLng rightBottom = new LatLng(rightBottomLatitude, rightBottomLongitude);
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(leftTop).include(rightBottom).build();
            // Zero padding is passed because the margins were already added to the bounds above.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 控制起终点输入栏显示和隐藏的动画
    private ObjectAnimator mObjectAnimator;

    /**
     * Slides the address bar: isShow moves its y to 0, otherwise to minus its measured height,
     * over 300 ms. A running slide is cancelled first so the new one starts from the current
     * position; it does nothing if the view is not bound.
     */
    public void changeAddressInput(boolean isShow) {
        if (ll_startingpoint == null) {
            return;
        }
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        if (isShow) {
            mObjectAnimator = ObjectAnimator.ofFloat(ll_startingpoint, "y", ll_startingpoint.getY(), 0);
        } else {
            mObjectAnimator = ObjectAnimator.ofFloat(ll_startingpoint, "y", ll_startingpoint.getY(), -ll_startingpoint.getMeasuredHeight());
        }
        mObjectAnimator.setDuration(300);
        mObjectAnimator.start();
    }

    /**
     * 得到位置之后---显示起点和终点的两个图标
     */
    private void showStartAndEndMarker() {
        // Does nothing before the center marker exists, i.e. before the first fix. Otherwise the
        // center marker is hidden and the start/end markers are created or moved, which needs both
        // addresses to be non-null.
        if (screenCenterMarker == null) {
            return;
        }
        screenCenterMarker.setVisible(false);
        LatLng startLatlng = new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude);
        if (mStartMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point));
            options.draggable(false);
            options.position(startLatlng);
            mStartMarker = aMap.addMarker(options);
        } else {
            mStartMarker.setPosition(startLatlng);
            mStartMarker.setVisible(true);
        }
        LatLng endLatlng = new LatLng(mEndSelectAddress.latitude, mEndSelectAddress.longitude);
        if (mEndMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end));
            options.draggable(false);
            options.position(endLatlng);
            mEndMarker = aMap.addMarker(options);
        } else {
            mEndMarker.setPosition(endLatlng);
            mEndMarker.setVisible(true);
        }
    }

    private void hideStartAndEndMarker() {
        // Reverses showStartAndEndMarker: it shows the center marker again and hides whichever
        // start/end markers exist.
        if (screenCenterMarker == null) {
            return;
        }
        screenCenterMarker.setVisible(true);
        if (mEndMarker != null) {
            mEndMarker.setVisible(false);
        }
        if (mStartMarker != null) {
            mStartMarker.setVisible(false);
        }
    }

    /**
     * 正在叫车窗口
     *
     * @param callSn
     * @param type
     */
    private void showCallingPopWindow(String callSn, int type) {
        // The calling popup and its cancel callback are created once. The callback restores
        // gestures, markers and the address bar, clears the end address, recenters on the start
        // locked and re-enables the location button.
        if (mCallingPopWindow == null) {
            mCallingPopWindow = new CallingPopWindow(getActivity());
            mCallingPopWindow.setOnCallingListener(() -> {
                AllGesturesEnabled(true);
                showCancelCallCarMenu(false);
                hideStartAndEndMarker();
                //清除终点值
                setEndAddress(null);
                // 定位到起点
                moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
                if (mOnCarServiceListener != null) {
                    mOnCarServiceListener.onGoHome();
                }
                mCallingPopWindow.dismiss();
                //恢复可以编辑地址
                changeAddressInput(true);
                iv_location.setEnabled(true);
            });
        }
        // Each call updates the popup with the new serial and type before showing it centered over
        // the map.
        mCallingPopWindow.setCallSn(callSn);
        mCallingPopWindow.setCurrentType(type);
        mCallingPopWindow.showAtLocation(mapView, Gravity.CENTER, 0, 0);
        if (mOnCarServiceListener != null) {
            mOnCarServiceListener.onShowCallingCarWindow();
        }

    }

    /**
     * 查询周边车辆
     */
    public void httpCustomerSearchNearbyCar(double latititude, double longitude) {
        // The start address supplies area_id, so without one no request is made; an empty area_id
        // is sent as "-1".
        if (mStartSelectAddress == null) {
            return;
        }

        CustomerSearchNearbyCar customerSearchNearbyCar = new CustomerSearchNearbyCar();
        customerSearchNearbyCar.latitude = String.valueOf(latititude);
        customerSearchNearbyCar.longitude = String.valueOf(longitude);
        customerSearchNearbyCar.btype = 1;
        customerSearchNearbyCar.area_id = mStartSelectAddress.area_id;
        if (TextUtils.isEmpty(customerSearchNearbyCar.area_id)) {
            customerSearchNearbyCar.area_id = "-1";
        }
        // Results update the car overlay. A non-empty list animates cars and hides the tip, while
        // an empty or missing list clears cars and shows the failure string. An error clears cars
        // and shows the server message only for result state 426, otherwise hiding the tip.
        new MainPageTask(this).customer_search_nearbyCar(customerSearchNearbyCar, 1, new SimpleCallback<BaseResponse<CustomerSearchNearbyCarResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerSearchNearbyCarResult> result, int id) {
                if (result != null && result.result != null && result.result.size() > 0) {
                    if (mMapManager != null) {
                        mMapManager.animateCar(result.result);
                    }
                    tv_status_tip.setVisibility(View.GONE);
                } else {
                    mMapManager.clearCar();
                    tv_status_tip.setText(getResources().getString(R.string.tip_call_order_fail));
                    tv_status_tip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                mMapManager.clearCar();
                //需要显示给用户看
                if (e.getResult_state() == 426) {
                    tv_status_tip.setText(e.getResult_msg());
                    tv_status_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_status_tip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the theme after super.onCreate, since initTheme uses rl_nav and so needs the
        // views already bound. The MapView then receives the saved state.
        initTheme();
        mapView.onCreate(savedInstanceState);
    }

    private void initTheme() {
        ClientTheme theme = GlobalData.getInstance().getClientTheme();
        if (theme == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException when theme.color is not a parsable
        // color string.
        rl_nav.setBackgroundColor(Color.parseColor(theme.color));
        StatusBarUtil.setStatusBarColor(this, theme.color);
    }

    private void setThemeBg() {
        ClientTheme theme = GlobalData.getInstance().getClientTheme();
        if (theme == null) {
            return;
        }
        List<ClientThemeImg> images = theme.theme_img;
        if (images == null || images.size() == 0) {
            return;
        }
        // 只使用第一张城际首页背景图
        for (ClientThemeImg clientThemeImg : images) {
            if (clientThemeImg.type == 5) {
                GlideUtils.loadImageCache(this, clientThemeImg.url, iv_intercity_home_bg, R.mipmap.new_icon_intercity_home_bg);
                return;
            }
        }
    }

    /**
     * Declares the same four callback names that this activity calls on its
     * CarServiceFragment.OnCarServiceListener: popup shown, call cancelled, back to home, calling
     * popup shown.
     */
    public interface OnCarServiceListener {

        void onShowCallCarWindow();

        void cancelCallCar();

        void onGoHome();

        void onShowCallingCarWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_car;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }
}
