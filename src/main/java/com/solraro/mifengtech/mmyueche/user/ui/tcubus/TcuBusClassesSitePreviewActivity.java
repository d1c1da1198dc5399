/*
 * Shows a bus line's stops and live vehicle positions twice: as markers and a route on a map, and
 * as a horizontally scrolling strip of stops below it. initLoad reads intent extras and picks one
 * of three request modes (line, order or classes), records it in action_type and issues a full
 * load. Each full response is kept in mSitePreviewResult and drawn by initSiteStyle. A Timer then
 * re-requests only the task list every five seconds; those partial responses replace just
 * task_list and redraw the car markers and strip car icons. Marker taps, strip taps and the filter
 * buttons all recentre the camera through moveCurrentLocation and share currentMarker,
 * currentSiteTextView and currentSiteCarImage as the highlighted item of each kind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.SitePreviewResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TaskResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TcuBusCtBottomDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripSiteSelectedActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as a location listener in initLoad and unregisters in onDestroy, though its
 * location callback does nothing. As the map's info window adapter it builds the whole popup in
 * getInfoWindow, choosing the layout from the marker's tag type.
 */
public class TcuBusClassesSitePreviewActivity extends DefaultActivity implements LocationManager.LocationListener, TencentMap.InfoWindowAdapter {


    /**
     * Its onResume, onPause and onDestroy are forwarded from the matching activity callbacks
     * further down.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.iv_site_filter_all)
    ImageView iv_site_filter_all;

    @BindView(R.id.iv_site_filter_start)
    ImageView iv_site_filter_start;

    @BindView(R.id.iv_site_filter_end)
    ImageView iv_site_filter_end;

    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;

    /**
     * Row of stop dots and connectors, one include_tcubus_site view per stop, rebuilt by
     * initSiteStyle.
     */
    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;

    /**
     * Row of stop names in site_list order, so a child's index equals the stop's index;
     * setSelectedSiteInfo and showCurrentSiteImg rely on that.
     */
    @BindView(R.id.ll_site_name_layout)
    LinearLayout ll_site_name_layout;

    /**
     * Overlay of car icons above the strip, positioned purely by left margin in 68dp slots; each
     * child's tag holds the comma-joined task ids it stands for.
     */
    @BindView(R.id.ff_site_car)
    FrameLayout ff_site_car;

    /**
     * Holds at most one indicator image, because showCurrentSiteImg empties it before adding.
     */
    @BindView(R.id.ff_current_site_selected)
    FrameLayout ff_current_site_selected;

    /**
     * Separators drawn between adjacent stops, one fewer than the number of stops.
     */
    @BindView(R.id.ll_site_item_fx)
    LinearLayout ll_site_item_fx;

    @BindView(R.id.iv_selected_site_type_img)
    ImageView iv_selected_site_type_img;

    @BindView(R.id.tv_selected_site_name)
    TextView tv_selected_site_name;

    @BindView(R.id.tv_classes_date)
    TextView tv_classes_date;

    @BindView(R.id.tv_current_ct_name)
    TextView tv_current_ct_name;

    @BindView(R.id.btn_buy_tickets)
    Button btn_buy_tickets;

    /**
     * Edge hint naming the first stop that lies beyond the visible right edge of the strip;
     * tapping it scrolls the strip by 100dp.
     */
    @BindView(R.id.ll_site_scroll)
    LinearLayout ll_site_scroll;

    @BindView(R.id.tv_site_scroll)
    TextView tv_site_scroll;

    @BindView(R.id.iv_site_scroll)
    ImageView iv_site_scroll;

    @BindView(R.id.hh_ScrollView)
    HorizontalScrollView hh_ScrollView;

    /**
     * Tap target for switching ct; shown only when a line response lists more than one ct.
     */
    @BindView(R.id.ll_repeat)
    LinearLayout ll_repeat;

    /**
     * Comes from the intent in line mode and is replaced by the calendar result; lineSitePreview
     * sends it with every request.
     */
    String start_date;
    /**
     * Line mode reads mStartArea.id and mArrivedArea.id without null checks, so both extras must
     * be present whenever start_date is.
     */
    SelectCityResult mStartArea = null;
    SelectCityResult mArrivedArea = null;
    /**
     * Stop name currently drawn in the highlight colour; whichever code selects a new one resets
     * this one to black first.
     */
    private TextView currentSiteTextView;
    /**
     * Strip car icon currently shown in its selected image; replacing it restores the unselected
     * image.
     */
    private ImageView currentSiteCarImage;

    private TencentMap mAMap;
    /**
     * 1 means line preview, 2 order preview, 3 classes preview; the polling TimerTask switches on
     * this value to choose which request to repeat.
     */
    private int action_type = 1;

    /**
     * Last car marker given the highlighted icon; it is reset to the normal car icon only when its
     * tag is a TaskResult.
     */
    private Marker currentMarker;

    private String classes_id;
    /**
     * When non-empty, it changes the button label and is forwarded to the booking screen.
     */
    private String rebook_order_id;

    /**
     * Route polyline last drawn; drawLine and clearData remove it before anything else is drawn.
     */
    private Polyline drawLineTrajectory;

    /**
     * Last full response. Polls overwrite only its task_list, so stops and route stay as the last
     * full load drew them; clearData sets it back to null.
     */
    private SitePreviewResult mSitePreviewResult;

