/*
 * Runs the passenger main screen: a map whose camera centre is reverse-geocoded into a pickup
 * address, a nearby-car search around that centre, start and end address pickers, and a
 * three-state ordering flow (idle, confirm, calling) shown through CallCarFragment and
 * CallingFragment. Location fixes flow from the location manager's observer into onLocationResult,
 * and the first fix runs onLocationReady, which creates the location and centre markers. Camera
 * moves end in onCameraChangeFinish, which geocodes and then searches cars unless skipGeocode was
 * set by a return from the address picker. Push topics for order success and failure are
 * subscribed when an order is placed; each success or failure callback unsubscribes its own topic
 * and resets to the idle state, and onDestroy unsubscribes both. Fields such as cameraCenter,
 * currentLatLng, startAddress, endAddress, areaId and cityOpened are shared across these
 * callbacks, so their update order matters.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.core.utils.CmLog;
import com.common.core.widget.SlidingMenu;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.manager.OrderManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.CallStatus;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.SensorEventHelper;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.map.MapManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetappointlist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerSearchNearbyCar;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.OrderIdMessage;
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetappointlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerSearchNearbyCarResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.address.AddressSearchActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.EventFrameLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CurrentTravelActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.welcome.ActivityFragment;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends DefaultActivity implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        LocationSource, CallStatus.CallStatusListener, CallCarFragment.CallCarListener, AccountLoginDialog.OnLoginListener {
    @BindView(R.id.dl_left)
    SlidingMenu mDrawerLayout;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.fragment_call_car)
    FrameLayout fragment_call_car;
    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.iv_leftbtn)
    ImageView iv_leftbtn;
    @BindView(R.id.iv_rightbtn)
    ImageView iv_rightbtn;
    @BindView(R.id.ll_startingpoint)
    LinearLayout ll_startingpoint;
    @BindView(R.id.rl_header1)
    RelativeLayout rl_header1;
    @BindView(R.id.rl_header2)
    RelativeLayout rl_header2;
    //当前位置
    @BindView(R.id.iv_location)
    ImageView iv_location;
    //起始点
    @BindView(R.id.edt_start)
    TextView edt_start;
    //终点
    @BindView(R.id.edt_end)
    TextView edt_end;
    @BindView(R.id.fragment_left_menu)
    EventFrameLayout fragment_left_menu;

    @BindView(R.id.tv_status_tip)
    TextView tv_status_tip;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * False until onLocationReady runs. It decides whether a fix runs the first-fix setup or just
     * moves locationMarker, and whether a geocode result still needs to load the activity ads.
     */
    private boolean locationInitialized = false;
    /**
     * Created by addLocationMarker on the first fix and moved on later fixes. It is also handed to
     * SensorEventHelper, which onPause detaches and onResume reattaches.
     */
    private Marker locationMarker = null;
    /**
     * 地图中心点 大头针 ，选址的时候 移动地图实际是移动本标记
     */
    private Marker screenMarker = null;
    /**
     * 起始点标记
     */
    private Marker pickupMarker;
    /**
     * 终点标记
     */
    private Marker destinationMarker;
    /**
     * Built lazily on the first tap of the right button, using the activityFragments list, then
     * reused. Tapping an ad dismisses it before opening the web page.
     */
    com.solraro.mifengtech.mmyueche.user.ui.dialog.ActivityDialog activityDialog = null;
    /**
     * 选择地址返回后跳过逆地址编码
     */
    boolean skipGeocode = false;
    private CallingFragment callingFragment;
    private CallCarFragment callCarFragment;
    private LeftMenuFragment leftMenuFragment;
    /**
     * Draws nearby cars on the map: animateCar for a non-empty search result and clearCar when
     * there is none, when the search fails, or when the city is not open.
     */
    private MapManager nearbyCarOverlay;
    /**
     * 地图轨迹中心点，屏幕中心点坐标，非大头针坐标
     */
    private LatLng cameraCenter;
    private SensorEventHelper locationHelper;
    /**
     * Starts true so the first search can run before any geocode. reverseGeocodeAt sets it from
     * whether the geocoded city code matches a known area, and searchNearbyCars does nothing while
     * it is false.
     */
    private boolean cityOpened = true;
    /**
     * 当前定位点
     */
    private LatLng currentLatLng;

    /**
     * Set by the first back press and cleared by message 0, which is sent 2000 ms later. A second
     * back press inside that window finishes the activity.
     */
    private boolean exitPending = false;

    /**
     * Filled either by reverseGeocodeAt at the camera centre or by the start address picker.
     * Together with endAddress it feeds setRoutePoints, fitRouteBounds and the pickup marker in
     * state 2.
     */
    private AddressGetaddresslistResult startAddress = null;
    private AddressGetaddresslistResult endAddress = null;
    /**
     * "-1" is the fallback: findAreaIdByCode replaces it on a city-code match, a picked start
     * address overwrites it, and searchNearbyCars restores "-1" when it is null, blank or the text
     * "null".
     */
    private String areaId = "-1";

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The MapView needs its onCreate before getMap in initMap, and its other lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        mDrawerLayout.setClickCloseWhenOpen(true);
        // The left-menu container flag is true while the drawer is closed and false while it is
        // open, as toggled by the listener below.
        fragment_left_menu.setFlags(true);
        //防止滑动过程中会点击按钮
        mDrawerLayout.setOnSlidingMenuListener(new SlidingMenu.OnSlidingMenuListener() {
            @Override
            public void onOpenMenu() {
                fragment_left_menu.setFlags(false);
            }

            @Override
            public void onScrollMenu(int i, int i1) {

            }

            @Override
            public void onCloseMenu() {
                fragment_left_menu.setFlags(true);
            }
        });
        callCarFragment = new CallCarFragment();
        callingFragment = new CallingFragment();
        // The activity listens to both panels: the call panel reports order placement, readiness
        // and hiding, and the calling panel reports cancellation.
        callCarFragment.setCallListener(this);
        callingFragment.setStatusListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        leftMenuFragment = new LeftMenuFragment();
        leftMenuFragment.setRefreshListener(new LeftMenuFragment.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh from the left menu reloads the appointment buttons along the top of
                // the map.
                loadAppointments();
            }
        });
        fragmentTransaction.add(R.id.fragment_left_menu, leftMenuFragment);
        fragmentTransaction.add(R.id.fragment_call_car, callCarFragment);
        fragmentTransaction.add(R.id.fragment_calling_car, callingFragment);
        // The three fragments are added in one transaction: left menu, call panel and calling
        // panel.
        fragmentTransaction.commit();
        // Runs the transaction right away, so the fragments are attached before initMap and
        // initLocation, and before any later call into callCarFragment or callingFragment.
        getSupportFragmentManager().executePendingTransactions();
        initMap();
        initLocation();

    }

    /**
     * Hands each fix (or null when the fix carries no position) to onLocationResult, after
     * storing it as the last location.
     */
    private GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            Location location = null;
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                location = new Location(tencentGeoLocation.getLocation());
                // The fix is stored on the shared location manager, so a later onMapLoaded can use
                // it at once instead of starting location updates.
                getMmApplication().getLocationManager().setmLastLocation(location);
            }
            onLocationResult(location);
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Message 0 is posted by onKeyDown 2000 ms after the first back press and closes the exit
        // window. Message 100 carries a LatLng in obj and animates the camera to it at zoom 18.
        switch (msg.what) {
            case 0:
                exitPending = false;
                break;
            case 100:
                LatLng latLng = (LatLng) msg.obj;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                break;
            default:
                break;
        }

    }

    private void initMap() {
        aMap = mapView.getMap();
        // The car overlay is bound to this map instance, so it must be created after getMap.
        nearbyCarOverlay = new MapManager(this, aMap);
        //覆盖物标记点击
        aMap.setOnMarkerClickListener(this);
        //地图 被触摸
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Touch down clears skipGeocode, so dragging the map after returning from the
                // address picker geocodes the new centre again. Touch up bounces the centre pin.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        skipGeocode = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        animateScreenMarker();
                        break;
                    default:
                        break;
                }
            }
        });
        //地图加载完成
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //启动 定位
                if (getMmApplication().getLocationManager().getLastLocation() != null) {
                    Location lastLocation = getMmApplication().getLocationManager().getLastLocation();
                    currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    onLocationReady(lastLocation);
                    //搜寻附近车辆
                    searchNearbyCars();
                    callCarFragment.updateLocation(lastLocation);
                } else {
                    // Without a stored fix, updates are requested with 2000 as the second
                    // argument. Results arrive through geoLocationObserver into onLocationResult.
                    getMmApplication().getLocationManager().startLocation(geoLocationObserver, 2000);
                }
            }
        });
        //设置定位监听
        aMap.setLocationSource(this);
        //设置地图监听
        aMap.setOnCameraChangeListener(this);
        // 设置地图是否可以倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // 设置地图是否可以缩放手势
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        // 设置地图是否可以旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //设置显示定位按钮 隐藏定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //隐藏放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(2);


    }

    /**
     * Registers the sensor helper at creation. onPause unregisters it and sets it to null, and
     * onResume builds a new one.
     */
    private void initLocation() {
        //初始化定位
        locationHelper = new SensorEventHelper(this);
        //开始定位
        if (locationHelper != null) {
            locationHelper.registerSensorListener();
        }
    }

    /**
     * Both callbacks end in the idle state 1 after switching the calling panel. Success also opens
     * the current trip for the pushed order id, and failure shows the pushed message, or a default
     * string when it is null or empty. Each callback unsubscribes only its own topic.
     */
    private void registerOrderListeners() {
        //注册推送 新订单下单成功回调监听
        OrderManager.getInstance().setCallOrderSuccessListener(new OrderManager.CallOrderSuccessListener() {
            @Override
            public void success(OrderIdMessage orderIdMessage) {
                CmLog.d("===", "订单编号=" + orderIdMessage.order_id);
                callingFragment.switchFragment();
                setCallState(1);

                // The topic name used here must match the one passed to
                // registerPushMessageListener in onOrderPlaced.
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
                //跳到当前行程
                Intent currentIntent = new Intent();
                currentIntent.setClass(getActivity(), CurrentTravelActivity.class);
                currentIntent.putExtra("order_id", orderIdMessage.order_id);
                openActivity(currentIntent, false);
            }
        });
        //注册推送 新订单下单失败 回调监听
        OrderManager.getInstance().setCallOrderFailListener(new OrderManager.CallOrderFailListener() {
            @Override
            public void error(CallSnMessage callSnMessage) {
                CmLog.d("===", "呼单编号=" + callSnMessage.call_sn);
                if(null!=callSnMessage.message&&!"".equals(callSnMessage.message))
                {
                    showToast(callSnMessage.message);
                }else {
                    showToast(getResources().getString(R.string.tip_call_order_fail));
                }
                callingFragment.switchFragment();
                setCallState(1);

                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
            }
        });
    }

    @OnClick({R.id.iv_location, R.id.ll_left, R.id.iv_rightbtn, R.id.tv_cancel_callorder, R.id.edt_start, R.id.edt_end})
    public void OnClick(View v) {
        // The left button's tag tells idle from confirm: it is null in state 1, where a tap opens
        // the drawer, and "2" in state 2, where a tap returns to state 1.
        switch (v.getId()) {
            case R.id.iv_location:
                moveToCurrentLocation();
                break;
            case R.id.ll_left:
                if (iv_leftbtn.getTag() == null) {
                    mDrawerLayout.openMenu();
                } else {
                    //还原到未下单
                    setCallState(1);
                }
                break;
            case R.id.iv_rightbtn:
                // The activity list is filled by loadActivityAds. Until it has entries, the button
                // only shows a toast.
                if (activityFragments == null || activityFragments.size() == 0) {
                    Toast.makeText(getActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                } else {
                    if (activityDialog == null) {
                        activityDialog = new com.solraro.mifengtech.mmyueche.user.ui.dialog.ActivityDialog(activityFragments, this);
                    }
                    activityDialog.show(getSupportFragmentManager(), "");
                }

                break;
            case R.id.tv_cancel_callorder:
                if (callingFragment != null) {
                    callingFragment.cancelCall();
                }
                break;
            case R.id.edt_start:
                //选择起点
                if (GlobalData.getInstance().getLoginInfo() != null) {
                    Intent startIntent = new Intent();
                    startIntent.setClass(this, AddressSearchActivity.class);
                    startIntent.putExtra("address_type_code", 1000);
                    startActivityForResult(startIntent, 2000);

                } else {
                    showLoginDialog();
                }

                break;
            case R.id.edt_end:
                //选择终点
                if (GlobalData.getInstance().getLoginInfo() != null) {
                    Intent endIntent = new Intent();
                    endIntent.putExtra("address_type_code", 1001);
                    endIntent.setClass(this, AddressSearchActivity.class);

                    startActivityForResult(endIntent, 2001);
                } else {
                    showLoginDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出登录窗口
     */
    private void showLoginDialog() {
        AccountLoginDialog d = new AccountLoginDialog(getActivity());
        d.setListener(this);
        d.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //跳过地址逆编码
        skipGeocode = true;
        // Only result codes 200 and 300 carry an address. Any other code leaves both addresses as
        // they were.
        if (requestCode == 2000 && (resultCode == 200 || resultCode == 300)) {
            //选择起始点
            handleAddressResult(1, data);
        } else if (requestCode == 2001 && (resultCode == 200 || resultCode == 300)) {
            //选择目的地址
            handleAddressResult(0, data);
        }
        // Both text views must hold a tag. The start tag is the picked address or a geocoded
        // LatLng, and it is null while a geocode is pending. Only then is the route handed to the
        // call panel.
        if (edt_start.getTag() != null &&edt_end.getTag()!=null&& aMap != null) {
            callCarFragment.setRoutePoints(startAddress, endAddress);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // Returning true consumes the click, so the map does not apply its own marker-click
            // handling after the info window opens.
            marker.showInfoWindow();
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with isClose set to true, delivered to this running activity, closes the side
        // menu.
        if (intent.getBooleanExtra("isClose", false) && mDrawerLayout != null) {
            mDrawerLayout.closeMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause sets locationHelper to null, so each resume rebuilds it and reattaches
        // locationMarker. That marker is still null before the first fix.
        if (locationHelper == null) {
            //初始化定位
            locationHelper = new SensorEventHelper(this);
            locationHelper.setCurrentMarker(locationMarker);
        }
        //开始定位
        locationHelper.registerSensorListener();
        // Appointments are reloaded on every resume, but only once a customer id is known.
        if (GlobalData.getInstance().getCustomID() != null) {
            loadAppointments();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A finished camera move shows the pending text and clears the start tag, so the route
        // check in onActivityResult fails until the geocode for the new centre returns and sets a
        // tag again.
        if (!skipGeocode) {
            edt_start.setText("正在获取地址...");
            edt_start.setTag(null);
            cameraCenter = cameraPosition.target;
            reverseGeocodeAt(cameraCenter, 100);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map passes this listener when it activates the location source, and deactivate
        // clears it.
        locationChangedListener = listener;
    }

    /**
     * 搜寻附近车辆
     */
    public void searchNearbyCars() {
        if (cityOpened) {
            CustomerSearchNearbyCar request = new CustomerSearchNearbyCar();
            request.longitude = cameraCenter.longitude + "";
            request.latitude = cameraCenter.latitude + "";
            request.btype = 1;
            if(areaId==null||"".equals(areaId.trim())||"null".equals(areaId)){
                areaId = "-1";
            }
            request.area_id = areaId;
            new MainPageTask(this).customer_search_nearbyCar(request, 1, new SimpleCallback<BaseResponse<CustomerSearchNearbyCarResult>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerSearchNearbyCarResult> response, int requestCode) {
                    // Any cars found are animated and the tip is hidden. An empty or missing
                    // result clears the cars and shows the failure tip.
                    if (response != null && response.result != null && response.result.size() > 0) {
                        if (nearbyCarOverlay != null) {
                            nearbyCarOverlay.animateCar(response.result);
                        }
                        tv_status_tip.setVisibility(View.GONE);
                    } else {
                        nearbyCarOverlay.clearCar();
                        tv_status_tip.setText(getResources().getString(R.string.tip_call_order_fail));
                        tv_status_tip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(ResponseException exception, int requestCode) {
                    super.onError(exception, requestCode);
                    nearbyCarOverlay.clearCar();
                    // Only result state 426 shows the server's message in the tip bar. Any other
                    // error hides the tip, after cars are cleared in both cases.
                    if (exception.getResult_state() == 426) {
                        tv_status_tip.setText(exception.getResult_msg());
                        tv_status_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_status_tip.setVisibility(View.GONE);
                    }
                }
            });
        }

    }
    @Override
    public void deactivate() {
        // Stopping updates here pairs with the stops in onPause, onLocationReady and onDestroy.
        // They all pass the same observer.
        locationChangedListener = null;
        //停止定位
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);


    }

    //根据城市编码查找 areaId
    private void findAreaIdByCode(String cityCode){
        // Linear scan over the cached area list: the first area whose code equals cityCode
        // supplies areaId. For example, city code "0571" matching an area with areaid "12" sets
        // areaId to "12". With no match or no list, areaId keeps its previous value. cityCode must
        // be non-null because equals is called on it.
        List<GetAreaAllResult> areas = GlobalData.getInstance().getGetAreaAll();
        if (areas == null) {
            return;
        }
        for(GetAreaAllResult area:areas){
            if(cityCode.equals(area.code)){
                areaId = area.areaid;
                break;
            }
        }

    }

    @Override
    public void onLoginSucceeded() {
        loadAppointments();
    }


    /**
     * 预约行程
     */
    public void loadAppointments() {
        CustomerOrderGetappointlist request = new CustomerOrderGetappointlist();
        // String concatenation means a null customer id is sent as the text "null".
        request.customerid = GlobalData.getInstance().getCustomID() + "";
        new MainPageTask(this).customer_order_getappointlist(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetappointlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetappointlistResult> response, int requestCode) {
                if (response != null && response.result != null) {
                    List<CustomerOrderGetappointlistResult> result = response.result;
                    // On a non-empty list the row is rebuilt from scratch: one 48 dp button per
                    // appointment with a 10 px left margin, each opening the current trip for its
                    // own order id. An empty list or a failure leaves the previous buttons in
                    // place.
                    if (result != null && result.size() > 0) {
                        ll_appointment.removeAllViews();
                        for (final CustomerOrderGetappointlistResult orderGetappointlistResult : result) {
                            ImageView imageView = new ImageView(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.width = DisplayUtil.dip2px(getActivity(), 48);
                            params.height = DisplayUtil.dip2px(getActivity(), 48);
                            params.setMargins(10, 0, 0, 0);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(R.mipmap.btn_order_normal);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), CurrentTravelActivity.class);
                                    intent.putExtra("order_id", orderGetappointlistResult.orderid);
                                    openActivity(intent, false);
                                }
                            });
                            ll_appointment.addView(imageView);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 移动到当前位置
     */
    private void moveToCurrentLocation() {
        // With no location fix yet, the camera stays put, but the nearby-car search still runs
        // around the existing cameraCenter, if there is one.
        if (currentLatLng != null) {
            // cameraCenter is set at once so that the search below uses the current location
            // without waiting for the camera animation. When the animation ends,
            // onCameraChangeFinish geocodes this point and searches again.
            cameraCenter = currentLatLng;
            CmLog.d("移动到当前位置",currentLatLng.latitude+","+currentLatLng.longitude);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
        }
        //搜寻附近车辆
        if (cameraCenter != null) {
            searchNearbyCars();
        }
    }



    /**
     * 添加中心点标注图标
     */
    private void addCenterMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        // The pin is pinned to screen pixels at the camera target's screen point, with a centred
        // anchor, so it stays at the screen centre while the map moves under it. Z-index 10 draws
        // it above the other markers.
        LatLng latLng = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(markerOption.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point_android)));
        screenMarker.setPositionByPixels(point.x, point.y);
        screenMarker.setZIndex(10);
    }

    /**
     * 根据起点和终点缩放和移动地图
     */
    private void fitRouteBounds() {
        // Nothing happens unless both addresses exist. Bad coordinate text makes the Double
        // constructors throw, and the catch below only prints it.
        try {
            if (startAddress != null && endAddress != null) {
                Double startLat = new Double(startAddress.latitude);
                Double startLng = new Double(startAddress.longitude);
                Double endLat = new Double(endAddress.latitude);
                Double endLng = new Double(endAddress.longitude);
                //起点经纬度
                LatLng startLatLng = com.solraro.mifengtech.mmyueche.user.map.MapUtils.getLeftTopPosition(startLat, startLng, endLat, endLng);
                //终点经纬度
                LatLng endLatLng = com.solraro.mifengtech.mmyueche.user.map.MapUtils.getRightBottomPosition(startLat, startLng, endLat, endLng);
                double startLatD = startLatLng.latitude;
                double startLngD = startLatLng.longitude;
                double endLatD = endLatLng.latitude;
                double endLngD = endLatLng.longitude;
                // The route's bearing from MapUtils is folded into 0 to 90 degrees so it can be
                // compared with the diagonal angles of the map areas computed below.
                double ossAngle = Math.abs(com.solraro.mifengtech.mmyueche.user.map.MapUtils.getAngle(startLatD, startLngD, endLatD, endLngD)) % 90;
                //屏幕实际area显示area高度
                int mapHeight = mapView.getHeight() - callCarFragment.getRootHeight();
                int mapWidth = mapView.getWidth();
                //屏幕area需要显示区域形成的角
                double fragmentAngle = 180 / Math.PI * Math.atan(mapHeight / (double) mapWidth);
                double mapAngle = 180 / Math.PI * Math.atan(mapView.getHeight() / (double) mapView.getWidth());
                double newStartLatD;
                double newEndLatD;
                // A route steeper than the visible area's diagonal is height-bound. The start
                // latitude moves by 20% of the span, and the end latitude moves by the extra
                // height hidden behind the panel plus the same 20%. Example: full height 1200,
                // visible 800, span 0.01 gives endAdjust = 1.5 × 0.01 − 0.01 + 0.002 = 0.007, so
                // start gets +0.002 and end gets −0.007.
                if (ossAngle > fragmentAngle) {
                    //y达到百分之多少，按照相似三角形比例计算得出（mapView.getHeight():mapHeight)
                    double deltaY = Math.abs(endLatD - startLatD);
                    double percentY = 0.2;
                    newStartLatD = startLatD + percentY * deltaY;
                    double endAdjust = (mapView.getHeight() / (float) mapHeight) * deltaY - deltaY + percentY * deltaY;
                    newEndLatD = endLatD - endAdjust;
                } else {
                    //Math.PI和180/PI用于弧度与角度的转换
                    double deltaY = Math.abs(endLatD - startLatD);
                    // For a flatter route, tangent ratios scale the latitude span to the full-map
                    // and visible-area shapes. Example: span 0.01, route 30°, mapAngle 60°,
                    // fragmentAngle 45°: radio = 0.01 × 1.732 / 0.577 ≈ 0.03, defaultRadio ≈
                    // 0.01732, percentYT ≈ 0.00366. The end then moves by about −0.01634 and the
                    // start by +0.00366.
                    double percentY = Math.tan(mapAngle * (Math.PI / 180))/Math.tan(ossAngle * (Math.PI / 180));//百分比
                    double radio = deltaY * percentY;
                    double defaultPercent = Math.tan(fragmentAngle * (Math.PI / 180))/Math.tan(ossAngle * (Math.PI / 180));//百分比
                    double defaultRadio = deltaY*defaultPercent;
                    double percentYT = (defaultRadio-deltaY)/2;
                    //计算起始位置和终点位置
                    newEndLatD = endLatD - (radio-defaultRadio+percentYT);
                    // In this branch the longitudes are also widened by 20% of their span on each
                    // side, so the route has side margins.
                    double deltaX = Math.abs(endLngD - startLngD);
                    double percentX = 0.2;
                    startLngD = startLngD - percentX * deltaX;
                    endLngD = endLngD + percentX * deltaX;
                    newStartLatD = startLatD+ percentYT;
                }
                LatLng newStartLatLng = new LatLng(newStartLatD, startLngD);
                LatLng newEndLatLng = new LatLng(newEndLatD, endLngD);
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(newStartLatLng)
                        .include(newEndLatLng)
                        .build();

                // Padding 0 relies on the margins already built into the corner points above.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置app状态
     *
     * @param state 当前状态，1未下单，2确认下单，3呼叫中
     */
    private void setCallState(int state) {
        try {
            // State 1 undoes the other states: gestures back on, both addresses and their tags
            // cleared, pickup and end markers removed, centre pin and headers restored, call panel
            // hidden and the pickup re-geocoded at the current location. Any exception, for
            // example from a marker not yet created, is printed and the rest of that state's steps
            // are skipped.
            if (state == 1) {
                aMap.getUiSettings().setAllGesturesEnabled(true);
                edt_start.setText("");
                edt_start.setTag(null);
                edt_end.setText("");
                screenMarker.setVisible(true);
                if (destinationMarker != null) {
                    destinationMarker.remove();
                    destinationMarker = null;
                }
                if (pickupMarker != null) {
                    pickupMarker.remove();
                    pickupMarker = null;
                }
                edt_end.setTag(null);
                rl_header2.setVisibility(View.GONE);
                rl_header1.setVisibility(View.VISIBLE);
                iv_leftbtn.setImageResource(R.drawable.selector_btn_secnav);
                iv_leftbtn.setTag(null);
                iv_rightbtn.setVisibility(View.VISIBLE);
                callCarFragment.hideFragment();
                callingFragment.switchFragment();
                edt_start.setVisibility(View.VISIBLE);
                edt_start.setEnabled(true);
                edt_end.setVisibility(View.VISIBLE);
                edt_end.setEnabled(true);
                ll_startingpoint.setVisibility(View.VISIBLE);
                //设置坐标点
                reverseGeocodeAt(currentLatLng, 100);
            } else if (state == 2) {
                aMap.getUiSettings().setAllGesturesEnabled(false);
                rl_header2.setVisibility(View.GONE);
                rl_header1.setVisibility(View.VISIBLE);
                iv_leftbtn.setImageResource(R.drawable.selector_back_btn);
                // The tag "2" is what OnClick reads to send the left button back to state 1
                // instead of opening the drawer.
                iv_leftbtn.setTag("2");
                iv_rightbtn.setVisibility(View.GONE);
                edt_start.setEnabled(false);
                edt_end.setEnabled(false);
                screenMarker.setVisible(false);

                // startAddress must already be set in state 2. The fixed pickup marker replaces
                // the hidden centre pin at that address.
                LatLng newStartLatLng = new LatLng(Double.parseDouble(startAddress.latitude), Double.valueOf(startAddress.longitude));

                if (pickupMarker == null) {
                    MarkerOptions startMarkerOption = new MarkerOptions();

                    startMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point_android));
                    //设置Marker不可拖动
                    startMarkerOption.draggable(false);
                    //设置Marker坐标
                    startMarkerOption.position(newStartLatLng);
                    pickupMarker = aMap.addMarker(startMarkerOption);
                } else {
                    pickupMarker.setPosition(newStartLatLng);
                }

            } else if (state == 3) {
                // State 3, calling, keeps the map locked, swaps to the second header and hides the
                // start and end bar. The calling panel itself is driven from onOrderPlaced.
                aMap.getUiSettings().setAllGesturesEnabled(false);
                rl_header1.setVisibility(View.GONE);
                rl_header2.setVisibility(View.VISIBLE);
                ll_startingpoint.setVisibility(View.GONE);
            }
            //移动到当前点
            moveToCurrentLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The helper is unregistered, detached from the marker and set to null, so onResume builds
        // a fresh one.
        if (locationHelper != null) {
            locationHelper.unRegisterSensorListener();
            locationHelper.setCurrentMarker(null);
            locationHelper = null;
        }

        mapView.onPause();
        //停止定位
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
    }

    /**
     * 新增当前位置overlay
     */
    private void addLocationMarker(LatLng latLng) {
        // Only the first call creates the marker. Later fixes move it in onLocationResult instead.
        if (locationMarker == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_location);
            BitmapDescriptor marker = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(marker);
            markerOption.anchor(0.5f, 0.5f);
            markerOption.position(latLng);
            locationMarker = aMap.addMarker(markerOption);
        }
    }

    /**
     * 逆地址编码
     *
     * @param radius    搜索的范围
     */
    private void reverseGeocodeAt(final LatLng argLatlng, int radius) {

        // A new search object and listener are used on each call, and the result arrives
        // asynchronously. If the camera has moved in the meantime, the result still describes
        // argLatlng, which is also what ends up in the start tag and startAddress.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A missing result returns early, so the start field keeps its pending text and a
                // null tag.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                GetAreaAllResult areaAllResult = GlobalData.getInstance().getCurrentCity(regeocodeResult.getRegeocodeAddress().getCityCode());
                CmLog.d("屏幕中心点地址:", regeocodeResult.getRegeocodeAddress().getFormatAddress());
                RegeocodeAddress ra = regeocodeResult.getRegeocodeAddress();
                String address = null;
                // The label is chosen in order: the first area-of-interest name, then street plus
                // number, then city, district and township, then the formatted address when the
                // earlier choices are blank.
                if (ra.getAois() != null && ra.getAois().size() > 0) {
                    AoiItem item = ra.getAois().get(0);
                    address = item.getAoiName();
                } else {
                    if (ra.getStreetNumber() != null && ra.getStreetNumber().getStreet() != null) {
                        address = ra.getStreetNumber().getStreet() + ra.getStreetNumber().getNumber();
                    } else {
                        address = ra.getCity() + ra.getDistrict() + ra.getTownship();
                    }
                }

                if (address == null || "".equals(address.trim())) {
                    address = ra.getCity() + ra.getDistrict() + ra.getTownship();
                }
                if (address == null || "".equals(address.trim())) {
                    address = ra.getFormatAddress();
                }
                edt_start.setText(address);
                edt_start.setTag(argLatlng);
                // A city code that matches no known area marks the city as not open, which stops
                // car searches and clears the cars shown. Otherwise the city is saved and
                // startAddress is rebuilt from the area id and this point's coordinates.
                if (areaAllResult == null) {
                    tv_status_tip.setText("当前城市未开通");
                    tv_status_tip.setVisibility(View.VISIBLE);
                    cityOpened = false;
                    nearbyCarOverlay.clearCar();
                } else {
                    cityOpened = true;
                    GlobalData.getInstance().saveCurrentCity(areaAllResult);
                    // Before the first fix, the ads have not been loaded by onLocationReady, so a
                    // geocode that finds an open city loads them here.
                    if (!locationInitialized) {
                        //加载公告信息
                        loadAds();
                    }
                    startAddress = new AddressGetaddresslistResult();
                    startAddress.startplacecity = areaAllResult.id;
                    startAddress.city_id=areaAllResult.id;
                    startAddress.longitude = "" + argLatlng.longitude;
                    startAddress.latitude = "" + argLatlng.latitude;
                    startAddress.address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    //搜寻附近车辆
                    searchNearbyCars();
                }


            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(argLatlng.latitude, argLatlng.longitude);
        // Searches within the given radius around the point, with coordinate type "autonavi".
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, radius, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 中心点大头针跳动动画
     */
    public void animateScreenMarker() {
        if (screenMarker != null) {
            LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The jump target is the point 50 dp above the pin on screen, turned back into map
            // coordinates.
            point.y -= DisplayUtil.dip2px(MainActivity.this, 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 动画插值函数，先向上起然后再向下
                    if (input <= 0.5) {
                        // The curve returns to 0 at both ends: input 0 gives 0, input 0.25 gives
                        // 0.375, input 0.5 gives 0.5 (25 dp up), input 0.75 gives about 0.067, and
                        // input 1 gives 0. The pin rises and falls back in one 500 ms run.
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(500);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            CmLog.d("ama", "screenMarker is null");
        }


    }

    /**
     * 处理返回的地址
     *
     * @param type 1起始点 0终点
     */
    private void handleAddressResult(int type, Intent data) {
        if (type == 1) {
            AddressGetaddresslistResult pickedAddress = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            // startAddress is not replaced when this early return happens. The start
            // text and tag keep their earlier values, and the camera does not move.
            if (pickedAddress.startplacecity == null || "".equals(pickedAddress.startplacecity)) {
                tv_status_tip.setText("当前城市未开通");
                tv_status_tip.setVisibility(View.VISIBLE);
                return;
            }
            // The picked address also sets the saved city id and areaId, which the next nearby-car
            // search sends. Its tag is the address object itself, which is what the route check in
            // onActivityResult looks for.
            startAddress = pickedAddress;
            tv_status_tip.setVisibility(View.GONE);
            GetAreaAllResult areaAllResult = new GetAreaAllResult();
            areaAllResult.id = startAddress.city_id;
            areaId = startAddress.area_id;
            GlobalData.getInstance().saveCurrentCity(areaAllResult);
            edt_start.setText(startAddress.landmark_name);
            edt_start.setTag(startAddress);
            LatLng startLatLng = new LatLng(new Double(startAddress.latitude), new Double(startAddress.longitude));
            if (aMap != null) {
                // This camera move does not geocode, because onActivityResult has already set
                // skipGeocode.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 16));
            }

        } else if (type == 0) {
            // A null end address is ignored, but it still replaces any earlier endAddress with
            // null.
            endAddress = (AddressGetaddresslistResult) data.getSerializableExtra("address");
            if (endAddress != null) {
                edt_end.setText(endAddress.landmark_name);
                edt_end.setTag(endAddress);
                //终点坐标
                LatLng endLatlng = new LatLng(Double.valueOf(endAddress.latitude), Double.valueOf(endAddress.longitude));
                // The end marker is created once and moved on later picks. State 1 removes it and
                // sets it back to null.
                if (destinationMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end_android));
                    //设置Marker不可拖动
                    markerOptions.draggable(false);
                    //设置Marker坐标
                    markerOptions.position(endLatlng);
                    destinationMarker = aMap.addMarker(markerOptions);
                } else {
                    destinationMarker.setPosition(endLatlng);
                }

            }

        }
    }

    /**
     * 第一次获取到定位时
     */
    private void onLocationReady(Location locationInfo) {
        // First-fix setup: resolve the area, stop further updates, recentre, load ads, then create
        // the location marker and the screen-centre pin. locationInitialized is set before these
        // markers are created.
        findAreaIdByCode(locationInfo.getCityCode());
        //停止定位
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
        moveToCurrentLocation();
        //加载公告信息
        loadAds();
        locationInitialized = true;
        addLocationMarker(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
        // Hands the new marker to the sensor helper, which must exist at this point.
        locationHelper.setCurrentMarker(locationMarker);
        addCenterMarker();
    }

    public void onLocationResult(Location locationInfo) {
        if (locationInfo != null) {
            CmLog.d("当前坐标", locationInfo.getLatitude() + "," + locationInfo.getLongitude());
            CmLog.d("当前定位城市", locationInfo.getCity() + "," + locationInfo.getCityCode());
            // Each fix updates currentLatLng, but cameraCenter is only seeded by the first one,
            // because later centres come from camera moves.
            currentLatLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            if (cameraCenter == null) {
                cameraCenter = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            }
            if (!locationInitialized) {
                onLocationReady(locationInfo);
            } else {
                locationMarker.setPosition(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
            }
            // On the first fix the area lookup also ran inside onLocationReady. Every fix then
            // searches cars and passes the fix to the call panel.
            findAreaIdByCode(locationInfo.getCityCode());
            searchNearbyCars();
            callCarFragment.updateLocation(locationInfo);
        } else {
            // A failed fix before initialisation still loads the ads, so the activity button has
            // content.
            if (!locationInitialized) {
                //加载公告信息
                loadAds();
                CmLog.d("定位失败","=============");
            }
        }

    }

    /**
     * 加载公告数据
     */
    private void loadAds() {
        loadActivityAds();
    }

    /**
     * Shared with activityDialog and rebuilt by each non-empty ad result. An empty or null result
     * leaves the previous entries.
     */
    List<ActivityFragment> activityFragments = new ArrayList<>();

    //加载活动公告
    public void loadActivityAds() {
        // Requests ads with argument 5. Each ad becomes an ActivityFragment whose tap closes the
        // dialog and opens the ad's html as a web page titled with its name.
        MmApplication.getInstance().getAdvertisementManager().getAdvertisement(5, new AdvertisementManager.AdvertisementCallback() {
            @Override
            public void onAdvertisementCallback(List<CommonAdsGetResult> activities) {
                if (activities != null && activities.size() > 0) {
                    activityFragments.clear();
                    for (CommonAdsGetResult res : activities) {
                        ActivityFragment f = new ActivityFragment(res);
                        f.setCallback(new ActivityFragment.ActivityFragmentCallback() {
                            @Override
                            public void dismiss(CommonAdsGetResult adsGetResult) {
                                if (activityDialog != null) {
                                    activityDialog.dismiss();
                                }
                                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                                intent.putExtra("title", adsGetResult.name);
                                intent.putExtra("url", adsGetResult.html);
                                openActivity(intent, false);
                            }
                        });
                        activityFragments.add(f);


                    }


                }

            }
        });
    }

    @Override
    public void initLoad() {
        // Start-up work: the system config read by the call panels, and the silent version check.
        SystemConfigManager.getInstance().loadSystemConfig(null);
        // The order callbacks are registered here, at load, so they are in place before any push
        // from a placed order can arrive.
        new ClientVersionCheckController(this).checkClientVersion();
        //注册一键下单回调监听
        registerOrderListeners();
    }

    @Override
    public void onOrderPlaced(String callSn, int second) {
        // callSn is stored on the order manager before the topics are subscribed, so incoming
        // messages can be matched to this call.
        OrderManager.getInstance().currentCallSn = callSn;
        // State 3 has to run before the calling panel starts its countdown from the given seconds
        // for this call number.
        setCallState(3);
        //hide fragmentcallcar gone
        callCarFragment.hideFragment();

        callingFragment.resetTipViews(second);
        callingFragment.startCalling(callSn);
        //订阅推送消息
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
        //订阅推送消息
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);

    }

    @Override
    public void onOrderFailed() {

        // A failed placement only shows a toast. The screen stays in its current state.
        showToast("失败");
    }


    @Override
    public void onAgreementLoaded(String strContent) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("title", "乘车协议");
        // The agreement content is passed as the page url.
        intent.putExtra("url", strContent);
        openActivity(intent, false);
    }

    @Override
    public void onFragmentHidden() {
        //hide fragmentcallcar
        animatePanels(2);
    }

    /**
     * 正在呼车 取消订单
     */
    @Override
    public void onCallCancelled() {
        //还原到未下单
        setCallState(1);
    }

    @Override
    public void onReadyToCall() {
        // The listener is added before state 2 so that the slide-in runs after the next layout,
        // when the call panel has a measured height. It removes itself on its first run, so it
        // fires once per call.
        fragment_call_car.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //注意移除Layout监听
                fragment_call_car.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //设置路线点，显示区域
                animatePanels(1);
            }
        });
        setCallState(2);
    }
    /**
     * 面板切换动画
     */
    private void animatePanels(int callState) {
        //移动地图中心点
        fitRouteBounds();
        // offset is the panel's top when fully shown. Example: parent 1920 px and panel 600 px
        // give offset 1320, so mode 1 animates y from 1920 to 1320, and the other mode animates y
        // from 1320 back to 1920.
        int requestHeight = fragment_call_car.getHeight();
        int screenHeight = ((View) fragment_call_car.getParent()).getMeasuredHeight();
        int offset = screenHeight - requestHeight;
        ValueAnimator valueAnimator = null;
        if (callState == 1) {
            valueAnimator = ValueAnimator.ofInt(screenHeight, offset);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    CmLog.d("fragment_call_car", fragment_call_car.getY() + "  " + fragment_call_car.getMeasuredHeight() + "  " + fragment_call_car.getBottom());
                    int yy = (int) valueAnimator.getAnimatedValue();
                    // Clamps y so the panel never goes above its laid-out top: if y plus the
                    // measured height falls short of the layout bottom, y is raised to bottom
                    // minus height.
                    if (yy + fragment_call_car.getMeasuredHeight() < fragment_call_car.getBottom()) {
                        yy = fragment_call_car.getBottom() - fragment_call_car.getMeasuredHeight();
                    }
                    fragment_call_car.setY(yy);
                    CmLog.d("fragment_call_car", fragment_call_car.getY() + "");
                }
            });
        } else {
            valueAnimator = ObjectAnimator.ofFloat(fragment_call_car, "y", offset, screenHeight);
        }
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.play(valueAnimator);
        animatorSet1.start();
        // Animate starting point position.
        int startingPointHeight = ll_startingpoint.getHeight();
        float startingPointY = ll_startingpoint.getY();
        ObjectAnimator startingAnim2 = null;
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Mode 1 slides the start and end bar from its current y to its negative height, off the
        // top, over 800 ms. The other mode brings it from there back to 0 over 500 ms.
        if (callState == 1) {
            startingAnim2 = ObjectAnimator.ofFloat(ll_startingpoint, "y", startingPointY, -startingPointHeight);
            animatorSet2.setDuration(800);
        } else {
            startingAnim2 = ObjectAnimator.ofFloat(ll_startingpoint, "y", -startingPointHeight, 0);
            animatorSet2.setDuration(500);
        }
        animatorSet2.play(startingAnim2);
        animatorSet2.start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's destroy follows the activity's, and location updates and both push topics
        // are released after it.
        mapView.onDestroy();
        //停止定位
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
        // The success and failure topics are unsubscribed on destroy.
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_sucesses", OrderManager.getInstance().callOrderSuccessListenerPush);
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back needs two presses within 2000 ms to exit. The second press releases the
            // MapUtils instance before finishing. Back presses are consumed, and other keys go to
            // the default handling.
            if (exitPending) {
                com.solraro.mifengtech.mmyueche.user.map.MapUtils.getInstance().release();
                finish();
            } else {
                exitPending = true;
                showToast("再按一次退出");
                sendEmptyMessageDelayed(0, 2000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
