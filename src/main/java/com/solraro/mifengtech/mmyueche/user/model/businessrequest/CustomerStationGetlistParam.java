package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

/**
 * 获取站点列表
 */
public class CustomerStationGetlistParam {
    /**域的值 参考 {@link StationType}*/
    public String type;
    /**父地区ID 根据父地区id获取下级地区  type = 0时 不传 API默认获取第一层级*/
    public String param_value;

    /**
     * The values are Strings so they can be assigned straight to the String type field.
     */
    public interface StationType {
        /** 通过id获取地区列表 */
        String AREA = "0";
        /** 获取站点列表（推荐起点、优选起点） */
        String STATION = "1";
    }
}
