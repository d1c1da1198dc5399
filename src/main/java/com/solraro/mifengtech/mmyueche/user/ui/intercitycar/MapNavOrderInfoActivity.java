/*
 * Shows one intercity car order's pickup point on a Tencent map, with an address panel, a
 * navigation button and a paged strip of site images. initLoad sets the title and calls initMap,
 * which reads the order from the intent extra "InterCityCarOrdersInfoResult" and stops there if it
 * is missing. Otherwise initMap sets up the map. initAddressInfo then fills the panel, stores the
 * address in addressInfo and calls createMarker, whose popup getInfoWindow builds from that stored
 * text. initCarLocationImg pages the images three to a page with indicator dots, and the MapView
 * receives the activity's resume, pause and destroy events.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.model.PhotoModel;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.CarLocationFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registered as the map's info window adapter in initMap, so marker popups come from
 * getInfoWindow.
 */
public class MapNavOrderInfoActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter{
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ll_addressInfo)
    LinearLayout ll_addressInfo;
    @BindView(R.id.ll_order_index_layout)
    LinearLayout ll_order_index_layout;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @BindView(R.id.viewPagerOrder)
    MainPageViewPager viewPagerOrder;


    /**
     * Obtained from mMapView in initMap. It stays null when the intent has no order, but then
     * initMap returns before anything that uses it runs.
     */
    private TencentMap mAMap;
    /**
     * Order read from the intent. initAddressInfo, createMarker, the nav callback and
     * initCarLocationImg all take pickup coordinates, address and images from it.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Pickup address text shared between initAddressInfo, which sets it, and getInfoWindow, which
     * shows it in the marker popup.
     */
    private String addressInfo = "";

    /**
     * Returns the care-mode layout when GlobalData's display mode flag is true, otherwise the
     * standard one; getInfoWindow makes the same choice for the popup.
     */
    @Override
    public int getLayoutId() {
        if(GlobalData.getInstance().getDisplayMode()){
            return R.layout.activity_mapnav_orderinfo_care_mode;
        }
        return R.layout.activity_mapnav_orderinfo;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("\u8ba2\u5355\u8be6\u60c5");
        initMap();
    }

    /**
     * Reads the order, configures gestures, controls and the location dot, then builds the panel
     * and the images. The order of steps matters because initAddressInfo and createMarker need
     * both mInterCityCarOrdersInfoResult and mAMap set first.
     */
    private void initMap(){
        mInterCityCarOrdersInfoResult = (InterCityCarOrdersInfoResult)getIntent().getSerializableExtra("InterCityCarOrdersInfoResult");
        // With no order nothing below runs, so the map keeps its defaults and ll_addressInfo and
        // ll_imgs keep the visibility the layout gives them.
        if(mInterCityCarOrdersInfoResult == null){
            return;
        }

        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Set before createMarker calls showInfoWindow, so that popup is built by getInfoWindow.
        mAMap.setInfoWindowAdapter(this);

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_dingwei));
        locationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        locationStyle.strokeWidth(0);
        locationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(locationStyle);

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Turns on the device location layer, drawn with locationStyle configured above.
        mAMap.setMyLocationEnabled(true);

        // The loaded callback does nothing; the marker and camera are set up directly below
        // without waiting for the map to finish loading.
        mAMap.addOnMapLoadedCallback(() -> {

        });

        initAddressInfo();
        initCarLocationImg();
    }

    /**
     * Reverse-geocodes latLng through TencentSearch with the key and secret from GlobalData's
     * Tencent config, asking for points of interest within a 500 radius. Nothing is sent when that
     * config is null.
     */
    private void getAddress(LatLng latLng) {
        TencentConfigResult tencentConfigResult = GlobalData.getInstance().getTencentConfigPage();
        if(tencentConfigResult == null){
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigResult.key, tencentConfigResult.secretKey);

        tencentSearch.geo2address(new Geo2AddressParam(latLng)
                .getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(500).setPolicy(2)), new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if(baseObject == null){
                    return;
                }
                Geo2AddressResultObject gson2AddressResultObject = ((Geo2AddressResultObject)baseObject);
                if(gson2AddressResultObject.result == null){
                    return;
                }
                // A non-null result only triggers a rerun of initAddressInfo, which refills the
                // panel from the order data, not from the geocode result.
                initAddressInfo();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are only logged with their code and message; the panel keeps its
                // current text.
                CmLog.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }

    /**
     * Places a marker at the order's pickup point, picks its icon, centres the camera and opens
     * the popup. The coordinates are strings parsed with Double.valueOf, which throws
     * NumberFormatException for text that is not a number.
     */
    private void createMarker(){
        if(mInterCityCarOrdersInfoResult == null){
            return;
        }
        LatLng oldLatLng = new LatLng(Double.valueOf(mInterCityCarOrdersInfoResult.address_info.get_on_latitude),
                Double.valueOf(mInterCityCarOrdersInfoResult.address_info.get_on_longitude));
        // The icon comes from the order-level flags: is_get_on_rest_site == 1 wins, else
        // is_get_down_rest_site == 1, else the plain pickup icon. A null flag counts as not set.
        Marker marker = mAMap.addMarker(new MarkerOptions().position(oldLatLng));
        //设置站点样式

        if(mInterCityCarOrdersInfoResult.is_get_on_rest_site != null && mInterCityCarOrdersInfoResult.is_get_on_rest_site == 1){
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.new_icon_stage)));
        }else if(mInterCityCarOrdersInfoResult.is_get_down_rest_site != null && mInterCityCarOrdersInfoResult.is_get_down_rest_site == 1){//停留站是落客站,显示不同样式
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.new_icon_stage_en)));
        }else{
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_site_geton_zd)));
        }

        // 将视野移动到上车点
        CameraUpdate centerUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(oldLatLng,
                        16, 0, 0));
        // Animates to zoom level 16 with no tilt or rotation, centred on the pickup point.
        mAMap.animateCamera(centerUpdate);

        // Opening the popup calls getInfoWindow, which reads addressInfo; initAddressInfo
        // therefore sets that field before it calls this method.
        marker.showInfoWindow();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * Fills the site name and address views, both with get_on_address, wires the nav button, shows
     * the panel and lastly calls createMarker. address_info must be non-null, because its fields
     * are read at the top before any check.
     */
    private void initAddressInfo(){
        ((TextView)findViewById(R.id.tv_site_name)).setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
        // Stored before createMarker runs at the end of this method, so the marker popup shows
        // this text.
        addressInfo = mInterCityCarOrdersInfoResult.address_info.get_on_address;

        ((TextView)findViewById(R.id.tv_site_address)).setText(addressInfo);
        TextView tv_get_on_rest_site_remarks = findViewById(R.id.tv_get_on_rest_site_remarks);
        // The remarks view is filled only when address_info.is_get_on_rest_site is 1; otherwise it
        // keeps whatever text the layout gives it.
        if(mInterCityCarOrdersInfoResult.address_info != null){
            if(mInterCityCarOrdersInfoResult.address_info.is_get_on_rest_site != null){
                if(mInterCityCarOrdersInfoResult.address_info.is_get_on_rest_site ==1){
                    tv_get_on_rest_site_remarks.setText(mInterCityCarOrdersInfoResult.address_info.get_on_rest_site_remarks);
                }
            }
        }

        ((ImageView)findViewById(R.id.iv_nav)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap; the chosen navigation type comes back
                // through selectNav.
                SelectNavTypeDialog mSelectNavTypeDialog = new SelectNavTypeDialog(MapNavOrderInfoActivity.this);
                mSelectNavTypeDialog.show();
                mSelectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                    @Override
                    public void selectNav(Location location, String navType) {
                        // Navigation targets the pickup coordinates, parsed again from the order
                        // strings, and uses get_on_address as the destination name. The dialog's
                        // location and navType are passed through unchanged.
                        MapUtils.startNav(location, MapNavOrderInfoActivity.this, Double.valueOf(mInterCityCarOrdersInfoResult.address_info.get_on_latitude),
                                Double.valueOf(mInterCityCarOrdersInfoResult.address_info.get_on_longitude), navType, mInterCityCarOrdersInfoResult.address_info.get_on_address);
                    }
                });

            }
        });

        ll_addressInfo.setVisibility(View.VISIBLE);
        createMarker();
    }

    /**
     * Builds the image pager from the site_images entries whose type is 1, then shows ll_imgs.
     * With no site_images, or no entry of type 1, ll_imgs is hidden instead. Example with 7 such
     * images: full pages close at i = 2 and i = 5, and image 7 is left over, so the block after
     * the loop makes it a third page.
     */
    private void initCarLocationImg(){
        if(mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.site_images != null){
            List<Fragment> fragmentList = new ArrayList<>();
            List<PhotoModel> photoModels0 = new ArrayList<>();
            for(InterCityCarOrdersInfoResult.SiteImages siteImages : mInterCityCarOrdersInfoResult.site_images){
                if(siteImages.type == 1){
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.url = siteImages.image_url;
                    photoModel.media_type = siteImages.media_type;
                    photoModels0.add(photoModel);
                }
            }
            // Returns early with the strip hidden, so no adapter is set.
            if(photoModels0.size() == 0){
                ll_imgs.setVisibility(View.GONE);
                return;
            }
            // Sorts by media_type in descending order (c2 compared with c1), so higher media types
            // come first. A null media_type throws NullPointerException here.
            Collections.sort(photoModels0, new Comparator<PhotoModel>() {
                @Override
                public int compare(PhotoModel photoModel, PhotoModel t1) {
                    Integer c1 = photoModel.media_type;
                    Integer c2 = t1.media_type;
                    return c2.compareTo(c1);
                }
            });
            // 每三张图片一页
            List<PhotoModel> photoModels = null;
            // Groups the sorted images three to a page: index i closes a page when (i + 1) % 3 ==
            // 0, that is at i = 2, 5, 8.
            for(int i = 0;i < photoModels0.size(); i++){
                PhotoModel photoModel = photoModels0.get(i);
                if(photoModels == null){
                    photoModels = new ArrayList<>();
                }
                photoModels.add(photoModel);
                if((i + 1)%3 == 0){
                    if(photoModels != null){
                        // The model handed to the fragment is the group's third photo itself,
                        // carrying the whole group in its photoModels list.
                        photoModel.photoModels.addAll(photoModels);
                    }

                    fragmentList.add(CarLocationFragment.newInstance(photoModel));
                    // A dot is added for each page, but only when there is more than one image
                    // overall; the first dot starts gray to mark the selected page.
                    if(photoModels0.size() > 1){
                        View view = new View(getApplication());
                        if(fragmentList.size() == 1){
                            view.setBackgroundResource(R.drawable.circle_gray);
                        }else{
                            view.setBackgroundResource(R.drawable.circle_f2f2f2);
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                        layoutParams.setMargins(10, 0, 10, 0);
                        view.setLayoutParams(layoutParams);
                        ll_order_index_layout.addView(view);
                    }

                    // Reset so the next image starts a new group.
                    photoModels = null;
                }
            }
            // One or two leftover images after the last full page become a final page, wrapped in
            // a fresh PhotoModel.
            if(photoModels != null){
                PhotoModel photoModel = new PhotoModel();
                photoModel.photoModels.addAll(photoModels);
                fragmentList.add(CarLocationFragment.newInstance(photoModel));
                if(photoModels0.size() > 1){
                    View view = new View(getApplication());
                    if(fragmentList.size() == 1){
                        view.setBackgroundResource(R.drawable.circle_gray);
                    }else{
                        view.setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                    layoutParams.setMargins(10, 0, 10, 0);
                    view.setLayoutParams(layoutParams);
                    ll_order_index_layout.addView(view);
                }
            }

            // The adapter receives the pages in build order, so page index i matches dot i in
            // ll_order_index_layout.
            viewPagerOrder.setAdapter(new MainPageOrderPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[0])));
            viewPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Recolours every dot: the one at the selected position gray, the rest light.
                    // When no dots were added, the loop does nothing.
                    int count = ll_order_index_layout.getChildCount();
                    for(int i = 0; i < count; i++){
                        if(i == position){
                            ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
                        }else{
                            ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            ll_imgs.setVisibility(View.VISIBLE);
        }else{
            ll_imgs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's resume, pause and destroy events so it can run and
        // release its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Popup view, inflated on first use and then reused. Its layout is fixed by the display mode
     * at that moment, so a later mode change does not swap it.
     */
    View infoWindow = null;

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            if(GlobalData.getInstance().getDisplayMode()){
                infoWindow = LayoutInflater.from(this).inflate(
                        R.layout.map_site_view_care_mode, null);
            }else{
                infoWindow = LayoutInflater.from(this).inflate(
                        R.layout.map_site_view, null);
            }
        }
        ((TextView) infoWindow.findViewById(R.id.tv_map_marker_sequence_site_name)).setText(addressInfo);
        // Returned with the name text just refreshed from addressInfo, so the reused view always
        // shows the current address.
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; the whole popup comes from getInfoWindow.
        return null;
    }
}
