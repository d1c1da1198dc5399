// Stand-in for the Tencent navigation SDK's NavRouteReqParam: the travel mode of a route search.
package com.tencent.navix.api.model;

public class NavRouteReqParam {
    public enum TravelMode {
        TravelModeDriving
    }
}
