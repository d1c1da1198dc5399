/*
 * Holds the full detail of one charter or car-hire order: status and payment codes, amounts as
 * strings, refund data, pickup and drop-off points, contact and flight info, comments, product
 * details, price rules and driver tasks. Button visibility and payment state come from the int
 * codes noted beside each field. Because it implements Serializable, every object type it holds
 * must also be serializable for Java serialization to succeed.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;

import java.io.Serializable;
import java.util.List;

public class BcOrderInfoResult implements Serializable {
    /*是否可评论 0 否 1 是*/
    public int can_reply;

    public String order_sn;
    public int order_type;      //vehicle_use_type 用车方式 1即时用车 2预约用车 3包车
    /**
     * Starts at 2, so an order whose source is never assigned reads as coming from the official
     * account.
     */
    public int source = 2; // 订单来源，0->PC；1->app；2->公众号；3->微信订单；

    public int status;
    public String status_show;
    public String total_amount;
    public String remark;       //remark 备注 需要在公司备注一些信息时用
    public String total_num;    //价格规则计算汇总发生的天数、里程、小时技术单位
    public String pay_over_time;        //    支付截止时间  只有企业客户会有此信息 如果为空则走原支付逻辑
    public int pay_status;  /*支付状态 1待支付 2扣款中 3已支付 4.已退款 12.线上已支付线下待付款*/
    /*尾款支付类型:1.正常支付,2.临近支付*/
    public int pay_amount_type;
    public String need_pay_amount; //需要支付金额
    public String actual_paid_amount; //已支付金额
    public int base_fee_refund_status; /*基础费退款状态:0,未退款,1已到账,2.审批中*/
    /**
     * An unset int flag stays 0, so any of these three buttons stays hidden unless its flag is set
     * to 1.
     */
    public int is_cancel_btn_show; /*是否显示取消按钮:0.不显示,1.显示*/
    public int is_pay_btn_show; /*是否显示支付按钮:0.不显示,1.显示*/
    public int is_delete_btn_show; /*是否显示删除按钮:0.不显示,1.显示*/

    /**
     * Unset stays 0, which is outside the two listed codes.
     */
    public int refund_status;//退款状态,11. 退款处理中;12.退款已到账
    public String refund_amount;//退款总金额
    /**
     * An array of rule lines rather than one string, and null when never set.
     */
    public String[] refund_rule;

    public String refund_service_amount;
    public String btn_text; // 提交评论按钮文案
    public int service_score;    //服务分数

    public String service_company_name;
    public String service_company_phone;

    public String get_on_address;
    public String get_on_lon_lat;
    public String get_on_site_id;
    public String get_down_address;
    public String get_down_lon_lat;
    public String get_down_site_id;
    public String luggage_info;//行李信息
    public String score_detail;
    public int cancel_type;//1,灰度 ,2 通知
    public String use_mode;
    public int use_days;
    public String tags;
    public String tag_value;
    public String contacts_phone;         //    乘车人联系电话,
    public String plan_trace;
    public String cancel_remark; //撤单可撤原因
    public String sent_date_time; //派车时间聊天界面和行程详情已显示派车信息 如果以显示则不允许修改

    public String plan_mileage; //行程里程
    public String other_fee_remark; //其他费用备注
    public int is_need_reimburse; //是否需要报销
    /**
     * Unlike the other yes/no flags, this is a String, so it must be compared with "1" rather than
     * the int 1.
     */
    public String cancel_tag;  //	撤单：integer,是否撤单(0:否 1:是）
    public int is_over_time; // （是否支付超时，0=没超时，1=超时）

    /**
     * Each entry's type code places the fee in the base, other or discount group, as
     * AmountDetailResult notes.
     */
    public List<AmountDetailResult> amount_detail;
    public String contacts;
    public String flight_no;
    public List<CommentInfoResult> comment_info;
    public String product_name;

    public int is_comment;
    public int is_price_quote;

    public int pricing_method;
    public int trip_type;

    public String product_sn;
    public String product_icon_url;
    public String product_description;
    public String[] product_img_detail;


    /**
     * Uses the request-side ProductParam model, so any change to that class also changes how pass
     * points are read here.
     */
    public List<ProductParam> pass_point_list;
    /**
     * A String here, whereas AirportModeLineInfoResult holds passenger_seats as an int.
     */
    public String passenger_seats;
    public String category_name;

    public String price_rule_manual_estimate;
    /**
     * The exceed-price and fixed-price rules are single objects, while one-off fees and step
     * prices come as lists.
     */
    public RuleResult exceed_price_rule;
    public RuleResult price_rule_fix;
    public List<RuleResult> price_rule_once_fee;
    public List<RuleResult> price_rule_step;
    public List<DriverTaskResult> driver_task_list;
}
