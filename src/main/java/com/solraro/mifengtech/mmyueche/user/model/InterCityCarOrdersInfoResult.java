package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.cjss.GoodsInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ReceiverModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.SenderModel;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端返回字段全部存在情况下
 */
public class InterCityCarOrdersInfoResult extends InterCityCarOrdersBean implements Serializable {
    /**
     * Several fields below share names with InterCityCarOrdersBean and hide them. Code holding
     * this object as the parent type reads the parent's copies instead.
     */
    public static final int CHECK_STATUS_NORMAL = 1;
    public static final int CHECK_STATUS_CHECKED = 2;
    public static final int CHECK_STATUS_FAILURE = 3;
    public int type;  //业务类型  1：专车私包 2：班车包座
    public int real_trip_type;   //多程类型 1：单程，2：往返程
    public String line_id;  //线路id
    public String order_num;  //跟订单id取其中一个就行，是同一个字段（行程单号），查询没区别
	public String ticket_source_no; //票源编号
	public String line_sub_id;  //线路子id（班次编号）
	public String line_sub_name;  //线路子名称
    public String original_price;  //原价
    public String amount;  //单价
    public String service_amount;  //服务费
    public String sell_num;  //购买数量
    public String is_choose_seat;  //	是否选择座位（0：不选择，1选择）
    public String seat_no; //	座位编号，多个以逗号分割
	public int is_edit_seat_no_show;  //是否可以编辑座位号 0:不可编辑 1:可编辑
	public ReceiverModel receiver_info;  //	收件人信息
	public SenderModel sender_info;   //发件人信息
	public GoodsInfoModel goods_info; //	物品信息
	public List<ProgressTracking> progress_tracking;  //进程跟踪
	/**
	 * This hides the parent's passenger_list. flattenRoundTripOrders and groupRoundTripOrders
	 * never touch this copy.
	 */
	public List<OrderPassengerResult> passenger_list;//出行人
	public OrderPassengerResult refund_info;
	public String contacts;  //	联系人
	public String contacts_phone;  //联系人电话
	public String pay_type_show;  //支付类型：1. 支付宝支付；2. 微信支付；3. 无需支付；默认为0
	public String detail;  //详情
	public List<InsuranceResult> insurance_detail;  //	保险
	/**
	 * The same type nests itself to carry the pickup and drop-off addresses.
	 */
	public InterCityCarOrdersInfoResult address_info;//	上车点、下车点信息
	public String riding_adult_num; //	已上车成人数
	public String riding_baby_num;  //	已上车婴儿数
	public String riding_children_num;  //	已上车孩子数

	/**
	 * These hide the parent fields of the same names. Keep both copies in mind when reading
	 * through a parent-typed reference.
	 */
	public String get_on_address;
	public String get_on_site_id;
	public String get_on_longitude;
	public String get_on_latitude;
	public String get_down_address;
	public String get_down_site_id;
	public String get_down_longitude;
	public String get_down_latitude;
	public String flight_no;
	public String send_time_suffix;
	public String supplier_name;
	public String supplier_type;
	public String status_show;
	public int can_rebook;
	public int can_share;
	public int cancel_type;
	public int check_status;
	public int is_close;
	public int riding_status;
	public int group_mode;
	public int special_offer_status;
	public String comment_content;
	public List<CommentInfoResult> comment_info;

