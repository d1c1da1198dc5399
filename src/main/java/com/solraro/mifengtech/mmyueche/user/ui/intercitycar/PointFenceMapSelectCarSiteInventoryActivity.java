/*
 * Lets a rider pick a boarding or drop-off point for an intercity trip on a Tencent map, either by
 * tapping a fixed site or by dragging the map centre into a drawn service fence. initLoad reads
 * the trip and mode from the intent, starts location updates and builds fence scopes, then
 * mapViewListener draws site markers, fence polygons and labels once and installs the camera and
 * marker listeners. Each camera stop is checked against the fences, and inside a fence the centre
 * is reverse-geocoded to name the point and suggest up to three nearby POIs. The chosen
 * SiteResult, or a fence point turned into one, is returned to the caller under LOCATION_KEY.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.SiteInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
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
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 地图选择站点
 */
public class PointFenceMapSelectCarSiteInventoryActivity extends DefaultActivity {

    /**
     * Extra key for the site already chosen; restoreSelectedSite uses it to re-centre the map on
     * that site.
     */
    public static final String SELECTED_SITE = "selected_site";
    /**
     * Mode values for getOnOrOffType; anything other than GET_ON is handled as the drop-off side
     * in most branches.
     */
    private static final int GET_ON = 1;
    private static final int GET_OFF = 2;
    private static final String ONOROFFTYPE = "onoroff_type";
    private static final String DATA_KEY = "data.key";
    /**
     * Key under which ReturnSiteInfo puts the chosen SiteResult in the result bundle.
     */
    public static final String LOCATION_KEY = "intercitycarlocation_key";

    MapView mMapView;
    LinearLayout ll_pointSelected_layout;
    TextView tv_map_select_custom_icon_text;
    ImageView iv_arrow;
    TextView tv_operation_prompt;
    TextView tv_search_key;
    TextView tv_carsite_text;
    LinearLayout ll_site_tips_layout;
    LinearLayout ll_address_beyond_tips_layout;
    LinearLayout ll_address_info_layout;
    LinearLayout ll_search_layout;
    ScrollView scrollView;
    Button btn_confirm;
    ImageView iv_center_point;
    TextView tv_service_phone;
    LinearLayout layout_map_select_custom_icon_top;
    private int getOnOrOffType = 0; // 上车点下车点
    /**
     * Read from the "isCJSS" extra; when it equals 1 the screen swaps in its own prompt texts and
     * hides the site tips panel.
     */
    private int isCJSS = 0;
    /**
     * Request codes for the search screen; onActivityResult accepts either one the same way.
     */
    private final int REQUEST_CODE_GETON = 0; //上车点
    private final int REQUEST_CODE_GETOFF = 1; //下车点
    private String selectedColor = "#5DBCA8";
    private ClassesInfoResult mClassesInfoResult;
    private TencentLocation mTencentLocation;
    private TencentMap mTencentMap;
    private MapSelectCarScopeHelp mScopeHelp;
    private GeoLocationObserver mGeoLocationObserver;
    /**
     * Starts as the site passed in by the caller and is only read once, by restoreSelectedSite.
     */
    private SiteResult siteResultSelected; //地图中心将要匹配的站点
    /**
     * Non-null only while the map centre sits on this site; any camera move that lands elsewhere
     * clears it, and reverse-geocode results are ignored while it is set.
     */
    private SiteResult currentSelectedSite; //当前地图中心点已经匹配成功的站点
    /**
     * Set just before a programmatic camera move so the next camera-finished callback returns
     * early instead of re-evaluating the centre.
     */
    private boolean suppressHandleMapCenterChanged; //忽略下一次地图中心变化的处理
    /**
     * Guards mapViewListener so markers and polygons are added only once even if it is called
     * again.
     */
    private boolean mapContentInitialized; //站点、围栏是否已加载

    /**
     * POI suggestion markers from the latest reverse geocode; cleared before new ones are added or
     * when the centre leaves every fence.
     */
    private List<Marker> recommendMarker = new ArrayList<>();
    // 临时围栏
    private ArrayMap<String, Polygon> mGetOnPolygonMap;
    // 临时围栏
    private ArrayMap<String, Polygon> mGetOffPolygonMap;
    /**
     * Generation counter for reverse-geocode requests: every user move, selection or destroy bumps
     * it, and a response is dropped unless its captured id still equals the current value.
     */
    private long reverseGeocodeRequestId;
    /**
     * Fixed (site_model 1) sites that got a marker; passed to addFixedSite to build the list
     * panel.
     */
    List<SiteResult> tempList = new ArrayList<>();
    /**
     * Fixed-site points plus every fence vertex; moveToDefaultPosition uses its size to choose
     * between centring on one point and fitting bounds.
     */
    List<LatLng> pointList = new ArrayList<>();
    // 用于计算站点和围栏的地图显示范围
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * When true, stopped-sale sites stay selectable and departure times are hidden in the list.
     */
    private boolean isApply = false;
    /**
     * Search result picked in the search screen, kept only if it lies inside a fence; the next
     * matching reverse-geocode response uses its title and then resets it to null.
     */
    private AddressItemEntity searchResultAddress = null; //搜索选择返回的地址

    /**
     * Builds the launch intent with trip data, mode and preselected site; isCJSS and isApply are
     * left unset, so initLoad falls back to 0 and false.
     */
    public static Intent jump2Me(Activity from, ClassesInfoResult data, int onoroff_type, SiteResult data2) {
        Intent result = new Intent(from, PointFenceMapSelectCarSiteInventoryActivity.class);
        result.putExtra(DATA_KEY, data);
        result.putExtra(ONOROFFTYPE, onoroff_type);
        result.putExtra(SELECTED_SITE, data2);
        return result;
    }

    /**
     * Same as the basic overload plus the "isCJSS" extra that initLoad reads.
     */
    public static Intent jump2Me(Activity from, ClassesInfoResult data, int onoroff_type, SiteResult data2, int iscjss) {
        Intent result = new Intent(from, PointFenceMapSelectCarSiteInventoryActivity.class);
        result.putExtra(DATA_KEY, data);
        result.putExtra(ONOROFFTYPE, onoroff_type);
        result.putExtra(SELECTED_SITE, data2);
        result.putExtra("isCJSS", iscjss);
        return result;
    }

