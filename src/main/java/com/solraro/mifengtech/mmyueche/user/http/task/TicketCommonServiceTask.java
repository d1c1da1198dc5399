/*
 * Sends ticket-side requests to one literal endpoint. These cover the calendar, saleable cities,
 * sites, hot areas, trip lists and details, station sites, the time list, notices, ads and HTML
 * templates. Each method fills a fresh BaseRequest with an optid, an optional version and its
 * parameters, then calls sendPost. All methods except common_htmltemplates_select pass request
 * code -1; that one forwards the caller's code. Three callbacks are declared with a concrete
 * BaseResponse result type, so their result type is checked at compile time, while the rest use
 * the raw ResponseCallback.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonTicketadsGetParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ServerNoticeGetinfoParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam2;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerNoticeGetinfoResult;

/**
 * 车票公共接口
 */

public class TicketCommonServiceTask extends BaseTask {

    public TicketCommonServiceTask(Object tag) {
        super(tag);
    }

    /**
     * 获取日历列表
     *
     * @param customerCalendarGetlistParam
     * @param callback
     */
    public void customer_calendar_getlist(CustomerCalendarGetlistParam customerCalendarGetlistParam, ResponseCallback<BaseResponse<CustomerCalendarGetlistResult>> callback) {
        // The callback's generic type ties this call to CustomerCalendarGetlistResult, so a
        // callback declared for another result type will not compile here.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.business_param = customerCalendarGetlistParam;
        baseRequest.optid = "customer_calendar_getlist";
        // Request code -1 is passed here and by every other method in the class except
        // common_htmltemplates_select.
        super.sendPost("https://api.service.example:443/ticketcommon", baseRequest, -1, callback);
    }

    /**
     * 获取可售票城市
     *
     * @param callback
     */
    public void customerCityGetList(ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The version is "2" here and in customerSiteGetList, "4" for the trip list, and left at
        // the BaseRequest default everywhere else.
        request.version = "2";
        request.optid = "customer_city_getlist";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * 获取站点城市
     *
     * @param camp     区域类型
     * @param areaName 区域名称
     * @param callback 回调
     */
    public void customerSiteGetList(String camp, String areaName, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.version = "2";
        // camp and areaName go under the start_area_type and start_area_value keys, so the site
        // list is asked for relative to a starting area.
        request.put("start_area_type", camp);
        request.put("start_area_value", areaName);
        request.optid = "customer_site_getlist";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * Carries only the optid, with no version or business data.
     */
    public void getHotArea(ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_hot_area";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }


    /**
     * 获取车次列表
     *
     * @param ticketClassesGetListParam
     * @param commonParamBean
     * @param callback
     */
    public void customer_classes_getlist(TicketClassesGetListParam ticketClassesGetListParam, BaseRequest.CommonParamBean commonParamBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = ticketClassesGetListParam;
        request.common_param = commonParamBean;
        // The trip list is the only call in this class that uses version "4", and the only one
        // that also carries common_param.
        request.version = "4";
        request.optid = "customer_classes_getlist";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * 获取车次信息
     *
     * @param classesId
     * @param callback
     */
    public void getTicketClassInfo(String classesId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("classes_id", classesId);
        // client_type is the constant "2" on every trip-info lookup; only classes_id changes
        // between calls.
        request.put("client_type", "2");
        request.optid = "get_class_info";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * 获取站点列表
     *
     * @param businessParamBean
     * @param callback
     */
    public void getStationSiteListForTicket(BaseRequest.BusinessParamBean businessParamBean, ResponseCallback callback) {
        // Both station-site methods send get_station_site_list and differ only in the parameter
        // type placed in business_param.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.business_param = businessParamBean;
        baseRequest.optid = "get_station_site_list";
        super.sendPost("https://api.service.example:443/ticketcommon", baseRequest, -1, callback);
    }

    public void getStationSiteListForTicket2(TicketClassesGetListParam2 businessParamBean, ResponseCallback callback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.business_param = businessParamBean;
        baseRequest.optid = "get_station_site_list";
        super.sendPost("https://api.service.example:443/ticketcommon", baseRequest, -1, callback);
    }

    /**
     * 获取当前时间
     *
     * @param callback
     */
    public void customer_time_getlist(ResponseCallback callback) {
        // Carries only the optid, like getHotArea.
        BaseRequest request = new BaseRequest();
        request.optid = "customer_time_getlist";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * 获取公告详情
     *
     * @param serverNoticeGetinfoParam
     * @param callback
     */
    public void server_notice_getinfo(ServerNoticeGetinfoParam serverNoticeGetinfoParam, ResponseCallback<BaseResponse<ServerNoticeGetinfoResult>> callback) {
        // The callback is typed to ServerNoticeGetinfoResult, in the same way as the calendar and
        // ads calls.
        BaseRequest request = new BaseRequest();
        request.business_param = serverNoticeGetinfoParam;
        request.optid = "server_notice_getinfo";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, callback);
    }

    /**
     * 获取广告
     */
    public void common_ticketads_get(CommonTicketadsGetParam commonTicketadsGetParam, ResponseCallback<BaseResponse<CommonAdsGetResult>> resultResponseCallback) {
        // The callback is typed to CommonAdsGetResult, so the caller handles a typed result.
        BaseRequest request = new BaseRequest();
        request.business_param = commonTicketadsGetParam;
        request.optid = "common_ticketads_get";
        super.sendPost("https://api.service.example:443/ticketcommon", request, -1, resultResponseCallback);

    }

    public void common_htmltemplates_select(String type, int requestCode, ResponseCallback responseCallback) {
        // business_param is a fastjson JSONObject rather than a model class, so the type string is
        // carried under the key "type" with no dedicated parameter type.
        JSONObject param = new JSONObject();
        param.put("type", type);
        BaseRequest request = new BaseRequest();
        request.optid = "common_htmltemplates_select";
        request.business_param = param;
        // The only method here that forwards the caller's requestCode instead of -1.
        super.sendPost("https://api.service.example:443/ticketcommon", request, requestCode, responseCallback);
    }
}
