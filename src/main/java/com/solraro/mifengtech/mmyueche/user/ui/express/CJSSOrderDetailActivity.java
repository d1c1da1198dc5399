/*
 * Shows one express order on a map-backed detail screen. Each onResume reads the "order_id" extra
 * and fetches the order, and setUIData then shows or hides the driver, pay, cancel, share and
 * progress views by status. setUIData ends by calling addMarker, which places sender, receiver and
 * vehicle markers and fits the camera to them. Each marker carries a small result object as its
 * tag, and the marketType and status in that tag decide what getInfoWindow draws, since this
 * activity is the map's info-window adapter. Back handling goes through returnOrderPage, and the
 * map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.ImUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Registers itself as a location listener in initLoad and unregisters in onDestroy, but ignores
 * the callbacks. It also serves as the map's info-window adapter, set in setUpMap.
 */
public class CJSSOrderDetailActivity extends DefaultActivity implements LocationManager.LocationListener, TencentMap.InfoWindowAdapter {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @BindView(R.id.ll_order_step)
    LinearLayout ll_order_step;
    @BindView(R.id.tv_online_service)
    TextView tv_online_service;
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.tv_goods_info)
    TextView tv_goods_info;
    @BindView(R.id.tv_end_user)
    TextView tv_end_user;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.tv_start_user)
    TextView tv_start_user;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_platenumber)
    TextView tv_platenumber;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_driver_score)
    TextView tv_driver_score;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_order_share)
    TextView tv_order_share;
    @BindView(R.id.tv_order_create)
    TextView tv_order_create;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.tv_jjr)
    TextView tv_jjr;
    @BindView(R.id.tv_jjr_dh)
    TextView tv_jjr_dh;
    @BindView(R.id.tv_jjr_dz)
    TextView tv_jjr_dz;
    @BindView(R.id.tv_sjr)
    TextView tv_sjr;
    @BindView(R.id.tv_sjr_dh)
    TextView tv_sjr_dh;
    @BindView(R.id.tv_sjr_dz)
    TextView tv_sjr_dz;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_weight_add_price)
    TextView tv_weight_add_price;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;

    @BindView(R.id.ll_action)
    LinearLayout ll_action;


    /**
     * Map obtained from mMapView in initLoad; setUpMap and addMarker both rely on it being set
     * first.
     */
    private TencentMap mAMap;

    /**
     * Read again from the intent on every onResume and passed to the detail-message screen when
     * tv_order_detail is clicked.
     */
    private String order_id;

    /**
     * Last order loaded by expressOrderInfo; it stays null until the first successful fetch, and
     * reOrder reads it.
     */
    private InterCityCarOrdersInfoResult mCurrentBean;


    /**
     * True when the intent says this screen was opened right after creating an order;
     * returnOrderPage uses it to choose where back leads.
     */
    private boolean isCreateOrder = false;

    /**
     * Replaced with a fresh builder on each addMarker call, so each camera fit only uses the
     * points of the current load.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * Intentionally empty: the listener is registered, but location updates do not change this
     * screen.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cjss_order_detail;
    }

    /**
     * The map must be taken from mMapView before setUpMap runs, because setUpMap configures mAMap
     * directly.
     */
    @Override
    public void initLoad() {
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);

        // Paired with removeLocationListener in onDestroy.
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);

        tv_online_service.setBackground(GlobalData.getInstance().getGradientDrawable());

        setUpMap();
    }

    /**
     * Sets this activity as info-window adapter, hides the zoom and my-location buttons, and
     * enables the location dot with a custom icon. It also installs the marker-click rule.
     */
    private void setUpMap() {
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);

        // No-op click handler; map taps do nothing.
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        // For the sender (marketType 1) and receiver (marketType 2) markers, a tap opens the info
        // window and returns true to consume the event. The vehicle marker and untagged markers
        // return false, leaving the tap to the map's default handling.
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {


            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() != null) {
                    // The cast holds because addMarker only ever tags markers with
                    // InterCityCarOrdersInfoResult objects.
                    InterCityCarOrdersInfoResult tag = (InterCityCarOrdersInfoResult) marker.getTag();
                    if (tag.marketType == 1 || tag.marketType == 2) {
                        marker.showInfoWindow();
                        return true;
                    }
                }
                return false;
            }
        });
        mAMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Handles the four views bound here. The phone, pay, cancel and share views get their
     * listeners in setUIData instead, because those depend on the loaded order.
     */
    @OnClick({R.id.iv_stroke_back, R.id.tv_online_service, R.id.tv_order_detail, R.id.tv_order_create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stroke_back:
                returnOrderPage();
                break;
            case R.id.tv_online_service:
                ImUtils.IMbeginSessionWebView(this);
                break;
            case R.id.tv_order_detail:
                Intent    intent = new Intent(this, CJSSOrderMessageDetailActivity.class);
                intent.putExtra("order_id", order_id);
                startActivityWithAnim(intent, false);
                break;
            case R.id.tv_order_create:
                // Depends on mCurrentBean, which is only set after an order has loaded.
                reOrder();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the header back arrow, so both respect
        // isCreateOrder.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnOrderPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回订单页面
     */
    private void returnOrderPage() {
        // After creating an order, back opens the home page with fragment_index 1 and businessType
        // 4 instead of just finishing. Otherwise back would return to the order-creation flow.
        if (isCreateOrder) {
            Intent it = new Intent(this, HomePageActivity.class);
            it.putExtra("fragment_index", 1);
            it.putExtra("businessType", 4);
            startActivityWithAnim(it, true);
        } else {
            finishWithAnim();
        }
    }

    /**
     * 重下一单
     */
    private void reOrder() {
        // Pre-fills a new express order with the pickup and arrival areas of the current one. Each
        // extra is added only when that side's info exists, so ExpressMainActivity may receive
        // none, one or both areas.
        Intent intent = new Intent(this, ExpressMainActivity.class);
        SelectCityResult mStartArea = new SelectCityResult();//提货地
        SelectCityResult mArrivedArea = new SelectCityResult();//到达地
        if (mCurrentBean.sender_info!=null){
            mStartArea.name = mCurrentBean.sender_info.collection_area_name;
            mStartArea.id = mCurrentBean.sender_info.collection_area_id;
            intent.putExtra("mStartArea",mStartArea);
        }

        if (mCurrentBean.receiver_info!=null){
            mArrivedArea.name = mCurrentBean.receiver_info.receive_area_name;
            mArrivedArea.id = mCurrentBean.receiver_info.receive_area_id;
            intent.putExtra("mArrivedArea",mArrivedArea);
        }
        startActivityWithAnim(intent, true);
    }

    /**
     * Runs on every successful fetch, which happens on each resume. It therefore resets the
     * progress list and the map markers, while several views are only ever switched on here, never
     * off.
     */
    private void setUIData(final InterCityCarOrdersInfoResult bean) {
        this.mCurrentBean = bean;

        //(status=2,3,4,5)时才显示该部分
        if ((bean.status == 2 || bean.status == 3 || bean.status == 4 || bean.status == 5) && bean.driver_info != null) {
            tv_driver_score.setText(bean.driver_info.driver_score);
            // Shows the surname plus the honorific 师傅, for example 王伟 gives 王师傅. Names of one
            // character or null give empty text.
            if (bean.driver_info.driver_name != null && bean.driver_info.driver_name.length() > 1) {
                tv_driver_name.setText(bean.driver_info.driver_name.substring(0, 1) + "师傅");
            } else {
                tv_driver_name.setText("");
            }
            tv_platenumber.setText(bean.driver_info.plate_num);

            // The call icon gets its listener and becomes visible only when a non-empty driver
            // phone exists.
            if (bean.driver_info != null && bean.driver_info.driver_phone != null && !"".equals(bean.driver_info.driver_phone)) {
                iv_call_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallPhone(bean.driver_info.driver_phone);
                    }
                });
                iv_call_phone.setVisibility(View.VISIBLE);
            }
            ll_driver_info.setVisibility(View.VISIBLE);
        } else {
            ll_driver_info.setVisibility(View.GONE);
        }
        // Online service entry appears for statuses 2 to 5; nothing here hides it again.
        if (bean.status == 2 || bean.status == 3 || bean.status == 4 || bean.status == 5) {
            tv_online_service.setVisibility(View.VISIBLE);
        }

        //status:0已取消，1待支付，2待取件，3运输中，4已签收，5已退件，6已关闭
        if (bean.status == 1) {
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the payment screen for this order without finishing the detail screen;
                    // the fetch in onResume then refreshes the status on return.
                    Intent intent = CJSSPayActivity.jump2Me(CJSSOrderDetailActivity.this, bean.order_id);
                    startActivityWithAnim(intent, false);
                }
            });
            tv_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            tv_pay.setVisibility(View.VISIBLE);

            // The full order panel is filled only for unpaid orders, since it is visible only in
            // that state.
            setOrderInfo(bean);

            ll_order_step.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.VISIBLE);
        } else {
            tv_pay.setVisibility(View.GONE);
            ll_order_step.setVisibility(View.VISIBLE);
            ll_order_info.setVisibility(View.GONE);
        }
        // These lines assume sender_info, receiver_info and goods_info are present in the
        // response.
        tv_order_sn.setText("订单编号：" + bean.order_sn);
        tv_start_area.setText(bean.sender_info.collection_area_name);
        tv_start_user.setText(bean.sender_info.sender);

        tv_end_area.setText(bean.receiver_info.receive_area_name);
        tv_end_user.setText(bean.receiver_info.receiver);
        //状态
        tv_status.setText(getStatus(bean.status));
        tv_goods_info.setText(bean.goods_info.goods_type_value);

        //订单可以取消
        if (bean.can_cancel == 1) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For unpaid orders the dialog offers "confirm cancel" or "go to pay". For
                    // other statuses the second button is "don't cancel", and its callback does
                    // nothing.
                    if(bean.status == 1){
                        DialogConfirm dialog = new DialogConfirm(getActivity());
                        dialog.setContent("确认要取消订单吗?");
                        dialog.setBtn_cancel("确定取消");
                        dialog.setBtn_confirm("前往支付");
                        dialog.hideTitle();
                        dialog.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                            public void cancel() {
                                // The dialog's cancel callback is wired to the "confirm cancel"
                                // button, so this is where the cancellation request is actually
                                // sent.
                                expressOrderCancel(bean.order_id);
                            }
                            public void confirm() {
                                Intent intent = CJSSPayActivity.jump2Me(getActivity(), bean.order_id);
                                startActivityWithAnim(intent, false);
                            }
                        });
                        dialog.show();
                    }else{
                        DialogConfirm dialog = new DialogConfirm(getActivity());
                        dialog.setContent("确认要取消订单吗?");
                        dialog.setBtn_cancel("确定取消");
                        dialog.setBtn_confirm("暂不取消");
                        dialog.hideTitle();
                        dialog.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                            public void cancel() {
                                expressOrderCancel(bean.order_id);
                            }

                            public void confirm() {
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } else {
            tv_cancel.setVisibility(View.GONE);
        }

        //订单可以分享
        if (bean.can_share == 1) {
            tv_order_share.setVisibility(View.VISIBLE);
            tv_order_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareOrder(bean.share_info);
                }
            });
        } else {
            tv_order_share.setVisibility(View.GONE);
        }

        // Clears steps from the previous load first; without this, each resume would append the
        // whole progress list again.
        ll_order_step.removeAllViews();

        //重下一单
        if (bean.status == 0) {
            tv_order_create.setVisibility(View.VISIBLE);
            tv_order_create.setBackground(GlobalData.getInstance().getGradientDrawable());
        }

        if (bean.progress_tracking != null && bean.progress_tracking.size() > 0) {
            int index = 0;
            // index tracks the position in the list. The divider v_spec is shown on every item
            // except the last, and every item after the first gets a -20dp top margin so the items
            // overlap. For three entries, the dividers appear on items 0 and 1, and the margin is
            // applied to items 1 and 2.
            for (InterCityCarOrdersInfoResult.ProgressTracking item : bean.progress_tracking) {
                // Inflated with a null parent, so the first item keeps default layout params, and
                // only later items get explicit params.
                LinearLayout iteminclude = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.include_order_step_item, null);
                TextView tv_date = (TextView) iteminclude.findViewById(R.id.tv_date);
                tv_date.setText(item.progress_event_datetime);
                TextView tv_desc = (TextView) iteminclude.findViewById(R.id.tv_desc);
                tv_desc.setText(item.progress_event_desc);
                View v_spec = iteminclude.findViewById(R.id.v_spec);
                if (index != bean.progress_tracking.size() - 1) {
                    v_spec.setVisibility(View.VISIBLE);
                } else {
                    v_spec.setVisibility(View.GONE);
                }

                if (index > 0) {
                    LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParam.setMargins(0, -DisplayUtil.dip2px(this, 20), 0, 0);
                    iteminclude.setLayoutParams(linearParam);
                }
                index++;

                ll_order_step.addView(iteminclude);

            }
        }

        // Markers are redrawn after the views so that the map reflects the same order data.
        addMarker(bean);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

    }


    /**
     * Re-reads the id and refetches on every resume, so the screen refreshes after returning from
     * payment, the detail page or chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        order_id = getIntent().getStringExtra("order_id");
        expressOrderInfo(order_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs its lifecycle calls forwarded by hand, together with onResume and
        // onDestroy.
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initLoad, so the location manager no longer references
        // this activity.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        mMapView.onDestroy();
    }


    /**
     * Builds the window only for certain marker/status pairs and returns null otherwise. Sender
     * shows status plus pickup time for status 2, nothing for 3 or 4, and the plain status text
     * for all others. Receiver shows text only for 4 or 5, and vehicle shows 运输中 (in transit) only
     * for 3.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        CmLog.e("日志", "=======");
        View view = View.inflate(this, R.layout.map_site_view, null);
        InterCityCarOrdersInfoResult tag = (InterCityCarOrdersInfoResult) marker.getTag();
        if (tag == null) {
            return null;
        }
        TextView tv_map_marker_sequence_site_name = (TextView) view.findViewById(R.id.tv_map_marker_sequence_site_name);
        if (tag.marketType == 1) {
            if (tag.status == 2) {
                // Html.fromHtml renders the status in bold, followed by a non-breaking space and
                // the pickup time label.
                tv_map_marker_sequence_site_name.setText(Html.fromHtml("<b>" + getStatus(tag.status) + "</b> &nbsp;取件时间：" + tag.collection_time));
            } else if (tag.status == 4 || tag.status == 3) {
                return null;
            } else {
                tv_map_marker_sequence_site_name.setText(getStatus(tag.status));
            }
        }
        if (tag.marketType == 2) {
            if (tag.status == 4 || tag.status == 5) {
                tv_map_marker_sequence_site_name.setText(getStatus(tag.status));
            } else {
                return null;
            }
        }
        if (tag.marketType == 3) {
            if (tag.status == 3) {
                tv_map_marker_sequence_site_name.setText("运输中");
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 移动到当前地址
     */
    private void moveCurrentLocation() {
        CameraPosition mCameraPosition = new CameraPosition(getMmApplication()
                .getLocationManager().getLastLocation().getPosition(), 16, 0, 0);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(mCameraPosition);
        mAMap.animateCamera(mCameraUpdate);
    }

    /**
     * 查看订单
     */
    public void expressOrderInfo(String order_id) {
        new InterCityCarTask(this).expressOrderInfo(order_id, new SimpleCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int resultCode) {
                if (result == null) {
                    return;
                }
                if (result.getResult() == null)
                    return;
                setUIData(result.getResult());
            }

            @Override
            public void onError(ResponseException exception, int resultCode) {
            }

        });
    }

    /**
     * 分享订单
     */
    private void shareOrder(ShareResult shareInfo) {
        if (shareInfo == null) {
            return;
        }
        try {
            // The API object is created with the app id from the share info, so the order data
            // itself decides which WeChat app id is used.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), shareInfo.app_id);
            int wxSdkVersion = api.getWXAppSupportAPI();

            // When the installed WeChat support level is below the threshold, only a toast asking
            // the user to upgrade is shown and nothing is sent.
            if (wxSdkVersion < 0x27000D00) {
                showToast("请将微信版本升级到7.0.13及以上");
            } else {

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
                miniProgramObj.miniprogramType = shareInfo.miniprogram_type;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = shareInfo.user_name;     // 小程序原始id
                miniProgramObj.path = shareInfo.share_link_url;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareInfo.share_title;                    // 小程序消息title
                msg.description = shareInfo.share_desc;               // 小程序消息desc

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_share);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; the bytes become the
                // card thumbnail.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                msg.thumbData = baos.toByteArray();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A random UUID gives each share request a distinct transaction id.
                req.transaction = UUID.randomUUID().toString();     //transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;     //目前支持WXSceneSession（会话）和WXSceneTimeline（朋友圈），默认发送到会话
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "分享失败!");
        }
    }

    /**
     * 取消订单
     */
    private void expressOrderCancel(String order_id) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new InterCityCarTask(this).expressOrderCancel(order_id, new SimpleCallback<BaseResponse<InterCityCarOrdersBean>>() {

            @Override
            public void onStart(int tag) {
                super.onStart(tag);
                // The progress dialog is shown in onStart and dismissed in onFinish, so it closes
                // on both success and error.
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                super.onError(exception, tag);
                // Shows the server's result message from the exception as a toast.
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersBean> result, int resultCode) {
                super.onSuccess(result, resultCode);
                // Lets a caller that started this screen for a result know that the order changed.
                CJSSOrderDetailActivity.this.setResult(Activity.RESULT_OK);
                LocalBroadcast.getInstance().SendBroadcastMsg("refresh.cjss.order.list");
                CJSSOrderDetailActivity.this.finish();
            }

            @Override
            public void onFinish(int tag) {
                super.onFinish(tag);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Clears the map and rebuilds up to three markers from the order, then fits the camera to
     * their positions. Each tag copies only marketType, status and collection_time, which is all
     * that getInfoWindow and the click handler read.
     */
    private void addMarker(InterCityCarOrdersInfoResult bean) {
        if (bean == null) {
            return;
        }
        mAMap.clear();
        boundsBuilder = new LatLngBounds.Builder();
        if (bean.sender_info != null) {
            LatLng latLng_jjr = new LatLng(Double.valueOf(bean.sender_info.collection_latitude), Double.valueOf(bean.sender_info.collection_longitude));
            boundsBuilder.include(latLng_jjr);
            Bitmap bm_jjr = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_jjdz_tb);
            Marker marker_jjr = mAMap.addMarker(new MarkerOptions().position(latLng_jjr).icon(BitmapDescriptorFactory.fromBitmap(bm_jjr)));
            //marketType 1寄件人地址，2收件人地址，3车辆位置
            InterCityCarOrdersInfoResult bean_jjr = new InterCityCarOrdersInfoResult();
            bean_jjr.marketType = 1;
            bean_jjr.status = bean.status;
            bean_jjr.collection_time = bean.collection_time;
            marker_jjr.setTag(bean_jjr);
            // Opens the sender window automatically except for statuses 4 and 5. In status 3
            // getInfoWindow returns null for the sender marker, so only the vehicle's 运输中 window
            // is drawn.
            if (bean.status != 4 && bean.status!=5) {
                marker_jjr.showInfoWindow();
            }
        }

        if (bean.receiver_info != null) {
            LatLng latLng_sjr = new LatLng(Double.valueOf(bean.receiver_info.receive_latitude), Double.valueOf(bean.receiver_info.receive_longitude));
            boundsBuilder.include(latLng_sjr);
            Bitmap bm_sjr = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_sjdz_tb);
            Marker marker_sjr = mAMap.addMarker(new MarkerOptions().position(latLng_sjr).icon(BitmapDescriptorFactory.fromBitmap(bm_sjr)));
            InterCityCarOrdersInfoResult bean_sjr = new InterCityCarOrdersInfoResult();
            bean_sjr.marketType = 2;
            bean_sjr.status = bean.status;
            bean_sjr.collection_time = bean.collection_time;
            marker_sjr.setTag(bean_sjr);
            // Receiver window opens automatically only once the order is signed for (4) or
            // returned (5), matching the states where getInfoWindow draws it.
            if (bean.status == 4 || bean.status == 5) {
                marker_sjr.showInfoWindow();
            }
        }

        if (bean.driver_info != null) {
            // The vehicle marker needs both coordinates; if either is null the vehicle is left off
            // the map and out of the bounds.
            if (bean.driver_info.vehicle_latitude != null && bean.driver_info.vehicle_longitude != null) {
                LatLng latLng_cl = new LatLng(Double.valueOf(bean.driver_info.vehicle_latitude), Double.valueOf(bean.driver_info.vehicle_longitude));
                boundsBuilder.include(latLng_cl);
                Bitmap bm_cl = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_cl_wz);
                Marker marker_cl = mAMap.addMarker(new MarkerOptions().position(latLng_cl).icon(BitmapDescriptorFactory.fromBitmap(bm_cl)));
                InterCityCarOrdersInfoResult bean_cl = new InterCityCarOrdersInfoResult();
                bean_cl.marketType = 3;
                bean_cl.status = bean.status;
                bean_cl.collection_time = bean.collection_time;
                marker_cl.setTag(bean_cl);
                if (bean.status == 3) {
                    marker_cl.showInfoWindow();
                }
            }
        }
        // boundsBuilder is reset above, so the bounds cover only the points of this load.
        LatLngBounds bounds = boundsBuilder.build();

        // Frames every included point with 250 pixels of padding on each side.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));

    }


    /**
     * Fills the unpaid-order panel. Weight "5" and volume "0.2" render as "5kg   不超过0.2m³" ("not
     * exceeding"). Prices of 30, 5 and 35 render as "￥30", "+￥5" and "￥35".
     */
    private void setOrderInfo(InterCityCarOrdersInfoResult bean) {
        if (bean == null) {
            return;
        }
        tv_jjr.setText(bean.sender_info.sender);
        tv_jjr_dh.setText(bean.sender_info.sender_phone);
        tv_jjr_dz.setText(bean.sender_info.collection_address);
        tv_sjr.setText(bean.receiver_info.receiver);
        tv_sjr_dh.setText(bean.receiver_info.receiver_phone);
        tv_sjr_dz.setText(bean.receiver_info.receive_address);
        tv_weight.setText(bean.goods_info.weight + "kg   不超过" + bean.goods_info.volume + "m³");
        tv_price.setText("￥" + bean.price);
        tv_weight_add_price.setText("+￥" + bean.weight_add_price);
        tv_actual_amount.setText("￥" + bean.actual_amount);
        // The amount colour comes from the app-wide secondary colour string; Color.parseColor
        // throws if that string is not a valid colour.
        tv_actual_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    }

    /**
     * 订单状态：已取消 待支付 待取件 运输中 已签收 已退件 已关闭
     */
    private String getStatus(int status) {
        String mStatus = "";
        switch (status) {
            case 0:
                mStatus = "已取消";
                break;
            case 1:
                mStatus = "待支付";
                break;
            case 2:
                mStatus = "待取件";
                break;
            case 3:
                mStatus = "运输中";
                break;
            case 4:
                mStatus = "已签收";
                break;
            case 5:
                mStatus = "已退件";
                break;
            case 6:
                mStatus = "已关闭";
                break;
        }
        return mStatus;
    }
}
