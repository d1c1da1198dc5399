/*
 * Shows the detail of one parcel order. It fetches the order named by the order_sn extra, fills
 * text panels, buttons and a trace list from it, and draws sender, receiver and driver markers
 * plus a route on a Tencent map. Two loads run side by side, the map's loaded callback and the
 * detail request, and each sets its own flag. trySetupMapMarkers draws only when both flags are
 * true, so whichever finishes second triggers the markers. Nearly every section is chosen by the
 * integer order_status and by service_type. Each reload through httpOrderDetail, after a cancel, a
 * payment or the end of the pay countdown, rebuilds the panels and clears and redraws the map
 * overlays.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FullHeightRecyclerView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.QrCodeDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.CustomerInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.DriverInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServicePointInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.SmallExpressOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.TraceResult;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 包裹详情页
 */
public class OrderInfoActivity extends DefaultActivity {

    /**
     * Message code posted to mHandler when payment succeeds; handleMessage matches it and reloads
     * the order detail.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    // ====== 地图相关 ======
    private MapView mMapView;
    /**
     * Stays null until initMap runs, and every map helper returns early while it is null. Without
     * a MapView in the layout the page still fills its panels but draws nothing on the map.
     */
    private TencentMap mTencentMap;
    private Marker mSenderMarker;          // 寄件地址标点（起点）
    private Marker mReceiverMarker;        // 收件地址标点（终点）
    private Marker mDriverMarker;          // 司机位置标点
    private Marker mStatusMarker;          // 状态信息窗口标点
    private Polyline mRoutePolyline;       // 路线线条
    /**
     * Marker whose bubble was opened last, by a tap or by showStatusInfoWindow. clearMapOverlays
     * does not reset it, so the map click listener checks isRemoved before opening its bubble
     * again.
     */
    private Marker mShowingInfoWindowMarker;

    // ====== 司机信息 ======
    private LinearLayout llDriverInfo;
    private TextView tvDriverPlateNum;
    private ImageView ivDriverPhone;

    // ====== 网点信息卡片 ======
    private LinearLayout llServicePointCard;
    private TextView tvServicePointName;
    private TextView tvServicePointAddress;
    private TextView tvServicePointTime;
    private ImageView ivServicePointNav;
    private ImageView ivServicePointPhone;
    private ImageView ivServicePointIcon;

    // ====== 页面数据控件 ======
    private TextView tvOrderNo;
    private TextView tvDetailInfo;
    private TextView tvSenderCity;
    private TextView tvSenderNameShort;
    private TextView tvReceiverCity;
    private TextView tvReceiverNameShort;
    private TextView tvRouteStatus;
    private ImageView ivArrowRight;
    private LinearLayout llSenderInfo;
    private TextView tvSenderNamePhone;
    private TextView tvSenderAddress;

    /**
     * refreshUI sets this scroll view visible at the end of every fill, after all the panels
     * inside it have been set.
     */
    private MaxHeightScrollView sv_order_info = null;

    private LinearLayout llReceiverInfo;
    private TextView tvReceiverNamePhone;
    private TextView tvReceiverAddress;
    private LinearLayout llGoodsInfo;
    private TextView tvGoodsType;
    private TextView tvWeightVolume;
    private TextView tvTrackingNumber;
    private ImageView iv_code;
    private LinearLayout ll_tracking_number;
    private FullHeightRecyclerView rvLogistics;

    // 价格信息控件
    private LinearLayout llPriceInfo;
    private TextView tvFirstWeightFee;
    private TextView tvContinuedWeightFee;
    private TextView tvTotalPrice;

    private LinearLayout llPayLayout;
    private Button btnCancel;
    private Button btnPay;

    // 按钮容器
    private LinearLayout llBtnsLayout;
    private TextView tvTrackingTitle;

    // ====== 数据 ======
    private SmallExpressOrderInfoResult mOrderInfoResult;
    /**
     * At most one pay countdown is held here. createPayCountDownTime cancels any earlier timer
     * before storing a new one, and onDestroy cancels it so no tick touches btnPay after the page
     * closes.
     */
    private CountDownTimer mCountDownTimer;
    //自定义弹框
    View infoWindow = null;
    /**
     * 地图是否已加载完成
     */
    private boolean mMapLoaded = false;

    /**
     * 数据是否已准备好
     */
    private boolean mDataReady = false;

    /**
     * 路线规划返回的预计到达时间（HH:mm格式），用于气泡显示ETA
     */
    private String mRoutePlanEtaTime = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_order_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Views are looked up before initMap so mMapView exists. The map listeners are registered
        // before the request starts, so the map-loaded flag and the data flag can arrive in either
        // order. A missing extra gives a null order_sn, which is passed to the request as is.
        super.initViews(savedInstanceState);
        getViews();
        initMap();

