// Stand-in for the Tencent navigation SDK's TencentGeoLocation: the fix handed to location observers.
package com.tencent.map.fusionlocation.model;

import com.tencent.map.geolocation.TencentLocation;

public class TencentGeoLocation {
    private final TencentLocation location;

    public TencentGeoLocation(TencentLocation location) {
        this.location = location;
    }

    public TencentLocation getLocation() {
        return location;
    }
}
