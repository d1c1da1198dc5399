/*
 * Lets the rider pick a door-to-door pickup or drop-off point by dragging a Tencent map, and
 * accepts the point only when the map centre lies inside one of the service-area polygons built
 * from the trip's site list. initLoad reads the trip and the mode, turns every site with
 * site_model 2 into a Scope, draws the fences for that mode and centres the camera. Each time the
 * camera stops, the centre is reverse-geocoded, a centre marker is redrawn and a short list of
 * nearby in-fence places is shown. Tapping the centre marker or a listed place, or picking an
 * in-fence address on the search screen, resolves the matching scope and finishes with an
 * InterCityCarLocation under LOCATION_KEY. The flags isFirst, isQueryAddress and
 * mapLoadingComplete, the shared mSiteList and the single screenCenterMarker link the asynchronous
 * camera and geocoder callbacks.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.SiteInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also a location listener whose callback does nothing, and an info-window adapter that returns no
 * views; the screen reads the last known location from LocationManager whenever it needs it.
 */
public class NewMapSelectCarSiteDropInActivity extends DefaultActivity implements LocationManager.LocationListener, TencentMap.InfoWindowAdapter {

    /**
     * Mode values read from the ONOROFFTYPE extra. They are also passed as the type argument to
     * the scope helper, to getCurrentMap and to MarkerInfo, and getAddPriceScopeForTransfer is
     * called with the matching literals 1 and 2.
     */
    private static final int GET_ON = 1;
    private static final int GET_OFF = 2;

    /**
     * Drawn fence polygons for each mode, keyed by scope id. Both maps are created only when the
     * trip has a site list; otherwise they stay null, and isInPolygon then treats every point as
     * outside.
     */
    private ArrayMap<String, Polygon> mGetOnPolygonMap;
    private ArrayMap<String, Polygon> mGetOffPolygonMap;
    private TencentMap mAMap;
    @BindView(R.id.mapView)
    MapView mMapView;
    private ActionBarContainer container;

    /**
     * Built in initLoad from the door-to-door scopes; it stays null when there is no site list, so
     * addFence draws nothing and the later scope lookups are skipped or fall into caught
     * exceptions.
     */
    private MapSelectCarScopeHelp mScopeHelp;

    private final String GET_ON_TEXT_DEFAULT = "拖动地图选择上车点";
    private final String GET_OFF_TEXT__DEFAULT = "拖动地图选择下车点";
    private final String GET_ON_TEXT = "在这里上车";
    private final String GET_OFF_TEXT = "在这里下车";

    private InterCityCarLocation mInterCityCarLocation;
    /**
     * The one marker pinned to the camera target. addMarkerInScreenCenter replaces it on each
     * camera stop, getAddress2 tags it so a tap submits the point, and startJumpAnimation bounces
     * it.
     */
    private Marker screenCenterMarker = null;
    /**
     * Fixed once in initLoad and never changed afterwards, so every fence, text and colour choice
     * on this screen follows a single mode.
     */
    private int getOnOrOffType = 0;
    /**
     * Sent to the search screen both as the request code and as its REQUEST_CODE_SITE_TYPE extra;
     * onActivityResult matches on them.
     */
    private final int REQUEST_CODE_GETON = 0;
    private final int REQUEST_CODE_GETOFF = 1;

    /**
     * Public key under which callers read the chosen InterCityCarLocation from the result intent.
     */
    public static final String LOCATION_KEY = "intercitycarlocation_key";
    private static final String DATA_KEY = "data.key";
    private static final String ONOROFFTYPE = "onoroff_type";

    /**
     * When false, the next successful getAddress2 skips the nearby-place lookup and sets this back
     * to true; onActivityResult clears it before moving the map to an address picked on the search
     * screen.
     */
    private boolean isQueryAddress = true; //是否查询地址

    /**
     * True until the first successful reverse geocode. While true, camera stops leave the fence
     * labels untouched and the centre marker shows the drag prompt instead of an address.
     */
    private boolean isFirst = true;

    @BindView(R.id.tv_carsite_text)
    TextView tv_carsite_text;
    @BindView(R.id.ll_address_info_layout)
    LinearLayout ll_address_info_layout;
    @BindView(R.id.ll_address_beyond_tips_layout)
    LinearLayout ll_address_beyond_tips_layout;
    @BindView(R.id.tv_search_key)
    TextView tv_search_key;
    @BindView(R.id.ll_site_tips_layout)
    LinearLayout ll_site_tips_layout;

    @BindView(R.id.tv_service_phone)
    TextView tv_service_phone;

    /**
     * Set only in ReturnSiteInfo; onDestroy sends its analytics event only when this is non-null.
     */
    private InterCityCarLocation selectedLocation;

    private String siteColor = "#FFFFFF";
    /**
     * Overwritten in initLoad with the mode colour before addSiteInfo parses it with
     * Color.parseColor.
     */
    private String selectedColor = "5DBCA8";

    /**
     * Builds the launch intent carrying the trip data and the mode. Any mode value other than
     * GET_ON takes the drop-off branch of most checks, although the search button reacts only to
     * GET_ON or GET_OFF.
     */
    public static Intent jump2Me(Activity from, ClassesInfoResult mClassesInfoResult,
                                 int onOrOffType) {
        Intent intent = new Intent(from, NewMapSelectCarSiteDropInActivity.class);
        intent.putExtra(DATA_KEY, mClassesInfoResult);
        intent.putExtra(ONOROFFTYPE, onOrOffType);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_map_select_carsite_dropin;
    }


