package com.solraro.mifengtech.mmyueche.user.map.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A ClusterItem represents a marker on the map.
 */

public interface ClusterItem {
    /**
     * The position of this marker.
     */
    LatLng getPosition();
}
