/*
 * Serializable ticket order detail: ids, status, amounts, cities, places, times, pickup codes and
 * position, plus one Details entry per passenger ticket. Constants in the class and in Details
 * name the values found in classes_type, type, ticket_status and insurance_status; isRefund reads
 * the order-level refund flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class TicketOrderInfoResult implements Serializable {

    /**
     * Values for classes_type: 0 fixed run, 1 rolling run.
     */
    public static final int CLASS_TYPE_FIXED = 0;
    public static final int CLASS_TYPE_SCROLL = 1;

    public String order_id;
    /**
     * 订单编号
     */
    public String order_sn;
    /**
     * 状态
     */
    public int status;
    /**
     * 已支付总金额
     */
    public String total_amount;
    public String order_time;
    public int is_refund;
    public String start_city;
    public String start_station_address;

    public String end_city;
    public String area_code;//天气查询需要的参数
    public String start_time;
    public String ticket_amount;
    /**
     * Counts such as waitnum and ticket_num arrive as strings, so parse them before doing
     * arithmetic.
     */
    public String waitnum;
    /**
     * 取票码数量
     */
    public String ticket_num;
    public String ticket_conplan;
    public String common_people_phone;
    public String customer_id;
    public String geton_address;
    public String end_place;
    public String ticket_code;
    public String start_palace;
    public String refund_desc;
    public String pay_endtime;
    public String time_tips;
    public String abort_time; //机打票过期
    public int classes_type;//  0固定班次  1滚动班次
    /**
     * Coordinates here are strings, while TicketOrderResult holds longitude as a double.
     */
    public String latitude;

    public Integer is_electronic_invoice;//是否支持电子发票

    public String longitude;
    public int pay_status;

    public List<Details> details;

    public static class Details implements Serializable {

        /**
         * Values for the type field below.
         */
        public static final int TYPE_FULL_TICKET = 0; //全票
        public static final int TYPE_HALF_TICKET = 1; //半票
        public static final int TYPE_BABY_TICKET = 2; //婴儿票

        /**
         * Values for ticket_status, in the same order as its field comment.
         */
        public static final int DETAILS_TICKET_STATUS_TYPE_WAIT = 1;    //待取
        public static final int DETAILS_TICKET_STATUS_TYPE_HAVE = 2;    //已取
        public static final int DETAILS_TICKET_STATUS_TYPE_REFUND = 3;  //退票
        public static final int DETAILS_TICKET_STATUS_TYPE_GET = 4;    //取票中

        /**
         * Values for insurance_status.
         */
        public static final int INSURANCE_STATUS_NOT_BUY = 1;    //未购买
        public static final int INSURANCE_STATUS_HAVE_BUY = 2;    //已购买
        public static final int INSURANCE_STATUS_BUY_FAIL = 3;    //投保失败
        public static final int INSURANCE_STATUS_REFUND_FAIL = 4;    //退保失败
        public static final int INSURANCE_STATUS_REFUND_SUCCESS = 5;  //退保成功

        public String order_detail_id;
        public String name;
        public String price; //票面总价
        public int ticket_status;//状态：1待取票，2已取票，3已退票，4取票中
        public String seat_num;
        public String ticket_bar_path;
        public String ticket_full_bar_path;
        /**
         * 手续费
         */
        public String ticket_hand_amount;
        /**
         * Fee, refund and insurance amounts are all strings and need parsing before any sum.
         */
        public String return_ticket_amount;

        public String id_card;
        public String qr_code_path;
        public String ticket_entranc;

        /**
         * 乘客类型：0=全票，1=半票，2=婴儿票
         */
        public int type;
        public String return_time; //退到银行卡的时间描述
        public int insurance_status; //投保状态
        public String insurance_amount; //保险总额
        public String insurance_sn; //保险产品编码
        public String service_amount; //服务费
        /**
         * Starts at 0 unless the reply sets it.
         */
        public int is_return_service = 0; //服务费是否退款的标志
        public String comone_id; //机打票号
        /**
         * 订单子编号
         */
        public String order_c_sn;
        public String birthday;

        public boolean isSelect;
    }

    /**
     * Only 1 counts as refunded; 0 or any other code gives false.
     */
    public boolean isRefund() {
        return is_refund == 1;
    }
}
