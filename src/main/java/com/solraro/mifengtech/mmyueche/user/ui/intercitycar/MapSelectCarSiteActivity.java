/*
 * Lets a rider choose the boarding and alighting points of an intercity trip on a Tencent map,
 * then passes the result to ClassesInfoActivity. Each leg follows its StrokeBean area type: type 1
 * picks a fixed site from site_list through SiteAddressSelectActivity, and type 2 draws scope
 * fences and lets the rider drag the map so the centre point is reverse-geocoded when the camera
 * stops. The field getOnOrOffType names the leg being edited, and the fence lookups, text resets,
 * marker choice and geocode handling all read it. Chosen coordinates, address text and site or
 * scope ids build up in mInterCityCarLocation. The price shown on the marker is the trip price
 * plus each leg's add_price.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.LatLonPointEntity;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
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
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;

import java.util.List;
import java.util.Map;

/**
 * Registered with the application's location manager in initLoad and removed in onDestroy. Both
 * info-window callbacks return null.
 */
public class MapSelectCarSiteActivity extends DefaultActivity implements LocationManager.LocationListener,
        TencentMap.InfoWindowAdapter {

    /**
     * The same key carries the incoming StrokeBean and the copy forwarded to
     * SiteAddressSelectActivity.
     */
    private static final String DATA_KEY = "data.key";

    /**
     * Obtained from mMapView in initLoad, so every map call depends on initLoad having run.
     */
    private TencentMap mAMap;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_geton)
    TextView mGetOnTv;
    @BindView(R.id.tv_getoff)
    TextView mGetOffTv;
    @BindView(R.id.bt_confirm_route)
    Button mSubmit;
    @BindView(R.id.tv_map_select_carsite_text)
    TextView mTextTv;
    @BindView(R.id.tv_map_select_get_on_time)
    TextView mGetONTimeTv;

    private ActionBarContainer container;

    /**
     * The device position used as a default point for a door-to-door leg that has no coordinate.
     * It is set back to null when that position falls outside the fence, and getAddress compares
     * it with the boarding item to choose which text to show.
     */
    private LatLng mLocationLatLng;

    /**
     * Collects everything sent on confirm: address text, coordinate strings, and site or scope ids
     * for both legs.
     */
    private InterCityCarLocation mInterCityCarLocation;

    private final String GET_ON_TEXT = "在这里上车，拖动地图选择上车点";
    private final String GET_OFF_TEXT = "在这里下车，拖动地图选择下车点";
    /**
     * GET_ON and GET_OFF name the active leg and the marker style. The request codes 0 and 1 also
     * act as leg indexes for setAddressItem, which setUpMap calls with the literals 0 and 1.
     */
    private final static int GET_ON = 1;
    private final static int GET_OFF = 2;
    private final int REQUEST_CODE_GETON = 0;
    private final int REQUEST_CODE_GETOFF = 1;

    private StrokeBean mStrokeBean;
    // 出发地接驳方式
    private int mSetOutType;
    // 目的地接驳方式
    private int mArrivedType;
    /**
     * Built only when the stroke has area_scope_list. It supplies each leg's fence coordinates and
     * picks the scope for a set of matching fence keys.
     */
    private MapSelectCarScopeHelp mScopeHelp;
    /**
     * Index 0 holds the boarding point and index 1 the alighting point of a door-to-door leg.
     * getAddress writes them and getAddPrice reads them to find the scope price.
     */
    private LatLng[] mTransferOnOff;

    /**
     * Only builds the intent. The caller has to start it.
     */
    public static Intent jump2Me(Activity activity, StrokeBean strokeBean) {
        Intent intent = new Intent(activity, MapSelectCarSiteActivity.class);
        intent.putExtra(DATA_KEY, strokeBean);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_select_carsite;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The button stays disabled until checkButton sees non-blank text in both the boarding and
        // alighting views.
        mSubmit.setEnabled(false);
    }

    @Override
    public void initLoad() {

        showNavTitleDefault("出发地");
        // Every later step reads mStrokeBean, including site_list, the area types and price, so
        // the extra has to be present.
        mStrokeBean = (StrokeBean) getIntent().getSerializableExtra(DATA_KEY);
        MmApplication.getInstance().getLocationManager()
                .addLocationListener(this);
        mSetOutType = mStrokeBean.start_area_type;
        mArrivedType = mStrokeBean.end_area_type;

        // The polygon maps, scope helper and mTransferOnOff exist only inside this branch.
        // addFence, isInPolygon, clearFence and getAddress all use them.
        if (null != mStrokeBean.area_scope_list) {
            // 初始化围栏map
            mGetOnPolygonMap = new ArrayMap<>();
            mGetOffPolygonMap = new ArrayMap<>();
            // 初始化围栏逻辑帮助类
            mScopeHelp = new MapSelectCarScopeHelp(mStrokeBean.area_scope_list);
            // 初始化上下车坐标
            mTransferOnOff = new LatLng[2];
        }

        // Set before setTitleText, which picks its prompt from the active leg and that leg's area
        // type.
        getOnOrOffType = GET_ON;

        setTitleText();

        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        setUpMap();

        // Created after the map callbacks are registered. Those callbacks only run once the map
        // loads or the camera moves.
        mInterCityCarLocation = new InterCityCarLocation();
    }


    /**
     * Pin for the leg that is not being edited. It is created and removed only by
     * clearScreenCenterMarker.
     */
    private Marker tempMarker;

    /**
     * 初始化地图
     */
    private void setUpMap() {
        // 自定义infoWindow
        mAMap.setInfoWindowAdapter(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_dingwei));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);

        // Once the map loads, a leg is filled in automatically when its area is fixed-site and
        // site_list has exactly one site of that site_type: 1 for boarding, 2 for alighting. For
        // example, with one type-1 site, boarding is set through setAddressItem and no jump to the
        // current location happens.
        mAMap.addOnMapLoadedCallback(() -> {
            boolean isshowMapAnim = true;
            boolean canStartSelectSite = false;
            AddressItemEntity addressItem = null;
            if (mSetOutType == 1 && isOnlyOneSite(1)) {
                canStartSelectSite = true;
            } else if (mSetOutType == 2) {
                canStartSelectSite = false;
                isshowMapAnim = false;
                AddressItemEntity addressItemEntity = new AddressItemEntity();
                // The empty item sends setAddressItem down its type 2 path. That path draws the
                // boarding fences, then either centres on the device position or shows the drag
                // prompt.
                setAddressItem(0, mSetOutType, addressItemEntity, mGetOnTv, mGetOffTv);
            }

            if (canStartSelectSite) {
                addressItem = getOnlyOneSiteAddress(1);
                if (addressItem != null) {
                    isshowMapAnim = false;
                    setAddressItem(0, mSetOutType, addressItem, mGetOnTv, mGetOffTv);
                }
            }

            // A single alighting site is fully placed with its marker only when boarding was also
            // auto-selected. Otherwise only its title, colour and item are stored.
            if (mArrivedType == 1 && isOnlyOneSite(2)) {
                AddressItemEntity addressItemEntity = getOnlyOneSiteAddress(2);
                if (addressItemEntity != null) {
                    // 上车点已自动选定时，下车点也完整设置
                    if (addressItem != null) {
                        setAddressItem(1, mArrivedType, addressItemEntity, mGetOffTv, mGetOnTv);
                    } else {
                        mGetOffTv.setText(addressItemEntity.getTitle());
                        mGetOffTv.setTextColor(getResources().getColor(R.color.color_FF9F29));
                        getOffAddressItem = addressItemEntity;
                    }
                    checkButton();
                }
            }
            // The jump to the current location happens only when neither boarding branch already
            // positioned the map.
            if (isshowMapAnim) {
                moveCurrentLocation();
            }
        });
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Fixed-site legs ignore camera moves. Only a type 2 active leg reacts when the
                // map stops.
                if (getOnOrOffType == GET_ON) {
                    if (mSetOutType != 2) {
                        return;
                    }
                } else if (getOnOrOffType == GET_OFF) {
                    if (mArrivedType != 2) {
                        return;
                    }
                }

                // getAddress starts an asynchronous lookup, so the flag set after the call is what
                // its listener reads. The flag is turned off when the leg already has a chosen
                // item, or on the first display while the device is outside the fence. In those
                // cases the response does not overwrite the text with the geocoded address.
                boolean distanceIsOk = isInPolygon(cameraPosition.target);
                if (distanceIsOk) {
                    getAddress(cameraPosition.target);
                    isShowAddressName = true;
                    if ((getOnOrOffType == GET_ON && getOnAddressItem != null) || (getOnOrOffType == GET_OFF && getOffAddressItem != null)
                            || (isFirstShow && !isInPolygon(MmApplication.getInstance().getLocationManager().getLastLocation().getPosition()))) {
                        isShowAddressName = false;
                    }
                } else {
                    isShowAddressName = false;
                    resetGetOnOffTv();
                    MarkerOptions markerOptions;
                    if (getOnOrOffType == GET_ON) {
                        markerOptions = createMarkerOptions(new MarkerInfo(GET_ON, "上车点已超出接送范围，\n请拖动到红色区域内"));
                    } else {
                        markerOptions = createMarkerOptions(new MarkerInfo(GET_OFF, "下车点已超出接送范围，\n请拖动到红色区域内"));
                    }
                    addMarkerInScreenCenter(markerOptions);
                    checkButton();
                }
                // Runs in both branches, so the centre marker bounces after every stop of a
                // door-to-door leg.
                startJumpAnimation();
            }
        });

    }

    /**
     * When true, the next geocode result replaces the active leg's text, and the flag is cleared
     * once used. isFirstShow stays true until a boarding geocode result has been applied.
     */
    private boolean isShowAddressName = true;
    private boolean isFirstShow = true;

    /**
     * screenCenterMarker follows the camera centre for a door-to-door leg. getOnMarker and
     * getOffMarker mark fixed sites, one per leg.
     */
    private Marker screenCenterMarker = null;
    private Marker getOnMarker = null;
    private Marker getOffMarker = null;
    private int getOnOrOffType = GET_ON;

    /**
     * Without the Tencent key configuration, nothing is looked up and the leg keeps its current
     * text. The request asks for POIs within 500 m of the point.
     */
    private void getAddress(final LatLng latLng) {
        TencentConfigResult tencentConfigPage = GlobalData.getInstance().getTencentConfigPage();
        if (null == tencentConfigPage) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigPage.key, tencentConfigPage.secretKey);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng)
                .getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (null == baseObject) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = obj.result;
                if (reverseAddressResult == null) {
                    return;
                }

                String address = reverseAddressResult.address;

                // For boarding, a non-empty geocoded address wins while the flag is set.
                // Otherwise, with an item present, the geocoded address is shown only when the
                // item's coordinate equals mLocationLatLng exactly, meaning it came from the
                // device position. In every other case the item title is shown.
                if (getOnOrOffType == GET_ON) {
                    if (isShowAddressName && !TextUtils.isEmpty(address)) {
                        isShowAddressName = false;
                        isFirstShow = false;
                        mGetOnTv.setText(address);
                    } else if (getOnAddressItem != null) {
                        LatLonPointEntity latLonPoint = getOnAddressItem.getLatLonPoint();
                        if (mLocationLatLng != null && latLonPoint != null && mLocationLatLng.latitude == latLonPoint.latitude && mLocationLatLng.longitude == latLonPoint.longitude) {
                            mGetOnTv.setText(address);
                            isFirstShow = false;
                        } else {
                            mGetOnTv.setText(getOnAddressItem.getTitle());
                            isFirstShow = false;
                        }
                    }

                    // The stored coordinate is always the geocoded point, which is the camera
                    // target, not the item's own point, whatever text was chosen above.
                    mInterCityCarLocation.get_on_address = mGetOnTv.getText().toString().trim();
                    mInterCityCarLocation.get_on_latitude = String.valueOf(latLng.getLatitude());
                    mInterCityCarLocation.get_on_longitude = String.valueOf(latLng.getLongitude());
                    mTransferOnOff[0] = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                } else if (getOnOrOffType == GET_OFF) {
                    // For alighting there is no device-position check: a set flag with a non-empty
                    // address shows the address, and otherwise the item's title is used if an item
                    // exists.
                    if (isShowAddressName && !TextUtils.isEmpty(address)) {
                        isShowAddressName = false;
                        mGetOffTv.setText(address);
                    } else {
                        if (getOffAddressItem != null) {
                            mGetOffTv.setText(getOffAddressItem.getTitle());
                        }
                    }
                    mInterCityCarLocation.get_down_address = mGetOffTv.getText().toString().trim();
                    mInterCityCarLocation.get_down_latitude = String.valueOf(latLng.getLatitude());
                    mInterCityCarLocation.get_down_longitude = String.valueOf(latLng.getLongitude());
                    mTransferOnOff[1] = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                }
                // Redraws the centre marker, with a price once both legs have text. This also
                // refreshes the scope ids through totalPrice.
                showPriceForTransfer();
                checkButton();
            }

            @Override
            public void onFailure(int i, String s, Throwable error) {
                resetGetOnOffTv();
                checkButton();
            }
        });
    }

    @OnClick({R.id.ll_geton, R.id.ll_getoff, R.id.iv_location, R.id.bt_confirm_route})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each leg is checked according to its own type. A door-to-door leg needs the scope id
            // that getAddPrice sets. A fixed-site leg needs its item to match a site in site_list
            // by coordinate. The first failing leg shows a toast and stops the confirm.
            case R.id.bt_confirm_route:
                SiteResult result = null;
                if (mSetOutType == 2) {
                    if (TextUtils.isEmpty(mInterCityCarLocation.get_on_scope_id)) {
                        showToast("上车点选择不正确，请您重新选择！");
                        return;
                    }
                } else {
                    result = searchSite(getOnAddressItem);
                    if (result == null) {
                        showToast("上车点选择不正确，请您重新选择！");
                        return;
                    }
                    mInterCityCarLocation.get_on_site_id = result.site_id;
                }
                if (mArrivedType == 2) {
                    if (TextUtils.isEmpty(mInterCityCarLocation.get_down_scope_id)) {
                        showToast("下车点选择不正确，请您重新选择！");
                        return;
                    }
                } else {
                    result = searchSite(getOffAddressItem);
                    if (result == null) {
                        showToast("下车点选择不正确，请您重新选择！");
                        return;
                    }
                    mInterCityCarLocation.get_down_site_id = result.site_id;
                }

                // Leaves this screen open, passing the trip's classes_id together with the
                // collected locations.
                startActivityWithAnim(ClassesInfoActivity.getJumpIntent(this, mStrokeBean.classes_id, mInterCityCarLocation), false);
                break;
            case R.id.ll_geton:
                // With GET_ON, this removes the centre marker and pins the stored alighting point,
                // if any. The active leg is then switched before the site list opens.
                clearScreenCenterMarker(GET_ON);
                showNavTitleDefault("出发地");
                getOnOrOffType = GET_ON;
                Intent intent0 = new Intent(this, SiteAddressSelectActivity.class);
                intent0.putExtra(DATA_KEY, mStrokeBean);
                intent0.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETON);
                startActivityForResultWithAnim(intent0, REQUEST_CODE_GETON);
                break;
            case R.id.ll_getoff:
                // The mirror case: the stored boarding point is pinned while alighting is being
                // edited.
                clearScreenCenterMarker(GET_OFF);
                showNavTitleDefault("目的地");
                getOnOrOffType = GET_OFF;
                Intent intent1 = new Intent(this, SiteAddressSelectActivity.class);
                intent1.putExtra(DATA_KEY, mStrokeBean);
                intent1.putExtra("REQUEST_CODE_SITE_TYPE", REQUEST_CODE_GETOFF);
                startActivityForResultWithAnim(intent1, REQUEST_CODE_GETOFF);
                break;
            case R.id.iv_location:
                moveCurrentLocation();
                break;
        }
    }

    private void moveCurrentLocation() {
        // The camera centres on the last known device position at zoom 16, with no tilt or
        // rotation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(getMmApplication().getLocationManager().getLastLocation().getPosition(), 16F, 0F, 0F));
        mAMap.animateCamera(cameraUpdate);
    }

    // 上车点 item
    private AddressItemEntity getOnAddressItem;
    // 下车点 item
    private AddressItemEntity getOffAddressItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before any leg switch below, so the prompt reflects the leg that onClick activated.
        setTitleText();
        AddressItemEntity addressItemEntity = null;
        // The result item is read only on RESULT_OK. A cancelled pick leaves addressItemEntity
        // null and the branches below skip it.
        if (resultCode == Activity.RESULT_OK) {
            addressItemEntity = (AddressItemEntity) data.getSerializableExtra("result_site_data");
        }
        if (requestCode == REQUEST_CODE_GETON && resultCode == Activity.RESULT_OK) {// 上车点逻辑
            setAddressItem(requestCode, mSetOutType, addressItemEntity, mGetOnTv, mGetOffTv);
        } else if (requestCode == REQUEST_CODE_GETOFF && resultCode == Activity.RESULT_OK) {// 下车点逻辑
            setAddressItem(requestCode, mArrivedType, addressItemEntity, mGetOffTv, mGetOnTv);
        }

        // 返回的时候也需要设置高亮状态为未点击之前
        MarkerOptions getOnOrOffMarker = null;
        LatLng latLng = null;
        // On cancel, if the other leg is door-to-door and already has a point, that leg becomes
        // active again. For example, after cancelling the boarding list while a door-to-door
        // alighting point exists, GET_OFF is restored. showPriceForTransfer then redraws its
        // centre marker.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GETON && mArrivedType == 2) {
                latLng = mTransferOnOff[1];
                if (latLng != null) {
                    showNavTitleDefault("目的地");
                    getOnOrOffType = GET_OFF;
                    getOnOrOffMarker = createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT, null, latLng));
                }
            } else if (requestCode == REQUEST_CODE_GETOFF && mSetOutType == 2) {
                latLng = mTransferOnOff[0];
                if (latLng != null) {
                    showNavTitleDefault("出发地");
                    getOnOrOffType = GET_ON;
                    getOnOrOffMarker = createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT, null, latLng));
                }
            }
            if (getOnOrOffMarker != null) {
                showPriceForTransfer();
            }
        }

        // Re-evaluated after every return, because the text may have changed or been left as it
        // was.
        checkButton();
    }

    /**
     * 更新 items
     *
     * @param requestCode   上下车的标识
     * @param type          上下车类型（区域定点、接送）
     * @param addressItem   上下车地址 line
     * @param getOnOrOffTv  上下车的 Tv
     * @param getOffOrOnTv  按到上下车另一个 tv
     */
    private void setAddressItem(int requestCode, int type, AddressItemEntity addressItem, TextView getOnOrOffTv, TextView getOffOrOnTv) {
        // The text colour depends only on the leg. It is set even when addressItem is null.
        if (requestCode == REQUEST_CODE_GETON) {
            getOnOrOffTv.setTextColor(getResources().getColor(R.color.color_3CBCA3));
        } else {
            getOnOrOffTv.setTextColor(getResources().getColor(R.color.color_FF9F29));
        }
        // A non-null item becomes the leg's choice. A fixed-site leg is finished here: it gets its
        // title, a marker, and a camera move onto the site.
        if (addressItem != null) {
            if (requestCode == REQUEST_CODE_GETON) {
                getOnAddressItem = addressItem;
            } else {
                getOffAddressItem = addressItem;
            }
            if (type == 1) {
                getOnOrOffTv.setText(addressItem.getTitle());
                addMarkerGetONOrGetOff(requestCode, addressItem);
                return;
            }
        } else {
            if (requestCode == REQUEST_CODE_GETON) {
                getOnAddressItem = null;
            } else {
                getOffAddressItem = null;
            }
        }
        // addFence and isInPolygon work on the leg in getOnOrOffType. Callers therefore set it to
        // the same leg as requestCode before calling, as onClick, goCenterPoint and initLoad do.
        if (type == 2) {
            // 首先加载区域
            addFence();
            // An item without a coordinate takes the device position. If that position is unknown
            // or outside the fence, the leg is cleared and only a drag prompt is shown at the
            // centre.
            if (addressItem.getLatLonPoint() == null) {
                mLocationLatLng = getMmApplication().getLocationManager().getLastLocation().getPosition();
                if (mLocationLatLng == null || !isInPolygon(mLocationLatLng)) {
                    mLocationLatLng = null;
                    resetGetOnOffTv();
                    if (requestCode == REQUEST_CODE_GETON) {
                        addMarkerInScreenCenter(createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT)));
                    } else if (requestCode == REQUEST_CODE_GETOFF) {
                        addMarkerInScreenCenter(createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT)));
                    }
                    return;
                }
                addressItem.latLonPoint = new LatLonPointEntity(mLocationLatLng.latitude, mLocationLatLng.longitude);
                if (requestCode == REQUEST_CODE_GETON) {
                    getOnAddressItem = addressItem;
                } else {
                    getOffAddressItem = addressItem;
                }
            }

            LatLonPointEntity point = addressItem.getLatLonPoint();
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            // An out-of-range point opens a dialog. Both its button and its close action call
            // goCenterPoint, which reruns this path with an empty item. That rerun ends at the
            // device position when it is inside the fence, and at the drag prompt otherwise, so
            // the dialog is not shown again.
            if (!isInPolygon(latLng)) {
                ContentDialog dialog = new ContentDialog(getActivity());
                dialog.setOnClickListenerForButton(view -> goCenterPoint());
                dialog.setOnClickListenerForClose(view -> goCenterPoint());
                dialog.showDialog("您选择的地址超出接送范围，请在接送范围内选择上下车地点", "回到接送范围附近");
                return;
            }
            // After the camera stops at zoom 14, onCameraChangeFinished geocodes the new centre
            // for this leg.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14F));
        }
    }

    private void goCenterPoint() {
        // Maps the active leg onto the matching request code, area type and text views, so
        // setAddressItem treats the call like a fresh selection.
        int requestCode = getOnOrOffType == GET_ON ? REQUEST_CODE_GETON : REQUEST_CODE_GETOFF;
        int type = getOnOrOffType == GET_ON ? mSetOutType : mArrivedType;
        TextView getOnOrOffTv = getOnOrOffType == GET_ON ? mGetOnTv : mGetOffTv;
        TextView getOffOrOnTv = getOnOrOffType == GET_ON ? mGetOffTv : mGetOnTv;

        setAddressItem(requestCode, type, new AddressItemEntity(), getOnOrOffTv, getOffOrOnTv);
    }

    /**
     * Clears only the active leg's item, coordinate strings and text. The empty text then keeps
     * confirm disabled in checkButton.
     */
    private void resetGetOnOffTv() {
        if (getOnOrOffType == GET_ON) {
            getOnAddressItem = null;
            mInterCityCarLocation.get_on_latitude = "";
            mInterCityCarLocation.get_on_longitude = "";
            mGetOnTv.setText("");
        } else {
            getOffAddressItem = null;
            mInterCityCarLocation.get_down_latitude = "";
            mInterCityCarLocation.get_down_longitude = "";
            mGetOffTv.setText("");
        }
    }

    /**
     * Blank or whitespace-only text in either view counts as unset.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mGetOnTv.getText().toString().trim())
                || TextUtils.isEmpty(mGetOffTv.getText().toString().trim())) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    // 默认出发地围栏
    private ArrayMap<String, Polygon> mGetOnPolygonMap;
    // 默认目的地围栏
    private ArrayMap<String, Polygon> mGetOffPolygonMap;

    /**
     * clearFence first hides the other leg's polygons. Then the active leg's polygons are rebuilt
     * from the helper, and the camera fits all their points with 150 px of padding.
     */
    private void addFence() {
        clearFence();
        ArrayMap<String, List<LatLng>> map = getOnOrOffType == GET_ON ? mScopeHelp.getOnMap() : mScopeHelp.getOffMap();
        ArrayMap<String, Polygon> polygonMap = getCurrentMap(getOnOrOffType);
        // Removing existing polygons before adding new ones keeps repeated calls from stacking
        // duplicate fences on the map.
        if (polygonMap.size() > 0) {
            for (Polygon polygon : polygonMap.values()) {
                polygon.remove();
            }
            polygonMap.clear();
        }
        List<LatLng> latLngs = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Map.Entry<String, List<LatLng>> entry : map.entrySet()) {
            latLngs = entry.getValue();
            PolygonOptions options = new PolygonOptions();
            for (LatLng latLng : latLngs) {
                options.add(latLng);
                builder.include(latLng);
            }
            options.strokeColor(getResources().getColor(R.color.color_33ff9f29))
                    .fillColor(getResources().getColor(R.color.color_33ff9f29))
                    .strokeWidth(0F);
            // Keyed by the helper's scope key, so getAddPriceScopeForTransfer can turn the
            // containing polygons back into scope keys.
            polygonMap.put(entry.getKey(), mAMap.addPolygon(options));
        }
        LatLngBounds bounds = builder.build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    private ArrayMap<String, Polygon> getCurrentMap(int type) {
        return type == GET_ON ? mGetOnPolygonMap : mGetOffPolygonMap;
    }

    /**
     * Only removes the other leg's polygons from the map. Their entries stay in that leg's
     * ArrayMap until addFence rebuilds it.
     */
    private void clearFence() {
        ArrayMap<String, Polygon> polygonMap = getCurrentMap(getOnOrOffType == GET_ON ? GET_OFF : GET_ON);
        if (polygonMap.size() == 0) {
            return;
        }
        for (Polygon polygon : polygonMap.values()) {
            polygon.remove();
        }
    }

    /**
     * Checks only the active leg's fences. With no fences drawn, every point counts as out of
     * range.
     */
    private boolean isInPolygon(LatLng latLng) {
        ArrayMap<String, Polygon> polygonMap = getCurrentMap(getOnOrOffType);
        if (polygonMap.size() > 0) {
            for (Polygon polygon : polygonMap.values()) {
                if (polygon != null && polygon.contains(latLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isInPolygon, this uses the given leg rather than the active one. The keys of every
     * containing polygon are joined with commas: a point inside fences "a" and "c" yields "a,c". A
     * point inside none passes an empty string to getMinScope.
     */
    private Scope getAddPriceScopeForTransfer(LatLng latLng, int type) {
        ArrayMap<String, Polygon> polygonMap = getCurrentMap(type);
        if (polygonMap.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Polygon> entry : polygonMap.entrySet()) {
            Polygon polygon = entry.getValue();
            if (polygon != null && polygon.contains(latLng)) {
                sb.append(entry.getKey()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return mScopeHelp.getMinScope(type, sb.toString());
    }

    /**
     * While either leg is blank, the marker carries no price. Once both have text, the price comes
     * from totalPrice, which may still be null and then hides the price row.
     */
    private void showPriceForTransfer() {
        if (TextUtils.isEmpty(mGetOnTv.getText().toString().trim())
                || TextUtils.isEmpty(mGetOffTv.getText().toString().trim())) {
            addMarkerInScreenCenter(getOnOrOffType == GET_ON ? createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT))
                    : createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT)));
            return;
        }
        addMarkerInScreenCenter(getOnOrOffType == GET_ON ? createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT, totalPrice()))
                : createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT, totalPrice())));
    }

    /**
     * The result stays null unless both legs have text and both leg prices resolved. A "-1" from
     * getAddPrice means a leg could not be matched. That clears both scope ids, so confirm rejects
     * any door-to-door leg.
     */
    private String totalPrice() {
        String totalPrice = null;
        if (!TextUtils.isEmpty(mGetOnTv.getText().toString().trim())
                && !TextUtils.isEmpty(mGetOffTv.getText().toString().trim())) {
            String[] addPrice = getAddPrice();
            String getOnPrice = addPrice[0];
            String getOffPrice = addPrice[1];
            if ("-1".equals(getOnPrice) || "-1".equals(getOffPrice)) {

                mInterCityCarLocation.get_on_scope_id = "";
                mInterCityCarLocation.get_down_scope_id = "";
            } else {
                // An empty add-on counts as zero. With trip price "100", boarding "5" and
                // alighting "", the sum is 100 + (5 + 0.00), giving 105.
                getOnPrice = TextUtils.isEmpty(getOnPrice) ? "0.00" : getOnPrice;
                getOffPrice = TextUtils.isEmpty(getOffPrice) ? "0.00" : getOffPrice;
                totalPrice = MoneyCalculateUtils.addition(mStrokeBean.price, MoneyCalculateUtils.addition(getOnPrice, getOffPrice));
            }
        }
        return totalPrice;
    }

    /**
     * Returns the boarding and alighting add-ons in that order, with "-1" for an unmatched leg.
     * For door-to-door legs it also stores the matched scope_id, which confirm later requires.
     */
    private String[] getAddPrice() {
        String getOnPrice = "";
        String getOffPrice = "";
        Scope addPriceScopeForTransfer;
        if (mSetOutType == 1) {
            SiteResult siteGetON = searchSite(getOnAddressItem);
            getOnPrice = siteGetON != null ? siteGetON.add_price : "-1";
        } else {
            addPriceScopeForTransfer = getAddPriceScopeForTransfer(mTransferOnOff[0], GET_ON);
            if (addPriceScopeForTransfer != null) {
                getOnPrice = addPriceScopeForTransfer.add_price;
                mInterCityCarLocation.get_on_scope_id = addPriceScopeForTransfer.scope_id;
            } else {
                getOnPrice = "-1";
            }
        }

        if (mArrivedType == 1) {
            SiteResult siteGetOff = searchSite(getOffAddressItem);
            getOffPrice = siteGetOff != null ? siteGetOff.add_price : "-1";
        } else {
            addPriceScopeForTransfer = getAddPriceScopeForTransfer(mTransferOnOff[1], GET_OFF);
            if (addPriceScopeForTransfer != null) {
                getOffPrice = addPriceScopeForTransfer.add_price;
                mInterCityCarLocation.get_down_scope_id = addPriceScopeForTransfer.scope_id;
            } else {
                getOffPrice = "-1";
            }
        }

        return new String[]{getOnPrice, getOffPrice};
    }


    /**
     * clearScreenCenterMarker(-1) removes the old centre marker without touching tempMarker,
     * provided one existed. The new marker is given z-index 10 so it draws above markers with a
     * lower z-index.
     */
    private void addMarkerInScreenCenter(MarkerOptions markerOptions) {
        LatLng latLng = mAMap.getCameraPosition().target;
        mAMap.getProjection().toScreenLocation(latLng);
        clearScreenCenterMarker(-1);
        screenCenterMarker = mAMap.addMarker(markerOptions);
        screenCenterMarker.setZIndex(10);
    }

    /**
     * @param type -1：只清除，不保留已选位置的标记
     */
    private void clearScreenCenterMarker(int type) {
        if (screenCenterMarker != null) {
            screenCenterMarker.remove();
            screenCenterMarker = null;
            // -1 only removes the centre marker, so any pin for the other leg stays.
            if (-1 == type) {
                return;
            }

            // While a centre marker exists, the leg not being edited is pinned at its stored
            // coordinate. Only one such pin is tracked; it is replaced here, and it is removed on a
            // later call when no centre marker exists.
            if (tempMarker != null) {
                tempMarker.remove();
                tempMarker = null;
            }
            // Coordinates are kept as strings. Empty strings mean resetGetOnOffTv cleared that
            // leg, so no pin is drawn for it.
            if (type == GET_ON && !TextUtils.isEmpty(mInterCityCarLocation.get_down_latitude)
                    && !TextUtils.isEmpty(mInterCityCarLocation.get_down_longitude)) {
                tempMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT, null,
                        new LatLng(Double.valueOf(mInterCityCarLocation.get_down_latitude), Double.valueOf(mInterCityCarLocation.get_down_longitude)))));
            } else if (type == GET_OFF && !TextUtils.isEmpty(mInterCityCarLocation.get_on_latitude)
                    && !TextUtils.isEmpty(mInterCityCarLocation.get_on_longitude)) {
                tempMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT, null,
                        new LatLng(Double.valueOf(mInterCityCarLocation.get_on_latitude), Double.valueOf(mInterCityCarLocation.get_on_longitude)))));
            }

        } else {
            if (tempMarker != null) {
                tempMarker.remove();
                tempMarker = null;
            }
        }
    }

    /**
     * 使用默认信息窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Each call inflates a fresh view and turns it into a bitmap icon, so changes to text, colour
     * or price need a new marker. Markers created without latLng get no position here.
     */
    private MarkerOptions createMarkerOptions(MarkerInfo markerInfo) {
        View createView = LayoutInflater.from(this).inflate(R.layout.map_select_custom_icon_view, null);
        TextView priceTv = createView.findViewById(R.id.tv_map_select_custom_icon_total_price);
        TextView textTv = createView.findViewById(R.id.tv_map_select_custom_icon_text);
        textTv.setText(markerInfo.title);
        if (markerInfo.type == GET_ON) {
            priceTv.setTextColor(getResources().getColor(R.color.color_3CBCA3));
            textTv.setTextColor(getResources().getColor(R.color.color_3CBCA3));
            ImageView createImageView = createView.findViewById(R.id.iv_map_select_custom_icon_img);
            createImageView.setBackgroundResource(R.mipmap.icon_site_geton);
        } else {
            priceTv.setTextColor(getResources().getColor(R.color.color_f2699c));
            textTv.setTextColor(getResources().getColor(R.color.color_f2699c));
            ImageView createImageView = createView.findViewById(R.id.iv_map_select_custom_icon_img);
            createImageView.setBackgroundResource(R.mipmap.icon_site_getoff);
        }
        View createLine = createView.findViewById(R.id.view_map_select_custom_icon_total_line);
        // A null or empty price hides both the price text and its divider line.
        if (TextUtils.isEmpty(markerInfo.price)) {
            priceTv.setVisibility(View.GONE);
            createLine.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
            createLine.setVisibility(View.VISIBLE);
            priceTv.setText(getString(R.string.money_symbol) + markerInfo.price);
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromView(createView));
        if (markerInfo.latLng != null) {
            options.position(markerInfo.latLng);
        }
        return options;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Requires an item with a coordinate. setAddressItem sets the leg's text before this call, so
     * totalPrice already sees the new selection.
     */
    private void addMarkerGetONOrGetOff(int requestCode, AddressItemEntity data) {
        LatLonPointEntity latLonPoint = data.getLatLonPoint();
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        if (REQUEST_CODE_GETON == requestCode) {
            SiteResult siteGetON = searchSite(data);
            if (siteGetON == null || TextUtils.isEmpty(siteGetON.send_time)) {
                mGetONTimeTv.setVisibility(View.GONE);
            } else {
                mGetONTimeTv.setVisibility(View.VISIBLE);
                // A site whose sort is "1" shows send_time as given. Any other sort value gets the
                // "约" prefix.
                if ("1".equals(siteGetON.sort)) {
                    mGetONTimeTv.setText(siteGetON.send_time);
                } else {
                    mGetONTimeTv.setText("约" + siteGetON.send_time);
                }
            }
            // Each leg keeps at most one site marker. The previous one is removed before the new
            // one is added.
            if (getOnMarker != null) {
                getOnMarker.remove();
            }
            getOnMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_ON, GET_ON_TEXT, totalPrice(), latLng)));
            getOnMarker.setTag("SetOut");
        } else if (REQUEST_CODE_GETOFF == requestCode) {
            if (getOffMarker != null) {
                getOffMarker.remove();
            }
            getOffMarker = mAMap.addMarker(createMarkerOptions(new MarkerInfo(GET_OFF, GET_OFF_TEXT, totalPrice(), latLng)));
            getOffMarker.setTag("Arrived");
        }
        // Centres on the site without animation.
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * 用 item 查询上下车点
     *
     * @param addressItem 上下车点 item
     * @return 上下车点
     */
    private SiteResult searchSite(AddressItemEntity addressItem) {
        // The item must be non-null and carry a coordinate, or reading it fails.
        LatLonPointEntity latLonPoint = addressItem.getLatLonPoint();
        for (SiteResult siteResult : mStrokeBean.site_list) {
            if (TextUtils.isEmpty(siteResult.site_id)) {
                continue;
            }
            // Coordinates match by numeric value, so a stored "30.50" matches 30.5. Sites with a
            // blank site_id are skipped, and the method returns null when nothing matches.
            if (Utils.toDouble(siteResult.site_latitude) == latLonPoint.latitude
                    && Utils.toDouble(siteResult.site_longitude) == latLonPoint.longitude) {
                return siteResult;
            }
        }
        return null;
    }

    /**
     * Only the centre marker bounces. The target is 50 dp above it on screen, and the animation
     * lasts 500 ms.
     */
    private void startJumpAnimation() {
        if (screenCenterMarker != null) {
            LatLng latLng = screenCenterMarker.getPosition();
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(this, 50);
            LatLng target = mAMap.getProjection().fromScreenLocation(point);
            TranslateAnimation translateAnimation = new TranslateAnimation(target);
            translateAnimation.setInterpolator(input -> {
                // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            //整个移动所需要的时间
            translateAnimation.setDuration(500);
            screenCenterMarker.setAnimation(translateAnimation);
            screenCenterMarker.startAnimation();
        }
    }

    private void setTitleText() {
        // The prompt depends on the active leg and its area type: 2 is door-to-door and anything
        // else is treated as fixed-site.
        if (getOnOrOffType == GET_ON) {
            if (mSetOutType == 2) {
                mTextTv.setText("当前区域为上门接乘，请选择您的上车地址！");
            } else {
                mTextTv.setText("当前区域为定点上车，请选择上车固定站点！");
            }
        } else if (getOnOrOffType == GET_OFF) {
            if (mArrivedType == 2) {
                mTextTv.setText("当前区域为送客上门，请选择您的下车地址！");
            } else {
                mTextTv.setText("当前区域为定点下车，请选择下车固定站点");
            }
        }
    }

    /**
     * True only when exactly one entry in site_list has this site_type. Zero or several matches
     * give false.
     */
    private boolean isOnlyOneSite(int type) {
        int count = 0;
        for (SiteResult siteResult : mStrokeBean.site_list) {
            if (siteResult.site_type == type) {
                count++;
            }
        }
        if (count == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first site of the given type as an item with an empty time. The coordinates are
     * parsed with Double.valueOf, so a non-numeric value throws NumberFormatException.
     */
    private AddressItemEntity getOnlyOneSiteAddress(int type) {
        for (SiteResult siteResult : mStrokeBean.site_list) {
            if (siteResult.site_type == type) {
                AddressItemEntity account = new AddressItemEntity();
                account.setTitle(siteResult.site_name);
                account.setSnippet(siteResult.site_address);
                account.setTime("");
                LatLonPointEntity latLonPointEntity = new LatLonPointEntity(Double.valueOf(siteResult.site_latitude), Double.valueOf(siteResult.site_longitude));
                account.latLonPoint = latLonPointEntity;
                return account;
            }
        }
        return null;
    }

    /**
     * The shorter constructors default price and latLng to null. That gives a marker with no price
     * row and no set position.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's lifecycle calls to resume and pause its
        // rendering.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the application-wide location manager before the map view
        // is destroyed.
        MmApplication.getInstance().getLocationManager()
                .removeLocationListener(this);
        mMapView.onDestroy();
    }


}