	public String refund_time; //	申请退款时间
	public String transport_hub_sn; //	交通枢纽场站编号
	public String transport_hub_name; //	交通枢纽场站名称
	public Integer is_refund_cause_show;//	是否展示退订原因（2不展示  1展示 ）
	/**
	 * This hides the parent's is_refund_btn_show, so isRefundBtnShow here checks only this class's
	 * copy.
	 */
	public Integer is_refund_btn_show;//	是否展示退订按钮（2不展示  1展示 ）
	public Integer is_cancel_btn_show;//	是否展示取消行程按钮（2不展示  1展示 ）
	public int is_required_flight_no; //是否要要求填写航班号（1=不需要，2=需要填写）
	public String rebook_explain;  //	改签说明
	public int can_rebook_num;	// 改签次数
	public String refund_seat_selection_amount;	// 退座选座票费
	public String latest_refund_rule;	// 最新退票规则，用于显示手续费
	public String remark;	// 备注
	public int can_add_remark;	// 能否添加备注（1=能，2=不能）
	public int group_status;   //	班车成团状态 1：待定 2：已成团 3：不成团
	public String group_end_datetime;   //	班车成团截止时间
	public int is_electronic_invoice; //是否支持电子发票（1=支持，2=不支持）
	public int get_on_site_arrive_status;  //	乘客查询类型 '上车点标识,1:上下车点一致 2:下车点不停车 3:上车点不停车','
	public String get_on_site_enter_datetime;  //	上车点具体进站时间，格式：HH:MM
	public String get_on_real_address; //	上车点实际停车地址

	public int transport_pud_mode; //	快车上车点展示样式  1标准站点，2上车范围，3上车范围子站点
	public int start_area_type; //		起点站点展示样式 1标准城市，2聚合城市
	public int end_area_type;  //		终点站点展示样式 1标准城市，2聚合城市

	/**
	 * The flags start at -1 so the is...() methods return false instead of unboxing null. The
	 * deserializer may still overwrite them with null.
	 */
	public InterCityCarOrdersInfoResult() {
		is_refund_cause_show = -1;
		is_refund_btn_show = -1;
		is_cancel_btn_show = -1;
		is_auth_autonym = -1;
	}

	/**
	 * These Integers have no default, so they stay null when absent.
	 */
	public Integer is_get_on_rest_site;//上车点是否休息站（0不是，1是）
	public String get_on_rest_site_remarks; //上车点休息站备注
	public Integer is_get_down_rest_site;//下车点休息站（0不是，1是）
	public String get_down_rest_site_remarks; //下车点休息站备注
	public String coupon_sn; //优惠券编号
	public String coupon_deduction_amount; //	优惠券抵扣金额，单位：元
	public String insurance_amount; //	保险合计金额，单位：元
	public String activity_name; //活动名称
	public String activity_deduction_amount; //	活动抵扣金额

	public List<CanJoinActivityResult> activity_list; //活动列表

	public Integer round_type;  //是否是往返(0:非往返,1:往返)
	public String coupon_channel;  //优惠券渠道:1.用户购买，2.推荐关注"
	public int ticket_issuance_status; //出票状态（1：未出票, 2：已出票）
	public Integer can_reply;  //	是否可以回复投诉建议 1：可以  0：不可以
	public String reply_content; //	回复内容
	public String reply_datetime; //	回复时间
	public String waiting_times;  //客户已等待时间，单位：h
	public String actual_amount; //	实际支付金额，单位：元
	public String insurance_price; //	保险单价，单位：元
	public int insurance_num; //	保险份数
	public int is_buy_insurance; //	是否购买保险（0：没购买，1：购买）
	public String plate_num;  //	车牌号
	public int business_mode;  //加盟产品类型：1 线下 2 网络 11 大巴 12 中巴 13 小巴 "
	public String header_tag; //客服消息头标签：refund，cancel，comment
	public String tag_value; //客服消息头标签值：refund：TK00001234，cancel：GC00001234，comment：PL00001234

    public List<SeatInfoResult> adult_mix_price_group;  //成人混合类型价格类  数据为空的时候无返回 非空时检查
    public List<SeatInfoResult> children_mix_price_group; // 儿童混合类型价格类 ，同上
    public String adult_num; //当前订单成人张数
    public String children_num; //	当前订单孩子张数
    public String baby_num; //	当前订单婴儿张数
	public int is_refund_insurance_amount;  //是否需要退保险 0：否  1：是
	public String refund_cause;
	public int coupon_io_type;//优惠券类型   1：收，2：支，不存在：表示无优惠 列表里面每次都传 共用下
	public String adult_price; //成人价格
	public String children_price; //孩子价格
	public String vehicle_color; //车辆颜色 （班车预计排班车的颜色）

