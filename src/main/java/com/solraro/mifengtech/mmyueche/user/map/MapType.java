/*
 * Holds three string constants that identify map apps by package-style name.
 */
package com.solraro.mifengtech.mmyueche.user.map;

public class MapType {
    public static final String LBS_MAP = "com.autonavi.minimap";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String TECENT_MAP = "com.tencent.map";
}
