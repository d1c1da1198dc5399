/*
 * Builds the request bodies for order operations and posts them through the inherited sendPost, so
 * results reach the caller only through the supplied ResponseCallback. Each public method makes a
 * BaseRequest in one of two ways: it wraps a caller-built business-param bean, or it starts from
 * an operation id via getRequest and adds string fields with put. It then sends that request with
 * an endpoint URL from CommonHttpConstant.getNewApiUrl. Most calls target the INTERCITY project's
 * CUSTOMER service, while tag lists, minibus and coupon-package payment, and one flight lookup use
 * other service names under Project.INVALID. A version is written to request.version, passed as a
 * separate sendPost argument, or left unset, depending on the method. orderPay picks one of the
 * payment builders by business type.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;

/**
 * Keeps no fields of its own; the constructor tag is handed straight to BaseTask, and each method
 * builds a fresh request, so one instance can issue several calls in a row.
 */
public class OrderServiceTask extends BaseTask {
    public OrderServiceTask(Object tag) {
        super(tag);
    }

    /**
     * 创建班线订单
     *
     * @param params
     * @param callback
     */
    public void createInterCityOrder(BaseRequest.BusinessParamBean params, ResponseCallback callback) {
        // The caller's bean is wrapped whole with optid create_order. Version 8 goes to sendPost
        // as its own argument rather than onto request.version. The outgoing call matches
        // createInterCityOrderV8.
        CommonHttpConstant.ServiceName serviceName = CommonHttpConstant.ServiceName.CUSTOMER;
        String optid = "create_order";
        String version = "8";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, serviceName), version, new BaseRequest(optid, params), 1, callback);
    }


    /**
     * 获取改签金额
     */
    public void createInterCityRebookAmount(BaseRequest.BusinessParamBean params, ResponseCallback callback) {
        // Same shape as order creation but with optid rebook_amount and version 4; every rebook
        // field has to arrive already filled in params.
        CommonHttpConstant.ServiceName serviceName = CommonHttpConstant.ServiceName.CUSTOMER;
        String optid = "rebook_amount";  //获取改签价格
        String version = "4";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, serviceName), version, new BaseRequest(optid, params), 1, callback);
    }

    /**
     * 获取班线订单列表
     *
     * @param userId      用户Id
     * @param span
     * @param type
     * @param commonParam 通用参数
     * @param callback
     */
    public void getInterCityOrderList(String userId, String span, String type, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // user_id is always sent. span and type are added only when non-empty, so a null or ""
        // argument drops the key instead of sending a blank value. common_param is attached
        // exactly as the caller passes it.
        BaseRequest request = getRequest("order_list");
        request.common_param = commonParam;
        request.put("user_id", userId);
        if (!TextUtils.isEmpty(span)) request.put("span", span);
        if (!TextUtils.isEmpty(type)) request.put("type", type);
        // Version is set on the request itself and the four-argument sendPost is used, whereas the
        // school list passes its version as a separate argument.
        request.version = "6";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取定制校园班订单列表
     *
     * @param userId      用户Id
     * @param span
     * @param type
     * @param commonParam 通用参数
     * @param callback
     */
    public void getInterCityOrderListSchool(String userId, String span, String type, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // Fills the request the same way as getInterCityOrderList, including the empty-check on
        // span and type, but under optid order_list_school.
        BaseRequest request = getRequest("order_list_school");
        request.common_param = commonParam;
        request.put("user_id", userId);
        if (!TextUtils.isEmpty(span)) request.put("span", span);
        if (!TextUtils.isEmpty(type)) request.put("type", type);
        // Version 1 is handed to sendPost separately, so request.version stays unset on this
        // object.
        String version = "1";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), version, request, 1, callback);
    }


    /**
     * 获取班线订单详情
     *
     * @param orderId
     * @param tripType 出行方式
     * @param callback
     */
    public void getInterCityOrderInfo(String orderId, int tripType, ResponseCallback callback) {
        // trip_type is always sent, converted with + "", so a tripType of 0 goes out as "0".
        BaseRequest request = getRequest("get_order_info");
        request.put("order_id", orderId);
        request.put("trip_type", tripType + "");
        request.version = "8";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取班线订单金额
     *
     * @param businessParam
     * @param callback
     */
    public void getOrderAmountV2(BaseRequest.BusinessParamBean businessParam, ResponseCallback callback) {
        CommonHttpConstant.ServiceName serviceName = CommonHttpConstant.ServiceName.CUSTOMER;
        String optid = "get_order_amount";
        String version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, serviceName),
                version, new BaseRequest(optid, businessParam), 1, callback);
    }

    public void createInterCityOrderV8(BaseRequest.BusinessParamBean params, ResponseCallback callback) {
        CommonHttpConstant.ServiceName serviceName = CommonHttpConstant.ServiceName.CUSTOMER;
        String optid = "create_order";
        String version = "8";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, serviceName), version, new BaseRequest(optid, params), 1, callback);
    }

    /**
     * 获取班线订单详情
     *
     * @param orderId
     * @param orderSn
     * @param tripType 出行方式，大于0时才传
     * @param callback
     */
    public void getInterCityOrderInfoV3(String orderId, String orderSn, int tripType, ResponseCallback callback) {
        // Sends both order_id and order_sn, and adds trip_type only for positive values. For
        // example, tripType 2 sends "2", while 0 or -1 leaves the key out entirely.
        BaseRequest request = getRequest("get_order_info");
        request.put("order_id", orderId);
        request.put("order_sn", orderSn);
        if (tripType > 0) {
            request.put("trip_type", tripType + "");
        }
        request.version = "8";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 订单备注
     *
     * @param userId   用户id
     * @param orderId  订单id
     * @param remark   备注信息
     * @param callback
     */
    public void orderAddRemark(String userId, String orderId, String remark, ResponseCallback callback) {
        // All three fields are put unconditionally. Version 1 is set on the request.
        BaseRequest request = getRequest("order_add_remark");
        request.put("user_id", userId);
        request.put("order_id", orderId);
        request.put("remark", remark);
        request.version = "1";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取班线订单监控信息
     *
     * @param orderId
     * @param callback
     */
    public void getInterCityOrderMonitoringInfo(String orderId, ResponseCallback callback) {
        // No version is set for this call, unlike the order-info lookups.
        BaseRequest request = getRequest("get_order_monitoring_info");
        request.put("order_id", orderId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取班线订单标签列表
     *
     * @param businessType
     * @param type
     * @param callback
     */
    public void getInterCityOrderTagList(int businessType, int type, ResponseCallback callback) {
        // put returns a value that supports chaining, so the three fields are added in one
        // expression. client_type is fixed at "1", and both ints are turned into strings.
        BaseRequest request = getRequest("get_tag_list");
        request.put("client_type", "1").put("type", type + "").put("business_type", businessType + "");
        // Sent to CUSTOMER_SERVICE under Project.INVALID rather than the INTERCITY customer
        // endpoint used by most of this class.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * Builds the same body and targets the same URL as getInterCityOrderTagList, so either name
     * yields an identical request.
     */
    public void getOrderTagList(int businessType, int type, ResponseCallback callback) {
        BaseRequest request = getRequest("get_tag_list");
        request.put("client_type", "1").put("type", type + "").put("business_type", businessType + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }


    /**
     * 评论班线订单
     *
     * @param orderId
     * @param serviceScore
     * @param tagValue
     * @param commentContent
     * @param commentPics
     * @param commentVideo
     * @param callback
     */
    public void createInterCityOrderComment(String orderId, String serviceScore, String tagValue, String commentContent, String commentPics, String commentVideo, ResponseCallback callback) {
        // The six comment fields are chained in one go and passed through as the caller's strings,
        // with no empty-checks; the score arrives already as text.
        BaseRequest request = getRequest("order_comment");
        request.put("order_id", orderId).put("service_score", serviceScore).put("tag_value", tagValue)
                .put("comment_pics", commentPics).put("comment_video", commentVideo).put("comment_content", commentContent);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 支付接口
     *
     * @param orderId
     * @param payType
     * @param ip
     * @param callback
     */
    public void interCityOrderPay(String orderId, int payType, String ip, ResponseCallback callback) {
        // payType is stringified, for example 2 becomes "2", and client_type is fixed at "1"
        // alongside the caller's ip.
        BaseRequest request = getRequest("order_pay");
        request.put("order_id", orderId).put("pay_type", payType + "").put("client_type", "1").put("ip", ip);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 中巴支付
     *
     * @param orderId
     * @param payType
     * @param ip
     * @param callback
     */
    public void interCityOrderPayTcuBus(String orderId, int payType, String ip, ResponseCallback callback) {
        // Body is identical to interCityOrderPay; only the endpoint differs, going to the CJGJ
        // service under Project.INVALID.
        BaseRequest request = getRequest("order_pay");
        request.put("order_id", orderId).put("pay_type", payType + "").put("client_type", "1").put("ip", ip);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, callback);
    }

    /**
     * 券包支付
     *
     * @param orderSn
     * @param payType
     * @param ip
     * @param callback
     */
    public void couponPkgOrderPay(String orderSn, int payType, String ip, ResponseCallback callback) {
        // Keys the order by order_sn rather than order_id. customer_sn is read from the GlobalData
        // singleton at call time, so it reflects whatever that object holds at that moment.
        BaseRequest request = getRequest("order_pay");
        request.put("order_sn", orderSn).put("pay_type", payType + "").put("customer_sn", GlobalData.getInstance().getCustomSn()).put("client_type", "1").put("ip", ip);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request, 1, callback);
    }

    /**
     * 班线订单取消
     *
     * @param orderId
     * @param callback
     */

    public void interCityOrderCancel(String orderId, ResponseCallback callback) {
        // Only order_id is sent, with no version.
        BaseRequest request = getRequest("order_cancel");
        request.put("order_id", orderId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 班线订单获取退款金额
     *
     * @param orderId
     * @param orderDetailIds 子订单ID
     * @param callback
     */

    public void getRefundAmount(String orderId, String orderDetailIds, ResponseCallback callback) {
        // Sends no is_transfer_baby key; the overload below adds it as a caller-supplied string.
        BaseRequest request = getRequest("get_refund_amount");
        request.put("order_id", orderId);
        request.put("order_detail_ids", orderDetailIds);
        request.version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 班线订单获取退款金额
     *
     * @param orderId
     * @param orderDetailIds   子订单ID
     * @param isTransferBaby
     * @param callback
     */

    public void getRefundAmount(String orderId, String orderDetailIds, String isTransferBaby, ResponseCallback callback) {
        // Same as the two-field overload plus is_transfer_baby, passed through as given; both use
        // version 2.
        BaseRequest request = getRequest("get_refund_amount");
        request.put("order_id", orderId);
        request.put("order_detail_ids", orderDetailIds);
        request.put("is_transfer_baby", isTransferBaby);
        request.version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }


    /**
     * 班线订单退订
     *
     * @param orderId
     * @param orderDetailIds
     * @param refundCause
     * @param refundExplain
     * @param isTransferBaby
     * @param callback
     */

    public void orderRefund(String orderId, String orderDetailIds, String refundCause, String refundExplain, int isTransferBaby, ResponseCallback callback) {
        // isTransferBaby arrives as an int and is stringified, so 1 becomes "1". The refund-amount
        // query above takes the same flag as a string.
        BaseRequest request = getRequest("order_refund");
        request.put("order_id", orderId);
        request.put("order_detail_ids", orderDetailIds);
        request.put("refund_cause", refundCause);
        request.put("refund_explain", refundExplain);
        request.put("is_transfer_baby", isTransferBaby+"");
        request.version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 班线订单退订
     *
     * @param orderId
     * @param refundAmount  退款金额
     * @param serviceAmount 服务金额
     * @param refundCause   退款原因
     * @param refundExplain 退款说明
     * @param callback
     */

    public void interCityOrderRefund(String orderId, String refundAmount, String serviceAmount, String refundCause, String refundExplain, ResponseCallback callback) {
        // A different refund body from orderRefund: amounts come in precomputed as strings, there
        // are no sub-order ids, and no version is set.
        BaseRequest request = getRequest("order_refund");
        request.put("order_id", orderId).put("refund_amount", refundAmount).put("service_amount", serviceAmount).put("refund_cause", refundCause)
                .put("refund_explain", refundExplain);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 班线订单删除
     *
     * @param orderId
     * @param callback
     */
    public void interCityOrderDelete(String orderId, ResponseCallback callback) {
        // Only order_id is sent.
        BaseRequest request = getRequest("order_del");
        request.put("order_id", orderId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取配客模式线路信息
     *
     * @param userId
     * @param startAreaId
     * @param arriveAreaId
     * @param startDate
     * @param businessMode
     * @param specialOfferStatus
     * @param callback
     */
    public void airportModeLineInfo(String userId, String startAreaId, String arriveAreaId,
                                    String startDate, int businessMode, int specialOfferStatus, ResponseCallback callback) {
        // The operation id comes from a CommonHttpConstant field rather than a literal.
        // businessMode and specialOfferStatus are stringified, for example 0 becomes "0".
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_LINE_INFO);
        request.put("user_id", userId)
                .put("start_area_id", startAreaId)
                .put("arrive_area_id", arriveAreaId)
                .put("start_date", startDate)
                .put("business_mode", businessMode + "")
                .put("special_offer_status", specialOfferStatus + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 配客模式获取航班班次时间段
     *
     * @param req
     * @param callback
     */
    public void airportModeBookingTimeSpans(AirportModeReq req, ResponseCallback callback) {
        // Copies fields out of AirportModeReq; each one written with + "" is sent as its string
        // form. This call carries flight_arrive_datetime, while the matching call below carries
        // booking_time_span instead.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_BOOKING_TIME_SPANS);
        request.put("user_id", req.user_id)
                .put("start_area_id", req.start_area_id)
                .put("arrive_area_id", req.arrive_area_id)
                .put("start_date", req.start_date)
                .put("business_mode", req.business_mode + "")
                .put("flight_arrive_datetime", req.flight_arrive_datetime)
                .put("adult_num", req.adult_num + "")
                .put("children_num", req.children_num + "")
                .put("get_on_site_id", req.get_on_site_id + "")
                .put("get_down_site_id", req.get_down_site_id + "")
                .put("flight_no", req.flight_no)
                .put("flight_date", req.flight_date)
                .put("special_offer_status", req.special_offer_status + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 配客模式匹配班次
     *
     * @param req
     * @param callback
     */
    public void airportModeMatchingClasses(AirportModeReq req, ResponseCallback callback) {
        // Sends the same passenger, site and flight fields as the time-span call, but swaps in
        // booking_time_span and adds is_last_span.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_MATCHING_CLASSES);
        request.put("user_id", req.user_id)
                .put("start_area_id", req.start_area_id)
                .put("arrive_area_id", req.arrive_area_id)
                .put("start_date", req.start_date)
                .put("business_mode", req.business_mode + "")
                .put("booking_time_span", req.booking_time_span)
                .put("adult_num", req.adult_num + "")
                .put("children_num", req.children_num + "")
                .put("get_on_site_id", req.get_on_site_id + "")
                .put("get_down_site_id", req.get_down_site_id + "")
                .put("flight_no", req.flight_no)
                .put("flight_date", req.flight_date)
                .put("is_last_span", req.is_last_span + "")
                .put("special_offer_status", req.special_offer_status + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取上车区域站点
     *
     * @param req
     * @param callback
     */
    public void airportModeLineGetOnSites(AirportModeReq req, ResponseCallback callback) {
        // Uses only the route and mode fields of AirportModeReq; passenger counts and flight
        // fields are not read.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_LINE_GET_ON_SITES);
        request.put("user_id", req.user_id)
                .put("start_area_id", req.start_area_id)
                .put("arrive_area_id", req.arrive_area_id)
                .put("start_date", req.start_date)
                .put("business_mode", req.business_mode + "")
                .put("special_offer_status", req.special_offer_status + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 获取下车区域站点
     *
     * @param req
     * @param callback
     */
    public void airportModeLineGetDownSites(AirportModeReq req, ResponseCallback callback) {
        // Like the get-on sites request but adds get_on_site_id, so that field must already be set
        // on req.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_LINE_GET_DOWN_SITES);
        request.put("user_id", req.user_id)
                .put("start_area_id", req.start_area_id)
                .put("arrive_area_id", req.arrive_area_id)
                .put("start_date", req.start_date)
                .put("business_mode", req.business_mode + "")
                .put("get_on_site_id", req.get_on_site_id)
                .put("special_offer_status", req.special_offer_status + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 根据航班号获取航班信息
     *
     * @param userId
     * @param startAreaId
     * @param arriveAreaId
     * @param flightNo
     * @param flightDate
     * @param callback
     */
    public void airportModeFlightInfo(String userId, String startAreaId,
                                      String arriveAreaId, String flightNo, String flightDate, ResponseCallback callback) {
        // The five-argument overload queries by route areas. The four-argument one below queries
        // by classes_id, using a different operation constant.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_AIRPORT_MODE_FLIGHT_INFO);
        request.put("user_id", userId)
                .put("start_area_id", startAreaId)
                .put("arrive_area_id", arriveAreaId)
                .put("flight_no", flightNo)
                .put("flight_date", flightDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 根据班次和航班号获取航班信息
     *
     * @param userId
     * @param classesId 班次id
     * @param flightNo
     * @param flightDate
     * @param callback
     */
    public void airportModeFlightInfo(String userId, String classesId,
                                      String flightNo, String flightDate, ResponseCallback callback) {
        // Queries by classes_id with the flight number and date; no area ids are sent.
        BaseRequest request = getRequest(CommonHttpConstant.POTID_CLASSES_FLIGHT_INFO);
        request.put("user_id", userId)
                .put("classes_id", classesId)
                .put("flight_no", flightNo)
                .put("flight_date", flightDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * 根据航班号获取航班信息
     *
     * @param flightNo
     * @param flightDate
     * @param callback
     */
    public void airportModeFlightInfoBc(String flightNo, String flightDate, ResponseCallback callback) {
        // Uses a literal optid and the BC service under Project.INVALID, sending only the flight
        // number and date.
        BaseRequest request = getRequest("airport_mode_flight_info");
        request.put("flight_no", flightNo)
                .put("flight_date", flightDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.BC), request, 1, callback);
    }

    /**
     * Routes by businessType: 0 to interCityOrderPay, 1 to TicketServiceTask, 3 to the minibus
     * payment and 6 to the coupon-package payment, where orderId is sent as order_sn. Any other
     * value, such as 2 or 4, sends nothing, and the callback is never invoked.
     */
    public void orderPay(int businessType, String orderId, int payType, String ip, ResponseCallback callback) {
        if (businessType == 0) {
            interCityOrderPay(orderId, payType, ip, callback);
        } else if (businessType == 1) {
            // Creates a separate task with its own tag "Ticket" instead of reusing this task's
            // tag.
            new TicketServiceTask("Ticket").ticketPayOrder(orderId, payType, ip, callback);
        } else if (businessType == 3) {
            interCityOrderPayTcuBus(orderId, payType, ip, callback);
        } else if (businessType == 6) {
            couponPkgOrderPay(orderId, payType, ip, callback);
        }
    }

    /**
     * Returns a new BaseRequest with only optid set, so requests never share fields between calls;
     * callers add their own fields and version afterwards.
     */
    private BaseRequest getRequest(String optid) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = optid;
        return baseRequest;
    }

}
