/*
 * Runs the ride-hailing home map. It tracks the device location and reverse-geocodes the map
 * centre into a start address. It lets the user pick start and end addresses through
 * AddressSearchActivity, and it queries and draws nearby cars for the start point. Once both
 * addresses are set, showCallCarPopWindow opens the order popup, pins start and end markers, locks
 * gestures and fits the camera to the route. A successful send swaps in the waiting popup, and
 * success or failure pushes routed through OrderManager return the screen to its common state. The
 * isLock flag, the two SelectAddress fields and the visibility of the screen-centre marker are the
 * state these paths share.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.common.core.activity.BaseActivity;
import com.solraro.mifengtech.mmyueche.user.R;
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
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetappointlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerSearchNearbyCarResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.address.AddressSearchActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.ArrangeImageTipView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CurrentTravelActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.List;

/***
 * @ClassName: CarServiceFragment
 * @Description: 叫车
 */
public class CarServiceFragment extends DefaultFragment implements LocationManager.LocationListener {

    /**
     * Message code posted by showCallCarPopWindow with a 500 ms delay; mHandler answers it by
     * fitting the camera around the start and end points.
     */
    private final static int WHAT_MOVE_MAP_WHEN_CALL_CAR = 10;

    /**
     * Request codes passed to startActivityForResultWithAnim from OnClick; onActivityResult
     * matches them to decide whether the picked address becomes the start or the end.
     */
    private final static int REQUEST_ADDRESS_TYPE_CODE_START = 2000;
    private final static int REQUEST_ADDRESS_TYPE_CODE_END = 2001;

    /**
     * Key under which the LocalBroadcast receiver is registered in initViews and unregistered in
     * onDestroy; both calls must use the same key.
     */
    private final String LISTENER_KEY = CarServiceFragment.class.getSimpleName();

