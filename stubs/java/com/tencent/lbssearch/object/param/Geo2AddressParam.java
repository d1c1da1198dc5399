// Stand-in for the Tencent search SDK's Geo2AddressParam: a reverse-geocoding request (point to address).
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public final LatLng location;
    public boolean getPoi;
    public PoiOptions poiOptions = new PoiOptions();

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    /** Whether the answer lists the places around the point. */
    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    public static class PoiOptions {
        /** Metres around the point in which places are listed. */
        public int radius = 1000;
        public int policy = 1;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }
    }
}
