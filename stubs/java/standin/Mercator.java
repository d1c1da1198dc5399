// Part of the Tencent map and AMap stand-ins: Web Mercator math, between map points and pixels.
package standin;

public class Mercator {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    private static final double TILE_SIZE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    /** Width of the whole world image, in pixels, at a zoom and screen density. */
    public static double worldSize(float zoom, float density) {
        return TILE_SIZE_DP * density * Math.pow(2, zoom);
    }

    public static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** {x, y} of a point on the world image. */
    public static double[] toWorld(double latitude, double longitude, double worldSize) {
        double sinLat = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        double x = (longitude + 180) / 360 * worldSize;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    /** {latitude, longitude} of a pixel on the world image. */
    public static double[] fromWorld(double x, double y, double worldSize) {
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / worldSize)));
        return new double[]{latitude, longitude};
    }

    /**
     * The largest zoom at which the box from (south, west) to (north, east) fits a view of the given
     * pixel size, and the box's centre: {zoom, centreLatitude, centreLongitude}.
     */
    public static double[] fit(double south, double west, double north, double east, double width, double height,
                               float density) {
        double size = worldSize(0, density);
        double[] sw = toWorld(south, west, size);
        double[] ne = toWorld(north, east, size);
        double dx = Math.abs(ne[0] - sw[0]);
        double dy = Math.abs(sw[1] - ne[1]);
        float zoom = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
            zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        }
        double[] center = fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, size);
        return new double[]{zoom, center[0], center[1]};
    }
}
