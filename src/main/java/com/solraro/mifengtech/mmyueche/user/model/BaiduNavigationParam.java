package com.solraro.mifengtech.mmyueche.user.model;

/*
"origin": "39.90494,116.40641",     起点
"destination": "39.87902,116.29599",    终点
"mode": "driving",    导航类型
"region": "北京",   地域名称
"coord_type":"bd09ll",     坐标系
"origin_region": "北京",origin所在城市名
"destination_region": "北京",destination所在城市名 */
public class BaiduNavigationParam {


    /**
     * origin and destination take "lat,lng" text as in the example above. coord_type names the
     * coordinate system for both.
     */
    public String origin;

    public String destination;

    public String mode;

    public String region;

    public String coord_type;

    public String  origin_region;//起点城市名

    public String destination_region; //目的地城市名

    public String src;//来源

    public String zoom;//初始比例

}
