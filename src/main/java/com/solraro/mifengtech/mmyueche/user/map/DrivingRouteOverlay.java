/*
 * Draws a driving route on an AMap map and animates a moving start marker along it.
 * searchRouteResult stores the endpoints and icons and starts an asynchronous drive query.
 * onDriveRouteSearched takes the first returned path, clears the previous drawing through
 * removeFromMap and redraws it with addToMap. addToMap builds a single-colour polyline from every
 * step's points and, when traffic sections exist and colouring is on, a second polyline whose
 * segments are coloured by traffic status; it then adds markers for steps, endpoints and through
 * points. updateStartMarker moves the smooth-move start marker to each new location, timed by the
 * gap since the previous update.
 */
package com.solraro.mifengtech.mmyueche.user.map;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.AMapUtil;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层类。
 */
public class DrivingRouteOverlay extends RouteOverlay implements RouteSearch.OnRouteSearchListener {
    private Context mContext;
    private LBSTraceClient mLBSTraceClient;
    private PolylineOptions mPolylineOptions, mPolylineOptionscolor;
    /**
     * Path chosen by the last successful search; addToMap draws nothing while it is null.
     */
    private DrivePath drivePath;
    private RouteSearch mRouteSearch;
    /**
     * Through points that get markers and widen the map bounds; a null or empty list is skipped.
     */
    private List<LatLonPoint> throughPointList;
    /**
     * Markers created for the through points, kept so visibility changes and removeFromMap can
     * reach them; starts non-null and empty.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    private boolean throughPointMarkerVisible = true;
    private Polyline mPolyline;
    private List<LatLng> mLatLngsOfPath;
    /**
     * Uptime in milliseconds of the last draw or driver update, used to time the next animation.
     */
    private long mPreviousTime;
    private boolean isColorfulline = true;//是否分段变色
    /**
     * Route line width; a width of zero makes addToMap draw nothing.
     */
    private float mWidth = 25;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context 当前activity。
     * @param amap    地图对象。
     */
    public DrivingRouteOverlay(Context context, AMap amap) {
        super(context);
        this.mContext = context;
        this.mAMap = amap;
        try {
            mLBSTraceClient = new LBSTraceClient(mContext);
            mRouteSearch = new RouteSearch(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers this overlay so drive results arrive in onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
    }

    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    /**
     * The endpoints and icons are stored first because the asynchronous callback redraws from
     * these fields, not from arguments. The query uses mode 0 with no through points, no avoid
     * areas and no avoid road.
     */
    public void searchRouteResult(LatLng startPoint, LatLng endPoint, int startIcon, int endIcon) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AMapUtil.convertToLatLonPoint(startPoint), AMapUtil.convertToLatLonPoint(endPoint));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 获取路线宽度。
     */
    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置路线宽度。
     *
     * @param width 路线宽度。
     */
    public void setRouteWidth(float width) {
        this.mWidth = width;
    }

    /**
     * 获取移动的起点marker
     */
    public Marker getStartMarker() {
        return startMarker;
    }

    /**
     * 更新司机位置
     */
    public void updateStartMarker(Location location) {
        if (startMarker != null) {
            // Animates from the marker's current position to the new location, so each call
            // continues from wherever the marker is now.
            List<LatLng> points = new ArrayList<>();
            points.add(mStartSmoothMoveMarker.getPosition());
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));//参数要求LatLng
            mStartSmoothMoveMarker.setPoints(points);

            long deltTime = SystemClock.uptimeMillis() - mPreviousTime;
            // The animation spans the whole gap since the previous update, truncated to seconds:
            // updates 3500 ms apart give a duration of 3, and gaps under one second give 0.
            mStartSmoothMoveMarker.setTotalDuration((int) (deltTime / 1000));//计算时间间隔
            mStartSmoothMoveMarker.startSmoothMove();
            // Stored after starting the move so the next call measures from this update.
            mPreviousTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 增加一条驾车路线到地图中。
     */
    public void addToMap(int startIcon, int endIcon) {
        // Resets the timer so the first driver update after drawing is timed from now; the options
        // are rebuilt before the early returns so old points never carry over.
        mPreviousTime = SystemClock.uptimeMillis();
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<>();
            // Traffic sections from all steps are gathered in route order for the coloured line.
            List<TMC> tmcSection = new ArrayList<TMC>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            // The line runs from startPoint through every step's points to endPoint.
            mPolylineOptions.add(startPoint);
            for (DriveStep step : drivePaths) {
                List<LatLonPoint> latlonpoints = step.getPolyline();
                tmcSection.addAll(step.getTMCs());
                // Each step gets a node marker at its first point; a step with an empty polyline
                // throws here, and the catch below skips the rest of the drawing.
                addDrivingStationMarkers(step, convertToLatLng(latlonpoints.get(0)));
                for (LatLonPoint point : latlonpoints) {
                    mPolylineOptions.add(convertToLatLng(point));
                    mLatLngsOfPath.add(convertToLatLng(point));
                }
            }
            mPolylineOptions.add(endPoint);
            // Old endpoint markers are removed and nulled before new ones are added, so redraws do
            // not stack them.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker(startIcon, endIcon);
            addThroughPointMarker();
            // The traffic-coloured line is used only when colouring is enabled and at least one
            // section came back; otherwise the single-colour line is shown.
            if (isColorfulline && tmcSection.size() > 0) {
                colorWayUpdate(tmcSection);
                showcolorPolyline();
            } else {
                showPolyline();
            }
        } catch (Throwable t) {
            // Any failure while drawing is printed and swallowed, and whatever was already added
            // stays on the map.
            t.printStackTrace();
        }
    }

    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());
    }

    private void invalidatePolyline(List<TraceLocation> mLocation) {
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < mLocation.size(); i++) {
            polylineOptions.add(new LatLng(mLocation.get(i).getLatitude(), mLocation.get(i).getLongitude()));
        }
        polylineOptions.width(0);
        polylineOptions.color(Color.RED);
        mPolyline = mAMap.addPolyline(polylineOptions);
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private void showcolorPolyline() {
        addPolyLine(mPolylineOptionscolor);
    }

    /**
     * Builds the traffic-coloured options with one colour per segment. The first segment, from
     * startPoint to the first section's first point, and the last segment, to endPoint, use the
     * route colour. Each section adds its points after the first in its own status colour. Two
     * sections of 3 and 2 points give 2 + 2 + 1 + 1 = 6 points and 1 + 2 + 1 + 1 = 5 colours.
     */
    private void colorWayUpdate(List<TMC> tmcSection) {
        if (mAMap == null) {
            return;
        }
        if (tmcSection != null && tmcSection.size() > 0) {
            mPolylineOptionscolor = null;
            mPolylineOptionscolor = new PolylineOptions();
            mPolylineOptionscolor.width(getRouteWidth());
            List<Integer> colorList = new ArrayList<Integer>();
            mPolylineOptionscolor.add(startPoint);
            mPolylineOptionscolor.add(AMapUtil.convertToLatLng(tmcSection.get(0).getPolyline().get(0)));
            colorList.add(getDriveColor());
            for (int j = 0; j < tmcSection.size(); j++) {
                TMC tmc = tmcSection.get(j);
                int color = getcolor(tmc.getStatus());
                List<LatLonPoint> latlonpoints = tmc.getPolyline();
                for (int k = 1; k < latlonpoints.size(); k++) {
                    mPolylineOptionscolor.add(AMapUtil.convertToLatLng(latlonpoints.get(k)));
                    colorList.add(color);
                }
            }
            mPolylineOptionscolor.add(endPoint);
            colorList.add(getDriveColor());
            mPolylineOptionscolor.colorValues(colorList);
        }
    }

    /**
     * 获取行车路线的显示颜色。
     */
    @Override
    protected int getDriveColor() {
        return ResourceUtils.getColor(mContext, R.color.color_f2699c);
    }

    /**
     * Maps a traffic status text to a colour: smooth, slow, congested and severely congested each
     * get their own colour, and any other text falls to the last branch.
     */
    private int getcolor(String status) {
        int color = 0;
        if (status.equals("畅通")) {
            color = Color.parseColor("#69D0F2");
        } else if (status.equals("缓行")) {
            color = Color.YELLOW;
        } else if (status.equals("拥堵")) {
            color = Color.RED;
        } else if (status.equals("严重拥堵")) {
            color = Color.parseColor("#990033");
        } else {
            color = Color.parseColor("#537edc");
        }
        return color;
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
    }

    /**
     * 给驾车路线的每一段添加节点Marker
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng latLng) {
        // Node markers follow nodeIconVisible and are centred on the point, with direction and
        // road in the title and the step instruction as the snippet.
        addStationMarker(new MarkerOptions()
                .position(latLng)
                .title("方向:" + driveStep.getAction() + "\n道路:"
                        + driveStep.getRoad()).snippet(driveStep.getInstruction())
                .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    /**
     * 获取地图范围，可根据获取的范围缩放地图
     */
    @Override
    protected LatLngBounds getLatLngBounds() {
        // Requires startPoint and endPoint to be set; the bounds cover both plus every through
        // point.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(),
                        throughPointList.get(i).getLongitude()));
            }
        }
        return b.build();
    }

    /**
     * 设置驾车途经点的图标是否显示，为true表示显示，为false表示不显示。
     */

    public void setThroughPointIconVisibility(boolean visible) {
        try {
            // The flag is stored first so markers created later by addThroughPointMarker get the
            // same visibility.
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加途经点
     */
    private void addThroughPointMarker() {
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLonPoint latLonPoint = throughPointList.get(i);
                if (latLonPoint != null) {
                    // Null entries are skipped; each created marker is kept in
                    // throughPointMarkerList for later visibility changes and removal.
                    Marker marker = mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latLonPoint.getLatitude(),
                                    latLonPoint.getLongitude()))
                            .visible(throughPointMarkerVisible)
                            .icon(getThroughPointBitDes()).title("途经点"));
                    throughPointMarkerList.add(marker);
                }
            }
        }
    }

    /**
     * 自定义的已添加途经点的图标
     *
     * @return 途经点的自定义图标
     */
    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_through);
    }

    /**
     * 去掉路线图层上的线段和标记。
     */
    @Override
    public void removeFromMap() {
        try {
            // Base lines and markers are removed first; the list is then cleared so the next draw
            // starts empty.
            super.removeFromMap();
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 驾车规划回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // Only result code 1000 is handled; any other code leaves the map unchanged and shows no
        // message.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first path is drawn, and the endpoints are replaced by the
                    // positions the search returned.
                    drivePath = driveRouteResult.getPaths()
                            .get(0);
                    startPoint = AMapUtil.convertToLatLng(driveRouteResult.getStartPos());
                    endPoint = AMapUtil.convertToLatLng(driveRouteResult.getTargetPos());
                    // Node icons are hidden and colouring is forced on, then the old drawing is
                    // removed before the new one is added, so only one route shows.
                    setNodeIconVisibility(false);
                    setIsColorfulline(true);
                    removeFromMap();
                    addToMap(startIcon, endIcon);
                } else {
                    ToastUtils.show(mContext, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.show(mContext, "对不起，没有搜索到相关数据！");
            }
        }
    }

    /**
     * 公交规划没有用到
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * 骑行规划没有用到
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    /**
     * 步行规划没有用到
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }
}
