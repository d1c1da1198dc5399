/*
 * Keeps the map objects of one route drawn on an AMap: a start marker that can glide, an end
 * marker, station markers and polylines. mAMap, startPoint and endPoint must be set before
 * addStartAndEndMarker, which reads them. The add methods record everything they put on the map,
 * and removeFromMap uses those records to take it all off again. Subclasses supply the line width,
 * colour and bounds.
 */
package com.solraro.mifengtech.mmyueche.user.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.solraro.mifengtech.mmyueche.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的基类：起终点、节点标记和路线。
 * The start marker is the marker of a smooth-move marker, so a route's start (the driver) can glide
 * to new positions.
 */
public abstract class RouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected int startIcon;
    protected int endIcon;
    /**
     * The same Marker the smooth-move marker moves, so removing it removes the gliding icon.
     */
    protected Marker startMarker;
    protected Marker endMarker;
    protected SmoothMoveMarker mStartSmoothMoveMarker;
    /**
     * Starts true; setNodeIconVisibility changes it and the markers already added.
     */
    protected boolean nodeIconVisible = true;
    /**
     * Only what goes through addStationMarker and addPolyLine lands in these lists, so only that
     * is removed by removeFromMap.
     */
    private List<Marker> stationMarkers = new ArrayList<>();
    private List<Polyline> allPolyLines = new ArrayList<>();

    /**
     * mAMap is not set here; it has to be assigned before any add method runs.
     */
    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 获取路线宽度。
     */
    public abstract float getRouteWidth();

    /**
     * 获取行车路线的显示颜色。
     */
    protected abstract int getDriveColor();

    /**
     * 获取地图范围，可根据获取的范围缩放地图
     */
    protected abstract LatLngBounds getLatLngBounds();

    /**
     * 行车节点的图标
     */
    protected BitmapDescriptor getDriveBitmapDescriptor() {
        // Default node icon; a subclass can override it to draw a different one.
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car);
    }

    /**
     * 设置节点图标是否显示，对之后添加的节点和已有的节点都有效。
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        // Existing markers are updated here, since the flag alone only affects markers added
        // later.
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * 添加起点和终点标记；起点标记可平滑移动。
     */
    protected void addStartAndEndMarker(int startIcon, int endIcon) {
        // The smooth-move marker starts with a one-point path at startPoint, so it sits still
        // until new points are given.
        mStartSmoothMoveMarker = new SmoothMoveMarker(mAMap);
        mStartSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(startIcon));
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        mStartSmoothMoveMarker.setPoints(points);
        // Keeping its Marker lets removeFromMap take the start off along with the others.
        startMarker = mStartSmoothMoveMarker.getMarker();
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(endIcon)));
    }

    protected void addStationMarker(MarkerOptions options) {
        // Null options are skipped, so nothing is drawn or recorded.
        if (options != null) {
            stationMarkers.add(mAMap.addMarker(options));
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options != null) {
            allPolyLines.add(mAMap.addPolyline(options));
        }
    }

    /**
     * 去掉路线图层上的线段和标记。
     */
    public void removeFromMap() {
        // Both may still be null if addStartAndEndMarker was never called.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        // Clearing after removal keeps a second call from touching removed objects and stops the
        // lists from growing.
        stationMarkers.clear();
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        allPolyLines.clear();
    }
}
