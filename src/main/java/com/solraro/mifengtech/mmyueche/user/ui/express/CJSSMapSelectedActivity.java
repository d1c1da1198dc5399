/*
 * Lets the user pick a pickup or drop-off point for a scheduled class on a Tencent map and hands
 * it back to the caller as a SiteResult. A caller builds the launch Intent with jump2Me. initLoad
 * then reads the extras and splits the class's sites into fixed points (site_model 1, shown as
 * markers and a tappable list) and fenced areas (site_model 2, drawn as polygons through
 * MapSelectCarScopeHelp) before configuring the map. Each time the camera stops, the camera
 * listener does one of three things: snaps the centre to a nearby fixed site, reverse-geocodes it
 * inside a fence, or marks it out of range. getAddress may then add recommended POI markers. Flags
 * such as isFirst, isSearch, isQueryAddress and isShowFixedSiteInfoWindow carry state between
 * these asynchronous callbacks, and every confirmed choice ends in ReturnSiteInfo.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.SiteInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapSelectCarScopeHelp;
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
import java.util.List;
import java.util.Map;

/**
 * Acts as its own info-window adapter, so every showInfoWindow call on a marker ends in
 * getInfoWindow. It also registers as a location listener from initLoad until onDestroy.
 */
public class CJSSMapSelectedActivity extends DefaultActivity implements LocationManager.LocationListener, TencentMap.InfoWindowAdapter {


