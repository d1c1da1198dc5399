/*
 * Serializable detail of a booked trip order: status, passenger counts, times, amounts, button and
 * permission flags, activity, comment and rebooking data, a refund amount panel, and nested
 * driver, seat, passenger and pickup/drop-off address records. Many flags and amounts arrive as
 * strings while some codes are ints; isComment is the only helper and reads is_comment.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class TripOrderInfoResult implements Serializable {

    public String order_id;
    public String order_sn;

    public String supplier_type;
    public String supplier_name;

    /**
     * Status and passenger counts are strings; parse them before comparing with numbers.
     */
    public String status;
    public String status_show;
    public String adult_num;
    public String children_num;
    public String baby_num;
    public String send_date;
    public String send_time;
    public String pay_over_time;
    public String actual_amount;
    public String pay_type_show;
    public String tag_value;
    public String line_sub_name;

    public String transport_hub_name;
    public String contacts;
    public String contacts_phone;
    public String refund_protocol;
    /**
     * These show flags are strings, unlike int flags such as is_comment, so compare them as text.
     */
    public String is_cancel_btn_show;
    public String is_refund_btn_show;
    public String is_edit_seat_no_show;

    public int cancel_type;
    public int is_comment;
    public int check_status;
    public String can_edit_info;
    public String can_add_remark;
    public String send_time_suffix;
    /**
     * Adult and child price groups reuse SeatInfoResult entries, the same type as seat_info below.
     */
    public List<SeatInfoResult> adult_mix_price_group;
    public List<SeatInfoResult> children_mix_price_group;
    public String line_id;
    public String line_sub_id;
    public String is_close;
    public String waiting_times;
    public List<ImageResult> site_images;
    public String classes_type;
    /**
     * round_type and trip_type are int codes, while classes_type above is a string.
     */
    public int round_type;
    public List<CanJoinActivityResult> activity_list;
    public String header_tag;
    public String remark;
    public String sketch_map;
    /**
     * is_stop_classes is an int while is_close is a string; read each with its own type.
     */
    public int is_stop_classes;
    public String can_share;
    public List<CommentInfoResult> comment_info;
    public int pay_status;
    public String is_electronic_invoice;
    public int is_required_flight_no;
    public int is_buy_insurance;
    /**
     * 1=接机；2=送机
     */
    public int type;
    public int trip_type;
    public String checked_num;
    public String ticket_issuance_status;

    public String classes_id;
    public int can_reply; //“0”表示可以申请 “1”表示不可申请
    /**
     * 关于改签
     */
    public String can_rebook;
    public String can_rebook_num;
    public String rebook_explain;

    /**
     * 退款金额面板
     */
    public String amount;                       //总金额
    public String service_amount;               //服务费
    public String refund_seat_selection_amount; //选座费
    public String insurance_amount;             //保单总额

    public int insurance_num;
    public String insurance_price;
    public String children_price;
    public String adult_price;
    public int transport_pud_mode;// 换乘类型  0 不存在换乘信息 1 存在换乘信息
    public String transport_hub_sn; // 换乘信息  枢纽点信息
    public int riding_status;

    public int get_on_site_arrive_status;   // 0 即将到站   >0 已到站
    public String get_on_site_enter_datetime;// 上车点进站时间

    public String latest_refund_rule;
    public String score_detail;

    public int real_trip_type;
    public String service_score; // 司乘服务评分
    public int coupon_io_type;

    //实际优惠金额（有符号）
    public String coupon_deduction_amount;
    /**
     * Stays null unless the reply includes a driver record, so check before use.
     */
    public DriverInfo driver_info;
    /**
     * Single seat record, the same type as the price group entries.
     */
    public SeatInfoResult seat_info;    // 座位信息（整合）
    /**
     * Paired with is_required_flight_no above, which is an int flag.
     */
    public String flight_no;
    public String is_over_time;
    /**
     * Per-rider list; each entry carries its own status, seat, refund and check data.
     */
    public List<PassengerInfo> passenger_list;

    public String riding_adult_num;         // 送机剩余成人
    public String riding_children_num;      // 送机剩余儿童
    public String riding_baby_num;          // 送机剩余婴儿
    public String refund_amount;            // 订单状态为已取消时，显示返还金额

    /**
     * Nested pickup and drop-off record.
     */
    public AddressInfo address_info;

    /**
     * Every field is a String, including codes and amounts, so numeric checks need parsing first.
     */
    public static class PassengerInfo implements Serializable {

        public String order_detail_id;
        /**
         * "1" adult and "0" child, the same strings as UserBaseResult.TYPE_ADULT and
         * TYPE_CHILDREN.
         */
        public String type;// 1-成人  0-儿童
        public String ticket_price; //车票金额
        public String seat_no; //座位号
        public String carry_baby_num;
        public String id_card; //身份证号
        public String name; //乘客姓名
        public String id_type; //证件类型
        public String id_type_show; // 证件类型描述
        public String is_carry_baby; // 是否携带婴儿 1是  0否
        public String order_detail_status; // 乘车人状态
        public String service_amount; // 服务费金额
        public String refund_amount; // 退款金额
        public String can_refund;
        public String refund_cause;
        public String  riding_status; // 乘车状态
        public String refund_explain; // 退款说明
        public String refund_insurance_amount; //退款保险金
        public String refund_datetime;
        public String check_code; // 检票码

        /**
         * Compare with "0" or "1" as text; the order-level check_status above is an int instead.
         */
        public String check_status;             // 检票状态  0 未检票 1 已检票
    }

    /**
     * Pickup and drop-off data; latitude and longitude are separate strings and must be parsed
     * before building a map point.
     */
    public static class AddressInfo implements Serializable {

        public String start_area_code; // 上车区域编号
        public String arrive_area_code; // 下车区域编号

        public String start_area_id;
        public String start_area_name;// 上车区域
        public String arrive_area_id;
        public String arrive_area_name;// 下车区域

        public String get_on_address;// 上车地址
        public String get_on_latitude;// 上车地址纬度
        public String get_on_longitude;// 上车地址经度
        public String get_on_real_address;// 餐厅名称

        public String get_on_site_id;
        /**
         * Rest-site flags here are strings as well.
         */
        public String is_get_on_rest_site;// 是否是餐厅
        public String get_on_rest_site_remarks;// 餐厅备注

        public String get_down_address;// 下车地址
        public String get_down_latitude;// 下车地址纬度
        public String get_down_longitude;// 下车地址经度

        public String get_down_site_id;
        public String is_get_down_rest_site;// 是否是餐厅
        public String get_down_rest_site_remarks;// 餐厅备注

    }

    /**
     * Driver and vehicle shown on the trip; every field is a string, task_status included.
     */
    public static class DriverInfo implements Serializable {

        public String driver_name;
        public String driver_score;
        public String driver_phone;
        public String vehicle_level;
        public String vehicle_color; // 车身颜色
        public String brand_name; // 品牌
        public String plate_num; // 车牌号
        public String vehicle_company_name; // 运管名称
        public String current_site_name; // 线路轨迹中前一个站点名称
        public String next_site_name; // 线路轨迹中后一个停靠站名称
        public String task_status; // 0:待出车 1:出车中 2:完成
    }

    /**
     * Only 1 counts as commented; other values give false.
     */
    public boolean isComment() {
        return is_comment == 1;
    }

}
