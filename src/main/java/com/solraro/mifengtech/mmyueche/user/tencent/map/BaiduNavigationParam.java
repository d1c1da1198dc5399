/*
 * Plain holder of Baidu Map direction-request parameters as public strings, each left null until a
 * caller sets it and builds a request URI.
 */
package com.solraro.mifengtech.mmyueche.user.tencent.map;

public class BaiduNavigationParam {
    /**
     * Start point of the route; it accepts the same formats as destination.
     */
    public String origin;

    /**
     * 目的地。支持多种格式传参方式。“与origin相同”。若无此参数，以suggestion为准
     * e.g:destination=Shanghai&sugdestination=forward
     */
    public String destination;
    /**
     * 交通方式,若无此参数，默认为driving。若请求路线模式与实际返回路线模式不同，则在响应结束中增加warning字段。
     * 推荐普通支持的模式*driving，transit，walking
     * 自行车riding，航线plane，骑行ride
     */
    public String mode;

    /**
     * 起点所在城市,格式为城市英文名或城市代码
     */
    public String region;
    /**
     * 起点所在城市,格式为城市英文名或城市代码
     */
    public String origin_region;
    /**
     * 终点所在城市，格式为城市英文名或城市代码
     */
    public String destination_region;
    /**
     * (必填)request来源，即请求方应用名称
     */
    public String src;
    /**
     * 经纬度格式，默认bd09(百度经纬度坐标)，可选：gcj02(经测加密经纬度座标)
     */
    public String coord_type;
    /**
     * 地图级别*/
    public String zoom;
}
