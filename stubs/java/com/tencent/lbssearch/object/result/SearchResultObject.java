// Stand-in for the Tencent search SDK's SearchResultObject: the places a keyword search found.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
        /** Metres from the device position. */
        public float distance;
        public AdInfo ad_info;
    }
}
