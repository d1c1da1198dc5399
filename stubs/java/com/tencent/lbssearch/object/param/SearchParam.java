// Stand-in for the Tencent search SDK's SearchParam: a keyword search for places in a city.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public final String keyword;
    public final Region region;
    public boolean subPois;
    public boolean subTitleFormat;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SearchParam subPois(boolean subPois) {
        this.subPois = subPois;
        return this;
    }

    public SearchParam subTitleFormat(boolean subTitleFormat) {
        this.subTitleFormat = subTitleFormat;
        return this;
    }

    public static class Region {
        public final String city;
        /** Whether the search may leave the city when nothing is found in it. */
        public boolean autoExtend = true;

        public Region(String city) {
            this.city = city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }
}
