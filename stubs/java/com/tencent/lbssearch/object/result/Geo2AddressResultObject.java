// Stand-in for the Tencent search SDK's Geo2AddressResultObject: the address of a point and the places around it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public FormattedAddresses formatted_addresses;
        public AdInfo ad_info;
        /** Null unless places were asked for. */
        public List<Poi> pois;
    }

    public static class FormattedAddresses {
        public String recommend;
    }
}
