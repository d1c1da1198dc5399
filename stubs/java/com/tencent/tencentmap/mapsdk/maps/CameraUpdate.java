// Stand-in for the Tencent Map SDK's CameraUpdate: a camera move, worked out against the map it is applied to.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class CameraUpdate {
    interface Move {
        CameraPosition apply(TencentMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
