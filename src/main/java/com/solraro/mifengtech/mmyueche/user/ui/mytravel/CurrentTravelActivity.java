/*
 * Shows a ride in progress: a map with the route, the driver's moving car marker and the
 * passenger's own location marker, plus a driver card in a footer that can collapse. At start it
 * loads an ad and registers push listeners for the cancel, driver-status and payment topics. It
 * then sets up the map and the compass sensor, and starts location only once the permission check
 * succeeds. Each resume refetches the order; initPage then fills the driver card, picks the nav
 * action by order status, starts LocationPoolManager's position upload and draws the route, and
 * upload results move the car marker. Push messages move the ride forward, while touch and
 * swap-scroll handlers resize the footer and scale the avatar and phone icons between fixed
 * heights.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.common.core.manager.AppManager;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.AMapUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.SensorEventHelper;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.manager.DriverListenerManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationPoolManager;
import com.solraro.mifengtech.mmyueche.user.manager.OrderManager;
import com.solraro.mifengtech.mmyueche.user.map.DrivingRouteOverlay;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetorderinfo;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.MegOrderMessage;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetorderinfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.DriverPositionUpdateResult;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.SwapLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.payment.PaymentSelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.payment.PaymentSuccessActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.ComplainTimeoutActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackDetailActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.List;

/**
 * Acts as its own LocationSource for AMap and as a LocationManager.LocationListener; fixes arrive
 * through geoLocationObserver, which forwards them to onLocationChanged.
 */
public class CurrentTravelActivity extends DefaultActivity implements LocationManager.LocationListener, LocationSource {

    /**
     * Complaint state copied from the order in initPage: fb_id is kept only when is_complain is 1,
     * and complain() reads all three to choose the complaint screen.
     */
    public String fb_id;
    public int is_complain;
    public int complain_exceed;

    /**
     * Draws the driving route and the car marker; searchRouteResult plans the route, and
     * startUpload moves its start marker to each reported driver position.
     */
    private DrivingRouteOverlay mDrivingRouteOverlay;
    /**
     * Destination marker added when the status is not 4; it is kept so that the status-4 branch
     * can remove it.
     */
    private Marker endMarket;
    private AMap aMap;
    /**
     * Latest passenger position, set from the cached location when the map loads and from every
     * fix; while it is null, backToCurrentLocation does nothing.
     */
    private LatLng currentLatLng;

    /**
     * Set by AMap through activate and cleared in deactivate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;

    /**
     * False until the first fix is handled; firstInit sets it early when a cached location exists,
     * and in that case onLocationChanged skips its first-fix branch.
     */
    private boolean mFirstFix = false;
    /**
     * Passenger location marker; at most one exists because addCurrentMarker returns while it is
     * set, and the starting push removes and clears it.
     */
    private Marker mLocMarker = null;
    /**
     * Request code passed to PermissionCheck for the location check.
     */
    private static final int LOCATION_REQUEST = 1;
    private CustomerOrderGetorderinfoResult mCustomerOrderGetorderinfoResult;
    /**
     * Order status from the last order response; statuses 1 to 3 show the passenger marker and
     * call button, and 4 and 5 switch the nav action to complaint. It is zero before the first
     * response, so fixes arriving earlier add no marker.
     */
    private int currentStatus = 0;

    String order_id = "";
    String phone = "";
    private DriverListenerManager driverListenerManager;
    /**
     * System touch slop, read in initLoad; a footer drag must move more than half of it before the
     * footer resizes.
     */
    private float scaledTouchSlop = 0;

    LocationPoolManager locationPoolManager = null;
    /**
     * startY is the down position of the drag and currentY the latest move position, both in the
     * footer's own coordinates.
     */
    int startY = 0;
    int currentY = 0;

    /**
     * Filled in initLoad as 80dp and 50dp; drags clamp the footer height to this range, and the
     * height's position inside the range gives the icon scale.
     */
    int init_move_max_height = 0; //底部footer最高高度
    int init_move_min_height = 0; //底部footer最低高度
    int init_move_current_height = 0; //底部footer当前高度

    /**
     * Fallback pixel sizes for the avatar and phone icons; initLoad replaces them with the
     * laid-out heights, and they are the full size that scale 1 maps to.
     */
    int init_avatar_height = 150; //头像
    int init_phone_height = 90; //电话

    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;

    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * Dispatches the bound clicks; the call button and the phone icon both dial the same stored
     * number, and only when it is non-empty.
     */
    @OnClick({R.id.btn_call, R.id.iv_ad, R.id.iv_location, R.id.iv_open, R.id.iv_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                backToCurrentLocation();
                break;
            case R.id.btn_call:
                if (this.phone != null && !"".equals(this.phone))
                    startPhoneActivity(this.phone);
                break;
            case R.id.iv_ad:
                // The tag holds the html link set by httpGetActivitiesAd; with no tag no ad was
                // loaded, so the click does nothing.
                if (this.iv_ad.getTag() != null && !"".equals(this.iv_ad.getTag().toString())) {
                    toWebActivityWithAnim("", this.iv_ad.getTag() + "");
                }
                break;
            case R.id.iv_open://打开底bar
                // Expands the footer: the height climbs 10 px per step and snaps to
                // init_move_max_height on the last step, so the final layout height is the
                // maximum. A footer already at or above the maximum is left unchanged.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ff_newfooter.getLayoutParams();
                int height = ff_newfooter.getHeight();
                while (height < this.init_move_max_height) {
                    if (this.init_move_max_height - height < 10) {
                        height = this.init_move_max_height;
                    }
                    layoutParams.height = height;
                    ff_newfooter.setLayoutParams(layoutParams);
                    height += 10;
                }
                ff_newfooter.setBackgroundColor(getActivity().getResources().getColor(R.color.color_pagebg_default));
                line_footer.setVisibility(View.VISIBLE);
                iv_open.setVisibility(View.GONE);
                // Grows the avatar and phone from their current scale to full size in 0.1 steps;
                // the scale starts at icon width over init_avatar_height, so a collapsed icon of
                // width 0 steps 0, 0.1 and so on up to about 1. Values under 0.1 snap to 0, and a
                // start above 1 skips the loop.
                for (double i = (double) ff_driver_icon.getWidth() / init_avatar_height; i >= 0 && i <= 1; i += 0.1) {
                    if (i < 0.1) i = 0;
                    setIconAvatarSize(i);
                    setIconPhoneSize(i);
                }
                break;
            case R.id.iv_phone:
                if (this.phone != null && !"".equals(this.phone))
                    startPhoneActivity(this.phone);
                break;
        }
    }

