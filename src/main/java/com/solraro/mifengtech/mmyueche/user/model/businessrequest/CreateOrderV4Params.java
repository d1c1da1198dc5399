package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order request in the newer form, with per-ticket details held in TicketBean entries.
 */
public class CreateOrderV4Params extends BaseRequest.BusinessParamBean implements Serializable{
    public int trip_type; //是 购票遊乘类型 1 单程 2 往返
    public String source_platform; //是 来源平台
    public String openid; //否 微信小程序用户 openid
    public String user_id; //用户编号
    public String travel_mode; //是 购票遊乘方式 0 : 切换班次 1 : 选择地点
    public int belong_type;//	是 归属类型
    public List<TicketBean> ticket_list; //	是 购票列表，单程 1 条记录

    public String conduct_id; //	是 行程编号


    /**
     * booking_mode and transport_pud_mode are Integer, so they can stay null. The int fields read
     * as 0 when never set.
     */
    public static class TicketBean implements Serializable {
        public String class_id;//是	购票班次编号
        public String dt_id;// 是 班次行程编号
        public String airport_mode_booking_time;//	否 接送机的航班起飞时间
        public String channel;//	否 渠道编号
        public String activity_id;//	否 活动 ID
        public String insurance_product_id;//	否 保险产品 ID
        public String coupon_sn;//是	券编号
        public String coupon_channel;//	是 券渠道
        public String coupon_deduction_amount;
        public String is_join_fr_activity;//	是 是否参与返乡拉新 0/1
        public int coupon_io_type;//	是 券类型
        public Integer booking_mode;//	否 预约方式
        public int belong_type;//		是 归属类型
        public String contacts;//	是	联系人
        public String contacts_phone;//	是	联系电话
        public List<CreateInterCityOrderParams.VerificationPassenger> passenger_list;//	是	乘车人列表
        public String order_amount;//是	订单金额


        public String pc_sn;//	否 PC站后台生成的交易流水号
        public String rebook_order_id;//	否 改签订单
        public int round_type;
        public String travel_mode;


        // 选择地点
        public Integer transport_pud_mode;//	是 上下车方式 0-站到站 1-门到门
        public String get_on_site_id; //	否 发站编号
        public String call_address; //否 收件地址
        public String call_longitude;//	否 收件经度，如果是站到站，此字段不传
        public String call_latitude;//	否 收件纬度，如果是站到站，此字段不传
        public String get_on_address; //否 上车地址
        public String get_on_longitude; //	否 上车经度
        public String get_on_latitude; //	否 上车纬度
        public String get_down_address; //	否 下车地址
        public String get_down_longitude;//否 下车经度
        public String get_down_latitude; //	否 下车纬度
        public String booking_go_time; //否 起步时间

        //切换班次
        public String seat_no;//	否	车厢号
        public String remark;//	否	订单备注
        public String flight_no;//	否	航班号
        public String flight_date;//	否	航班起飞时间


        //选择班次 --- 选择地点都有
        public String get_down_site_id;//	否	下车到站编号
        public String adult_num;//	是	成人数量
        public String baby_num;//	是	婴儿数量
        public String children_num;//	是	儿童数量

        public String adult_price; //否 成人价格
        public String children_price; //否 儿童价格

        //儿童、儿童携成人数超出邀请购票规定数量时，需要带上被邀请购票人列表
        public List<CustomerPassengerGetListResult> passengerInfolist;
    }

    /**
     * Wraps a v3 request into a v4 request with exactly one ticket, and v3 must not be null.
     * Fields not assigned here, such as openid, conduct_id, flight_no, adult_price, booking_mode
     * and transport_pud_mode, keep their defaults.
     */
    public static CreateOrderV4Params fromV3Params(CreateInterCityOrderParams v3){
       CreateOrderV4Params v4 = new CreateOrderV4Params();
       v4.user_id = v3.user_id;
       v4.trip_type = 1; //单程  v3 没有车票类型参数
       // Int to text, so 1 becomes "1".
       v4.travel_mode = String.valueOf(v3.travel_mode);
       v4.source_platform = "android";
       v4.belong_type = v3.belong_type;
       TicketBean ticket = new TicketBean();
       ticket.class_id = v3.classes_id;
       ticket.belong_type = v3.belong_type;
       ticket.order_amount = v3.order_amount;//订单
       ticket.adult_num = v3.adult_num; //切换班次的需要，选择地址 可以不用
       ticket.baby_num = v3.baby_num;
       ticket.children_num = v3.children_num;
       ticket.get_on_site_id = v3.get_on_site_id;
       ticket.get_down_site_id = v3.get_down_site_id;
       ticket.call_address = v3.call_address;
       ticket.call_longitude = v3.call_longitude;
       ticket.call_latitude = v3.call_latitude;
       ticket.get_on_address = v3.get_on_address;
       ticket.get_on_longitude = v3.get_on_longitude;
       ticket.get_on_latitude = v3.get_on_latitude;
       ticket.get_down_address = v3.get_down_address;
       ticket.get_down_longitude = v3.get_down_longitude;
       ticket.get_down_latitude = v3.get_down_latitude;
       ticket.booking_go_time = v3.booking_go_time;
       ticket.contacts = v3.contacts;
       ticket.contacts_phone = v3.contacts_phone;
       // The same list object is shared with v3, so later changes to it show in both.
       ticket.passenger_list = v3.passenger_list;
       ticket.rebook_order_id = v3.rebook_order_id;
       ticket.seat_no = v3.seat_no;
       ticket.remark = v3.remark;
       ticket.coupon_sn = v3.coupon_sn;
       ticket.coupon_channel = v3.coupon_channel;
       ticket.channel = v3.channel;
       ticket.coupon_io_type = v3.coupon_io_type;
       // Only 1 maps to "1". 0 and any other value become "0".
       ticket.is_join_fr_activity = v3.is_join_fr_activity == 1 ? "1" : "0";

       List <TicketBean> list = new ArrayList<>();
       list.add(ticket);
       v4.ticket_list = list;

       return v4;
   }
}