    @Override
    public void initViews(Bundle savedState) {
        super.initViews(savedState);
    }


    private ClassesInfoResult mClassesInfoResult;

    /**
     * Seconds spent on this screen. It starts at 1, rises once for every what_duration message
     * (about one per second) and is reported in onDestroy; leaving after roughly 30 seconds
     * reports about 31.
     */
    private int duration = 1;
    /**
     * False while the camera is moving. ReturnSiteInfo refuses to finish until a camera stop sets
     * it back to true, so a tap made during a pan is dropped.
     */
    private boolean mapLoadingComplete = true;

    /**
     * Order matters here: the mode and its colour must be known, and mScopeHelp built, before
     * setUpMap runs, because setUpMap calls addFence, which reads both.
     */
    @Override
    public void initLoad() {

        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);

        // A missing extra falls back to 1, which is pickup mode.
        getOnOrOffType = getIntent().getIntExtra(ONOROFFTYPE, 1);
        if (getOnOrOffType == GET_ON) {
            selectedColor = "#5F67EC";
        } else {
            selectedColor = "#FF56B3";
        }
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
        // Only sites with site_model 2 become scopes. site_lonlat is copied as the fence outline,
        // which zoomFenceMap later parses as semicolon-separated "lng,lat" pairs.
        if (mClassesInfoResult != null && mClassesInfoResult.site_list != null) {
            mGetOnPolygonMap = new ArrayMap<>();
            mGetOffPolygonMap = new ArrayMap<>();
            List<Scope> scopeList = new ArrayList<>();
            for (SiteResult sr : mClassesInfoResult.site_list) {
                if (sr.site_model == 2) {
                    Scope ls = new Scope();
                    ls.flag = sr.site_type;
                    ls.scope_id = sr.site_id;
                    ls.scope_name = sr.site_name;
                    ls.add_price = sr.add_price;
                    ls.long_lati_tude = sr.site_lonlat;
                    scopeList.add(ls);
                }
            }
            mScopeHelp = new MapSelectCarScopeHelp(scopeList);
        }
        // Rotation is turned off, so the screen-space offset in startJumpAnimation always points
        // straight up on the map.
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        setUpMap();
        mInterCityCarLocation = new InterCityCarLocation();
        setTextTips();
        // Fence label markers carry a Scope tag, and a tap on one zooms to that fence. The centre
        // marker carries a SiteInfoModel tag, and a tap on it submits the point through
        // assemblyData. Untagged markers return false and keep the map's default handling.
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() != null) {
                    Object obj = marker.getTag();
                    if (obj instanceof Scope) {
                        Scope scopeTmp = (Scope) obj;
                        // A label whose scope has no id is swallowed here without zooming.
                        if (scopeTmp == null || scopeTmp.scope_id == null) return true;
                        zoomFenceMap(scopeTmp.scope_id);
                    } else {
                        assemblyData();
                    }
                    return true;
                }
                return false;
            }
        });
        // Message 505 runs once after 500 ms and zooms to the fence that holds the last known
        // location; what_duration starts the one-second timer that handleMessage keeps
        // rescheduling.
        mHandler.sendEmptyMessageDelayed(505, 500);
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        tv_service_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
    }

    private void fileWrite(File file, InputStream in) {
        // 创建文件
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            byte buffer[] = new byte[1024]; //缓冲区
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the banner text, the title and the search hint for the mode; drop-off mode also hides
     * the pickup tips panel.
     */
    private void setTextTips() {
        if (getOnOrOffType == GET_ON) {
            tv_carsite_text.setText("当前区域为上门接乘，请选择您的上车地址！");
            showNavTitleDefault("出发地");
            tv_search_key.setText("搜索上车地点");
        } else {
            tv_carsite_text.setText("当前区域为送客上门，请选择您的下车地址！");
            showNavTitleDefault("目的地");
            ll_site_tips_layout.setVisibility(View.GONE);
            tv_search_key.setText("搜索下车地点");
        }
    }

    /**
     * Configures the my-location dot, hides the built-in buttons and registers the camera listener
     * that drives the rest of the flow; addFence runs last so the fences are drawn after the
     * listener is in place.
     */
    private void setUpMap() {
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Marks the camera as moving, which ReturnSiteInfo checks before it finishes.
                mapLoadingComplete = false;

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                mapLoadingComplete = true;
                // Inside a fence the stop is resolved asynchronously by getAddress2. Outside, an
                // out-of-range marker without an arrow is placed at once, the address list is
                // hidden, and the tips panel that dials customer service is shown.
                if (isInPolygon(cameraPosition.target)) {
                    if (!isFirst) {
                        // Any non-null scope id makes showTip fade every fence label, while a null
                        // id restores them; the first stop is skipped so the labels stay visible
                        // until the user drags.
                        String scopeId = mScopeHelp
                                .getScopeId(getCurrentMap(getOnOrOffType), cameraPosition.target);
                        showTip(scopeId);
                    }
                    getAddress2(cameraPosition.target);
                } else {
                    if (!isFirst) showTip(null);
                    MarkerOptions options = null;

                    if (getOnOrOffType == GET_ON) {
                        options = createMarkerOptions(new MarkerInfo(GET_ON, "上车点已超出接送范围，请拖动到红色区域内"), false);
                    } else {
                        options = createMarkerOptions(new MarkerInfo(
                                GET_OFF, "下车点已超出接送范围，请拖动到红色区域内"), false);
                    }
                    addMarkerInScreenCenter(options);
                    ll_address_beyond_tips_layout.setVisibility(View.VISIBLE);
                    ll_address_info_layout.setVisibility(View.GONE);
                }
                // Bounces whichever centre marker exists when the stop is handled.
                startJumpAnimation();
            }

        });

        addFence();
    }

    /**
     * Rebuilds the address panel from a list of places; a null or empty list leaves the previous
     * panel untouched. A 1-pixel divider goes between rows but not after the last one, so three
     * rows get two dividers.
     */
    private void addSiteInfo(List<SiteInfoModel> siteInfoModels) {
        if (siteInfoModels != null && siteInfoModels.size() != 0) {
            ll_address_info_layout.removeAllViews();
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = 26;
            int i = 0;
            for (SiteInfoModel m : siteInfoModels) {
                View view =
                        LayoutInflater.from(NewMapSelectCarSiteDropInActivity.this)
                                .inflate(R.layout.layout_item_sitedropin_poi, null);
                TextView tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
                // selectedColor already holds the mode colour from initLoad, so every row name is
                // drawn in the pickup or drop-off colour.
                tv_site_name.setTextColor(Color.parseColor(selectedColor));
                tv_site_name.setText(m.getTitle());
                tv_site_name.setCompoundDrawablePadding(4);

                TextView tv_site_address = (TextView) view.findViewById(R.id.tv_site_address);
                tv_site_address.setText(m.getAddress());

                ((LinearLayout) view.findViewById(R.id.ll_address_info_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        assemblyData();
                    }
                });
                ll_address_info_layout.addView(view);
                if (i < siteInfoModels.size() - 1) {
                    View viewLine = new View(getActivity());
                    viewLine.setBackgroundColor(getResources().getColor(R.color.color_e8e8e8));
                    viewLine.setLayoutParams(params);
                    ll_address_info_layout.addView(viewLine);
                }
                i++;
            }
            ll_address_info_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_location, R.id.iv_tips_close, R.id.ll_address_beyond_tips_layout, R.id.tv_search_key,
            R.id.ff_link})
    public void onClick(View view) {
        // Routes the bound buttons: locate me, close the tips, dial customer service, open address
        // search, and open the security centre.
        switch (view.getId()) {
            case R.id.iv_location:
                moveCurrentLocation();
                break;
            case R.id.iv_tips_close:
                ll_site_tips_layout.setVisibility(View.GONE);
                break;
            case R.id.ll_address_beyond_tips_layout:
                // Hyphens are removed from the configured number before it is put into a tel: URI,
                // so "12-34" becomes "1234".
                String number = SystemConfigManager.getInstance().getCustomerServicePhone().replace("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_search_key:
                // The current map centre is passed to the search screen as "latitude;longitude" in
                // default_latlng.
                String currentLatLng = mAMap.getCameraPosition().target.latitude + ";" + mAMap
                        .getCameraPosition().target.longitude;
                // The two branches differ only in the request code, which onActivityResult uses to
                // pick the branch.
                if (getOnOrOffType == GET_ON) {
                    Intent intentGetOn = new Intent(NewMapSelectCarSiteDropInActivity.this,
                            SiteAddressSelectActivity.class);
                    intentGetOn.putExtra("data.key", mClassesInfoResult);
                    intentGetOn
                            .putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETON);
                    intentGetOn.putExtra("default_latlng", currentLatLng);
                    intentGetOn.putExtra(ONOROFFTYPE, getOnOrOffType);
                    startActivityForResultWithAnim(intentGetOn, REQUEST_CODE_GETON);
                } else if (getOnOrOffType == GET_OFF) {
                    Intent intentGetOn = new Intent(NewMapSelectCarSiteDropInActivity.this,
                            SiteAddressSelectActivity.class);
                    intentGetOn.putExtra("data.key", mClassesInfoResult);
                    intentGetOn
                            .putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETOFF);
                    intentGetOn.putExtra("default_latlng", currentLatLng);
                    intentGetOn.putExtra(ONOROFFTYPE, getOnOrOffType);
                    startActivityForResultWithAnim(intentGetOn, REQUEST_CODE_GETOFF);
                }
                break;
            case R.id.ff_link:
                toActivity(SecurityCenterActivity.class);
                break;
        }
    }

    /**
     * Both request codes are handled the same way. A result with no entity or no coordinates is
     * ignored. A point inside a fence finishes straight away, while a point outside only moves the
     * map; isQueryAddress is cleared first so the resulting camera stop skips the nearby list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_GETON && resultCode == Activity.RESULT_OK) {
            AddressItemEntity entity =
                    (AddressItemEntity) intent.getSerializableExtra("result_site_data");
            if (entity == null || entity.latLonPoint == null) {
                return;
            }
            isQueryAddress = false;
            LatLng target =
                    new LatLng(entity.latLonPoint.getLatitude(), entity.latLonPoint.getLongitude());
            if (isInPolygon(target)) {
                InterCityCarLocation interCityCarLocation = getLocationInfo(entity);
                ReturnSiteInfo(interCityCarLocation);
            } else {
                moveMap(target);
            }
        } else if (requestCode == REQUEST_CODE_GETOFF && resultCode == Activity.RESULT_OK) {
            AddressItemEntity entity =
                    (AddressItemEntity) intent.getSerializableExtra("result_site_data");
            if (entity == null || entity.latLonPoint == null) {
                return;
            }
            isQueryAddress = false;
            LatLng target =
                    new LatLng(entity.latLonPoint.getLatitude(), entity.latLonPoint.getLongitude());
            if (isInPolygon(target)) {
                InterCityCarLocation interCityCarLocation = getLocationInfo(entity);
                ReturnSiteInfo(interCityCarLocation);
            } else {
                moveMap(target);
            }
        }
    }

    /**
     * Builds the result for an address picked on the search screen and fills only the fields of
     * the current mode. The scope id and surcharge stay unset when no fence scope is found.
     */
    private InterCityCarLocation getLocationInfo(AddressItemEntity entity) {
        InterCityCarLocation interCityLocation = new InterCityCarLocation();
        LatLng target =
                new LatLng(entity.latLonPoint.getLatitude(), entity.latLonPoint.getLongitude());
        LatLng latlng = new LatLng(target.latitude, target.longitude);
        if (getOnOrOffType == GET_ON) {
            interCityLocation.get_on_address = entity.getTitle();
            interCityLocation.get_on_latitude = String.valueOf(target.latitude);
            interCityLocation.get_on_longitude = String.valueOf(target.longitude);
            Scope scope = getAddPriceScopeForTransfer(latlng, 1);
            if (scope != null) {
                interCityLocation.get_on_scope_id = scope.scope_id;
                interCityLocation.get_on_addprice = scope.add_price;
            }
        } else {
            interCityLocation.get_down_address = entity.getTitle();
            interCityLocation.get_down_latitude = String.valueOf(target.latitude);
            interCityLocation.get_down_longitude = String.valueOf(target.longitude);
            Scope scope = getAddPriceScopeForTransfer(latlng, 2);
            if (scope != null) {
                interCityLocation.get_down_scope_id = scope.scope_id;
                interCityLocation.get_down_addprice = scope.add_price;
            }
        }
        return interCityLocation;

    }

    /**
     * 移动视角到当前位置
     */
    private void moveCurrentLocation() {
        // Any exception here, for example when no location has been recorded yet, is caught and
        // only printed. Each tap also zooms one level closer, with tilt and bearing reset to 0.
        try {
            LatLng targetLatLng =
                    getMmApplication().getLocationManager().getLastLocation().getPosition();
            CameraUpdate cameraUpdateTemp = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(targetLatLng, mAMap.getCameraPosition().zoom + 1,
                            0, 0));
            mAMap.animateCamera(cameraUpdateTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 移动地图
     *
     * @param target
     */
    private void moveMap(LatLng target) {
        // Animates to the target and keeps the current zoom; the move ends in
        // onCameraChangeFinished like a drag.
        CameraUpdate cameraUpdateTemp = CameraUpdateFactory.newLatLng(target);
        mAMap.animateCamera(cameraUpdateTemp);
    }

    /**
     * 通过多边形取中心
     *
     * @param list
     * @return
     */
    private LatLng getScopeCenter(List<LatLng> list) {

        // Computes the area centroid with the shoelace formula, treating latitude as x and
        // longitude as y; index i % size closes the ring back to the first vertex. For the square
        // (0,0),(0,2),(2,2),(2,0) the signed area is -4 and both sums are -4, so the centre is
        // (1,1); the sign cancels, so the vertex order does not matter. A ring with zero area,
        // such as a single point, divides 0 by 0 and gives non-finite coordinates.
        if (null == list || list.size() == 0)
            return null;
        double area = 0.0d, tempA = 0.0d, lng = 0.0d, lat = 0.0d, tempX2 = 0.0d, tempY2 = 0.0d, tempX = 0.0d, tempY = 0.0d;

        for (int i = 1; i <= list.size(); i++) {
            tempX2 = list.get(i % list.size()).latitude;
            tempY2 = list.get(i % list.size()).longitude;
            tempX = list.get(i - 1).latitude;
            tempY = list.get(i - 1).longitude;

            tempA = (tempX * tempY2 - tempX2 * tempY) / 2;
            area = area + tempA;

            lat = lat + tempA * (tempX + tempX2) / 3;
            lng = lng + tempA * (tempY + tempY2) / 3;
        }
        double mX = lat / area;
        double mY = lng / area;
        return new LatLng(mX, mY);
    }


    /**
     * 返回结果到上一个界面
     */
    private void ReturnSiteInfo(InterCityCarLocation loc) {
        // The call is dropped while the camera is still moving. Otherwise the location is kept for
        // analytics, returned with RESULT_OK under LOCATION_KEY, and the screen closes.
        if (!mapLoadingComplete)
            return;
        selectedLocation = loc;
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(LOCATION_KEY, loc);
        mIntent.putExtras(mBundle);
        setResult(Activity.RESULT_OK, mIntent);
        finishActivity();
    }


    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(MarkerOptions opitons) {
        // The old centre marker is removed with type -1, so no replacement marker is drawn. The
        // new marker takes the camera target as its position, which is why createMarkerOptions can
        // leave the position unset, and z-index 10 sets its drawing order.
        LatLng centerLatlng = mAMap.getCameraPosition().target;
        Point markerPoint = mAMap.getProjection().toScreenLocation(centerLatlng);
        clearScreenCenterMarker(-1);
        opitons.position(centerLatlng);
        screenCenterMarker = mAMap.addMarker(opitons);
        int x = DisplayUtil.getDisplayWidth(this) / 2;
        int y =
                (DisplayUtil.getDisplayHeight(this) - DisplayUtil.getDaoHangHeight(this)) / 2;
        screenCenterMarker.setZIndex(10);
    }

    /**
     * 清除垂直居中显示的Marker
     */
    private void clearScreenCenterMarker(int type) {

        // When a centre marker exists it is removed, and for any type other than -1 a fixed marker
        // is redrawn at the stored drop-off point (type 1) or pickup point taken from
        // mInterCityCarLocation. When no centre marker exists, any such fixed marker is removed
        // instead. The coordinate strings are only checked for emptiness, so a non-numeric value
        // would throw from Double.valueOf.
        if (screenCenterMarker != null) {
            screenCenterMarker.remove();
            screenCenterMarker = null;
            if (type == -1)
                return;
            if (type == 1 && !TextUtils.isEmpty(mInterCityCarLocation.get_down_latitude) &&
                    !TextUtils.isEmpty(mInterCityCarLocation.get_down_longitude)) {
                tempMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_OFF,
                        "在这里下车", null, new LatLng(Double.valueOf(mInterCityCarLocation.get_down_latitude)
                        , Double.valueOf(mInterCityCarLocation.get_down_longitude))), false));
            } else if (!TextUtils.isEmpty(mInterCityCarLocation.get_on_latitude) &&
                    !TextUtils.isEmpty(mInterCityCarLocation.get_on_longitude)) {
                tempMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_ON,
                        "在这里上车", null, new LatLng(Double.valueOf(mInterCityCarLocation.get_on_latitude)
                        , Double.valueOf(mInterCityCarLocation.get_on_longitude))), false));
            }
        } else if (null != tempMarker) {
            tempMarker.remove();
            tempMarker = null;
        }
    }


    /**
     * The fixed marker drawn by clearScreenCenterMarker; it is kept so a later call can remove it.
     */
    private Marker tempMarker;


    /**
     * 创建标记点
     *
     * @param info
     * @return
     */
    private MarkerOptions createMarkerOptions(MarkerInfo info, boolean containsArrow) {
        // Renders the custom marker view into a bitmap icon: an optional arrow, a pickup or
        // drop-off image, the title, and the price shown only when non-empty, prefixed with the
        // currency symbol (a price of "12" appears as that symbol followed by 12). The position is
        // set only when the MarkerInfo carries one.
        View view =
                LayoutInflater.from(NewMapSelectCarSiteDropInActivity.this)
                        .inflate(R.layout.map_select_custom_icon_view2, null);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_map_select_custom_icon_top);
        if (containsArrow) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
        TextView tv_price = (TextView) view.findViewById(R.id.tv_map_select_custom_icon_total_price);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_map_select_custom_icon_text);
        tv_name.setText(info.title);
        if (info.type == GET_ON) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_map_select_custom_icon_img);
            imageView.setBackgroundResource(R.mipmap.icon_site_geton);
        } else {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_map_select_custom_icon_img);
            imageView.setBackgroundResource(R.mipmap.icon_site_getoff);
        }
        View line_view =
                view.findViewById(R.id.view_map_select_custom_icon_total_line);
        if (!TextUtils.isEmpty(info.price)) {
            tv_price.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
            tv_price.setText(getString(R.string.money_symbol) + info.price);
        } else {
            tv_price.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromView(view));
        if (null != info.latLng) {
            options.position(info.latLng);
        }
        return options;
    }

    /**
     * 逆地址编码
     *
     * @param latLng 当前地图中心点
     */
    private void getAddress(final LatLng latLng) {
        // Fills mSiteList for the nearby-place panel and does nothing if no map key configuration
        // has been loaded. A failure or an empty result leaves the previous list and panel in
        // place.
        final TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigPage == null) {
            return;
        }
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng).getPoi(true).
                setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));

        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);

        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject reverseGeo = (Geo2AddressResultObject) baseObject;
                Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = reverseGeo.result;
                if (reverseAddressResult == null) {
                    return;
                }
                // Cleared only after a non-null result arrives, so the list is never left empty by
                // a failed request.
                mSiteList.clear();
                String address = reverseAddressResult.address;
                List<Poi> pois = reverseAddressResult.pois;
                if ((address == null || "".equals(address.trim())) && pois != null && pois.size() > 0) {
                    address = pois.get(0).title;
                }
                // Entry 0 is always the map centre itself, with the full address as subtitle and
                // the first POI title as a fallback name when the address is blank; assemblyData
                // and the centre marker tag depend on this position.
                SiteInfoModel siteInfoModel = new SiteInfoModel(address,
                        reverseAddressResult.address, latLng.getLatitude(), latLng.getLongitude());
                mSiteList.add(siteInfoModel);
                if (pois != null && pois.size() > 0) {
                    // Only the first five POIs are checked, and only those inside the current
                    // fences are added; the break at three entries means at most two POIs join the
                    // centre. With POIs A inside, B outside, C inside and D inside, the list
                    // becomes centre, A, C.
                    for (int j = 0; j < pois.size() && j < 5; j++) {
                        Poi poi = pois.get(j);
                        boolean isIn = isInPolygon(new LatLng(poi.latLng.getLatitude(), poi.latLng.getLongitude()));
                        if (isIn) {
                            SiteInfoModel siteInfoModel1 = new SiteInfoModel(poi.title,
                                    poi.address, poi.latLng.getLatitude(), poi.latLng.getLongitude());
                            mSiteList.add(siteInfoModel1);
                            if (mSiteList != null && mSiteList.size() >= 3) break;
                        }
                    }
                }
                addSiteInfo(mSiteList);

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });

    }

    /**
     * Reverse-geocodes the camera target to label the centre marker; it needs the same map key
     * configuration and ignores failures, in which case the marker, isFirst and the panels stay as
     * they were. On success it then starts getAddress for the nearby list unless isQueryAddress
     * was cleared.
     */
    private void getAddress2(final LatLng latLng) {

        final TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigPage == null) {
            return;
        }
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng).getPoi(true).
                setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));

        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);

        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject reverseGeo = (Geo2AddressResultObject) baseObject;
                Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = reverseGeo.result;
                if (reverseAddressResult == null) {
                    return;
                }
                String address = reverseAddressResult.address;
                List<Poi> pois = reverseAddressResult.pois;
                if ((address == null || "".equals(address.trim())) && pois != null && pois.size() > 0) {
                    address = pois.get(0).title;
                }
                MarkerOptions options = null;
                // On the first stop the marker shows the drag prompt rather than the address;
                // every later stop shows the geocoded address, and these markers always carry the
                // arrow.
                if (getOnOrOffType == GET_ON) {
                    //上车点
                    if (isFirst)
                        options = createMarkerOptions(new MarkerInfo(GET_ON, "拖动地图选择上车点"), true);
                    else
                        options = createMarkerOptions(new MarkerInfo(GET_ON, address), true);
                } else {
                    //下车点
                    if (isFirst)
                        options = createMarkerOptions(new MarkerInfo(GET_OFF, "拖动地图选择下车点"), true);
                    else
                        options = createMarkerOptions(new MarkerInfo(GET_OFF, address), true);
                }
                addMarkerInScreenCenter(options);
                // The tag makes a tap on the marker go to assemblyData. mSiteList still holds the
                // entries of the previous lookup at this point, because getAddress is only started
                // below.
                if (mSiteList.size() > 0)
                    screenCenterMarker.setTag(mSiteList.get(0));
                ll_address_beyond_tips_layout.setVisibility(View.GONE);
                // On the first stop only, the address list stays hidden when the user's own
                // location is known and lies outside every fence; all other stops show it.
                if (MmApplication.getInstance().getLocationManager().getLastLocation() != null
                        && !isInPolygon(MmApplication.getInstance().getLocationManager().getLastLocation()
                        .getPosition()) && isFirst) {
                    ll_address_info_layout.setVisibility(View.GONE);
                } else {
                    ll_address_info_layout.setVisibility(View.VISIBLE);
                }
                isFirst = false;
                // Chaining the nearby lookup here keeps the two geocoder requests in order, so the
                // list is built only after the marker has been redrawn.
                if (isQueryAddress)
                    getAddress(latLng);
                else
                    isQueryAddress = true;
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });

    }

    /**
     * 缩放地图到指定围栏
     */
    private void zoomFenceMap(String scopeId) {
        // Fits the camera to the outline of one fence of the current mode. An unknown id or an
        // empty scope list leaves the camera alone. The outline string "120.1,30.2;120.3,30.4"
        // yields the points (30.2,120.1) and (30.4,120.3), since longitude comes first, and the
        // camera keeps 250 pixels of padding.
        List<Scope> list = mScopeHelp.getScopeList(getOnOrOffType);
        if (list == null || list.size() == 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Scope scope = null;
        for (Scope s : list) {
            if (s.scope_id.equals(scopeId)) {
                scope = s;
                break;
            }
        }
        if (scope == null) {
            return;
        }
        String[] latlngStrList = scope.long_lati_tude.split(";");
        for (String str : latlngStrList) {
            String[] arr = str.split(",");
            LatLng ll = new LatLng(Double.valueOf(arr[1]), Double.valueOf(arr[0]));
            builder.include(ll);
        }
        LatLngBounds bounds = builder.build();
        // moveCamera jumps without animation but still ends in onCameraChangeFinished, so the
        // centre is re-checked afterwards.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
    }

    /**
     * One label marker per scope of the current mode, each tagged with its Scope so that marker
     * clicks and showTip can find it.
     */
    List<Marker> fenceTipList = new ArrayList<>();
    /**
     * Shared between getAddress, which fills it, and getAddress2 and assemblyData, which read
     * entry 0.
     */
    List<SiteInfoModel> mSiteList = new ArrayList<>();
    private List<Marker> tempMarkers = new ArrayList<>();

    /**
     * Draws the current mode's fences from scope id to vertex list, replacing any polygons drawn
     * earlier for that mode, and adds every vertex to one bounds box. curMap must be filled before
     * the isInPolygon checks below, because they read it. The vertices of the first entry are kept
     * as the centroid fallback.
     */
    private void addFence() {
        clearFence();
        if (mScopeHelp == null) {
            return;
        }
        ArrayMap<String, List<LatLng>> tempMap = null;
        if (getOnOrOffType == GET_ON) { //上车点
            tempMap = mScopeHelp.getOnMap();
        } else {
            tempMap = mScopeHelp.getOffMap();
        }
        if (tempMap == null) {
            return;
        }
        ArrayMap<String, Polygon> curMap = getCurrentMap(getOnOrOffType);
        if (curMap.size() > 0) {
            Iterator<Polygon> it = curMap.values().iterator();
            while (it.hasNext()) {
                Polygon p = it.next();
                p.remove();
            }
            curMap.clear();
        }

        List<LatLng> dataSelected = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Map.Entry<String, List<LatLng>> entry : tempMap.entrySet()) {
            List<LatLng> data = entry.getValue();
            if (dataSelected == null) {
                dataSelected = data;
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.strokeWidth(3);
            for (LatLng ll : data) {
                polygonOptions.add(ll);
                builder.include(ll);
            }
            polygonOptions.strokeColor(getResources().getColor(R.color.new_theme_color))
                    .fillColor(getResources().getColor(R.color.color_fence_bg));
            Polygon polygon = mAMap.addPolygon(polygonOptions);
            curMap.put(entry.getKey(), polygon);
        }
        // The camera first fits all fences with 250 pixels of padding. It then animates to the
        // user when the user is inside a fence, or else to the first fence's centroid when that
        // point lies inside a fence, which a concave outline may not satisfy.
        LatLngBounds bounds = builder.build();
        //移动缩放地图
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));

        //地图中心点移动到我的位置
        if (MmApplication.getInstance().getLocationManager().getLastLocation() != null &&
                isInPolygon(MmApplication.getInstance().getLocationManager().getLastLocation().getPosition())) {
            CameraUpdate update =
                    CameraUpdateFactory.newLatLng(getMmApplication().getLocationManager().getLastLocation().getPosition());
            mAMap.animateCamera(update);
        } else {
            //地图中心点移动中心点
            LatLng target = getScopeCenter(dataSelected);
            if (target != null && isInPolygon(target)) {
                moveMap(target);
            }
        }

        // Label markers are placed at each scope's default_lonlat, written as "lng,lat", so index
        // 1 is latitude, and show its default_address.
        List<Scope> list = mScopeHelp.getScopeList(getOnOrOffType);
        if (list != null && list.size() > 0) {
            for (Scope s : list) {
                String[] target = s.default_lonlat.split(",");
                if (target == null || target.length == 0) continue;
                LatLng t = new LatLng(new Double(target[1]), new Double(target[0]));
                View fenceNameTipView = LayoutInflater.from(this).inflate(R.layout.fence_name_tip, null);
                TextView tv_area_name = (TextView) fenceNameTipView.findViewById(R.id.tv_area_name);
                tv_area_name.setText(s.default_address);
                Marker marker = mAMap.addMarker(new MarkerOptions().position(t).
                        icon(BitmapDescriptorFactory.fromView(fenceNameTipView)));
                fenceTipList.add(marker);
                marker.setTag(s);
                marker.setAlpha(1);
            }
        }
    }

    /**
     * A null scope id makes every tagged fence label fully opaque, and any other id makes them all
     * transparent; untagged markers are never touched. Any exception is caught and only printed.
     */
    private void showTip(String scopeId) {
        try {
            if (null == scopeId) {
                if (fenceTipList != null && fenceTipList.size() > 0) {
                    for (Marker m : fenceTipList) {
                        if (m.getTag() != null) {
                            Scope s = (Scope) m.getTag();
                            m.setAlpha(1);
                        }
                    }
                }
            } else {
                if (fenceTipList != null && fenceTipList.size() > 0) {
                    for (Marker m : fenceTipList) {
                        if (m.getTag() != null) {
                            m.setAlpha(0);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取当前点
     *
     * @param type
     * @return
     */
    private ArrayMap<String, Polygon> getCurrentMap(int type) {
        // GET_ON selects the pickup map and every other value the drop-off map; either may be null
        // when the trip had no site list.
        return type == GET_ON ? mGetOnPolygonMap : mGetOffPolygonMap;
    }

    /**
     * Removes from the map the polygons of the opposite mode; the entries themselves stay in that
     * mode's collection.
     */
    private void clearFence() {
        int type = getOnOrOffType == GET_ON ? GET_OFF : GET_ON;
        ArrayMap<String, Polygon> map = getCurrentMap(type);
        if (map != null && map.size() != 0) {
            Iterator<Polygon> it = map.values().iterator();
            while (it.hasNext()) {
                Polygon p = it.next();
                p.remove();
            }
        }
    }

    /**
     * 判断点是否在指定的围栏内
     *
     * @param target
     * @return
     */
    private boolean isInPolygon(LatLng target) {
        // True as soon as any polygon of the current mode contains the point. With no fences at
        // all, every point counts as outside, which routes the camera listener to the out-of-range
        // branch.
        ArrayMap<String, Polygon> curMap = getCurrentMap(getOnOrOffType);
        if (curMap != null && curMap.size() > 0) {
            for (Polygon p : curMap.values()) {
                if (p != null && p.contains(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 关于附加费用方案
     *
     * @param target
     * @return
     */
    private Scope getAddPriceScopeForTransfer(LatLng target, int type) {
        // Joins the ids of every fence of the given type that contains the point into a
        // comma-separated string, then lets the scope helper pick the scope. Ids 12 and 15 give
        // "12,15," and then "12,15" once the trailing comma is cut; no matching fence passes an
        // empty string, and an empty or null map returns null directly.
        Scope scopeModel = null;
        // 该范围是否包括在配置区域
        ArrayMap<String, Polygon> tempSiteMap = getCurrentMap(type);
        if (tempSiteMap == null || tempSiteMap.size() == 0)
            return null;
        StringBuffer sbBuffer = new StringBuffer();
        for (Map.Entry<String, Polygon> entry : tempSiteMap.entrySet()) {
            Polygon polygon = entry.getValue();
            if (polygon != null && polygon.contains(target)) {
                sbBuffer.append(entry.getKey());
                sbBuffer.append(",");
            }
        }
        if (sbBuffer.length() > 0) {
            sbBuffer.deleteCharAt(sbBuffer.length() - 1);
        }
        scopeModel = mScopeHelp.getMinScope(type, sbBuffer.toString());
        return scopeModel;
    }

    /**
     * The target point is found in screen space, 50 dp above the marker, and converted back to map
     * coordinates, so the hop looks the same at every zoom level; the 500 ms animation then runs
     * through the custom interpolator.
     */
    private void startJumpAnimation() {
        if (screenCenterMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenCenterMarker.getPosition();
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(this, 50);
            LatLng target = mAMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The fraction runs 0 at the start, 0.375 at 0.25, 0.5 at the midpoint,
                        // about 0.067 at 0.75 and 0 at the end, so the marker rises halfway to the
                        // target (about 25 dp) and drops back to where it started.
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
            //开始动画
            screenCenterMarker.startAnimation();
        }
    }


    /**
     * Value holder for createMarkerOptions; the shorter constructors leave price and latLng null,
     * which hides the price and leaves the position for the caller to set.
     */
    private class MarkerInfo {

        int type;
        String title;
        String price;
        LatLng latLng;

        public MarkerInfo(int type, String title) {
            this(type, title, null);
        }

        public MarkerInfo(int type, String title, String price) {
            this(type, title, price, null);
        }

        public MarkerInfo(int type, String title, String price, LatLng latLng) {
            this.type = type;
            this.title = title;
            this.price = price;
            this.latLng = latLng;
        }
    }

    /**
     * The MapView is driven by the activity's resume and pause calls, so these must stay
     * forwarded.
     */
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
     * Unregisters the location listener, destroys the map view and stops the duration timer. The
     * page-view event carrying the chosen address and the seconds spent is sent only when a point
     * was actually returned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        MmApplication.getInstance().getLocationManager().onDestroy();
        removeMessages(2000);
        if (selectedLocation == null) return;
        if (getOnOrOffType == GET_ON) {
            UMengUtils.UMengEventPageView("出发地地图页面", "地图页面", "预定页面", selectedLocation.get_on_address, null, "" + duration);
        } else {
            UMengUtils.UMengEventPageView("目的地地图页面", "地图页面", "预定页面", selectedLocation.get_down_address, null, "" + duration);
        }
    }

    /**
     * Message id for the one-second timer; onDestroy removes the same value through the literal
     * 2000.
     */
    private final int what_duration = 2000;

    /**
     * Message 505 zooms to the fence that contains the last known location. A missing location or
     * scope helper raises an exception that is caught and only printed.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 505:
                try {
                    com.solraro.mifengtech.mmyueche.user.tencent.map.Location mCurrentLocation =
                            MmApplication.getInstance().getLocationManager().getLastLocation();
                    LatLng target =
                            new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    String scopeId = mScopeHelp.getScopeId(getCurrentMap(getOnOrOffType), target);
                    if (scopeId != null) {
                        zoomFenceMap(scopeId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case what_duration:
                // Each tick schedules the next one, so the timer runs until onDestroy removes the
                // message.
                duration++;
                mHandler.sendEmptyMessageDelayed(what_duration, 1000);
                break;
        }
    }

    @Override
    public void onLocationChanged(com.solraro.mifengtech.mmyueche.user.tencent.map.Location location) {
    }

    /**
     * Submits entry 0 of mSiteList, the geocoded centre, using its title or, when that is empty,
     * its address. Nothing happens when the list is empty or no fence scope matches. A scope whose
     * buy_status is not 1 shows a toast saying sales have stopped and keeps the screen open; any
     * other scope returns the point through ReturnSiteInfo.
     */
    public void assemblyData() {
        if (mSiteList != null && mSiteList.size() != 0) {
            InterCityCarLocation interCityLocation = new InterCityCarLocation();
            SiteInfoModel entity = mSiteList.get(0);
            LatLng target =
                    new LatLng(entity.getLatitude(), entity.getLongitude());

            if (getOnOrOffType == GET_ON) {
                if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
                    interCityLocation.get_on_address = entity.getTitle();
                } else {
                    interCityLocation.get_on_address = entity.getAddress();
                }
                interCityLocation.get_on_latitude = String.valueOf(entity.getLatitude());
                interCityLocation.get_on_longitude = String.valueOf(entity.getLongitude());
                Scope scope = getAddPriceScopeForTransfer(target, 1);
                if (scope != null) {
                    interCityLocation.get_on_scope_id = scope.scope_id;
                    interCityLocation.get_on_addprice = scope.add_price;
                    if (scope.buy_status != 1) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次");
                        return;
                    }
                    ReturnSiteInfo(interCityLocation);
                }
            } else {
                if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
                    interCityLocation.get_down_address = entity.getTitle();
                } else {
                    interCityLocation.get_down_address = entity.getAddress();
                }
                interCityLocation.get_down_latitude = String.valueOf(entity.getLatitude());
                interCityLocation.get_down_longitude = String.valueOf(entity.getLongitude());
                Scope scope = getAddPriceScopeForTransfer(target, 2);
                if (scope != null) {
                    interCityLocation.get_down_scope_id = scope.scope_id;
                    interCityLocation.get_down_addprice = scope.add_price;
                    if (scope.buy_status != 1) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次");
                        return;
                    }
                    ReturnSiteInfo(interCityLocation);
                }
            }
        }
    }

    private Bitmap getBitmap() {
        //得到Bitmap
        Bitmap mBitamp = BitmapDescriptorFactory.fromResource(R.mipmap.icon_coupon_get_detail_i)
                .getBitmap(NewMapSelectCarSiteDropInActivity.this);
        //复制Bitmap
        Bitmap mutableBitmap = Bitmap.createBitmap(mBitamp, 0, 0, mBitamp.getWidth(), mBitamp.getHeight());
        //定义一个Canvas类
        Canvas canvas = new Canvas(mutableBitmap);
        //定义一个画笔
        TextPaint textPaint = new TextPaint();
        //抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(22.0f);
        textPaint.setColor(getResources().getColor(R.color.blue));
        String contentName = "文字信息";

        //将字符串画到canvas上面
        canvas.drawText(contentName, 17.0f, 35.0f, textPaint);
        return mutableBitmap;

    }

    /**
     * Both adapter methods return null, so this adapter supplies no custom info-window view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