	public int is_sell_children_alone; //	儿童是否可以单独购票/预定 0：否  1：是 (默认0：不可以)
	public SeatInfoResult seat_info;  //选座类型 ，数据为空的时候无返回，非空时检查
	public String check_code; //	核验码

	public DriverInfo driver_info;//	司机信息
	public long server_timestamp;//	服务器时间戳

	public String sketch_map; //	行程概要图
	public String driver_name;  //	司机姓名
	public String driver_phone;  //	司机电话
	public String driver_score;  //	司机评价

	public String brand_name;  //	品牌名称


	public String refund_insurance_amount; //需要退保险费
	public String refund_amount; //实际应退金额
	public String refund_protocol;  //退订明细+URL
	public List<SiteImages> site_images;  //站点图片
	public int is_required_all_refund; //是否要实名（1.需要，2.不需要）
	public String score_detail; //评价详情
	public String service_score;  //服务评价
	public String refund_explain;  //退订说明

    /**
     * Not static: each instance holds a reference to an enclosing InterCityCarOrdersInfoResult and
     * cannot be created without one.
     */
    public class SiteImages implements Serializable {
		public int type;  //站点类型 0 站点，1 上车范围
		public String image_url; //图片路径
		public int media_type; // 0 图片，1视频
    }


    /**
     * Not static, so an enclosing instance is required. Coordinates and direction are strings;
     * direction is given in degrees, with 0 as north.
     */
    public class DriverInfo implements Serializable {
		public int task_status;  //	操作状态：1接乘客，2送乘客，3准备中
		public String driver_name;  //	司机姓名
		public String driver_phone;  //	司机电话
		public String driver_score;  //	司机评分
		public String plate_num;  //	车牌号
		public String brand_name;  //	车型
		public String vehicle_color;  //	车辆颜色
		public String vehicle_level;  //	车辆品牌等级名称
		public String next_site_name;  //	下一站名称
		public String current_site_name;  //	当前站名称

		public String vehicle_longitude;  //	车辆实时经度
		public String vehicle_latitude;  //	车辆实时纬度
		public String vehicle_direction;  //	车辆实时方向，0北边，90东边，180南边，270西边
		public String vehicle_company_name;  //	所属单位 xx客运
    }

    /**
     * Not static, so an enclosing instance is required.
     */
    public class ProgressTracking implements Serializable { //进程跟踪
    	public String progress_event_desc; //	事件描述
    	public String progress_event_datetime; //	事件发生的时间
    }


	/**
	 * 是否展示退订原因（2不展示  1展示 ）
	 */
	public boolean isRefundCauseShow() {
		return is_refund_cause_show == 1;
	}

	/**
	 * 是否展示退订按钮（2不展示  1展示 ）
	 */
	public boolean isRefundBtnShow() {
		return is_refund_btn_show == 1;
	}

	/**
	 * 是否展示取消行程按钮（2不展示  1展示 ）
	 */
	public boolean isCancelBtnShow() {
		return is_cancel_btn_show == 1;
	}

	public boolean isAuthAutonym(){
		// This comparison unboxes is_auth_autonym, which is declared below. The constructor's -1
		// keeps it non-null at start.
		return is_auth_autonym ==1;
	}

	public Integer is_auth_autonym;//	是否需要实名（1.需要，2.不需要）

	public boolean isSellBabyTicket() {
		return is_sell_baby_ticket == 1;
	}
	/**
	 *婴儿是否可以出票（线路批量配置参数）（1.是，2.否）
	 */
	public Integer is_sell_baby_ticket = -1;

	public boolean isSellChildrenTicket() {
		return is_sell_children_ticket == 1;
	}
	/**
	 * 孩子是否可以出票（线路批量配置参数）（1.是，2.否）
	 */
	public Integer is_sell_children_ticket = -1;
}
