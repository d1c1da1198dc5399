package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.base.OrdersBase;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ORDERS_STATUS constants run from 1 (wait pay) to 10 (failure). Integer flags start at -1, so
 * their is...() checks read false until the server sets 1.
 */
public class InterCityCarOrdersBean extends OrdersBase implements Serializable {
    public static final int ORDERS_STATUS_WAIT_PAY = 1;
    public static final int ORDERS_STATUS_ALREADY_PAY = 2;
    public static final int ORDERS_STATUS_WAIT_TRANSFER = 3;
    public static final int ORDERS_STATUS_STROKE_GOING = 4;
    public static final int ORDERS_STATUS_FINISH = 5;
    public static final int ORDERS_STATUS_CANCEL = 6;
    public static final int ORDERS_STATUS_WAIT_REFUND = 7;
    public static final int ORDERS_STATUS_ALREADY_REFUND = 8;
    public static final int ORDERS_STATUS_REFUND_FAIL = 9;
    public static final int ORDERS_STATUS_FAILURE = 10;
    /**
     * The Integer fields below start at -1 rather than null so the unboxing checks below do not
     * throw.
     */
    public Integer line_type = -1;  //线路类型 1：一口价  2：按座位   3：自由行
    public String send_date;  //最近班车发车日期 2020-07-09
    public String send_time;  //最近班车发车时间 07:00
    public String send_start_time;
    public String send_end_time;
    public String pickup_date;
    public String pickup_time;
    public Integer product_type = -1; //	租车类型 1：总包车  2：按公里
    public Integer classes_type = -1; //班次类型 1：日常班车  2:定制班车
    public Integer is_over_time = -1; // 是否已经超出投诉时间 1：投诉时间 2：不在投诉时间
    public Integer is_comment = -1;//是否已经评论过 1是   2：否
    public Integer is_stop_classes = -1;//是否停班停运   1是停运   2：否
    public int can_rebook;  //是否可改签（0：否，1：是）
    public int pay_status;   //支付状态：0 未付款，1 付款中，2 付款成功，3 付款失败
    public String supplier_sn;  //供应商编号
    public String supplier_name;  //供应商名称
    public String send_time_suffix;  //	发车时间后缀 yyyy-MM-dd HH:mm:ss
    public String get_on_address;  //上车点
    public String get_on_site_id;  //上车点ID
    public String get_down_address; //下车点
    public String get_down_site_id;  //下车点ID
    public String booking_go_time_begin ;//	预约上门时间(开始)  yyyy-MM-dd HH:mm
    public String booking_go_time_end ;//	预约上门时间(结束)  yyyy-MM-dd HH:mm
    public int check_status;  //稽查状态 1.为正常  2为已稽查   3.为未通过
    public int is_close; //是否封存：1，已封存；0，未封存；默认为0
    public String supplier_type;   //供应商类型 1:直营  2：加盟
    public int round_trip_type;   //往返标识 1：去程  2：返程  0：其他
    public int can_rebook_num;  //改签次数
    public int service_type;   //客服类型：5投诉  socket使用
	public int customOrderType = 1;   //投诉类型
    public int riding_status;  //行程状态  0不是进行中  1.进行中
	public int tranship_type; //中转类型（0.普通中转1.跨订单中转）
	public int trip_type;  //	行程类型   1单程票  2往返票 3联程票
	public ShareResult share_info;//分享文案

	public List<OrderPassengerResult> passenger_list;//出行人
	public String pay_over_time;
	public int is_delete_btn_show;  //是否要隐藏删除图标： 0 不隐藏  1 隐藏

	public Integer rebook_status; //改签状态：1改签中，2改签成功，3改签失败
	public Integer is_refund_btn_show;//退订按钮显示状态 2不显示 1显示

	public InterCityCarOrdersBean go;//往返去程订单
	public InterCityCarOrdersBean back;//往返.返程订单

	/** 往返第二段行程（如果有的话） */
	public transient InterCityCarOrdersBean roundSecondLeg;

	public int belong_type;//1.去程['接去',待出行]  3.返程[待出行]  5.已完成或已取消  7.一次性往返
	public String status_show;//行程状态：待出行状态：班次状态 + '，行程' + 订单状态