    @BindView(R.id.rl_avatar)
    View rl_avatar;//头像

    @BindView(R.id.btn_call)
    Button btn_call;//拨打电话

    @BindView(R.id.tv_driver_time_tip)
    TextView tv_driver_time_tip;//司机到达时间

    @BindView(R.id.tv_driver_car_name)
    TextView tv_driver_car_name;//车圈车牌

    @BindView(R.id.ll_contact_driver)
    LinearLayout ll_contact_driver;

    @BindView(R.id.line_footer)
    View line_footer;

    @BindView(R.id.iv_open)
    ImageView iv_open;

    @BindView(R.id.ll_footer)
    SwapLinearLayout ll_footer;

    @BindView(R.id.rl_driver)
    LinearLayout rl_driver;

    @BindView(R.id.tv_status_tip)
    TextView tv_status_tip;

    @BindView(R.id.iv_headportrait)
    ImageView iv_headportrait;

    @BindView(R.id.iv_auth_sex)
    ImageView iv_auth_sex;

    @BindView(R.id.iv_auth_tip)
    ImageView iv_auth_tip;

    @BindView(R.id.iv_sugar)
    ImageView iv_sugar;

    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    @BindView(R.id.tv_driver_info)
    TextView tv_driver_info;

    @BindView(R.id.ll_txt)
    LinearLayout ll_txt;

    @BindView(R.id.ff_driver_icon)
    FrameLayout ff_driver_icon;

    @BindView(R.id.ff_newfooter)
    FrameLayout ff_newfooter;

    /**
     * Chooses the nav bar action from the order status: 4 and 5 offer a complaint, and every other
     * status offers cancellation, which opens CancelOrderActivity with the current order_id.
     */
    private void setNav(int orderStatus, int isCallOrder) {
        if (orderStatus == 4 || orderStatus == 5) {
            showNavTitleDefault("当前行程", "投诉", view -> complain());
        } else {
            showNavTitleDefault("当前行程", "取消订单", v -> {
                Intent intent = new Intent();
                intent.setClass(CurrentTravelActivity.this, CancelOrderActivity.class);
                intent.putExtra("order_id", order_id);
                CurrentTravelActivity.this.startActivityWithAnim(intent, false);
            });
        }
    }