    /**
     * Extra key for a site chosen earlier; when that site carries coordinates, autoZoomMap flies
     * to it at zoom 17.
     */
    public static final String SELECTED_SITE = "selected_site";
    /**
     * Result key under which ReturnSiteInfo puts the chosen SiteResult in the returned Intent's
     * extras.
     */
    public static final String LOCATION_KEY = "intercitycarlocation_key";
    /**
     * Extra key for the ClassesInfoResult whose site_list supplies both fixed sites and fences;
     * the search screen receives it under the same key.
     */
    private static final String DATA_KEY = "data.key";
    /**
     * Extra key for the direction: 1 selects pickup sites, 2 drop-off sites; initLoad falls back
     * to 1 when it is missing.
     */
    private static final String ONOROFFTYPE = "onoroff_type";
    /**
     * Keys for the start and end areas; only their area_name is read, as the city passed to the
     * search screen.
     */
    private static final String KEY_MSTARTAREA = "mStartArea";
    private static final String KEY_MENDAREA = "mEndArea";
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ll_search_layout)
    LinearLayout ll_search_layout;
    @BindView(R.id.tv_search_key)
    TextView tv_search_key;
    @BindView(R.id.ll_address_beyond_tips_layout)
    LinearLayout ll_address_beyond_tips_layout;
    @BindView(R.id.ll_address_info_layout)
    LinearLayout ll_address_info_layout;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_service_phone)
    TextView tv_service_phone;
    /**
     * Info-window text for the placeholder marker and for the first out-of-fence window; both
     * directions use the same wording.
     */
    private final String GET_ON_TEXT_DEFAULT = "拖动地图选择";
    private final String GET_OFF_TEXT__DEFAULT = "拖动地图选择";
    /**
     * Zoom recorded at the last camera stop; a stop at an unchanged zoom is treated as a pan,
     * which may trigger the automatic zoom to 17.
     */
    private float current_zoom;
    private TencentMap mAMap;
    private ClassesInfoResult mClassesInfoResult;
    /**
     * Preselected site from the caller; it may be null or lack coordinates, and then no fly-to
     * happens.
     */
    private SiteResult siteResultSelected;
    private List<Poi> recommendPoiItems = null;
    /**
     * Address picked on the search screen; getAddress2 uses its title as the label for the next
     * reverse-geocode reply.
     */
    private AddressItemEntity mAddressItemEntity;
    /**
     * The single marker at the camera target; each addMarkerInScreenCenter call removes the
     * previous one before adding its own.
     */
    private Marker screenCenterMarker = null;
    /**
     * Direction selector read by almost every method; 1 picks the pickup polygons, icons and area,
     * any other value the drop-off ones.
     */
    private int getOnOrOffType = 0;
    private final int REQUEST_CODE_GETON = 0x00;
    private final int REQUEST_CODE_GETOFF = 0x01;
    /**
     * Recommended POI markers added by getAddress; they are removed from the map before new ones
     * are added and whenever the centre leaves the fences.
     */
    private List<Marker> recommendMarker = new ArrayList<>();
    /**
     * When false, the next getAddress2 reply skips the POI recommendation lookup and sets this
     * back to true; a search result sets it false.
     */
    private boolean isQueryAddress = true;
    /**
     * Starts true and is cleared by the first getAddress2 reply or the first untagged info window.
     * While true, fence labels are left alone, recommendations are skipped and the centre gets the
     * placeholder title. autoZoomMap's finished framing animation sets it true again.
     */
    private boolean isFirst = true;
    private MapSelectCarScopeHelp mScopeHelp;
    private int duration = 1;
    private final int what_duration = 2000;
    /**
     * Set when a marker tap opened an info window, so that the next camera stop returns early
     * instead of hiding that window or replacing the centre marker.
     */
    private boolean isShowFixedSiteInfoWindow = false;
    /**
     * Set after a search result so getAddress2 labels the point with the searched title instead of
     * the geocoded address; getAddress2 and an out-of-fence stop clear it.
     */
    private boolean isSearch = false;
    /**
     * Drawn polygons for each direction, keyed by the keys of the helper's point map. Both stay
     * null when no class data was passed, and isInPolygon then reports false.
     */
    private ArrayMap<String, Polygon> mGetOnPolygonMap;
    private ArrayMap<String, Polygon> mGetOffPolygonMap;
    private AreaInfoResult mStartArea, mEndArea;
    /**
     * Fence-name label markers created by addFence, each tagged with its Scope; showTip switches
     * their alpha.
     */
    List<Marker> fenceTipList = new ArrayList<Marker>();
    /**
     * POI candidates rebuilt on each getAddress reply; only those among the first two POIs that
     * fall inside a fence are kept.
     */
    List<SiteInfoModel> mSiteList = new ArrayList<SiteInfoModel>();
    /**
     * Fixed sites (site_model 1) of the current direction, refilled from site_list; isNearTheSite
     * snaps to these and addFixedSite lists them.
     */
    List<SiteResult> tempList = new ArrayList<SiteResult>();


    /**
     * 跳转
     *
     * @param activity
     * @return
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult classesInfoResult, int getOnOrOff, SiteResult siteResult) {
        // Plain launch variant with no areas and no apply mode. The search screen therefore gets
        // no city, and ReturnSiteInfo accepts only sites with buy_status 1.
        Intent intent = new Intent(activity, CJSSMapSelectedActivity.class);
        intent.putExtra(DATA_KEY, classesInfoResult);
        intent.putExtra(ONOROFFTYPE, getOnOrOff);
        intent.putExtra(SELECTED_SITE, siteResult);
        return intent;
    }

    /**
     * Variant that also passes the start and end areas; their area_name becomes the city extra
     * when the search screen opens for pickup or drop-off respectively.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult classesInfoResult, int getOnOrOff, SiteResult siteResult, AreaInfoResult startArea, AreaInfoResult endArea) {
        Intent intent = new Intent(activity, CJSSMapSelectedActivity.class);
        intent.putExtra(DATA_KEY, classesInfoResult);
        intent.putExtra(ONOROFFTYPE, getOnOrOff);
        intent.putExtra(SELECTED_SITE, siteResult);
        intent.putExtra(KEY_MSTARTAREA, startArea);
        intent.putExtra(KEY_MENDAREA, endArea);
        return intent;
    }

    /**
     * Apply mode, read from the literal "isApply" extra. When true, list rows ignore buy_status,
     * ReturnSiteInfo skips the sale check and list times are hidden.
     */
    private boolean isApply = false;


    /**
     * Variant that sets apply mode under the literal key "isApply", which initLoad reads back with
     * a default of false.
     */
    public static Intent jump2Me(Activity activity, ClassesInfoResult classesInfoResult, int getOnOrOff, SiteResult siteResult, boolean isApply) {
        Intent intent = new Intent(activity, CJSSMapSelectedActivity.class);
        intent.putExtra(DATA_KEY, classesInfoResult);
        intent.putExtra(ONOROFFTYPE, getOnOrOff);
        intent.putExtra(SELECTED_SITE, siteResult);
        intent.putExtra("isApply", isApply);
        return intent;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * 格式化电子围栏坐标点
     *
     * @return
     */
    private List<Scope> getScopeList() {
        // Returns null only when no class data was passed, which initLoad treats as no fences and
        // leaves mScopeHelp null; otherwise the list may still be empty.
        if (mClassesInfoResult == null) {
            return null;
        }
        List<Scope> mScopeList = new ArrayList<Scope>();
        if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
            for (SiteResult siteResult : mClassesInfoResult.site_list) {
                // Only fence sites (site_model 2) become Scopes, for both directions at once.
                // site_type is copied into flag as well, and fenceToSite later returns flag as
                // site_type.
                if (siteResult.site_model == 2) {
                    Scope scope = new Scope();
                    scope.scope_id = siteResult.site_id;
                    scope.add_price = siteResult.add_price;
                    scope.long_lati_tude = siteResult.site_lonlat;
                    scope.scope_name = siteResult.site_name;
                    scope.flag = siteResult.site_type;
                    scope.buy_status = siteResult.buy_status;
                    scope.site_time = siteResult.site_time;
                    scope.site_model = siteResult.site_model;
                    scope.site_time_suffix = siteResult.site_time_suffix;
                    scope.site_tips = siteResult.site_tips;
                    scope.site_name = siteResult.site_name;
                    scope.default_lonlat = siteResult.default_lonlat;
                    scope.default_address = siteResult.default_address;
                    scope.estimate_receive_time = siteResult.estimate_receive_time;
                    scope.site_type = siteResult.site_type;
                    mScopeList.add(scope);
                }
            }
        }
        return mScopeList;
    }


    @Override
    public void initLoad() {
        // Cleared before the extras are read so the list starts empty; the map-loaded callback and
        // autoZoomMap refill it.
        tempList.clear();
        isApply = getIntent().getBooleanExtra("isApply", false);
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);
        siteResultSelected = (SiteResult) getIntent().getSerializableExtra(SELECTED_SITE);
        mStartArea = (AreaInfoResult) getIntent().getSerializableExtra(KEY_MSTARTAREA);
        mEndArea = (AreaInfoResult) getIntent().getSerializableExtra(KEY_MENDAREA);
        getOnOrOffType = getIntent().getIntExtra(ONOROFFTYPE, 1);
        // Registered here and removed in onDestroy; onLocationChanged ignores updates, and other
        // methods read the manager's last location directly.
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
        List<Scope> mScopeList = getScopeList();
        // The polygon maps must exist before setUpMap runs, because setUpMap ends in addFence,
        // which stores the drawn polygons in them. Without class data both stay null and addFence
        // returns at once.
        if (mScopeList != null) {
            mGetOnPolygonMap = new ArrayMap<>();
            mGetOffPolygonMap = new ArrayMap<>();
            mScopeHelp = new MapSelectCarScopeHelp(mScopeList);
        }
        mAMap = mMapView.getMap();
        setUpMap();
        // The search bar is made visible only when the current direction has at least one fence.
        if (getOnOrOffType == 1 && mScopeHelp != null && mScopeHelp.getOnMap().size() > 0) {
            ll_search_layout.setVisibility(View.VISIBLE);
        }
        if (getOnOrOffType == 2 && mScopeHelp != null && mScopeHelp.getOffMap().size() > 0) {
            ll_search_layout.setVisibility(View.VISIBLE);
        }
        setTextTips();
        // Marker taps are dispatched by tag type: Scope labels zoom to their fence, SiteInfoModel
        // markers either open a POI window or return the address, and SiteResult markers open
        // their window. Returning true consumes the tap, while false leaves it to the map's
        // default handling.
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() != null) {
                    final Object object = marker.getTag();
                    if (object instanceof Scope) {
                        Scope scopeModel = (Scope) object;
                        if (scopeModel == null) {
                            return true;
                        }
                        if (scopeModel.scope_id == null) {
                            return true;
                        }
                        zoomFenceMap(scopeModel.scope_id);
                    } else if (object instanceof SiteInfoModel) {

                        SiteInfoModel infoModel = (SiteInfoModel) object;

                        // The placeholder centre marker, titled 初始化 before the first real address
                        // arrives, cannot be chosen.
                        if (infoModel != null && "初始化".equals(infoModel.getTitle())) {
                            return true;
                        }

                        // Recommended POI markers open their own window instead of returning at
                        // once. The flag makes the next camera stop keep this window, and the
                        // centre marker is removed so only the POI window shows.
                        if (infoModel.isPoi) {
                            isShowFixedSiteInfoWindow = true;
                            marker.showInfoWindow();
                            showFixedSiteMarket = marker;
                            screenCenterMarker.remove();
                            return false;
                        }

                        // Any other SiteInfoModel is the centre marker's address. It is converted
                        // into a SiteResult through the fence containing it and returned; a null
                        // conversion is ignored by ReturnSiteInfo.
                        ReturnSiteInfo(fenceToSite(infoModel));
                    } else if (object instanceof SiteResult) {
                        SiteResult siteResult = (SiteResult) object;
                        if (siteResult == null) {
                            return false;
                        }
                        // Fixed-site markers and the snapped centre marker only open their window
                        // on tap; tapping the window's top area returns the site.
                        isShowFixedSiteInfoWindow = true;
                        marker.showInfoWindow();
                        return true;
                    } else {
                        return false;
                    }

                    return true;
                }
                return false;
            }
        });
        // Message 505 runs autoZoomMap half a second later; handleMessage catches and prints any
        // exception it raises.
        mHandler.sendEmptyMessageDelayed(505, 500);
        tv_service_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
    }

    /**
     * 文件写入
     *
     * @param file
     * @param is
     */
    private void fileWrite(File file, InputStream is) {
        try {
            // Copies the stream into the file in 1024-byte chunks until read returns -1. Any
            // exception is printed and swallowed, and the input stream is not closed here.
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置提示文字
     */
    private void setTextTips() {
        // Both directions get the same title. The prompt replaces any earlier address, and the
        // null tag gives the confirm button nothing to return.
        if (getOnOrOffType == 1) {
            showNavTitleDefault("地址选择");
        } else {
            showNavTitleDefault("地址选择");
        }
        tv_search_key.setText("部分区域支持上门寄送，请搜索");
        tv_search_key.setTag(null);
    }

    private void autoZoomMap() {
        // Frames the current direction's sites by adding fixed-site points and every fence vertex
        // to the bounds. The camera moves only when there are at least two fixed sites, so the
        // builder always has points when built.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
            tempList.clear();
            for (SiteResult siteResult : mClassesInfoResult.site_list) {
                if (siteResult.site_type == getOnOrOffType) {
                    if (siteResult.site_model == 1) {
                        // Both this loop and the map-loaded callback fill tempList with the fixed
                        // sites. Each clears it first, so whichever runs second adds none twice.
                        tempList.add(siteResult);
                        String lonlat = siteResult.site_lonlat;
                        // Coordinates are stored as "lng,lat", so index 1 is latitude:
                        // "120.5,30.2" becomes LatLng(30.2, 120.5). Malformed values throw, and
                        // the caller in handleMessage catches that.
                        String[] lonlats = lonlat.split(",");
                        builder.include(new LatLng(Double.parseDouble(lonlats[1]), Double.parseDouble(lonlats[0])));
                    } else {
                        // Fence coordinates are "lng,lat" pairs separated by semicolons; pairs
                        // with fewer than two parts are skipped.
                        String[] sitelonlatArray = siteResult.site_lonlat.split(";");
                        if (sitelonlatArray != null && sitelonlatArray.length > 0) {
                            for (String sitelonlat : sitelonlatArray) {
                                String[] sitelonlatArray2 = sitelonlat.split(",");
                                if (sitelonlatArray2 != null && sitelonlatArray2.length > 1) {
                                    builder.include(new LatLng(Double.parseDouble(sitelonlatArray2[1]), Double.parseDouble(sitelonlatArray2[0])));
                                }
                            }
                        }
                    }
                }
            }
            if (tempList != null && tempList.size() > 1) {
                // Uses padding 300 over 500 ms. When it finishes, isFirst becomes true again, so
                // the next stops behave like the first view.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 300), 500, new TencentMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        isFirst = true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
        // After the framing animation starts, a preselected site with both coordinate strings gets
        // an 800 ms fly-to at zoom 17.
        if (siteResultSelected != null && siteResultSelected.site_latitude != null && siteResultSelected.site_longitude != null) {
            LatLng mLtLng = new LatLng(new Double(siteResultSelected.site_latitude), new Double(siteResultSelected.site_longitude));
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLtLng, 17f, 0f, 0f));

            mAMap.animateCamera(update, 800, null);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {


        // Makes getInfoWindow build every marker window. The built-in location button and zoom
        // controls are switched off, and the iv_location view recentres instead.
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
        // Fixed-site markers and the list are added only once the map has loaded. This callback
        // also fills tempList, which isNearTheSite needs before snapping can work.
        mAMap.addOnMapLoadedCallback(() -> {
            if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                tempList.clear();
                for (SiteResult siteResult : mClassesInfoResult.site_list) {
                    //siteResult.site_type是你选择的上车站点和下车站点
                    if (siteResult.site_type == getOnOrOffType) {
                        //siteResult.site_model 是整型。1：普通站点坐标，2：电子围栏坐标点
                        if (siteResult.site_model == 1) {
                            tempList.add(siteResult);
                            String lonlat = siteResult.site_lonlat;
                            String[] lonlats = lonlat.split(",");
                            addMarker(new LatLng(Double.parseDouble(lonlats[1]), Double.parseDouble(lonlats[0])), siteResult.site_name, siteResult.is_rest_site, siteResult);
                        }
                    }
                }
                //tempList 拿到某个班次上车站点或者下车站点的列表
                addFixedSite(tempList);
            }
        });

        // Each camera stop settles the centre's state in order. It first detects a pan at
        // unchanged zoom, then disables confirm outside every fence, then honours a pending marker
        // window. Finally it either snaps to a fixed site, geocodes an in-fence point, or shows an
        // out-of-range marker.
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // A stop at a new zoom only records that zoom. At the same zoom, once the first
                // view is past, an in-fence target below 17 is zoomed in to 17 over 800 ms. For
                // example, a pan ending at zoom 15 inside a fence animates to 17; that later stop
                // sees a new zoom and just records it.
                if (current_zoom != cameraPosition.zoom) {
                    current_zoom = cameraPosition.zoom;
                } else {
                    if (isInPolygon(cameraPosition.target) && !isFirst && mAMap.getCameraPosition().zoom < 17) {
                        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), 17f, 0f, 0f)), 800, null);
                    }

                }
                // Leaving the fences clears the address text and its tag, so confirm returns
                // nothing until a new in-fence address is geocoded.
                if (!isInPolygon(cameraPosition.target)) {
                    btn_confirm.setEnabled(false);
                    tv_search_key.setText("");
                    tv_search_key.setTag(null);
                    btn_confirm.setEnabled(false);
                }
                // Consumes the flag set by a marker tap and keeps that marker's window open for
                // this one stop.
                if (isShowFixedSiteInfoWindow) {
                    isShowFixedSiteInfoWindow = false;
                    return;
                }
                if (showFixedSiteMarket != null) {
                    showFixedSiteMarket.hideInfoWindow();
                }
                // With no fences for this direction the rest is skipped, so snapping, geocoding
                // and the centre marker all depend on at least one fence existing.
                if (mScopeHelp.getScopeList(getOnOrOffType) == null || mScopeHelp.getScopeList(getOnOrOffType).size() == 0) {

                } else {
                    // The first fixed site within 50 of the target wins. The camera recentres on
                    // it, and the centre marker is tagged with that SiteResult marked isFixedSite,
                    // so its window offers that site.
                    if (isNearTheSite(cameraPosition.target) != null) {
                        SiteResult val = isNearTheSite(cameraPosition.target);
                        final String site_lonlat = val.site_lonlat;
                        String[] site_lonlats = site_lonlat.split(",");
                        LatLng mLatlng = new LatLng(new Double(site_lonlats[1]).doubleValue(), new Double(site_lonlats[0]).doubleValue());
                        moveMap(mLatlng);
                        MarkerOptions newOptions = createMarkerOptions();
                        val.isFixedSite = true;
                        addMarkerInScreenCenter2(newOptions, val);
                    } else {
                        // Inside a fence, labels are switched by showTip once the first view is
                        // past. The target is then reverse-geocoded, and getAddress2 places the
                        // centre marker when the reply arrives.
                        if (isInPolygon(cameraPosition.target)) {

                            if (!isFirst) {
                                String scopeId = mScopeHelp.getScopeId(getCurrentMap(getOnOrOffType), cameraPosition.target);
                                showTip(scopeId);
                            }
                            getAddress2(cameraPosition.target);
                        } else {
                            // Outside every fence, recommendations are removed and labels reappear
                            // after the first view. A centre marker with no tag then shows the
                            // out-of-range text.
                            if (recommendMarker.size() > 0) {
                                for (Marker marker : recommendMarker) {
                                    marker.remove();
                                }
                            }
                            if (!isFirst) {
                                showTip(null);
                            }
                            isSearch = false;
                            MarkerOptions newOptions = createMarkerOptions();
                            addMarkerInScreenCenter(newOptions, null);
                        }
                        // The hop runs on the centre marker that exists now; in the geocode branch
                        // the replacement marker is added later, when the asynchronous reply comes
                        // back.
                        startJumpAnimation();
                    }
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
        addFence();
    }


    /**
     * Rebuilds the fixed-site list below the map; a null or empty list leaves the panel unchanged.
     * More than three rows cap the scroll view at 175 dp. A one-pixel divider with a 26 px left
     * margin goes between rows but not after the last, so three sites give five children.
     */
    private void addFixedSite(final List<SiteResult> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        ll_address_info_layout.removeAllViews();
        if (mList.size() > 3) {
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            llParams.height = DisplayUtil.dip2px(this, 175);
            scrollView.setLayoutParams(llParams);
        }
        LinearLayout.LayoutParams ivPramar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ivPramar.leftMargin = 26;

        for (int i = 0; i < mList.size(); i++) {
            final SiteResult siteResult = mList.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item, null);
            /**
             * 站点名称
             */
            TextView tv_site_name = (TextView) item.findViewById(R.id.tv_site_name);
            tv_site_name.setText(siteResult.site_name);
            /**
             * 站点 预计时间
             */
            TextView tv_sendTime = (TextView) item.findViewById(R.id.tv_sendTime);
            tv_sendTime.setText(siteResult.site_time);
            /**
             * 站点地址
             */
            TextView tv_site_address = (TextView) item.findViewById(R.id.tv_site_address);
            tv_site_address.setText(siteResult.site_address);

            LinearLayout mLinearLayout = (LinearLayout) item.findViewById(R.id.ll_address_info_item);

            // Rows are clickable in apply mode or when buy_status is not 0; otherwise they are
            // greyed and only show a toast. ReturnSiteInfo still requires buy_status 1 outside
            // apply mode, so a row with status 2 looks active but toasts on tap.
            if (isApply || siteResult.buy_status != 0) {
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReturnSiteInfo(siteResult);
                    }
                });
            } else {
                tv_site_name.setTextColor(Color.parseColor("#DBDBE1"));
                tv_sendTime.setTextColor(Color.parseColor("#DBDBE1"));
                tv_site_address.setTextColor(Color.parseColor("#DBDBE1"));
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次!");
                    }
                });
            }
            // The time column shows only for pickup outside apply mode.
            if (isApply) {
                tv_sendTime.setVisibility(View.GONE);
            } else if (getOnOrOffType == 2) {
                tv_sendTime.setVisibility(View.GONE);
            }
            ll_address_info_layout.addView(item);
            if (i < mList.size() - 1) {
                View mView = new View(getActivity());
                mView.setBackgroundColor(getResources().getColor(R.color.color_e8e8e8));
                mView.setLayoutParams(ivPramar);
                ll_address_info_layout.addView(mView);
            }
        }
        ll_address_info_layout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_location, R.id.tv_search_key, R.id.ll_address_beyond_tips_layout, R.id.ff_link, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                moveCurrentLocation();
                break;
            case R.id.btn_confirm:/**点击按钮选择地址*/
                // Confirm returns only the address that getAddress2 stored in the search bar's
                // tag; a null tag or the placeholder title does nothing.
                if (tv_search_key.getTag() == null) return;
                SiteInfoModel siteInfoModel = (SiteInfoModel) tv_search_key.getTag();
                if (siteInfoModel == null) return;
                if ("初始化".equals(siteInfoModel.title)) return;
                SiteResult val = fenceToSite(siteInfoModel);
                ReturnSiteInfo(val);
                break;
            case R.id.tv_search_key:/**搜索地址*/
                // The centre is passed as "lat;lng", unlike the "lng,lat" order of site
                // coordinates. The request code tells onActivityResult which direction answered.
                String myLatLng = mAMap.getCameraPosition().target.latitude + ";" + mAMap.getCameraPosition().target.longitude;
                if (getOnOrOffType == 1) {
                    Intent it2Me = new Intent(this, CJSSAddressSearchActivity.class);
                    it2Me.putExtra(DATA_KEY, mClassesInfoResult);
                    it2Me.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETON);
                    it2Me.putExtra("default_latlng", myLatLng);
                    it2Me.putExtra(ONOROFFTYPE, getOnOrOffType);
                    // The city comes from the start area for pickup and from the end area for
                    // drop-off, when the caller supplied it.
                    if (mStartArea != null) {
                        it2Me.putExtra("city", mStartArea.area_name);
                    }
                    startActivityForResultWithAnim(it2Me, REQUEST_CODE_GETON);
                } else if (getOnOrOffType == 2) {
                    Intent it2Me = new Intent(this, CJSSAddressSearchActivity.class);
                    it2Me.putExtra(DATA_KEY, mClassesInfoResult);
                    it2Me.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETOFF);
                    it2Me.putExtra("default_latlng", myLatLng);
                    it2Me.putExtra(ONOROFFTYPE, getOnOrOffType);
                    if (mEndArea != null) {
                        it2Me.putExtra("city", mEndArea.area_name);
                    }
                    startActivityForResultWithAnim(it2Me, REQUEST_CODE_GETOFF);
                }
                break;
            case R.id.ll_address_beyond_tips_layout://拨打电话联系客服

                String telPhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // Hyphens are stripped before dialling, so "12-34" becomes tel:1234; ACTION_DIAL
                // opens the dialer without placing the call.
                String number = telPhone.replace("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both directions handle a search result the same way. They store it, set isSearch so the
        // next geocode uses its title, suppress the next recommendation lookup, and fly to zoom
        // 17, which fires the camera listener. Results without coordinates, or without RESULT_OK,
        // are ignored.
        if (requestCode == REQUEST_CODE_GETON && resultCode == RESULT_OK) {
            AddressItemEntity addressItemEntity = (AddressItemEntity) data.getSerializableExtra("result_site_data");

            if (addressItemEntity != null && addressItemEntity.latLonPoint != null) {
                mAddressItemEntity = addressItemEntity;
                isSearch = true;
                isQueryAddress = false;
                moveMap2(new LatLng(addressItemEntity.latLonPoint.getLatitude(), addressItemEntity.latLonPoint.getLongitude()));
            }
        } else if (requestCode == REQUEST_CODE_GETOFF && resultCode == RESULT_OK) {
            AddressItemEntity addressItemEntity = (AddressItemEntity) data.getSerializableExtra("result_site_data");
            if (addressItemEntity != null && addressItemEntity.latLonPoint != null) {
                isSearch = true;
                isQueryAddress = false;
                mAddressItemEntity = addressItemEntity;
                moveMap2(new LatLng(addressItemEntity.latLonPoint.getLatitude(), addressItemEntity.latLonPoint.getLongitude()));
            }
        }
    }

    /**
     * 移动到某个位置
     */
    private void moveCurrentLocation() {
        try {
            // Zooms one level in on the last known location; if no location exists, the exception
            // is printed and the camera stays put.
            LatLng latLng = getMmApplication().getLocationManager().getLastLocation().getPosition();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, mAMap.getCameraPosition().zoom + 1, 0f, 0f));

            mAMap.animateCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动到某一位置
     *
     * @param locationLatLng
     */
    private void moveMap(LatLng locationLatLng) {
        // Keeps the current zoom, unlike moveMap2, which forces zoom 17 over 800 ms.
        CameraUpdate update = CameraUpdateFactory.newLatLng(locationLatLng);

        mAMap.animateCamera(update);
    }


    private void moveMap2(LatLng locationLatLng) {
        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(locationLatLng, 17f, 0f, 0f)), 800, null);
    }

    /**
     * @param listLatLon
     * @return 获取一组坐标的中心点
     */
    private LatLng getScopeCenter(List<LatLng> listLatLon) {
        // Computes the area centroid by the shoelace formula, wrapping the last vertex back to the
        // first. res is half the cross product of each edge, so area is the signed area and its
        // sign cancels in the division. For the square (0,0),(0,2),(2,2),(2,0) given as (lat,lng),
        // area is 4, both sums are 4, and the result is (1,1).
        if (listLatLon == null || listLatLon.size() == 0) {
            return null;
        }
        double area = 0.0;

        double x = 0.0;
        double y = 0.0;
        // x collects latitudes and y longitudes, so LatLng(x, y) comes out in latitude, longitude
        // order.
        for (int i = 1, l = listLatLon.size(); i <= l; i++) {
            double p1y = listLatLon.get(i % l).latitude;
            double p1x = listLatLon.get(i % l).longitude;
            double p2y = listLatLon.get(i - 1).latitude;
            double p2x = listLatLon.get(i - 1).longitude;
            double res = (p1y * p2x - p1x * p2y) / 2;

            area += res;

            x += (p1y + p2y) * res / 3;
            y += res * (p1x + p2x) / 3;
        }
        y = y / area;
        x = x / area;
        return new LatLng(x, y);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_select_cjss;
    }


    View infoWindow = null;

    @Override
    public View getInfoWindow(Marker marker) {
        // One inflated view is reused for every marker. Each call resets its text, arrow and icon
        // from the marker's tag, so the window reflects the marker most recently asked for.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(
                    R.layout.map_select_custom_icon_view4, null);
        }
        final LinearLayout layout_map_select_custom_icon_top = (LinearLayout) infoWindow.findViewById(R.id.layout_map_select_custom_icon_top);

        TextView tv = ((TextView) infoWindow.findViewById(R.id.tv_map_select_custom_icon_text));

        ImageView iv_arrow = (ImageView) infoWindow.findViewById(R.id.iv_arrow);
        ImageView iv_market_icon = (ImageView) infoWindow.findViewById(R.id.iv_market_icon);
        iv_market_icon.setVisibility(View.GONE);
        final Object tag = marker.getTag();

        // Tagged markers show the arrow and usually a tappable top area; an untagged marker is the
        // out-of-fence centre marker.
        if (tag != null) {
            if (getOnOrOffType == 1) {
                iv_arrow.setImageResource(R.mipmap.icon_fence_x);
            } else {
                iv_arrow.setImageResource(R.mipmap.icon_fence_x);
            }
            iv_arrow.setVisibility(View.VISIBLE);
            if (tag instanceof SiteResult) {
                SiteResult siteResult = (SiteResult) tag;
                tv.setText(siteResult.site_name);
                layout_map_select_custom_icon_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReturnSiteInfo(siteResult);
                    }
                });
            } else if (tag instanceof SiteInfoModel) {
                final SiteInfoModel viewTagSiteInfo = (SiteInfoModel) tag;
                // The placeholder model shows the default drag prompt and hides the arrow.
                if (viewTagSiteInfo.title == "初始化") {
                    if (getOnOrOffType == 1) {
                        tv.setText(GET_ON_TEXT_DEFAULT);
                    } else {
                        tv.setText(GET_OFF_TEXT__DEFAULT);
                    }
                    iv_arrow.setVisibility(View.GONE);
                } else {
                    // Recommended POIs also show the direction's icon. Tapping the top area
                    // converts the model through its fence and returns it.
                    if (viewTagSiteInfo.isPoi) {
                        if (getOnOrOffType == 1) {
                            iv_market_icon.setImageResource(R.mipmap.icon_site_geton);
                        } else {
                            iv_market_icon.setImageResource(R.mipmap.icon_site_getoff);
                        }
                        iv_market_icon.setVisibility(View.VISIBLE);
                    }
                    tv.setText(viewTagSiteInfo.title);
                    layout_map_select_custom_icon_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SiteResult val = fenceToSite(viewTagSiteInfo);
                            ReturnSiteInfo(val);
                        }
                    });
                }
            }
        } else {
            // The first untagged window shows the drag prompt and ends the first-view state; later
            // ones say the point is outside the fences.
            iv_arrow.setVisibility(View.GONE);
            if (getOnOrOffType == 1) {
                if (isFirst) {
                    tv.setText(GET_ON_TEXT_DEFAULT);
                    isFirst = false;
                } else {
                    tv.setText("已超出范围，请拖动到红色区域内");
                }
            } else {
                if (isFirst) {
                    tv.setText(GET_OFF_TEXT__DEFAULT);
                    isFirst = false;
                } else {
                    tv.setText("已超出范围，请拖动到红色区域内");
                }
            }
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 添加一个marker在屏幕中心
     * 根据屏幕的位置，查询屏幕中心的位置坐标，并且添加mark
     */
    private void addMarkerInScreenCenter(MarkerOptions newOptions, SiteInfoModel siteInfoModel) {
        // Replaces the centre marker, raises it to z-index 10 above the other markers and opens
        // its window. The tag set here decides the window content in getInfoWindow, and null gives
        // the out-of-range text.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        if (screenCenterMarker != null) {
            screenCenterMarker.remove();
        }
        screenCenterMarker = mAMap.addMarker(newOptions);
        int dpx = DisplayUtil.getDisplayWidth(this) / 2;
        int dpy = (DisplayUtil.getDisplayHeight(this)-DisplayUtil.getDaoHangHeight(this)) / 2;

        screenCenterMarker.setZIndex(10);
        screenCenterMarker.setTag(siteInfoModel);
        screenCenterMarker.showInfoWindow();

    }

    /**
     * Recommended POI marker whose window a tap opened; the following camera stop hides that
     * window once the tap's flag has been consumed.
     */
    private Marker showFixedSiteMarket;

    /**
     * 添加一个marker在屏幕中心
     * 根据屏幕的位置，查询屏幕中心的位置坐标，并且添加mark
     */
    private void addMarkerInScreenCenter2(MarkerOptions newOptions, SiteResult siteResult) {
        // Same as addMarkerInScreenCenter but tags the marker with a SiteResult, so its window
        // names the fixed site and tapping the marker only opens that window.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        if (screenCenterMarker != null) {
            screenCenterMarker.remove();
        }
        screenCenterMarker = mAMap.addMarker(newOptions);

        int dpx = DisplayUtil.getDisplayWidth(this) / 2;
        int dpy = (DisplayUtil.getDisplayHeight(this)-DisplayUtil.getDaoHangHeight(this)) / 2;

        screenCenterMarker.setZIndex(10);
        screenCenterMarker.setTag(siteResult);
        screenCenterMarker.showInfoWindow();
    }

    private MarkerOptions createMarkerOptions() {
        // The centre icon is a layout rendered to a bitmap, using the pickup or drop-off image by
        // direction; a fresh view is inflated on each call.
        View view = LayoutInflater.from(this).inflate(R.layout.map_select_custom_icon_view3, null);
        if (getOnOrOffType == 1) {
            ImageView iv_market_icon = (ImageView) view.findViewById(R.id.iv_market_icon);
            iv_market_icon.setBackgroundResource( R.mipmap.icon_site_geton);
        } else {
            ImageView iv_market_icon = (ImageView) view.findViewById(R.id.iv_market_icon);
            iv_market_icon.setBackgroundResource( R.mipmap.icon_site_getoff);
        }

        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view));
        return markerOptions;
    }

    /**
     * 逆编码推荐上车点
     *
     * @param latLng
     */
    private void getAddress(LatLng latLng) {
        // Without Tencent keys from GlobalData no lookup is made, and the existing recommendations
        // stay on the map.
        TencentConfigResult mResult = GlobalData.getInstance().getTencentConfigPage();
        if (mResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, mResult.key, mResult.secretKey);

        // Reverse-geocodes with POIs within radius 500 and policy 2. The reply arrives on the
        // listener, possibly after the camera has moved on.
        tencentSearch.geo2address(new Geo2AddressParam(latLng).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2)), new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;

                Geo2AddressResultObject.ReverseAddressResult result = obj.result;

                if (result == null) {
                    return;
                }
                // Old recommendation markers come off the map and the candidate list is cleared on
                // every reply, before the zoom check. A reply below zoom 14 or during the first
                // view therefore only removes them.
                if (recommendMarker.size() > 0) {
                    for (Marker marker : recommendMarker) {
                        marker.remove();
                    }
                }
                mSiteList.clear();
                if (mAMap.getCameraPosition().zoom >= 14 && !isFirst) {
                    recommendPoiItems = result.pois;
                    if (recommendPoiItems != null && recommendPoiItems.size() > 0) {
                        for (int i2 = 0; i2 < recommendPoiItems.size(); i2++) {
                            Poi mPoi = recommendPoiItems.get(i2);
                            // Only the first two POIs are examined, and those outside every fence
                            // are dropped, so at most two markers are added. If the first POI is
                            // outside and the second inside, one marker appears.
                            if (i2 < 2) {
                                if (isInPolygon(new LatLng(mPoi.latLng.getLatitude(), mPoi.latLng.getLongitude()))) {

                                    SiteInfoModel siteInfoModel = new SiteInfoModel(mPoi.title, mPoi.address, mPoi.latLng.getLatitude(), mPoi.latLng.getLongitude());
                                    LatLng mlatlng = new LatLng(mPoi.latLng.getLatitude(), mPoi.latLng.getLongitude());
                                    // Each candidate borrows the estimated time and added price of
                                    // the fence that contains it.
                                    SiteResult siteResult = getEstimate_receive_time(mlatlng);
                                    if (siteResult != null) {
                                        siteInfoModel.estimate_receive_time = siteResult.estimate_receive_time;
                                        siteInfoModel.add_price = siteResult.add_price;
                                    }

                                    mSiteList.add(siteInfoModel);
                                }
                            } else {
                                break;
                            }
                        }
                        for (SiteInfoModel siteInfoModel : mSiteList) {
                            // isPoi makes a tap on this marker open its window rather than return
                            // the point at once.
                            siteInfoModel.isPoi = true;
                            View view = LayoutInflater.from(CJSSMapSelectedActivity.this).inflate(R.layout.fence_site_name_tip, null);

                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_site_tj);
                            TextView textView = (TextView) view.findViewById(R.id.tv_site_name);
                            if (getOnOrOffType == 1) {
                                imageView.setImageResource(R.mipmap.icon_site_tjzd_s);
                                textView.setBackgroundResource(R.drawable.rounded_site_bg_geton);
                            } else {
                                imageView.setImageResource(R.mipmap.icon_site_tjzd_h);
                                textView.setBackgroundResource(R.drawable.rounded_site_bg_getoff);
                            }
                            textView.setTextColor(getResources().getColor(R.color.white));
                            // Titles longer than seven characters are cut to seven plus "...", so
                            // a ten-character name shows its first seven characters and the dots.
                            if (siteInfoModel.title.length() > 7) {
                                textView.setText(siteInfoModel.title.substring(0, 7) + "...");
                            } else {
                                textView.setText(siteInfoModel.title);
                            }

                            TextPaint textPaint = textView.getPaint();
                            // The icon's left margin is the label's measured text width plus 55
                            // px, which places the icon past the label; a 200 px label gives a
                            // margin of 255.
                            float textsize = 55 + Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textPaint);
                            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            llParams.setMargins((int) textsize, 0, 0, 0);
                            imageView.setLayoutParams(llParams);

                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(siteInfoModel.latitude, siteInfoModel.longitude));// 设置marker的位置
                            markerOptions.draggable(false); // 设置marker不可拖动
                            //这里再次获取其中填充布局的TIP标签布局图片
                            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                            Marker marker = mAMap.addMarker(markerOptions);
                            marker.setTag(siteInfoModel);
                            recommendMarker.add(marker);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CmLog.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }

    /**
     * 逆编码，获取详细地址
     *
     * @param latLng
     */
    private void getAddress2(LatLng latLng) {
        // Needs the same Tencent keys as getAddress. This lookup labels the centre marker and,
        // unless suppressed, starts getAddress afterwards.
        TencentConfigResult mResult = GlobalData.getInstance().getTencentConfigPage();
        if (mResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, mResult.key, mResult.secretKey);
        tencentSearch.geo2address(new Geo2AddressParam(latLng).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2)), new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;

                Geo2AddressResultObject.ReverseAddressResult result = obj.result;

                if (result == null) {
                    return;
                }
                String city;
                // After a search, the label is the searched title (or an empty string if no entity
                // is stored) and isSearch is cleared. Otherwise the label is the formatted
                // address, or the first POI title when that address is blank.
                if (isSearch) {
                    if (mAddressItemEntity != null) {
                        city = mAddressItemEntity.title;
                    } else {
                        city = "";
                    }
                    isSearch = false;
                } else {
                    city = result.address;

                    List<Poi> pois = result.pois;

                    if (city == null||"".equals(city.trim())) {
                        if (pois != null && pois.size() > 0) {
                            city = pois.get(0).title;
                        }
                    }
                }

                // An empty label falls back to the formatted address, which also covers the search
                // case with no stored entity.
                if (city == null || "".equals(city)) {
                    city = result.address;
                }

                MarkerOptions newOptions = createMarkerOptions();
                // The model uses the camera target at reply time, not the requested point, and it
                // carries the same label as both title and address.
                SiteInfoModel siteInfoModel = new SiteInfoModel(city, city, mAMap.getCameraPosition().target.latitude, mAMap.getCameraPosition().target.longitude);
                // On the first view the marker gets the placeholder title, so it cannot be
                // confirmed and the search bar keeps its prompt. Later replies write the address
                // into the bar, store the model as its tag and enable confirm.
                if (isFirst) {
                    siteInfoModel.setTitle("初始化");
                } else {//设置地址显示信息
                    tv_search_key.setText(siteInfoModel.address);
                    LatLng mlatlng = new LatLng(siteInfoModel.getLatitude(), siteInfoModel.getLongitude());
                    SiteResult siteResult = getEstimate_receive_time(mlatlng);
                    if (siteResult != null) {
                        siteInfoModel.estimate_receive_time = siteResult.estimate_receive_time;
                        siteInfoModel.add_price = siteResult.add_price;
                    }
                    tv_search_key.setTag(siteInfoModel);
                    btn_confirm.setEnabled(true);
                }
                //设置地址显示信息
                addMarkerInScreenCenter(newOptions, siteInfoModel);
                isFirst = false;
                if (MmApplication.getInstance().getLocationManager().getLastLocation() != null && !isInPolygon(MmApplication.getInstance().getLocationManager().getLastLocation().getPosition()) && isFirst) {
                    ll_address_info_layout.setVisibility(View.GONE);
                } else {
                    ll_address_info_layout.setVisibility(View.VISIBLE);
                }
                // A false isQueryAddress, set after a search result, skips one recommendation
                // lookup and is reset to true here.
                if (isQueryAddress) {
                    getAddress(latLng);
                } else {
                    isQueryAddress = true;
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CmLog.e("test", "error code:" + s + ", msg:" + throwable);
            }
        });
    }

    /**
     * Moves the camera at once, without animation, to frame the fence whose scope_id matches; an
     * id not among the current direction's scopes does nothing. Vertices are "lng,lat" pairs split
     * by semicolons, and the padding is 250.
     */
    private void zoomFenceMap(String scope_id) {
        List<Scope> mList = mScopeHelp.getScopeList(getOnOrOffType);
        if (mList == null || mList.size() == 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        Scope scope = null;
        for (Scope scope1 : mList) {
            if (scope1.scope_id.equals(scope_id)) {
                scope = scope1;
                break;
            }
        }
        if (scope == null) {
            return;
        }
        String long_lati_tude = scope.long_lati_tude;
        String[] lati_tude_s = long_lati_tude.split(";");
        for (String item_lati_tude : lati_tude_s) {
            String[] lati_tude = item_lati_tude.split(",");
            builder.include(new LatLng(Double.valueOf(lati_tude[1]), Double.valueOf(lati_tude[0])));
        }
        LatLngBounds bounds = builder.build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
    }

    /**
     * 添加电子围栏
     */
    private void addFence() {
        // Removes the other direction's polygons from the map first, so only the current
        // direction's fences stay visible.
        clearFence();
        if (mScopeHelp == null) {
            return;
        }
        ArrayMap<String, List<LatLng>> pointMap = null;
        if (getOnOrOffType == 1) {
            pointMap = mScopeHelp.getOnMap();
        } else {
            pointMap = mScopeHelp.getOffMap();
        }
        if (pointMap == null) {
            return;
        }
        // Redrawing first removes any polygons already stored for this direction, so repeated
        // calls do not stack shapes.
        ArrayMap<String, Polygon> mPolygonMap = getCurrentMap(getOnOrOffType);
        if (mPolygonMap.size() > 0) {
            for (Polygon polygon : mPolygonMap.values()) {
                polygon.remove();
            }
            mPolygonMap.clear();
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> list_temp = null;
        // Draws one polygon per entry, stored under the same key, with a 3-pixel theme-colour
        // outline; list_temp keeps the first entry's points for the centroid fallback.
        for (Map.Entry<String, List<LatLng>> lists : pointMap.entrySet()) {
            List<LatLng> list = lists.getValue();

            if (list_temp == null) {
                list_temp = list;
            }

            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.strokeWidth(3);
            for (LatLng latLng : list) {
                polygonOptions.add(latLng);
                builder.include(latLng);
            }
            polygonOptions.strokeColor(getResources().getColor(R.color.new_theme_color)).fillColor(getResources().getColor(R.color.color_fence_bg));

            mPolygonMap.put(lists.getKey(), mAMap.addPolygon(polygonOptions));
        }
        // If the last known location is inside a fence, the camera goes there. Otherwise it goes
        // to the centroid of the first fence, but only when that centroid itself lies inside a
        // fence, which a concave shape can fail.
        if (MmApplication.getInstance().getLocationManager().getLastLocation() != null && isInPolygon(MmApplication.getInstance().getLocationManager().getLastLocation().getPosition())) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(getMmApplication().getLocationManager().getLastLocation().getPosition());
            mAMap.animateCamera(update);
        } else {
            LatLng mLatLng = getScopeCenter(list_temp);
            if (mLatLng != null) {

                if (isInPolygon(mLatLng)) {
                    moveMap(mLatLng);
                }
            }
        }

        // Each scope with a default_lonlat gets a name label at that point. The label is tagged
        // with the Scope so a tap zooms to its fence, and it is kept in fenceTipList for showTip.
        List<Scope> mSoce = mScopeHelp.getScopeList(getOnOrOffType);
        if (mSoce != null && mSoce.size() > 0) {
            for (Scope scope : mSoce) {
                if (scope.default_lonlat == null) {
                    continue;
                }

                String[] default_lonlats = scope.default_lonlat.split(",");
                if (default_lonlats == null || default_lonlats.length == 0) {
                    continue;
                }

                LatLng mLatlng = new LatLng(new Double(default_lonlats[1]), new Double(default_lonlats[0]));
                View view = LayoutInflater.from(CJSSMapSelectedActivity.this).inflate(R.layout.fence_name_tip, null);
                TextView tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
                tv_area_name.setText(scope.site_name);
                //添加Marker显示围栏名称
                Marker marker = mAMap.addMarker(new MarkerOptions().position(mLatlng)
                        .icon(BitmapDescriptorFactory.fromView(view)));
                fenceTipList.add(marker);
                marker.setTag(scope);
                marker.setAlpha(1.0f);
            }
        }
    }

    private void showTip(String scope_id) {
        // A null id shows every tagged label at full opacity, while any non-null id hides every
        // tagged label, whichever fence it names. Exceptions, such as a tag that is not a Scope,
        // are printed and ignored.
        try {
            if (scope_id == null) {
                if (fenceTipList != null && fenceTipList.size() > 0) {
                    for (Marker marker : fenceTipList) {
                        if (marker.getTag() != null) {
                            Scope scope = (Scope) marker.getTag();
                            marker.setAlpha(1.0f);
                        }
                    }
                }
            } else {
                if (fenceTipList != null && fenceTipList.size() > 0) {
                    for (Marker marker : fenceTipList) {
                        if (marker.getTag() != null) {
                            marker.setAlpha(0.0f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 根据类型获取对应的多边形集合
     *
     * @param getOnOrOffType
     * @return
     */
    private ArrayMap<String, Polygon> getCurrentMap(int getOnOrOffType) {
        // Any value other than 1 selects the drop-off map, and either map may be null when no
        // class data was passed.
        return getOnOrOffType == 1 ? mGetOnPolygonMap : mGetOffPolygonMap;
    }

    /**
     * 清空多边形
     */
    private void clearFence() {
        // Removes only the drawn shapes of the opposite direction; their entries stay in that
        // direction's map.
        int tempType = getOnOrOffType == 1 ? 2 : 1;
        ArrayMap<String, Polygon> mPolygonMap = getCurrentMap(tempType);
        if (mPolygonMap == null || mPolygonMap.size() == 0) {
        } else {
            for (Polygon polygon : mPolygonMap.values()) {
                polygon.remove();
            }
        }
    }

    /**
     * @param latLng
     * @return 是否在多边形内
     */
    private boolean isInPolygon(LatLng latLng) {
        // True as soon as one polygon of the current direction contains the point. With no
        // polygons every point counts as outside, which disables confirm on each camera stop.
        ArrayMap<String, Polygon> mPolygonMap = getCurrentMap(getOnOrOffType);

        if (mPolygonMap == null || mPolygonMap.size() <= 0) {
            return false;
        }
        boolean temp = false;
        for (Polygon polygon : mPolygonMap.values()) {
            if (polygon != null && polygon.contains(latLng)) {
                temp = true;
                break;
            }
        }
        return temp;
    }

    /**
     * @param latLng
     * @return 距离站点50米以内，就吸附到站点上面
     */
    private SiteResult isNearTheSite(LatLng latLng) {
        // Checks fixed sites in tempList order and returns the first within distance 50 of the
        // point. With two sites at 30 and 10, the one listed first, at 30, is returned. Entries
        // whose lonlat has no comma are skipped.
        if (tempList == null || tempList.size() == 0) {
            return null;
        }

        for (SiteResult val : tempList) {
            String lonlat = val.site_lonlat;
            String[] lonlats = lonlat.split(",");
            if (lonlats == null || lonlats.length <= 1) {
                continue;
            }
            LatLng mLatlng = new LatLng(new Double(lonlats[1]).doubleValue(), new Double(lonlats[0]).doubleValue());
            double distance = MapUtils.calculateLineDistance(mLatlng, latLng);
            if (distance <= 50) {
                return val;
            }
        }
        return null;
    }

    /**
     * 开始进行屏幕中心的Marker跳动
     */
    private void startJumpAnimation() {
        // Moves the centre marker toward a point 50 dp higher on screen and back again within 500
        // ms.
        if (screenCenterMarker != null) {
            LatLng latlng = screenCenterMarker.getPosition();
            if (latlng == null) return;
            Point point = mAMap.getProjection().toScreenLocation(latlng);
            point.y -= DisplayUtil.dip2px(this, 50);
            LatLng tarLatLng = mAMap.getProjection().fromScreenLocation(point);
            Animation animation = new TranslateAnimation(tarLatLng);
            // The curve is 0 at the start and end and peaks at 0.5 halfway: input 0.25 gives
            // 0.375, 0.5 gives 0.5 and 0.75 about 0.067. The marker therefore rises, then drops
            // back quickly and settles.
            animation.setInterpolator(input -> {
                // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            //整个移动所需要的时间
            animation.setDuration(500);
            // 真的让marker显示动画
            screenCenterMarker.setAnimation(animation);
            screenCenterMarker.startAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's lifecycle calls: resume and pause are
        // forwarded here, destroy in onDestroy.
        mMapView.onResume();
    }

    @Override
    public void onLocationChanged(Location location) {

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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initLoad, destroys the map view and drops pending
        // what_duration messages.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        mMapView.onDestroy();
        removeMessages(what_duration);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message what_duration increments duration and reposts itself every second, so once
        // posted it repeats until removed in onDestroy. Message 505 runs autoZoomMap, catching any
        // parsing or map exception.
        switch (msg.what) {
            case what_duration:
                duration++;
                mHandler.sendEmptyMessageDelayed(what_duration, 1000);
                break;
            case 505:
                try {
                    autoZoomMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Holder for a marker's type, title, price and position; the shorter constructors chain down
     * to the full one, leaving price and position null.
     */
    private class MarkerInfo {
        int type;
        String title, price;
        LatLng latLng;

        public MarkerInfo(int type, String title) {
            this(type, title, null);
        }

        public MarkerInfo(int type, String title, String price) {
            this(type, title, price, null);
        }

        public MarkerInfo(int type, String title, String price, LatLng latLng) {
            super();
            this.type = type;
            this.title = title;
            this.price = price;
            this.latLng = latLng;
        }
    }


    /**
     * Turns an address model into a SiteResult through the fence containing its point. getScopeIds
     * collects the current direction's fence ids at the point, and getMaxScopeCjss picks one
     * Scope. With no Scope the result is null, which ReturnSiteInfo ignores.
     */
    private SiteResult fenceToSite(SiteInfoModel infoModel) {
        LatLng mLatLng = new LatLng(infoModel.latitude, infoModel.longitude);
        ArrayMap<String, Polygon> mPolygon = getCurrentMap(getOnOrOffType);
        String scopeIds = mScopeHelp.getScopeIds(mPolygon, mLatLng);
        Scope scope = mScopeHelp.getMaxScopeCjss(getOnOrOffType, scopeIds);
        SiteResult val = null;
        if (scope != null) {
            val = new SiteResult();
            val.site_id = scope.scope_id;
            val.site_name = infoModel.title;
            // Coordinates are written both as separate strings and as "lng,lat" in site_lonlat,
            // because ReturnSiteInfo rebuilds the separate fields from site_lonlat.
            val.site_longitude = "" + mLatLng.longitude;
            val.site_latitude = "" + mLatLng.latitude;
            val.site_type = scope.flag;
            val.buy_status = scope.buy_status;
            val.site_time = scope.site_time;
            val.site_time_suffix = scope.site_time_suffix;
            val.site_model = scope.site_model;
            val.site_lonlat = mLatLng.longitude + "," + mLatLng.latitude;
            val.site_tips = scope.site_tips;
            val.add_price = infoModel.add_price;
            val.estimate_receive_time = infoModel.estimate_receive_time;
            // A model already bound to a fence keeps its own id over the looked-up one.
            if (infoModel.scope_id != null) {
                val.site_id = infoModel.scope_id;
            }
        }
        return val;
    }

    private SiteResult getEstimate_receive_time(LatLng mLatLng) {
        // Same fence lookup as fenceToSite, but it fills in only the estimate, added price, id,
        // name and the point; null when the point lies in no fence.
        ArrayMap<String, Polygon> mPolygon = getCurrentMap(getOnOrOffType);
        String scopeIds = mScopeHelp.getScopeIds(mPolygon, mLatLng);
        Scope scope = mScopeHelp.getMaxScopeCjss(getOnOrOffType, scopeIds);
        SiteResult val = null;
        if (scope != null) {
            val = new SiteResult();
            val.estimate_receive_time = scope.estimate_receive_time;
            val.add_price = scope.add_price;
            val.site_id = scope.scope_id;
            val.site_name = scope.site_name;
            val.site_latitude = "" + mLatLng.latitude;
            val.site_longitude = "" + mLatLng.longitude;
        }
        return val;
    }

    private void ReturnSiteInfo(SiteResult val) {
        // Single exit for every selection, and null is ignored. site_lonlat, when present,
        // overwrites the separate coordinates, so "120.5,30.2" gives longitude "120.5" and
        // latitude "30.2". Outside apply mode only buy_status 1 passes; anything else shows a
        // toast and keeps the screen open.
        if (val == null) {
            return;
        }

        if (val.site_lonlat != null) {
            String[] lonlats = val.site_lonlat.split(",");
            val.site_longitude = lonlats[0];
            val.site_latitude = lonlats[1];
        }
        if (!isApply) {
            if (val.buy_status != 1) {
                showToast("该站点当前班次已停售，请选择其他站点或班次");
                return;
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCATION_KEY, val);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Draws a fixed-site marker whose icon depends on is_rest_site being 1 and on the direction.
     * The SiteResult tag lets taps and getInfoWindow show and return that site.
     */
    private void addMarker(LatLng mLatlng, String title, Integer is_rest_site, SiteResult siteResult) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(mLatlng);

        if (is_rest_site != null && is_rest_site == 1) {
            if (getOnOrOffType == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_icon_stage_en));
            }

        } else {
            if (getOnOrOffType == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_geton_zd));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_site_getdown_zd));
            }
        }
        mAMap.addMarker(markerOption).setTag(siteResult);
    }

}
