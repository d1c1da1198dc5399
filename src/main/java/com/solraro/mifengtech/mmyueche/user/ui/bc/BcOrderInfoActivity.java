/*
 * Shows one charter-car order, looked up by the order number passed in the intent, and lets the
 * user pay for it, cancel it, reply to its review and see where the assigned cars are. initLoad
 * reads the intent extras, asks for location permission and prepares the map. onResume then calls
 * getOrderInfo. When that fetch succeeds it stores the order in orderInfo and runs initUI,
 * showBcPriceDetail and, for status 6, initEvaluate, in that order. The pay, cancel, reply and
 * countdown paths all finish by calling getOrderInfo again, so the screen is rebuilt from fresh
 * server data rather than patched in place. Car markers come from a driving-route request between
 * the pickup point and each driver task's coordinate.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.AmountDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.DriverTaskResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.BcDriverInfoFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.CancelOrderDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.BcSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BcOrderInfoActivity extends DefaultActivity {

    /**
     * Status banner: initUI shows it for order status 0, 1 and 2 and hides it for every other
     * status.
     */
    @BindView(R.id.ll_order_status_layout)
    LinearLayout ll_order_status_layout;
    /**
     * Container for the base-fee rows that showBcPriceDetail inflates; it is emptied on every
     * refresh before rows are added again.
     */
    @BindView(R.id.ll_base_item)
    LinearLayout ll_base_item;
    /**
     * Container for the add-on fee rows, filled from amount_detail entries of type 2 and cleared
     * on each refresh like the base rows.
     */
    @BindView(R.id.ll_append_item)
    LinearLayout ll_append_item;
    /**
     * Shows "未支付", "已退款" or "已支付" for the base fees. It is left invisible, not gone, when the base
     * total is zero or the order source is 1, so the row keeps its width.
     */
    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;
    /**
     * Paid or unpaid label for the add-on fees, decided the same way as the base label but with no
     * refunded state.
     */
    @BindView(R.id.tv_append_pay_status)
    TextView tv_append_pay_status;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_actual_paid_amount)
    TextView tv_actual_paid_amount;
    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_append_price)
    TextView tv_append_price;
    @BindView(R.id.iv_order_status_img)
    ImageView iv_order_status_img;
    @BindView(R.id.tv_order_description)
    TextView tv_order_description;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    /**
     * Reply link in the review section. initEvaluate shows it only when can_reply is 1, and a
     * click opens an EvaluateDialog whose choice is sent through httpComment.
     */
    @BindView(R.id.tv_recover)
    TextView tv_recover;
    @BindView(R.id.ll_service_company_phone)
    LinearLayout ll_service_company_phone;
    /**
     * The ImageView drawn over the map. setMapPlaceholderImage hides it for a driver task in
     * status 2 and otherwise shows one of two fixed pictures.
     */
    @BindView(R.id.iv_map_default)
    ImageView iv_map_default;
    /**
     * The map view needs its lifecycle calls forwarded, and onResume, onPause and onDestroy below
     * do that; the map object itself is taken from it in initLoad.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Frame holding the map and its placeholder. initUI gives it a 330 dp minimum height only
     * while the live map is shown and hides it when the order has no driver tasks.
     */
    @BindView(R.id.ff_map)
    FrameLayout ff_map;
    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;
    @BindView(R.id.tv_price_lable)
    TextView tv_price_lable;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    @BindView(R.id.tv_service_company_name)
    TextView tv_service_company_name;
    @BindView(R.id.tv_start_site)
    TextView tv_start_site;
    @BindView(R.id.tv_end_site)
    TextView tv_end_site;
    @BindView(R.id.tv_pass_point)
    TextView tv_pass_point;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_passenger_seats)
    TextView tv_passenger_seats;
    @BindView(R.id.tv_plan_mileage)
    TextView tv_plan_mileage;
    @BindView(R.id.tv_plan_total_amount)
    TextView tv_plan_total_amount;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_contact_phone)
    TextView tv_contact_phone;
    @BindView(R.id.tv_contact_name)
    TextView tv_contact_name;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_remark_lable)
    TextView tv_remark_lable;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_product_description)
    TextView tv_product_description;
    @BindView(R.id.iv_hotel_cover_img_url)
    RoundImageView iv_hotel_cover_img_url;
    @BindView(R.id.tv_total_label)
    TextView tv_total_label;
    /**
     * Note shown only for pricing method 5, where the price table (ll_price) is hidden instead.
     */
    @BindView(R.id.tv_rgbj)
    TextView tv_rgbj;
    @BindView(R.id.tv_ycsc)
    TextView tv_ycsc;
    @BindView(R.id.tv_ycxx_title01)
    TextView tv_ycxx_title01;
    @BindView(R.id.tv_ycxx_title02)
    TextView tv_ycxx_title02;
    @BindView(R.id.tv_start_site_name)
    TextView tv_start_site_name;
    @BindView(R.id.tv_end_site_name)
    TextView tv_end_site_name;
    @BindView(R.id.tv_cancel_remark)
    TextView tv_cancel_remark;
    @BindView(R.id.tv_cancel_remark_lable)
    TextView tv_cancel_remark_lable;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_cancel_remark)
    LinearLayout ll_cancel_remark;
    @BindView(R.id.ll_bc_rules_fragment)
    LinearLayout ll_bc_rules_fragment;
    @BindView(R.id.ll_bc_cancel_rules_fragment)
    LinearLayout ll_bc_cancel_rules_fragment;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_carinfo)
    LinearLayout ll_carinfo;
    //投诉评价
    @BindView(R.id.ll_evaluate_layout)
    LinearLayout ll_evaluate_layout;
    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;
    @BindView(R.id.iv_intercitycar_orders_comment_star1)
    ImageView mStarIv0;
    @BindView(R.id.iv_intercitycar_orders_comment_star2)
    ImageView mStarIv1;
    @BindView(R.id.iv_intercitycar_orders_comment_star3)
    ImageView mStarIv2;
    @BindView(R.id.iv_intercitycar_orders_comment_star4)
    ImageView mStarIv3;
    @BindView(R.id.iv_intercitycar_orders_comment_star5)
    ImageView mStarIv4;
    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.tagLayout2)
    TagLayout tagLayout2;
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView tv_intercitycar_order_comment_prompt;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_page_index_layout_menu)
    LinearLayout ll_page_index_layout_menu;
    /**
     * Pager with one BcDriverInfoFragment per driver task. initUI replaces its adapter on every
     * refresh and drives the dot row, the car counter and the map marker from its page changes.
     */
    @BindView(R.id.viewPagerMenu)
    MainPageViewPager viewPagerMenu;
    @BindView(R.id.ll_car_index_layout)
    LinearLayout ll_car_index_layout;
    @BindView(R.id.tv_cancel_tag)
    TextView tv_cancel_tag;
    @BindView(R.id.btn_order_cancel)
    Button btn_order_cancel;
    @BindView(R.id.btn_yd)
    Button btn_yd;
    @BindView(R.id.tv_pricing_method)
    TextView tv_pricing_method;
    /**
     * Price-step table. Its first child is kept as a header, and showBcPriceDetail removes every
     * row after it before adding new ones.
     */
    @BindView(R.id.data_table)
    TableLayout tableLayout;
    @BindView(R.id.tv_car_index)
    TextView tv_car_index;
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    @BindView(R.id.iv_pass_point_action)
    ImageView iv_pass_point_action;
    @BindView(R.id.ll_amount_msg)
    LinearLayout ll_amount_msg;
    @BindView(R.id.tv_pricing_method_tips)
    TextView tv_pricing_method_tips;
    /**
     * Scroll container whose scrolling setupMapScrollConflict switches off while a finger is on
     * the map, so map drags don't also scroll the page.
     */
    @BindView(R.id.scrollView)
    LockableScrollView scrollView;
    @BindView(R.id.ll_pass_point_text)
    LinearLayout ll_pass_point_text;
    @BindView(R.id.ll_pass_point_layout)
    LinearLayout ll_pass_point_layout;
    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_refund_service_amount)
    TextView tv_refund_service_amount;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @BindView(R.id.tv_total_use_day)
    TextView tv_total_use_day;
    @BindView(R.id.ll_other_free)
    LinearLayout ll_other_free;
    @BindView(R.id.tv_other_fee_remark)
    TextView tv_other_fee_remark;
    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;
    @BindView(R.id.ll_flight_no)
    LinearLayout ll_flight_no;
    @BindView(R.id.ll_total_use_day)
    LinearLayout ll_total_use_day;
    @BindView(R.id.cb_trip_type)
    CheckBox cb_trip_type;
    /**
     * Table of one-off fees. Like tableLayout, its first child is kept and later rows are rebuilt
     * on each refresh.
     */
    @BindView(R.id.table_price_rule_once_fee)
    TableLayout table_price_rule_once_fee;
    @BindView(R.id.ll_bcts)
    LinearLayout ll_bcts;
    @BindView(R.id.tv_bcts)
    TextView tv_bcts;
    @BindView(R.id.tv_refund_tips)
    TextView tv_refund_tips;
    @BindView(R.id.tv_refund_tips2)
    TextView tv_refund_tips2;
    @BindView(R.id.ll_bc_price_fragment)
    LinearLayout ll_bc_price_fragment;
    @BindView(R.id.ll_price_rule_once_fee)
    LinearLayout ll_price_rule_once_fee;
    @BindView(R.id.ll_exceed_price_rule)
    LinearLayout ll_exceed_price_rule;
    @BindView(R.id.tv_exceed_mileage_price)
    TextView tv_exceed_mileage_price;
    @BindView(R.id.tv_exceed_day_price)
    TextView tv_exceed_day_price;
    @BindView(R.id.ll_luggage_info_title)
    LinearLayout ll_luggage_info_title;
    /**
     * WebView showing the luggage HTML. Its height is set by hand from a JavaScript measurement,
     * so it can be laid out inside the outer scroll view without scrolling on its own.
     */
    @BindView(R.id.wv_luggage_info)
    WebView wv_luggage_info;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout ll_no_evaluate;
    @BindView(R.id.ll_evaluate_info)
    LinearLayout ll_evaluate_info;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.ll_bcfy_layout)
    LinearLayout ll_bcfy_layout;
    @BindView(R.id.ll_bcfy_mx)
    LinearLayout ll_bcfy_mx;
    @BindView(R.id.ll_bcfy_mx_layout)
    LinearLayout ll_bcfy_mx_layout;
    @BindView(R.id.ll_action_layout_01)
    LinearLayout ll_action_layout_01;
    @BindView(R.id.ll_action_layout_02)
    LinearLayout ll_action_layout_02;
    @BindView(R.id.ll_luggage_info_fragment)
    LinearLayout ll_luggage_info_fragment;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;


    /**
     * Order number read from the intent in initLoad; every server request, the pay dialog and the
     * evaluation screen use it.
     */
    String order_sn;
    /**
     * Latest location delivered to mGeoLocationObserver; it is written there and read nowhere else
     * in this class.
     */
    private TencentLocation mTencentLocation;
    /**
     * At most one pay countdown is kept here. Any old one is cancelled before a new one is set,
     * and the timer is also stopped when the order is refetched and when the activity is
     * destroyed.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Null until the first fetch succeeds and replaced by each later fetch. Click handlers that
     * read it without a null check depend on that first fetch having finished.
     */
    private BcOrderInfoResult orderInfo;
    /**
     * Map object taken from mMapView in initLoad; addCarLocationMarker and getDistance use it
     * without a null check, so it must be set before the first order loads.
     */
    private TencentMap mTencentMap;
    /**
     * Non-null only while the pass-point popup is open; every dismiss path sets it back to null so
     * the next click builds a fresh popup.
     */
    PopupWindow popupWindow;
    /**
     * Makes the observer send message 5000 once, on the first usable fix, and not on every later
     * update.
     */
    private boolean isLocationSuccess = false;
    /**
     * True when the intent says the order was just created. The back button then opens the home
     * screen instead of simply finishing.
     */
    private boolean isCreate = false;
    /**
     * Created on the first initUI call and reused afterwards, so a refresh only swaps the
     * description text instead of building a new helper around the same TextView.
     */
    private ProductDescExpandHelper productDescExpandHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_order_info;
    }

    /**
     * Runs once the layout is bound. It reads the extras, colours the pay button from the global
     * theme, requests location permission and prepares the map. The order itself is loaded later,
     * in onResume.
     */
    @Override
    public void initLoad() {
        // Defaults to false, so opening the screen without this extra makes the back button just
        // finish the activity.
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        btn_yd.setBackground(GlobalData.getInstance().getGradientDrawable());
        order_sn = getIntent().getStringExtra("order_sn");
        // The callback is registered before the check at the next call, so a permission result,
        // whether granted or refused, finds a handler waiting.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Location updates go to mGeoLocationObserver; onDestroy stops them with the same
                // observer object.
                MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                showToast("获取定位失败，请检查是否开启相关权限");
            }
        });
        // Request code 1 and the prompt text go to PermissionCheck, which then calls
        // checkSuccessTodo or checkErrorTodo registered just above.
        PermissionCheck.PermissionCheckCallback(1, BcOrderInfoActivity.this, "\"悦途\"请求获取\"位置\"权限，是否同意？用于查看车辆位置。");
        // The map is set up here, before any order data arrives, so a marker can be added as soon
        // as initUI runs.
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setScrollGesturesEnabled(true);
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        // Has to run after the map and scroll view are bound, because the listener it installs
        // refers to both.
        setupMapScrollConflict();
    }

    /**
     * 地图手势事件冲突处理
     */
    private void setupMapScrollConflict() {
        // The listener only turns outer scrolling on and off; moves in between are not handled
        // here, so the parent keeps scrolling locked for the whole gesture.
        mMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 接管touch事件, 不再触发scrollview的touch
                        scrollView.setScrollEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 放开scrollview的控制权
                        scrollView.setScrollEnabled(true);
                        break;
                }
                // Returning false leaves the event unconsumed, so the map still receives it and
                // keeps handling pans and zooms itself.
                return false;
            }
        });
    }

    /**
     * Ignores null updates. The first update with a location stores it and sends message 5000;
     * later updates only replace mTencentLocation, because isLocationSuccess stays true.
     */
    private GeoLocationObserver mGeoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                mTencentLocation = tencentGeoLocation.getLocation();
                if (mTencentLocation != null && !isLocationSuccess) {
                    isLocationSuccess = true;
                    // handleMessage receives this but does no further work for it.
                    mHandler.sendEmptyMessage(5000);
                }
            }
        }
    };

    /**
     * One handler for every clickable view listed in the annotation; the switch picks the branch
     * by view id.
     */
    @OnClick({R.id.iv_left,R.id.btn_order_cancel,R.id.tv_evaluate,R.id.tv_recover,R.id.btn_yd,R.id.iv_hotel_cover_img_url,R.id.iv_pass_point_action,R.id.ll_service_company_phone,R.id.tv_magnify})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Dials the service company only when the order is loaded and has a phone number;
            // initUI hides this row when the number is empty.
            case R.id.ll_service_company_phone:
                if (orderInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(orderInfo.service_company_phone)) {
                    startPhoneActivity(orderInfo.service_company_phone);
                }
                break;
            // Pay flow. Any price detail dialog is closed first, then the server clock is fetched,
            // and the dialog opens only if the order hasn't passed its payment deadline.
            case R.id.btn_yd:
                if (bcPriceDetailDialogFragment != null) {
                    bcPriceDetailDialogFragment.dismiss();
                }
                // The deadline is compared against server time, so a wrong device clock can't
                // reopen or block payment.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverTime) {
                        //预约
                        //驳回自动取消订单/订单超时不可付款
                        if (orderInfo.pay_amount_type != 2 && "2".equals(orderInfo.use_mode) && (orderInfo.is_over_time == 1 || CommonUtils.isPayOverTime(serverTime, orderInfo.pay_over_time))) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }
                        int payBusinessType = 1;
                        // payBusinessType becomes 3 only when the button label starts with this
                        // prefix. The label is written in initUI, so editing that text changes
                        // which business type is sent to the pay dialog.
                        if(btn_yd.getText().toString().startsWith("去补缴")){
                            payBusinessType = 3;
                        }
                        // The pay dialog receives the order number and need_pay_amount as a
                        // string. Only a successful payment triggers getOrderInfo; a failure just
                        // shows its message.
                        new SelectPayMethodDialog(getActivity(), 5, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException exception, int code) {
                                showToast(exception.getResult_msg());
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                getOrderInfo();
                            }

                            @Override
                            public void onPayFail(String errorMsg) {
                                showToast(errorMsg);
                            }
                        }, payBusinessType).showPayDialog(order_sn, orderInfo.need_pay_amount);
                    }
                });

                break;
            // Cancel flow. For pay_status 2 the refund amount is fetched first, so the dialog can
            // show the service fee and the later confirmation can mention a deduction. Otherwise
            // the dialog opens at once with no fee and the cancellation is marked as not paid.
            case R.id.btn_order_cancel:
                if (orderInfo == null) {
                    return;
                }
                if (orderInfo.pay_status == 2) {
                    getRefundAmount(order_sn);
                } else {
                    //取消弹窗
                    CancelOrderDialogBcFragment cancelOrderDialogFragment = CancelOrderDialogBcFragment.newInstance(null);
                    cancelOrderDialogFragment.setmCancelOrderDialogListener(new CancelOrderDialogFragment.CancelOrderDialogListener() {
                        @Override
                        public void onCancelOrder(String remark, String tag) {
                            // The dialog supplies the free-text remark and the chosen reason tag;
                            // both are sent to cancelOrder in that order, tag first.
                            cancelOrder(order_sn, tag, remark, false);
                        }
                    });
                    cancelOrderDialogFragment.show(getSupportFragmentManager(), "cancelOrderDialogFragment");
                }
                break;
            // The pass-point popup only opens when the loaded order has at least one pass point;
            // showPopupWindow also returns early on an empty list.
            case R.id.iv_pass_point_action:
                if (orderInfo.pass_point_list != null && orderInfo.pass_point_list.size() > 0) {
                    showPopupWindow(orderInfo.pass_point_list);
                }
                break;
            // Image icon and magnify link both open the product's detail images. Each URL becomes
            // an ImageUnit and the viewer starts at the first image.
            case R.id.iv_hotel_cover_img_url:
            case R.id.tv_magnify:
                if (orderInfo == null || orderInfo.product_img_detail == null || orderInfo.product_img_detail.length == 0) {
                    return;
                }
                ArrayList<ImageUnit> arrayList = new ArrayList<>();
                for (String url : orderInfo.product_img_detail) {
                    ImageUnit unit = new ImageUnit();
                    unit.url = url;
                    arrayList.add(unit);
                }
                if (arrayList.size() > 0) {
                    imagePreview(arrayList, 0);
                }
                break;
            // Opens the evaluation form for this order. When the user comes back, onResume
            // refetches the order, so the new review shows up.
            case R.id.tv_evaluate:
                Intent intent = new Intent(this, BcSubmitEvaluationActivity.class);
                intent.putExtra("order_sn", order_sn);
                startActivityWithAnim(intent, false);
                break;
            // Reply to an existing review: the value picked in EvaluateDialog is sent only when
            // Utils.isFastClick() returns true.
            case R.id.tv_recover:
                EvaluateDialog evaluateDialog = new EvaluateDialog(getActivity());
                evaluateDialog.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                    @Override
                    public void selectedVal(String val) {
                        if (Utils.isFastClick()) {
                            httpComment(val);
                        }
                    }
                });
                evaluateDialog.show();
                break;
            // For a just-created order, back goes to the home screen with fragment_index 1 and
            // businessType 6 instead of returning to the booking flow.
            case R.id.iv_left:
                if(isCreate){
                    Intent homeIntent = new Intent(this, HomePageActivity.class);
                    homeIntent.putExtra("fragment_index", 1); // index=1 代表跳转到Tab_2
                    homeIntent.putExtra("businessType", 6);
                    startActivityWithAnim(homeIntent, true);
                }else{
                    finishActivity();
                }
                break;
        }
    }

    /**
     * Rebuilds most of the page from orderInfo and does nothing while it is null. It runs after
     * every fetch, so each block sets its views' text and visibility from the current order and
     * clears views it adds to.
     */
    private void initUI() {
        if (orderInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(orderInfo.service_company_phone)) {
            ll_service_company_phone.setVisibility(View.VISIBLE);
        } else {
            ll_service_company_phone.setVisibility(View.GONE);
        }
        // Pricing methods 4 and 2 hide the charter-notice block. No code in this class makes
        // ll_bcts or tv_bcts visible again.
        if(orderInfo.pricing_method==4||orderInfo.pricing_method==2){
            ll_bcts.setVisibility(View.GONE);
            tv_bcts.setVisibility(View.GONE);
            // The trip-type checkbox is decided again further down from trip_type, and that later
            // check sets its final visibility.
            cb_trip_type.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(orderInfo.flight_no)){
            tv_flight_no.setText(orderInfo.flight_no);
            ll_flight_no.setVisibility(View.VISIBLE);
        }else{
            ll_flight_no.setVisibility(View.GONE);
        }
        // Status 0 shows a cancelled banner, 1 a booked banner, 2 a waiting-for-payment banner
        // with an optional countdown, and any other status hides the banner.
        if (orderInfo.status == 0) {
            tv_order_status.setText("已取消");
            // cancel_type 1 or 2 gets the rebook message; any other cancel type is reported as a
            // payment timeout.
            if(orderInfo.cancel_type==1||orderInfo.cancel_type==2){
                tv_order_description.setText("您已取消当前订单，若需用车请重新预订");
            }else{
                tv_order_description.setText("支付已超时，订单已取消！");
            }

            iv_order_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            ll_order_status_layout.setVisibility(View.VISIBLE);
        } else if (orderInfo.status == 1) {
            tv_order_status.setText("已预约");
            tv_order_description.setText("请保持手机通讯畅通，我们将尽快联系您报价");
            iv_order_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_pay_countdown);
            ll_order_status_layout.setVisibility(View.VISIBLE);
        } else if (orderInfo.status == 2) {
            tv_order_status.setText("待支付");
            tv_order_description.setText("");
            // A countdown is started only for use_mode "2" with a deadline set; otherwise the
            // description stays empty for a status-2 order.
            if("2".equals(orderInfo.use_mode)&&!TextUtils.isEmpty(orderInfo.pay_over_time)){
                createPayCountDownTime(orderInfo.pay_over_time);
            }
            iv_order_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_pay_countdown);
            ll_order_status_layout.setVisibility(View.VISIBLE);
        } else {
            ll_order_status_layout.setVisibility(View.GONE);
        }
        // A null icon URL leaves the image empty on a rounded grey background; an empty but
        // non-null URL is still passed to Glide.
        if (orderInfo.product_icon_url != null) {
            GlideUtils.loadImage(getActivity(), orderInfo.product_icon_url, iv_hotel_cover_img_url);
        } else {
            iv_hotel_cover_img_url.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
        }
        tv_product_name.setText(orderInfo.product_name);
        if (productDescExpandHelper == null) {
            productDescExpandHelper = new ProductDescExpandHelper(tv_product_description,R.mipmap.icon_hotel_room_zc_x,R.mipmap.icon_hotel_room_zc_s);
        }
        // The helper owns the description's expand and collapse state, so only the text is handed
        // over here.
        productDescExpandHelper.setText(orderInfo.product_description);
        // Names longer than 6 characters are cut to their first 6 plus "..."; an 8-character name
        // shows its first 6 and the dots, and a 6-character name is shown whole.
        if(!TextUtils.isEmpty(orderInfo.category_name)&&orderInfo.category_name.length()>6){
            tv_category_name.setText(orderInfo.category_name.substring(0,6)+"...");
        }else{
            tv_category_name.setText(orderInfo.category_name);
        }
        // Same rule with a limit of 16 characters for the service company name.
        if(!TextUtils.isEmpty(orderInfo.service_company_name)&&orderInfo.service_company_name.length()>16){
            tv_service_company_name.setText(orderInfo.service_company_name.substring(0,16)+"...");
        }else{
            tv_service_company_name.setText(orderInfo.service_company_name);
        }
        // Old tag chips are removed first, because this method runs again on every refresh.
        tagLayout.removeAllViews();
        if(!TextUtils.isEmpty(orderInfo.tags)){
            // Tags come as one comma-separated string and each piece becomes a chip: "A,B" gives
            // two chips, and an empty piece such as the middle of "A,,B" still gives an empty
            // chip.
            String[] tagArr = orderInfo.tags.split(",");
            for(int i =0 ;i<tagArr.length;i++){
                TextView textView = new TextView(getActivity());
                textView.setText(tagArr[i]);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.rounded_2168be_bg_5_rectangle);
                textView.setPadding(DisplayUtil.dip2px(getActivity(),5),0,DisplayUtil.dip2px(getActivity(),5),0);

                // Each chip is as wide as its text (WRAP_CONTENT) and 20 dp high.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(),20));
                layoutParams.setMargins(0, DisplayUtil.dip2px(getActivity(),5), DisplayUtil.dip2px(getActivity(),10), 0);
                tagLayout.addView(textView, layoutParams);
            }
            tagLayout.setVisibility(View.VISIBLE);
        }else{
            tagLayout.setVisibility(View.GONE);
        }
        tv_start_site.setText(orderInfo.get_on_address);
        tv_end_site.setText(orderInfo.get_down_address);
        // Pass-point addresses are joined with ";" in list order, so three points show as "A;B;C".
        // The two pass-point rows are only made visible here.
        if (orderInfo.pass_point_list != null && orderInfo.pass_point_list.size() > 0) {
            String passPoint = "";
            for (int i = 0; i < orderInfo.pass_point_list.size(); i++) {
                if (i == 0) {
                    passPoint = orderInfo.pass_point_list.get(i).address;
                } else {
                    passPoint = passPoint + ";" + orderInfo.pass_point_list.get(i).address;
                }
            }
            tv_pass_point.setText(passPoint);
            ll_pass_point_text.setVisibility(View.VISIBLE);
            ll_pass_point_layout.setVisibility(View.VISIBLE);
        }
        // sent_date_time must hold a "yyyy-MM-dd" date, one space and a time. The date part gives
        // the weekday and the month-day text; a value without a space throws when fj_time[1] is
        // read.
        String[] fj_time = orderInfo.sent_date_time.split(" ");
        String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(fj_time[0], "yyyy-MM-dd"));
        tv_send_date.setText(DateUtils.getMMdddd(fj_time[0])+"日   "+fj_time[1]+" ("+dayofWeek+")");

        tv_day_num.setText(orderInfo.use_days + "");
        tv_total_num.setText(orderInfo.total_num + "");
        // The seat count is wrapped in a font tag with the theme's secondary colour and followed
        // by the unit "人".
        tv_passenger_seats.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + orderInfo.passenger_seats + "</font>人"));
        // Planned mileage is shown unless the pricing method is 1, 4 or 5 or the mileage is empty,
        // so methods 2 and 3 normally show it.
        if(orderInfo.pricing_method!=1&&orderInfo.pricing_method!=4&&orderInfo.pricing_method!=5&&!TextUtils.isEmpty(orderInfo.plan_mileage)){
            tv_plan_mileage.setText(orderInfo.plan_mileage + "公里");
            ll_amount_msg.setVisibility(View.VISIBLE);
        }else{
            ll_amount_msg.setVisibility(View.GONE);
        }
        // The quoted total goes to two views here; later branches may overwrite
        // tv_plan_total_amount for method 5 and for status 1.
        tv_plan_total_amount.setText("￥" + orderInfo.total_amount);
        tv_total_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_total_price.setText("￥" + orderInfo.total_amount);
        // Each known pricing method gets its own explanation of how overruns are billed; any other
        // method hides the tip.
        if(orderInfo.pricing_method==1){
            tv_pricing_method_tips.setText("按天数计费包车订单，若规定天数未完成行程，产生超时费用将按实际结算");
            tv_pricing_method_tips.setVisibility(View.VISIBLE);
        }else if(orderInfo.pricing_method==2){
            tv_pricing_method_tips.setText("按里程计费包车订单，超过预估里程将按实际行驶里程结算超出费用");
            tv_pricing_method_tips.setVisibility(View.VISIBLE);
        }else if(orderInfo.pricing_method==3){
            tv_pricing_method_tips.setText("按天数及里程计费包车订单，超过预估里程或天数，将按实际行驶里程及天数结算超出费用");
            tv_pricing_method_tips.setVisibility(View.VISIBLE);
        }else if(orderInfo.pricing_method==5){
            tv_pricing_method_tips.setText("填写包车需求后，工作人员将联系您进行报价，满意再支付");
            // For quote-on-request orders the amount appears only after a quote exists
            // (is_price_quote 1); before that the placeholder text is shown.
            if(orderInfo.is_price_quote==1){
                tv_plan_total_amount.setText("￥" + orderInfo.total_amount);
            }else{
                tv_plan_total_amount.setText("预约后报价");
            }
            tv_pricing_method_tips.setVisibility(View.VISIBLE);
        }else{
            tv_pricing_method_tips.setVisibility(View.GONE);
        }

        tv_contact_phone.setText(orderInfo.contacts_phone);
        tv_contact_name.setText(orderInfo.contacts);
        if (!TextUtils.isEmpty(orderInfo.remark)) {
            tv_remark.setText(orderInfo.remark);
            tv_remark_lable.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.VISIBLE);
        } else {
            tv_remark_lable.setVisibility(View.GONE);
            ll_remark.setVisibility(View.GONE);
        }
        tv_plan_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // This runs after the method-5 branch, so a status-1 order shows "暂未报价" whatever was set
        // above.
        if(orderInfo.status==1){
            tv_plan_total_amount.setText("暂未报价");
        }
        if(orderInfo.trip_type==2){
            cb_trip_type.setVisibility(View.VISIBLE);
        }else{
            cb_trip_type.setVisibility(View.GONE);
        }
        if (orderInfo.status == 0) {
            tv_cancel_remark_lable.setText("取消原因");
        }
        // Everything about cars, including the pager, dots, counter and map, depends on there
        // being driver tasks; without any the whole map frame is hidden.
        if (orderInfo.driver_task_list != null && orderInfo.driver_task_list.size() > 0) {
            ll_page_index_layout_menu.removeAllViews();
            // isFlag becomes true if any driver task has a status from 1 to 3.
            boolean isFlag = false;
            for (DriverTaskResult driverTaskResult : orderInfo.driver_task_list) {
                if (driverTaskResult.status>0&&driverTaskResult.status<4) {
                    isFlag = true;
                    break;
                }
            }
            // The live map is shown only when the order status is above 3 and some task is in that
            // range; otherwise the frame collapses to the day summary with no minimum height.
            if(orderInfo.status>3&&isFlag){
                ff_map.setMinimumHeight(DisplayUtil.dip2px(getActivity(),330));
                tv_ycxx_title01.setVisibility(View.VISIBLE);
                ll_total_use_day.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }else{
                ff_map.setMinimumHeight(0);
                tv_ycxx_title01.setVisibility(View.GONE);
                ll_total_use_day.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.GONE);
            }
            // One fragment and one indicator dot are made per task, in list order. The first dot
            // starts active to match page 0.
            List<Fragment> fragments = new ArrayList<>();
            for (DriverTaskResult driverTaskResult : orderInfo.driver_task_list) {
                fragments.add(BcDriverInfoFragment.newInstance(driverTaskResult));
                View pageIndex = new View(getActivity());
                if (fragments.size() == 1) {
                    pageIndex.setBackgroundResource(R.drawable.tab_indicator_active);
                } else {
                    pageIndex.setBackgroundResource(R.drawable.tab_indicator);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 12),
                        DisplayUtil.dip2px(getActivity(), 3));
                // These margins are raw pixels, while the dot's size above is given in dp.
                params.setMargins(10, 0, 10, 0);
                pageIndex.setLayoutParams(params);
                ll_page_index_layout_menu.addView(pageIndex);
            }

            // Old listeners are cleared before a new one is added, so repeated refreshes don't
            // stack page listeners on the reused pager.
            viewPagerMenu.clearOnPageChangeListeners();
            MainPageMenuPagerAdapter menuPagerAdapter = new MainPageMenuPagerAdapter(getSupportFragmentManager(),
                    fragments.toArray(new Fragment[0]));
            viewPagerMenu.setAdapter(menuPagerAdapter);
            viewPagerMenu.setCurrentItem(0);
            viewPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Keeps the views tied to the chosen car in step: counter, day total, active dot,
                // map marker and, when the live map is shown, the placeholder image.
                @Override
                public void onPageSelected(int i) {
                    int count = ll_page_index_layout_menu.getChildCount();
                    // For page index 1 of 3 this shows "2/3", with the current number in black.
                    tv_car_index.setText(Html.fromHtml("<font color='#000000'>" + (i+1) + "</font>/" + fragments.size()));
                    tv_car_num.setText("车辆"+(i+1));
                    tv_total_use_day.setText(Html.fromHtml("累计：<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>"+orderInfo.use_days+"</font>天"));
                    // A car with overtime days gets the same total plus an overtime note; the
                    // order-level use_days is shown for every car.
                    if(orderInfo.driver_task_list.get(i).exceed_days>0){
                        tv_total_use_day.setText(Html.fromHtml("累计：<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>"+orderInfo.use_days+"</font>天 （超时"+orderInfo.driver_task_list.get(i).exceed_days+"天）"));

                    }
                    // Exactly one dot, the one at the selected index, gets the active background.
                    for (int j = 0; j < count; j++) {
                        View view = ll_page_index_layout_menu.getChildAt(j);
                        if (j == i) {
                            view.setBackgroundResource(R.drawable.tab_indicator_active);
                        } else {
                            view.setBackgroundResource(R.drawable.tab_indicator);
                        }
                    }
                    addCarLocationMarker(orderInfo.driver_task_list.get(i));
                    if(tv_ycxx_title01.getVisibility()==View.VISIBLE){
                        setMapPlaceholderImage(orderInfo.driver_task_list.get(i));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }
            });
            // The "1/N" counter and the car label only appear when there is more than one car.
            if (fragments.size() > 1) {
                tv_car_index.setText(Html.fromHtml("<font color='#000000'>" + 1 + "</font>/" + fragments.size()));
                tv_car_num.setText("车辆"+1);
                ll_car_index_layout.setVisibility(View.VISIBLE);
            } else {
                ll_car_index_layout.setVisibility(View.GONE);
            }
            // The first car's overtime is shown here for the initial page; the page listener shows
            // the same kind of text for later pages.
            if(orderInfo.use_days>0){
                tv_total_use_day.setText(Html.fromHtml("累计：<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>"+orderInfo.use_days+"</font>天"));
                if(orderInfo.driver_task_list.get(0).exceed_days>0){
                    tv_total_use_day.setText(Html.fromHtml("累计：<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>"+orderInfo.use_days+"</font>天超时"+orderInfo.driver_task_list.get(0).exceed_days+"天"));
                }
                tv_total_use_day.setVisibility(View.VISIBLE);
            }else{
                tv_total_use_day.setVisibility(View.GONE);
            }
            // The first task's marker and placeholder are set here directly, so the map shows
            // something before any swipe.
            addCarLocationMarker(orderInfo.driver_task_list.get(0));
            if(tv_ycxx_title01.getVisibility()==View.VISIBLE){
                setMapPlaceholderImage(orderInfo.driver_task_list.get(0));
            }
            ff_map.setVisibility(View.VISIBLE);
        } else {
            ff_map.setVisibility(View.GONE);
        }
        if (orderInfo.status == 0) {
            tv_cancel_remark_lable.setText("取消原因");
        }
        if (orderInfo.pricing_method == 5 && orderInfo.status==0&&orderInfo.is_price_quote==0) {
            ll_bcfy_layout.setVisibility(View.GONE);
            ll_bcfy_mx_layout.setVisibility(View.GONE);
        }

        // The cancel block is hidden only when both the reason tag and the remark are empty; if
        // either is present, the block shows and each part is hidden on its own when empty.
        if (TextUtils.isEmpty(orderInfo.cancel_tag) && TextUtils.isEmpty(orderInfo.cancel_remark)) {
            tv_cancel_remark_lable.setVisibility(View.GONE);
            ll_cancel_remark.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(orderInfo.cancel_tag)) {
                tv_cancel_tag.setText(orderInfo.cancel_tag);
                tv_cancel_tag.setVisibility(View.VISIBLE);
            } else {
                tv_cancel_tag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderInfo.cancel_remark)) {
                tv_cancel_remark.setText(orderInfo.cancel_remark);
                tv_cancel_remark.setVisibility(View.VISIBLE);
            } else {
                tv_cancel_remark.setVisibility(View.GONE);
            }
            tv_cancel_remark_lable.setVisibility(View.VISIBLE);
            ll_cancel_remark.setVisibility(View.VISIBLE);
        }
        // Both action buttons follow server flags rather than the order status worked out here.
        if (orderInfo.is_cancel_btn_show == 1) {
            btn_order_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_order_cancel.setVisibility(View.GONE);
        }
        // Both refund tips are reset to hidden on each refresh before the pay and refund checks
        // below may show them.
        tv_refund_tips.setVisibility(View.GONE);
        tv_refund_tips2.setVisibility(View.GONE);
        if (orderInfo.is_pay_btn_show == 1) {
            // pay_amount_type 2 labels the button "去补缴￥" plus the amount; OnClick reads that
            // prefix to send business type 3 to the pay dialog. need_pay_amount "50.00" gives
            // "去补缴￥50.00".
            if(orderInfo.pay_amount_type==2){
                btn_yd.setText("去补缴￥" + orderInfo.need_pay_amount);
                tv_refund_tips.setText(Html.fromHtml("需补缴<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>￥"+orderInfo.need_pay_amount+"</font> 附加费用"));
                tv_refund_tips.setVisibility(View.VISIBLE);
            }else{
                btn_yd.setText("立即支付");
            }
            btn_yd.setVisibility(View.VISIBLE);
        } else {
            btn_yd.setVisibility(View.GONE);
        }
        // A positive refund overwrites the tip text set just above, so when both apply, the refund
        // message is the one shown.
        if(!TextUtils.isEmpty(orderInfo.refund_amount)&&com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.refund_amount)>0) {
            tv_refund_tips.setText(Html.fromHtml("(已退金额<font color='"+GlobalData.getInstance().getSecondaryColorOne()+"'>￥"+orderInfo.refund_amount+")"));
            tv_refund_tips.setVisibility(View.VISIBLE);
        }
        // When pay is the only button, it is stretched to full width at 45 dp with no margins.
        if(btn_order_cancel.getVisibility()==View.GONE&&btn_yd.getVisibility()==View.VISIBLE){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 45));
            params.setMargins(0,0, 0, 0);
            btn_yd.setLayoutParams(params);
        }
        // The action row is hidden only when neither button is visible.
        if(btn_order_cancel.getVisibility()==View.GONE&&btn_yd.getVisibility()==View.GONE){
            ll_action_layout_01.setVisibility(View.GONE);
        }else{
            ll_action_layout_01.setVisibility(View.VISIBLE);
        }
        // Quoted orders show the detailed fee list and the price rules; unquoted orders show the
        // summary block, and a cancelled unquoted order shows "暂无报价" without the total label.
        if(orderInfo.is_price_quote==1){
            ll_bcfy_layout.setVisibility(View.GONE);
            ll_bcfy_mx_layout.setVisibility(View.GONE);
            ll_bcfy_mx.setVisibility(View.VISIBLE);
            ll_bc_price_fragment.setVisibility(View.VISIBLE);
            ll_action_layout_02.setVisibility(View.VISIBLE);

        }else{
            ll_bcfy_layout.setVisibility(View.VISIBLE);
            ll_bcfy_mx_layout.setVisibility(View.VISIBLE);
            ll_bcfy_mx.setVisibility(View.GONE);
            ll_bc_price_fragment.setVisibility(View.GONE);
            ll_action_layout_02.setVisibility(View.GONE);
            if(orderInfo.status==0){
                tv_total_label.setVisibility(View.GONE);
                tv_total_price.setText("暂无报价");
                ll_action_layout_02.setVisibility(View.VISIBLE);
            }
        }
        if (orderInfo.status == 0) {
            tv_plan_total_amount.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地图占位符图片
     */
    private void setMapPlaceholderImage(DriverTaskResult driverTaskResult) {
        // Status 2 shows the live map with no cover image; status 1 gets its own picture, and
        // every other status the default one.
        if(driverTaskResult.status==2){
            iv_map_default.setVisibility(View.GONE);
        }else{
            if(driverTaskResult.status==1){
                iv_map_default.setImageResource(R.mipmap.icon_bc_map_default_dfc);
            }else{
                iv_map_default.setImageResource(R.mipmap.icon_bc_map_default);
            }
            iv_map_default.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 添加车的地理点并标注距离
     */
    private void addCarLocationMarker(DriverTaskResult DriverTaskResult) {
        mTencentMap.clearAllOverlays();
        // A task with no coordinate only clears the map; a value that isn't two comma-separated
        // numbers throws while being parsed.
        if (DriverTaskResult.lon_lat != null) {
            String lon_lat = DriverTaskResult.lon_lat;
            String[] fj = lon_lat.split(",");
            getDistance(new Double(fj[1]), new Double(fj[0]));
        }
    }

    /**
     * Builds a marker whose icon is a rendered copy of the distance bubble layout, with the car
     * picture and the given text.
     */
    private MarkerOptions createMarkerOptions(double lat, double lon, String distance) {
        // 显示图层内容
        View view = LayoutInflater.from(this).inflate(R.layout.map_bc_distance, null);

        // 装饰内容
        TextView tv = (TextView) view.findViewById(R.id.tv_map_select_custom_icon_text);
        tv.setText(distance);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_map_select_custom_icon_img);
        iv.setImageResource(R.mipmap.icon_bc_car_location);

        // 执行测量，否则UI内容将无法及时更新
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        //创建MarkerOption
        MarkerOptions markerOptions = new MarkerOptions();
        //自定义气泡
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        markerOptions.position(new LatLng(lat, lon));
        return markerOptions;
    }
    /***
     * 起点(上车点)到终点(目标车)的距离
     */
    public void getDistance(double lat, double lon) {
        // Without a loaded order or a pickup coordinate no route is requested and no marker is
        // added.
        if(orderInfo==null||orderInfo.get_on_lon_lat==null){
            return;
        }

        /**
         * lon经度 -180到180
         * lat 纬度 -90到90
         */
        String lon_lat = orderInfo.get_on_lon_lat;
        // The pickup coordinate uses the same "longitude,latitude" order as the task coordinate,
        // so the parts are swapped the same way.
        String[] fj = lon_lat.split(",");
        NavSearchPoint from = new NavSearchPoint(new Double(fj[1]), new Double(fj[0]));
        NavSearchPoint to = new NavSearchPoint(lat, lon);
        NavigatorZygote.with(this.getApplicationContext())
                .navigator(NavigatorDrive.class).searchRoute(RoutePlanRequester.Companion.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                    .start(from)
                    .end(to).build(), (DriveRoutePlanRequestCallback) (RoutePlan, error) -> {
                    if(error!=null){
                        MarkerOptions markerOptions = new MarkerOptions();
                        LatLng latLng = new LatLng(lat, lon);
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_bc_car_location));
                        mTencentMap.addMarker(markerOptions);
                        moveLocation(latLng);
                        return;
                    }
                    if (RoutePlan != null) {
                        List<NavDriveRoute> routeDatas = RoutePlan.getRouteDatas();
                        // Only the first route is used, and an empty route list adds no marker.
                        if (routeDatas!=null&&routeDatas.size() > 0) {
                            NavDriveRoute navPlanBean = routeDatas.get(0);
                            int meter = navPlanBean.getDistance();
                            String distance = "";
                            // Over 500 m the distance is shown in km with one decimal: 1234 m
                            // becomes 1.234, then 1.2, giving "距上车点 1.2公里". At 500 m or less it
                            // stays in metres, e.g. "距上车点 480米".
                            if (meter > 500) {
                                double kilometer = new Double(meter*1.00) / new Double(1000);
                                distance = "距上车点 " + getDoubleOne(kilometer) + "公里";
                            } else {
                                distance = "距上车点 " + meter + "米";
                            }
                            LatLng latLng2 = new LatLng(lat, lon);
                            mTencentMap.addMarker(createMarkerOptions(lat, lon, distance));
                            moveLocation(latLng2);
                        }
                    }
                });

    }
    /**
     * 获取保留一位小数的数字
     */
    public static double getDoubleOne(double data) {
        // "#.0" keeps one decimal using DecimalFormat's default HALF_EVEN rounding, e.g. 1.25
        // becomes "1.2" and 0.46 becomes ".5", which parses as 0.5. Formatting uses US symbols,
        // so the separator is always a dot whatever the default locale is.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // If the formatted text can't be parsed back into a number, the trace is printed and 0.0
        // is returned.
        try {
            return Double.valueOf(df.format(data));
        } catch (Exception e) {
            e.printStackTrace();
            return 0.00;
        }

    }

    /**
     * Central refresh. Any countdown is stopped first so it can't keep running on old data. Then
     * the order is fetched, and on success the page sections are rebuilt in order. The page
     * container becomes visible only after a successful load.
     */
    public void getOrderInfo() {
        cancelCountDownTimer();
        new BcTask(BcOrderInfoActivity.this).getOrderInfo(order_sn, new ResponseCallback<BaseResponse<BcOrderInfoResult>>() {
            @Override
            public void onStart(int code) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<BcOrderInfoResult> result, int code) {
                // orderInfo is replaced before the UI methods run, because they all read this
                // field or are given it.
                orderInfo = result.getResult();
                // 初始化UI
                initUI();
                // Price details are drawn after initUI; both touch some of the same price views,
                // so this second pass decides their final state.
                showBcPriceDetail(orderInfo);
                // The review section is filled only for status 6; for other statuses it keeps
                // whatever state the layout gives it.
                if (orderInfo.status == 6) {
                    initEvaluate(orderInfo);
                }
                ll_page.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Gets server time first. If the deadline has already passed, the banner switches to cancelled
     * with no timer; otherwise a ticking timer shows the time left and refetches the order when it
     * runs out.
     */
    private void createPayCountDownTime(String payOverTime) {
        //倒计时
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {
                if (CommonUtils.isPayOverTime(serverTime, payOverTime)) {
                    tv_order_description.setText("订单支付超时，请重新下单！");
                    tv_order_status.setText("已取消");
                    iv_order_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                } else {
                    // The callback is asynchronous, so another timer may have been created in the
                    // meantime; it is cancelled before this one is stored.
                    cancelCountDownTimer();
                    mCountDownTimer = CommonUtils.createPayCountDownTime(payOverTime, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long remainingTime) {
                            // CommonUtils.formatRemainingTime turns the remaining time into the
                            // text placed in red inside the description.
                            String formattedTime = CommonUtils.formatRemainingTime(remainingTime);
                            tv_order_description.setText(Html.fromHtml("请您在<font color='#FF5250'>" + formattedTime + "</font>内完成支付,超时订单会自动取消!"));
                            tv_order_description.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            String str = String.format(getString(R.string.intercitycar_orders_info_text1), "00分:00秒");
                            SpannableString ss = new SpannableString(str);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                    3, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // At the deadline the order is refetched, so the status shown after
                            // expiry comes from the server.
                            getOrderInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * Safe to call when no timer exists; setting the field to null afterwards lets the next call
     * skip straight past.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    /**
     * 申请取消订单处理退款信息
     */
    private void getRefundAmount(final String order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }

        new BcTask(BcOrderInfoActivity.this)
                .getRefundAmount(order_sn, new ResponseCallback<BaseResponse<HotelOrderResult>>() {
                    @Override
                    public void onStart(int code) {
                    }

                    @Override
                    public void onFinish(int code) {
                    }

                    @Override
                    public void onError(ResponseException e, int code) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<HotelOrderResult> result, int code) {
                        final HotelOrderResult order = result.getResult();
                        //取消弹窗
                        CancelOrderDialogBcFragment cancelOrderDialogFragment = CancelOrderDialogBcFragment.newInstance(order.service_amount);
                        cancelOrderDialogFragment.setmCancelOrderDialogListener(new CancelOrderDialogFragment.CancelOrderDialogListener() {
                            @Override
                            public void onCancelOrder(String remark, String tag) {
                                boolean isDeduction;
                                // The confirmation mentions a deduction only when the server's
                                // refund_amount is above zero: "12.5" gives true, "0" gives false.
                                if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(order.refund_amount) > 0) {
                                    isDeduction = true;
                                } else {
                                    isDeduction = false;
                                }
                                cancelOrder(order_sn, tag, remark, isDeduction);
                            }
                        });
                        cancelOrderDialogFragment.show(getSupportFragmentManager(), "cancelOrderDialogFragment");
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String order_sn, String tag, String remark, boolean isPaySuccess) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }

        new BcTask(BcOrderInfoActivity.this)
                .cancelOrder(order_sn, tag, remark, new ResponseCallback() {
                    @Override
                    public void onStart(int code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int code) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(Object result, int code) {
                        final TwoBtnTipDialog confirmDialog = new TwoBtnTipDialog(getActivity());
                        if (isPaySuccess) {
                            confirmDialog.setContent("订单取消成功", "系统将在扣除手续费后将剩余款项退回原支付渠道，预计7个工作日内到账，请注意查收。");
                        } else {
                            // The unpaid-amount version is used only when the loaded order still
                            // has a positive need_pay_amount, e.g. "80" is named in the theme
                            // colour; "0" or empty gives the plain message.
                            if (!TextUtils.isEmpty(orderInfo.need_pay_amount) && com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.need_pay_amount) > 0) {
                                confirmDialog.setContent("订单取消成功", "您的订单费用<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>￥" + orderInfo.need_pay_amount + "</font>未支付，系统已为您自动取消，感谢您的支持。");
                            } else {
                                confirmDialog.setContent("订单取消成功", "您的订单已取消，感谢您的支持。");
                            }
                        }
                        // The left text goes on the dialog's cancel button, which refreshes this
                        // page; the right text goes on its submit button, which opens the booking
                        // screen.
                        confirmDialog.setBtnText("我已知晓", "重新预订");
                        confirmDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                getOrderInfo();
                            }
                        });
                        confirmDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                Intent intent = new Intent(getActivity(), BcMainActivity.class);
                                // The current order is serialised to JSON and passed under "json"
                                // to the booking screen.
                                intent.putExtra("json", JsonUtils.objectToStr(orderInfo));
                                startActivityWithAnim(intent, true);
                            }
                        });
                        confirmDialog.show();
                    }
                });
    }

    /**
     * Message 5000 from the location observer arrives here and causes no further action.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5000:
                //定位成功
                break;
        }
    }

    /**
     * Ignores a null target or a missing map, then jumps the camera to the target at zoom 17
     * without animation.
     */
    private void moveLocation(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        if (mTencentMap == null) {
            return;
        }
        //地图位置改变
        float zoom = 17f;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0));
        mTencentMap.moveCamera(cameraUpdate);
    }

    /**
     * Dismissed before the pay dialog opens when it is non-null; no code in this class assigns it.
     */
    BcPriceDetailDialogFragment bcPriceDetailDialogFragment;
    /**
     * The order is refetched on every resume, so coming back from payment, the evaluation screen
     * or the image viewer always shows current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo();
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

    /**
     * Stops the countdown, the map and the location updates, so none of them calls back into the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
        mMapView.onDestroy();
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }
    // 显示途经点popupwindow
    public void showPopupWindow(List<ProductParam> passPointList) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (passPointList.size() == 0) return;
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pass_point_list, null);
        LinearLayout menuLayout = popupView.findViewById(R.id.menu_layout);
        // Tapping the list closes the popup and resets the arrow icon; the dismiss listener below
        // does the same for outside taps and back presses.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
                iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
            }
        });
        LinearLayout ll_site_layout = popupView.findViewById(R.id.ll_site_layout);
        ll_site_layout.removeAllViews();
        for (int i = 0; i < passPointList.size(); i++) {
            ProductParam productParam = passPointList.get(i);
            View pointView = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = pointView.findViewById(R.id.tv_point_name);
            TextView tv_point_address = pointView.findViewById(R.id.tv_point_address);
            // Points are numbered from 1 in list order; the delete icon from the shared row layout
            // is hidden, because points can't be removed here.
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(productParam.address);
            ImageView iv_delete = pointView.findViewById(R.id.iv_delete);
            iv_delete.setVisibility(View.GONE);
            ll_site_layout.addView(pointView);
        }

        // The popup is full width and focusable. The transparent background lets outside touches
        // close it.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
            }
        });
        iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_close);
        // The anchor is the pass-point row, so the list opens right below it.
        showAsDropDown(popupWindow,ll_pass_point_layout,0,0);

    }

    /**
     * From Android N on, the popup height is set to the space from the anchor's bottom to the
     * screen's bottom plus the status bar height: heightPixels 2000, anchor bottom 800 and status
     * bar 60 give 1260. Older versions use the popup's own height.
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int navHeight = getStatusBarHeight(MmApplication.getInstance());
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + navHeight;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }
    /**
     * Reads the system "status_bar_height" dimension by name and returns 0 if the resource isn't
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Fills the review section: stars, reply link, score text, tags, the reply thread, media
     * thumbnails and the switch between "no review" and the review itself.
     */
    private void initEvaluate(BcOrderInfoResult orderInfo) {

        // A score converted to 1–5 selects that many stars from the left, e.g. 3 lights the first
        // three; any other integer selects none. Stars are only ever set selected here, never
        // cleared.
        if (orderInfo.service_score > 0) {
            switch (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toInt(orderInfo.service_score)) {
                case 1:
                    mStarIv0.setSelected(true);
                    break;
                case 2:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    break;
                case 3:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    break;
                case 4:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    break;
                case 5:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    mStarIv4.setSelected(true);
                    break;
            }

        }
        // The reply link follows the server's can_reply flag alone.
        if (orderInfo.can_reply == 1) {
            tv_recover.setVisibility(View.VISIBLE);
        } else {
            tv_recover.setVisibility(View.GONE);
        }

        tv_intercitycar_order_comment_prompt.setText(orderInfo.score_detail);
        // The first comment is the review itself; any later comments are shown as a thread below
        // it.
        if (orderInfo.comment_info != null && orderInfo.comment_info.size() > 0) {
            tv_commentcontent.setText(orderInfo.comment_info.get(0).comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);
        }else{
            tv_commentcontent.setVisibility(View.GONE);
        }

        String tag_value = orderInfo.tag_value;
        tagLayout2.removeAllViews();
        // Review tags are comma separated like product tags, but shown as plain black 14 sp text;
        // an empty or null value hides the layout.
        if (tag_value != null && !"".equals(tag_value)) {
            String[] tags = tag_value.split(",");
            if (tags != null && tags.length > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, and the one params object is shared by every tag
                // view.
                layoutParams.setMargins(10, 10, 10, 10);
                for (int i = 0; i < tags.length; i++) {
                    TextView textView = new TextView(this);
                    textView.setText(tags[i]);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setLayoutParams(layoutParams);
                    tagLayout2.addView(textView);
                }
                tagLayout2.setVisibility(View.VISIBLE);
            }
        }else{
            tagLayout2.setVisibility(View.GONE);
        }

        if (orderInfo.comment_info != null && orderInfo.comment_info.size() > 0) {
            // The thread is rebuilt from the second comment on. Type 2 is drawn left-aligned with
            // the "客服：" prefix, type 1 right-aligned with the "我：" prefix, and any other type is
            // skipped.
            ll_list_layout.removeAllViews();
            List<CommentInfoResult> contactResults = new ArrayList<CommentInfoResult>();
            for (int i = 0; i < orderInfo.comment_info.size(); i++) {
                if (i != 0) {
                    contactResults.add(orderInfo.comment_info.get(i));
                }
            }
            for (CommentInfoResult contactResult : contactResults) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.include_comments_item, null);
                TextView tv_title = linearLayout.findViewById(R.id.tv_title);
                TextView tv_content = linearLayout.findViewById(R.id.tv_content);
                // The title is hidden for every row even though it gets text below, so only the
                // prefixed content shows.
                tv_title.setVisibility(View.GONE);
                tv_content.setBackground(null);
                if (contactResult.type != null && contactResult.type == 2) {
                    tv_title.setText("客服");
                    if (contactResult.comment_content != null && !"".equals(contactResult.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + contactResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(linearLayout);
                    linearLayout.setGravity(Gravity.LEFT);
                } else if (contactResult.type != null && contactResult.type == 1) {
                    tv_title.setText(contactResult.comment_person);
                    if (contactResult.comment_content != null && !"".equals(contactResult.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + contactResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(linearLayout);
                    linearLayout.setGravity(Gravity.RIGHT);
                }
            }

            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }

        // Media thumbnails are rebuilt from scratch: first the first comment's video, if it has
        // one, then its comma-separated pictures.
        ll_multimedia_item.removeAllViews();
         //视频
        if (orderInfo.comment_info != null && orderInfo.comment_info.size() > 0 && orderInfo.comment_info.get(0).comment_video != null) {
            FrameLayout pictureselectoritem = (FrameLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_pictureselector_item, null);
            LinearLayout.LayoutParams rectangle_item_params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 60),
                    DisplayUtil.dip2px(getActivity(), 60));
            pictureselectoritem.setLayoutParams(rectangle_item_params);
            int margin = DisplayUtil.dip2px(getActivity(), 10);
            // The margins are set after setLayoutParams, but on the same params object, so they
            // still take effect at layout.
            rectangle_item_params.setMargins(margin, margin, margin, margin);
            ImageView iv_play = pictureselectoritem.findViewById(R.id.iv_play);
            CircleImageView civ_pic = pictureselectoritem.findViewById(R.id.civ_pic);
            civ_pic.setRectAdius(20f);
            civ_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video URL opens in the app's web page screen with the title "视频播放".
                    toWebActivityWithAnim("视频播放", orderInfo.comment_info.get(0).comment_video);
                }
            });
            iv_play.setVisibility(View.VISIBLE);
            // The thumbnail is fetched asynchronously and shows up in civ_pic when the download
            // finishes.
            getThumbUrl(orderInfo.comment_info.get(0).comment_video, civ_pic);
            ll_multimedia_item.addView(pictureselectoritem);
        }

        if (orderInfo.comment_info != null && orderInfo.comment_info.size() > 0 && orderInfo.comment_info.get(0).comment_pics != null) {
            String pic_urls = orderInfo.comment_info.get(0).comment_pics;
            // Empty pieces, e.g. from a trailing comma, are skipped. Each picture opens its own
            // single-image preview when tapped.
            String[] arrPic_urls = pic_urls.split(",");
            for (int i = 0; i < arrPic_urls.length; i++) {
                String path = arrPic_urls[i];
                if (!"".equals(path)) {
                    FrameLayout pictureselectoritem = (FrameLayout) LayoutInflater.from(getActivity())
                            .inflate(R.layout.layout_pictureselector_item, null);
                    LinearLayout.LayoutParams rectangle_item_params = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getActivity(), 60),
                            DisplayUtil.dip2px(getActivity(), 60));
                    pictureselectoritem.setLayoutParams(rectangle_item_params);
                    int margin = DisplayUtil.dip2px(getActivity(), 10);
                    rectangle_item_params.setMargins(margin, margin, margin, margin);
                    CircleImageView civ_pic = pictureselectoritem.findViewById(R.id.civ_pic);
                    civ_pic.setRectAdius(20f);
                    civ_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtils.SinglePreview(BcOrderInfoActivity.this, path);
                        }
                    });
                    GlideUtils.loadImageOss(getActivity(), path, civ_pic);
                    ll_multimedia_item.addView(pictureselectoritem);
                }
            }
        }
        // is_comment 1 shows the review block and 0 or any other value shows the "no review"
        // block; the whole section becomes visible either way.
        if(orderInfo.is_comment==1){
            ll_no_evaluate.setVisibility(View.GONE);
            ll_evaluate_info.setVisibility(View.VISIBLE);
        }else{
            ll_no_evaluate.setVisibility(View.VISIBLE);
            ll_evaluate_info.setVisibility(View.GONE);
        }
        ll_evaluate_layout.setVisibility(View.VISIBLE);


    }
    /**
     * Loads a video thumbnail into civ_pic. Without OSS settings it returns; the Tencent provider
     * delegates to OssManager; otherwise the video's object key is derived and a snapshot image is
     * requested from the bucket.
     */
    private void getThumbUrl(String media_url, CircleImageView civ_pic) {
        OSS oss = null;
        MmApplication.getInstance();
        if (MmApplication.mOssConfigResult == null) {
            return;
        }
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(media_url, civ_pic);
            return;
        }

        OssManager ossManager = OssManager.getInstance();
        // The OSS client comes back untyped from OssManager; a null means no client is ready and
        // no thumbnail is loaded.
        Object ossObj = ossManager.getOss();
        if (ossObj == null) {
            return;
        }

        oss = (OSS) ossObj;
        MmApplication.getInstance();
        // The object key is the URL with the configured endpoint plus "/" removed: with endpoint
        // "E", the link "E/dir/v.mp4?x=1" becomes "dir/v.mp4" once the query below is cut off.
        media_url = media_url.replace(MmApplication.mOssConfigResult.endpoint + "/", "");
        // Any query part starting at "?" is dropped; a link without one is used as it is.
        int queryIndex = media_url.indexOf("?");
        if (queryIndex >= 0) {
            media_url = media_url.substring(0, queryIndex);
        }
        MmApplication.getInstance();
        String bucket = MmApplication.mOssConfigResult.bucketName;
        // The request uses the configured bucket and the derived key; the processing string below
        // asks the service for a JPEG snapshot of the video instead of the video itself.
        GetObjectRequest get = new GetObjectRequest(bucket, media_url);

        //构造参数
        String url = "video/snapshot,t_1000,f_jpg,w_500,h_500";
        get.setxOssProcess(url);

        // The result arrives on a callback thread. The bytes are read and decoded there, and only
        // setting the bitmap is posted to the UI thread.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功

                InputStream inputStream = result.getObjectContent();
                // readInputStream gives an empty array for a null stream; bytes that don't decode
                // as an image give a null bitmap, which leaves the view empty.
                byte[] by = readInputStream(inputStream);
                //加载图片
                Bitmap bitmap = BitmapFactory.decodeByteArray(by, 0, by.length);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        civ_pic.setImageBitmap(bitmap);
                    }
                });
            }

            // Only server-side errors are logged; a client-side failure, such as a network error,
            // leaves the thumbnail empty with no log.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (serviceException != null) {
                    // 服务异常
                    CmLog.e("日志", "获取视频图片失败" + serviceException.getErrorCode());
                }
            }
        });
    }
    //读取inputStream流
    public static byte[] readInputStream(InputStream inputStream)  {
        // Copies the stream in chunks of up to 1024 bytes. A null stream gives an empty array;
        // after an IOException the bytes read so far are returned and the stream is closed in
        // finally.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            if (inputStream != null) {
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            }
            bos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bos.toByteArray();
    }
    /**
     * 提交订单评价回复
     */
    private void httpComment(String choiceNums) {
        new BcTask(BcOrderInfoActivity.this)
                .createOrderComment(order_sn, null, null, choiceNums, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int code) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int code) {
                        getOrderInfo();
                    }
                });

    }
    /**
     * 图片预览
     *
     * @param position 点击的图片位置
     */
    private void imagePreview(ArrayList<ImageUnit> imageUnits, int position) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        intent.putExtra("index", position+1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

    /**
     * Draws every price section from the order: fee rows with group totals and paid states, the
     * payable or paid amount, refunds, the pricing table for the method, one-off fees, overrun
     * prices, luggage HTML and refund rules.
     */
    private void showBcPriceDetail(BcOrderInfoResult orderInfo) {
        ll_base_item.removeAllViews();
        ll_append_item.removeAllViews();

        // The fee-row sums and status labels are only updated when amount_detail has entries;
        // otherwise they keep their previous text.
        if (orderInfo.amount_detail != null && orderInfo.amount_detail.size() > 0) {
            boolean istrue_pay_status = true;
            boolean istrue_append_pay_status = true;
            float total = 0;//基础费用
            float total_append = 0;//附加费用
            for (int i = 0; i < orderInfo.amount_detail.size(); i++) {
                AmountDetailResult amountDetail = orderInfo.amount_detail.get(i);
                LinearLayout bc_price_item = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.include_bc_price_item, null);
                TextView tv_fee_name = bc_price_item.findViewById(R.id.tv_fee_name);
                TextView tv_amount = bc_price_item.findViewById(R.id.tv_amount);
                tv_fee_name.setText(amountDetail.fee_name);
                tv_amount.setText("￥" + amountDetail.amount);
                // Type 1 rows go to the base group and type 2 to the add-on group; other types are
                // inflated but not added. A group counts as unpaid as soon as one of its rows has
                // pay_status 1.
                if (amountDetail.type == 1) {
                    if (amountDetail.pay_status == 1) {
                        istrue_pay_status = false;
                    }
                    // amount must be a numeric string; a null or non-numeric value throws here.
                    // Base rows of 100 (paid) and 50 (unpaid) give a total of 150 marked "未支付".
                    total = total + Float.parseFloat(amountDetail.amount);
                    ll_base_item.addView(bc_price_item);
                } else if (amountDetail.type == 2) {
                    total_append = total_append + Float.parseFloat(amountDetail.amount);
                    ll_append_item.addView(bc_price_item);
                    if (amountDetail.pay_status == 1) {
                        istrue_append_pay_status = false;
                    }
                }
            }
            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(total) > 0) {
                if (istrue_pay_status == false) {
                    tv_pay_status.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>未支付</font>"));
                } else {
                    // A fully paid base group shows "已退款" only when refund_amount is positive and
                    // base_fee_refund_status is 1.
                    if(!TextUtils.isEmpty(orderInfo.refund_amount)&&com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.refund_amount)>0&&orderInfo.base_fee_refund_status==1){
                        tv_pay_status.setText(Html.fromHtml("<font color='#000000'>已退款</font>"));
                    }else{
                        tv_pay_status.setText(Html.fromHtml("<font color='#000000'>已支付</font>"));
                    }
                }
                tv_pay_status.setVisibility(View.VISIBLE);
            } else {
                tv_pay_status.setVisibility(View.INVISIBLE);
            }

            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(total_append) > 0) {
                if (istrue_append_pay_status == false) {
                    tv_append_pay_status.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>未支付</font>"));
                } else {
                    tv_append_pay_status.setText(Html.fromHtml("<font color='#000000'>已支付</font>"));
                }
                tv_append_pay_status.setVisibility(View.VISIBLE);
            } else {
                tv_append_pay_status.setVisibility(View.INVISIBLE);
            }
            // For source 1 both paid-state labels are hidden after being computed, keeping their
            // space.
            if (orderInfo.source == 1) {
                tv_pay_status.setVisibility(View.INVISIBLE);
                tv_append_pay_status.setVisibility(View.INVISIBLE);
            }

            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(total) > 0) {
                // Totals go through Utils.decimalFormat, while zero or negative totals print a
                // fixed "￥0.00".
                tv_base_price.setText("￥" + com.solraro.mifengtech.mmyueche.user.common.utils.Utils.decimalFormat(Float.valueOf(total)));
            } else {
                tv_base_price.setText("￥0.00");
            }
            if (com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(total_append) > 0) {
                tv_append_price.setText("￥" + com.solraro.mifengtech.mmyueche.user.common.utils.Utils.decimalFormat(Float.valueOf(total_append)));
            } else {
                tv_append_price.setText("￥0.00");
            }
        }

        if (!TextUtils.isEmpty(orderInfo.total_amount)) {
            tv_total_amount.setText("￥" + orderInfo.total_amount);
            tv_total_amount.setVisibility(View.VISIBLE);
        } else {
            tv_total_amount.setVisibility(View.GONE);
        }
        // Choosing the amount line: source 1 shows the total as payable. Otherwise pay_amount_type
        // 2 shows need_pay_amount as payable. Otherwise a cancelled order shows what was actually
        // paid, or the refunded service fee, or 0.00. Otherwise pay_status 1 shows need_pay_amount
        // as payable, and any other state shows actual_paid_amount.
        if (orderInfo.source == 1) {
            tv_price_lable.setText("应付金额:");
            tv_actual_paid_amount.setText("￥" + orderInfo.total_amount);
            tv_actual_paid_amount.setVisibility(View.VISIBLE);
        } else {
            if (orderInfo.pay_amount_type == 2) {
                tv_price_lable.setText("应付金额:");
                if (!TextUtils.isEmpty(orderInfo.need_pay_amount)) {
                    tv_actual_paid_amount.setText("￥" + orderInfo.need_pay_amount);
                    tv_actual_paid_amount.setVisibility(View.VISIBLE);
                } else {
                    tv_actual_paid_amount.setVisibility(View.GONE);
                }
            } else {
                if (orderInfo.status == 0) {
                    tv_price_lable.setText("实付金额:");
                    if (!TextUtils.isEmpty(orderInfo.actual_paid_amount)) {
                        tv_actual_paid_amount.setText("￥" + orderInfo.actual_paid_amount);
                    } else {
                        if (!TextUtils.isEmpty(orderInfo.refund_service_amount) && com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.refund_service_amount) > 0) {
                            tv_actual_paid_amount.setText("￥" + orderInfo.refund_service_amount);
                        } else {
                            tv_actual_paid_amount.setText("￥0.00");
                        }
                    }
                } else {
                    if (orderInfo.pay_status == 1) {
                        tv_price_lable.setText("应付金额:");
                        tv_actual_paid_amount.setText("￥" + orderInfo.need_pay_amount);
                    } else {
                        if (orderInfo.status == 0) {
                            tv_actual_paid_amount.setText("￥0.00");
                            tv_actual_paid_amount.setVisibility(View.VISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(orderInfo.actual_paid_amount)) {
                                tv_actual_paid_amount.setText("￥" + orderInfo.actual_paid_amount);
                                tv_actual_paid_amount.setVisibility(View.VISIBLE);
                            } else {
                                tv_actual_paid_amount.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        tv_actual_paid_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // The refund note appears beside the amount only for a positive refund, e.g. "(已退￥30)".
        if (!TextUtils.isEmpty(orderInfo.refund_amount) && com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.refund_amount) > 0) {
            tv_refund_amount.setText("(已退￥" + orderInfo.refund_amount+")");
            tv_refund_amount.setVisibility(View.VISIBLE);
        } else {
            tv_refund_amount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.refund_service_amount) && com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(orderInfo.refund_service_amount) > 0) {
            tv_refund_service_amount.setText("￥" + orderInfo.refund_service_amount);
            ll_refund_info.setVisibility(View.VISIBLE);
        } else {
            ll_refund_info.setVisibility(View.GONE);
        }

        // Child 0 is the header row and stays. Removal runs from the end so the indexes still to
        // be removed stay valid: with four children, 3, 2 and 1 are removed.
        if (table_price_rule_once_fee.getChildCount() > 1) {
            for (int i = table_price_rule_once_fee.getChildCount() - 1; i > 0; i--){
                table_price_rule_once_fee.removeViewAt(i);
            }
        }

        if (tableLayout.getChildCount() > 1) {
            for (int i = tableLayout.getChildCount() - 1; i > 0 ; i--){
                tableLayout.removeViewAt(i);
            }
        }
        // An unknown pricing method gives an empty label, because getPricingMethod returns "" for
        // it.
        tv_pricing_method.setText(Html.fromHtml(getPricingMethod(orderInfo.pricing_method)));
        if(orderInfo.pricing_method==5){
            tv_rgbj.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);
        }else{
            tv_rgbj.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(orderInfo.other_fee_remark)){
            tv_other_fee_remark.setText(orderInfo.other_fee_remark);
            ll_other_free.setVisibility(View.VISIBLE);
        }else{
            ll_other_free.setVisibility(View.GONE);
        }
        // Method 4 uses a single fixed-price row with start site, end site and price, and "-" for
        // any empty field. Other methods list one row per price step.
        if(orderInfo.pricing_method==4){
            tv_ycsc.setVisibility(View.GONE);
            tv_start_site_name.setText("始发站点");
            tv_end_site_name.setText("到达站点");
            if (orderInfo.price_rule_fix != null) {
                LinearLayout price_lay = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.include_table_row_address, null);
                TextView tv_start_address = (TextView) price_lay.findViewById(R.id.tv_start_address);
                if(!TextUtils.isEmpty(orderInfo.price_rule_fix.start_site_name)){
                    tv_start_address.setText(orderInfo.price_rule_fix.start_site_name);
                }else{
                    tv_start_address.setText("-");
                }
                TextView tv_end_address = (TextView) price_lay.findViewById(R.id.tv_end_address);
                if(!TextUtils.isEmpty(orderInfo.price_rule_fix.end_site_name)){
                    tv_end_address.setText(orderInfo.price_rule_fix.end_site_name);
                }else{
                    tv_end_address.setText("-");
                }
                TextView tv_price = (TextView) price_lay.findViewById(R.id.tv_price);
                if(!TextUtils.isEmpty(orderInfo.price_rule_fix.price)){
                    tv_price.setText(orderInfo.price_rule_fix.price);
                }else{
                    tv_price.setText("-");
                }

                tableLayout.addView(price_lay);
            }
        }else{
            if (orderInfo.price_rule_step != null && orderInfo.price_rule_step.size() > 0) {
                int length = orderInfo.price_rule_step.size();
                for (int i = 0; i < length; i++) {
                    TableRow row = new TableRow(getActivity());

                    TextView textView1 = new TextView(getActivity());
                    if(!TextUtils.isEmpty(orderInfo.price_rule_step.get(i).day)){
                        if(i>0){
                            // A day equal to the previous row's day is shown as "-", so each day
                            // value appears once: days "1", "1", "2" show as "1", "-", "2".
                            if(orderInfo.price_rule_step.get(i).day!=null&&orderInfo.price_rule_step.get(i).day.equals(orderInfo.price_rule_step.get(i-1).day)){
                                textView1.setText("-");
                            }else{
                                if(TextUtils.isEmpty(orderInfo.price_rule_step.get(i).day)){
                                    textView1.setText("-");
                                }else{
                                    textView1.setText(orderInfo.price_rule_step.get(i).day);
                                }
                            }
                        }else{
                            if(TextUtils.isEmpty(orderInfo.price_rule_step.get(i).day)){
                                textView1.setText("-");
                            }else{
                                textView1.setText(orderInfo.price_rule_step.get(i).day);
                            }
                        }

                    }else{
                        textView1.setText("-");
                    }

                    textView1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    textView1.setTextSize(14);
                    textView1.setTextColor(Color.parseColor("#000000"));
                    textView1.setGravity(Gravity.CENTER);
                    // Every row except the last gets a bottom border, and every column except the
                    // last a right border, which draws an inner grid without outer lines.
                    if (i != length - 1) {
                        textView1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        textView1.setBackgroundResource(R.drawable.cell_border_right);
                    }


                    TextView textView2 = new TextView(getActivity());
                    if(!TextUtils.isEmpty(orderInfo.price_rule_step.get(i).mileage)){
                        // Each step's mileage is an upper bound, shown with "≤ ".
                        textView2.setText("≤ " + orderInfo.price_rule_step.get(i).mileage );
                    }else{
                        textView2.setText("-");
                    }

                    textView2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    textView2.setTextSize(14);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextColor(Color.parseColor("#000000"));
                    if (i != length - 1) {
                        textView2.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        textView2.setBackgroundResource(R.drawable.cell_border_right);
                    }

                    TextView textView3 = new TextView(getActivity());
                    if(!TextUtils.isEmpty(orderInfo.price_rule_step.get(i).price)){
                        textView3.setText(orderInfo.price_rule_step.get(i).price);
                    }else{
                        textView3.setText("-");
                    }

                    textView3.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    textView3.setTextSize(14);
                    textView3.setGravity(Gravity.CENTER);
                    textView3.setTextColor(Color.parseColor("#000000"));
                    if (i != length - 1) {
                        textView3.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        textView3.setBackgroundResource(R.drawable.cell_border_right);
                    }

                    TextView textView4 = new TextView(getActivity());
                    if(!TextUtils.isEmpty(orderInfo.price_rule_step.get(i).usage_duration)){
                        textView4.setText(orderInfo.price_rule_step.get(i).usage_duration+"小时");
                    }else{
                        textView4.setText("-");
                    }

                    textView4.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    textView4.setTextSize(14);
                    textView4.setGravity(Gravity.CENTER);
                    textView4.setTextColor(Color.parseColor("#000000"));
                    // The last column has no right border, so only non-final rows get a bottom
                    // border here and the final cell has no background.
                    if (i != length - 1) {
                        textView4.setBackgroundResource(R.drawable.cell_border_bottom);
                    }

                    // Width 0 with weight 1 gives the four columns equal widths whatever their
                    // text.
                    textView1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    textView2.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    textView3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    textView4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));

                    row.addView(textView1);
                    row.addView(textView2);
                    row.addView(textView3);
                    row.addView(textView4);

                    tableLayout.addView(row);
                }
            }
        }

         // price_rule_once_fee
         if (orderInfo.price_rule_once_fee != null && orderInfo.price_rule_once_fee.size() > 0) {
            int length = orderInfo.price_rule_once_fee.size();
            for (int i = 0; i < length; i++) {
                TableRow row = new TableRow(getActivity());

                TextView textView1 = new TextView(getActivity());
                if(!TextUtils.isEmpty(orderInfo.price_rule_once_fee.get(i).fee_name)){
                    textView1.setText(orderInfo.price_rule_once_fee.get(i).fee_name);
                }else{
                    textView1.setText("-");
                }

                textView1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                textView1.setTextSize(14);
                textView1.setTextColor(Color.parseColor("#000000"));
                textView1.setGravity(Gravity.CENTER);
                if (i != length - 1) {
                    textView1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                } else {
                    textView1.setBackgroundResource(R.drawable.cell_border_right);
                }


                TextView textView2 = new TextView(getActivity());
                if(!TextUtils.isEmpty(orderInfo.price_rule_once_fee.get(i).price)){
                    textView2.setText(orderInfo.price_rule_once_fee.get(i).price);
                }else{
                    textView2.setText("-");
                }

                textView2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                textView2.setTextSize(14);
                textView2.setGravity(Gravity.CENTER);
                textView2.setTextColor(Color.parseColor("#000000"));
                if (i != length - 1) {
                    textView2.setBackgroundResource(R.drawable.cell_border_bottom);
                }
                row.addView(textView1);
                row.addView(textView2);

                table_price_rule_once_fee.addView(row);
            }
            ll_price_rule_once_fee.setVisibility(View.VISIBLE);
        }else{
             ll_price_rule_once_fee.setVisibility(View.GONE);
         }

         //exceed_price_rule
        if(orderInfo.exceed_price_rule!=null){
            if(!TextUtils.isEmpty(orderInfo.exceed_price_rule.exceed_mileage_price)){
                tv_exceed_mileage_price.setText("每超1公里 收费"+orderInfo.exceed_price_rule.exceed_mileage_price+"元");
                tv_exceed_mileage_price.setVisibility(View.VISIBLE);
            }else{
                tv_exceed_mileage_price.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(orderInfo.exceed_price_rule.exceed_hour_price)){
                tv_exceed_day_price.setText("每超1小时 收费"+orderInfo.exceed_price_rule.exceed_hour_price+"元");
                tv_exceed_day_price.setVisibility(View.VISIBLE);
            }else{
                tv_exceed_day_price.setVisibility(View.GONE);
            }
            ll_exceed_price_rule.setVisibility(View.VISIBLE);
        }else{
            ll_exceed_price_rule.setVisibility(View.GONE);
        }

        //luggage_info
        if (!TextUtils.isEmpty(orderInfo.luggage_info)) {
            // The luggage view gets its height from its content, so its own scroll bars and
            // overscroll are turned off.
            wv_luggage_info.setVerticalScrollBarEnabled(false);
            wv_luggage_info.setHorizontalScrollBarEnabled(false);
            wv_luggage_info.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            WebSettings settings = wv_luggage_info.getSettings();
            // JavaScript is on because updateLuggageInfoWebViewHeight measures the page height
            // with evaluateJavascript.
            settings.setJavaScriptEnabled(true);
            wv_luggage_info.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The height is measured 100 ms after the page finishes, giving layout and
                    // images time to settle.
                    view.postDelayed(() -> updateLuggageInfoWebViewHeight(view), 100);
                }
            });

            // The server HTML is placed inside a page with a device-width viewport and styles that
            // scale images to the view width, so the content fits without zooming.
            String htmlWithStyles = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                    "<style>" +
                    "body { margin: 0; padding: 0px; color: #595959; font-size: 14px; line-height: 1.6; } " +
                    "img { max-width: 100%; height: auto; display: block; }" +
                    "</style>" +
                    "</head><body>" + orderInfo.luggage_info + "</body></html>";
            wv_luggage_info.loadDataWithBaseURL(null, htmlWithStyles, "text/html", "UTF-8", null);
            // A second measurement 300 ms after loading starts, in case onPageFinished comes
            // before the content has its final height.
            wv_luggage_info.postDelayed(() -> updateLuggageInfoWebViewHeight(wv_luggage_info), 300);
            ll_luggage_info_title.setVisibility(View.VISIBLE);
            ll_luggage_info_fragment.setVisibility(View.VISIBLE);
        } else {
            ll_luggage_info_title.setVisibility(View.GONE);
            ll_luggage_info_fragment.setVisibility(View.GONE);
        }

        //refund_rule
        if(orderInfo.refund_rule!=null&&orderInfo.refund_rule.length>0){
            StringBuilder str_refund_rule = new StringBuilder();
            for (int i = 0; i < orderInfo.refund_rule.length; i++) {
                str_refund_rule.append(orderInfo.refund_rule[i]);
                if(i<orderInfo.refund_rule.length-1){
                    str_refund_rule.append("\n");
                }
            }
            tv_refund_rule.setLineSpacing(DisplayUtil.dip2px(getActivity(),10), 1.0f);
            tv_refund_rule.setText(str_refund_rule.toString());
        }
    }

    /**
     * Gets the content height in pixels and sets it as the WebView's height. From KitKat on it
     * asks the page for the larger of the body and document scroll heights; older versions use
     * content height times scale.
     */
    private void updateLuggageInfoWebViewHeight(WebView webView) {
        if (webView == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                    "(function(){return Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);})()",
                    value -> setLuggageInfoWebViewHeight(webView, parseWebContentHeight(value)));
        } else {
            setLuggageInfoWebViewHeight(webView, Math.round(webView.getContentHeight() * webView.getScale()));
        }
    }

    /**
     * The script result is a number in CSS pixels, possibly quoted, and is multiplied by the
     * screen density: "320" at density 3 gives 960 px. Empty or unparsable results give 0.
     */
    private int parseWebContentHeight(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.round(Float.parseFloat(value.replace("\"", "")) * getResources().getDisplayMetrics().density);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * A zero height falls back to the WebView's own content height; if that is also zero nothing
     * changes. The layout params are only replaced when the height actually differs.
     */
    private void setLuggageInfoWebViewHeight(WebView webView, int contentHeight) {
        int targetHeight = contentHeight > 0 ? contentHeight : Math.round(webView.getContentHeight() * webView.getScale());
        if (targetHeight <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params != null && params.height != targetHeight) {
            params.height = targetHeight;
            webView.setLayoutParams(params);
        }
        webView.requestLayout();
        webView.invalidate();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 12 dp at density 2.625 is 31.5,
     * which becomes 32.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * 计费方式
     */
    private String getPricingMethod(int pricing_method){
        String pricing_method_name="";
        if(pricing_method==1){
            pricing_method_name = "按天数售价";
        }else if(pricing_method==2){
            pricing_method_name = "按里程售价";
        }else if(pricing_method==3){
            pricing_method_name = "按天数+里程售价";
        }else if(pricing_method==4){
            pricing_method_name = "按区域/点位定价";
        }else if(pricing_method==5){
            pricing_method_name = "预约后报价";
        }
        return pricing_method_name;
    }
}
