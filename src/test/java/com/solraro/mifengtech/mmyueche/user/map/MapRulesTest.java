package com.solraro.mifengtech.mmyueche.user.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.collection.ArrayMap;

import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapSelectCarScopeHelp;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Rules of the app's map layer that its screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /**
     * The trip screens fit the camera to the box of the trip's two ends: its north-west and
     * south-east corners, and the angle of the diagonal between them, whichever end is which.
     */
    @Test
    public void tripBoxIsMeasuredFromItsCornersWhicheverWayTheTripRuns() {
        LatLng top = com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getLeftTopPosition(22.80, 108.30, 22.82, 108.31);
        LatLng bottom = com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getRightBottomPosition(22.80, 108.30, 22.82, 108.31);
        assertEquals(22.82, top.latitude, 0);
        assertEquals(108.30, top.longitude, 0);
        assertEquals(22.80, bottom.latitude, 0);
        assertEquals(108.31, bottom.longitude, 0);
        // Twice as tall as wide: the diagonal stands atan(2) from the horizontal.
        assertEquals(Math.toDegrees(Math.atan(2)), Math.abs(com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils
                .getAngle(top.latitude, top.longitude, bottom.latitude, bottom.longitude)) % 90, 1e-6);

        // The car-hailing screens' AMap face, with the trip running the other way.
        com.amap.api.maps.model.LatLng from = MapUtils.getLeftTopPosition(22.82, 108.31, 22.80, 108.30);
        com.amap.api.maps.model.LatLng to = MapUtils.getRightBottomPosition(22.82, 108.31, 22.80, 108.30);
        assertEquals(22.82, from.latitude, 0);
        assertEquals(108.31, to.longitude, 0);
        assertEquals(Math.toDegrees(Math.atan(2)), Math.abs(MapUtils.getAngle(from.latitude, from.longitude, to.latitude, to.longitude)) % 90, 1e-6);
    }

    /** A car icon turns with its heading: due east and due west point opposite ways. */
    @Test
    public void carHeadingWestFacesTheOtherWayFromEast() {
        assertEquals(-90, com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getAngle(22.80, 108.30, 22.80, 108.31), 1e-6);
        assertEquals(90, com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getAngle(22.80, 108.31, 22.80, 108.30), 1e-6);
    }

    private static Scope fence(String id, String addPrice, String lngLats) {
        Scope scope = new Scope();
        scope.scope_id = id;
        scope.flag = Scope.GET_ON;
        scope.add_price = addPrice;
        scope.long_lati_tude = lngLats;
        return scope;
    }

    /**
     * The intercity pick-up map (MapSelectCarSite*, PointFenceMapSelectCarSite*): the point under
     * the map's centre must lie in a drawn fence, and of nested fences the one with the higher
     * extra charge is the one that applies.
     */
    @Test
    public void pickUpPointTakesTheFenceItLiesIn() {
        MapSelectCarScopeHelp help = new MapSelectCarScopeHelp(Arrays.asList(
                fence("1", "0", "108.20,22.70;108.40,22.70;108.40,22.90;108.20,22.90"),
                fence("2", "5", "108.30,22.80;108.35,22.80;108.35,22.85;108.30,22.85")));
        TencentMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        ArrayMap<String, Polygon> drawn = new ArrayMap<>();
        for (Map.Entry<String, List<LatLng>> entry : help.getOnMap().entrySet()) {
            drawn.put(entry.getKey(), map.addPolygon(new PolygonOptions().add(entry.getValue().toArray(new LatLng[0]))));
        }

        LatLng inner = new LatLng(22.82, 108.32);
        assertEquals("5", help.getMinScope(Scope.GET_ON, help.getScopeIds(drawn, inner)).add_price);
        LatLng outerOnly = new LatLng(22.75, 108.25);
        assertEquals("1", help.getScopeIds(drawn, outerOnly));
        assertEquals("0", help.getMinScope(Scope.GET_ON, help.getScopeIds(drawn, outerOnly)).add_price);
        assertNull(help.getScopeIds(drawn, new LatLng(22.95, 108.32)));
    }

    /** A point lying only in fence 12 takes fence 12's charge, not that of fence 1 elsewhere. */
    @Test
    public void fenceIdsAreMatchedWhole() {
        MapSelectCarScopeHelp help = new MapSelectCarScopeHelp(Arrays.asList(
                fence("1", "9", "108.20,22.70;108.25,22.70;108.25,22.75;108.20,22.75"),
                fence("12", "2", "108.30,22.80;108.35,22.80;108.35,22.85;108.30,22.85")));
        assertEquals("2", help.getMinScope(Scope.GET_ON, "12").add_price);
    }
}