    /**
     * Request code handed to PermissionCheck when asking for the location permission in initViews.
     */
    private static final int LOCATION_REQUEST = 1;
    @BindView(R.id.mapview)
    MMapView mapView;
    @BindView(R.id.edt_end)
    TextView edt_end;
    @BindView(R.id.edt_start)
    TextView edt_start;
    @BindView(R.id.ll_appointment)
    ArrangeImageTipView ll_appointment;
    @BindView(R.id.ll_startingpoint)
    LinearLayout ll_startingpoint;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_cancel_callcar)
    TextView tv_cancel_callcar;
    @BindView(R.id.tv_status_tip)
    TextView tv_status_tip;
    /**
     * Set in initAMap from mapView; every marker, camera and gesture call below depends on
     * initViews having run first.
     */
    private AMap aMap;
    /**
     * Start address shared by reverse geocoding, the address picker and both popups; several
     * methods read its coordinates directly, so it is expected to exist before the order flow
     * starts. The end address below is set only through the picker and is cleared with
     * setEndAddress(null) when the screen resets.
     */
    private SelectAddress mStartSelectAddress;
    private SelectAddress mEndSelectAddress;

    private MapManager mMapManager;
    private SensorEventHelper mSensorHelper;
    private Marker mStartMarker;
    private Marker mEndMarker;

    /**
     * While true, onCameraChangeFinish skips reverse geocoding, so a camera move made by the code
     * does not replace the chosen start address. Address changes and the order popup set it true;
     * a touch-down on the map and backToCurrentLocation set it false.
     */
    private boolean isLock = false;//地图是否锁定
    /**
     * True until changeLocation has handled the first fix, runs its one-time setup and clears it.
     */
    private boolean mFirstFix = true;
    private Marker currentLocationMarker = null;//当前位置标记（蓝色箭头）
    /**
     * Its visibility also acts as a mode switch: it is hidden while the order popup shows start
     * and end markers, and the map touch listener ignores touches then.
     */
    private Marker screenCenterMarker = null;//屏幕中心当前位置 （大头针）

    public CallCarPopWindow mCallCarPopWindow;
    public CallingPopWindow mCallingPopWindow;

    private ObjectAnimator mObjectAnimator;

    /**
     * Callbacks to the fragment's owner: the screen returned home, the order or waiting popup was
     * shown, or the user tapped cancel.
     */
    public interface OnCarServiceListener {
        void onGoHome();

        void onShowCallCarWindow();

        void onShowCallingCarWindow();

        void cancelCallCar();

    }

    private OnCarServiceListener mOnCarServiceListener;

    public void setOnCarServiceListener(OnCarServiceListener listener) {
        mOnCarServiceListener = listener;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_car_service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Forwards the fragment lifecycle to the map view, as onSaveInstanceState, onResume,
        // onPause and onDestroyView also do; AMap's MapView expects each of these calls from its
        // host.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Always reports the fragment as visible to the base class.
        return true;
    }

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

    @Override
    public void onDestroyView() {
        // The map view is destroyed here, while it is still bound; unbinding clears the field.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The broadcast, location and push listeners are released after the map view is
        // destroyed in onDestroyView.
        LocalBroadcast.getInstance().unregister(LISTENER_KEY);
        // Stops updates for the same observer that the permission callback started, then removes
        // the listener added in initViews.
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
        getMmApplication().getLocationManager().removeLocationListener(this);
        if (mSensorHelper != null)
            mSensorHelper.unRegisterSensorListener();
        // These remove the push listeners registered in onSendCallOrderSuccess and must use the
        // same keys and listener objects.
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // 设置请求权限监听
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            // The callback is installed before the permission request below. A grant starts
            // location updates through geoLocationObserver; a refusal does nothing, so the map
            // gets no fixes.
            @Override
            public void checkSuccessTodo() {  //权限通过后做什么

                // 获取 权限成功后的具体业务逻辑
                getMmApplication().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
            }
        });
        // 获取请求权限
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, (BaseActivity) getActivity(), null);

        // Tapping an appointment opens CurrentTravelActivity with that appointment's order id.
        ll_appointment.setOnOperationClickListener(customerOrderGetappointlistResult -> {
            Intent toIntent = new Intent();
            toIntent.setClass(getActivity(), CurrentTravelActivity.class);
            toIntent.putExtra("order_id", customerOrderGetappointlistResult.orderid);
            startActivityWithAnim(toIntent, false);
        });
        // Registers this fragment for location updates. geoLocationObserver also calls
        // onLocationChanged directly, so both routes feed changeLocation.
        getMmApplication().getLocationManager().addLocationListener(this);

        //地图初始化
        initAMap();
        // The appointment list arrives under the bundle key action.data.key. A null bundle, a null
        // list or an empty list all clear the view through setCustomerOrderGetappointlist(null),
        // and a logout clears it outright.
        LocalBroadcast.getInstance().register(LISTENER_KEY, (action, data) -> {
            switch (action) {
                case "action.get.appoint.list":  //预约列表
                    if (data != null) {
                        List<CustomerOrderGetappointlistResult> result = (List<CustomerOrderGetappointlistResult>) data.getSerializable("action.data.key");
                        if (result != null && result.size() > 0)
                            ll_appointment.setCustomerOrderGetappointlist(result);
                        else
                            ll_appointment.setCustomerOrderGetappointlist(null);
                    } else ll_appointment.setCustomerOrderGetappointlist(null);
                    break;
                case "action.user.logout":
                    ll_appointment.clear();
                    break;
            }
        });
    }

    /***
     * @Method: initAMap
     * @Description: 地图对象初始化
     */
    private void initAMap() {
        // MapManager wraps the same map and is used later to draw and clear nearby cars.
        aMap = mapView.getMap();
        mMapManager = new MapManager(getActivity(), aMap);
        // Map touches do two things: a press unlocks the map so the next camera stop re-geocodes
        // the centre, and a release bounces the centre pin.
        aMap.setOnMapTouchListener(event -> {
            // A hidden centre pin means the order popup is up, so touches change neither the lock
            // nor the pin. Before the pin exists, touches are handled normally.
            if (screenCenterMarker != null && !screenCenterMarker.isVisible()) return;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: //按下时解除地图锁定
                    isLock = false;
                    break;
                case MotionEvent.ACTION_UP:
                    startJumpAnimation();// marker跳动动画
                    break;
            }
        });
        aMap.setOnMapLoadedListener(() -> {
            getMmApplication().getLocationManager().getLastLocation();
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each time the camera stops while unlocked, the start field shows a placeholder
                // and its tag is cleared until getAddress fills in the address of the new centre.
                if (!isLock) {
                    edt_start.setText("正在获取地址...");
                    edt_start.setTag(null);
                    getAddress(cameraPosition.target);
                }
            }
        });
        // Tilt and rotate gestures are off and zoom gestures on; AllGesturesEnabled later switches
        // every gesture at once while the order popup is shown.
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        aMap.setMyLocationType(2);//设置当前地图显示为当前位置
    }

    @Override
    protected void initLoad() {
        // The sensor helper is registered here and unregistered in onDestroy; changeLocation hands
        // it the current-location marker after each fix.
        mSensorHelper = new SensorEventHelper(getActivity());
        mSensorHelper.registerSensorListener();
        initOrderManager();
    }

    /***
     * @Method: initOrderManager
     * @Description: 订单管理
     */
    private void initOrderManager() {
        // The success handler uses mCallingPopWindow, which exists once an order has been sent
        // through the order popup. It stops the waiting progress, resets the screen and clears the
        // end address before opening the trip by its order id.
        OrderManager.getInstance().setCallOrderSuccessListener(callSucessPushBody -> {
            //叫车成功后回到首页，同时弹出正在等待提示
            mCallingPopWindow.cancelTask();//停止正在等待进度条任务
            mCallingPopWindow.resetProgress();//进度条重置
            showCancelCallCarMenu(false);
            backToCommonUI();
            setEndAddress(null);
            Intent intent = new Intent();
            intent.setClass(getActivity(), CurrentTravelActivity.class);
            intent.putExtra("order_id", callSucessPushBody.order_id);
            startActivityWithAnim(intent, false);
        });
        //叫车失败处理
        OrderManager.getInstance().setCallOrderFailListener(pushMessageObj -> {
            // A failure push is acted on only when its call_sn matches the serial stored in
            // onSendCallOrderSuccess, so a failure for an earlier call leaves the current waiting
            // popup alone.
            boolean equalCallsn = pushMessageObj.call_sn.equals(OrderManager.getInstance().currentCallSn);
            if (!equalCallsn) return;
            mCallingPopWindow.cancelTask();//停止正在等待进度条任务
            mCallingPopWindow.resetProgress();//进度条重置
            showCancelCallCarMenu(false);
            changeAddressInput(true);

            // The server's message is shown when present; a null or empty one falls back to the
            // string resource.
            if (!TextUtils.isEmpty(pushMessageObj.message)) {
                showToast(pushMessageObj.message);
            } else {
                showToast(getResources().getString(R.string.tip_call_order_fail));
            }
            backToCommonUI();

        });

    }


    /***
     * @Method: OnClick
     * @Description: 点击事件
     */
    @OnClick({R.id.tv_cancel_callcar, R.id.edt_start, R.id.edt_end, R.id.iv_location})
    public void OnClick(View view) {
        // Picking either address needs a logged-in user; otherwise the login dialog opens instead.
        // The address_type_code extra (1000 or 1001) goes to AddressSearchActivity, and the result
        // returns to onActivityResult under the matching request code.
        switch (view.getId()) {
            case R.id.edt_start: //起点
                if (GlobalData.getInstance().getLoginUserInfo() != null) {
                    Intent toIntent = new Intent();
                    toIntent.setClass(getActivity(), AddressSearchActivity.class);
                    toIntent.putExtra("address_type_code", 1000);
                    startActivityForResultWithAnim(toIntent, REQUEST_ADDRESS_TYPE_CODE_START);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.edt_end:  //终点
                if (GlobalData.getInstance().getLoginUserInfo() != null) {
                    Intent toIntent = new Intent();
                    toIntent.putExtra("address_type_code", 1001);
                    toIntent.setClass(getActivity(), AddressSearchActivity.class);
                    startActivityForResultWithAnim(toIntent, REQUEST_ADDRESS_TYPE_CODE_END);
                } else {
                    showLoginDialog();
                }
                break;
            // iv_location is disabled while an order is waiting, so this branch only runs in the
            // common state.
            case R.id.iv_location:  //当前位置
                backToCurrentLocation();
                break;
            // Nothing happens without an owner listener; with one, the cancel button is hidden
            // before cancelCallCar is forwarded.
            case R.id.tv_cancel_callcar://取消叫车
                if (mOnCarServiceListener != null) {
                    showCancelCallCarMenu(false);
                    mOnCarServiceListener.cancelCallCar();
                }
                break;
        }
    }


    //取消叫车菜单

    /***
     * @Method: showCancelCallCarMenu
     * @Description: 显示正在排队时的菜单
     * @param isShow
     */
    public void showCancelCallCarMenu(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (isShow) {
            tv_cancel_callcar.setVisibility(View.VISIBLE);
        } else {
            tv_cancel_callcar.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lock is set before any result check, so even a cancelled pick leaves the map locked
        // until the next touch or location tap. For a start pick, this also stops the camera move
        // below from re-geocoding over the picked address.
        isLock = true;
        // Result codes 200 and 300 are both accepted as a pick; any other code leaves both
        // addresses unchanged.
        if (requestCode == REQUEST_ADDRESS_TYPE_CODE_START &&
                (resultCode == 200
                        || resultCode == 300)) { //起始地址
            AddressGetaddresslistResult selectAddress = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            if (mStartSelectAddress == null) {
                mStartSelectAddress = new SelectAddress();
            }
            // Coordinates arrive as strings and are parsed here. An existing start object is
            // reused, so its old fields are overwritten in place.
            mStartSelectAddress.latitude = Double.parseDouble(selectAddress.latitude);
            mStartSelectAddress.longitude = Double.parseDouble(selectAddress.longitude);
            mStartSelectAddress.address = selectAddress.landmark_name;
            // A city with no open area drops the start address entirely and returns before the map
            // moves or the field changes, so the start field keeps its previous text.
            GetAreaAllResult openCityAreaInfo = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(selectAddress.city_id);
            if (openCityAreaInfo == null) { //当前城市未开通城市
                showToast("当前城市未开通!");
                mStartSelectAddress = null;
                return;
            } else {
                mStartSelectAddress.city_id = openCityAreaInfo.code;
                mStartSelectAddress.area_id = openCityAreaInfo.areaid;
            }
            setStartAddress(mStartSelectAddress);
            // Moves the camera to the pick at zoom 18 and keeps the lock set above.
            moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), isLock);
        } else if (requestCode == REQUEST_ADDRESS_TYPE_CODE_END &&
                (resultCode == 200
                        || resultCode == 300)) {  //结束地址
            // The end address goes through the same parse and open-city check. Unlike the start,
            // the camera is not moved here, and setEndAddress opens the order popup once a start
            // also exists.
            AddressGetaddresslistResult selectAddress = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            if (mEndSelectAddress == null) {
                mEndSelectAddress = new SelectAddress();
            }
            mEndSelectAddress.latitude = Double.parseDouble(selectAddress.latitude);
            mEndSelectAddress.longitude = Double.parseDouble(selectAddress.longitude);
            mEndSelectAddress.address = selectAddress.landmark_name;
            GetAreaAllResult openCityAreaInfo = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(selectAddress.city_id);
            if (openCityAreaInfo == null) { //当前城市未开通城市
                showToast("当前城市未开通!");
                mEndSelectAddress = null;
                return;
            } else {
                mEndSelectAddress.city_id = openCityAreaInfo.code;
                mEndSelectAddress.area_id = openCityAreaInfo.areaid;
            }
            setEndAddress(mEndSelectAddress);
        }
    }

    /**
     * Stores each fix as the last location and hands it to onLocationChanged.
     */
    private GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Fixes without an inner location are dropped. The stored last location is what
            // backToCurrentLocation reads later.
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                Location location = new Location(tencentGeoLocation.getLocation());
                getMmApplication().getLocationManager().setmLastLocation(location);
                onLocationChanged(location);
            }
        }
    };

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            //定位相关
            changeLocation(location);
        }
    }

    /***
     * @Method: changeLocation
     * @Description: 改变定位属性
     * @param location
     */
    private void changeLocation(Location location) {
        // The first fix reverse-geocodes its point, searches for cars, centres the map, and places
        // the blue current marker and the centre pin. httpCustomerSearchNearbyCar does nothing
        // unless a start address already exists. backToCurrentLocation reads the location that
        // geoLocationObserver stored just before this call. Later fixes skip all of this and only
        // refresh the sensor helper's marker.
        if (mFirstFix) {
            getAddress(new LatLng(location.getLatitude(), location.getLongitude()));
            httpCustomerSearchNearbyCar(location.getLatitude(), location.getLongitude());
            backToCurrentLocation();
            addCurrentMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            // The pin is placed at the screen pixel of the current camera target and then held
            // there in pixels. It keeps that screen position while the camera animation started
            // above moves the map beneath it.
            addMarkerInScreenCenter();
            mFirstFix = false;
        }
        if (mSensorHelper != null && currentLocationMarker != null) {
            mSensorHelper.setCurrentMarker(currentLocationMarker);
        }
    }

    /***
     * @Method: startJumpAnimation
     * @Description: 标记动画
     */
    public void startJumpAnimation() {
        // The target is the pin's position moved 50 dp up the screen and converted back to map
        // coordinates. The interpolator below decides how far toward it the pin actually travels.
        if (screenCenterMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenCenterMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(getContext(), 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);

            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises from 0 to 0.5 and falls back to 0. Input 0 gives 0; 0.25 gives 0.5 -
            // 2·0.0625 = 0.375; 0.5 gives 0.5; 0.75 gives 0.5 - sqrt(0.25·0.75) ≈ 0.067; 1 gives
            // 0.5 - sqrt(0.5·0.5) = 0. So the pin rises at most halfway toward the target (25 dp)
            // and ends where it began, over the 500 ms set below.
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

            //整个移动所需要的时间
            animation.setDuration(500);

            //设置动画
            screenCenterMarker.setAnimation(animation);
            screenCenterMarker.startAnimation();
        }
    }

    /***
     * @Method: getAddress
     * @Description: 根据marker点Latlng获取地址
     * @param latLng
     */
    private void getAddress(final LatLng latLng) {
        // The reverse-geocode result is written into mStartSelectAddress, which is created if
        // absent, so any camera stop while unlocked replaces the start address. A failed search
        // changes nothing and leaves any placeholder text in place.
        MapUtils2.geocodeSearchAddress(getContext(), latLng.latitude, latLng.longitude, new MapUtils2.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeAddress address) {
                GetAreaAllResult openCityAreaInfo = getMmApplication().getAreaManager().getCurrentAreaWithCityCode(address.getCityCode());
                // The name falls back in order: the first AOI name, then street plus number, then
                // city, district and township joined, and finally the full formatted address. For
                // example, an empty AOI list with street "Main St" and number "8" gives "Main
                // St8".
                String formatAdress = "";
                //查询Aoi
                if (address.getAois() != null && address.getAois().size() > 0) {
                    AoiItem aoiItem = address.getAois().get(0);
                    formatAdress = aoiItem.getAoiName();
                } else if (address.getStreetNumber() != null && address.getStreetNumber().getStreet() != null) {
                    formatAdress = address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber();//返回门牌号目前就一个信息（门牌号附近的路口）
                } else {
                    formatAdress = address.getCity() + address.getDistrict() + address.getTownship();
                }
                if (TextUtils.isEmpty(formatAdress)) {
                    formatAdress = address.getCity() + address.getDistrict() + address.getTownship();
                }
                if (TextUtils.isEmpty(formatAdress)) {
                    formatAdress = address.getFormatAddress();
                }
                if (mStartSelectAddress == null) {
                    mStartSelectAddress = new SelectAddress();
                }
                mStartSelectAddress.address = formatAdress;

                // A city that is not open leaves city_id and area_id as empty strings;
                // httpCustomerSearchNearbyCar later sends -1 for an empty area_id.
                if (openCityAreaInfo == null) {
                    mStartSelectAddress.city_id = "";
                    mStartSelectAddress.area_id = "";
                } else {
                    mStartSelectAddress.city_id = openCityAreaInfo.code;
                    mStartSelectAddress.area_id = openCityAreaInfo.areaid;
                }
                mStartSelectAddress.longitude = latLng.longitude;
                mStartSelectAddress.latitude = latLng.latitude;
                setStartAddress(mStartSelectAddress);
            }

            @Override
            public void onRegeocodeSearchedFail(int errorCode) {
            }
        });
    }


    /***
     * @Method: setStartAddress
     * @Description: 设置起始位置
     */
    private void setStartAddress(SelectAddress startAddress) {
        // Locks the map and shows the address text. A failed area lookup clears the cars and shows
        // the not-open tip; otherwise cars are searched around the start. showCallCarPopWindow at
        // the end opens only once an end address also exists.
        isLock = true;
        mStartSelectAddress = startAddress;
        if (mStartSelectAddress != null && mStartSelectAddress.address != null) {
            edt_start.setText(mStartSelectAddress.address);
        } else {
            edt_start.setText("");
        }
        if (getMmApplication().getAreaManager().getSelectAreaByCityId(mStartSelectAddress.area_id) == null) {
            tv_status_tip.setText("该城市未开通叫车服务");
            tv_status_tip.setVisibility(View.VISIBLE);
            mMapManager.clearCar();//清除地图上的汽车
        } else {
            //查询起点附近的车辆
           httpCustomerSearchNearbyCar(mStartSelectAddress.latitude, mStartSelectAddress.longitude);
        }
        showCallCarPopWindow();
    }

    private void setEndAddress(SelectAddress endAddress) {
        // Passing null clears the end field without opening anything. A non-null end opens the
        // order popup when a start is set.
        isLock = true;
        mEndSelectAddress = endAddress;
        // 地址
        if (mEndSelectAddress != null) {
            edt_end.setText(mEndSelectAddress.address);
            showCallCarPopWindow();
        } else {
            edt_end.setText("");
        }
    }


    /***
     * @Method: addMarkerInScreenCenter
     * @Description: 初始化定位图片
     */
    private void addMarkerInScreenCenter() {
        // Anchor 0.5, 0.5 centres the icon on the pixel, and z-index 10 draws it above markers
        // with a lower z-index.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenCenterMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point)));
        //设置Marker在屏幕上,不跟随地图移动
        screenCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenCenterMarker.setZIndex(10);
    }

    /***
     * @Method: addCurrentMarker
     * @Description: 初始化定位图片
     */
    private void addCurrentMarker(LatLng latLng) {
        // Reuses the marker when it exists; otherwise builds it from the bitmap resource, centred
        // on the point.
        if (currentLocationMarker != null) {
            currentLocationMarker.setPosition(latLng);
        } else {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(bitmapDescriptor);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(latLng);
            currentLocationMarker = aMap.addMarker(markerOptions);
        }
    }

    /***
     * @Method: moveLocation
     * @Description: 移动地图的动画
     */
    private void moveLocation(LatLng latLng, boolean isLock) {
        // The parameter shadows the field, hence this.isLock. A null point leaves both the lock
        // and the camera untouched. Zoom 18 matches backToCurrentLocation.
        if (latLng != null) {
            this.isLock = isLock;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }

    /***
     * @Method: backToCurrentLocation
     * @Description: 移动到当前位置
     */
    private void backToCurrentLocation() {
        // Unlocks before animating, so when the camera stops the centre is reverse-geocoded into
        // the start address. With no stored location, nothing happens.
        Location location = getMmApplication().getLocationManager().getLastLocation();
        if (location != null) {
            isLock = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
        }
    }

    /***
     * @Method: showLoginDialog
     * @Description: 显示登录页面
     */
    private void showLoginDialog() {
        AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
        dialog.show();
    }

    /***
     * @Method: cancelCallingOrder
     * @Description: 取消正在等待
     */
    public void cancelCallingOrder() {
        // Leaves the waiting state. It restores the centre pin, calls cancelCallOrder on the
        // waiting popup, clears the end address and recentres on the start with the map locked, so
        // the start is not re-geocoded. It reads the start's coordinates, so a start must exist.
        hideStartAndEndMarker();
        if (mCallingPopWindow != null) {
            mCallingPopWindow.cancelCallOrder();
        }
        setEndAddress(null);
        moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
    }

    /***
     * @Method: cancelCallOrder
     * @Description: 取消叫车
     */
    public void cancelCallOrder() {
        // Leaves the order popup without sending. It resets the screen like cancelCallingOrder and
        // also re-enables the gestures that showCallCarPopWindow turned off. The address bar is
        // shown again only when the popup exists.
        hideStartAndEndMarker();
        if (mCallCarPopWindow != null) {
            mCallCarPopWindow.dismiss();
            changeAddressInput(true);
        }
        setEndAddress(null);
        moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
        AllGesturesEnabled(true);
    }

    /***
     * @Method: backToCommonUI
     * @Description: 回到普通界面
     */
    private void backToCommonUI() {
        // Shared by the success and failure push handlers. Unlike the cancel paths, it leaves the
        // end address and camera as they are and calls onGoHome on the owner. Each popup is
        // dismissed only if it is showing.
        hideStartAndEndMarker();
        changeAddressInput(true);
        mOnCarServiceListener.onGoHome();
        iv_location.setEnabled(true);
        if (mCallCarPopWindow != null && mCallCarPopWindow.isShowing()) {
            mCallCarPopWindow.dismiss();
        }
        if (mCallingPopWindow != null && mCallingPopWindow.isShowing()) {
            mCallingPopWindow.dismiss();
        }
        AllGesturesEnabled(true);
    }

    /***
     * @Method: showCallCarPopWindow
     * @Description: 打开叫车页面
     */
    private void showCallCarPopWindow() {
        // Needs both addresses. The popup and its listener are created once and reused, so later
        // calls only refresh its addresses and show it again.
        if (mStartSelectAddress == null || mEndSelectAddress == null) return;
        if (mCallCarPopWindow == null) {
            mCallCarPopWindow = new CallCarPopWindow(getActivity());
            mCallCarPopWindow.setOnCallCarListener(new CallCarPopWindow.OnCallCarListener() {
                @Override
                public void onSendCallOrderSuccess(String call_sn, int typeCar) {
                    OrderManager.getInstance().currentCallSn = call_sn; // a failure push is matched to this call
                    // After an order is sent, the location button is disabled, the cancel button
                    // shown and the order popup replaced by the waiting popup. Then the success
                    // and failure push listeners are registered; onDestroy unregisters both.
                    iv_location.setEnabled(false);
                    showCancelCallCarMenu(true);
                    mCallCarPopWindow.dismiss();
                    showCallingPopWindow(call_sn, typeCar);
                    MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
                    MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);


                }

                @Override
                public void onSendCallOrderFail() {

                }
            });
        }
        // Order matters here. The popup is shown before the delayed camera fit, which reads its
        // content view's measured height. Start and end markers replace the centre pin, so the
        // touch listener ignores touches while gestures are off.
        isLock = true;
        mCallCarPopWindow.setAddress(mStartSelectAddress, mEndSelectAddress);
        mCallCarPopWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        changeAddressInput(false);
        if (mOnCarServiceListener != null) {
            mOnCarServiceListener.onShowCallCarWindow();
        }
        showStartAndEndMarker();
        mHandler.sendEmptyMessageDelayed(WHAT_MOVE_MAP_WHEN_CALL_CAR, 500);
        AllGesturesEnabled(false);
    }

    /***
     * @Method: AllGesturesEnabled
     * @Description: 设置全手势
     */
    private void AllGesturesEnabled(boolean isAllEnable) {
        aMap.getUiSettings().setAllGesturesEnabled(isAllEnable);
    }

    /***
     * @Method: animateCameraToCallCar
     * @Description: 调整当前视图 使起始点 和终点都能显示
     */
    private void animateCameraToCallCar() {
        // Fits a camera box around start and end that leaves room for the popup at the bottom. The
        // box grows in latitude only, or in latitude and longitude, depending on how steep the
        // line between its corners is compared with the visible map area. Any exception is printed
        // and the camera stays put.
        try {
            if (mStartSelectAddress == null || mEndSelectAddress == null) return;
            double startLatitude = mStartSelectAddress.latitude;
            double startLongitude = mStartSelectAddress.longitude;
            double endLatitude = mEndSelectAddress.latitude;
            double endLongitude = mEndSelectAddress.longitude;

            //获得限制区域[北东南西]的经纬度
            LatLng leftTopPosition = MapUtils.getLeftTopPosition(startLatitude, startLongitude, endLatitude, endLongitude);
            LatLng rightBottomPosition = MapUtils.getRightBottomPosition(startLatitude, startLongitude, endLatitude, endLongitude);

            double top = leftTopPosition.latitude;
            double left = leftTopPosition.longitude;
            double bottom = rightBottomPosition.latitude;
            double right = rightBottomPosition.longitude;

            // pointAngle folds the corner-to-corner angle into the range 0 to 90. angle is the
            // diagonal angle of the map area above the popup, and angle2 that of the whole map.
            // For a 1080×1920 view with a 600-pixel popup, angle = atan(1320/1080) ≈ 50.7° and
            // angle2 = atan(1920/1080) ≈ 60.6°.
            double a = MapUtils.getAngle(top, left, bottom, right);//两点连线的角度
            double pointAngle = Math.abs(a) % 90;

            int mapViewHeight = mapView.getHeight() - mCallCarPopWindow.getContentView().getMeasuredHeight();//获取真实的高度
            int mapViewWidth = mapView.getWidth();

            double angle = Math.atan((double) mapViewHeight / (double) mapViewWidth) * (180 / Math.PI);
            double angle2 = Math.atan((double) mapView.getHeight() / (double) mapView.getWidth()) * (180 / Math.PI);

            // A steep line (pointAngle above angle) adds 20% of the latitude span to top. It
            // subtracts from bottom the span scaled by the hidden height ratio plus that same 20%.
            // In the example the ratio is 1920/1320 ≈ 1.455, so bottom moves by about 0.455 + 0.2
            // = 0.655 spans, and longitude is not padded.
            if (pointAngle > angle) {
                //图片顶部不显示原图的宽度
                double Longitude = Math.abs(bottom - top);

                double Angle = Longitude * 0.2;

                //根据实际图片没有显示的高度求出对应的经度
                double Longitude2 = Longitude * ((float) mapView.getHeight() / (float) mapViewHeight) - Longitude + Angle;
                double lengthNuLongitude = bottom - Longitude2;//底部多出的经度
                double toplengthNuLongitude = top;
                top = toplengthNuLongitude + Angle;
                bottom = lengthNuLongitude;
            } else {
                // 0.017453292519943295 is π/180 and converts degrees to radians. With pointAngle
                // 45° (tan = 1) and a latitude span of 0.01, the example gives Longitude5 ≈ 1.222
                // × 0.01 = 0.01222 and Longitude4 ≈ 1.775 × 0.01 = 0.01775. So top grows by
                // (0.01222 − 0.01)/2 ≈ 0.00111 and bottom shrinks by 0.00111 + 0.00553 ≈ 0.00664.
                double Longitude3 = Math.abs(bottom - top);
                //获取原图没有在控件里显示的整个屏幕图片高度
                double Longitude4 = (Math.tan((angle2) * 0.017453292519943295) / Math.tan(pointAngle * 0.017453292519943295)) * Longitude3;
                double Longitude5 = (Math.tan((angle) * 0.017453292519943295) / Math.tan(pointAngle * 0.017453292519943295)) * Longitude3;

                double Longitude6 = (Longitude5 - Longitude3) / 2f;
                top = top + Longitude6;
                //求出底部多出的经度
                bottom = bottom - (Longitude6 + (Longitude4 - Longitude5));

                //左右
                double Angle = Math.abs(right - left) * 0.2;
                // Only this shallow-line branch pads longitude, by 20% of the longitude span on
                // each side.
                left = left - Angle;
                right = right + Angle;
            }
            //算出最后的两个点构建成图片显示
            LatLng startLatLng = new LatLng(top, left);
            LatLng endLatLng = new LatLng(bottom, right);
            // The builder accepts the two corners in either order. Padding 0 leaves the margins
            // computed above as the only space around the points.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(startLatLng).include(endLatLng).build();

            //参数2:屏幕空间的内边距padding
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * @Method: changeAddressInput
     * @Description: 显示或隐藏地址输入栏
     * @param isShow
     */
    public void changeAddressInput(boolean isShow) {
        // Returns while ll_startingpoint is unbound. A running animation is cancelled first, so
        // the new one starts from the bar's current y. Showing slides the bar to y 0, and hiding
        // slides it to minus its measured height, over 300 ms.
        if (ll_startingpoint == null) return;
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

    /***
     * @Method: showStartAndEndMarker
     * @Description: 显示起始和结束点
     */
    private void showStartAndEndMarker() {
        // Does nothing until the centre pin exists. Otherwise it hides the pin and shows start and
        // end markers, which are created once and then moved. Both addresses must be set, which
        // showCallCarPopWindow checks before calling.
        if (screenCenterMarker == null) return;
        screenCenterMarker.setVisible(false);
        LatLng startLatLng = new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude);
        if (mStartMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point));
            markerOptions.draggable(false);
            markerOptions.position(startLatLng);
            mStartMarker = aMap.addMarker(markerOptions);
        } else {
            mStartMarker.setPosition(startLatLng);
            mStartMarker.setVisible(true);
        }

        LatLng endLatLng = new LatLng(mEndSelectAddress.latitude, mEndSelectAddress.longitude);
        if (mEndMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end));
            markerOptions.draggable(false);
            markerOptions.position(endLatLng);
            mEndMarker = aMap.addMarker(markerOptions);
        } else {
            mEndMarker.setPosition(endLatLng);
            mEndMarker.setVisible(true);
        }
    }

    /***
     * @Method: hideStartAndEndMarker
     * @Description: 隐藏起始和结束点
     */
    private void hideStartAndEndMarker() {
        // Reverses showStartAndEndMarker. With no centre pin yet, the start and end markers are
        // left as they are.
        if (screenCenterMarker == null) return;
        screenCenterMarker.setVisible(true);
        if (mEndMarker != null) {
            mEndMarker.setVisible(false);
        }
        if (mStartMarker != null) {
            mStartMarker.setVisible(false);
        }
    }

    /***
     * @Method: mHandler
     * @Description: 延时加载任务
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only WHAT_MOVE_MAP_WHEN_CALL_CAR is handled; other message codes are ignored.
            switch (msg.what) {
                case WHAT_MOVE_MAP_WHEN_CALL_CAR:
                    animateCameraToCallCar();
                    break;
            }
        }
    };

    /***
     * @Method: showCallingPopWindow
     * @Description: 显示等待页
     */
    private void showCallingPopWindow(String call_sn, int typeCar) {
        // The waiting popup is created once. Its listener returns the screen to the common state
        // with the map locked on the start address: the same steps as cancelCallingOrder, plus
        // gestures, the address bar, the location button and onGoHome. Each call sets the serial
        // and car type before showing the popup.
        if (mCallingPopWindow == null) {
            mCallingPopWindow = new CallingPopWindow(getActivity());
            mCallingPopWindow.setOnCallingListener(() -> {
                AllGesturesEnabled(true);
                showCancelCallCarMenu(false);
                hideStartAndEndMarker();
                setEndAddress(null);
                moveLocation(new LatLng(mStartSelectAddress.latitude, mStartSelectAddress.longitude), true);
                if (mOnCarServiceListener != null) {
                    mOnCarServiceListener.onGoHome();
                }
                mCallingPopWindow.dismiss();
                changeAddressInput(true);
                iv_location.setEnabled(true);
            });
        }
        mCallingPopWindow.setCallSn(call_sn);
        mCallingPopWindow.setCurrentType(typeCar);
        mCallingPopWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        if (mOnCarServiceListener != null) {
            mOnCarServiceListener.onShowCallingCarWindow();
        }
    }

    /***
     * @Method: httpCustomerSearchNearbyCar
     * @Description: 根据当前地址 查询附近车辆
     */
    public void httpCustomerSearchNearbyCar(double latitude,double longitude){
        // Returns at once when there is no start address, because its area_id goes into the
        // request; an empty area_id is sent as -1. The coordinates passed in may differ from the
        // start's, as on the first fix.
        if (mStartSelectAddress == null) return;
        CustomerSearchNearbyCar customerSearchNearbyCar = new CustomerSearchNearbyCar();
        customerSearchNearbyCar.latitude=String.valueOf(latitude);
        customerSearchNearbyCar.longitude=String.valueOf(longitude);
        customerSearchNearbyCar.btype=1;
        customerSearchNearbyCar.area_id = mStartSelectAddress.area_id;
        if (TextUtils.isEmpty(customerSearchNearbyCar.area_id))
            customerSearchNearbyCar.area_id = "-1";
        new MainPageTask(CarServiceFragment.this).customer_search_nearbyCar(customerSearchNearbyCar, 1, new SimpleCallback<BaseResponse<CustomerSearchNearbyCarResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerSearchNearbyCarResult> result, int taskCode) {
                // A non-empty list animates the cars and hides the tip. An empty or null result
                // clears the cars and shows the call-failure string.
                if (result != null && result.result != null && result.result.size() > 0) {
                    //显示地图上的车辆
                    if (mMapManager != null) {
                        mMapManager.animateCar(result.result);
                    }
                    tv_status_tip.setVisibility(View.GONE);//隐藏提示信息
                } else {
                    mMapManager.clearCar();
                    tv_status_tip.setText(getResources().getString(R.string.tip_call_order_fail));
                    tv_status_tip.setVisibility(View.VISIBLE);//显示提示信息
                }
            }
            @Override
            public void onError(ResponseException responseException, int taskCode) {
                // Every error clears the cars. Result state 426 shows the server's message in the
                // tip; any other state hides the tip.
                super.onError(responseException, taskCode);
                mMapManager.clearCar();
                if (responseException.getResult_state() == 426) {
                    tv_status_tip.setText(responseException.getResult_msg());
                    tv_status_tip.setVisibility(View.VISIBLE);//显示提示信息
                }else{
                    tv_status_tip.setVisibility(View.GONE);//隐藏提示信息

                }
            }
        });
    }
}
