/*
 * Builds one BaseRequest per hotel operation and hands it to the inherited sendPost. Every call
 * goes to the same URL, built by CommonHttpConstant.getNewApiUrl from Project.INVALID and
 * ServiceName.JD. Each method sets optid to pick the server operation and fills the request in one
 * of three ways: flat key/value pairs through put, a typed object in business_param, or the
 * caller's common_param. Every method except createOrderComment sets version to "1". No method
 * returns a value or keeps state of its own, so replies reach the caller only through the
 * ResponseCallback passed to that call.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelCreateOrderParam;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelSearchParam;

/**
 * Adds no fields, so every method is independent of the others and of any earlier call on the same
 * instance.
 */
public class HotelTask extends BaseTask {
    /**
     * Hands the given object unchanged to BaseTask, which is where whatever each sendPost call
     * relies on from construction is kept.
     */
    public HotelTask(Object object) {
        super(object);
    }

    /**
     * 获取城市列表
     *
     * @param responseCallback
     */
    public void cityList(final ResponseCallback responseCallback) {

        // The request carries only optid and version: no put call and no business_param, so the
        // body holds whatever else BaseRequest's no-argument constructor leaves in place.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "city_list";
        baseRequest.version = "1";
        // Every method in this class repeats this URL expression, so moving the hotel service
        // means changing each copy; a call that is missed keeps posting to the old endpoint.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 搜索关键词查询酒店信息
     *
     * @param responseCallback
     */
    public void keywordSearch(String keyword, String region, String lonLat, String areaCode, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // put returns the request, which lets the four pairs chain. Nothing here checks for null
        // or empty arguments before they are put, so validation is left to the caller or the
        // server.
        baseRequest.put("keyword", keyword).put("region", region).put("lon_lat", lonLat).put("area_code", areaCode);
        baseRequest.optid = "keyword_search";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 酒店列表
     *
     * @param responseCallback
     */
    public void hotelList(HotelSearchParam businessParamBean, BaseRequest.CommonParamBean common_param, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "hotel_list";
        // Unlike the put-based methods, the search filters travel as the typed HotelSearchParam in
        // business_param, and the caller-built common_param is attached as given.
        baseRequest.common_param = common_param;
        baseRequest.business_param = businessParamBean;
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 酒店信息
     *
     * @param responseCallback
     */
    public void hotelInfo(String hotelSn, int is_return_introduction, int is_return_facility, int is_return_policy, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // The three int flags are turned into strings by concatenation with an empty string, so a
        // flag of 1 is sent as "1" and 0 as "0".
        baseRequest.put("hotel_sn", hotelSn).put("is_return_introduction", is_return_introduction + "").put("is_return_facility", is_return_facility + "").put("is_return_policy", is_return_policy + "");
        baseRequest.optid = "hotel_info";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 酒店图片列表
     *
     * @param responseCallback
     */
    public void hotelImgList(String hotelSn, int imageType, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // imageType is sent as text, so an imageType of 2 goes out as "2" under image_type.
        baseRequest.put("hotel_sn", hotelSn).put("image_type", imageType + "");
        baseRequest.optid = "hotel_img_list";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 酒店图片数量统计
     *
     * @param responseCallback
     */
    public void hotelImgStatistics(String hotelSn, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("hotel_sn", hotelSn);
        baseRequest.optid = "hotel_img_statistics";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 酒店房型列表
     *
     * @param responseCallback
     */
    public void hotelRoomTypeList(String hotelSn, String check_in_date, String check_out_date, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // The check-in and check-out dates are forwarded exactly as the caller formats them; no
        // parsing or ordering check happens here, so the caller must supply the format the server
        // accepts.
        baseRequest.put("hotel_sn", hotelSn).put("check_in_date", check_in_date).put("check_out_date", check_out_date);
        baseRequest.optid = "hotel_room_type_list";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 商品信息
     *
     * @param responseCallback
     */
    public void productInfo(String productSn, String check_in_date, String check_out_date, int room_num, int adult_num, int child_num, final ResponseCallback responseCallback) {
        // productInfo, productBookingInfo and productBookingFeeCalculation build an identical set
        // of keys and differ only in optid, so a parameter changed in one of them is not reflected
        // in the other two.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("product_sn", productSn).put("check_in_date", check_in_date).put("check_out_date", check_out_date);
        // Counts are stringified one by one; for example, room_num 2, adult_num 4 and child_num 0
        // are sent as "2", "4" and "0".
        baseRequest.put("room_num", room_num + "");
        baseRequest.put("adult_num", adult_num + "");
        baseRequest.put("child_num", child_num + "");
        baseRequest.optid = "product_info";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 商品预定信息
     *
     * @param responseCallback
     */
    public void productBookingInfo(String productSn, String check_in_date, String check_out_date, int room_num, int adult_num, int child_num, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("product_sn", productSn).put("check_in_date", check_in_date).put("check_out_date", check_out_date);
        baseRequest.put("room_num", room_num + "");
        baseRequest.put("adult_num", adult_num + "");
        baseRequest.put("child_num", child_num + "");
        baseRequest.optid = "product_booking_info";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 预定费用计算
     *
     * @param responseCallback
     */
    public void productBookingFeeCalculation(String productSn, String check_in_date, String check_out_date, int room_num, int adult_num, int child_num, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("product_sn", productSn).put("check_in_date", check_in_date).put("check_out_date", check_out_date);
        baseRequest.put("room_num", room_num + "");
        baseRequest.put("adult_num", adult_num + "");
        baseRequest.put("child_num", child_num + "");
        baseRequest.optid = "product_booking_fee_calculation";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 创建订单
     *
     * @param responseCallback
     */
    public void createOrder(HotelCreateOrderParam hotelCreateOrderParam, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // The whole order travels as the HotelCreateOrderParam object in business_param, with no
        // put pairs added alongside it.
        baseRequest.business_param = hotelCreateOrderParam;
        baseRequest.optid = "create_order";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 订单支付
     *
     * @param responseCallback
     */
    public void orderPay(String orderSn, String customerSn, int pay_type, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // order_sn and customer_sn identify the order, and the int pay_type is sent as text, so a
        // pay_type of 1 goes out as "1".
        baseRequest.put("order_sn", orderSn).put("customer_sn", customerSn).put("pay_type", pay_type + "");
        baseRequest.optid = "order_pay";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 订单信息
     *
     * @param responseCallback
     */
    public void orderInfo(String orderSn, String customerSn, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("order_sn", orderSn).put("customer_sn", customerSn);
        baseRequest.optid = "order_info";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 订单列表
     *
     * @param responseCallback
     */
    public void orderList(String customerSn, BaseRequest.CommonParamBean common_param, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "order_list";
        // This request carries both the caller's common_param and a customer_sn pair; the rest of
        // what common_param holds is decided by the caller.
        baseRequest.common_param = common_param;
        baseRequest.put("customer_sn", customerSn);
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 取消订单
     *
     * @param responseCallback
     */
    public void cancelOrder(String customerSn, String orderSn, String cancelReason, String remark, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // cancel_reason and remark are always put, even when the caller passes empty or null
        // values for them.
        baseRequest.optid = "cancel_order";
        baseRequest.put("customer_sn", customerSn);
        baseRequest.put("order_sn", orderSn);
        baseRequest.put("cancel_reason", cancelReason);
        baseRequest.put("remark", remark);
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 删除订单
     *
     * @param responseCallback
     */
    public void deleteOrder(String customerSn, String orderSn, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // The optid here is "del_order", not a name matching the method, so searching by method
        // name will not find the server operation.
        baseRequest.optid = "del_order";
        baseRequest.put("customer_sn", customerSn);
        baseRequest.put("order_sn", orderSn);
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 取消订单费用计算
     *
     * @param orderSn
     * @param responseCallback
     */
    public void cancelOrderFeeCalculation(String customerSn, String orderSn, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // Only the customer and order identifiers are sent. The same pair is used by cancelOrder,
        // so the fee can be fetched before cancelling without any further data.
        baseRequest.optid = "cancel_order_fee_calculation";
        baseRequest.put("customer_sn", customerSn);
        baseRequest.put("order_sn", orderSn);
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 订单评价
     *
     * @param orderSn
     * @param responseCallback
     */
    public void orderAppraise(String customerSn, String orderSn, int service_score, String tag_value, String comment_content, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "order_appraise";
        baseRequest.put("customer_sn", customerSn);
        baseRequest.put("order_sn", orderSn);
        // service_score is an int turned into text; a score of 5 is sent as "5".
        baseRequest.put("service_score", service_score + "");
        baseRequest.put("tag_value", tag_value);
        baseRequest.put("comment_content", comment_content);
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 订单评价
     *
     * @param orderSn
     * @param responseCallback
     */
    public void createOrderComment(String customerSn, String orderSn, String service_score, String tag_value, String comment_content, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // Uses the same "order_appraise" optid as orderAppraise but takes service_score as a
        // String and sets no version, so the version sent is whatever BaseRequest holds by
        // default.
        baseRequest.optid = "order_appraise";
        baseRequest.put("order_sn", orderSn).put("customer_sn", customerSn).put("service_score", service_score).put("tag_value", tag_value).put("comment_content", comment_content);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

    /**
     * 房型商品列表
     *
     * @param responseCallback
     */
    public void productList(String room_type_sn, String check_in_date, final ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        // Only room_type_sn and check_in_date are sent; unlike the product and room-type calls, no
        // check-out date or guest counts go with this request.
        baseRequest.put("room_type_sn", room_type_sn).put("check_in_date", check_in_date);
        baseRequest.optid = "product_list";
        baseRequest.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.JD), baseRequest,
                1, responseCallback);
    }

}