    /**
     * Picks the complaint screen from the order flags: is_complain 1 opens the existing complaint
     * by fb_id, complain_exceed 1 opens ComplainTimeoutActivity, and otherwise FeedbackActivity
     * opens with feedback type 2 and this order id.
     */
    private void complain() {
        if (1 == is_complain) {//已经投诉过
            Intent intent = new Intent();
            intent.putExtra("fb_id", fb_id);
            intent.setClass(CurrentTravelActivity.this, FeedbackDetailActivity.class);
            CurrentTravelActivity.this.startActivityWithAnim(intent, false);
        } else {
            if (1 == complain_exceed) {//已经超过投诉
                CurrentTravelActivity.this.toActivityWithAnim(ComplainTimeoutActivity.class);
            } else {
                Intent intent = new Intent();
                intent.putExtra("request_feedback_type", 2);
                intent.putExtra("request_order_id", order_id);
                intent.setClass(CurrentTravelActivity.this, FeedbackActivity.class);
                CurrentTravelActivity.this.startActivityWithAnim(intent, false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_currenttravel;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The MapView must receive onCreate before its map is read, because the route overlay is
        // built on that map.
        mapView.onCreate(savedInstanceState);
        mDrivingRouteOverlay = new DrivingRouteOverlay(this, mapView.getMap());
        // One-shot listener that measures the contact area and stores text heights in tags for
        // onSwapScroll.
        ll_contact_driver.addOnLayoutChangeListener(mOnLayoutChangeListener);
        ll_footer.setOnSwapScrollListener(new SwapLinearLayout.OnSwapScrollListener() {
            @Override
            public void onSwapScroll(float scrollx, float scrollY, int currentHeight, int maxheight, int minHeight) {
                // Reads the height plus margins that mOnLayoutChangeListener stored as the tag, so
                // this callback depends on that first layout having run.
                int timeTipOffset = (int) CurrentTravelActivity.this.tv_driver_time_tip.getTag();
                final boolean hasCall = CurrentTravelActivity.this.btn_call.getVisibility() == View.VISIBLE;
                //滑动进度
                float progress = (float) (maxheight - currentHeight) / (maxheight - minHeight);

                // Progress is 0 with the footer at maxheight and 1 at minHeight (max 600, min 200
                // and current 400 give 0.5). mXDistance is taken once, as the avatar's x minus 50,
                // and is reused while it is non-zero.
                if (CurrentTravelActivity.this.mXDistance == 0)
                    CurrentTravelActivity.this.mXDistance =
                            CurrentTravelActivity.this.rl_avatar.getX() - 50;
                // Slides the avatar left along move = arg·p − arg·p²/2 with arg = 1.8·mXDistance,
                // which rises fastest at the start and reaches 0.9·mXDistance at p = 1; with
                // mXDistance 100, p = 0.5 gives 67.5 and p = 1 gives 90.
                float arg = CurrentTravelActivity.this.mXDistance * 1.8f;
                float move = (float) (arg * progress - arg * 0.5 * Math.pow(progress, 2));
                CurrentTravelActivity.this.rl_avatar.setTranslationX(-move);

                // Below 70% of the maximum height the time tip is hidden, and the car name too
                // when the call button shows; otherwise both are shown and the vertical offset
                // drops to 0, so the avatar moves only by the progress term.
                if (((float) currentHeight / maxheight) < 0.7) {
                    CurrentTravelActivity.this.tv_driver_time_tip.setVisibility(View.GONE);
                    if (hasCall) {
                        CurrentTravelActivity.this.tv_driver_car_name.setVisibility(View.GONE);
                    }
                } else {
                    CurrentTravelActivity.this.tv_driver_time_tip.setVisibility(View.VISIBLE);
                    CurrentTravelActivity.this.tv_driver_car_name.setVisibility(View.VISIBLE);
                    timeTipOffset = 0;
                }

                // Lifts the avatar by up to 33dp as progress nears 1; while the tip is hidden, the
                // stored tip height is added as the starting offset.
                CurrentTravelActivity.this.rl_avatar.setTranslationY(timeTipOffset - progress *
                        DisplayUtil.dip2px(CurrentTravelActivity.this.getActivity(), 33));
                // Fades the tip, and also the car name when the call button shows, as the footer
                // shrinks. The call button moves right by progress times (avatar width + 50);
                // without a call button, the car name shifts right by progress times a third of
                // the avatar width.
                final float alpha = 1f - progress;
                ((ViewGroup.MarginLayoutParams)
                        CurrentTravelActivity.this.btn_call.getLayoutParams()).leftMargin =
                        (int) ((50 + rl_avatar.getMeasuredWidth()) * progress);
                CurrentTravelActivity.this.tv_driver_time_tip.setAlpha(alpha);
                if (hasCall) {
                    CurrentTravelActivity.this.tv_driver_car_name.setAlpha(alpha);
                } else {
                    ((ViewGroup.MarginLayoutParams) CurrentTravelActivity.this.tv_driver_car_name.getLayoutParams()).leftMargin =
                            (int) ((rl_avatar.getMeasuredWidth() / 3) * progress);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        // Sets up in a fixed order: the order id and location pool come first, because fixes and
        // startUpload use the pool; then push listeners, the map, the sensor, and location behind
        // the permission check.
        showNavTitleDefault("当前行程");
        this.scaledTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        this.order_id = getIntent().getStringExtra("order_id");
        this.locationPoolManager = new LocationPoolManager(this);

        // The footer starts at its maximum height.
        this.init_move_max_height = this.init_move_current_height = DisplayUtil.dip2px(this, 80);//底部footer最高高度
        this.init_move_min_height = DisplayUtil.dip2px(this, 50);//底部footer最低高度

        httpGetActivitiesAd();
        addPushListener();
        initAMap();
        initSensor();
        // The callback is set before the check runs. Location is started only on
        // success, so with permission refused no fixes arrive.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {

                // 2000 is the interval argument to startLocation; deactivate and onDestroy stop
                // location for the same observer.
                getMmApplication().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {

            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, null);

        // Posted so that it runs after layout; it replaces the 150 and 90 fallbacks with real icon
        // heights, which then mark scale 1.
        this.ff_driver_icon.post(new Runnable() {
            @Override
            public void run() {
                CurrentTravelActivity.this.init_avatar_height = CurrentTravelActivity.this.ff_driver_icon.getHeight();
                CurrentTravelActivity.this.init_phone_height = CurrentTravelActivity.this.iv_phone.getHeight();
            }
        });
        initSliding();
    }

    /**
     * Configures the map: this activity becomes its location source, tilt and rotate gestures are
     * off while zoom gestures stay on, and the built-in location button and zoom controls are
     * hidden.
     */
    private void initAMap() {
        this.aMap = mapView.getMap();
        this.aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // When the map finishes loading, a cached last location, if one exists, centers
                // the map and places the passenger marker before any new fix arrives.
                if (null != CurrentTravelActivity.this.getMmApplication().getLocationManager().getLastLocation()) {
                    Location lastLocation = CurrentTravelActivity.this.getMmApplication().getLocationManager().getLastLocation();
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    CurrentTravelActivity.this.currentLatLng = latLng;
                    CurrentTravelActivity.this.firstInit(latLng);
                }
            }
        });
        aMap.setLocationSource(this);
        this.aMap.getUiSettings().setTiltGesturesEnabled(false);
        this.aMap.getUiSettings().setZoomGesturesEnabled(true);
        this.aMap.getUiSettings().setRotateGesturesEnabled(false);
        this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.aMap.getUiSettings().setZoomControlsEnabled(false);
        this.aMap.setMyLocationType(2);
    }

    /**
     * Centers on latLng, which the caller has already stored in currentLatLng, then marks the
     * first fix as done so that later fixes only move the marker.
     */
    private void firstInit(LatLng latLng) {
        backToCurrentLocation();
        mFirstFix = true;
        addCurrentMarker(latLng);
    }

    /**
     * 司机到达之后ui变化
     */
    protected void uploadDriverIcon() {

        // Collapses the footer to init_move_min_height in 10 px steps, ending exactly at the
        // minimum, and shrinks the avatar and phone icons to size 0. It then applies the collapsed
        // look: transparent background, line hidden and open button shown. The starting push calls
        // it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) CurrentTravelActivity.this.ff_newfooter.getLayoutParams();
        int height = CurrentTravelActivity.this.ff_newfooter.getHeight();
        while (height > CurrentTravelActivity.this.init_move_min_height) {
            if (height - CurrentTravelActivity.this.init_move_min_height < 10) {
                height = CurrentTravelActivity.this.init_move_min_height;
            }
            layoutParams.height = height;
            CurrentTravelActivity.this.ff_newfooter.setLayoutParams(layoutParams);
            height -= 10;
        }
        setIconAvatarSize(0);
        setIconPhoneSize(0);
        CurrentTravelActivity.this.ff_newfooter.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        CurrentTravelActivity.this.line_footer.setVisibility(View.GONE);
        CurrentTravelActivity.this.iv_open.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the push topics this screen reacts to. Each callback is set on its manager before
     * its topic is registered, so a message that arrives at once finds a handler.
     */
    private void addPushListener() {
        OrderManager.getInstance().setCancelOrderListener(new OrderManager.CancelOrderListener() {
            @Override
            public void cancel() {
                // Unregisters the cancel topic first, then passes NewMainActivity to
                // AppManager.finishOtherAllActivity.
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("cancel_order_push", OrderManager.getInstance().cancelOrderListenerPush);
                AppManager.getAppManager().finishOtherAllActivity(NewMainActivity.class);
            }
        });
        MmApplication.getInstance().getPushManageer().registerPushMessageListener
                ("cancel_order_push", OrderManager.getInstance().cancelOrderListenerPush);

        // driverStatusListener serves the greeting and starting topics and payListener the two
        // confirm topics; the setters below decide what each message does on this screen.
        this.driverListenerManager = new DriverListenerManager(CurrentTravelActivity.this);
        this.driverListenerManager.setGreetingOrderPush(new DriverListenerManager
                .GreetingOrderPush() {
            @Override
            public void sendMessage(MegOrderMessage megOrderMessage) {
                // A greeting push only replaces the status text in both tip views.
                CurrentTravelActivity.this.tv_driver_time_tip.setText(megOrderMessage.message);
                tv_status_tip.setText(megOrderMessage.message);
            }
        });
        this.driverListenerManager.setStartingOrderPush(new DriverListenerManager
                .StartingOrderPush() {
            @Override
            public void sendMessage(MegOrderMessage megOrderMessage) {
                // The starting push moves the ride on: the footer collapses, and the passenger
                // marker is removed and cleared so that addCurrentMarker can place a new one. The
                // call button is hidden, the order is refetched so initPage redraws for the new
                // status, and both driver-status topics are dropped.
                uploadDriverIcon();
                if (mLocMarker != null) {
                    mLocMarker.remove();
                }
                mLocMarker = null;
                CurrentTravelActivity.this.setCallBtnVisible(false);
                CurrentTravelActivity.this.tv_driver_time_tip.setText(megOrderMessage.message);
                tv_status_tip.setText(megOrderMessage.message);
                CurrentTravelActivity.this.httpCustomerOrderGetOrderInfo();
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("greeting_order_push", CurrentTravelActivity.this.driverListenerManager.driverStatusListener);
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("starting_order_push", CurrentTravelActivity.this.driverListenerManager.driverStatusListener);
            }
        });
        this.driverListenerManager.setConfirmOrderPush(new DriverListenerManager
                .ConfirmOrderPush() {
            @Override
            public void sendMessage(ConfirmOrderPushMessage confirmOrderPushMessage) {
                // Each confirm handler unregisters only its own topic before opening the next
                // screen; this one opens PaymentSelectActivity with the order id and the
                // road-bridge amount.
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("confirm_order_push", CurrentTravelActivity.this.driverListenerManager.payListener);
                Intent intent = new Intent();
                intent.setClass(CurrentTravelActivity.this.getActivity(), PaymentSelectActivity.class);
                intent.putExtra("order_id", confirmOrderPushMessage.order_id);
                intent.putExtra("road_brige_amount", confirmOrderPushMessage.road_brige_amount);
                CurrentTravelActivity.this.startActivityWithAnim(intent, true);
            }
        });
        this.driverListenerManager.setConfirmAutoPayOrderPush(new DriverListenerManager
                .ConfirmAutoPayOrderPush() {
            @Override
            public void sendMessage(ConfirmOrderPushMessage confirmOrderPushMessage) {
                // Same as the manual confirm handler, but for the auto-pay topic, and it opens
                // PaymentSuccessActivity.
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("confirm_autopay_order_push", CurrentTravelActivity.this.driverListenerManager.payListener);
                Intent intent = new Intent();
                intent.setClass(CurrentTravelActivity.this.getActivity(), PaymentSuccessActivity.class);
                intent.putExtra("order_id", confirmOrderPushMessage.order_id);
                intent.putExtra("road_brige_amount", confirmOrderPushMessage.road_brige_amount);
                CurrentTravelActivity.this.startActivityWithAnim(intent, true);
            }
        });
        // Registered last, after every callback is in place; onDestroy unregisters all four
        // topics.
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("greeting_order_push", this.driverListenerManager.driverStatusListener);
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("starting_order_push", this.driverListenerManager.driverStatusListener);
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("confirm_order_push", this.driverListenerManager.payListener);
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("confirm_autopay_order_push", this.driverListenerManager.payListener);
    }

    /**
     * AMap calls this when its location layer turns on; the listener is only stored.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    /**
     * AMap calls this when the layer turns off: the listener is dropped, position upload stops and
     * location updates for geoLocationObserver end.
     */
    @Override
    public void deactivate() {
        this.mListener = null;
        if (locationPoolManager != null) {
            locationPoolManager.stopUploadPosition();
        }
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The order is refetched on every resume, so initPage runs again with fresh data after a
        // return from the cancel, payment or complaint screens.
        httpCustomerOrderGetOrderInfo();
        // onPause drops the helper, so it is recreated here and handed the location marker.
        if (mSensorHelper == null) {
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.setCurrentMarker(mLocMarker);
        }
        mSensorHelper.registerSensorListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensor listening stops while the screen is paused, and the helper is dropped together
        // with its marker reference.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location for this observer and then tears down the location manager.
        getMmApplication().getLocationManager().stopLocation(geoLocationObserver);
        getMmApplication().getLocationManager().onDestroy();
        // Removes every push listener this screen registered, so that no callback reaches a
        // destroyed activity.
        MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("cancel_order_push", OrderManager.getInstance().cancelOrderListenerPush);
        if (this.driverListenerManager != null) {
            MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("greeting_order_push", this.driverListenerManager.driverStatusListener);
            MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("starting_order_push", this.driverListenerManager.driverStatusListener);
            MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("confirm_order_push", this.driverListenerManager.payListener);
            MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("confirm_autopay_order_push", this.driverListenerManager.payListener);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 100 carries a LatLng in obj and moves the camera there at zoom 15.
            case 100:
                LatLng latlng = (LatLng) msg.obj;
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f));
                break;
        }
    }

    /**
     * Does nothing until a location is known; otherwise it animates to that location at zoom 15.
     */
    private void backToCurrentLocation() {
        if (this.currentLatLng != null) {
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.currentLatLng, 15f));
        }
    }

    /**
     * Adds the passenger marker with its icon centered on the point. Null points and an existing
     * marker are ignored, so repeated calls from initPage and onLocationChanged never stack
     * markers.
     */
    private void addCurrentMarker(LatLng latLng) {
        if (null == latLng)
            return;
        if (mLocMarker != null)
            return;
        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap
                .icon_location);

        final BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(des);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latLng);
        CurrentTravelActivity.this.mLocMarker = aMap.addMarker(markerOptions);
    }

    /**
     * Shows or hides the call button and resizes ll_footer to 210dp or 175dp. The scroll region's
     * lower bound is the contact area's measured height, plus 20dp when the button is hidden; its
     * upper bound is the footer's measured height.
     */
    private void setCallBtnVisible(boolean b) {
        int height = 0;
        final ViewGroup.LayoutParams footerLayoutParams = this.ll_footer.getLayoutParams();
        if (b) {
            btn_call.setVisibility(View.VISIBLE);
            footerLayoutParams.height = DisplayUtil.dip2px(this, 210);
            height = ll_contact_driver.getMeasuredHeight();
        } else {
            footerLayoutParams.height = DisplayUtil.dip2px(this, 175);
            btn_call.setVisibility(View.GONE);
            height = ll_contact_driver.getMeasuredHeight() + DisplayUtil.dip2px(this, 20);
        }
        this.ll_footer.setLayoutParams(footerLayoutParams);
        this.ll_footer.setScrollRegion(height, this.ll_footer.getMeasuredHeight());
    }

    private void initPage(CustomerOrderGetorderinfoResult result) {
        // The complaint flags and the status are copied first, because setNav and complain read
        // them.
        is_complain = result.is_complain;
        if (1 == is_complain) fb_id = result.fb_id;
        complain_exceed = result.complain_exceed;
        mCustomerOrderGetorderinfoResult = result;
        currentStatus = result.orderstatus;
        // Statuses 1 to 3 place the passenger marker when a location is known; for any other
        // status the call button is hidden further down.
        if (currentStatus == 1 || currentStatus == 2 || currentStatus == 3) {
            addCurrentMarker(currentLatLng);
        }
        setNav(result.orderstatus, result.calltype);
        // sex 0 shows iv_sugar and picks the female identity icon; any other value picks the male
        // icon.
        if (result.sex == 0) {
            this.iv_sugar.setVisibility(View.VISIBLE);
        }
        this.tv_driver_time_tip.setText(result.status_tips);
        iv_auth_tip.setImageResource(result.sex == 0 ? R.mipmap.icon_identify_female_small : R.mipmap.icon_identify_male_small);
        tv_status_tip.setText(result.status_tips);
        this.phone = result.driverphone;
        tv_driver_car_name.setText(result.platenumber + "·" + result.cardescription);
        this.btn_call.setText("拨打" + result.name + "师傅电话");
        if (result.headimage != null && !"".equals(result.headimage.trim()))
            ImageLoaderUtils.displayImage(result.headimage, civ_pic);

        // 行程结束后不再上传位置
        if (5 != result.orderstatus) {
            // startUpload reads currentOrder.driver_id, which the order request stores before it
            // calls initPage.
            startUpload(order_id);
        }
        if (result.orderstatus != 1 && result.orderstatus != 2 && result.orderstatus != 3) {
            setCallBtnVisible(false);
        }
        // Draws the route from the order's start coordinates, whose strings must parse as numbers;
        // ll_footer is then hidden and the driver row below is filled instead.
        searchRouteResult(new LatLonPoint(new Double(result.start_latitude), new Double(result.start_longitude)));
        ll_footer.setVisibility(View.GONE);
        tv_driver_info.setText(result.platenumber + "·" + result.cardescription);
        this.iv_auth_sex.setImageResource(result.sex == 0 ? R.mipmap.icon_identify_female_small : R.mipmap.icon_identify_male_small);
        if (result.headimage != null && !"".equals(result.headimage.trim()))
          ImageLoaderUtils.displayImage(result.headimage, iv_headportrait);
        // The phone icon carries the driver number as its tag; its clicks dial this.phone, set
        // above from the same value.
        iv_phone.setTag(result.driverphone);
    }

    /**
     * Frames the start and destination on the map, then draws a route whose end depends on status:
     * status 4 routes from start to destination, and other statuses route from start to the call
     * point.
     */
    public void searchRouteResult(LatLonPoint mStartPoint) {
        if (mCustomerOrderGetorderinfoResult == null) return;
        LatLonPoint mEndPoint = new LatLonPoint(new Double(mCustomerOrderGetorderinfoResult.end_latitude), new Double(mCustomerOrderGetorderinfoResult.end_longitude));
        animateCameraToCallCar(mStartPoint.getLatitude(), mStartPoint.getLongitude(), mEndPoint.getLatitude(), mEndPoint.getLongitude());
        // Status 4: the old destination marker is removed, a point marker is placed at the order
        // start, and the route runs from mStartPoint to the destination with the end icon. This
        // point marker is not kept in endMarket.
        if (mCustomerOrderGetorderinfoResult.orderstatus == 4) {
            if (endMarket != null) {
                endMarket.remove();
                endMarket = null;
            }
            LatLonPoint endPoint = new LatLonPoint(new Double(mCustomerOrderGetorderinfoResult.start_latitude), new Double(mCustomerOrderGetorderinfoResult.start_longitude));
            MarkerOptions endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(AMapUtil.convertToLatLng(endPoint));
            endMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point));
            endMarkerOptions.draggable(false);
            this.aMap.addMarker(endMarkerOptions);
            mDrivingRouteOverlay.searchRouteResult(AMapUtil.convertToLatLng(mStartPoint), AMapUtil.convertToLatLng(mEndPoint), R.mipmap.icon_car, R.mipmap.icon_location_end);
        } else {
            // Other statuses: the route ends at the call coordinates with a point icon, and a
            // separate destination marker is added and kept in endMarket.
            LatLng endLng = new LatLng(new Double(mCustomerOrderGetorderinfoResult.call_latitude), new Double(mCustomerOrderGetorderinfoResult.call_longitude));
            mDrivingRouteOverlay.searchRouteResult(AMapUtil.convertToLatLng(mStartPoint), endLng, R.mipmap.icon_car, R.mipmap.icon_location_point);
            MarkerOptions endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(AMapUtil.convertToLatLng(mEndPoint));
            endMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end));
            endMarkerOptions.draggable(false);
            this.endMarket = this.aMap.addMarker(endMarkerOptions);
        }
    }

    /**
     * Builds camera bounds from the two points, padded so that the route fits in the part of the
     * map not covered by ll_footer.
     */
    private void animateCameraToCallCar(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        try {
            LatLng topLatLng = MapUtils.getLeftTopPosition(startLatitude, startLongitude, endLatitude, endLongitude);
            LatLng bottomLatLng = MapUtils.getRightBottomPosition(startLatitude, startLongitude, endLatitude, endLongitude);

            double topLatitude = topLatLng.latitude;
            double topLongitude = topLatLng.longitude;
            double bottomLatitude = bottomLatLng.latitude;
            double bottomLongitude = bottomLatLng.longitude;
            //经过换算，得到一个小于90度的角度，用作和方框的对比
            double angle = Math.abs(MapUtils.getAngle(topLatitude, topLongitude, bottomLatitude, bottomLongitude)) % 90;

            int bottom = mapView.getMeasuredHeight() - ll_footer.getMeasuredHeight();//地图未被底栏遮挡部分的高度
            int height = mapView.getMeasuredHeight();
            int width = mapView.getWidth();

            //可见区域对角线的角度
            double maxAngle = Math.atan((double) bottom / width) * (180 / Math.PI);
            //整个地图对角线的角度
            double offsetAngle = Math.atan((double) mapView.getHeight() / width) * (180 / Math.PI);

            // The offsets stay 0 on any side that needs no padding.
            double offsetLatitude = 0f;
            double offsetLongitude = 0f;

            // Steeper than the visible diagonal, so height limits the fit: the top gains 20% of
            // the span, and the bottom moves down far enough that the visible share,
            // bottom/height, holds the route. With height 1000, bottom 800 and span 0.01, the top
            // moves up 0.002 and the bottom moves down 1.25·0.01 − 0.01 + 0.002 = 0.0045.
            if (angle > maxAngle) {

                double oriHeight = bottomLatitude - topLatitude;
                if (oriHeight < 0) oriHeight = -oriHeight;
                offsetLatitude = oriHeight * 0.2;

                topLatitude = topLatitude + offsetLatitude;
                bottomLatitude = bottomLatitude - ((float) height / bottom * oriHeight - oriHeight + offsetLatitude);
            } else {
                // Flatter than the visible diagonal, so width limits the fit: xWidth is the
                // latitude span that matches the visible area's shape, and yHeight is the span for
                // the full map. With width 1000, bottom 800, height 1000, angle 30° and span 0.01:
                // maxAngle ≈ 38.7°, xWidth ≈ 0.0139 and yHeight ≈ 0.0173. The top therefore moves
                // up ≈ 0.0019 and the bottom down ≈ 0.0054, and longitude gains 20% on each side.
                double oriHeight = bottomLatitude - topLatitude;
                if (oriHeight < 0) oriHeight = -oriHeight;

                double oriWidth = bottomLongitude - topLongitude;
                if (oriWidth < 0) oriWidth = -oriWidth;

                double yHeight = oriHeight * (Math.tan(offsetAngle * (Math.PI / 180)) / Math.tan(angle * (Math.PI / 180)));
                double xWidth = oriHeight * (Math.tan(maxAngle * (Math.PI / 180)) / Math.tan(angle * (Math.PI / 180)));

                offsetLatitude = (xWidth - oriHeight) / 2;

                topLatitude = topLatitude + offsetLatitude;
                bottomLatitude = bottomLatitude - (offsetLatitude + (yHeight - xWidth));

                offsetLongitude = (oriWidth) * 0.2;
                topLongitude = topLongitude - offsetLongitude;
                bottomLongitude = bottomLongitude + offsetLongitude;
            }


            LatLng topLatlng = new LatLng(topLatitude, topLongitude);

            LatLng bottomLatlng = new LatLng(bottomLatitude, bottomLongitude);

            LatLngBounds bounds = new LatLngBounds.Builder().include(topLatlng).include
                    (bottomLatlng).build();

            // Padding is 0 because the margins are already built into the bounds; any exception
            // here leaves the camera where it was.
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts compass readings so that the helper can rotate the location marker once one is
     * attached to it.
     */
    private void initSensor() {
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * Fetches the order named by the intent extra; on success the result is kept in currentOrder
     * before initPage runs, and on error only a toast is shown.
     */
    public void httpCustomerOrderGetOrderInfo() {
        CustomerOrderGetorderinfo customerOrderGetorderinfo = new CustomerOrderGetorderinfo();
        customerOrderGetorderinfo.orderid = getIntent().getStringExtra("order_id");
        MainPageTask mMainPageTask = new MainPageTask(this);
        mMainPageTask.customer_order_getorderinfo(customerOrderGetorderinfo, 1, new SimpleCallback<BaseResponse<CustomerOrderGetorderinfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetorderinfoResult> data, int requestType) {
                if (data != null && data.result != null) {
                    currentOrder = data.getResult();
                    if (currentOrder != null) {
                        initPage(currentOrder);
                    }
                }
            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }
        });
    }

    /**
     * Latest order response; startUpload reads its driver_id.
     */
    CustomerOrderGetorderinfoResult currentOrder = null;

    /**
     * Starts the pool's position upload for this order. Each response with non-empty coordinates
     * moves the route's car marker there, stamped with DateUtils.getInternetTime(), and empty or
     * missing results are ignored.
     */
    private void startUpload(String orderId) {
        //开始上传位置信息
        locationPoolManager.startUploadPosition(currentOrder.driver_id,
                orderId,
                new SimpleCallback<BaseResponse<DriverPositionUpdateResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<DriverPositionUpdateResult> baseResponse,
                                          int requestType) {
                        if (baseResponse == null || baseResponse.result == null) {
                            return;
                        } else {
                            DriverPositionUpdateResult result = baseResponse.getResult();
                            if (result != null && !TextUtils.isEmpty(result.latitude) &&
                                    !TextUtils.isEmpty(result.longitude)) {
                                Location endLocation = new Location();
                                endLocation.setLatitude(Double.valueOf(result.latitude));
                                endLocation.setLongitude(Double.valueOf(result.longitude));
                                endLocation.setTime(DateUtils.getInternetTime());

                                mDrivingRouteOverlay.updateStartMarker(endLocation);
                            }
                        }
                    }
                });
    }

    /**
     * Calls getAdvertisement with 4. The first item fills iv_ad with its image and keeps its html
     * link in the tag for clicks, and an empty or null list hides the view.
     */
    public void httpGetActivitiesAd() {
        MmApplication.getInstance().getAdvertisementManager().getAdvertisement(4, new AdvertisementManager.AdvertisementCallback() {
            @Override
            public void onAdvertisementCallback(List<CommonAdsGetResult> data) {
                if (null != data && data.size() > 0) {
                    CommonAdsGetResult mCommonAdsGetResult = data.get(0);
                    CurrentTravelActivity.this.iv_ad.setVisibility(View.VISIBLE);
                    CurrentTravelActivity.this.iv_ad.setTag(mCommonAdsGetResult.html);
                    ImageLoaderUtils.displayImage(mCommonAdsGetResult.image, CurrentTravelActivity.this.iv_ad);
                } else {
                    CurrentTravelActivity.this.iv_ad.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Back is consumed and does nothing, so the screen is left only through its own actions or
     * push-driven navigation; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stores each fix as the last location and hands it to onLocationChanged.
     */
    private GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Null events, and events without a location, are dropped.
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
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // currentLatLng always follows the latest fix, even when no marker is shown.
            currentLatLng = latLng;
            // A marker is added only while the status is 1 to 3 and none exists yet.
            if (currentStatus == 1 || currentStatus == 2 || currentStatus == 3) {
                if (this.mLocMarker == null) {
                    addCurrentMarker(latLng);
                }
            }
            // Every fix goes into the location pool, whatever the status.
            locationPoolManager.pushLocation(location);//记录当前位置
            // On the first fix the marker, if there is one, is handed to the sensor helper so that
            // it rotates with the heading; later fixes move the marker and the accuracy circle
            // instead.
            if (!mFirstFix) {
                mFirstFix = true;
                if (mLocMarker != null) {
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                }
            } else {
                if (mCircle != null) {
                    mCircle.setCenter(latLng);
                    mCircle.setRadius(location.getAccuracy());
                }
                if (mLocMarker != null) {
                    mLocMarker.setPosition(latLng);
                }
            }
        }
    }

    /**
     * Sets the avatar container to scale i of init_avatar_height in both dimensions, clamped
     * between 0 and full size; i = 0.5 with height 150 gives 75 px, and i = 1.2 still gives 150.
     */
    private void setIconAvatarSize(double i) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.ff_driver_icon.getLayoutParams();
        double width = this.init_avatar_height * i;
        double height = this.init_avatar_height * i;
        width = width > init_avatar_height ? init_avatar_height : width <= 0 ? 0 : width;
        height = height > init_avatar_height ? init_avatar_height : height <= 0 ? 0 : height;
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        this.ff_driver_icon.setLayoutParams(layoutParams);
    }

    /**
     * Applies the same scaling to the phone icon against init_phone_height; i = 0.5 with 90 gives
     * 45 px.
     */
    private void setIconPhoneSize(double i) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iv_phone.getLayoutParams();
        double width = this.init_phone_height * i;
        double height = this.init_phone_height * i;
        width = width > init_phone_height ? init_phone_height : width <= 0 ? 0 : width;
        height = height > init_phone_height ? init_phone_height : height <= 0 ? 0 : height;
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        this.iv_phone.setLayoutParams(layoutParams);
    }

    /**
     * Runs once after the contact area's first layout: it applies the scroll region using real
     * measured heights, removes itself, and stores each text view's height plus vertical margins
     * as that view's tag for onSwapScroll.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                oldLeft, int oldTop, int oldRight, int oldBottom) {
            CurrentTravelActivity.this.setCallBtnVisible(CurrentTravelActivity.this.btn_call.getVisibility() == View.VISIBLE);
            CurrentTravelActivity.this.ll_contact_driver
                    .removeOnLayoutChangeListener(this);
            ViewGroup.MarginLayoutParams timeTipLayoutParams = (ViewGroup.MarginLayoutParams)
                    CurrentTravelActivity.this.tv_driver_time_tip.getLayoutParams();
            ViewGroup.MarginLayoutParams timeCarLayoutParams = (ViewGroup.MarginLayoutParams)
                    CurrentTravelActivity.this.tv_driver_car_name.getLayoutParams();
            CurrentTravelActivity.this.tv_driver_time_tip.setTag(CurrentTravelActivity.this
                    .tv_driver_time_tip.getMeasuredHeight() + timeTipLayoutParams.bottomMargin +
                    timeTipLayoutParams.topMargin);
            CurrentTravelActivity.this.tv_driver_car_name.setTag(CurrentTravelActivity.this
                    .tv_driver_car_name.getMeasuredHeight() + timeCarLayoutParams.bottomMargin +
                    timeCarLayoutParams.topMargin);
        }
    };

    /**
     * Zero means not yet measured; onSwapScroll fills it on first use.
     */
    private float mXDistance; //总滑动距离

    /**
     * Handles drags on ff_newfooter and returns true, so the footer consumes every touch.
     */
    private void initSliding() {//上滑下滑事件
        ff_newfooter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // startY stays fixed for the whole gesture.
                        CurrentTravelActivity.this.startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves above the footer's top edge are ignored.
                        if (event.getY() < 0) return true;
                        CurrentTravelActivity.this.currentY = (int) event.getY();
                        // Past half the touch slop, the footer grows by the upward distance from
                        // startY (a downward drag shrinks it), clamped between the minimum and
                        // maximum heights.
                        if (Math.abs(CurrentTravelActivity.this.currentY - CurrentTravelActivity
                                .this.startY) > (int) (CurrentTravelActivity.this
                                .scaledTouchSlop / 2)) {
                            int temp = -(CurrentTravelActivity.this.currentY - CurrentTravelActivity
                                    .this.startY);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                    CurrentTravelActivity.this.ff_newfooter
                                    .getLayoutParams();
                            CurrentTravelActivity.this.init_move_current_height = CurrentTravelActivity
                                    .this.ff_newfooter.getHeight();
                            int newHeight = CurrentTravelActivity.this.init_move_current_height + temp;
                            newHeight = newHeight > CurrentTravelActivity.this
                                    .init_move_max_height ? CurrentTravelActivity.this
                                    .init_move_max_height : newHeight < CurrentTravelActivity.this
                                    .init_move_min_height ? CurrentTravelActivity.this
                                    .init_move_min_height : newHeight;

                            layoutParams.height = newHeight;
                            CurrentTravelActivity.this.ff_newfooter.setLayoutParams(layoutParams);
                            // The icon scale is the pre-move height's position in the range: with
                            // a minimum of 150 px and a maximum of 240 px, a height of 195 gives
                            // 0.5.
                            double i = (float) ((double) (CurrentTravelActivity.this
                                    .init_move_current_height - CurrentTravelActivity.this
                                    .init_move_min_height) / (CurrentTravelActivity.this.init_move_max_height - CurrentTravelActivity.this
                                    .init_move_min_height));
                            CurrentTravelActivity.this.setIconAvatarSize(i);
                            CurrentTravelActivity.this.setIconPhoneSize(i);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) CurrentTravelActivity.this.ff_newfooter.getLayoutParams();
                        int height = CurrentTravelActivity.this.ff_newfooter.getHeight();
                        // On release the footer snaps by icon size. An avatar under half its full
                        // size collapses the footer to the minimum with the transparent look;
                        // otherwise the footer expands to the maximum with the background and line
                        // shown and the open button hidden.
                        if (CurrentTravelActivity.this.ff_driver_icon.getWidth() < (CurrentTravelActivity.this.init_avatar_height / 2)) {
                            while (height > CurrentTravelActivity.this.init_move_min_height) {
                                if (height - CurrentTravelActivity.this.init_move_min_height < 10) {
                                    height = CurrentTravelActivity.this.init_move_min_height;
                                }
                                layoutParams.height = height;
                                CurrentTravelActivity.this.ff_newfooter.setLayoutParams(layoutParams);
                                height -= 10;
                            }
                            CurrentTravelActivity.this.ff_newfooter.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                            CurrentTravelActivity.this.line_footer.setVisibility(View.GONE);
                            CurrentTravelActivity.this.iv_open.setVisibility(View.VISIBLE);
                        } else {
                            while (height < CurrentTravelActivity.this.init_move_max_height) {
                                if (CurrentTravelActivity.this.init_move_max_height - height < 10) {
                                    height = CurrentTravelActivity.this.init_move_max_height;
                                }
                                layoutParams.height = height;
                                CurrentTravelActivity.this.ff_newfooter.setLayoutParams(layoutParams);
                                height += 10;
                            }
                            CurrentTravelActivity.this.ff_newfooter.setBackgroundColor(getActivity().getResources().getColor(R.color.color_pagebg_default));
                            CurrentTravelActivity.this.line_footer.setVisibility(View.VISIBLE);
                            CurrentTravelActivity.this.iv_open.setVisibility(View.GONE);
                        }
                        // The icon scale then steps by 0.1 toward 0 or 1 from its current ratio,
                        // with values under 0.1 snapping to 0. The direction check reads the icon
                        // width, which keeps its last laid-out value until the next layout pass,
                        // so each release keeps a single direction.
                        for (double i = (double) CurrentTravelActivity.this.ff_driver_icon.getWidth() / CurrentTravelActivity.this.init_avatar_height;
                             i >= 0 && i <= 1;
                             i = CurrentTravelActivity.this.ff_driver_icon.getWidth() < (CurrentTravelActivity.this.init_avatar_height / 2) ?
                                     i - 0.1 : i + 0.1) {
                            if (i < 0.1) i = 0;
                            setIconAvatarSize(i);
                            setIconPhoneSize(i);
                        }
                        break;
                }
                return true;
            }
        });
    }

}
