/*
 * Shows one store's location on a map, with a custom info window holding its name, address, a
 * tappable phone number, an image and a navigation button. initLoad configures the map and centres
 * it on the device's last known location. If the Intent carries a CompanyInfoResult, it then adds
 * a marker at the store's coordinates, animates the camera there and opens the info window that
 * getInfoWindow builds. The activity forwards onResume, onPause and onDestroy to the MapView.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * 检测单-门店位置
 */
public class DetectionAddressActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter {

    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Set from the "mCompanyInfoResult" extra in initLoad; while it is null, getInfoWindow returns
     * null.
     */
    CompanyInfoResult companyInfoResult = null;
    /**
     * Inflated once and reused for every info-window request, so its texts reflect
     * companyInfoResult as it was at the first inflation.
     */
    View infoWindow = null;

    private TencentMap mAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        // Only the back arrow is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void initLoad() {
        //初始化地图
        mAMap = mMapView.getMap();
        // Map rotation is turned off, so the map keeps a fixed bearing.
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        setUpMap();
        // When a store is present, the later camera animation to the store takes the place of this
        // move to the device's location.
        moveToCurrentLocationPosition();

        if (getIntent().getSerializableExtra("mCompanyInfoResult") != null) {
            companyInfoResult = (CompanyInfoResult) getIntent().getSerializableExtra("mCompanyInfoResult");
            String company_address_lonlat = companyInfoResult.company_address_lonlat;
            if (company_address_lonlat != null) {
                // The stored value is expected as "longitude,latitude". For example,
                // "121.47,31.23" becomes LatLng(31.23, 121.47). A value without a comma throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                String[] feedsStrs = company_address_lonlat.split(",");
                LatLng latLng = new LatLng(new Double(feedsStrs[1]), new Double(feedsStrs[0]));
                MarkerOptions options = new MarkerOptions();
                options.viewInfoWindow(true);  //设置默认显示一个infowinfow
                Marker mPointMarker = mAMap.addMarker(options.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_geton)));
                // The camera is centred on the store at zoom 16, with no tilt and no rotation.
                CameraUpdate amapCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 0, 0));
                mAMap.animateCamera(amapCameraUpdate);
                // showInfoWindow calls back into getInfoWindow through the adapter registered in
                // setUpMap, which is why setUpMap has to run before this point.
                mPointMarker.showInfoWindow();
                mPointMarker.setClickable(true);
            }
        }

    }

    private void setUpMap() {
        // The adapter is registered before any marker exists, so the store marker's window uses
        // the custom layout.
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 设置定位蓝点的Style
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);// 设置默认定位蓝点的Style
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点， false表示隐藏定位蓝点并不进行定位， 默认是false。

        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs after the window is shown.
                return false;
            }
        });
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (companyInfoResult == null) {
            return null;
        }
        if (infoWindow == null) {

            //此view就是我们自定义的气泡形式
            infoWindow = LayoutInflater.from(this).inflate(R.layout.detection_station_view, null);

            TextView tv_company_name = infoWindow.findViewById(R.id.tv_company_name);
            tv_company_name.setText(companyInfoResult.company_name);

            TextView tv_company_address = infoWindow.findViewById(R.id.tv_company_address);
            tv_company_address.setText(companyInfoResult.company_address);

            final TextView tv_company_tel = infoWindow.findViewById(R.id.tv_company_tel);
            // OR-ing the flag keeps the paint's existing flags and adds an underline, marking the
            // number as tappable.
            tv_company_tel.getPaint().setFlags(tv_company_tel.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_company_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is read when the user clicks, not when the window is built.
                    startPhoneActivity(companyInfoResult.company_tel);
                }
            });
            tv_company_tel.setText(companyInfoResult.company_tel);

            RoundImageView mImageView = (RoundImageView) infoWindow.findViewById(R.id.iv_img);
            GlideUtils.loadImageCache(this, companyInfoResult.company_img_url, mImageView, R.mipmap.icon_default);

            LinearLayout ll_nav = infoWindow.findViewById(R.id.ll_nav);
            ll_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectNavTypeDialog selectNavTypeDialog = new SelectNavTypeDialog(DetectionAddressActivity.this);
                    selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                        @Override
                        public void selectNav(Location mStartPos, String navType) {
                            // The same longitude,latitude split as in initLoad is done again here;
                            // the start position and the navigation type come from the dialog's
                            // choice.
                            String[] feedsStrs = companyInfoResult.company_address_lonlat.split(",");
                            MapUtils.startNav(mStartPos, DetectionAddressActivity.this, new Double(feedsStrs[1]), new Double(feedsStrs[0]), navType, companyInfoResult.company_address);
                        }
                    });
                    selectNavTypeDialog.show();
                }
            });

        }
        return infoWindow;
    }


    /**
     * 方法必须重写
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to the custom view returned by
        // getInfoWindow.
        return null;
    }

    /**
     * 移动到当前我的位置
     */
    private void moveToCurrentLocationPosition() {
        // With no fix yet, or a fix without a position, the camera stays where it is.
        if (getMmApplication().getLocationManager().getLastLocation() == null || getMmApplication().getLocationManager().getLastLocation().getPosition() == null) {
            return;
        }
        CameraUpdate amapCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(getMmApplication().getLocationManager().getLastLocation().getPosition(), 16f, 0, 0));
        mAMap.animateCamera(amapCameraUpdate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets its own onResume, onPause and onDestroy calls from the matching
        // activity callbacks.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; only the default state is kept.
        super.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
