package com.solraro.mifengtech.mmyueche.user.map;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/**
 * The AMap map view of the car-hailing screens.
 */
public class MMapView extends MapView {

    public MMapView(Context context) {
        super(context);
    }

    public MMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
