/*
 * Sends shared app-wide requests: system config, verification codes, messages, ads, activities,
 * sharing, agreements, areas and customer-service details. Every method builds a new BaseRequest
 * with an optid and fills it with put entries, a typed param object or fastjson JSONObject in
 * business_param, or a CommonParamBean in common_param. The target is either a fixed URL string or
 * one from CommonHttpConstant.getNewApiUrl, with Project and ServiceName chosen per method.
 * Several methods forward the caller's isGet as sendPost's fourth argument, while others fix it at
 * 1 or -1. adsClick also reads the application's location manager and device details when it
 * builds its request.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddCommentParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ClientVersionCheckParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonAdsGet;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonDictParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonSystemMessageParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.GetSystemConfig;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.SystemMessageReadParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerStatusCheckResult;

/**
 * 公共数据
 */

public class CommonServiceTask extends BaseTask {

    /**
     * The tag goes straight to BaseTask; this class declares no fields, so calls do not depend on
     * one another.
     */
    public CommonServiceTask(Object tag) {
        super(tag);
    }


    /**
     * 服务状态检测
     */
    public void server_status_check(ResponseCallback<BaseResponse<ServerStatusCheckResult>> callBack) {
        // Only this method types its callback as
        // ResponseCallback<BaseResponse<ServerStatusCheckResult>>; the others take a raw
        // ResponseCallback. The request carries nothing but its optid.
        BaseRequest req = new BaseRequest();
        req.optid = "server_status_check";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, 1, callBack);
    }

    /**
     * 广告信息
     *
     * @param callback 回调
     */
    public void common_ads_get(CommonAdsGet businessParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "common_ads_get";
        req.business_param = businessParam;
        // Posts to a fixed URL string rather than one built by getNewApiUrl and always passes -1,
        // so the caller cannot pick this argument as in the isGet methods below.
        sendPost("https://pic.service.example:443/ap/common", req, -1, callback);
    }

    /**
     * 公共消息接口
     *
     * @param businessParam 请求参数
     * @param callback      回调
     */
    public void common_system_message(CommonSystemMessageParam businessParam, BaseRequest.CommonParamBean commonParamBean, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "common_system_message";
        req.business_param = businessParam;
        req.common_param = commonParamBean;
        // The caller's isGet is forwarded unchanged, and the request carries both a business_param
        // and a common_param.
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }

    /**
     * 消息已阅读
     *
     * @param businessParam 请求参数
     * @param callback      回调
     */
    public void system_message_read(SystemMessageReadParam businessParam, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "system_message_read";
        req.business_param = businessParam;
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }

    /**
     * 发送验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void send_verification_code(String phone, int isGet, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // The phone is wrapped in a JSONObject sent as business_param to the fixed common URL.
        // sendVerificationCode below uses the same optid but puts phone directly and targets
        // ServiceName.MESSAGE_CENTER.
        jsonObject.put("phone", phone);
        BaseRequest req = new BaseRequest();
        req.optid = "send_verification_code";
        req.business_param = jsonObject;
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }


    /**
     * 获取系统配置
     *
     * @param businessParam 请求参数
     * @param callback      回调
     */
    public void get_system_config(GetSystemConfig businessParam, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_system_config";
        req.business_param = businessParam;
        // Version "2" is sent to the USER_CENTER service, with the caller's isGet passed through.
        req.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, isGet, callback);
    }

    /**
     * 客户端版本更新
     *
     * @param businessParam 请求参数
     * @param callback      回调
     */
    public void client_version_check(ClientVersionCheckParam businessParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "client_version_check";
        req.business_param = businessParam;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, 1, callback);
    }

    /**
     * 添加评价信息
     */
    public void add_comment(AddCommentParam addCommentParam, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "add_comment";
        req.business_param = addCommentParam;
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }

    /**
     * 根据类型获取协议
     *
     * @param agreementType 协议类型
     */
    public void common_htmltemplates_select(String agreementType, int isGet, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // agreementType is sent under the key type inside the business_param JSONObject.
        jsonObject.put("type", agreementType);
        BaseRequest req = new BaseRequest();
        req.optid = "common_htmltemplates_select";
        req.business_param = jsonObject;
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }

    /**
     * Sends two fixed entries, app_type and pt_type, both the string "1"; the caller controls only
     * the fourth sendPost argument and the callback.
     */
    public void um_key_secret(int isGet, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_type", "1");
        jsonObject.put("pt_type", "1");
        BaseRequest req = new BaseRequest();
        req.optid = "um_key_secret";
        req.business_param = jsonObject;
        sendPost("https://pic.service.example:443/ap/common", req, isGet, callback);
    }

    /**
     * 获取全部区域数据
     */
    public void get_area_all(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        // Only the optid is sent, to the fixed common URL with -1; customer_address_city_getlist
        // below follows the same pattern.
        req.optid = "get_area_all";
        sendPost("https://pic.service.example:443/ap/common", req, -1, callback);
    }

    /**
     * 联系人地址获取城市列表
     */
    public void customer_address_city_getlist(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "customer_address_city_getlist";
        sendPost("https://pic.service.example:443/ap/common", req, -1, callback);
    }

    /**
     * 获取字典信息
     *
     * @param type     类型
     * @param callback 回调
     */
    public void getDictInfo(String type, ResponseCallback callback) {
        CommonDictParam businessParam = new CommonDictParam(type);
        // Uses the three-argument BaseRequest constructor, with the operation string first, null
        // in the middle slot and the CommonDictParam built from type last, instead of assigning
        // fields one by one.
        BaseRequest req = new BaseRequest("get_dict_info", null, businessParam);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, -1, callback);
    }

    /**
     * 获取服务协议
     *
     * @param callback 回调
     */
    public void getServiceProtocol(ResponseCallback callback) {
        BaseRequest req = new BaseRequest("get_service_protocol", null, null);
        // Both trailing constructor arguments are null, and the URL comes from Project.INTERCITY
        // with ServiceName.COMMON, unlike the INVALID project used by most methods here.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.COMMON), req, -1, callback);
    }

    /**
     * 获取服务器时间
     *
     * @param callback 回调
     */
    public void getServerTimestamp(ResponseCallback callback) {
        BaseRequest req = new BaseRequest("get_server_timestamp", null, null);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, -1, callback);
    }

    /**
     * 获取验证码
     */
    public void sendVerificationCode(String phone, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "send_verification_code";
        req.put("phone", phone);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MESSAGE_CENTER), req, isGet, callback);
    }


    /**
     * 校验验证码
     */
    public void checkVerificationCode(String phone, String verificationCode, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "check_verification_code";
        // The two entries are chained, since put returns an object that accepts another put; the
        // request goes to MESSAGE_CENTER like sendVerificationCode.
        req.put("phone", phone)
                .put("verification_code", verificationCode);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MESSAGE_CENTER), req, isGet, callback);
    }

    /**
     * 领取优惠券通知
     */
    public void receiveCouponNotice(String userId, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "receive_coupon_notice";
        req.put("user_id", userId);
        // The marketing requests receiveCouponNotice, activityList, assistActivityInfo and
        // generateShareLink post to this fixed URL and forward the caller's isGet.
        sendPost("https://api.service.example:443/mkc", req, isGet, callback);
    }

    /**
     * 获取分享信息
     */
    public void getOrderShareInfo(String orderId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_order_share_info";
        req.put("order_id", orderId);
        // Order sharing, insurance and order editing go to Project.INTERCITY with
        // ServiceName.CUSTOMER, always with 1.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), req, 1, callback);
    }

    /**
     * 可分享订单接口
     */
    public void CanShareOrderList(String userId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "can_share_order_list";
        req.put("user_id", userId);
        // Version "2"; userId is sent under user_id.
        req.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), req, 1, callback);
    }

    /**
     * 获取客户端主题
     */
    public void clientTheme(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "client_theme";
        // Posts to the fixed URL with -1, whereas getClientNotice reaches ServiceName.MKC through
        // getNewApiUrl with version "2" and 1.
        sendPost("https://api.service.example:443/mkc", req, -1, callback);
    }

    /**
     * 获取客服配置信息
     */
    public void getCustomerserviceConfig(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_customerservice_config";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.COMMON), req, 1, callback);
    }


    /**
     * 获取客户端公告
     */
    public void getClientNotice(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "client_notice";
        req.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), req, 1, callback);
    }

    /**
     * 活动列表
     */
    public void activityList(String userId, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "activity_list";
        req.put("user_id", userId);
        sendPost("https://api.service.example:443/mkc", req, isGet, callback);
    }


    /**
     * 助力活动详情
     */
    public void assistActivityInfo(String userId, String activityId, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "assist_activity_info";
        req.put("user_id", userId);
        req.put("activity_id", activityId);
        sendPost("https://api.service.example:443/mkc", req, isGet, callback);
    }

    /**
     * 生成分享链接
     */
    public void generateShareLink(String userId, String activityId, int isGet, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "generate_share_link";
        req.put("user_id", userId);
        req.put("activity_id", activityId);
        // Sends the same user_id and activity_id entries as assistActivityInfo; only the optid
        // differs.
        sendPost("https://api.service.example:443/mkc", req, isGet, callback);
    }

    /**
     * 获取保险信息
     */
    public void orderDetailInsuranceList(String orderId, String orderDetailId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "order_detail_insurance_list";
        req.put("order_id", orderId);
        req.put("order_detail_id", orderDetailId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), req, 1, callback);
    }

    /**
     * 编辑订单
     */
    public void editOrderInfo(CreateInterCityOrderParams createInterCityOrderParams, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "edit_order_info";
        // The whole CreateInterCityOrderParams object becomes business_param; no fields are put
        // individually.
        req.business_param = createInterCityOrderParams;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), req, 1, callback);
    }

    /**
     * 获取广告信息
     *
     * @param businessType 业务类型
     * @param adsPlace     广告位置
     */
    public void getAdsInfo(String areaCode, int businessType, int adsPlace, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_ads_info";
        req.put("area_code", areaCode);
        // The ints become strings by concatenation, e.g. businessType 1 and adsPlace 3 give "1"
        // and "3"; version "2" goes to ServiceName.MKC.
        req.put("business_type", businessType + "");
        req.put("ads_place", adsPlace + "");
        req.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), req, 1, callback);
    }


    /**
     * 广告点击
     *
     * @param adsSn    广告编码
     */
    public void adsClick(String adsSn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "ads_click";
        req.put("ads_sn", adsSn);
        // The location manager is checked for null before getLastLocation is called on it, so
        // neither a missing manager nor a missing last location throws; in either case area_code
        // is left out.
        if (MmApplication.getInstance().getLocationManager() != null && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            req.put("area_code", MmApplication.getInstance().getLocationManager().getLastLocation().getCityCode());
        }
        // The terminal entries are always put, read from DeviceInfo with the application instance
        // passed to getIMEI.
        req.put("terminal_id", DeviceInfo.getIMEI(MmApplication.getInstance()));
        req.put("terminal_brand", DeviceInfo.getMobileBoard());
        req.put("terminal_model", DeviceInfo.getMobileModel());
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), req, 1, callback);
    }


    /**
     * 获取lbs配置
     */

    public void getTencentLbsConfig(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_tencent_lbs_config";
        // Only the optid is sent, to USER_CENTER with 1.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, 1, callback);
    }

    /**
     * 获取客服电话(区分业务类型)
     */
    public void carrierPhone(String userId, int businessType, String lineName,
            BaseRequest.CommonParamBean commonParamBean, ResponseCallback callback) {
        // The fields go into a JSONObject used as business_param; businessType becomes a string,
        // e.g. 2 gives "2".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", userId);
        jsonObject.put("business_type", businessType + "");
        //订单线路名称
        if (!TextUtils.isEmpty(lineName)) {
            jsonObject.put("line_name", lineName + "");
        }
        BaseRequest req = new BaseRequest();
        req.optid = "carrier_phone";
        req.business_param = jsonObject;
        // The caller's CommonParamBean is attached alongside the JSONObject business_param.
        req.common_param = commonParamBean;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), req, 1, callback);
    }


}