    /**
     * Same as the basic overload plus the "isApply" flag that relaxes the buy_status checks.
     */
    public static Intent jump2Me(Activity from, ClassesInfoResult data, int onoroff_type, SiteResult data2, boolean isApply) {
        Intent result = new Intent(from, PointFenceMapSelectCarSiteInventoryActivity.class);
        result.putExtra(DATA_KEY, data);
        result.putExtra(ONOROFFTYPE, onoroff_type);
        result.putExtra(SELECTED_SITE, data2);
        result.putExtra("isApply", isApply);
        return result;
    }

    @Override
    public int getLayoutId() {
        // Display mode true selects the care-mode layout; both layouts must declare every view id
        // looked up in initViews.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_map_select_carsite_point_fence_care_mode;
        } else {
            return R.layout.activity_map_select_carsite_point_fence;
        }
    }

    /**
     * Binds the views and routes the clickable ones to onClick, which dispatches by view id.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.mapView);
        ll_pointSelected_layout = (LinearLayout) findViewById(R.id.ll_pointSelected_layout);
        tv_search_key = (TextView) findViewById(R.id.tv_search_key);
        tv_carsite_text = (TextView) findViewById(R.id.tv_carsite_text);
        ll_site_tips_layout = (LinearLayout) findViewById(R.id.ll_site_tips_layout);
        ll_address_beyond_tips_layout = (LinearLayout) findViewById(R.id.ll_address_beyond_tips_layout);
        ll_address_info_layout = (LinearLayout) findViewById(R.id.ll_address_info_layout);
        ll_search_layout = (LinearLayout) findViewById(R.id.ll_search_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        iv_center_point = (ImageView) findViewById(R.id.iv_center_point);
        tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
        layout_map_select_custom_icon_top = (LinearLayout) findViewById(R.id.layout_map_select_custom_icon_top);
        tv_map_select_custom_icon_text = (TextView) findViewById(R.id.tv_map_select_custom_icon_text);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_operation_prompt = (TextView) findViewById(R.id.tv_operation_prompt);
        findViewById(R.id.iv_location).setOnClickListener(this::onClick);
        findViewById(R.id.iv_tips_close).setOnClickListener(this::onClick);
        tv_search_key.setOnClickListener(this::onClick);
        ll_address_beyond_tips_layout.setOnClickListener(this::onClick);
        this.findViewById(R.id.ff_link).setOnClickListener(this::onClick);
        btn_confirm.setOnClickListener(this::onClick);
        layout_map_select_custom_icon_top.setOnClickListener(this::onClick);
    }

    /**
     * Reads the launch extras, starts location updates and sets texts and visibility for the mode,
     * then builds the fence helper before mapViewListener draws the map content. getScopeList must
     * run after mClassesInfoResult and getOnOrOffType are set, because it reads both through
     * getCurrentSiteList.
     */
    @Override
    public void initLoad() {
        tempList.clear();
        pointList.clear();

        btn_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        // A missing mode extra defaults to 1, the boarding side.
        getOnOrOffType = getIntent().getIntExtra(ONOROFFTYPE, 1);
        isApply = getIntent().getBooleanExtra("isApply", false);
        isCJSS = getIntent().getIntExtra("isCJSS", 0);
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);
        siteResultSelected = (SiteResult) getIntent().getSerializableExtra(SELECTED_SITE);

        // 定位监听
        mGeoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                    mTencentLocation = tencentGeoLocation.getLocation();
                }
            }
        };

        MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);

        mTencentMap = mMapView.getMap();
        // Scales pinch gestures around the map centre so zooming does not shift the centre point
        // that drives selection.
        mTencentMap.getUiSettings().setGestureScaleByMapCenter(true);

        if (isCJSS == 1) {
            tv_carsite_text.setVisibility(View.GONE);
            if (getOnOrOffType == GET_ON) {
                tv_map_select_custom_icon_text.setText("在此取件");
            } else {
                tv_map_select_custom_icon_text.setText("在此收件");
            }
        }

        setTextTips();
        List<Scope> scopeList = getScopeList();
        mGetOnPolygonMap = new ArrayMap<>();
        mGetOffPolygonMap = new ArrayMap<>();
        mScopeHelp = new MapSelectCarScopeHelp(scopeList);
        // The fence tips panel shows only on the boarding side, outside apply mode, when boarding
        // fences exist and the "isCJSS" mode is not 1.
        if (getOnOrOffType == GET_ON
                && !isApply
                && mScopeHelp.getOnMap().size() > 0 && isCJSS != 1) {
            ll_site_tips_layout.setVisibility(View.VISIBLE);
        } else {
            ll_site_tips_layout.setVisibility(View.GONE);
        }
        if (getOnOrOffType == GET_ON) {
            selectedColor = "#000000";
            iv_arrow.setImageResource(R.mipmap.icon_fence_x);
        } else {
            iv_arrow.setImageResource(R.mipmap.icon_fence_x);
            selectedColor = "#000000";
        }
        tv_search_key.setTextColor(Color.parseColor(selectedColor));
        // The search bar and the selected-point bubble start visible only when the current side
        // has at least one fence.
        if (!getCurrentScopeMap().isEmpty()) {
            ll_search_layout.setVisibility(View.VISIBLE);
            ll_pointSelected_layout.setVisibility(View.VISIBLE);
        }
        //客服电话
        tv_service_phone.setText(SystemConfigManager.getInstance().getCustomerServicePhone());
        mapViewListener();
    }

    /**
     * Boarding keeps only site_list entries with site_type 1; drop-off returns arrive_site_list
     * itself, not a copy. A missing trip or list yields an empty list, so callers can loop without
     * null checks.
     */
    private List<SiteResult> getCurrentSiteList() {
        if (mClassesInfoResult == null) {
            return new ArrayList<>();
        }

        List<SiteResult> siteList = new ArrayList<>();
        if (getOnOrOffType == GET_ON) {
            if (mClassesInfoResult.site_list != null) {
                for (SiteResult site : mClassesInfoResult.site_list) {
                    if (site.site_type == 1) {
                        siteList.add(site);
                    }
                }
            }
        } else {
            siteList = mClassesInfoResult.arrive_site_list;
        }

        return siteList == null ? new ArrayList<>() : siteList;
    }

    /**
     * Picks the fence vertex map for the current side from the helper; an empty map is returned
     * before the helper exists.
     */
    private ArrayMap<String, List<LatLng>> getCurrentScopeMap() {
        if (mScopeHelp == null) {
            return new ArrayMap<>();
        }

        return getOnOrOffType == GET_ON ? mScopeHelp.getOnMap() : mScopeHelp.getOffMap();
    }

    /**
     * Resolves a site's coordinate in order: explicit site_latitude/site_longitude, then for fence
     * sites (site_model 2) the single default_lonlat point, then site_lonlat. A fence site whose
     * site_lonlat holds a polygon and that has no default point yields null.
     */
    private LatLng getSiteLatLng(SiteResult site) {
        if (site == null) {
            return null;
        }

        LatLng targetLatLng = createLatLng(site.site_latitude, site.site_longitude);
        if (targetLatLng != null) {
            return targetLatLng;
        }

        if (site.site_model == 2) {
            LatLng defaultLatLng = parseLonLat(site.default_lonlat);
            return defaultLatLng != null ? defaultLatLng : parseLonLat(site.site_lonlat);
        }

        return parseLonLat(site.site_lonlat);
    }

    /**
     * Accepts only a single "lon,lat" pair: "120.1,30.2" gives LatLng(30.2, 120.1), while a string
     * containing ";" (a polygon) or without exactly two parts gives null.
     */
    private LatLng parseLonLat(String lonLat) {
        if (TextUtils.isEmpty(lonLat) || lonLat.contains(";")) {
            return null;
        }

        String[] lonLatArray = lonLat.split(",");
        if (lonLatArray.length != 2) {
            return null;
        }

        return createLatLng(lonLatArray[1], lonLatArray[0]);
    }

    /**
     * Returns null for empty text, unparsable numbers or values out of range, e.g. latitude "91"
     * or longitude "-181", so callers can treat every bad coordinate as absent.
     */
    private LatLng createLatLng(String latitudeText, String longitudeText) {
        if (TextUtils.isEmpty(latitudeText) || TextUtils.isEmpty(longitudeText)) {
            return null;
        }

        try {
            double latitude = Double.parseDouble(latitudeText);
            double longitude = Double.parseDouble(longitudeText);
            if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            CmLog.e("地图站点选择", "无效经纬度: " + longitudeText + "," + latitudeText);
            return null;
        }
    }

    /**
     * Equality within 1e-6 degrees on both axes, roughly a decimetre, to absorb floating error
     * between a site coordinate and the camera target; null on either side is never equal.
     */
    private boolean isSameLatLng(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return false;
        }

        return Math.abs(latLng1.latitude - latLng2.latitude) < 0.000001
                && Math.abs(latLng1.longitude - latLng2.longitude) < 0.000001;
    }

    private void moveLocation(LatLng latLng) {
        if (latLng == null || mTencentMap == null) {
            return;
        }

        // Fixed zoom 17 with both angles zero, so every programmatic move resets tilt and
        // rotation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                17.0f, 0f, 0f));
        mTencentMap.moveCamera(cameraUpdate);
    }

    /**
     * Runs once per activity: fixed sites (site_model 1) become markers and list rows, fence sites
     * are drawn by addFence, then listeners are installed. The initial camera position comes last
     * so the bounds and polygons it relies on already exist.
     */
    private void mapViewListener() {
        if (mTencentMap == null || mapContentInitialized) {
            return;
        }

        mapContentInitialized = true;
        tempList.clear();
        pointList.clear();
        // A fresh builder so bounds reflect only the content added in this pass.
        boundsBuilder = new LatLngBounds.Builder();

        for (SiteResult site : getCurrentSiteList()) {
            // Fence sites (site_model 2) are skipped here; they are drawn as polygons by addFence
            // instead.
            if (site == null || site.site_model != 1) {
                continue;
            }

            LatLng siteLatLng = getSiteLatLng(site);
            if (siteLatLng == null) {
                continue;
            }

            tempList.add(site);
            pointList.add(siteLatLng);
            boundsBuilder.include(siteLatLng);
            addMarker(siteLatLng, site.site_name, site.is_rest_site, site);
        }

        addFixedSite(tempList);
        addFence();
        installMapListeners();

        if (!restoreSelectedSite()) {
            moveToDefaultPosition();
        }
    }

    /**
     * Camera stops drive selection: a stop on the currently selected site refreshes its display,
     * any other stop clears the selection and re-checks the centre against the fences. Marker
     * clicks are handled by tag type: a Scope label zooms to its fence, a SiteInfoModel POI
     * becomes a fence site, and a SiteResult is returned as is.
     */
    private void installMapListeners() {
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Consumes the one-shot flag so the camera move made by restoreSelectedSite does
                // not immediately clear the restored site.
                if (suppressHandleMapCenterChanged) {
                    suppressHandleMapCenterChanged = false;
                    return;
                }

                LatLng targetPoint = cameraPosition.target;
                LatLng selectedSiteLatLng = getSiteLatLng(currentSelectedSite);
                if (currentSelectedSite != null && isSameLatLng(targetPoint, selectedSiteLatLng)) {
                    showSelectedSite(currentSelectedSite);
                    return;
                }

                // Clearing the selection first lets reGeocoder's response pass its
                // currentSelectedSite check.
                currentSelectedSite = null;
                handleMapCenterChanged(targetPoint);
            }
        });

        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() != null) {
                    Object tag = marker.getTag();
                    if (tag instanceof Scope) {
                        Scope tagModel = (Scope) tag;
                        // A label without a scope id is consumed (true) without moving the camera.
                        if (tagModel == null || tagModel.scope_id == null) {
                            return true;
                        }
                        zoomFenceMap(tagModel.scope_id);
                    } else if (tag instanceof SiteInfoModel) {
                        SiteInfoModel model = (SiteInfoModel) tag;
                        // fenceToSite returns null when no fence contains the POI, and
                        // ReturnSiteInfo then does nothing.
                        ReturnSiteInfo(fenceToSite(model));
                    } else if (tag instanceof SiteResult) {
                        SiteResult site = (SiteResult) tag;
                        if (site == null) {
                            return false;
                        }
                        ReturnSiteInfo(site);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Re-centres on the caller's site and returns true when it can: a fixed site always, a fence
     * site only if its point lies inside a drawn fence. Returns false when the site is missing,
     * has no usable coordinate or falls outside every fence, so the default position is used
     * instead.
     */
    private boolean restoreSelectedSite() {
        LatLng selectedLatLng = getSiteLatLng(siteResultSelected);
        if (siteResultSelected == null || selectedLatLng == null) {
            return false;
        }

        if (siteResultSelected.site_model == 1) {
            currentSelectedSite = siteResultSelected;
            suppressHandleMapCenterChanged = true;
            moveLocation(selectedLatLng);
            showSelectedSite(siteResultSelected);
            return true;
        }

        // No suppress flag here; if the camera-finished event arrives, the listener sees the
        // centre equal to the site's point and calls showSelectedSite again.
        if (siteResultSelected.site_model == 2 && isInPolygon(selectedLatLng)) {
            currentSelectedSite = siteResultSelected;
            moveLocation(selectedLatLng);
            showSelectedSite(siteResultSelected);
            return true;
        }

        return false;
    }

    /**
     * Bumping the request id discards any reverse-geocode response still pending, so it cannot
     * overwrite the site name. The site becomes the tag read by returnSelectedSite.
     */
    private void showSelectedSite(SiteResult site) {
        if (site == null) {
            return;
        }

        reverseGeocodeRequestId++;
        ll_pointSelected_layout.setVisibility(View.VISIBLE);
        tv_map_select_custom_icon_text.setText(site.site_name);
        tv_search_key.setText(site.site_name);
        tv_search_key.setTextColor(Color.parseColor("#000000"));
        layout_map_select_custom_icon_top.setTag(site);
        iv_arrow.setVisibility(View.VISIBLE);
        btn_confirm.setEnabled(true);
    }

    /**
     * Inside a fence the confirm button is enabled and the name is filled in later by reGeocoder;
     * outside, confirm is disabled and the out-of-range prompts are shown. In both cases the tag
     * is cleared, so confirming before a geocode response returns nothing.
     */
    private void handleMapCenterChanged(LatLng targetPoint) {
        reverseGeocodeRequestId++;
        if (isInPolygon(targetPoint)) {
            layout_map_select_custom_icon_top.setTag(null);
            btn_confirm.setEnabled(true);
            tv_search_key.setTextColor(Color.parseColor("#000000"));
            reGeocoder(targetPoint);
            return;
        }

        btn_confirm.setEnabled(false);
        layout_map_select_custom_icon_top.setTag(null);
        iv_arrow.setVisibility(View.GONE);
        clearRecommendMarker();
        if (isCJSS == 1) {
            tv_map_select_custom_icon_text.setText("已超出寄送范围，请拖动到蓝色区域内!");
            tv_search_key.setText("部分区域支持上门寄送，请搜索");
            ll_site_tips_layout.setVisibility(View.GONE);
        } else {
            tv_map_select_custom_icon_text.setText("已超出接送范围，请拖动到蓝色区域内!");
            tv_search_key.setText(getOnOrOffType == GET_ON ? "搜索上车点" : "搜索下车点");
        }
        tv_search_key.setTextColor(Color.parseColor("#595959"));
    }

    /**
     * Prefers the user's current fix when it lies inside a fence, then a lone point at zoom 17,
     * otherwise bounds over all points. With no fences and no sites pointList is empty and the
     * camera stays where it is.
     */
    private void moveToDefaultPosition() {
        LatLng targetLatLng = mTencentLocation == null ? null
                : new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude());
        if (targetLatLng != null && isInPolygon(targetLatLng)) {
            moveLocation(targetLatLng);
            return;
        }

        if (pointList.size() == 1) {
            moveLocation(pointList.get(0));
            return;
        }

        // With two or more points the bounds are fitted with 250 pixels of padding; failures from
        // building or applying the bounds are only logged.
        if (pointList.size() > 1) {
            try {
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 250));
            } catch (Exception e) {
                CmLog.e("地图站点选择", "计算默认地图范围失败: " + e.getMessage());
            }
        }
    }

    private void clearRecommendMarker() {
        if (recommendMarker != null && recommendMarker.size() > 0) {
            for (com.tencent.tencentmap.mapsdk.maps.model.Marker marker : recommendMarker) {
                marker.remove();
            }
            recommendMarker.clear();
        }
    }

    /**
     * Asks the Tencent search service for the address and nearby POIs of a point, and tags the
     * request with a new generation id. A missing Tencent config returns before any request, but
     * the id has already been bumped, so older pending responses are still discarded.
     */
    private void reGeocoder(LatLng requestLatLng) {
        if (requestLatLng == null) {
            return;
        }

        final long requestId = ++reverseGeocodeRequestId;
        // Copy of the requested point used to check that the map centre has not moved by the time
        // the response arrives.
        final LatLng requestLatLngSnapshot = new LatLng(requestLatLng.latitude, requestLatLng.longitude);
        TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigPage == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);
        Geo2AddressParam param = new Geo2AddressParam(requestLatLng)
                .getPoi(true)// 是否返回周边POI列表
                .setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(200)// 设置周边poi范围
                        .setPolicy(3));
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                // Drops the response if a newer request, selection or destroy has bumped the id
                // since this request was made.
                if (object == null || requestId != reverseGeocodeRequestId || mTencentMap == null) {
                    return;
                }

                LatLng currentCenterPoint = mTencentMap.getCameraPosition().target;
                // Also drops it if a site was selected in the meantime, the centre moved away, or
                // the point is no longer inside a fence.
                if (currentSelectedSite != null || !isSameLatLng(requestLatLngSnapshot, currentCenterPoint)
                        || !isInPolygon(requestLatLngSnapshot)) {
                    return;
                }

                clearRecommendMarker();
                Geo2AddressResultObject.ReverseAddressResult result = ((Geo2AddressResultObject) object).result;
                if (result == null) {
                    return;
                }

                LatLng searchLatLng = searchResultAddress != null && searchResultAddress.latLonPoint != null
                        ? new LatLng(searchResultAddress.latLonPoint.latitude, searchResultAddress.latLonPoint.longitude)
                        : null;
                // When the centre is exactly the picked search result, its title and snippet are
                // used instead of the geocoded address; either way searchResultAddress is cleared,
                // so it applies to one response only.
                if (searchResultAddress != null && isSameLatLng(requestLatLngSnapshot, searchLatLng)) {
                    tv_map_select_custom_icon_text.setText(searchResultAddress.title);
                    tv_search_key.setText(searchResultAddress.title);
                    SiteInfoModel model = new SiteInfoModel(searchResultAddress.title, searchResultAddress.snippet,
                            searchResultAddress.latLonPoint.latitude, searchResultAddress.latLonPoint.longitude);
                    layout_map_select_custom_icon_top.setTag(model);
                    searchResultAddress = null;
                } else {
                    searchResultAddress = null;

                    // Prefers the service's recommended formatted address and falls back to the
                    // plain address when it is missing or empty.
                    String poiName = result.formatted_addresses != null
                            && !TextUtils.isEmpty(result.formatted_addresses.recommend)
                            ? result.formatted_addresses.recommend : result.address;
                    tv_map_select_custom_icon_text.setText(poiName);
                    tv_search_key.setText(poiName);
                    SiteInfoModel model = new SiteInfoModel(poiName, result.address,
                            requestLatLngSnapshot.latitude, requestLatLngSnapshot.longitude);
                    layout_map_select_custom_icon_top.setTag(model);
                }
                iv_arrow.setVisibility(View.VISIBLE);

                // poiSort returns at most three entries, so index never reaches 3 and one of the
                // three layouts is always inflated below.
                List<SiteInfoModel> pois = poiSort(result.pois);
                if (pois == null || pois.size() == 0) {
                    return;
                }

                for (int index = 0; index < pois.size(); index++) {
                    SiteInfoModel model = pois.get(index);
                    View view = null;
                    if (index == 0) {
                        view = LayoutInflater.from(PointFenceMapSelectCarSiteInventoryActivity.this).inflate(R.layout.fence_site_name_tip, null);
                    } else if (index == 1) {
                        view = LayoutInflater.from(PointFenceMapSelectCarSiteInventoryActivity.this).inflate(R.layout.fence_site_name_tip1, null);
                    } else if (index == 2) {
                        view = LayoutInflater.from(PointFenceMapSelectCarSiteInventoryActivity.this).inflate(R.layout.fence_site_name_tip2, null);
                    }
                    TextView tv = (TextView) view.findViewById(R.id.tv_site_name);
                    if (GlobalData.getInstance().getDisplayMode()){
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    }
                    // The view is never attached to a window, so it is measured and laid out by
                    // hand before being turned into a bitmap icon.
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImageView iv_site_tj = (ImageView) view.findViewById(R.id.iv_site_tj);
                    if (getOnOrOffType == GET_ON) {
                        iv_site_tj.setImageResource(R.mipmap.icon_site_tjzd_s);
                        tv.setBackgroundResource(R.drawable.rounded_site_bg_geton);
                    } else {
                        iv_site_tj.setImageResource(R.mipmap.icon_site_tjzd_h);
                        tv.setBackgroundResource(R.drawable.rounded_site_bg_getoff);
                    }
                    // Titles over seven characters are cut, e.g. a ten-character title shows its
                    // first seven characters followed by "...".
                    if (model.title.length() > 7) {
                        tv.setText(model.title.substring(0, 7) + "...");
                    } else {
                        tv.setText(model.title);
                    }
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(model.latitude, model.longitude));
                    markerOptions.icon(bitmap);
                    com.tencent.tencentmap.mapsdk.maps.model.Marker marker = mTencentMap.addMarker(markerOptions);
                    // The tag lets the marker click listener turn this POI into a fence site
                    // through fenceToSite.
                    marker.setTag(new SiteInfoModel(model.title, model.address, model.latitude, model.longitude));
                    recommendMarker.add(marker);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures are only logged; the bubble keeps its previous text and the tag stays
                // null, so confirm does nothing until the next successful lookup.
                CmLog.e("逆地址解析异常", "error code:" + statusCode + ", msg:" + responseString);
            }
        });
    }

    /*
     * 取围栏内前三个POI，并按经度排序
     * */
    private List<SiteInfoModel> poiSort(List<Poi> pois) {
        // Null for a missing or empty list; an empty list when none of the POIs lies inside a
        // fence. POIs are kept in response order, stopping after three matches, and sorting west
        // to east happens only on API 24 and above.
        if (pois == null || pois.size() == 0) {
            return null;
        }

        List<SiteInfoModel> distancePoi = new ArrayList<>();
        for (Poi poi : pois) {
            if (distancePoi.size() >= 3) {
                break;
            }
            if (isInPolygon(poi.latLng)) {
                distancePoi.add(new SiteInfoModel(poi.title, poi.address, poi.latLng.latitude, poi.latLng.longitude));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            distancePoi.sort(Comparator.comparingDouble(SiteInfoModel::getLongitude));
        }
        return distancePoi;
    }

    /**
     * Picks the icon by rest-site flag and side; a null is_rest_site counts as not a rest site.
     * The SiteResult tag is what the marker click listener returns.
     */
    private void addMarker(LatLng latLng, String name, Integer is_rest_site, SiteResult siteResult) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        if(is_rest_site!=null && is_rest_site == 1) {
            if (getOnOrOffType == GET_ON) {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.new_icon_stage));
            } else {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.new_icon_stage_en));
            }
        }else{
            if (getOnOrOffType == GET_ON) {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_site_geton_zd));
            } else {
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_site_getdown_zd));
            }
        }

        Marker marker = mTencentMap.addMarker(markerOptions);
        marker.setTag(siteResult);
    }

    private void setTextTips() {
        // Uses the literal 1, the same value as GET_ON, to choose the title.
        if (getOnOrOffType == 1) {
            showNavTitleDefault("出发地");
        } else {
            showNavTitleDefault("目的地");
        }
        if (isCJSS == 1) {
            tv_operation_prompt.setText("拖动地图，点击位置选择");
            tv_search_key.setText("部分区域支持上门寄送，请搜索");
            ll_site_tips_layout.setVisibility(View.GONE);
        } else {
            tv_search_key.setText("部分区域支持上门接送，请搜索");
        }
    }

    /*
     * 展示固定站点列表
     * */
    private void addFixedSite(List<SiteResult> siteList) {
        if (siteList == null || siteList.size() == 0) {
            return;
        }

        ll_address_info_layout.removeAllViews();
        // More than three rows cap the scroll area at 175dp so the list scrolls instead of
        // covering the map.
        if(siteList.size() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = DisplayUtil.dip2px(this, 175);
            scrollView.setLayoutParams(params);
        }
        // Divider params shared by every divider: one pixel high with a left margin of 26 raw
        // pixels.
        LinearLayout.LayoutParams vv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        vv.leftMargin = 26;
        for (int i = 0; i < siteList.size(); i++) {
            final SiteResult siteItem = siteList.get(i);
            View view = null;
            if (GlobalData.getInstance().getDisplayMode()) {
                view = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item_care_mode, null);
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.layout_map_site_item, null);
            }
            TextView siteName = view.findViewById(R.id.tv_site_name);
            siteName.setText(siteItem.site_name);
            LinearLayout ll_sell_num_price = view.findViewById(R.id.ll_sell_num_price);
            if (getOnOrOffType == GET_OFF) {   // 下车站点显示剩余人数和额外费用
                TextView tv_sell_num = view.findViewById(R.id.tv_sell_num);  // 余票
                TextView tv_adult_price = view.findViewById(R.id.tv_adult_price);  // 额外费用
                // Charter trips hide both the remaining seats and the extra price.
                if (mClassesInfoResult != null && mClassesInfoResult.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                    tv_adult_price.setVisibility(View.GONE);
                } else {
                    //显示余票
                    tv_sell_num.setText("余 " + siteItem.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                    //显示额外费用，为空不显示
                    if (!TextUtils.isEmpty(siteItem.adult_price)) {
                        tv_adult_price.setText("¥" + siteItem.adult_price + "/人");
                    } else {
                        tv_adult_price.setVisibility(View.GONE);
                    }
                    // When the trip has isUpdateAddress set, seats and price are hidden as well,
                    // even after being filled in above.
                    if (mClassesInfoResult != null && mClassesInfoResult.isUpdateAddress){
                        tv_sell_num.setVisibility(View.GONE);
                        tv_adult_price.setVisibility(View.GONE);
                    }
                }
                ll_sell_num_price.setVisibility(View.VISIBLE);
                if (GlobalData.getInstance().getDisplayMode()) {
                    siteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                }
                ll_sell_num_price.setVisibility(View.VISIBLE);
            } else {
               ll_sell_num_price.setVisibility(View.GONE);
            }
            TextView siteTime = view.findViewById(R.id.tv_sendTime);
            siteTime.setText(siteItem.site_time);
            TextView siteAddress = view.findViewById(R.id.tv_site_address);
            siteAddress.setText(siteItem.site_address);
            LinearLayout ll_address_info_item = (LinearLayout) view.findViewById(R.id.ll_address_info_item);
            // Only buy_status 0 greys out the row; other non-1 values stay clickable, but
            // ReturnSiteInfo still refuses them outside apply mode.
            if (!isApply &&  siteItem.buy_status == 0) {
                siteName.setTextColor(Color.parseColor("#DBDBE1"));
                siteTime.setTextColor(Color.parseColor("#DBDBE1"));
                siteAddress.setTextColor(Color.parseColor("#DBDBE1"));
                ll_address_info_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次!");
                    }
                });
            } else {
                ll_address_info_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReturnSiteInfo(siteItem);
                    }
                });
            }
            // Times are hidden in apply mode and on the drop-off side.
            if (isApply || getOnOrOffType == GET_OFF) {
                siteTime.setVisibility(View.GONE);
            }
            ll_address_info_layout.addView(view);
            // Dividers go only between rows, so n rows get n-1 dividers.
            if (i < siteList.size() - 1) { //不是最后一项的时候加线条
                View vx = new View(getActivity());
                vx.setBackgroundColor(getResources().getColor(R.color.color_e8e8e8));
                vx.setLayoutParams(vv);
                ll_address_info_layout.addView(vx);
            }
        }
        ll_address_info_layout.setVisibility(View.VISIBLE);
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // Clearing the selection and bumping the request id before the move lets the
                // resulting camera stop be evaluated afresh and discards older geocode responses.
                if (mTencentLocation != null) {
                    currentSelectedSite = null;
                    reverseGeocodeRequestId++;
                    moveLocation(new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()));
                }
                break;
            case R.id.btn_confirm:
                // 选择地址完成
                returnSelectedSite();
                break;
            case R.id.tv_search_key:
                // Both sides open the same search screen; only the request code and mode extra
                // differ, and any previously kept search result is dropped.
                if (getOnOrOffType == GET_ON) {
                    Intent intent = new Intent(PointFenceMapSelectCarSiteInventoryActivity.this, SiteAddressSelectActivity.class);
                    intent.putExtra(DATA_KEY, mClassesInfoResult);
                    intent.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETON);
                    searchResultAddress = null;
                    intent.putExtra(ONOROFFTYPE, getOnOrOffType);
                    startActivityForResultWithAnim(intent, REQUEST_CODE_GETON);
                } else if (getOnOrOffType == GET_OFF) {
                    Intent intent = new Intent(PointFenceMapSelectCarSiteInventoryActivity.this, SiteAddressSelectActivity.class);
                    intent.putExtra(DATA_KEY, mClassesInfoResult);
                    intent.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETOFF);
                    intent.putExtra(ONOROFFTYPE, getOnOrOffType);
                    searchResultAddress = null;
                    startActivityForResultWithAnim(intent, REQUEST_CODE_GETOFF);
                }
                break;
            case R.id.iv_tips_close:  // 点击关闭
                ll_site_tips_layout.setVisibility(View.GONE);
                break;
            case R.id.layout_map_select_custom_icon_top:  // 覆盖物点击事件
                returnSelectedSite();
                break;
            case R.id.ll_address_beyond_tips_layout: //拨打客服电话
                // Dashes are stripped before dialling, e.g. "400-123-4567" becomes "4001234567";
                // ACTION_DIAL only opens the dialer with the number filled in.
                String phone2 = SystemConfigManager.getInstance().getCustomerServicePhone().replace("-","");
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + phone2));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * The bubble's tag decides the result: a SiteResult is returned directly, a SiteInfoModel is
     * first converted by fenceToSite, and a null tag (centre outside fences or geocode pending)
     * does nothing.
     */
    private void returnSelectedSite() {
        Object tag = layout_map_select_custom_icon_top.getTag();
        if (tag instanceof SiteResult) {
            ReturnSiteInfo((SiteResult) tag);
        } else if (tag instanceof SiteInfoModel) {
            ReturnSiteInfo(fenceToSite((SiteInfoModel) tag));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // A search result outside every fence still moves the camera, but is not kept, so the
        // geocoded address is shown instead of its title.
        if (requestCode == REQUEST_CODE_GETON || requestCode == REQUEST_CODE_GETOFF) {
            AddressItemEntity searchResult = (AddressItemEntity) data.getSerializableExtra("result_site_data");
            if (searchResult != null && searchResult.latLonPoint != null) {
                LatLng searchLatLng = new LatLng(searchResult.latLonPoint.getLatitude(), searchResult.latLonPoint.getLongitude());
                searchResultAddress = isInPolygon(searchLatLng) ? searchResult : null;
                currentSelectedSite = null;
                reverseGeocodeRequestId++;
                moveLocation(searchLatLng);
            }
        }
    }

    /**
     * Fits the camera to one fence by parsing its "lon,lat;lon,lat;..." string; an unknown id or
     * an empty scope list leaves the camera as it is.
     */
    private void zoomFenceMap(String scopeID) {
        List<Scope> list = mScopeHelp.getScopeList(getOnOrOffType);
        if (list == null || list.size() == 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Scope targetScope = null;
        for (Scope obj : list) {
            if (obj.scope_id.equals(scopeID)) {
                targetScope = obj;
                break;
            }
        }
        if (targetScope == null) {
            return;
        }
        String lonLat = targetScope.long_lati_tude;
        String[] lonLatStr = lonLat.split(";");
        for (String d : lonLatStr) {
            String[] dStr = d.split(",");
            double lat = Double.valueOf(dStr[1]);
            double lon = Double.valueOf(dStr[0]);
            builder.include(new LatLng(lat, lon));
        }
        LatLngBounds latLngBounds = builder.build();
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 250));
    }

    /**
     * Only type 1 maps to the boarding polygons; any other value selects the drop-off map.
     */
    private ArrayMap<String, Polygon> getCurrentMap(int onOffType) {
        return onOffType == 1 ? mGetOnPolygonMap : mGetOffPolygonMap;
    }

    private void clearFence() {
        clearPolygonMap(mGetOnPolygonMap);
        clearPolygonMap(mGetOffPolygonMap);
    }

    /**
     * Removes each polygon from the map before emptying the map, so no drawn polygon is left
     * without a reference.
     */
    private void clearPolygonMap(ArrayMap<String, Polygon> polygonMap) {
        if (polygonMap == null || polygonMap.isEmpty()) {
            return;
        }

        for (Polygon polygon : polygonMap.values()) {
            if (polygon != null) {
                polygon.remove();
            }
        }
        polygonMap.clear();
    }

    /**
     * True when any polygon of the current side contains the point; with no fences drawn every
     * point counts as outside, which disables confirm on each camera stop.
     */
    private boolean isInPolygon(LatLng point) {
        ArrayMap<String, Polygon> currentMap = getCurrentMap(getOnOrOffType);
        if (currentMap == null || currentMap.size() <= 0) {
            return false;
        }

        for (Polygon polygon : currentMap.values()) {
            if (polygon != null && polygon.contains(point)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Among fences of the given side that contain the point, returns the one with the highest
     * add_price; ties keep the earlier scope. E.g. a point inside fence A (add_price "5") and
     * fence B ("8") yields B. Relies on the polygon map being keyed by scope_id.
     */
    private Scope getAddPriceScopeForTransfer(LatLng point, int onOffType) {
        ArrayMap<String, Polygon> currentMap = getCurrentMap(onOffType);
        if (point == null || currentMap == null || currentMap.isEmpty() || mScopeHelp == null) {
            return null;
        }

        Scope matchedScope = null;
        for (Scope scope : mScopeHelp.getScopeList(onOffType)) {
            if (scope == null || TextUtils.isEmpty(scope.scope_id)) {
                continue;
            }

            Polygon polygon = currentMap.get(scope.scope_id);
            if (polygon == null || !polygon.contains(point)) {
                continue;
            }
            if (matchedScope == null
                    || Utils.toDouble(scope.add_price) > Utils.toDouble(matchedScope.add_price)) {
                matchedScope = scope;
            }
        }
        return matchedScope;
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
     * Bumping the request id makes any geocode response that arrives after destroy return early;
     * the location observer is also unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 地图生命周期
        reverseGeocodeRequestId++;
        mMapView.onDestroy();
        if (mGeoLocationObserver != null) {
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }

    /**
     * Turns a point inside a fence into a SiteResult carrying that fence's id, prices, times and
     * status, with site_lonlat set to the single point. Returns null when no fence of the current
     * side contains it.
     */
    private SiteResult fenceToSite(SiteInfoModel model) {
        LatLng point = new LatLng(model.latitude, model.longitude);
        Scope scope = getAddPriceScopeForTransfer(point, getOnOrOffType);
        SiteResult result = null;
        if (scope != null) {
            result = new SiteResult();
            result.site_id = scope.scope_id;
            result.site_name = model.title;
            result.site_address = model.address;
            result.add_price = scope.add_price;
            result.site_longitude = "" + point.longitude;
            result.site_latitude = "" + point.latitude;
            result.site_type = scope.flag;
            result.buy_status = scope.buy_status;
            result.site_time = scope.site_time;
            result.site_time_suffix = scope.site_time_suffix;
            result.site_model = scope.site_model;
            result.site_lonlat = point.longitude + "," + point.latitude;
            result.site_tips = scope.site_tips;
            result.estimate_receive_time = scope.estimate_receive_time;

            //围栏价格
            result.sell_num = scope.sell_num;
            result.adult_price = scope.adult_price;
            result.baby_price = scope.baby_price;
            result.baby_sell_num = scope.baby_sell_num;

        }
        return result;
    }

    /**
     * Builds one Scope per fence site (site_model 2) of the current side; sites with an empty
     * site_lonlat are skipped. The result feeds MapSelectCarScopeHelp, so it must be built before
     * that helper is created.
     */
    private List<Scope> getScopeList() {
        List<Scope> scopeList = new ArrayList<>();
        for (SiteResult siteResult : getCurrentSiteList()) {
            if (siteResult == null || siteResult.site_model != 2 || TextUtils.isEmpty(siteResult.site_lonlat)) {
                continue;
            }

            Scope scope = new Scope();
            scope.scope_id = siteResult.site_id;
            scope.add_price = siteResult.add_price;
            scope.long_lati_tude = siteResult.site_lonlat;
            scope.scope_name = siteResult.site_name;
            scope.flag = getOnOrOffType;
            scope.buy_status = siteResult.buy_status;
            scope.site_time = siteResult.site_time;
            scope.site_model = siteResult.site_model;
            scope.site_time_suffix = siteResult.site_time_suffix;
            scope.site_tips = siteResult.site_tips;
            scope.site_name = siteResult.site_name;
            scope.default_lonlat = siteResult.default_lonlat;
            scope.default_address = siteResult.default_address;
            scope.estimate_receive_time = siteResult.estimate_receive_time;

            scope.site_type = getOnOrOffType;
            //围栏价格
            scope.adult_price = siteResult.adult_price;
            scope.baby_price = siteResult.baby_price;
            scope.sell_num = siteResult.sell_num;
            scope.baby_sell_num = siteResult.baby_sell_num;

            scopeList.add(scope);
        }
        return scopeList;
    }

    /**
     * Draws one polygon per fence of the current side and stores it under its key so isInPolygon
     * and getAddPriceScopeForTransfer can find it. Every vertex is also added to the bounds and
     * pointList, so the default camera covers fences as well as sites. Fences with a single
     * default_lonlat point also get a clickable name label tagged with their Scope.
     */
    private void addFence() {
        clearFence();
        if (mScopeHelp == null) {
            return;
        }
        ArrayMap<String, List<LatLng>> arrayMap = (getOnOrOffType == GET_ON) ? mScopeHelp.getOnMap() : mScopeHelp.getOffMap();
        if (arrayMap == null || arrayMap.size() == 0) {
            return;
        }
        ArrayMap<String, Polygon> polygonMap = getCurrentMap(getOnOrOffType);
        if (polygonMap.size() > 0) {
            for (com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon : polygonMap.values()) {
                polygon.remove();
            }
            polygonMap.clear();
        }
        for (Map.Entry<String, List<LatLng>> entry : arrayMap.entrySet()) {
            List<LatLng> scopeLatLng = entry.getValue();
            PolygonOptions options = new PolygonOptions();
            options.strokeWidth(3);
            for (LatLng latLng : scopeLatLng) {
                options.add(latLng);
                boundsBuilder.include(latLng);
                pointList.add(latLng);
            }
            options.strokeColor(getResources().getColor(R.color.new_theme_color))
                    .fillColor(getResources().getColor(R.color.color_fence_bg));
            Polygon polygon = mTencentMap.addPolygon(options);
            polygonMap.put(entry.getKey(), polygon);
        }
        List<Scope> scopeList = mScopeHelp.getScopeList(getOnOrOffType);
        if (scopeList != null && scopeList.size() > 0) {
            for (Scope scope : scopeList) {
                // Fences with no default point, or with a multi-point value, get no label marker.
                LatLng defaultPoint = parseLonLat(scope.default_lonlat);
                if (defaultPoint == null) {
                    continue;
                }

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
                View view = null;
                if (GlobalData.getInstance().getDisplayMode()){
                    view = inflater.inflate(R.layout.fence_name_tip_care_mode, null);
                }else {
                    view = inflater.inflate(R.layout.fence_name_tip, null);
                }
                TextView tv = (TextView) view.findViewById(R.id.tv_area_name);
                tv.setText(scope.site_name);
                // Measured and laid out by hand because the view is never attached before being
                // turned into a bitmap.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                MarkerOptions options = new MarkerOptions();
                options.position(defaultPoint);
                options.icon(bitmap);
                com.tencent.tencentmap.mapsdk.maps.model.Marker marker = mTencentMap.addMarker(options);
                marker.setTag(scope);
                marker.setClickable(true);
            }
        }
    }

    /**
     * Writes the resolved coordinate back into the site, and for fence sites replaces the polygon
     * string in site_lonlat with the chosen point. Then, outside apply mode, any buy_status other
     * than 1 is refused with a toast; otherwise the site is returned as the result and the screen
     * finishes.
     */
    private void ReturnSiteInfo(SiteResult result) {
        if (result == null) {
            return;
        }

        LatLng selectedLatLng = getSiteLatLng(result);
        if (selectedLatLng != null) {
            result.site_longitude = String.valueOf(selectedLatLng.longitude);
            result.site_latitude = String.valueOf(selectedLatLng.latitude);
            // For fence sites, e.g. a point at 30.2, 120.1 makes site_lonlat "120.1,30.2", the
            // single-pair form parseLonLat accepts.
            if (result.site_model == 2) {
                result.site_lonlat = selectedLatLng.longitude + "," + selectedLatLng.latitude;
            }
        }

        if (!isApply && result.buy_status != 1) {
            showToast("该站点当前班次已停售，请选择其他站点或班次");
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCATION_KEY, result);
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finishActivity();
    }
}