        String order_sn = getIntent().getStringExtra("order_sn");
        httpOrderDetail(order_sn);
    }

    /**
     * Looks up every view once. tvDriverScore is declared further down the class but is filled
     * here with the rest.
     */
    private void getViews() {
        // 地图
        mMapView = findViewById(R.id.mapView);

        // 网点信息卡片
        llServicePointCard = findViewById(R.id.ll_service_point_card);
        tvServicePointName = findViewById(R.id.tv_service_point_name);
        tvServicePointAddress = findViewById(R.id.tv_service_point_address);
        tvServicePointTime = findViewById(R.id.tv_service_point_time);
        ivServicePointNav = findViewById(R.id.iv_service_point_nav);
        ivServicePointPhone = findViewById(R.id.iv_service_point_phone);
        ivServicePointIcon = findViewById(R.id.iv_service_point_icon);

        // 司机信息
        llDriverInfo = findViewById(R.id.ll_driver_info);
        tvDriverScore = findViewById(R.id.tv_driver_score);
        tvDriverPlateNum = findViewById(R.id.tv_platenumber);
        ivDriverPhone = findViewById(R.id.iv_driver_phone);

        // 页面控件
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvDetailInfo = findViewById(R.id.tv_detail_info);
        // Clicks that come before the detail has loaded are ignored, since there is no order_sn to
        // pass yet.
        tvDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderInfoResult == null) {
                    return;
                }
                Intent intent = new Intent(OrderInfoActivity.this, OrderInformationActivity.class);
                intent.putExtra("order_sn", mOrderInfoResult.order_sn);
                startActivity(intent);
            }
        });
        tvSenderCity = findViewById(R.id.tv_sender_city);
        tvSenderNameShort = findViewById(R.id.tv_sender_name_short);
        tvReceiverCity = findViewById(R.id.tv_receiver_city);
        tvReceiverNameShort = findViewById(R.id.tv_receiver_name_short);
        tvRouteStatus = findViewById(R.id.tv_route_status);
        ivArrowRight = findViewById(R.id.iv_arrow_right);
        llSenderInfo = findViewById(R.id.ll_sender_info);
        tvSenderNamePhone = findViewById(R.id.tv_sender_name_phone);
        tvSenderAddress = findViewById(R.id.tv_sender_address);
        llReceiverInfo = findViewById(R.id.ll_receiver_info);
        tvReceiverNamePhone = findViewById(R.id.tv_receiver_name_phone);
        tvReceiverAddress = findViewById(R.id.tv_receiver_address);
        llGoodsInfo = findViewById(R.id.ll_goods_info);
        tvGoodsType = findViewById(R.id.tv_goods_type);
        tvWeightVolume = findViewById(R.id.tv_weight_volume);
        tvTrackingNumber = findViewById(R.id.tv_tracking_number);
        tvTrackingTitle = findViewById(R.id.tv_tracking_title);
        iv_code = findViewById(R.id.iv_code);
        ll_tracking_number = findViewById(R.id.ll_tracking_number);
        rvLogistics = findViewById(R.id.rv_logistics);
        sv_order_info = findViewById(R.id.sv_order_info);

        // 价格信息控件
        llPriceInfo = findViewById(R.id.ll_price_info);
        tvFirstWeightFee = findViewById(R.id.tv_first_weight_fee);
        tvContinuedWeightFee = findViewById(R.id.tv_continued_weight_fee);
        tvTotalPrice = findViewById(R.id.tv_total_price);

        // 按钮
        llPayLayout = findViewById(R.id.ll_pay_layout);
        btnCancel = findViewById(R.id.btn_cancel);
        btnPay = findViewById(R.id.btn_pay);
        llBtnsLayout = findViewById(R.id.ll_btns_layout);
    }

    /**
     * 初始化腾讯地图
     */
    private void initMap() {
        if (mMapView == null) {
            return;
        }

        // Zoom and location controls are switched off here, and location display is switched off
        // again in the loaded callback below.
        mTencentMap = mMapView.getMap();

        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);
        mTencentMap.setMyLocationEnabled(false);

        // 自定义信息窗口
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                // One info window view is inflated on first use and reused for every marker; on
                // each call only its text is reset to the tapped marker's title.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.map_select_custom_icon_view4, null);
                }
                TextView title = (TextView) infoWindow.findViewById(R.id.tv_map_select_custom_icon_text);
                title.setText(arg0.getTitle());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker arg0) {
                // Returning null leaves all bubble content to getInfoWindow above.
                return null;
            }
        });

        // A tap on empty map calls showInfoWindow again on the last tapped marker, so its bubble
        // is shown again rather than left closed. A marker already removed by clearMapOverlays is
        // skipped.
        mTencentMap.setOnMapClickListener(latLng -> {
            if (mShowingInfoWindowMarker != null && !mShowingInfoWindowMarker.isRemoved()) {
                mShowingInfoWindowMarker.showInfoWindow();
            }
        });

        mTencentMap.setOnMarkerClickListener(marker -> {
            // Storing the marker lets the map click listener bring its bubble back. Returning true
            // marks the tap as handled by this listener.
            mShowingInfoWindowMarker = marker;
            marker.showInfoWindow();
            return true;
        });

        // 地图加载完成回调
        mTencentMap.setOnMapLoadedCallback(() -> {
            // Once the map has loaded, the flag is set and trySetupMapMarkers runs. If the detail
            // response has already arrived, this is the call that draws the markers; otherwise the
            // response handler will draw them.
            CmLog.e("日志","地图加载完成");
            // 关闭定位蓝点
            mTencentMap.setMyLocationEnabled(false);
            mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);
            // 标记地图已加载
            mMapLoaded = true;
            // 地图加载完成后，尝试设置标点和路线
            trySetupMapMarkers();
        });
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情");
        // The full-height list gets a FullyExpandedLayoutManager and has nested scrolling turned
        // off. The touch listener returns true for every event, so the list consumes touches
        // itself and its rows get no clicks or drags.
        rvLogistics.setLayoutManager(new FullyExpandedLayoutManager(this));
        rvLogistics.setNestedScrollingEnabled(false);
        rvLogistics.setOnTouchListener((v, event) -> true);
    }

    /**
     * 订单详情
     */
    private void httpOrderDetail(String order_sn) {
        // Called on first load and again after a cancel, a payment or the end of the countdown. On
        // success the result replaces mOrderInfoResult, the data flag is set, the panels are
        // rebuilt, and the markers are redrawn if the map has loaded. On error only the base
        // callback's handling runs, so the old data stays on screen.
        ParcelTask task = new ParcelTask(this);
        task.orderDetail(order_sn, new ProgressResponseCallback<BaseResponse<SmallExpressOrderInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<SmallExpressOrderInfoResult> response, int id) {
                mOrderInfoResult = response.getResult();
                mDataReady = true;
                refreshUI();
                trySetupMapMarkers();
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
            }
        });
    }

    /**
     * 刷新界面数据
     */
    private void refreshUI() {
        if (mOrderInfoResult == null) {
            return;
        }

        // The header is filled first. The status thresholds below then pick the panels: status 2
        // or lower shows the sender, receiver and goods detail, and later statuses hide them.
        tvOrderNo.setText("订单号：" + mOrderInfoResult.order_sn);
        tvSenderCity.setText(mOrderInfoResult.start_area);
        tvReceiverCity.setText(mOrderInfoResult.end_area);
        tvSenderNameShort.setText(mOrderInfoResult.send_customer_name);
        tvReceiverNameShort.setText(mOrderInfoResult.receive_customer_name);

        int orderStatus = mOrderInfoResult.order_status;
        // The int status is turned into a string because getOrderStatusText switches on strings;
        // for example 4 becomes "4", which maps to 运输中.
        String statusText = getOrderStatusText(""+orderStatus);
        tvRouteStatus.setText(statusText);
        tvRouteStatus.setText(statusText);

        CustomerInfoResult customerInfo = mOrderInfoResult.customer_info;
        if (mOrderInfoResult.order_status <= 2 && customerInfo != null) {
            llSenderInfo.setVisibility(View.VISIBLE);
            llReceiverInfo.setVisibility(View.VISIBLE);

            // Name and phone are joined with one space, and either part is left out when empty. A
            // sender with only a phone therefore shows the phone with a leading space.
            StringBuilder senderBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(customerInfo.send_customer_name)) {
                senderBuilder.append(customerInfo.send_customer_name);
            }
            if (!TextUtils.isEmpty(customerInfo.send_customer_phone)) {
                senderBuilder.append(" ").append(customerInfo.send_customer_phone);
            }
            tvSenderNamePhone.setText(senderBuilder.toString());
            tvSenderAddress.setText(customerInfo.send_address);

            StringBuilder receiverBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(customerInfo.receive_customer_name)) {
                receiverBuilder.append(customerInfo.receive_customer_name);
            }
            if (!TextUtils.isEmpty(customerInfo.receive_customer_phone)) {
                receiverBuilder.append(" ").append(customerInfo.receive_customer_phone);
            }
            tvReceiverNamePhone.setText(receiverBuilder.toString());
            tvReceiverAddress.setText(customerInfo.receive_address);
        } else {
            llSenderInfo.setVisibility(View.GONE);
            llReceiverInfo.setVisibility(View.GONE);
        }



        GoodsParam itemInfo = mOrderInfoResult.item_info;
        if (mOrderInfoResult.order_status <= 2 && itemInfo != null) {
            llGoodsInfo.setVisibility(View.VISIBLE);

            tvGoodsType.setText(itemInfo.item_name);

            // Weight and volume are joined with two spaces only when both exist. For example,
            // estimate_weight "3" and volumn "0.5" give "3kg  不超过0.5M³".
            StringBuilder weightVolumeBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(itemInfo.estimate_weight)) {
                weightVolumeBuilder.append(itemInfo.estimate_weight).append("kg");
            }
            if (!TextUtils.isEmpty(itemInfo.volumn)) {
                if (weightVolumeBuilder.length() > 0) {
                    weightVolumeBuilder.append("  ");
                }
                weightVolumeBuilder.append("不超过").append(itemInfo.volumn).append("M³");
            }
            tvWeightVolume.setText(weightVolumeBuilder.toString());

        } else {
            llGoodsInfo.setVisibility(View.GONE);
        }

        // 寄件码（待揽件）/ 收件码（已揽件至到达服务点）
        if (mOrderInfoResult.item_info != null){
            String codeDesc = "";
            // The courier_code is shown as 寄件码 at status 2, and the verification_code as 收件码 at
            // statuses 3 to 5. In any other case, or when the chosen code is empty, codeDesc stays
            // empty and the panel is hidden.
            if(mOrderInfoResult.order_status == 2 && !TextUtils.isEmpty(mOrderInfoResult.item_info.courier_code)){//寄件码
                tvTrackingTitle.setText("寄件码");
                codeDesc = mOrderInfoResult.item_info.courier_code;
            }else if((mOrderInfoResult.order_status > 2 && mOrderInfoResult.order_status < 6) && !TextUtils.isEmpty(mOrderInfoResult.item_info.verification_code)){//收件码
                tvTrackingTitle.setText("收件码");
                codeDesc = mOrderInfoResult.item_info.verification_code;
            }
            if (!TextUtils.isEmpty(codeDesc)) {
                tvTrackingNumber.setText(codeDesc);
                // Only the status 2 寄件码 gets an image, and tapping it opens QrCodeDialogFragment
                // with the same code. finalCode is an effectively final copy so the click listener
                // can capture it.
                if (mOrderInfoResult.order_status == 2){
                    iv_code.setImageDrawable(createQRCodeDrawable(codeDesc,false));
                    String finalCode = codeDesc;
                    iv_code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrCodeDialogFragment qrCodeDialog = new QrCodeDialogFragment(finalCode);
                            qrCodeDialog.show(getSupportFragmentManager(), "QrCodeDialogFragment");
                        }
                    });
                    iv_code.setVisibility(View.VISIBLE);
                }else{
                    iv_code.setVisibility(View.GONE);
                }
                ll_tracking_number.setVisibility(View.VISIBLE);
            } else {
                ll_tracking_number.setVisibility(View.GONE);
            }
        } else {
            ll_tracking_number.setVisibility(View.GONE);
        }

        // The sub-sections are refreshed after the main panels. refreshBottomButtons runs last;
        // for status 1 it also fills the prices and starts the pay countdown.
        refreshLogisticsList();

        refreshDriverInfo();

        refreshServicePointCard();

        sv_order_info.setVisibility(View.VISIBLE);
        refreshBottomButtons();
    }


    /**
     * Builds a 23dp-square bitmap with CommonUtils.createBarcode and wraps it as a drawable. When
     * isSquare is false, the overload that takes a colour is used with #383866. This class passes
     * only false.
     */
    private Drawable createQRCodeDrawable(String codeStr, boolean isSquare) {
        int size = ResourceUtils.dipToPx(getActivity(),23);
        Bitmap bitmap = isSquare ? CommonUtils.createBarcode(codeStr, size, size) :
                CommonUtils.createBarcode(codeStr, size, size, Color.parseColor("#383866"));
        return new BitmapDrawable(bitmap);
    }

    /**
     * Maps status codes "0" through "8" to their labels. Null and any other value give an empty
     * string, so an unknown status shows a blank label and blank bubble text.
     */
    private String getOrderStatusText(String status){
        if(status == null){
            status ="";
        }
        String statusDesc = "";
        switch (status){
            case "0": statusDesc = "已取消"; break;
            case "1":	statusDesc = "待下单"; break;
            case "2": statusDesc = "待揽件"; break;
            case "3":	statusDesc = "已揽件"; break;
            case "4":	statusDesc = "运输中"; break;
            case "5":	statusDesc = "到达服务点"; break;
            case "6":	statusDesc = "已签收"; break;
            case "7": statusDesc = "已退件"; break;
            case "8": statusDesc = "已关闭"; break;
        }
        return statusDesc;
    }

    /**
     * 刷新物流轨迹列表
     */
    private void refreshLogisticsList() {
        // 物流轨迹仅在已揽件及后续状态展示
        if (mOrderInfoResult.order_status >= 3 && mOrderInfoResult.order_status <= 7) {
            // The trace list is shown only for statuses 3 to 7. Each refresh builds a new adapter
            // from trace_info and the whole order.
            List<TraceResult> traces = mOrderInfoResult.trace_info;
            LogisticsTraceAdapter adapter = new LogisticsTraceAdapter(this, traces ,mOrderInfoResult);
            rvLogistics.setAdapter(adapter);
            rvLogistics.setVisibility(View.VISIBLE);
        } else {
            rvLogistics.setVisibility(View.GONE);
        }
    }

    private TextView tvDriverScore;

    /**
     * 刷新司机信息展示
     */
    private void refreshDriverInfo() {
        DriverInfoResult driverInfo = mOrderInfoResult.driver_info;
        // The driver row needs status 2 or 3 and a driver_info with a non-empty name. It also
        // needs service_type 1; any other service type hides the row even when a driver exists.
        if ((3 == mOrderInfoResult.order_status || 2 == mOrderInfoResult.order_status )
                && driverInfo != null && !TextUtils.isEmpty(driverInfo.driver_name)) {
            if(mOrderInfoResult.service_type != 1){ // 不为上门取件
                llDriverInfo.setVisibility(View.GONE);
                return;
            }
            llDriverInfo.setVisibility(View.VISIBLE);
            String driverNamePlate = "";
            // Only the first character of driver_name is kept, with 师傅 appended. The plate follows
            // after two spaces when present.
            if (!TextUtils.isEmpty(driverInfo.driver_name) && driverInfo.driver_name.length() > 0) {
                driverNamePlate += driverInfo.driver_name.substring(0, 1) + "师傅";
            }
            if (!TextUtils.isEmpty(driverInfo.plate_num)) {
                driverNamePlate += "  " + driverInfo.plate_num;
            }
            tvDriverPlateNum.setText(driverNamePlate);

            if(!TextUtils.isEmpty(driverInfo.service_score)){
                tvDriverScore.setText(driverInfo.service_score);
                tvDriverScore.setVisibility(View.VISIBLE);
            }else{
                tvDriverScore.setVisibility(View.GONE);
            }
            // The listener captures this driverInfo, so the dial button keeps the phone from the
            // load that set it until a later refresh replaces the listener.
            ivDriverPhone.setOnClickListener(v -> callPhone(driverInfo.driver_phone));
        } else {
            llDriverInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新网点信息卡片
     * 仅 order_status == 2 且 service_type == 2 且有网点名称时展示
     */
    private void refreshServicePointCard() {
        // The card needs status 2, service_type 2, and a service_point_info whose send_site_name
        // is not null.
        boolean shouldShow = 2 == mOrderInfoResult.order_status && mOrderInfoResult.service_type == 2 && mOrderInfoResult.service_point_info != null && mOrderInfoResult.service_point_info.send_site_name != null;
        if (shouldShow) {
            // 绑定网点数据
            tvServicePointName.setText(mOrderInfoResult.service_point_info.send_site_name);
            tvServicePointAddress.setText(mOrderInfoResult.service_point_info.send_site_address);
            tvServicePointTime.setText(mOrderInfoResult.service_point_info.send_site_business_hour);

            // 导航按钮：点击选择导航方式
            ivServicePointNav.setOnClickListener(v -> {
                // The site coordinates are read at tap time from whatever mOrderInfoResult holds
                // then. With no send_site_lon_lat the tap does nothing.
                ServicePointInfoResult servicePointInfoResult = mOrderInfoResult.service_point_info;
                if (servicePointInfoResult != null && !TextUtils.isEmpty(servicePointInfoResult.send_site_lon_lat)) {
                    openNavigation(servicePointInfoResult.send_site_lon_lat,servicePointInfoResult.send_site_name);
                }
            });

            // 拨打电话按钮
            ivServicePointPhone.setOnClickListener(v -> callPhone(mOrderInfoResult.service_point_info.send_site_contact_phone));

            // 网点图标
            if(!TextUtils.isEmpty(mOrderInfoResult.service_point_info.send_site_images)){
                // send_site_images is a comma-separated list, and only its first entry is loaded
                // into the icon.
                String[] imagesPic = mOrderInfoResult.service_point_info.send_site_images.split(",");
                ivServicePointIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                GlideUtils.loadImageOss(this, imagesPic[0], ivServicePointIcon);
                ivServicePointIcon.setVisibility(View.VISIBLE);
            }else{
                ivServicePointIcon.setVisibility(View.GONE);
            }
            llServicePointCard.setVisibility(View.VISIBLE);
        } else {
            llServicePointCard.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新价格信息
     * 读取 mOrderInfoResult.item_info 中的费用数据
     */
    private void refreshPriceInfo() {
        // Called only from refreshBottomButtons, for status 1. With no item_info the three price
        // fields keep their earlier text.
        GoodsParam itemInfo = mOrderInfoResult.item_info;
        if (itemInfo == null) {
            return;
        }

        // 首重价格
        tvFirstWeightFee.setText(formatPrice(itemInfo.first_weight_fee));

        // 续重价格
        tvContinuedWeightFee.setText(formatPrice(itemInfo.continued_weight_fee));

        // 总价
        tvTotalPrice.setText(formatPrice(itemInfo.total_price));
        tvTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    }

    /**
     * 格式化价格显示
     * @param price 价格字符串
     * @return 格式化后的价格
     */
    private String formatPrice(String price) {
        // Numeric strings are shown with two decimals: "12.5" gives "¥12.50". An empty or null
        // value gives "¥0.00", and a non-numeric value such as "abc" is shown as "¥abc".
        if (TextUtils.isEmpty(price)) {
            return "¥0.00";
        }
        try {
            double value = Double.parseDouble(price);
            return String.format("¥%.2f", value);
        } catch (NumberFormatException e) {
            return "¥" + price;
        }
    }

    /**
     * 刷新底部按钮区域
     *
     * order_status = 1（待下单）：显示「价格明细 + 取消 + 支付」
     * order_status = 0（已取消）：显示「再次下单」
     * order_status > 1：按需显示「取消订单」、「通知收件人」，并显示「在线客服」
     */
    private void refreshBottomButtons() {
        if (mOrderInfoResult == null) {
            return;
        }

        // order_status is an int, so the string round trip parses and status equals it. A status
        // below 0 matches no branch below, which leaves all three areas hidden.
        String statusStr = mOrderInfoResult.order_status + "";
        int status = -1;
        try {
            status = Integer.parseInt(statusStr);
        } catch (NumberFormatException e) {
        }

        // 默认隐藏价格明细、支付区和操作按钮区
        llPriceInfo.setVisibility(View.GONE);
        // All three areas are hidden first so each branch turns on only what it needs. This also
        // clears whatever a previous load showed.
        llPayLayout.setVisibility(View.GONE);
        llBtnsLayout.setVisibility(View.GONE);

        // Status 1 returns early, so the button row stays hidden and only the price block and the
        // pay bar show.
        if (status == 1) {
            // 待下单状态 - 显示价格明细和支付按钮
            llPriceInfo.setVisibility(View.VISIBLE);
            // 刷新价格信息显示
            refreshPriceInfo();
            llPayLayout.setVisibility(View.VISIBLE);

            // 取消按钮
            btnCancel.setOnClickListener(v -> {
                cancelOrder(mOrderInfoResult.order_sn);
            });

            // 支付按钮
            btnPay.setBackground(GlobalData.getInstance().getGradientDrawable());
            btnPay.setOnClickListener(v -> {
                // The pay dialog gets the activity, the value 7 and these callbacks. Success is
                // not handled here directly; it is posted to mHandler as WHAT_PAY_SUCCESS, and
                // handleMessage then reloads the order.
                SelectPayMethodDialog selectPayMethodDialog = new SelectPayMethodDialog(getActivity(), 7, new PayLayout.PayCallback() {
                    @Override
                    public void onStartRequest() {
                        showProgressDialog();
                    }

                    @Override
                    public void onErrorRequest(ResponseException e, int index) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinishRequest() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onPaySuccess() {
                        mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                    }

                    @Override
                    public void onPayFail(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                // 支付金额取 item_info.total_price，为空时传空串
                String payAmount = mOrderInfoResult.item_info != null
                        && mOrderInfoResult.item_info.total_price != null
                        ? mOrderInfoResult.item_info.total_price : "";
                // The amount comes from item_info.total_price, or an empty string when item_info
                // or the price is null.
                selectPayMethodDialog.showPayDialog(mOrderInfoResult.order_sn, payAmount);
            });

            // 启动支付倒计时
            if (!TextUtils.isEmpty(mOrderInfoResult.pay_time_out_datetime)) {
                // The countdown starts only when the order carries a timeout value. Each reload at
                // status 1 starts a new timer, which replaces the old one.
                createPayCountDownTime(mOrderInfoResult.pay_time_out_datetime);
            }
            return;
        }

        // Status 0 shows only 再次下单. Statuses 2 and above always show 在线客服, and show 取消订单 or 通知收件人
        // only when can_cancel or can_notify equals 1.
        if (status == 0) {
            // 已取消 - 只显示「再次下单」
            llBtnsLayout.setVisibility(View.VISIBLE);
            showBtnsByStatus(false, false, false, true);
            return;
        }

        if (status > 1) {
            // 已下单后的状态
            llBtnsLayout.setVisibility(View.VISIBLE);
            boolean showCancel = mOrderInfoResult.can_cancel == 1;
            boolean showNotify = mOrderInfoResult.can_notify== 1;

            boolean showContact = true;
            showBtnsByStatus(showCancel, showNotify, showContact,  false);
        }
    }

    /**
     * 按按钮文本显示隐藏
     */
    private void showBtnsByStatus(boolean showCancel, boolean showNotify, boolean showContact, boolean showReorder) {
        // Buttons in llBtnsLayout are found by their displayed text, not by id, so the layout
        // labels must equal these strings exactly. Each matched view gets its visibility and a new
        // click listener that replaces any earlier one. Visible views are counted for the
        // highlight rule at the end.
        int childCount = llBtnsLayout.getChildCount();
        TextView contactView = null;
        int visibleCount = 0;
        boolean hasNotify = false;
        boolean hasContact = false;
        boolean hasCancel = false;
        boolean hasReorder = false;

        for (int i = 0; i < childCount; i++) {
            View child = llBtnsLayout.getChildAt(i);
            // Button is itself a TextView, so the second check is what keeps Button children out.
            if (!(child instanceof TextView) || child instanceof Button) {
                continue;
            }

            TextView view = (TextView) child;
            String text = view.getText().toString();
            int buttonType = -1;
            switch (text) {
                case "取消订单":
                    buttonType = 0;
                    break;
                case "通知收件人":
                    buttonType = 1;
                    break;
                case "在线客服":
                    buttonType = 2;
                    break;
                case "再次下单":
                    buttonType = 3;
                    break;
            }

            if (buttonType == -1) {
                continue;
            }

            switch (buttonType) {
                case 0:
                    view.setVisibility(showCancel ? View.VISIBLE : View.GONE);
                    if (showCancel) {
                        visibleCount++;
                        hasCancel = true;
                    }
                    view.setOnClickListener(v -> {
                        if (mOrderInfoResult != null && !TextUtils.isEmpty(mOrderInfoResult.order_sn)) {
                            cancelOrder(mOrderInfoResult.order_sn);
                        }
                    });
                    break;
                case 1:
                    view.setVisibility(showNotify ? View.VISIBLE : View.GONE);
                    if (showNotify) {
                        visibleCount++;
                        hasNotify = true;
                    }
                    view.setOnClickListener(v -> {
                        // The share data is read from share_info of the order held at tap time.
                        WeChatUtils.shareOrder(mOrderInfoResult.share_info, getActivity());
                    });
                    break;
                case 2:
                    view.setVisibility(showContact ? View.VISIBLE : View.GONE);
                    if (showContact) {
                        visibleCount++;
                        hasContact = true;
                    }
                    view.setOnClickListener(v -> {
                        // The service request is tagged with a fixed source page name and the
                        // current order_sn.
                        HashMap<String, String> param = new HashMap<>();
                        param.put("sourcepage", "小件快运订单详情");
                        param.put("ordersn", mOrderInfoResult.order_sn);
                        OnlineServiceUtils.getInstance().startService(OrderInfoActivity.this, param);
                    });
                    contactView = view;
                    break;
                case 3:
                    view.setVisibility(showReorder? View.VISIBLE : View.GONE);
                    // The reorder view gets the gradient background whether or not it is visible,
                    // and its tap opens ParcelMainActivity.
                    view.setBackground(GlobalData.getInstance().getGradientDrawable());
                    if (showReorder) {
                        visibleCount++;
                        hasReorder = true;
                    }
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent(OrderInfoActivity.this, ParcelMainActivity.class);
                        startActivityWithAnim(intent, true);
                    });
                    break;
            }
        }

        // 只显示「通知收件人」和「在线客服」时，在线客服按钮高亮
        if (visibleCount == 2 && hasNotify && hasContact && !hasCancel && !hasReorder && contactView != null) {
            contactView.setTextColor(Color.WHITE);
            contactView.setBackground(GlobalData.getInstance().getGradientDrawable());
            return;
        }

        if (contactView != null) {
            contactView.setTextColor(Color.parseColor("#000000"));
            contactView.setBackgroundResource(R.drawable.border_e2e3e5);
        }
    }


    // ====== 地图标点绑定 ======

    /**
     * 尝试设置地图标点（需同时满足地图加载完成 + 数据已准备好）
     */
    private void trySetupMapMarkers() {
        // Gate for both async sources: the map-loaded callback and the detail response both call
        // this, and only the later of the two gets through.
        if (!mMapLoaded || !mDataReady) {
            return;
        }
        setupMapMarkers();
    }

    /**
     * 根据订单状态设置地图标点
     */
    private void setupMapMarkers() {
        // The previous overlays are removed first so a reload never stacks markers. The planned
        // ETA is reset so the bubble text built below cannot reuse an ETA from an earlier load.
        if (mTencentMap == null) return;

        // 清除之前的标点和线
        clearMapOverlays();
        mRoutePlanEtaTime = null; // 清除旧的ETA，重新规划路线后再计算

        CustomerInfoResult customerInfo = mOrderInfoResult.customer_info;
        DriverInfoResult driverInfo = mOrderInfoResult.driver_info;
        String orderStatus = mOrderInfoResult.order_status + "";

        // 解析起点（寄件人）坐标
        boolean hasStart = false;
        double startLat = 0, startLng = 0;
        // Coordinates arrive as "longitude,latitude": "116.40,39.90" gives startLng 116.40 and
        // startLat 39.90. A missing, short or non-numeric string leaves hasStart false, and no
        // sender marker is added.
        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.send_lon_lat)) {
            String[] lonLat = customerInfo.send_lon_lat.split(",");
            if (lonLat.length >= 2) {
                try {
                    startLng = Double.parseDouble(lonLat[0]);
                    startLat = Double.parseDouble(lonLat[1]);
                    hasStart = true;
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // 解析终点（收件人）坐标
        boolean hasEnd = false;
        double endLat = 0, endLng = 0;
        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.receive_lon_lat)) {
            String[] lonLat = customerInfo.receive_lon_lat.split(",");
            if (lonLat.length >= 2) {
                try {
                    endLng = Double.parseDouble(lonLat[0]);
                    endLat = Double.parseDouble(lonLat[1]);
                    hasEnd = true;
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // 构建起点标点文字（状态气泡信息）
        String startTitle = null;
        // Each status puts its bubble text on one marker: the sender for 2 and 3, the receiver for
        // 5 and 6, the driver for 4. The other markers get no title and so show no bubble.
        if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
            startTitle = buildStatusBubbleText();
        }

        // 设置起点标点（寄件地址）
        if (hasStart) {
            mSenderMarker = addMarker(startLat, startLng, R.mipmap.icon_cjss_jjdz_tb, startTitle);
        }

        // 构建终点标点文字（状态气泡信息）
        String endTitle = null;
        if ("5".equals(orderStatus) || "6".equals(orderStatus)) {
            endTitle = buildStatusBubbleText();
        }

        // 设置终点标点（收件地址）
        if (hasEnd) {
            mReceiverMarker = addMarker(endLat, endLng, R.mipmap.icon_cjss_sjdz_tb, endTitle);
        }

        // 构建运输中司机标点文字
        String driverTitle = null;
        if ("4".equals(orderStatus)) {
            driverTitle = buildStatusBubbleText();
        }

        // 运输中(status=4) - 显示司机位置标点
        if ("4".equals(orderStatus) && driverInfo != null && !TextUtils.isEmpty(mOrderInfoResult.lon_lat)) {
            // The driver marker needs status 4, a driver_info, and the order's own lon_lat, parsed
            // longitude first. Its text is built before route planning, so it can only use an ETA
            // found in the traces; onDrivingRouteResult may later replace it with a planned ETA.
            try {
                String[] driverLonLat = mOrderInfoResult.lon_lat.split(",");
                double driverLat = Double.parseDouble(driverLonLat[1]);
                double driverLng = Double.parseDouble(driverLonLat[0]);
                // 使用运输中司机图标 icon_cjss_cl_wz
                mDriverMarker = addMarker(driverLat, driverLng, R.mipmap.icon_cjss_cl_wz, driverTitle);
            } catch (NumberFormatException ignored) {
            }
        }

        // 规划驾驶路线（需要两点都有）
        if (hasStart && hasEnd) {
            // Planning runs only when both ends parsed. The result goes to a
            // DrivingRoutePlanCallback built with this activity and the same four values, while
            // the bubble and camera below are set in this same call.
            requestDrivingRoute(startLat, startLng, endLat, endLng);
        }

        // 显示信息窗口
        showStatusInfoWindow();

        // 调整地图视角，让标点都在可视范围内
        fitMapBounds(hasStart, hasEnd, startLat, startLng, endLat, endLng);
    }


    /**
     * 添加标点到地图
     * 支持自定义图标资源和可选标题（点击标点弹出气泡）
     * @param lat 纬度
     * @param lng 经度
     * @param iconResId 图标资源ID
     */
    private Marker addMarker(double lat, double lng, int iconResId) {
        // Same as the four-argument form with no title, so the marker shows no bubble.
        return addMarker(lat, lng, iconResId, null);
    }

    /**
     * 添加标点到地图
     * 支持自定义图标资源和可选标题（点击标点弹出气泡）
     * @param lat 纬度
     * @param lng 经度
     * @param iconResId 图标资源ID
     * @param title 点击标点弹出的气泡文字，为空则不显示气泡
     */
    private Marker addMarker(double lat, double lng, int iconResId, String title) {
        if (mTencentMap == null) return null;
        // The anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate. A null or
        // empty title is not set, which is why showStatusInfoWindow skips such markers.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(iconResId);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(markerIcon)
                .anchor(0.5f, 1.0f);

        if (!TextUtils.isEmpty(title)) {
            markerOptions.title(title);
        }

        Marker marker = mTencentMap.addMarker(markerOptions);
        return marker;
    }

    /**
     * 请求驾驶路线规划并在地图画线
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param endLat 终点纬度
     * @param endLng 终点经度
     */
    private void requestDrivingRoute(double startLat, double startLng, double endLat, double endLng) {
        // An exception while building or sending the request draws a straight line between the two
        // points instead, so sender and receiver are still connected on the map.
        try {
            // 驾车路径规划
            NavSearchPoint start = new NavSearchPoint(startLat, startLng);
            NavSearchPoint end = new NavSearchPoint(endLat, endLng);

            RoutePlanRequester requester = RoutePlanRequester.Companion.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                    .start(start)
                    .end(end)
                    .build();
            NavigatorZygote.with(getApplicationContext()).
                    navigator(NavigatorDrive.class)
                    .searchRoute(requester, new DrivingRoutePlanCallback(this, startLat, startLng, endLat, endLng));

        } catch (Exception e) {
            CmLog.e("日志","路线规划异常: " + e.getMessage());
            // 异常时降级画直线
            drawStraightLine(startLat, startLng, endLat, endLng);
        }
    }

    /**
     * 路线规划结果：成功时画路线并更新预计到达时间，失败时画直线
     */
    void onDrivingRouteResult(double startLat, double startLng, double endLat, double endLng, NavRoutePlan navRoutePlan, NavError navError) {
        // A navError, a null plan or an empty route list all fall back to a straight line between
        // the points passed in. In that case mRoutePlanEtaTime stays null.
        if (navError != null || navRoutePlan == null
                || navRoutePlan.getRouteDatas() == null
                || navRoutePlan.getRouteDatas().isEmpty()) {
            // 规划失败，降级画直线
            drawStraightLine(startLat, startLng, endLat, endLng);
            return;
        }

        // Only the first route is used, cast to NavDriveRoute for its points and time. The line is
        // drawn only when there are at least two points. Colour and width are set after adding,
        // giving the same green, width-10 line that drawStraightLine draws.
        NavDriveRoute driverRoute = (NavDriveRoute) navRoutePlan.getRouteDatas().get(0);
        List<LatLng> points = driverRoute.routePoints;


        if (points != null && points.size() > 1) {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(points);
            Polyline polyline = mRoutePolyline = mTencentMap.addPolyline(polylineOptions);
            if (polyline != null) {
                polyline.setColor(Color.parseColor("#01A928"));
                polyline.setWidth(10);
            }
        }
        // An ETA needs status 4 and a driver marker. getTime is taken as minutes: 45 at 14:20
        // gives "15:05", and the title becomes "运输中 预计 15:05到达".
        if(mOrderInfoResult.order_status == 4 && mDriverMarker != null){
            // 计算预计到达时间并更新司机标点气泡文字
            int durationMinutes =driverRoute.getTime();
            mRoutePlanEtaTime = calcEtaFromDuration(durationMinutes);
            mDriverMarker.setTitle("运输中 预计 " + mRoutePlanEtaTime + "到达");
        }
    }

    /**
     * 绘制直线（路线规划失败时降级使用）
     */
    private void drawStraightLine(double startLat, double startLng, double endLat, double endLng) {
        // The fallback line has two points and the same colour and width as a planned route. It is
        // stored in mRoutePolyline so clearMapOverlays removes it on the next redraw.
        if (mTencentMap == null) return;

        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(startLat, startLng));
        points.add(new LatLng(endLat, endLng));

        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(points)
                .color(Color.parseColor("#01A928"))
                .width(10);

        mRoutePolyline = mTencentMap.addPolyline(polylineOptions);
    }

    /**
     * 显示状态信息窗口（直接在标点气泡中显示 title 内容）
     * 优先级：运输中司机标点 > 起点（寄件人）标点
     */
    private void showStatusInfoWindow() {
        // The driver marker wins over the sender, and the receiver marker is never opened here, so
        // its status 5 or 6 bubble appears only when tapped. Nothing opens when the chosen marker
        // has no title, such as the sender at status 4 with no driver location.
        if (mTencentMap == null) return;

        // 确定如何显示信息窗口：优先级：运输中司机 > 起点
        Marker markerWithInfo = null;
        if (mDriverMarker != null) { //司机位置
            markerWithInfo = mDriverMarker;
        } else if (mSenderMarker != null) {
            markerWithInfo = mSenderMarker;
        }

        if (markerWithInfo != null && !TextUtils.isEmpty(markerWithInfo.getTitle())) {
            mShowingInfoWindowMarker = markerWithInfo;
            markerWithInfo.showInfoWindow();
        }
    }

    /**
     * 根据订单状态构建气泡文字
     * 待揽件(status=2): 上门取件时为"待上门  预计 日期 时间"，否则为"待寄出"
     * 运输中(status=4): 有预计到达时间时为"运输中 预计 09:30 到达"
     * 其他状态: 状态文字
     */
    private String buildStatusBubbleText() {
        // Status 2 with service_type 1 gives "待上门  预计" plus the pickup day and time. Other status
        // 2 orders give 待寄出. Status 4 adds an ETA when one is found, and any other status gives
        // just its label.
        if (mOrderInfoResult == null) return "";

        String orderStatus = mOrderInfoResult.order_status + "";
        String statusText = getOrderStatusText(orderStatus);

        if ("2".equals(orderStatus)) {
            // 待揽件 - 显示状态
            if(mOrderInfoResult.service_type == 1){
                String pickupDay = "";
                // pickup_date is shown through DateUtils.latelyDay when that returns non-null, and
                // raw otherwise. With pickup_date null and pickup_time "10:00", the text is "待上门
                // 预计 10:00".
                if(mOrderInfoResult.pickup_date != null){
                    if(DateUtils.latelyDay(mOrderInfoResult.pickup_date) != null){
                        pickupDay = DateUtils.latelyDay(mOrderInfoResult.pickup_date);
                    }else{
                        pickupDay = mOrderInfoResult.pickup_date;
                    }
                }
                statusText = "待上门" ;
                if(mOrderInfoResult.pickup_time != null){
                    pickupDay +=  " "+ mOrderInfoResult.pickup_time;
                }
                statusText +=   "  预计"+ pickupDay;
            }else {
                statusText = "待寄出";
            }
        }else if ("4".equals(orderStatus)) {
            // 运输中
            String estimatedTime = findEstimatedArrivalTime();
            if (!TextUtils.isEmpty(estimatedTime)) {
                // A found time "09:30" gives "运输中 预计 09:30 到达"; with none found, the bare label
                // stays.
                statusText = statusText + " 预计 " + estimatedTime + " 到达";
            }
        }
        return statusText;
    }

    /**
     * 查找预计到达时间
     * 优先使用路线规划计算的预计到达时间，
     * 然后从 trace_info 中查找包含"预计"关键字的轨迹信息
     * @return 预计到达时间字符串，如 "09:30"
     */
    private String findEstimatedArrivalTime() {
        // 优先使用路线规划计算的时间
        if (!TextUtils.isEmpty(mRoutePlanEtaTime)) {
            // setupMapMarkers resets the planned ETA before building bubbles, so while bubbles are
            // built the trace list is the source that gets used.
            return mRoutePlanEtaTime;
        }

        // 其次从物流轨迹中查找
        List<TraceResult> traces = mOrderInfoResult.trace_info;
        if (traces != null) {
            for (TraceResult trace : traces) {
                if (!TextUtils.isEmpty(trace.trace_desc) && trace.trace_desc.contains("预计")) {
                    // 尝试提取时间部分，如"预计09:30送达"
                    Pattern pattern = Pattern.compile("(\\d{1,2}:\\d{2})");
                    Matcher matcher = pattern.matcher(trace.trace_desc);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据路线预计行驶总时长（分钟）计算从当前时间起的预计到达时间
     *
     * @param durationMinutes 路线规划返回的总预计行驶时长（分钟）
     * @return 预计到达时间字符串，格式 HH:mm
     */
    private String calcEtaFromDuration(int durationMinutes) {
        try {
            long currentMillis = System.currentTimeMillis();
            // 60000L makes the multiplication long. Only hour and minute are formatted in local
            // time, so an arrival past midnight shows just the clock time: 30 minutes from 23:50
            // gives "00:20".
            long arrivalMillis = currentMillis + durationMinutes * 60000L;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(new Date(arrivalMillis));
        } catch (Exception e) {
            CmLog.e("日志","计算ETA时间异常: " + e.getMessage());
            return null;
        }
    }

    /**
     * 调整地图视角以包含所有标点
     */
    private void fitMapBounds(boolean hasStart, boolean hasEnd,
                              double startLat, double startLng,
                              double endLat, double endLng) {
        // The bounds cover the sender and receiver points only, not the driver marker. With
        // neither point parsed, the camera does not move.
        if (mTencentMap == null || (!hasStart && !hasEnd)) return;

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (hasStart) {
            boundsBuilder.include(new LatLng(startLat, startLng));
        }
        if (hasEnd) {
            boundsBuilder.include(new LatLng(endLat, endLng));
        }
        // 给底部面板预留更大空间，避免标点被详情卡片遮挡
        int bottomPanelHeight = DisplayUtil.dip2px(this, 420); // 底部面板预估高度(详情卡片+价格按钮等)
        // 420dp of bottom padding keeps the markers above the detail panel. The camera then fits
        // the bounds with a margin of 80 and zooms out one more level.
        mTencentMap.setPadding(0, 0, 0, bottomPanelHeight);

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 80);
        mTencentMap.animateCamera(update);
        // 调整缩小一级，留出更多底部空白
        mTencentMap.animateCamera(CameraUpdateFactory.zoomBy(-1));
    }

    /**
     * 清除地图上的所有标点和线
     */
    private void clearMapOverlays() {
        // Each overlay is removed and its field nulled, so the null checks in showStatusInfoWindow
        // and onDrivingRouteResult see only overlays from the current draw.
        if (mTencentMap == null) return;
        if (mSenderMarker != null) {
            mSenderMarker.remove();
            mSenderMarker = null;
        }
        if (mReceiverMarker != null) {
            mReceiverMarker.remove();
            mReceiverMarker = null;
        }
        if (mDriverMarker != null) {
            mDriverMarker.remove();
            mDriverMarker = null;
        }
        if (mStatusMarker != null) {
            mStatusMarker.remove();
            mStatusMarker = null;
        }
        if (mRoutePolyline != null) {
            mRoutePolyline.remove();
            mRoutePolyline = null;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialler with the number filled in and places no call. An empty or
        // null number does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 打开导航
     */
    private void openNavigation(String lonLat,String address) {
        // 调起导航APP
        if(lonLat != null && !"".equals(lonLat)){
            // The dialog is shown before its action is set. On a choice, lonLat is split on the
            // comma and the second field is passed before the first, with the chosen type and the
            // site name.
            SelectNavTypeDialog selectNavTypeDialog = new SelectNavTypeDialog(this);
            selectNavTypeDialog.show();
            selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                @Override
                public void selectNav(Location branchLocation, String selectType) {
                    String[] sendParams = lonLat.split(",");
                    MapUtils.startNav(branchLocation, OrderInfoActivity.this, new Double(sendParams[1]).doubleValue(), new Double(sendParams[0]).doubleValue(), selectType,address);
                }
            });
        }
    }

    // ====== 生命周期 ======

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls; these three overrides
        // forward them.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the map is destroyed, so no later tick or onFinish reloads
        // the detail for a closed page.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * 取消订单操作
     */
    private void cancelOrder(String order_sn) {
        // The dialog's cancel button carries the 确定取消 label and its confirm button 暂不取消. So
        // cancel() is the path that cancels the order, and confirm() does nothing.
        DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
        dialogConfirm.setContent("确认要取消订单吗?");
        dialogConfirm.setBtn_cancel("确定取消");
        dialogConfirm.setBtn_confirm("暂不取消");
        dialogConfirm.hideTitle();
        dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
            @Override
            public void cancel() {
                expressOrderCancel(order_sn);
            }

            @Override
            public void confirm() {
            }
        });
        dialogConfirm.show();
    }

    /**
     * 小件快运取消订单接口
     * @param order_sn
     */
    private void expressOrderCancel(String order_sn) {
        // Without logged-in user info nothing is sent. The request carries the customer sn from
        // GlobalData and the order_sn. On success the detail is reloaded, which rebuilds the
        // buttons and map for the new status; on error the server message is toasted.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        ParcelTask parcelTask = new ParcelTask(this);
        parcelTask.cancelOrder(GlobalData.getInstance().getCustomSn(),order_sn, new ProgressResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersBean> response, int id) {
                httpOrderDetail(order_sn);
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 生成倒计时
     * @param downTimeStr
     */
    private void createPayCountDownTime(String downTimeStr) {
        // Any running timer is replaced. Each tick shows the remaining time on the pay button. At
        // the end the button is disabled and the detail is reloaded to pick up the order's new
        // status.
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = CommonUtils.createPayCountDownTime(downTimeStr, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // 格式化剩余时间
                String remainingTime = CommonUtils.formatRemainingTime(millisUntilFinished);
                // 更新按钮文字
                btnPay.setText("支付(" + remainingTime + ")");
            }

            @Override
            public void onFinish() {
                // 倒计时结束处理
                btnPay.setText("支付");
                btnPay.setEnabled(false);
                // 刷新订单详情
                if (mOrderInfoResult != null) {
                    httpOrderDetail(mOrderInfoResult.order_sn);
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reached through the onPaySuccess callback. The reload refreshes the status, which moves
        // the page off the status 1 pay layout.
        if(msg.what == WHAT_PAY_SUCCESS){
            if (mOrderInfoResult != null){
                httpOrderDetail(mOrderInfoResult.order_sn);
            }
        }
    }
}
