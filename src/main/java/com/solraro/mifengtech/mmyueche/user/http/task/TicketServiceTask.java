/*
 * Builds and posts bus-ticket order requests. Each public method creates a new BaseRequest, sets
 * an optid naming the server operation and attaches parameters, then hands the request to the
 * inherited sendPost with a URL, an int argument and the caller's callback. Two styles sit side by
 * side: the snake_case methods attach a typed business_param object, while the camelCase methods
 * fill single keys through request.put. Several pairs share an optid, for example
 * order_info_getunfinished, order_info_gethistory, order_info_cancel, order_info_del and
 * ticket_order_pay. Every method except the banner query posts to the same ticketorder URL, and
 * results come back only through the callback.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.HistoryOrders;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoCancelParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoCancleParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoCreateParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoDelParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketOrderPay;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UnfinishedOrders;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryTicketOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderResult;

/**
 * 类描述：汽车票service方法
 */

public class TicketServiceTask extends BaseTask {
    /**
     * The tag is passed unchanged to the BaseTask constructor; the class declares no fields of its
     * own.
     */
    public TicketServiceTask(Object tag) {
        super(tag);
    }

    /**
     * Only this method sets version "3"; the other methods in this class leave version as
     * BaseRequest provides it. The callback is a raw ResponseCallback, so the signature does not
     * fix the response type.
     */
    public void order_info_create(OrderInfoCreateParam businessParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_info_create";
        request.version = "3";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * Sends optid order_info_cancle with an OrderInfoCancleParam. This is a different operation
     * name and parameter type from order_info_cancel below, so each method must stay paired with
     * its own optid.
     */
    public void order_info_cancle(OrderInfoCancleParam businessParam, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_info_cancle";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * Deletes using a typed parameter object; ticketDeleteOrder sends the same optid with a single
     * order_ids key instead.
     */
    public void order_info_del(OrderInfoDelParam businessParam, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_info_del";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * ticketOrderCancel reaches the same optid with customer_id and order_id set through put.
     */
    public void order_info_cancel(OrderInfoCancelParam businessParam, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_info_cancel";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * The callback is typed to BaseResponse<TicketOrderResult>, unlike getProcessingOrders, which
     * sends the same optid with a raw callback and a bare customer_id.
     */
    public void order_info_getunfinished(UnfinishedOrders businessParam, ResponseCallback<BaseResponse<TicketOrderResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_info_getunfinished";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * common_param carries the caller's CommonParamBean beside the business object;
     * getHistoryOrders sends the same optid with customer_id put directly.
     */
    public void order_info_gethistory(HistoryOrders businessParam, BaseRequest.CommonParamBean commonParam, ResponseCallback<BaseResponse<HistoryTicketOrderResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.common_param = commonParam;
        request.optid = "order_info_gethistory";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }
    /**
     * Starts payment with a TicketOrderPay object, and the response is typed as
     * CustomerOrderPayResult.
     */
    public void ticket_order_pay(TicketOrderPay businessParam, ResponseCallback<BaseResponse<CustomerOrderPayResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "ticket_order_pay";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }
    /**
     * Takes the same parameter and response types as ticket_order_pay but names the
     * order_pay_finish operation, so callers pick the step by method and not by parameter.
     */
    public void order_pay_finish(TicketOrderPay businessParam,ResponseCallback<BaseResponse<CustomerOrderPayResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParam;
        request.optid = "order_pay_finish";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * Sends the same optid as order_info_getunfinished but needs only the customer id string.
     */
    public void getProcessingOrders(String customerId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("customer_id", customerId);
        request.optid = "order_info_getunfinished";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * Same optid as order_info_gethistory; customer_id goes in through put, while common_param is
     * still set directly.
     */
    public void getHistoryOrders(String customerId, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("customer_id", customerId);
        request.common_param = commonParam;
        request.optid = "order_info_gethistory";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * Cancels through order_info_cancel using two put keys, customer_id and order_id, instead of
     * an OrderInfoCancelParam.
     */
    public void ticketOrderCancel(String customerId,String orderId, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.put("customer_id", customerId);
        request.put("order_id", orderId);
        request.optid = "order_info_cancel";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * The single orderId string is stored as given under the key order_ids.
     */
    public void ticketDeleteOrder(String orderId, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.put("order_ids", orderId);
        request.optid = "order_info_del";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * payType is turned into text with String.valueOf, so 2 becomes "2". client_type is always the
     * fixed "1", and ip is passed through unchanged.
     */
    public void ticketPayOrder(String orderId,int payType,String ip, ResponseCallback<BaseResponse> callback){
        BaseRequest request = new BaseRequest();
        request.put("order_id", orderId);
        request.put("pay_type",String.valueOf(payType));
        request.put("ip",ip);
        request.put("client_type", "1");
        request.optid = "ticket_order_pay";
        super.sendPost("https://api.rides.example:443/ticketorder", request, -1, callback);
    }

    /**
     * This call and the next three pass 1 rather than -1 as the third sendPost argument.
     */
    public void getTicketOrderInfo(String orderId,ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.put("order_id", orderId);
        request.optid = "order_info_details";
        super.sendPost("https://api.rides.example:443/ticketorder",request, 1, callback);
    }
    /**
     * Queries order_select_status with only the order id.
     */
    public void orderSelectStatus(String orderId,ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.put("order_id", orderId);
        request.optid = "order_select_status";
        super.sendPost("https://api.rides.example:443/ticketorder",request, 1, callback);
    }

    /**
     * The refund names both the order and one detail line of it, and userId is sent under the key
     * customer_id.
     */
    public void ticketOrderRefund(String userId, String orderId, String orderDetailId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("customer_id", userId);
        request.put("order_id", orderId);
        request.put("order_detail_id", orderDetailId);
        request.optid = "order_info_refund";
        super.sendPost("https://api.rides.example:443/ticketorder",request, 1, callback);

    }

    /**
     * Sends the insurance id and the passenger id together under check_and_ratify_insurance.
     */
    public void checkAndRatifyInsurance(String insuranceId, String passengerId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("insurance_id", insuranceId);
        request.put("passenger_id", passengerId);
        request.optid = "check_and_ratify_insurance";
        super.sendPost("https://api.rides.example:443/ticketorder",request, 1, callback);

    }

    /**
     *  订单退款前检测
     * @param orderId 订单号
     * @param callback 回调
     */
    public void orderRefundCheck(String orderId,ResponseCallback callback) {
        // Passes -1 as the third sendPost argument, unlike ticketOrderRefund, which passes 1.
        BaseRequest request = new BaseRequest();
        request.put("order_id", orderId);
        request.optid = "order_check_refund";
        super.sendPost("https://api.rides.example:443/ticketorder",request, -1, callback);

    }

    /**获取轮播图
     * @param areaCode 区域编码
     * @param callback 回调
     */
    public void getIndexBanner( String areaCode,ResponseCallback callback){
        // Posts to the mkc URL rather than ticketorder, with business_type fixed at "2" and
        // area_code taken from the caller.
        BaseRequest request = new BaseRequest();
        request.optid="get_index_banner";
        request.put("area_code",areaCode);
        request.put("business_type","2");
        super.sendPost("https://api.rides.example:443/mkc", request, -1, callback);
    }
}
