/*
 * Holds the Android package names of the Baidu, Amap and Tencent map apps, which are compared
 * against a chosen package.
 */
package com.solraro.mifengtech.mmyueche.user.tencent.map;

public class MapType {
    //百度地图地址前缀
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";

    //高德地图地址前缀
    public static final String LBS_MAP = "com.autonavi.minimap";

    //腾讯地图
    public static final String TECENT_MAP = "com.tencent.map";
}
