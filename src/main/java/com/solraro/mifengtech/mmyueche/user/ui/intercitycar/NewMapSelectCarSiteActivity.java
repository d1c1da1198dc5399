/*
 * Shows the boarding or drop-off stations of one trip on a Tencent map and in a list, and returns
 * the station the user taps. jump2Me packs the trip, the stop type, an optional preselected
 * station id and an apply flag; initLoad reads them, starts a one-second counter through the
 * handler, configures the map and copies the style files from assets. Once the map has loaded, the
 * stations of the matching type become markers and list rows, and the camera fits them.
 * ReturnSiteInfo sends back only on-sale stations, and onDestroy releases the map and location
 * listener and reports the counted time and chosen name to UMeng.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.manager.FileManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/*
 * 显示站点列表(采用地图的形式)
 */
public class NewMapSelectCarSiteActivity extends DefaultActivity implements LocationManager.LocationListener, TencentMap.InfoWindowAdapter {
    /**
     * DATA_KEY carries the trip; ONOROFFTYPE carries the stop type (GET_ON or GET_OFF), which is
     * matched against each station's site_type.
     */
    private final static String DATA_KEY = "data.key";
    private static final String ONOROFFTYPE = "onoroff_type";
    private static final int GET_ON = 1;
    private static final int GET_OFF = 2;
    /**
     * Result extra holding the chosen SiteResult.
     */
    public static final String SITE_KEY = "site_key";
    public static final String SELECTED_SITE_ID = "selected_site_id";

    private TencentMap mAMap;

    private ClassesInfoResult mClassesInfoResult;//班次信息
    private int getOnOrOffType = 0;//1-上车地点，2-下车地点类型
    private String siteColor = "#2D2E33";
    /**
     * Highlight colour for the preselected or default station; initLoad replaces it according to
     * the stop type.
     */
    private String selectedColor = "#5F67EC";
    private String selectedSiteId = "";
    /**
     * Marker whose info window getInfoWindow built last, kept so a tap on the map can hide it.
     */
    private Marker currentMarket;

    /**
     * Station name reported in onDestroy; set when the preselected station is found or a row is
     * tapped.
     */
    String selectedSiteName = "";
    /**
     * Seconds counter advanced by handleMessage and reported in onDestroy.
     */
    private int duration = 1;
    /**
     * When true, the departure time in each list row is hidden.
     */
    private boolean isApply=false;

