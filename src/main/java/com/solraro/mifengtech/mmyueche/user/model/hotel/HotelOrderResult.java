/*
 * Serializable hotel order detail built from nested records: room type and room policy as
 * RoomResult, hotel info as HotelDetailResult, a PolicyResult, price detail items and comments.
 * The amounts are strings, so they must be parsed before any arithmetic.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class HotelOrderResult implements Serializable {
    public int status;
    public int pay_status;
    public String order_sn;
    public String check_in_datetime;
    public String check_out_datetime;
    public int stay_days;
    public int room_num;
    public String hotel_name;
    public String hotel_address;
    public String order_amount;
    public String service_amount;
    public String total_amount;
    public String actual_amount;
    public String guest_name;
    public String guest_phone;
    public String remark;
    public String room_type_name;
    public int adult_num;
    public int child_num;
    public String cancel_reason;
    public String check_in_date;
    public String check_out_date;
    public String order_datetime;
    public int can_cancel;//表示是否可以取消
    public String can_not_cancel_reason;//表示不能取消的原因
    public String pay_deadline;
    public String refund_amount;//退款金额
    public int is_refunded;
    public int is_appraise;//表示订单是否已经评价
    public List<CommentInfoResult> content_list;
    public List<ProductDetailResult> price_detail;
    /**
     * This field references its own type, a nested order record meant for appraisal data that can
     * itself nest further; it is null unless filled.
     */
    public HotelOrderResult appraise_info;
    public PolicyResult policy;
    public int service_score;
    public String tag_value;
    public int can_reply;

    /**
     * room_type and room_policy share the RoomResult type, so the same set of fields carries
     * either group of values.
     */
    public RoomResult room_type;
    public RoomResult room_policy;
    public HotelDetailResult hotel_info;
}
