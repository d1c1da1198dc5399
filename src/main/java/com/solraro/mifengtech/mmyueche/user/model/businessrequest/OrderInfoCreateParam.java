/*
 * Builds a ride order on a scheduled class. It holds the user, one Passenger entry per rider, the
 * insurance choice, the boarding point and coordinates, a tip flag and an optional caller phone.
 * channel is preset to "0", the client value, and tips_status is an int that starts at 0, which
 * means no tip.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.util.List;

/*
 * 网约车创建订单（排班票）
 */

@SuppressWarnings("unused")
public class OrderInfoCreateParam extends BaseRequest.BusinessParamBean {
    /**
     * 用户ID
     */
    public String customer_id;

    /**
     * 乘车人信息 数组支持多个乘车人【必填】
     */
    public List<Passenger> passenger_list;

    /**
     * Holds one rider. type and is_ticket_c_child are codes stored as strings, not ints.
     */
    public static class Passenger {
        /**
         * passenger_id   乘客ID
         */
        public String passenger_id;

        /**
         * 乘客类型 【0：儿童，1：成人，2：婴儿】
         */
        public String type;

        /**
         * 是否购买成人票 【0：否，1：是】
         */
        public String is_ticket_c_child;
    }

    /**
     * 保险类型：0.无保险，1.标准型 2,.升级型
     */
    public String insurance_id;

    /**
     * 订单来源【客户端传0              呼叫中心传2,】
     */
    public String channel = "0";

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 上车点详情
     */
    public String address;

    /**
     * 班次ID
     */
    public String classes_id;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 上车站点CODE
     */
    public String code;

    /**
     * 是否给司机加小费：0-否，1-是
     */
    public int tips_status;

    /**
     * 代叫人手机号【可选】
     */
    public String common_people_phone;
}
