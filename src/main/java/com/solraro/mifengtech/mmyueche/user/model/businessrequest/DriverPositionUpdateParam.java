/*
 * Bundles a position upload for one order: the driver, order and customer ids, an operation type,
 * and a list of track points. upload_type starts as "2", so a caller reporting a different
 * operation must overwrite it.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.util.List;

/*
 * 驾驶员位置更新
 */

@SuppressWarnings("unused")
public class DriverPositionUpdateParam extends BaseRequest.BusinessParamBean {
    public String driver_id;

    /**
     * 订单ID
     */
    public String order_id;

    /**
     * 乘客id
     */
    public String customer_id;
    /**
     * 操作类型（1:抢单、2:开始接乘客、3:点击完成行程、4:上传位置点）
     * */
    public String upload_type = "2";

    /**
     * Stays null until assigned. Each element is one AddressTrack point.
     */
    public List<AddressTrack> track;

    /**
     * Holds one track point. Every field is a string, including the is_newest flag and the
     * coordinate type, and none has a default here.
     */
    public static class AddressTrack {
        /**
         * 经度
         */
        public String longitude;

        /**
         * 纬度
         */
        public String latitude;

        /**
         * 地址
         */
        public String position;

        /**
         * 是否为最新点0否，1是 默认为0
         */
        public String is_newest;

        /**
         * 位置时间即手机端定位时间 格式：yyyy-MM-dd HH:mm:ss
         */
        public String location_time;

        /**
         * 设备号
         */
        public String imei;

        /**
         * 手机mac地址
         */
        public String mac;

        /**
         * 当前手机ip
         */
        public String ip;

        /**
         * 位置坐标类型，1：腾讯坐标，2：百度坐标 默认为1
         */
        public String geo_position;
    }
}
