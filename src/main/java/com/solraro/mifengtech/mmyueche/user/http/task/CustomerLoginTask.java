/*
 * Builds login, user-info, protocol and membership requests and posts them through the inherited
 * sendPost. customer_info_login and customer_info_get post to a fixed common endpoint; every other
 * method targets the user-center URL from CommonHttpConstant.getNewApiUrl. Requests are assembled
 * in one of two ways: the constructor taking an optid and a BusinessParamBean, or an empty
 * BaseRequest whose optid and version are set afterwards, with single values added by put. Methods
 * without a count argument always pass 1 as sendPost's int argument.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerInfoGet;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerInfoLogin;

/**
 * 登录相关任务类
 */
public class CustomerLoginTask extends BaseTask {

    public CustomerLoginTask(Object tag) {
        super(tag);
    }

    /**
     * 客户登录（optid: customer_info_login）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void customer_info_login(CustomerInfoLogin business_param, int id_card_verfiy, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "customer_info_login";
        request.business_param = business_param;
        // id_card_verfiy takes the int slot that the user-center methods fill with requestTimes or
        // a literal 1.
        sendPost("https://api.mobility.example:443/ap/common", request, id_card_verfiy, responseCallback);
    }

    /**
     * 获取客户信息（optid: customer_info_get）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void customer_info_get(CustomerInfoGet business_param, int id_card_verfiy, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "customer_info_get";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common", request, id_card_verfiy, responseCallback);
    }

    /**
     * 用户登录
     *
     * @param businessParam
     * @param requestTimes
     * @param callback
     */
    public void userLogin(BaseRequest.BusinessParamBean businessParam, int requestTimes, ResponseCallback callback) {
        BaseRequest request = new BaseRequest("user_login", null, businessParam);
        // The version is overwritten with "2" after construction, replacing whatever the
        // constructor set; getUserInfo with a BusinessParamBean skips this step and keeps that
        // value.
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestTimes, callback);
    }

    /**
     * 获取通用页面配置
     *
     * @param businessParam
     * @param requestTimes
     * @param callback
     */
    public void getCommonPage(BaseRequest.BusinessParamBean businessParam, int requestTimes,
                              ResponseCallback callback) {
        BaseRequest request = new BaseRequest("get_common_page", null, businessParam);
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestTimes, callback);
    }

    /**
     * 获取服务协议
     *
     * @param protocolTypes
     * @param callback
     */
    public void getProtocols(String protocolTypes, ResponseCallback callback) {
        // A new bean is built on every call, so no bean from an earlier request is reused.
        BaseRequest.BusinessParamBean businessParam = new BaseRequest.BusinessParamBean();
        BaseRequest request = new BaseRequest("get_protocols", null, businessParam);
        // protocolTypes goes in as one string under protocol_types, after the bean has already
        // been handed to the request.
        request.put("protocol_types", protocolTypes);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 获取用户信息
     *
     * @param businessParam
     * @param requestTimes
     * @param callback
     */
    public void getUserInfo(BaseRequest.BusinessParamBean businessParam, int requestTimes,
                            ResponseCallback callback) {
        BaseRequest request = new BaseRequest("get_user_info", null, businessParam);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestTimes, callback);
    }

    /**
     * 获取用户信息，未传区域编码时使用默认区域编码
     *
     * @param userId
     * @param areaCode
     * @param callback
     */
    public void getUserInfo(String userId, String areaCode,
                            ResponseCallback callback) {
        // This overload builds the request field by field with version "1", instead of taking a
        // prepared BusinessParamBean like the other getUserInfo.
        BaseRequest request = new BaseRequest();
        request.optid = "get_user_info";
        request.version = "1";
        request.put("user_id", userId);
        // TextUtils.isEmpty is true for both null and "", so either case sends the fixed default
        // code under area_code; any non-empty areaCode is sent unchanged.
        if (!TextUtils.isEmpty(areaCode)) {
            request.put("area_code", areaCode);
        } else {
            request.put("area_code", "510100");
        }
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 会员等级信息
     *
     * @param userId
     * @param selectLevel
     * @param callback
     */
    public void membershipLevelInfo(String userId, int selectLevel,
                                    ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "membership_level_info";
        request.version = "1";
        request.put("user_id", userId);
        // put takes strings here, so the int is concatenated into text: selectLevel 3 is sent as
        // "3".
        request.put("select_level", "" + selectLevel);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 会员特权说明
     *
     * @param callback
     */
    public void membershipUpDescription(
            ResponseCallback callback) {
        // Only optid and version are set; the request carries no user or business values.
        BaseRequest request = new BaseRequest();
        request.optid = "membership_up_description";
        request.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 会员个人会员成长明细
     *
     * @param userId
     * @param common_param
     * @param callback
     */
    public void membershipGrowthDetails(String userId, BaseRequest.CommonParamBean common_param,
                                        ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "membership_growth_details";
        request.version = "1";
        // The caller's common_param is attached as given, with no null check, and user_id is added
        // separately through put.
        request.common_param = common_param;
        request.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }
}
