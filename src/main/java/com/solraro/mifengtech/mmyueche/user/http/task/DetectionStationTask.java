/*
 * Builds vehicle-inspection-station requests for station details and lists, bookable dates, and
 * booking orders from creation through cancellation and deletion. Each goes to the CHEJIAN service
 * URL from CommonHttpConstant.getNewApiUrl via the four-argument sendPost, always with 1 as the
 * int argument. Each method starts from an empty BaseRequest, sets its optid, and adds string
 * values through put, except createBookingOrder, which sends a whole CompanyInfoResult as
 * business_param. Every callback is typed as BaseResponse<CompanyInfoResult>, whatever the
 * operation.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;

/**
 * 车检站
 */
public class DetectionStationTask extends BaseTask{
    public DetectionStationTask(Object tag) {
        super(tag);
    }

    /**
     * 获取单个车检站的详细信息
     * @param companySn
     * @param callback
     */
    public void getCompanyInfo(String companySn, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_company_info";
        request.put("company_sn", companySn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 获取车检站列表
     * @param lonLat
     * @param commonParamBean
     * @param callback
     */
    public void getCompanyList(String lonLat, BaseRequest.CommonParamBean commonParamBean, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_company_list";
        // The caller's common_param is attached beside lon_lat, which is sent as a single string
        // in whatever format the caller built.
        request.common_param = commonParamBean;
        request.put("lon_lat", lonLat);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 获取车检订单列表
     * @param customerSn
     * @param callback
     */
    public void getBookingOrderList(String customerSn, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_booking_order_list";
        request.put("customer_sn", customerSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 获取车检时间
     * @param companySn
     * @param vehicleTypeSn
     * @param startDate
     * @param dayNum
     * @param direction
     * @param callback
     */
    public void getCompanyBookingDate(String companySn, String vehicleTypeSn, String startDate, int dayNum, int direction,
                                      ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_company_booking_date";
        request.put("company_sn", companySn);
        request.put("vehicle_type_sn", vehicleTypeSn);
        request.put("start_date", startDate);
        // The ints are turned into text by concatenation, e.g. dayNum 7 becomes "7" and direction
        // 1 becomes "1"; startDate is passed through unchanged, so its format is up to the caller.
        request.put("day_num", ""+dayNum);
        request.put("direction", ""+direction);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 创建车检订单
     * @param companyInfoResult
     * @param callback
     */
    public void createBookingOrder(CompanyInfoResult companyInfoResult, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "create_booking_order";
        // A CompanyInfoResult, the same type the callbacks receive, is sent as the request body.
        request.business_param = companyInfoResult;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 获取车检订单详情
     * @param orderSn
     * @param callback
     */
    public void getBookingOrderInfo(String orderSn, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_booking_order_info";
        request.put("order_sn", orderSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 取消车检订单
     * @param orderSn
     * @param callback
     */
    public void cancelBokingOrder(String orderSn, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "cancel_booking_order";
        request.put("order_sn", orderSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }

    /**
     * 删除车检订单
     * @param orderSn
     * @param callback
     */
    public void deleteBookingOrder(String orderSn, ResponseCallback<BaseResponse<CompanyInfoResult>> callback){
        BaseRequest request = new BaseRequest();
        // Same shape as getBookingOrderInfo and cancelBokingOrder, each sending order_sn alone;
        // only the optid delete_booking_order sets this request apart.
        request.optid = "delete_booking_order";
        request.put("order_sn", orderSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CHEJIAN), request, 1, callback);
    }
}
