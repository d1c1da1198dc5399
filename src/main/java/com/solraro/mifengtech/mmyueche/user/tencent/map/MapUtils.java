/*
 * Static map helpers: distance text, heading angles between two coordinates, viewport corners,
 * conversion to Baidu coordinates, and launching Baidu or Amap navigation by intent. The startNav
 * variants take the current location and a target. For the Baidu package they convert both points
 * with gaodeToBaidu and fill a BaiduNavigationParam for startBaiduNavigation; for Amap they pass
 * the raw target to the Amap launchers. getAngle depends on getSlope, which returns
 * Double.MAX_VALUE for equal longitudes. A lazily created singleton holds a marker list that
 * clearArrayList empties.
 */
package com.solraro.mifengtech.mmyueche.user.tencent.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.BaiduNavigationParam;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Step length in degrees, used by getMoveDistance.
     */
    private static final double DISTANCE = 0.0001;

    /**
     * Both colors use alpha 20 of 255, so fills and strokes are drawn about 8% opaque.
     */
    private static final int FILL_COLOR = Color.argb(20, 0xff, 0x99, 0xcc);

    private static final int STROKE_COLOR = Color.argb(20, 194, 123, 160);

    /**
     * Evaluates to 80, which is 2000 divided into 25 steps.
     */
    private static final int TIME_INTERVAL = 2000 / 25;
    /**
     * The singleton holds this marker list, and clearArrayList empties it.
     */
    List<Marker> addMarkers = new ArrayList<>();
    private static MapUtils instance;

    private MapUtils() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static MapUtils getInstance() {
        if (instance == null)
            instance = new MapUtils();
        return instance;
    }


    /**
     * Above 1000 the value is shown in kilometres via StringUtils.formatMoney, so 1500f gives
     * formatMoney(1.5) followed by 公里. Up to 1000 the raw float is printed, so 350f becomes 350.0米
     * and exactly 1000f stays 1000.0米.
     */
    public static String getDistanceText(float distance) {
        String distanceText = "";
        if (distance > 1000) {
            distanceText = StringUtils.formatMoney(distance / 1000f) + "公里";
        } else {
            distanceText = distance + "米";
        }
        return distanceText;
    }


    /**
     * Returns the component of a DISTANCE-long step along a line of this slope,
     * |DISTANCE·slope/√(1+slope²)|; slope 1 gives about 0.0000707. Horizontal and vertical lines
     * (0 or Double.MAX_VALUE from getSlope) take the full DISTANCE.
     */
    private double getMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        } else {
            return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
        }

    }

    /**
     * Slope 0 means a horizontal segment, so progress is measured in longitude; any other slope
     * uses latitude. getEnd applies the same rule.
     */
    private double getStart(LatLng latLng, double slope) {
        if (slope == 0) {
            return latLng.longitude;
        } else {
            return latLng.latitude;
        }
    }

    private double getEnd(LatLng latLng, double slope) {
        if (slope == 0) {
            return latLng.longitude;
        } else {
            return latLng.latitude;
        }
    }

    /**
     * 是否反转
     *
     * @param startPoint
     * @param endPoint
     * @param slope
     * @return
     */
    private boolean isReverse(LatLng startPoint, LatLng endPoint, double slope) {
        // True when the start lies past the end on the axis getStart picks, i.e. travel runs
        // toward smaller values.
        if (slope == 0)
            return startPoint.longitude > endPoint.longitude ? true : false;
        else
            return startPoint.latitude > endPoint.latitude ? true : false;
    }

    /**
     * Gives the heading from points[startIndex] to the next point. A null or empty list gives 0,
     * and a startIndex on the last point throws.
     */
    public static double getAngle(int startIndex, List<LatLng> points) {
        if (null == points || points.size() == 0)
            return 0;
        int endIndex = startIndex + 1;
        if (endIndex >= points.size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = points.get(startIndex);
        LatLng endPoint = points.get(endIndex);
        return getAngle(startPoint, endPoint);
    }

    public static double getAngle(double fromLat, double fromLon, double toLat, double toLon) {
        return getAngle(new LatLng(fromLat,fromLon),new LatLng(toLat,toLon));
    }

    /**
     * 根据点获取图标转的角度
     */
    public static double getAngle(LatLng start, LatLng end) {
        // Double.MAX_VALUE marks equal longitudes: moving north gives 0, and moving south or not
        // moving gives 180.
        double slope = getSlope(start, end);
        if (slope == Double.MAX_VALUE) {
            if (end.latitude > start.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        // atan only covers -90..90, so 180 is added when longitude decreases.
        if (end.longitude < start.longitude) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        // Converts atan to degrees and shifts by -90. East along a parallel (slope 0) gives -90,
        // west gives 90, and a north-east slope of 1 gives -45.
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Returns the latitude where the line through point with this slope meets longitude 0, b = lat
     * − slope·lon.
     */
    private double getInterception(double slope, LatLng point) {

        double interception = point.latitude - slope * point.longitude;
        return interception;
    }

    /**
     * Gives the latitude change per unit of longitude, so (30,120) to (31,122) gives 0.5. Equal
     * longitudes return Double.MAX_VALUE instead of dividing by zero.
     */
    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    public void clearArrayList() {
        if (addMarkers != null) {
            addMarkers.clear();
        }
    }

    public static final long LOCATION_INTERVAL = 1000;

    public static final int zoomDefault = 15;

    /**
     * Takes the smaller latitude and longitude of the two points and moves them inward by (1 −
     * zoomLevel)/2 of each span. Latitudes 30 and 31 with zoomLevel 0.8 give 30.1; a zoomLevel
     * above 1 moves the corner outward.
     */
    public static LatLng getLeftTopPosition(double startLat, double startLon, double endLat, double endLon, float zoomLevel) {

        double leftTopLat = startLat < endLat ? startLat : endLat; //纬度
        double leftTopLon = startLon < endLon ? startLon : endLon; //经度

        double mapHeight = Math.abs(startLat - endLat);
        double mapWidth = Math.abs(startLon - endLon);

        double disHeight = (1 - zoomLevel) * mapHeight / 2;//上下边留出来的距离
        double disWidth = (1 - zoomLevel) * mapWidth / 2;//左右边留出来的距离
        double ltlat = leftTopLat + disHeight;
        double ltlon = leftTopLon + disWidth;

        return new LatLng(ltlat, ltlon);

    }

    /**
     * Mirrors the method above: the larger latitude and longitude move inward by the same margin,
     * so the same example gives 30.9.
     */
    public static LatLng getRightBottomPosition(double startLat, double startLon, double endLat, double endLon, float zoomLevel) {

        double rightBottomLat = startLat > endLat ? startLat : endLat;//纬度
        double rightBottomLon = startLon > endLon ? startLon : endLon;//经度大为东 小为西

        double mapHeight = Math.abs(startLat - endLat);
        double mapWidth = Math.abs(startLon - endLon);

        double disHeight = (1 - zoomLevel) * mapHeight / 2;//上下边留出来的距离
        double disWidth = (1 - zoomLevel) * mapWidth / 2;//左右边留出来的距离

        double ltlat = rightBottomLat - disHeight;
        double ltlon = rightBottomLon - disWidth;

        return new LatLng(ltlat, ltlon);
    }




    /**
     * Without a margin, this corner uses the larger latitude and the smaller longitude, unlike the
     * five-argument version, which takes the smaller latitude.
     */
    public static LatLng getLeftTopPosition(double startLat, double startLon, double endLat, double endLon) {
        double leftTopLat = Math.max(startLat, endLat);
        double leftTopLon = Math.min(startLon, endLon);
        return new LatLng(leftTopLat, leftTopLon);
    }

    /**
     * Takes the smaller latitude and the larger longitude of the two points.
     */
    public static LatLng getRightBottomPosition(double startLat, double startLon, double endLat, double endLon) {
        double rightBottomLat = Math.min(startLat, endLat);
        double rightBottomLon = Math.max(startLon, endLon);
        return new LatLng(rightBottomLat, rightBottomLon);
    }

    public static void init() {
    }

    /**
     * Does nothing without a current location, or when packageName matches neither map app.
     */
    public static void startNav(Location currenlocation, Context context, double latCall, double lonCall, String packageName) {
        if (currenlocation == null) return;
        double latCurrent = currenlocation.getLatitude();
        double lonCurrent = currenlocation.getLongitude();
        if (MapType.BAIDU_MAP.equals(packageName)) {
            // Baidu is given converted coordinates with coord_type bd09, while the Amap branch
            // passes the target unconverted.
            double[] startLatLng = gaodeToBaidu(latCurrent, lonCurrent);
            double[] endLatLng = gaodeToBaidu(latCall, lonCall);
            BaiduNavigationParam baiduNavigationParam = new BaiduNavigationParam();

            baiduNavigationParam.origin = "latlng:" + startLatLng[0] + "," + startLatLng[1] + "|name:" + currenlocation.getAddress();
            baiduNavigationParam.coord_type = "bd09";
            // The destination label and region come from the location manager's last location, not
            // from the target coordinates.
            baiduNavigationParam.destination = "latlng:" + endLatLng[0] + ","
                    + endLatLng[1] + "|name:" + MmApplication.getInstance().getLocationManager().getLastLocation().getAddress();
            baiduNavigationParam.region = MmApplication.getInstance().getLocationManager().getLastLocation().getCity();
            baiduNavigationParam.mode = "driving";
            startBaiduNavigation(context, baiduNavigationParam);
        } else if (MapType.LBS_MAP.equals(packageName)) {
            startLbsNavigation(context, latCall, lonCall);
        }
    }

    /**
     * Same as the five-argument startNav, except that sendOff labels the destination and fills
     * region.
     */
    public static void startNav(Location currenlocation, Context context, double latCall, double lonCall, String packageName, String sendOff) {
        if (currenlocation == null) return;
        double latCurrent = currenlocation.getLatitude();
        double lonCurrent = currenlocation.getLongitude();
        if (MapType.BAIDU_MAP.equals(packageName)) {
            double[] startLatLng = gaodeToBaidu(latCurrent, lonCurrent);
            double[] endLatLng = gaodeToBaidu(latCall, lonCall);
            BaiduNavigationParam baiduNavigationParam = new BaiduNavigationParam();

            baiduNavigationParam.origin = "latlng:" + startLatLng[0] + "," + startLatLng[1] + "|name:" + currenlocation.getAddress();
            baiduNavigationParam.coord_type = "bd09";
            baiduNavigationParam.destination = "latlng:" + endLatLng[0] + ","
                    + endLatLng[1] + "|name:" + sendOff;
            baiduNavigationParam.region = sendOff;
            baiduNavigationParam.mode = "driving";
            startBaiduNavigation(context, baiduNavigationParam);
        } else if (MapType.LBS_MAP.equals(packageName)) {
            startLbsNavigation(context, latCall, lonCall);
        }
    }
    /**
     * Transit variant: Baidu gets mode transit, and Amap gets a route-planning request named after
     * sendOff.
     */
    public static void startNavBus(Location currenlocation, Context context, double latCall, double lonCall, String packageName, String sendOff) {
        if (currenlocation == null) return;
        double latCurrent = currenlocation.getLatitude();
        double lonCurrent = currenlocation.getLongitude();
        if (MapType.BAIDU_MAP.equals(packageName)) {
            double[] startLatLng = gaodeToBaidu(latCurrent, lonCurrent);
            double[] endLatLng = gaodeToBaidu(latCall, lonCall);
            BaiduNavigationParam baiduNavigationParam = new BaiduNavigationParam();

            baiduNavigationParam.origin = "latlng:" + startLatLng[0] + "," + startLatLng[1] + "|name:" + currenlocation.getAddress();
            baiduNavigationParam.coord_type = "bd09";
            baiduNavigationParam.destination = "latlng:" + endLatLng[0] + ","
                    + endLatLng[1] + "|name:" + sendOff;
            baiduNavigationParam.region = sendOff;
            baiduNavigationParam.mode = "transit";
            startBaiduNavigation(context, baiduNavigationParam);
        } else if (MapType.LBS_MAP.equals(packageName)) {
            startLbsNavigationBus(context, latCall, lonCall,sendOff);
        }
    }
    /**
     * 调起百度地图导航
     */
    public static void startBaiduNavigation(Context context, BaiduNavigationParam param) {

        // Values are percent-encoded, keeping the : | , separators of the latlng/name format.
        StringBuilder stringBuilder = new StringBuilder();
        // Builds an intent: URI whose fragment names the bdapp scheme and the Baidu package;
        // Intent.getIntent parses it back into an Intent.
        stringBuilder.append("intent://map/direction?");
        stringBuilder.append("origin=").append(Uri.encode(param.origin, ":|,"));
        stringBuilder.append("&destination=").append(Uri.encode(param.destination, ":|,"));
        stringBuilder.append("&mode=").append(Uri.encode(param.mode));

        // Optional parameters are added only when non-empty.
        if (!TextUtils.isEmpty(param.region)) {
            stringBuilder.append("&region=").append(Uri.encode(param.region));
        }
        if (!TextUtils.isEmpty(param.origin_region)) {
            stringBuilder.append("&origin_region=").append(Uri.encode(param.origin_region));
        }
        if (!TextUtils.isEmpty(param.destination_region)) {
            stringBuilder.append("&destination_region=").append(Uri.encode(param.destination_region));
        }
        // src is the app's display label, appended without encoding.
        stringBuilder.append("&src=").append(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

        try {
            // A missing Baidu app or an unparsable URI both end in the catch, which shows a toast.
            Intent intent = Intent.getIntent(stringBuilder.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "启动导航失败,请确定是否安装导航!");
        }
    }

    /**
     * 调起高德地图导航
     */
    public static void startLbsNavigation(Context context, double latCall, double lonCall) {
        try {
            // Opens Amap navigation straight to the target, with lat and lon written into the URI
            // as plain decimal text.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=amap&lat=" + latCall + "&lon=" + lonCall + "&dev=0&stype=0"));
            intent.setPackage("com.autonavi.minimap");
            // NEW_TASK lets the call work from a non-Activity context, such as a service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "启动导航失败,请确定是否安装导航!");
        }
    }

    public static void startLbsNavigationBus(Context context, double latitude, double longitude, String sendOff) {
        try {
            //高德地图路线规划
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(sendOff) + "&dev=0&t=1");
            // No package is set, so any app registered for amapuri may answer; sendOff is
            // percent-encoded.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Unlike startLbsNavigation, this intent sets no FLAG_ACTIVITY_NEW_TASK, so the
            // context should be an Activity; any failure ends in the toast.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "启动导航失败,请确定是否安装导航!");
        }
    }


    /**
     * Converts to Baidu bd09 coordinates: the point is taken in polar form, small sine and cosine
     * corrections are applied to radius and angle, and then fixed offsets are added. Returns
     * {latitude, longitude}, the order startNav reads through [0] and [1].
     */
    public static double[] gaodeToBaidu(double gaodeLat, double gaodeLon) {
        double x = gaodeLon, y = gaodeLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI); //计算点的弧度
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);       //计算点的角度
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;     //注意坐标轴的对应
        return new double[]{bd_lat, bd_lon};
    }

}