    @BindView(R.id.tv_carsite_text)
    TextView tv_carsite_text;
    @BindView(R.id.ll_fixed_point)
    LinearLayout ll_fixed_point;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ll_site_tips_layout)
    LinearLayout ll_site_tips_layout;

    //自定义infowindow
    View infoWindow = null;
    /**
     * Message code of the one-second counter tick.
     */
    private final int what_duration = 2000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_map_select_carsite;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * SELECTED_SITE_ID is put only when non-null; without it the screen reads null and highlights
     * the first on-sale station instead.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult classesInfoResult, int onOrOffType, String selectedSiteId) {
        Intent intent = new Intent(activity, NewMapSelectCarSiteActivity.class);
        intent.putExtra(DATA_KEY, classesInfoResult);
        intent.putExtra(ONOROFFTYPE, onOrOffType);
        if (selectedSiteId != null) {
            intent.putExtra(SELECTED_SITE_ID, selectedSiteId);
        }
        return intent;
    }

    /**
     * Same as the other overload, plus the isApply flag that hides departure times in the list.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult classesInfoResult, int onOrOffType, String selectedSiteId,boolean isApply) {
        Intent intent = new Intent(activity, NewMapSelectCarSiteActivity.class);
        intent.putExtra(DATA_KEY, classesInfoResult);
        intent.putExtra(ONOROFFTYPE, onOrOffType);
        intent.putExtra("isApply",isApply);
        if (selectedSiteId != null) {
            intent.putExtra(SELECTED_SITE_ID, selectedSiteId);
        }
        return intent;
    }

    @Override
    public void initLoad() {
        // The counter restarts at 1 and first ticks a second later, so after about three seconds
        // on screen it reads 4.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);
        isApply=getIntent().getBooleanExtra("isApply",false);
        // A missing stop type counts as boarding.
        getOnOrOffType = getIntent().getIntExtra(ONOROFFTYPE, 1);

        selectedSiteId = getIntent().getStringExtra(SELECTED_SITE_ID);
        // Boarding and drop-off use different highlight colours in the station list.
        if (getOnOrOffType == GET_ON) {
            selectedColor = "#5F67EC";
        } else {
            selectedColor = "#FF56B3";
        }
        // Registered here and removed in onDestroy; onLocationChanged ignores the updates.
        MmApplication.getInstance().getLocationManager().addLocationListener(this);

        mAMap = mMapView.getMap();

        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        setUpMap();
        setTextTips();
        initMapStyle();
    }

    /**
     * Boarding shows the fixed-station prompt with the departure title; drop-off hides the prompt
     * bar and uses the destination title.
     */
    private void setTextTips() {
        if (getOnOrOffType == GET_ON) {
            tv_carsite_text.setText("当前区域为定点上车，请选择上车固定站点！");
            showNavTitleDefault("出发地");
        } else {
            tv_carsite_text.setText("");
            ll_site_tips_layout.setVisibility(View.GONE);
            showNavTitleDefault("目的地");
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Routes info windows to getInfoWindow, which labels a marker with its tag.
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);
        // Tapping the map hides the info window opened last, if it is still shown.
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (currentMarket != null && currentMarket.isInfoWindowShown()) {
                    currentMarket.hideInfoWindow();
                }
            }
        });
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
        // Stations are placed only after the map reports it has loaded, and the list is cleared
        // first so each run rebuilds it from scratch.
        mAMap.addOnMapLoadedCallback(()-> {
            ll_fixed_point.removeAllViews();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // With no trip or an empty station list nothing is drawn and the camera stays where it
            // is.
            if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                //默认获取第一个有售票状态的站点
                boolean firstFlag = true;
                for (SiteResult siteResult : mClassesInfoResult.site_list) {

                    // Only stations whose site_type equals the requested stop type are shown;
                    // their string coordinates are parsed and each one extends the camera bounds.
                    if (siteResult.site_type == getOnOrOffType) {
                        LatLng point = new LatLng(Double.parseDouble(siteResult.site_latitude), Double.parseDouble(siteResult.site_longitude));
                        //负责换算地图的点的位置
                        builder.include(point);
                        addMarker(point, siteResult.site_name, siteResult.is_rest_site);
                        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item, null);
                        TextView tv_site_name = (TextView) itemView.findViewById(R.id.tv_site_name);
                        tv_site_name.setText(siteResult.site_name);
                        TextView tv_site_address = (TextView) itemView.findViewById(R.id.tv_site_address);
                        tv_site_address.setText(siteResult.site_address);
                        TextView tv_sendTime = (TextView) itemView.findViewById(R.id.tv_sendTime);
                        // An on-sale station whose id equals the preselected id gets the
                        // highlight; with no preselected id, the first on-sale station gets it;
                        // other on-sale stations get the normal colour and stopped ones the muted
                        // colour. Example with no preselected id and stations A stopped, B and C
                        // on sale: A muted, B highlighted, C normal.
                        if (siteResult.buy_status == 1) {
                            if (selectedSiteId != null && selectedSiteId.equals(siteResult.site_id)) {
                                selectedSiteName = siteResult.site_name;
                                tv_site_name.setTextColor(Color.parseColor(selectedColor));
                                tv_site_address.setTextColor(Color.parseColor(selectedColor));
                                tv_sendTime.setTextColor(Color.parseColor(selectedColor));
                            } else {
                                // firstFlag is cleared only in the else branch, so at most one
                                // station is highlighted this way, and none when a preselected id
                                // exists.
                                if (!firstFlag || selectedSiteId != null) {
                                    tv_site_name.setTextColor(Color.parseColor(siteColor));
                                    tv_site_address.setTextColor(Color.parseColor(siteColor));
                                    tv_sendTime.setTextColor(Color.parseColor(siteColor));
                                } else {
                                    tv_site_name.setTextColor(Color.parseColor(selectedColor));
                                    tv_site_address.setTextColor(Color.parseColor(selectedColor));
                                    tv_sendTime.setTextColor(Color.parseColor(selectedColor));
                                    firstFlag = false;
                                }
                            }
                        } else {
                            tv_site_name.setTextColor(Color.parseColor("#AAB1B8"));
                            tv_site_address.setTextColor(Color.parseColor("#AAB1B8"));
                            tv_sendTime.setTextColor(Color.parseColor("#AAB1B8"));
                        }
                        // Departure times are shown only for boarding stations.
                        if (getOnOrOffType == 1) {
                            tv_sendTime.setText(siteResult.send_time);
                        } else {
                            tv_sendTime.setText("");
                        }
                        if(isApply){
                            tv_sendTime.setVisibility(View.GONE);
                        }
                        // Tapping a row tries to return the station; the name is recorded
                        // afterwards, so it is reported in onDestroy even when a stopped station
                        // is refused.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReturnSiteInfo(siteResult);
                                selectedSiteName = siteResult.site_name;
                            }
                        });
                        ll_fixed_point.addView(itemView);
                    }

                }
                LatLngBounds bounds = builder.build();
                // Fits all accepted stations into view with a padding of 150.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                return;
            }

        });
    }

    @OnClick({R.id.ff_link, R.id.iv_tips_close, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ff_link:
                toActivity(SecurityCenterActivity.class);
                break;
            case R.id.iv_tips_close://关闭提示
                ll_site_tips_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_location://移动到当前位置
                moveCurrentLocation();
                break;
            default:
                break;
        }
    }

    /**
     * 移动到当前位置
     */
    private void moveCurrentLocation() {
        // Centres on the location manager's last known position at zoom level 16, with the other
        // two camera angles set to 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                getMmApplication().getLocationManager().getLastLocation().getPosition(), 16, 0, 0));
        mAMap.animateCamera(cameraUpdate);
    }

    /**
     * 返回数据到购票界面
     *
     * @param siteResult
     */
    final void ReturnSiteInfo(SiteResult siteResult) {
        // Only buy_status 1 can be returned; any other status keeps the screen open with a toast.
        if (siteResult.buy_status != 1) {
            showToast("该站点当前班次已停售，请选择其他站点或班次");//1-正常售卖，其他-停售
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SITE_KEY, siteResult);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * 在地图添加站点
     *
     * @param latlng      坐标点
     * @param tag         标题
     * @param is_rest_site
     */
    private void addMarker(LatLng latlng, String tag, Integer is_rest_site) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        // The icon depends on whether the station is a rest stop (is_rest_site equal to 1, where
        // null counts as not) and on the stop type, which gives four icons in all.
        if(is_rest_site!=null&&is_rest_site==1){
            if (getOnOrOffType == GET_ON) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage));
            }else{
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage_en));
            }
        }else{
            if (getOnOrOffType == GET_ON) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_geton_zd));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_getdown_zd));
            }
        }

        Marker mMarker = mAMap.addMarker(markerOptions);
        // The tag carries the station name that getInfoWindow shows.
        mMarker.setTag(tag);
    }

    /**
     * 监听IInfoWindowAdapter自定义infowindow事件回调
     *
     * @param marker
     * @return
     */

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Markers without a tag get null here. One inflated view is reused for all markers, and
        // only its text changes.
        if (marker != null && marker.getTag() != null) {
            currentMarket = marker;
            if (infoWindow == null) {
                infoWindow = LayoutInflater.from(this).inflate(R.layout.map_select_custom_icon_view, null);
            }
            TextView tv_map_select_custom_icon_text = (TextView) infoWindow.findViewById(R.id.tv_map_select_custom_icon_text);
            tv_map_select_custom_icon_text.setText(marker.getTag().toString());
            return infoWindow;
        }
        return null;
    }

    /**
     * 方法必须重写
     */

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown removes the location listener, destroys the map view, shuts down the location
        // manager and stops the counter before the dwell time is reported.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        if (mMapView != null)
            mMapView.onDestroy();
        MmApplication.getInstance().getLocationManager().onDestroy();
        removeMessages(what_duration);
        if (getOnOrOffType == 1) {
            // Reports the page, the chosen station name and the counter as a string, labelled
            // departure or destination by stop type.
            UMengUtils.UMengEventPageView("出发地地图页面", "地图页面", "预定页面", selectedSiteName, null, duration + "");
        } else {
            UMengUtils.UMengEventPageView("目的地地图页面", "地图页面", "预定页面", selectedSiteName, null, duration + "");
        }


    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each tick adds one to the counter and schedules the next, so it keeps running until
        // onDestroy removes the pending message.
        if (msg.what == what_duration) {
            duration++;
            mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        }
    }

    /**
     * Copies style.data and style_extra.data from assets into the map download path only when the
     * target file is absent, so files already there are left untouched; an exception is printed
     * and the rest of initLoad carries on.
     */
    private void initMapStyle() {
        String target = FileManager.getInstance().getMapDownPath("style.data");
        String target1 = FileManager.getInstance().getMapDownPath("style_extra.data");
        try {

            File map = new File(target);
            if (!map.exists()) {
                InputStream inputStream = getResources().getAssets().open("style.data");
                fileWrite(map, inputStream);
                inputStream.close();
            }

            File map_extra = new File(target1);
            if (!map_extra.exists()) {
                InputStream inputStream = getResources().getAssets().open("style_extra.data");
                fileWrite(map_extra, inputStream);
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. Errors are printed and any
     * partial file is removed.
     */
    private void fileWrite(File f, InputStream inputStream) {

        try {

            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);
            byte[] buffer = new byte[1024];

            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) break;
                fos.write(buffer, 0, len);

            }

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        }


    }
}
