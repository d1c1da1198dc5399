package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order request in the older form. CreateOrderV4Params.fromV3Params copies most of it into one
 * ticket. Primitive int fields read as 0 when never set.
 */
public class CreateInterCityOrderParams extends BaseRequest.BusinessParamBean implements Serializable{
    public String user_id; //用户id
    public String channel; //活动渠道
    public String rebook_order_id; //改签时，原订单
    public String rebook_explain;
    public String seat_no; //车厢号 选填
    public String coupon_deduction_amount; //优惠券抵扣金额
    public String get_on_scope_id; //上车范围id
    public int booking_mode; //预约方式
    public String activity_id;//活动id
    public String contacts;//必填 联系人姓名
    public String booking_go_time;//必填 预约出发时间
    public String insurance_product_id; 	//保险产品id
    public String get_on_address;//必填 上车地址
    public int is_join_fr_activity;//必填 是否参与拼团 0不参与 1需要参与
    public String call_address;
    public String coupon_channel;//优惠券渠道
    public String coupon_id;
    public String get_on_latitude;//必填 上车纬度
    public String send_date;
    public String get_down_address;//必填 下车地址
    public String get_on_longitude;//必填 上车经度
    public String adult_price;//必填 成人价
    public String order_amount;//必填 订单金额
    public String actual_amount;
    public String order_id;
    public String get_on_site_id;//必填 上车站点ID
    public int transport_pud_mode;//上下车方式。0-站到站  1-门到门
    public String children_num;//必填 儿童数量
    public String get_down_longitude;//必填 下车经度
    public String get_down_scope_id;//必填 下车范围ID
    public String passenger_num; //乘车人数量
    public String get_down_site_id;//必填 下车站点ID
    public String remark;//必填 订单备注
    public String airport_mode_booking_time;//接送机的 航班起飞时间
    public String get_down_latitude; //必填 下车纬度
    public String adult_num;//必填 成人数量
    public String flight_no; //航班号
    public String children_price;//必填 儿童价格
    public String coupon_sn; //优惠券编号
    public String call_latitude;//必填 上车纬度
    public String call_longitude;//必填 上车经度
    public int coupon_io_type;//优惠券类型
    public String contacts_phone;//必填 联系电话
    public int need_pay;//是否需要实际支付
    public int belong_type;//	是 归属类型
    public String flight_date;//航班时间
    public String refund_amound;
    public String product_id;
    public List<CustomerPassengerGetListResult> passengerInfolist; //客户乘车人信息
    public String baby_num;//	必填 婴儿数量

    public int travel_mode;//	是 購票遊乘方式 0:切換班次 1:選擇地點
    public int trip_type;
    public String classes_id; //	必传 班次id
    public List<VerificationPassenger> passenger_list;

    public String pc_sn;

    /**
     * Builds one VerificationPassenger per contact, copying only id and is_carry_baby and picking
     * a price. It reads and changes no field of this object. A null or empty list gives an empty
     * list, never null.
     */
    public List<VerificationPassenger> swapList(List<ContactsInfoResult> list, String adultPrice, String childPrice) {
        List<CreateInterCityOrderParams.VerificationPassenger> passengers = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ContactsInfoResult contactsInfoResult : list) {
                CreateInterCityOrderParams.VerificationPassenger passenger = new CreateInterCityOrderParams.VerificationPassenger();
                passenger.id = contactsInfoResult.id;
                // Stored as text via String.valueOf.
                passenger.is_carry_baby = String.valueOf(contactsInfoResult.is_carry_baby);

                // 类型 "1" 为成人
                if ("1".equals(contactsInfoResult.type)) {
                    passenger.price = adultPrice;
                } else {
                    // Any type other than "1", null included, gets the child price. For example,
                    // types "1" and "0" with prices "50" and "25" give "50" then "25".
                    passenger.price = childPrice;
                }
                passengers.add(passenger);
            }
        }
        return passengers;
    }

    /**
     * Passenger entry of passenger_list. swapList fills only id, is_carry_baby and price.
     */
    public static class VerificationPassenger implements Serializable {
        public String id_type; // 是证件类型(数据字典)
        public String id_card; // 是证件号码
        public String name; // 是姓名
        public String id; //	【系统内乘车人id】 是
        public int type; //	【0:儿童， 1：成人】
        public String is_carry_baby; //	是否携带小孩 是
        public String price; //	实际支付价格
        public String passenger_name;//	是 乘客姓名
        public int passenger_type;//	是 乘客类型
    }
}
