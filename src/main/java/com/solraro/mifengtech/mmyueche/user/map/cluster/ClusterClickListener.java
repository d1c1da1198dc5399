/*
 * Callback receiving a tapped map marker and the cluster items grouped under it.
 */
package com.solraro.mifengtech.mmyueche.user.map.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 点击事件监听
 */

public interface ClusterClickListener {
    public void onClick(Marker marker, List<ClusterItem> clusterItems);
}