    @Override
    public int getLayoutId() {
        // Both layouts must declare the same view ids, because the same bound fields are filled
        // from whichever one is returned.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_classes_site_preview_care_mode;
        } else {
            return R.layout.actiity_classes_site_preview;
        }
    }

    /**
     * Used only as an argument to the line preview request.
     */
    private String supplier_type = null;

    @Override
    public void initLoad() {
        // classes_id drives the classes request and the booking hand-off; supplier_type is sent
        // only with the line request.
        supplier_type = getIntent().getStringExtra("supplier_type");
        classes_id = getIntent().getStringExtra("classes_id");
        rebook_order_id = getIntent().getStringExtra("rebook_order_id");
        btn_buy_tickets.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (!TextUtils.isEmpty(rebook_order_id)) {
            btn_buy_tickets.setText("去改签");
        }
        // Each extra is read twice, once for the null check and once for the cast, so a missing
        // extra leaves the field null.
        if (getIntent().getSerializableExtra("mStartArea") != null)
            mStartArea = (SelectCityResult) getIntent().getSerializableExtra("mStartArea");
        if (getIntent().getSerializableExtra("mArrivedArea") != null)
            mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra("mArrivedArea");
        // Paired with removeLocationListener in onDestroy.
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
        mAMap = mMapView.getMap();
        // Registered before any marker exists; the listener only acts once siteMarkerList has
        // entries.
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Redraws every stop marker icon after each camera move with isAll false. Stop names
            // therefore appear once zoom reaches 11 and vanish below it, whereas the icons first
            // drawn by addSiteMarker show no names until the first camera change finishes.
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                CmLog.e("日志", "=======" + cameraPosition.zoom);
                if (siteMarkerList != null && siteMarkerList.size() > 0) {
                    // The counter advances only for SiteResult-tagged markers. siteMarkerList
                    // holds nothing else, so counter 0 gets the start icon, the last index gets
                    // the end icon and everything between gets the point icon, matching
                    // addSiteMarker.
                    int i = 0;
                    for (Marker marker : siteMarkerList) {
                        if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
                            int site_type_img;
                            if (i == 0) {
                                site_type_img = R.mipmap.icon_tcubus_site_start_subsection;
                            } else if (i == siteMarkerList.size() - 1) {
                                site_type_img = R.mipmap.icon_tcubus_site_end_subsection;
                            } else {
                                site_type_img = R.mipmap.icon_tcubus_site_point_subsection;
                            }
                            SiteResult bean = (SiteResult) marker.getTag();
                            BitmapDescriptor bitmapDescriptor = convertViewToBitmapDescriptor(TcuBusClassesSitePreviewActivity.this, bean, false, site_type_img);
                            if (bitmapDescriptor != null)
                                marker.setIcon(bitmapDescriptor);
                            i++;
                        }
                    }
                }
            }
        });
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//取消旋转手势
        // Runs before any load is issued so the info window adapter and marker click listener are
        // in place before markers arrive.
        initMap();
        // The branches are tested in order, so a start_date extra selects line mode even when
        // order_id is also present.
        if (getIntent().getStringExtra("start_date") != null) {
            start_date = getIntent().getStringExtra("start_date");
            showNavTitleDefault("线路实况");
            tv_classes_date.setText(start_date);
            tv_classes_date.setVisibility(View.VISIBLE);
            btn_buy_tickets.setVisibility(View.GONE);
            ll_bottom_layout.setVisibility(View.GONE);
            action_type = 1;
            // No ct id and no added_fields means a full load that uses the server's default ct.
            lineSitePreview(null, null);
        } else if (getIntent().getStringExtra("order_id") != null) {
            // Order mode hides both the date and the bottom booking area; this screen then only
            // shows vehicle positions.
            showNavTitleDefault("车辆位置");
            tv_classes_date.setVisibility(View.GONE);
            btn_buy_tickets.setVisibility(View.GONE);
            ll_bottom_layout.setVisibility(View.GONE);
            action_type = 2;
            orderSitePreview(getIntent().getStringExtra("order_id"), null);
        } else {
            showNavTitleDefault("途经站点");
            tv_classes_date.setVisibility(View.GONE);
            ll_bottom_layout.setVisibility(View.VISIBLE);

            // The sell-out check runs after the waiting check, so a sold-out classes hides the
            // whole bottom area whatever isAddWaiting says.
            if (getIntent().getBooleanExtra("isAddWaiting", false)) {
                btn_buy_tickets.setVisibility(View.GONE);
            } else {
                btn_buy_tickets.setVisibility(View.VISIBLE);
            }

            if (getIntent().getBooleanExtra("is_sell_out", false)) {
                btn_buy_tickets.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
            }

            // Classes mode is the fallback when neither start_date nor order_id is present.
            action_type = 3;
            classesSitePreview(null);
        }

        // View.setOnScrollChangeListener exists only from API 23. On older devices the edge hint
        // is refreshed only when setSiteScroll is called from a load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hh_ScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    setSiteScroll();
                }
            });
        }
        // First poll after 5 s, then every 5 s. Each run repeats the current mode's request with
        // added_fields "task_list"; onDestroy cancels both the task and the timer.
        timer.schedule(task, 5 * 1000, 5 * 1000);

    }

    /**
     * Adds two calendar months to a yyyy-MM-dd string, giving the last date the calendar allows.
     * Calendar clamps the day, so the 31st of a month followed by a 30-day month two months later
     * lands on the 30th.
     */
    private String modifyMaxDate(String maxDate){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(maxDate));
            cal.add(Calendar.MONTH,2);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure; the range then collapses to the minimum date itself.
        return maxDate;
    }

    /**
     * One handler for all bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.btn_buy_tickets, R.id.iv_site_filter_start, R.id.iv_site_filter_end, R.id.iv_site_filter_all, R.id.ll_site_scroll, R.id.tv_classes_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_site_filter_all:
                // One point just recentres at the current zoom; none returns without moving; two
                // or more fit the camera to their bounds with 100 px padding. The "< 2" branch can
                // therefore only mean an empty list.
                if (allSiteLatLngList.size() == 1) {
                    moveCurrentLocation(allSiteLatLngList.get(0));
                } else if (allSiteLatLngList.size() < 2) {
                    return;
                } else {
                    mAMap.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(new LatLngBounds.
                                    Builder()
                                    .include(allSiteLatLngList)//一次性传入一个LatLong点集合
                                    .build(), 100));
                }
                break;
            // The start list holds stops whose site_type is 1 or 3, filled by addSiteMarker.
            case R.id.iv_site_filter_start:
                if (startSiteLatLngList.size() == 1) {
                    moveCurrentLocation(startSiteLatLngList.get(0));
                } else if (startSiteLatLngList.size() < 2) {
                    return;
                } else {
                    mAMap.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(new LatLngBounds.
                                    Builder()
                                    .include(startSiteLatLngList)//一次性传入一个LatLong点集合
                                    .build(), 100));
                }
                break;
            // The end list holds stops whose site_type is 2 or 3.
            case R.id.iv_site_filter_end:
                if (endSiteLatLngList.size() == 1) {
                    moveCurrentLocation(endSiteLatLngList.get(0));
                } else if (endSiteLatLngList.size() < 2) {
                    return;
                } else {
                    mAMap.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(new LatLngBounds.
                                    Builder()
                                    .include(endSiteLatLngList)//一次性传入一个LatLong点集合
                                    .build(), 100));
                }
                break;
            case R.id.btn_buy_tickets:
                // clear runs before setIlogin, so the new callback replaces any earlier one. The
                // callback holds the real booking navigation and is cleared again in onDestroy.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // A round trip fills the holder's leg for round_type (default 1) with the
                        // classes, areas and date, then hands only round_type to the trip site
                        // screen, which reads the rest from the holder.
                        if (getIntent().getBooleanExtra("is_round_trip", false)) {//往返来回程
                            int round_type = getIntent().getIntExtra("round_type", 1);
                            RoundTripBookingHolder.LegBooking leg = RoundTripBookingHolder.getInstance().getLeg(round_type);
                            leg.classesId = classes_id;
                            leg.classesBean = (StrokeBean) getIntent().getSerializableExtra("classes_bean");
                            if (mStartArea != null) {
                                leg.startAreaId = mStartArea.id;
                                leg.startAreaName = mStartArea.name;
                            }
                            if (mArrivedArea != null) {
                                leg.arriveAreaId = mArrivedArea.id;
                                leg.arriveAreaName = mArrivedArea.name;
                            }
                            leg.startDate = getIntent().getStringExtra("round_start_date");
                            TcuBusTripSiteSelectedActivity.jump2Me(getActivity(), round_type);
                        } else {
                            // Both display modes open the same activity.
                            Intent intent;
                            if (GlobalData.getInstance().getDisplayMode()) {
                                intent = new Intent(TcuBusClassesSitePreviewActivity.this, SiteSelectedSubsectionActivity.class);
                            } else {
                                intent = new Intent(TcuBusClassesSitePreviewActivity.this, SiteSelectedSubsectionActivity.class);
                            }
                            // Single-trip booking passes everything as extras instead of using the
                            // round-trip holder.
                            intent.putExtra("mClassesId", classes_id);
                            intent.putExtra("mStartAreaName", getIntent().getStringExtra("mStartAreaName"));
                            intent.putExtra("mArrivedAreaName", getIntent().getStringExtra("mArrivedAreaName"));
                            intent.putExtra("rebook_order_id", rebook_order_id);
                            intent.putExtra("mRemark", getIntent().getStringExtra("mRemark"));
                            intent.putExtra("mOrderId", getIntent().getStringExtra("mOrderId"));
                            startActivityWithAnim(intent, false);
                        }
                    }
                }, this);
                break;
            case R.id.ll_site_scroll:
                // Scrolls the strip 100dp further right; on API 23 and above the scroll listener
                // then refreshes the edge hint.
                hh_ScrollView.setScrollX(hh_ScrollView.getScrollX() + DisplayUtil.dip2px(getActivity(), 100));
                break;

            case R.id.tv_classes_date:
                // The calendar range runs from the synchronised current date to two months later,
                // with start_date preselected. Request code 1000 brings the choice back through
                // onActivityResult.
                String minDate = DateSynchronizationManager.getCurrentDate();
                String maxDate = modifyMaxDate(minDate);
                startActivityForResultWithAnim(ExCalendarActivity.getIntentByRange2(this, minDate, maxDate, start_date), 1000);
                break;
        }
    }


    private void initMap() {
        // The activity acts as its own info window adapter, so getInfoWindow decides every popup's
        // content.
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));// 设置定位蓝点的Icon图标方法，需要用到BitmapDescriptor类对象作为参数。
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(0);// 设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.myLocationType(1);

        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });


        // Dispatches on the tag type: stops carry SiteResult and cars carry TaskResult. Any other
        // tag is ignored apart from the default return value.
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A stop tap recentres on it and highlights the matching stop name and indicator
                // on the strip.
                if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
                    SiteResult bean = (SiteResult) marker.getTag();
                    if (bean.getLatLng() != null)
                        moveCurrentLocation(bean.getLatLng());
                    setSelectedSiteInfo(bean);
                } else if (marker.getTag() != null && marker.getTag() instanceof TaskResult) {
                    // A car tap recentres on the car, highlights its strip icon, restores the
                    // previous car marker's icon and gives this one the selected icon.
                    TaskResult bean = (TaskResult) marker.getTag();
                    if (bean.getLatLng() != null)
                        moveCurrentLocation(bean.getLatLng());
                    setSelectedSiteCarInfo(bean);
                    if (currentMarker != null && currentMarker.getTag() != null && currentMarker.getTag() instanceof TaskResult)
                        currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s_f));
                    currentMarker = marker;
                }
                // Returning false leaves the event unconsumed, so the map's own marker click
                // handling still runs.
                return false;
            }
        });
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。

    }

    /**
     * 移动位置到指定位置
     *
     * @param latLng
     */
    private void moveCurrentLocation(LatLng latLng) {
        // Does nothing for a null target. It keeps the current zoom level, passes zero for the two
        // remaining camera angles and animates rather than jumps.
        if (latLng == null) return;
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, mAMap.getCameraPosition().zoom, 0, 0));
        mAMap.animateCamera(update);
    }

    /**
     * 设置地点选中
     *
     * @param siteResult
     */
    private void setSelectedSiteInfo(SiteResult siteResult) {
        // Works only after the strip is built, because it finds the stop by matching site_id
        // against the SiteResult tag on each name view.
        if (ll_site_name_layout.getChildCount() <= 0) return;
        for (int i = 0; i < ll_site_name_layout.getChildCount(); i++) {
            View view = ll_site_name_layout.getChildAt(i);
            TextView tv = view.findViewById(R.id.tv_site_name);
            // Only the text colour of the previous highlight is reset here. setSiteNameOnclick
            // also restores its text and ellipsis drawable.
            if (tv.getTag() != null && tv.getTag() instanceof SiteResult && ((SiteResult) tv.getTag()).site_id.equals(siteResult.site_id)) {
                if (currentSiteTextView != null) {
                    currentSiteTextView.setTextColor(Color.parseColor("#000000"));
                }
                tv.setTextColor(Color.parseColor("#5F67EC"));
                currentSiteTextView = tv;
                // The child index doubles as the stop index because names are added in site_list
                // order.
                showCurrentSiteImg(i);
                break;
            }
        }

        // Here site_time follows the name with no separator, while the strip click inserts ": "
        // between them.
        if (!TextUtils.isEmpty(siteResult.site_time)) {
            tv_selected_site_name.setText(siteResult.site_name + siteResult.site_time + "发车");
        } else {
            tv_selected_site_name.setText(siteResult.site_name);
        }
    }

    /**
     * 设置车辆地点信息选中
     *
     * @param taskResult
     */
    private void setSelectedSiteCarInfo(TaskResult taskResult) {
        // Does nothing when no car icons are on the strip or the task has no id.
        if (ff_site_car.getChildCount() > 0 && taskResult != null && taskResult.task_id != null) {

            for (int i = 0; i < ff_site_car.getChildCount(); i++) {
                View view = ff_site_car.getChildAt(i);
                ImageView iv_car = view.findViewById(R.id.iv_car);
                if (view.getTag() != null && view.getTag() instanceof String) {
                    String task_ids = view.getTag().toString();
                    // Matching compares each id in the comma-joined task_id list stored as the
                    // view tag. The first container that matches wins. The previously highlighted
                    // strip icon is reset so only one is highlighted.
                    if (task_ids != null && Arrays.asList(task_ids.split(",")).contains(taskResult.task_id)) {
                        if (currentSiteCarImage != null)
                            currentSiteCarImage.setImageResource(R.mipmap.icon_tcu_bus_site_location_wxz);
                        iv_car.setImageResource(R.mipmap.icon_tcu_bus_site_location);
                        currentSiteCarImage = iv_car;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 显示当前的选中的站点图标
     *
     * @param index
     */
    private void showCurrentSiteImg(int index) {
        // Replaces any previous indicator so only one stop is marked.
        ff_current_site_selected.removeAllViews();
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DisplayUtil.dip2px(this, 22);
        layoutParams.height = DisplayUtil.dip2px(this, 22);
        // Left offset is index × 68dp + 3dp, matching the 68dp stop slot; index 2 gives 139dp.
        layoutParams.setMargins(index * DisplayUtil.dip2px(this, 68) + DisplayUtil.dip2px(this, 3), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.mipmap.icon_tcubus_site_current);
        ff_current_site_selected.addView(imageView);
    }

    /**
     * 获取站点信息
     *
     * @param taskResults
     * @param site_id
     * @return
     */

    private List<TaskResult> getTaskInfo(List<TaskResult> taskResults, String site_id) {
        // Returns null for a null or empty input, otherwise a possibly empty list of tasks whose
        // current_site_id equals site_id, in input order.
        if (taskResults == null || taskResults.size() == 0) return null;
        List<TaskResult> results = new ArrayList<>();
        for (TaskResult bean : taskResults) {
            if (bean.current_site_id.equals(site_id)) {
                results.add(bean);
            }
        }
        return results;
    }

    /**
     * 添加车辆位置小车
     *
     * @param taskResults
     */
    private void addCarMarker(List<TaskResult> taskResults) {
        // Removes every old car marker before adding new ones, so each poll replaces the cars
        // instead of piling them up.
        if (siteCarMarkerList != null) {
            for (Marker marker : siteCarMarkerList) {
                marker.remove();
            }
            siteCarMarkerList.clear();
        }
        if (taskResults != null && taskResults.size() > 0) {
            for (TaskResult bean : taskResults) {
                // A task with no coordinates gets no marker, so getSiteCarMarker returns null for
                // it and strip taps on it only try to recentre.
                if (TextUtils.isEmpty(bean.vehicle_lon_lat)) continue;
                // The string is "longitude,latitude", hence index 1 becomes the latitude;
                // "120.5,30.2" gives LatLng(30.2, 120.5).
                String[] vehicle_ls = bean.vehicle_lon_lat.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(vehicle_ls[1]),
                        Double.parseDouble(vehicle_ls[0]));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_tcubus_site_car_location_s);
                Marker marker = mAMap.addMarker(new MarkerOptions(latLng)
                        .icon(bitmapDescriptor)
                        .flat(true)//maker平贴地图效果
                        .clockwise(false)//逆时针旋转角度
                        .viewInfoWindow(true));
                // The tag carries the task to the click listener, the info window and
                // getSiteCarMarker.
                marker.setTag(bean);
                marker.setInfoWindowEnable(true);
                marker.setClickable(true);
                // Turns the car icon to the vehicle's reported heading.
                marker.setRotation(bean.vehicle_direction);
                siteCarMarkerList.add(marker);
            }
        }
    }

    /**
     * Stop markers in site_list order; the camera listener uses their position to choose start,
     * end and point icons.
     */
    private List<Marker> siteMarkerList = new ArrayList<>();
    /**
     * Cleared and refilled by each addCarMarker call; clearData also empties it.
     */
    private List<Marker> siteCarMarkerList = new ArrayList<>();

    /**
     * Camera targets for the three filter buttons, rebuilt by addSiteMarker and emptied by
     * clearData.
     */
    private List<LatLng> startSiteLatLngList = new ArrayList<>();
    private List<LatLng> endSiteLatLngList = new ArrayList<>();
    private List<LatLng> allSiteLatLngList = new ArrayList<>();
    /**
     * ct chosen in the bottom dialog; polls and date changes reuse it, and null lets the server
     * choose.
     */
    private String ctId = null;

    /**
     * 设置站点
     *
     * @param siteResults
     */
    private void addSiteMarker(List<SiteResult> siteResults) {
        // Clears old stop markers and filter lists first, so a reload never mixes stops from two
        // responses.
        startSiteLatLngList.clear();
        endSiteLatLngList.clear();
        allSiteLatLngList.clear();
        if (siteMarkerList != null) {
            for (Marker marker : siteMarkerList) {
                marker.remove();
            }
            siteMarkerList.clear();
        }
        if (siteResults != null && siteResults.size() > 0) {
            List<LatLng> latLngs = new ArrayList<>();
            int i = 0;
            for (SiteResult bean : siteResults) {

                // Same "longitude,latitude" order as vehicle coordinates.
                String[] site_ls = bean.site_lonlat.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(site_ls[1]),
                        Double.parseDouble(site_ls[0]));
                latLngs.add(latLng);

                // A site_type of 3 puts the stop in both the start and the end filter lists.
                if (bean.site_type == 1 || bean.site_type == 3) {
                    startSiteLatLngList.add(latLng);
                }
                if (bean.site_type == 2 || bean.site_type == 3) {
                    endSiteLatLngList.add(latLng);
                }
                allSiteLatLngList.add(latLng);

                // The map icon follows the stop's position in the list, not its site_type.
                int site_type_img;
                if (i == 0) {
                    site_type_img = R.mipmap.icon_tcubus_site_start_subsection;
                } else if (i == siteResults.size() - 1) {
                    site_type_img = R.mipmap.icon_tcubus_site_end_subsection;
                } else {
                    site_type_img = R.mipmap.icon_tcubus_site_point_subsection;
                }

                // isAll true draws the icon without its name; names appear after the first
                // finished camera move.
                BitmapDescriptor bitmapDescriptor = convertViewToBitmapDescriptor(TcuBusClassesSitePreviewActivity.this, bean, true, site_type_img);
                Marker marker = mAMap.addMarker(new MarkerOptions(latLng)
                        .icon(bitmapDescriptor)
                        .flat(true)//maker平贴地图效果
                        .clockwise(false)//逆时针旋转角度
                        .viewInfoWindow(true));

                marker.setTag(bean);
                marker.setInfoWindowEnable(true);
                marker.setClickable(true);

                siteMarkerList.add(marker);
                i++;
            }
            // One stop recentres at the current zoom; several fit the camera to all stops with 100
            // px padding.
            if (latLngs.size() > 0) {
                if (latLngs.size() == 1) {
                    moveCurrentLocation(latLngs.get(0));
                } else {
                    mAMap.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(new LatLngBounds.
                                    Builder()
                                    .include(latLngs)//一次性传入一个LatLong点集合
                                    .build(), 100));
                }
            }
        }
        // The filter buttons are shown even when the list was empty; clearData hides them again.
        iv_site_filter_all.setVisibility(View.VISIBLE);
        iv_site_filter_start.setVisibility(View.VISIBLE);
        iv_site_filter_end.setVisibility(View.VISIBLE);
    }


    /**
     * Renders a marker_tcubus_site view offscreen: it measures with UNSPECIFIED specs so the view
     * takes its natural size, lays out at that size, draws into an ARGB_8888 bitmap and wraps that
     * bitmap for the map.
     */
    public BitmapDescriptor convertViewToBitmapDescriptor(Context context, SiteResult siteResult, boolean isAll, int site_type_img) {
        View markView = LayoutInflater.from(context).inflate(R.layout.marker_tcubus_site, null);
        ImageView iv_site_img = markView.findViewById(R.id.iv_site_img);
        TextView tv_site_name = markView.findViewById(R.id.tv_site_name);
        // The name is shown only when zoom is at least 11 and isAll is false; otherwise just the
        // icon is drawn.
        if (mAMap.getCameraPosition().zoom >= 11.0f && !isAll) {
            tv_site_name.setText(siteResult.site_name);
            if (GlobalData.getInstance().getDisplayMode()) {
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_site_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tv_site_name.setVisibility(View.VISIBLE);
        } else {
            tv_site_name.setVisibility(View.GONE);
        }
        iv_site_img.setImageResource(site_type_img);
        markView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markView.layout(0, 0, markView.getMeasuredWidth(), markView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(markView.getMeasuredWidth(), markView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        markView.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * 根据当前的站点信息返回对应的地图站点Marker
     *
     * @param siteResult
     * @return
     */

    private Marker getSiteMarker(SiteResult siteResult) {
        // Linear search by site_id over stop markers; returns the first match, or null when none
        // matches.
        if (siteMarkerList != null && siteMarkerList.size() > 0) {
            for (Marker marker : siteMarkerList) {
                if (marker.getTag() == null || !(marker.getTag() instanceof SiteResult))
                    continue;
                SiteResult siteResult1 = (SiteResult) marker.getTag();
                if (siteResult1.site_id.equals(siteResult.site_id)) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * 根据当前的车辆信息返回对应的地图Marker
     *
     * @param taskResult
     * @return
     */

    private Marker getSiteCarMarker(TaskResult taskResult) {
        // Returns null for a null task or id, and also when the task has no marker because its
        // coordinates were empty.
        if (taskResult == null || taskResult.task_id == null) return null;
        if (siteCarMarkerList != null && siteCarMarkerList.size() > 0) {
            for (Marker marker : siteCarMarkerList) {
                if (marker.getTag() == null || !(marker.getTag() instanceof TaskResult))
                    continue;
                TaskResult taskResult1 = (TaskResult) marker.getTag();
                if (taskResult1.task_id.equals(taskResult.task_id)) {
                    return marker;
                }
            }
        }
        return null;
    }


    /**
     * Takes route points as "lon,lat" pairs separated by ";". Any parse error is swallowed,
     * leaving no route drawn.
     */
    private void drawLine(String lon_lats) {
        try {
            // The old route is removed before the empty check, so an empty or null string clears
            // the route.
            if (drawLineTrajectory != null) {
                drawLineTrajectory.remove();
            }
            if (TextUtils.isEmpty(lon_lats)) return;
            List<LatLng> latLngs = new ArrayList<LatLng>();
            if (!TextUtils.isEmpty(lon_lats)) {
                String[] vl = lon_lats.split(";");
                for (int i = 0; i < vl.length; i++) {
                    String[] ls = vl[i].split(",");
                    latLngs.add(new LatLng(Double.parseDouble(ls[1]),
                            Double.parseDouble(ls[0])));
                }
            }

            PolylineOptions polylineOption = new PolylineOptions()
                    .addAll(latLngs)
                    .lineCap(true)
                    .color(Color.parseColor("#01A928"))
                    .width(15)
                    .arrow(true)
                    .arrowSpacing(130)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_line_path_arrow));
            drawLineTrajectory = mAMap.addPolyline(polylineOption);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new view on each call: stops get a name, close and navigation popup; cars get a
     * plate, time, status and ticket counts popup; other markers get null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
            View view = View.inflate(this, R.layout.tcubus_map_site_view, null);
            SiteResult bean = (SiteResult) marker.getTag();
            TextView tv_site_name = view.findViewById(R.id.tv_site_name);
            tv_site_name.setText(bean.site_name);
            if (GlobalData.getInstance().getDisplayMode()) {
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_site_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                TextView tv_info = view.findViewById(R.id.tv_info);
                tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            ImageView iv_close = view.findViewById(R.id.iv_close);
            // The close button hides this marker's own popup through the captured marker.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker.hideInfoWindow();
                }
            });
            // Opens the stop navigation screen with the tapped stop's SiteResult as an extra.
            LinearLayout ll_nav_info = view.findViewById(R.id.ll_nav_info);
            ll_nav_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TcuBusClassesSitePreviewActivity.this, TcuBusSiteNavActivity.class);
                    intent.putExtra("mSiteResult", bean);
                    startActivity(intent);
                }
            });
            return view;
        } else if (marker.getTag() != null && marker.getTag() instanceof TaskResult) {
            View view = View.inflate(this, R.layout.tcubus_map_site_car_view, null);

            TaskResult bean = (TaskResult) marker.getTag();

            TextView tv_plate_num = view.findViewById(R.id.tv_plate_num);
            tv_plate_num.setText(bean.plate_num);

            TextView tv_classes_send_time = view.findViewById(R.id.tv_classes_send_time);
            tv_classes_send_time.setText("班次时间：" + bean.classes_send_time);

            TextView tv_task_status = view.findViewById(R.id.tv_task_status);

            // Status codes 0 to 3 each map to a fixed label; any other code shows an empty status.
            if (bean.task_status == 0) {
                tv_task_status.setText("待发车");
            } else if (bean.task_status == 1) {
                tv_task_status.setText("已发车");
            } else if (bean.task_status == 2) {
                tv_task_status.setText("已完成");
            } else if (bean.task_status == 3) {
                tv_task_status.setText("已报班");
            } else {
                tv_task_status.setText("");
            }

            TextView tv_total_ticket_num = view.findViewById(R.id.tv_total_ticket_num);
            // Appending "" turns the numeric count into text for setText.
            tv_total_ticket_num.setText(bean.total_ticket_num + "");

            TextView tv_check_ticket_num = view.findViewById(R.id.tv_check_ticket_num);
            tv_check_ticket_num.setText(bean.check_ticket_num + "");

            TextView tv_sell_num = view.findViewById(R.id.tv_sell_num);
            tv_sell_num.setText(bean.sell_num + "");

            ImageView iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker.hideInfoWindow();
                }
            });
            return view;
        }

        return null;
    }

    /**
     * Returns null because getInfoWindow already supplies the complete popup.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Left empty; the listener registration has no effect on this screen.
     */
    @Override
    public void onLocationChanged(Location location) {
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

    /**
     * Stops the map, the polling task and the timer, and drops the login callback that refers to
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        mMapView.onDestroy();
        if (task != null)
            task.cancel();
        timer.cancel();
        LoginUtil.clear();
    }


    /**
     * A null added_fields is a full load. "task_list" is a poll whose result is merged into the
     * existing response.
     */
    private void classesSitePreview(String added_fields) {

        new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName()).classesSitePreview(classes_id, added_fields, new ResponseCallback<BaseResponse<SitePreviewResult>>() {
            @Override
            public void onStart(int useNetWork) {

            }

            @Override
            public void onSuccess(BaseResponse<SitePreviewResult> response, int useNetWork) {
                SitePreviewResult sitePreviewResult = response.getResult();
                // A poll keeps the existing stops and route and takes only the new task list. If
                // no full response has arrived yet, the partial one is stored whole.
                if (mSitePreviewResult != null && !TextUtils.isEmpty(added_fields)) {
                    mSitePreviewResult.task_list = sitePreviewResult.task_list;
                } else
                    mSitePreviewResult = sitePreviewResult;

                // Polls redraw only the car icons on the strip and the car markers; full loads
                // rebuild everything through initSiteStyle.
                if (!TextUtils.isEmpty(added_fields) && added_fields.equals("task_list")) {
                    addCarSiteLocation(mSitePreviewResult.task_list);
                    addCarMarker(mSitePreviewResult.task_list);
                } else
                    initSiteStyle(mSitePreviewResult);
            }

            @Override
            public void onError(ResponseException e, int useNetWork) {

            }

            @Override
            public void onFinish(int useNetWork) {

            }
        });
    }

    /**
     * 在站点条上添加车辆位置图标
     *
     * @param taskResults
     */
    private void addCarSiteLocation(List<TaskResult> taskResults) {
        // Rebuilds the strip's car icons from scratch. Each stop can get two icons: cars still at
        // the stop (is_leave_current_site 0) and cars that have left it (1), the latter drawn half
        // a slot further right.
        ff_site_car.removeAllViews();
        // With no stops or no tasks the overlay stays empty after the removeAllViews above.
        if (mSitePreviewResult == null || mSitePreviewResult.site_list == null || mSitePreviewResult.site_list.size() <= 0
                || taskResults == null || taskResults.size() <= 0) {
            return;
        }
        // Stop index used for the left margins; it advances for every stop, including stops
        // without cars.
        int i = 0;
        for (SiteResult siteResult : mSitePreviewResult.site_list) {
            List<TaskResult> taskResultList = getTaskInfo(taskResults, siteResult.site_id);
            if (taskResultList != null && taskResultList.size() > 0) {
                // Count of cars at this stop that have not left it; zero means no icon for that
                // group.
                int total_leave = getLeaveCurrentSite(taskResultList, 0);

                if (total_leave > 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.include_tcubus_site_img, null);
                    ImageView iv_site_car_img = view.findViewById(R.id.iv_car);
                    iv_site_car_img.setImageResource(R.mipmap.icon_tcu_bus_site_location_wxz);
                    // Selecting a strip icon unselects the previous icon and car marker, then
                    // opens the popup of the first car in the group and recentres on it.
                    iv_site_car_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentSiteCarImage != null)
                                currentSiteCarImage.setImageResource(R.mipmap.icon_tcu_bus_site_location_wxz);
                            iv_site_car_img.setImageResource(R.mipmap.icon_tcu_bus_site_location);
                            currentSiteCarImage = iv_site_car_img;

                            if (currentMarker != null && currentMarker.getTag() != null && currentMarker.getTag() instanceof TaskResult)
                                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s));

                            if (iv_site_car_img.getTag() != null && iv_site_car_img.getTag() instanceof TaskResult) {
                                TaskResult taskResult = (TaskResult) iv_site_car_img.getTag();
                                Marker marker = getSiteCarMarker(taskResult);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s_f));
                                    currentMarker = marker;
                                }
                                moveCurrentLocation(taskResult.getLatLng());
                            }
                        }
                    });

                    // The image's tag is the first matching task, which a tap opens. The
                    // container's tag is every matching id joined by commas, which map-side
                    // selection matches against.
                    iv_site_car_img.setTag(getDefaultTaskResult(taskResultList, 0));
                    view.setTag(getDefaultTaskIds(taskResultList, 0));

                    TextView tv_car_count = view.findViewById(R.id.tv_car_count);
                    // A group of three shows "x3"; a single car shows no count.
                    if (total_leave > 1) {
                        tv_car_count.setText("x" + total_leave);
                        tv_car_count.setVisibility(View.VISIBLE);
                    } else {
                        tv_car_count.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 34), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Cars still at stop i sit i × 68dp from the left, directly over that stop's
                    // slot.
                    layoutParams.setMargins(i == 0 ? 0 : DisplayUtil.dip2px(this, 68) * i, 0, 0, 0);
                    ff_site_car.addView(view, layoutParams);
                }

                // Same icon build as above for cars that have already left this stop.
                int total_leave_1 = getLeaveCurrentSite(taskResultList, 1);
                if (total_leave_1 > 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.include_tcubus_site_img, null);
                    ImageView iv_site_car_img = view.findViewById(R.id.iv_car);
                    iv_site_car_img.setImageResource(R.mipmap.icon_tcu_bus_site_location_wxz);
                    iv_site_car_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentSiteCarImage != null)
                                currentSiteCarImage.setImageResource(R.mipmap.icon_tcu_bus_site_location_wxz);
                            iv_site_car_img.setImageResource(R.mipmap.icon_tcu_bus_site_location);
                            currentSiteCarImage = iv_site_car_img;
                            if (currentMarker != null && currentMarker.getTag() != null && currentMarker.getTag() instanceof TaskResult)
                                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s));
                            if (iv_site_car_img.getTag() != null && iv_site_car_img.getTag() instanceof TaskResult) {
                                TaskResult taskResult = (TaskResult) iv_site_car_img.getTag();
                                Marker marker = getSiteCarMarker(taskResult);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_site_car_location_s_f));
                                    currentMarker = marker;
                                }
                                moveCurrentLocation(taskResult.getLatLng());
                            }
                        }
                    });
                    iv_site_car_img.setTag(getDefaultTaskResult(taskResultList, 1));
                    view.setTag(getDefaultTaskIds(taskResultList, 1));

                    TextView tv_car_count = view.findViewById(R.id.tv_car_count);
                    if (total_leave_1 > 1) {
                        tv_car_count.setText("x" + total_leave_1);
                        tv_car_count.setVisibility(View.VISIBLE);
                    } else {
                        tv_car_count.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(this, 34), ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The first stop's departed cars sit at 34dp and a middle stop's at 34dp + i ×
                    // 68dp; with 68dp per slot, stop 2 gives 170dp. The last stop's departed cars
                    // share its slot at i × 68dp.
                    int left_margin = 0;
                    if (i == 0) {
                        left_margin = DisplayUtil.dip2px(this, 34);
                    } else if (i == (mSitePreviewResult.site_list.size() - 1)) {
                        left_margin = DisplayUtil.dip2px(this, 68) * i;
                    } else {
                        left_margin = DisplayUtil.dip2px(this, 34) + (DisplayUtil.dip2px(this, 68) * i);
                    }
                    layoutParams.setMargins(left_margin, 0, 0, 0);
                    ff_site_car.addView(view, layoutParams);
                }

            }
            i++;
        }
    }

    /**
     * Counts tasks whose is_leave_current_site equals the flag; returns 0 for a null or empty
     * list.
     */
    private int getLeaveCurrentSite(List<TaskResult> currentSites, int leave_current_site) {
        int i = 0;
        if (currentSites == null || currentSites.size() == 0) return i;
        for (TaskResult bean : currentSites) {
            if (bean.is_leave_current_site == leave_current_site) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the first task with the flag in list order, or null when there is none.
     */
    private TaskResult getDefaultTaskResult(List<TaskResult> currentSites, int leave_current_site) {
        if (currentSites == null || currentSites.size() == 0) return null;
        for (TaskResult bean : currentSites) {
            if (bean.is_leave_current_site == leave_current_site) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Joins the ids of tasks with the flag using commas, so ids a and b give "a,b". An empty list
     * returns "", but a non-empty list with no match returns null.
     */
    private String getDefaultTaskIds(List<TaskResult> currentSites, int leave_current_site) {
        if (currentSites == null || currentSites.size() == 0) return "";
        String task_ids = null;
        for (TaskResult bean : currentSites) {
            if (bean.is_leave_current_site == leave_current_site) {
                if (TextUtils.isEmpty(task_ids)) {
                    task_ids = bean.task_id;
                } else {
                    task_ids += "," + bean.task_id;
                }
            }
        }
        return task_ids;
    }


    /**
     * Created with the activity instance, scheduled once in initLoad and cancelled in onDestroy; a
     * cancelled Timer cannot be scheduled again.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Line polls reuse the selected ctId; order polls reread order_id from the intent each
            // time.
            if (action_type == 1) {
                lineSitePreview(ctId, "task_list");
            } else if (action_type == 2) {
                orderSitePreview(getIntent().getStringExtra("order_id"), "task_list");
            } else if (action_type == 3) {
                classesSitePreview("task_list");
            }
        }
    };

    /**
     * Full redraw: it hides the selection label, redraws the route and stop markers, sets the ct
     * header, empties every strip container, then rebuilds the strip stop by stop.
     */
    private void initSiteStyle(SitePreviewResult sitePreviewResult) {
        iv_selected_site_type_img.setVisibility(View.GONE);
        tv_selected_site_name.setVisibility(View.GONE);
        drawLine(sitePreviewResult.line_trajectory);
        addSiteMarker(sitePreviewResult.site_list);

        // The header is the ct name followed by a space and the send time, skipping either part
        // when it is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(sitePreviewResult.current_ct_name))
            stringBuilder.append(sitePreviewResult.current_ct_name);
        if (!TextUtils.isEmpty(sitePreviewResult.classes_send_time))
            stringBuilder.append(" " + sitePreviewResult.classes_send_time);
        tv_current_ct_name.setText(stringBuilder.toString());
        ll_site_layout.removeAllViews();
        ll_site_name_layout.removeAllViews();
        ff_site_car.removeAllViews();
        ll_site_item_fx.removeAllViews();
        ff_current_site_selected.removeAllViews();
        // Car markers are added only when tasks exist; otherwise the old car markers stay on the
        // map.
        if (sitePreviewResult.task_list != null && sitePreviewResult.task_list.size() > 0) {
            addCarMarker(sitePreviewResult.task_list);
        }
        if (sitePreviewResult.site_list != null && sitePreviewResult.site_list.size() > 0) {

            // Runs before the strip is built, which works because setSiteScroll computes from
            // mSitePreviewResult and the scroll offset, not from child views.
            setSiteScroll();
            for (int i = 0; i < sitePreviewResult.site_list.size(); i++) {
                SiteResult bean = sitePreviewResult.site_list.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.include_tcubus_site, null);
                View iv_right = view.findViewById(R.id.v_right);
                ImageView img_point = view.findViewById(R.id.iv_point);
                // The dot follows position: first, last or middle.
                if (i == 0) {
                    img_point.setImageResource(R.mipmap.icon_site_tjzd_s);
                } else if (i == sitePreviewResult.site_list.size() - 1) {
                    img_point.setImageResource(R.mipmap.icon_site_tjzd_h);
                } else {
                    img_point.setImageResource(R.mipmap.icon_site_tjzd_point);
                }

                // The last stop has no connector to its right.
                if (i == sitePreviewResult.site_list.size() - 1) {
                    iv_right.setVisibility(View.GONE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }

                ll_site_layout.addView(view);

                View tv_site_name_view = LayoutInflater.from(this).inflate(R.layout.include_tcubus_site_name, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tv_site_name = tv_site_name_view.findViewById(R.id.tv_site_name);
                // A 20dp-wide name plus 48dp margin after the first gives the 68dp slot that the
                // car icons, indicator and edge hint also assume.
                if (i > 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(this, 48), 0, 0, 0);
                }
                // Names longer than five characters are cut to five with an ellipsis drawable in
                // the bottom compound slot, so "ABCDEFG" shows "ABCDE".
                if (!TextUtils.isEmpty(bean.site_name) && bean.site_name.length() > 5) {
                    tv_site_name.setText(bean.site_name.substring(0, 5));
                    tv_site_name.setCompoundDrawables(null, null, null, getEllipsisImg(1));
                } else {
                    tv_site_name.setText(bean.site_name);
                }

                if (GlobalData.getInstance().getDisplayMode()) {
                    tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }

                layoutParams.width = DisplayUtil.dip2px(this, 20);
                tv_site_name.setLayoutParams(layoutParams);
                // The tag lets setSelectedSiteInfo and setSiteNameOnclick find and restore this
                // stop's name later.
                tv_site_name.setTag(bean);
                // Captures the loop index for the click handler; it positions the indicator.
                int finalI = i;
                tv_site_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A strip tap highlights the name, moves the indicator, shows the label
                        // with ": " and the time, sets the type icon, recentres and opens the stop
                        // marker's popup.
                        setSiteNameOnclick(tv_site_name, bean);
                        ff_current_site_selected.removeAllViews();
                        showCurrentSiteImg(finalI);

                        if (!TextUtils.isEmpty(bean.site_time)) {
                            tv_selected_site_name.setText(bean.site_name + ": " + bean.site_time + "发车");
                        } else {
                            tv_selected_site_name.setText(bean.site_name);
                        }


                        // The label icon here follows site_type (1 start, 2 end, other point),
                        // unlike the strip dots, which follow position.
                        if (bean.site_type == 1) {
                            iv_selected_site_type_img.setImageResource(R.mipmap.icon_site_tjzd_s);
                        } else if (bean.site_type == 2) {
                            iv_selected_site_type_img.setImageResource(R.mipmap.icon_site_tjzd_h);
                        } else {
                            iv_selected_site_type_img.setImageResource(R.mipmap.icon_site_tjzd_point);
                        }
                        iv_selected_site_type_img.setVisibility(View.VISIBLE);
                        tv_selected_site_name.setVisibility(View.VISIBLE);
                        moveCurrentLocation(bean.getLatLng());

                        Marker marker = getSiteMarker(bean);
                        if (marker != null) {
                            marker.showInfoWindow();
                        }
                    }
                });

                ll_site_name_layout.addView(tv_site_name_view);

                // Called once per stop; each call empties the overlay first, so only the last
                // call's icons remain.
                addCarSiteLocation(sitePreviewResult.task_list);

                //添加分隔符
                View view_fx = LayoutInflater.from(this).inflate(R.layout.include_tcubus_site_img_fx, null);

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // No separator after the last stop; the first sits 34dp in and later ones 58dp
                // after the previous one.
                if (i != sitePreviewResult.site_list.size() - 1) {
                    layoutParams1.setMargins(i == 0 ? DisplayUtil.dip2px(this, 34) : DisplayUtil.dip2px(this, 58), 0, 0, 0);
                    view_fx.setLayoutParams(layoutParams1);
                    ll_site_item_fx.addView(view_fx);
                }

            }

        }
    }

    /**
     * Argument 1 gives the normal ellipsis and any other value the selected variant; setBounds
     * gives the drawable a size, without which setCompoundDrawables shows nothing.
     */
    private Drawable getEllipsisImg(int selected) {
        Drawable drawable;
        if (selected == 1)
            drawable = getResources().getDrawable(R.mipmap.icon_tcubus_site_name_ellipsis);
        else
            drawable = getResources().getDrawable(R.mipmap.icon_tcubus_site_name_ellipsis_b);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 点击站点的处理
     *
     * @param tv_site_name
     * @param bean
     */
    private void setSiteNameOnclick(TextView tv_site_name, SiteResult bean) {
        // Restores the previous name's colour and its truncated text, including its plain
        // ellipsis, before the new one is highlighted.
        if (currentSiteTextView != null) {
            currentSiteTextView.setTextColor(Color.parseColor("#000000"));

            if (currentSiteTextView.getTag() != null && currentSiteTextView.getTag() instanceof SiteResult) {
                SiteResult siteResult = (SiteResult) currentSiteTextView.getTag();
                if (!TextUtils.isEmpty(siteResult.site_name) && siteResult.site_name.length() > 5) {
                    currentSiteTextView.setText(siteResult.site_name.substring(0, 5));
                    currentSiteTextView.setCompoundDrawables(null, null, null, getEllipsisImg(1));
                } else {
                    currentSiteTextView.setText(siteResult.site_name);
                    currentSiteTextView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        tv_site_name.setTextColor(Color.parseColor("#5F67EC"));

        // A long selected name keeps five characters but switches to the selected ellipsis
        // variant.
        if (!TextUtils.isEmpty(bean.site_name) && bean.site_name.length() > 5) {
            tv_site_name.setText(bean.site_name.substring(0, 5));
            tv_site_name.setCompoundDrawables(null, null, null, getEllipsisImg(2));
        } else
            tv_site_name.setText(bean.site_name);
        currentSiteTextView = tv_site_name;
    }


    /**
     * Passes ctId and added_fields straight through, so a null ctId asks for the default ct and a
     * null added_fields asks for a full load.
     */
    private void lineSitePreview(String ctId, String added_fields) {

        new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName()).lineSitePreview(mStartArea.id, mArrivedArea.id, start_date, ctId, added_fields,supplier_type, new ResponseCallback<BaseResponse<SitePreviewResult>>() {
            @Override
            public void onStart(int useNetWork) {

            }

            @Override
            public void onSuccess(BaseResponse<SitePreviewResult> response, int useNetWork) {
                // The edge hint is hidden first; initSiteStyle or setSiteScroll shows it again if
                // the strip overflows.
                ll_site_scroll.setVisibility(View.GONE);
                // The poll merge and the redraw choice follow the same rule as classesSitePreview,
                // plus a refresh of the edge hint after a poll.
                SitePreviewResult sitePreviewResult = response.getResult();
                if (mSitePreviewResult != null && !TextUtils.isEmpty(added_fields)) {
                    mSitePreviewResult.task_list = sitePreviewResult.task_list;
                } else
                    mSitePreviewResult = sitePreviewResult;
                if (!TextUtils.isEmpty(added_fields) && added_fields.equals("task_list")) {
                    addCarSiteLocation(mSitePreviewResult.task_list);
                    addCarMarker(mSitePreviewResult.task_list);
                    setSiteScroll();
                } else {
                    // The ct switch is wired from each full response; the dialog gets the full ct
                    // list and the currently selected id.
                    if (sitePreviewResult.ct_list != null && sitePreviewResult.ct_list.size() > 1) {
                        ll_repeat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TcuBusCtBottomDialogFragment tcuBusCtBottomDialogFragment = new TcuBusCtBottomDialogFragment(sitePreviewResult.ct_list, sitePreviewResult.current_ct_id);
                                tcuBusCtBottomDialogFragment.setmBottomDialogFragmentCallback(new TcuBusCtBottomDialogFragment.TcuBusCtBottomDialogFragmentCallback() {
                                    @Override
                                    public void ctSelected(String ctId, String ct_name) {
                                        // Saves the chosen ct so later polls and date changes keep
                                        // it, then reloads fully and hides the stale selection
                                        // label.
                                        TcuBusClassesSitePreviewActivity.this.ctId = ctId;
                                        lineSitePreview(ctId, null);
                                        iv_selected_site_type_img.setVisibility(View.GONE);
                                        tv_selected_site_name.setVisibility(View.GONE);
                                        tv_current_ct_name.setText(ct_name);
                                    }
                                });
                                tcuBusCtBottomDialogFragment.show(getSupportFragmentManager(), TcuBusCtBottomDialogFragment.class.getSimpleName());
                            }
                        });
                        ll_repeat.setVisibility(View.VISIBLE);
                    } else {
                        ll_repeat.setVisibility(View.GONE);
                    }
                    initSiteStyle(mSitePreviewResult);
                }

            }

            @Override
            public void onError(ResponseException e, int useNetWork) {
                // Only line mode clears the map when a full load fails; a failed poll keeps it.
                // Order and classes modes keep whatever was last shown.
                if (TextUtils.isEmpty(added_fields))
                    clearData();
            }

            @Override
            public void onFinish(int useNetWork) {

            }
        });
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // Empties the stored response, strip containers, route, stop and car markers and filter
        // lists, and hides the filter buttons, leaving only the base map.
        mSitePreviewResult = null;
        ll_site_layout.removeAllViews();
        ll_site_name_layout.removeAllViews();
        ff_site_car.removeAllViews();
        ll_site_item_fx.removeAllViews();
        ff_current_site_selected.removeAllViews();

        if (drawLineTrajectory != null) {
            drawLineTrajectory.remove();
        }
        startSiteLatLngList.clear();
        endSiteLatLngList.clear();
        allSiteLatLngList.clear();
        if (siteMarkerList != null) {
            for (Marker marker : siteMarkerList) {
                marker.remove();
            }
            siteMarkerList.clear();
        }
        if (siteCarMarkerList != null) {
            for (Marker marker : siteCarMarkerList) {
                marker.remove();
            }
            siteCarMarkerList.clear();
        }

        iv_site_filter_all.setVisibility(View.GONE);
        iv_site_filter_start.setVisibility(View.GONE);
        iv_site_filter_end.setVisibility(View.GONE);
    }

    /**
     * Same merge and redraw rule as classesSitePreview, keyed by the order id.
     */
    private void orderSitePreview(String order_id, String added_fields) {
        new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName()).orderSitePreview(order_id, added_fields, new ResponseCallback<BaseResponse<SitePreviewResult>>() {
            @Override
            public void onStart(int useNetWork) {

            }

            @Override
            public void onSuccess(BaseResponse<SitePreviewResult> response, int useNetWork) {
                SitePreviewResult sitePreviewResult = response.getResult();
                if (mSitePreviewResult != null && !TextUtils.isEmpty(added_fields)) {
                    mSitePreviewResult.task_list = sitePreviewResult.task_list;
                } else
                    mSitePreviewResult = sitePreviewResult;

                if (!TextUtils.isEmpty(added_fields) && added_fields.equals("task_list")) {
                    addCarSiteLocation(mSitePreviewResult.task_list);
                    addCarMarker(mSitePreviewResult.task_list);
                } else
                    initSiteStyle(mSitePreviewResult);
            }

            @Override
            public void onError(ResponseException e, int useNetWork) {

            }

            @Override
            public void onFinish(int useNetWork) {

            }
        });
    }


    /**
     * 设置站点滚动
     */
    private void setSiteScroll() {
        // Works out which stop lies just past the strip's right edge and shows its name in the
        // edge hint; the hint is hidden when there are no stops or everything fits.
        if (mSitePreviewResult == null || mSitePreviewResult.site_list == null) {
            ll_site_scroll.setVisibility(View.GONE);
            return;
        }
        List<SiteResult> siteResults = mSitePreviewResult.site_list;
        if (siteResults == null || siteResults.size() <= 0) {
            ll_site_scroll.setVisibility(View.GONE);
            return;
        }
        int size = siteResults.size();
        // Strip width is stops × 68dp plus 20dp; ten stops at density 3 give 10 × 204 + 60 = 2100
        // px, which is wider than a 1080 px screen, so the hint is used.
        int total_size = size * DisplayUtil.dip2px(this, 68) + DisplayUtil.dip2px(this, 20);
        int width = DisplayUtil.getDisplayWidth(this);
        if (total_size < width) {
            ll_site_scroll.setVisibility(View.GONE);
        } else {
            // Distance from the strip start to the visible right edge, minus the 20dp padding and
            // plus the scroll offset.
            int current_distance = DisplayUtil.getDisplayWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 20)
                    + hh_ScrollView.getScrollX();
            // Rounds the slot count up. With 1080 px width, 60 px padding and a 204 px slot,
            // scroll 0 gives 1020/204 = 5 remainder 0, so index 5; scroll 100 gives 1120/204 = 5
            // remainder 100, so index 6.
            int ys = current_distance % DisplayUtil.dip2px(this, 68);
            int dist = current_distance / DisplayUtil.dip2px(this, 68);
            if (ys > 0) {
                dist = dist + 1;
            }
            // An index past the last stop means the strip end is visible, so the hint is hidden.
            if (dist >= 0 && dist < size) {
                if (!TextUtils.isEmpty(siteResults.get(dist).site_name) && siteResults.get(dist).site_name.length() > 5) {
                    tv_site_scroll.setText(siteResults.get(dist).site_name.substring(0, 5));
                    iv_site_scroll.setVisibility(View.VISIBLE);
                } else {
                    tv_site_scroll.setText(siteResults.get(dist).site_name);
                    iv_site_scroll.setVisibility(View.GONE);
                }
                ll_site_scroll.setVisibility(View.VISIBLE);
                CmLog.e("日志", "显示索引" + dist);
            } else {
                ll_site_scroll.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Handles the date picked from the calendar opened by the date label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current date and data untouched.
        if (requestCode == 1000
                && resultCode == RESULT_OK){
            start_date = data.getStringExtra("data.select.key");
            tv_classes_date.setText(start_date);
            // Clears the old data before reloading, so a failed load leaves an empty map and not
            // stale stops; the selected ct is kept.
            clearData();
            lineSitePreview(ctId, null);
        }
    }
}
