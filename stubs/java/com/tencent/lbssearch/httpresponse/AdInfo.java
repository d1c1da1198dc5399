// Stand-in for the Tencent search SDK's ad_info: the administrative area of an answer.
package com.tencent.lbssearch.httpresponse;

public class AdInfo {
    public String city;
    /** The city's administrative code, e.g. "450100". */
    public String adcode;
}