    /**
     * 获取发车时间
     *
     * @return
     */
    public String getSendTime() {
        // For example, "2020-07-09" and "07:00" give "2020-07-09 07:00". With no time, the date is
        // returned alone and may itself be null.
        if (send_time != null) {
            return send_date + " " + send_time;
        } else {
            return send_date;
        }
    }

    /**
     * 是否已经超出投诉时间
     *
     * @return
     */
    public boolean isOverTime() {
        // This comparison unboxes the Integer, so the field must not be null. The -1 default reads
        // as false.
        return is_over_time == 1;
    }

    /**
     * 是否评论
     * @return
     */
    public boolean isComment() {
        return is_comment == 1;
    }

    /**
     * 是否停运停班
     * @return
     */
    public boolean isStopClasses() {
        return is_stop_classes == 1;
    }

    /**
     * 展平往返订单列表
     * 将往返订单的 go 字段提取出来，并保留 roundSecondLeg 信息
     *
     * @param orders 原始订单列表
     * @return 展平后的订单列表
     */
    public static List<InterCityCarOrdersBean> flattenRoundTripOrders(List<InterCityCarOrdersBean> orders) {
        // A null list gives null and an empty list gives an empty list. The output has the same
        // size and order as the input.
        if (orders == null) {
            return null;
        }

        List<InterCityCarOrdersBean> flattenedOrders = new ArrayList<>();

        for (InterCityCarOrdersBean order : orders) {
            // 优先处理 go 字段（去程订单）
            if (order != null && order.go != null) {
                // The go object replaces its parent in the result. The parent's other fields are
                // not carried over, and the nested objects are changed in place.
                InterCityCarOrdersBean goOrder = order.go;
                // 继承父订单状态（提前赋值，便于后续分支使用）
                goOrder.trip_type = order.trip_type;
                goOrder.customOrderType = order.customOrderType;
                goOrder.is_delete_btn_show = order.is_delete_btn_show;

                // 是否有返程订单
                if (order.trip_type == 2 && order.back != null) {
                    InterCityCarOrdersBean backOrder = order.back;
                    goOrder.round_trip_type = 1;
                    backOrder.trip_type = 2;
                    backOrder.round_trip_type = 2;
                    // 继承父订单状态
                    backOrder.customOrderType = order.customOrderType;
                    // 将返程订单作为 roundSecondLeg 附加到去程订单
                    goOrder.roundSecondLeg = backOrder;
                }

                // 将去程订单添加到展平列表
                flattenedOrders.add(goOrder);
            } else {
                // 没有 go 字段（或订单为空），直接添加原订单
                flattenedOrders.add(order);
            }
        }

        return flattenedOrders;
    }

    /**
     * 展平并排除独立存在的返程订单（避免重复展示）
     * 适用于首页/列表等需要“一个往返行程只展示一条记录”的场景：
     * - 仅返回展平后的“去程”订单
     *
     * @param orders 原始订单列表
     * @return 展平后、已移除独立返程订单的列表
     */
    public static List<InterCityCarOrdersBean> groupRoundTripOrders(List<InterCityCarOrdersBean> orders) {
        // A null list gives null. Null elements and standalone return legs are left out, so the
        // result can be shorter than the input.
        List<InterCityCarOrdersBean> flattened = flattenRoundTripOrders(orders);
        if (flattened == null) return null;

        List<InterCityCarOrdersBean> grouped = new ArrayList<>();
        for (InterCityCarOrdersBean item : flattened) {
            if (item == null) continue;
            // 丢弃已附着到去程的返程订单（round_trip_type==2）
            if (item.trip_type == 2 && item.round_trip_type == 2) {
                continue;
            }
            // 若存在独立返程对应（有 order_id 匹配），将其作为 roundSecondLeg 附着到对应去程
            if (item.trip_type == 2 && item.roundSecondLeg == null) {
                for (InterCityCarOrdersBean maybeBack : flattened) {
                    if (maybeBack == null || maybeBack == item) continue;
                    // The match is by equal non-null order_id. The first hit wins, and the matched
                    // item is itself dropped when the loop reaches it.
                    if (maybeBack.trip_type == 2 && maybeBack.round_trip_type == 2 && maybeBack.order_id != null && maybeBack.order_id.equals(item.order_id)) {
                        item.roundSecondLeg = maybeBack;
                        break;
                    }
                }
            }
            grouped.add(item);
        }
        return grouped;
    }
}
