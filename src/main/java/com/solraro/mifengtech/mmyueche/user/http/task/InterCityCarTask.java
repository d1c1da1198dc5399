/*
 * Builds and sends the app's inter-city requests: banners and ads, trip (classes) search and
 * detail, coupons and activities, area and line lookups, express parcel orders, airport and hub
 * pooled rides, and arrival-site queries. Every public method follows one pattern. It creates a
 * fresh BaseRequest and sets optid to the operation name. It fills the request through chained put
 * calls, a business_param object or a common_param bean, and sometimes sets a version. It then
 * hands the request to the inherited sendPost with a target address and the caller's
 * ResponseCallback. No method reads or writes state left by another call, so calls can come in any
 * order, and results arrive only through the callback.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ExpressModel;

/**
 * Holds no fields of its own. Each method builds a request object local to that call, so one
 * instance can issue any number of requests one after another. Most methods target
 * CommonHttpConstant.getNewApiUrl with the INTERCITY project and CUSTOMER service. The exceptions
 * are a few that use a fixed address string and a few that use Project.INVALID with another
 * service.
 */
public class InterCityCarTask extends BaseTask {

    /**
     * The tag is handed to BaseTask unchanged and is not stored anywhere in this class.
     */
    public InterCityCarTask(Object requestTag) {
        super(requestTag);
    }

    /**
     * banner
     *
     * @param areaCode
     * @param businessType 业务类型
     * @param callBack
     */
    public void getIndexBanner(String areaCode, String businessType, ResponseCallback callBack) {
        // Posts to a fixed address string instead of one built by getNewApiUrl. getIndexAds and
        // cdkeyExchangeCoupon use the same string, so moving this endpoint means editing all three
        // methods.
        BaseRequest param = new BaseRequest();
        param.optid = "get_index_banner";
        // Both keys are put unconditionally, with no isEmpty guard, unlike the area lookups
        // further down.
        param.put("area_code", areaCode);
        param.put("business_type", businessType);
        super.sendPost("https://api.intercity.example:443/mkc", param, 1, callBack);
    }

    /**
     * 广告位
     *
     * @param areaCode
     * @param businessType 业务类型
     * @param callBack
     */
    public void getIndexAds(String areaCode, String businessType, ResponseCallback callBack) {
        // Builds exactly the same request as getIndexBanner, with the same keys and target, and
        // differs only in the optid.
        BaseRequest param = new BaseRequest();
        param.optid = "get_index_ads";
        param.put("area_code", areaCode);
        param.put("business_type", businessType);
        super.sendPost("https://api.intercity.example:443/mkc", param, 1, callBack);
    }

    /**
     * @param startAreaId  起点ID
     * @param getOnSiteId  上车点ID
     * @param getDownSiteId 下车点ID
     * @param startDate 出发日期
     * @param sendTime 出发时间
     * @param callBack
     */
    public void getClassesList(String lineSubId, String startAreaId, String arriveAreaId, String startDate, String getOnSiteId, String getDownSiteId, String sendTime,int purpose,
                               BaseRequest.CommonParamBean common_param, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_list";
        // The caller's bean is assigned directly to common_param, so whatever the caller puts in
        // it travels with the request alongside the keys below.
        param.common_param = common_param;
        // The puts can be chained because put returns an object that accepts further puts. All
        // eight keys are always sent, and purpose becomes decimal text, so 2 is sent as "2".
        param.put("line_sub_id", lineSubId).
                put("start_area_id", startAreaId).
                put("arrive_area_id", arriveAreaId).
                put("start_date", startDate).
                put("get_on_site_id", getOnSiteId).
                put("get_down_site_id", getDownSiteId).
                put("purpose", purpose + "").
                put("send_time", sendTime);
        // Passes "10" as the extra string argument to sendPost and leaves param.version unset.
        // getRoundTripClassesList, which uses the same optid, does the reverse: it writes "10"
        // into param.version and calls the shorter sendPost.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "10", param, 1, callBack);
    }


    /**
     * Builds the same request as the overload above and adds is_senior_friendly. This overload
     * sends that key always, so a flag of 0 goes out as "0". getRoundTripClassesList instead adds
     * it only when the flag equals 1.
     */
    public void getClassesList(String lineSubId, String startAreaId, String arriveAreaId, String startDate, String getOnSiteId, String getDownSiteId, String sendTime, int purpose,
                               BaseRequest.CommonParamBean common_param, int isSeniorFriendly, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_list";
        param.common_param = common_param;
        // is_senior_friendly is built by prefixing an empty string, which gives the same decimal
        // text as the purpose + "" form, e.g. 1 becomes "1".
        param.put("line_sub_id", lineSubId).
                put("start_area_id", startAreaId).
                put("arrive_area_id", arriveAreaId).
                put("start_date", startDate).
                put("get_on_site_id", getOnSiteId).
                put("get_down_site_id", getDownSiteId).
                put("purpose", purpose + "").
                put("send_time", sendTime).put("is_senior_friendly",""+isSeniorFriendly);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "10", param, 1, callBack);
    }

    /**
     * The school variant puts only the date and the two site ids and leaves any other filtering to
     * common_param. It also passes "1", not "10", as the extra sendPost argument.
     */
    public void getClassesListSchool(String startDate, String getOnSiteId, String getDownSiteId,
                                     BaseRequest.CommonParamBean common_param, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_list_school";
        param.common_param = common_param;
        param.put("start_date", startDate).
                put("get_on_site_id", getOnSiteId).
                put("get_down_site_id", getDownSiteId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "1", param, 1, callBack);
    }

    /**
     * 车次信息
     *
     * @param classesId
     * @param userId
     * @param callBack
     */
    public void getClassInfo(String classesId, String userId, ResponseCallback callBack) {
        // The three getClassInfo overloads share optid get_classes_info and the extra sendPost
        // argument "6". They differ only in which keys they add after classes_id and user_id.
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_info";
        param.put("classes_id", classesId);
        param.put("user_id", userId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "6", param, 1, callBack);
    }

    /**
     * Adds purpose and transport_pud_mode, converting both ints to decimal strings, so a
     * transportPudMode of 0 is sent as "0".
     */
    public void getClassInfo(String classesId, String userId, int purpose, int transportPudMode, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_info";
        param.put("classes_id", classesId);
        param.put("user_id", userId);
        param.put("purpose", purpose+"");
        param.put("transport_pud_mode", transportPudMode+"");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "6", param, 1, callBack);
    }

    /**
     * In this overload the second parameter is purpose and the third is userId. In the first
     * overload userId sits second. All three are String, so arguments passed in the wrong order
     * compile without complaint and send each value under the other key.
     */
    public void getClassInfo(String classesId, String purpose, String userId, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_info";
        param.put("classes_id", classesId);
        param.put("user_id", userId);
        param.put("purpose",purpose);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), "6", param, 1, callBack);
    }

    public void getCanJoinActivity(String userId, String classesId, String rebookOrderId, ResponseCallback callBack) {
        // Delegates with a null activity id. The full overload's isEmpty check turns that null
        // into no ir_activity_id key at all.
        getCanJoinActivity(userId, classesId, rebookOrderId, null, callBack);
    }

    public void getCanJoinActivity(String userId, String classesId, String rebookOrderId, String irActivityId, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "can_join_activity";
        param.put("user_id", userId);
        param.put("classes_id", classesId);
        param.put("rebook_order_id", rebookOrderId);
        // TextUtils.isEmpty is true for null and for "", so both skip the key. user_id, classes_id
        // and rebook_order_id above are put with no such guard.
        if (!TextUtils.isEmpty(irActivityId)) {
            param.put("ir_activity_id", irActivityId);
        }
        // Passes "3" as the extra sendPost argument, and param.version stays unset.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), "3", param, 1, callBack);
    }

    /**
     * This short form sets no version and passes no extra sendPost string. The seven-argument form
     * sets param.version to "4", so the two can reach different handling for the same optid.
     */
    public void getUserBestCoupon(String userId, String orderAmount, String classesId, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_user_best_coupon";
        param.put("user_id", userId).
                put("order_amount", orderAmount).
                put("classes_id", classesId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callBack);
    }

    public void getUserBestCoupon(String userId, String orderAmount, String classesId,
                                  String rebookOrderId, String irActivityId, String frActivityId, ResponseCallback callBack) {

        // Delegates with couponSn null, so the request carries no coupon_sn key.
        getUserBestCoupon(userId, orderAmount, classesId, rebookOrderId, irActivityId, frActivityId, null, callBack);
    }

    public void getUserBestCoupon(String userId, String orderAmount, String classesId,
                                  String rebookOrderId, String irActivityId, String frActivityId,
                                  String couponSn, ResponseCallback callBack) {
        BaseRequest param = new BaseRequest();
        param.optid = "get_user_best_coupon";
        param.version = "4";
        // The rebook, ir and fr activity ids are put even when null or empty. Only coupon_sn below
        // is guarded by isEmpty.
        param.put("user_id", userId).
                put("order_amount", orderAmount).
                put("rebook_order_id", rebookOrderId).
                put("ir_activity_id", irActivityId).
                put("fr_activity_id", frActivityId).put("classes_id", classesId);

        if (!TextUtils.isEmpty(couponSn)) {
            param.put("coupon_sn", couponSn);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callBack);
    }

    /**
     * @param areaCode 线路区域编号
     * @param callback
     */

    public void getAreaInfo(String areaCode, String startAreaCode, String startAreaId, ResponseCallback callback) {
        // Each of the three identifiers is optional and is sent only when non-empty. For example,
        // a call with areaCode "x" and the other two null posts only area_code, with version "5".
        // getAreaInfoV3 builds the same request and adds round_type.
        BaseRequest param = new BaseRequest();
        param.optid = "get_area_info";
        param.version = "5";
        if (!TextUtils.isEmpty(areaCode)) {
            param.put("area_code", areaCode);
        }
        if (!TextUtils.isEmpty(startAreaCode)) {
            param.put("start_area_code", startAreaCode);
        }
        if (!TextUtils.isEmpty(startAreaId)) {
            param.put("start_area_id", startAreaId);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * @param areaId      区域ID
     * @param startSiteId 起点站ID
     * @param callback
     */

    public void getAreaInfoSchool(String areaId, String startSiteId, ResponseCallback callback) {
        // Uses the same optional-key pattern as getAreaInfo, but with version "1" and the keys
        // area_id and start_site_id. With both arguments empty, only optid and version are sent.
        BaseRequest param = new BaseRequest();
        param.optid = "get_area_info_school";
        param.version = "1";
        if (!TextUtils.isEmpty(areaId)) {
            param.put("area_id", areaId);
        }
        if (!TextUtils.isEmpty(startSiteId)) {
            param.put("start_site_id", startSiteId);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 发车时间
     *
     * @param startAreaId  出发区域
     * @param arriveAreaId 到达区域
     * @param callback
     */
    public void getClassesTime(String startAreaId, String arriveAreaId, ResponseCallback callback) {
        // Both area ids are always put, with no version, so whatever defaults the base request
        // carries apply.
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_time";
        param.put("start_area_id", startAreaId);
        param.put("arrive_area_id", arriveAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 查询相关推荐热门线路
     *
     * @param areaId   所选区域ID
     * @param callback
     */
    public void getRecommendLines(String areaId, ResponseCallback callback) {
        // Sends a single area_id key, unguarded, to the INTERCITY customer service.
        BaseRequest param = new BaseRequest();
        param.optid = "get_recommend_lines";
        param.put("area_id", areaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 班次筛选条件
     *
     * @param startAreaId
     * @param arriveAreaId
     * @param startDate
     * @param callback
     */
    public void getClassesFilterCondition(String startAreaId, String arriveAreaId, String startDate, ResponseCallback callback) {
        // Passes -1 as the numeric sendPost argument where most methods here pass 1.
        // queryPreTripOrders and orderBubbleRecommend also pass -1.
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_filter_condition";
        param.put("start_area_id", startAreaId);
        param.put("arrive_area_id", arriveAreaId);
        param.put("start_date", startDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, -1, callback);
    }

    public void queryPreTripOrders(String userId, ResponseCallback callback) {
        // Sends only user_id, with no version, and uses the same -1 numeric argument as
        // getClassesFilterCondition.
        BaseRequest param = new BaseRequest();
        param.optid = "query_pre_trip_orders";
        param.put("user_id", userId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, -1, callback);
    }

    /**
     * 订单气泡推荐
     * @param userId
     * @param classesId
     * @param callback
     */

    public void orderBubbleRecommend(String userId, String classesId, ResponseCallback callback) {
        // version is assigned after the puts. All fields are set on the same local object before
        // sendPost runs, so the order of these statements does not affect what is sent.
        BaseRequest param = new BaseRequest();
        param.optid = "order_bubble_recommend";
        param.put("user_id", userId);
        param.put("classes_id", classesId);
        param.version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, -1, callback);
    }

    public void classesApply(BaseRequest.BusinessParamBean business_param, ResponseCallback callback) {
        // Sends the caller's business_param object whole instead of individual puts, tagged with
        // version "2". The caller must fill that object before calling.
        BaseRequest param = new BaseRequest();
        param.optid = "classes_apply";
        param.business_param = business_param;
        param.version = "2";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 获取OSS配置
     *
     * @param callback
     */
    public void getOssConfig(ResponseCallback callback) {
        // Sends only the optid, with no keys. It targets Project.INVALID with the USER_CENTER
        // service rather than the INTERCITY and CUSTOMER pair used by most methods.
        BaseRequest param = new BaseRequest();
        param.optid = "oss_config_info";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), param, 1, callback);
    }

    /**
     * 查询包车线路配置信息
     *
     * @param startAreaId
     * @param arriveAreaId
     * @param callback
     */
    public void getLineCharterInfo(String startAreaId, String arriveAreaId, ResponseCallback callback) {
        // Both area ids are always sent, with no version. getLineOperatingInfo below sends the
        // same two keys under a different optid.
        BaseRequest param = new BaseRequest();
        param.optid = "line_charter_info";
        param.put("start_area_id", startAreaId);
        param.put("arrive_area_id", arriveAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 查询线路开通形式信息
     *
     * @param startAreaId
     * @param arriveAreaId
     * @param callback
     */
    public void getLineOperatingInfo(String startAreaId, String arriveAreaId, ResponseCallback callback) {
        // Shares the key set of getLineCharterInfo; only the optid separates the two requests.
        BaseRequest param = new BaseRequest();
        param.optid = "line_operating_info";
        param.put("start_area_id", startAreaId);
        param.put("arrive_area_id", arriveAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 获取拼车线路开通形式信息
     *
     * @param type
     * @param transportHubSn
     * @param startAreaId
     * @param callback
     */
    public void getLineOperatingInfo(int type, String transportHubSn, String startAreaId, ResponseCallback callback) {
        // Although it shares the name getLineOperatingInfo, this overload calls a different
        // operation, pub_line_operating_info. It sends startAreaId under the key area_id, not
        // start_area_id, and type goes out as decimal text, e.g. 1 becomes "1".
        BaseRequest param = new BaseRequest();
        param.optid = "pub_line_operating_info";
        param.put("type", type + "");
        param.put("transport_hub_sn", transportHubSn);
        param.put("area_id", startAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }


    public void getIndexFunctionList(ResponseCallback callback) {
        // Takes no inputs and sends only the optid to Project.INVALID with the MKC service.
        // seniorFriendlyIndexFunctionList uses the same target.
        BaseRequest param = new BaseRequest();
        param.optid = "index_function_list";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), param, 1, callback);
    }

    /**
     * 线路精选
     *
     * @param lineClassificationId
     * @param callback
     */
    public void getLineClassificationList(String lineClassificationId, ResponseCallback callback) {
        // Uses the same INVALID and MKC target as getIndexFunctionList, adding one unguarded
        // line_classification_id key.
        BaseRequest param = new BaseRequest();
        param.optid = "line_classification_list";
        param.put("line_classification_id", lineClassificationId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), param, 1, callback);
    }

    /**
     * 获取快递区域信息接口
     *
     * @param areaCode
     * @param collectionAreaCode
     * @param areaId             寄件区域id
     * @param callback
     */
    public void getExpressAreaInfo(String areaCode, String collectionAreaCode, String areaId, ResponseCallback callback) {
        // Follows the optional-key pattern of getAreaInfo with version "1". Each of area_code,
        // collection_area_code and area_id is left out when null or empty.
        BaseRequest param = new BaseRequest();
        param.optid = "get_express_area_info";
        param.version = "1";
        if (!TextUtils.isEmpty(areaCode)) {
            param.put("area_code", areaCode);
        }
        if (!TextUtils.isEmpty(collectionAreaCode)) {
            param.put("collection_area_code", collectionAreaCode);
        }
        if (!TextUtils.isEmpty(areaId)) {
            param.put("area_id", areaId);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 查询快递路线预售时间接口
     *
     * @param collectionAreaId 寄件区域id
     * @param receiveAreaId    收件区域id
     * @param callback
     */
    public void getExpressClassesPresaleDate(String collectionAreaId, String receiveAreaId, ResponseCallback callback) {
        // Like every express method here, it sets version "1" and targets INTERCITY with CUSTOMER.
        // Both area ids are sent unguarded.
        BaseRequest param = new BaseRequest();
        param.optid = "get_express_classes_presale_date";
        param.version = "1";
        param.put("collection_area_id", collectionAreaId);
        param.put("receive_area_id", receiveAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 获取快递车次列表接口
     *
     * @param collectionAreaId 寄件区域id
     * @param receiveAreaId    收件区域id
     * @param collectionDate   取件日期
     * @param callback
     */
    public void getExpressClassesList(String collectionAreaId, String receiveAreaId, String collectionDate, ResponseCallback callback) {
        // Sends the two area ids and the collection date as given. No date format is checked here,
        // so the string must already be in the form the server expects.
        BaseRequest param = new BaseRequest();
        param.optid = "get_express_classes_list";
        param.version = "1";
        param.put("collection_area_id", collectionAreaId);
        param.put("receive_area_id", receiveAreaId);
        param.put("collection_date", collectionDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 查询快递车次详情接口
     *
     * @param classesId 车次Id
     * @param callback
     */
    public void getExpressClassesInfo(String classesId, ResponseCallback callback) {
        // Looks up one express trip by classes_id, with version "1".
        BaseRequest param = new BaseRequest();
        param.optid = "get_express_classes_info";
        param.version = "1";
        param.put("classes_id", classesId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 创建快递订单的接口
     *
     * @param business_param
     * @param callback
     */
    public void expressCreateOrder(ExpressModel business_param, ResponseCallback callback) {
        // The ExpressModel is assigned to business_param, so it is sent as a whole object rather
        // than flattened into puts.
        BaseRequest param = new BaseRequest();
        param.optid = "express_create_order";
        param.version = "1";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 快递通订单列表接口
     *
     * @param user_id
     * @param common_param
     * @param callback
     */
    public void expressOrderList(String user_id, BaseRequest.CommonParamBean common_param, ResponseCallback callback) {
        // Combines one put key with the caller's common_param bean, in the same way the classes
        // list calls do.
        BaseRequest param = new BaseRequest();
        param.optid = "express_order_list";
        param.version = "1";
        param.put("user_id", user_id);
        param.common_param = common_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 快递通订单明细接口
     *
     * @param order_id
     * @param callback
     */
    public void expressOrderInfo(String order_id, ResponseCallback callback) {
        BaseRequest param = new BaseRequest();
        // Every express order operation from here down to delete sends just order_id, with version
        // "1"; only the optid differs, plus pay_type for payment.
        param.optid = "express_order_info";
        param.version = "1";
        param.put("order_id", order_id);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 快递通订单支付接口
     *
     * @param order_id
     * @param pay_type
     * @param callback
     */
    public void expressOrderPay(String order_id, int pay_type, ResponseCallback callback) {
        // pay_type is converted from int to decimal text, so 1 is sent as "1".
        BaseRequest param = new BaseRequest();
        param.optid = "express_order_pay";
        param.version = "1";
        param.put("order_id", order_id);
        param.put("pay_type", pay_type + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 快递通订单取消接口
     *
     * @param order_id
     * @param callback
     */
    public void expressOrderCancel(String order_id, ResponseCallback callback) {
        // Sends the same single order_id key as the other express order calls, under the cancel
        // optid.
        BaseRequest param = new BaseRequest();
        param.optid = "express_order_cancel";
        param.version = "1";
        param.put("order_id", order_id);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 快递通订单删除接口
     *
     * @param order_id
     * @param callback
     */
    public void expressOrderDelete(String order_id, ResponseCallback callback) {
        // Sends the same single order_id key as the other express order calls, under the delete
        // optid.
        BaseRequest param = new BaseRequest();
        param.optid = "express_order_delete";
        param.version = "1";
        param.put("order_id", order_id);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 兑换码兑换优惠券
     *
     * @param userId
     * @param cdkey
     * @param callback
     */
    public void cdkeyExchangeCoupon(String userId, String cdkey, ResponseCallback callback) {
        // Uses the same fixed address string as the banner and ad calls, not getNewApiUrl, and
        // sets no version.
        BaseRequest param = new BaseRequest();
        param.optid = "cdkey_exchange_coupon";
        param.put("user_id", userId);
        param.put("cdkey", cdkey);
        super.sendPost("https://api.intercity.example:443/mkc", param, 1, callback);
    }

    /**
     * 查询车次航班信息
     *
     * @param userId
     * @param classesId
     * @param flightNo
     * @param orderId
     * @param callback
     */
    public void classesFlightInfo(String userId, String classesId, String flightNo, String orderId, ResponseCallback callback) {
        // All four ids are sent unguarded, with version "1". A trip lookup without an order still
        // sends order_id with whatever the caller passed.
        BaseRequest param = new BaseRequest();
        param.optid = "classes_flight_info";
        param.version = "1";
        param.put("user_id", userId);
        param.put("classes_id", classesId);
        param.put("flight_no", flightNo);
        param.put("order_id", orderId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 机场拼车筛选条件
     *
     * @param type
     * @param transportHubSn
     * @param areaId         //大区域ID
     * @param startDate
     * @param callback
     */
    public void pudClassesFilterCondition(int type, String transportHubSn, String areaId, String startDate, ResponseCallback callback) {
        // type is converted to decimal text. Hub serial, area id and date are sent as given, with
        // version "1".
        BaseRequest param = new BaseRequest();
        param.optid = "pud_classes_filter_condition";
        param.version = "1";
        param.put("type", type + "");
        param.put("transport_hub_sn", transportHubSn);
        param.put("area_id", areaId);
        param.put("start_date", startDate);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }


    /**
     * 拼车按照线路分组接口
     *
     * @param type           上车或下车
     * @param transportHubSn
     * @param areaId
     * @param startDate      出发日期
     * @param lineSubId      线路号
     * @param callback
     */
    public void pudClassesDivision(int type, String transportHubSn, String areaId, String startDate, String lineSubId, ResponseCallback callback) {
        // Builds the same keys as pudClassesFilterCondition plus line_sub_id, but sets version "2"
        // instead of "1".
        BaseRequest param = new BaseRequest();
        param.optid = "pud_classes_division";
        param.version = "2";
        param.put("type", type + "");
        param.put("transport_hub_sn", transportHubSn);
        param.put("area_id", areaId);
        param.put("start_date", startDate);
        param.put("line_sub_id", lineSubId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 拼车班次列表接口
     *
     * @param business_param
     * @param callback
     */
    public void pudClassesList(PudClassesListParam business_param, BaseRequest.CommonParamBean common_param, ResponseCallback callback) {
        // One of the few methods that sets both business_param and common_param on the same
        // request. Both objects come from the caller.
        BaseRequest param = new BaseRequest();
        param.optid = "pud_classes_list";
        param.version = "1";
        param.business_param = business_param;
        param.common_param = common_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 出发地推荐上下车点接口
     *
     * @param business_param
     * @param callback
     */
    public void pudRecommendTransportHub(PudClassesListParam business_param, ResponseCallback callback) {
        // Sends only the caller's PudClassesListParam as business_param, with version "2".
        // pudAllTransportHub has the same shape.
        BaseRequest param = new BaseRequest();
        param.optid = "pud_recommend_transport_hub";
        param.version = "2";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 目的地所有上下车点接口
     *
     * @param business_param
     * @param callback
     */
    public void pudAllTransportHub(PudClassesListParam business_param, ResponseCallback callback) {
        // Identical in shape to pudRecommendTransportHub, differing only in the optid.
        BaseRequest param = new BaseRequest();
        param.optid = "pud_all_transport_hub";
        param.version = "2";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 机场pub 区域获取
     *
     * @param business_param
     * @param callback
     */
    public void getPubAreaInfo(PudClassesListParam business_param, ResponseCallback callback) {
        // The same PudClassesListParam type serves as business_param for all the pud and pub calls
        // from here down. Each caller fills only the fields its own operation needs.
        BaseRequest param = new BaseRequest();
        param.optid = "get_pub_area_info";
        param.version = "1";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 获取大区域列表
     *
     * @param business_param
     * @param callback
     */
    public void pudArea(PudClassesListParam business_param, ResponseCallback callback) {
        // Sends the caller's PudClassesListParam as business_param, with version "1".
        BaseRequest param = new BaseRequest();
        param.optid = "pud_area";
        param.version = "1";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 发车时间推荐
     *
     * @param business_param
     * @param callback
     */
    public void pudClassesTime(PudClassesListParam business_param, ResponseCallback callback) {
        // Sends the caller's PudClassesListParam as business_param, with version "1".
        // pudClassesTimes builds the same request under a plural optid.
        BaseRequest param = new BaseRequest();
        param.optid = "pud_classes_time";
        param.version = "1";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 拼车发车时间组接口
     *
     * @param business_param
     * @param callback
     */
    public void pudClassesTimes(PudClassesListParam business_param, ResponseCallback callback) {
        // Same shape as pudClassesTime; only the optid differs.
        BaseRequest param = new BaseRequest();
        param.optid = "pud_classes_times";
        param.version = "1";
        param.business_param = business_param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * 获取车次站点替换接口
     *
     * @param classesId
     * @param startSiteId
     * @param callback
     */
    public void getClassesSiteReissueInfo(String classesId, String startSiteId, ResponseCallback callback) {
        // Passes "1" as the extra sendPost argument and leaves param.version unset, like the
        // arrive-site calls below.
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_site_reissue_info";
        param.put("classes_id", classesId);
        param.put("start_site_id", startSiteId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), "1", param, 1, callback);
    }

    /**
     * 适老版首页功能列表
     *
     * @param callback
     */
    public void seniorFriendlyIndexFunctionList(ResponseCallback callback) {
        // Sends no keys to the INVALID and MKC target, adding the extra sendPost argument "1",
        // which getIndexFunctionList does not pass.
        BaseRequest param = new BaseRequest();
        param.optid = "senior_friendly_index_function_list";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.MKC), "1", param, 1, callback);
    }

    public void getArriveSiteInfo(String classesId, String siteId, ResponseCallback callback) {
        // Sends classes_id and site_id unguarded, with the extra sendPost argument "1".
        BaseRequest param = new BaseRequest();
        param.optid = "get_arrive_site_info";
        param.put("classes_id", classesId);
        param.put("site_id", siteId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), "1", param, 1, callback);
    }

    public void orderUpdateGetArriveSiteInfo(String orderId,String classesId, String siteId, ResponseCallback callback) {
        // Sends the same keys as getArriveSiteInfo plus order_id, under its own optid.
        BaseRequest param = new BaseRequest();
        param.optid = "order_update_get_arrive_site_info";
        param.put("order_id", orderId);
        param.put("classes_id", classesId);
        param.put("site_id", siteId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), "1", param, 1, callback);
    }


    /**
     * @param areaCode      线路区域编号
     * @param startAreaCode 区域编号
     * @param startAreaId   区域id
     * @param roundType     往返类型
     * @param callback
     */
    public void getAreaInfoV3(String areaCode, String startAreaCode, String startAreaId, int roundType, ResponseCallback callback) {
        // Shares optid get_area_info and version "5" with getAreaInfo and applies the same
        // optional guards to the three identifiers.
        BaseRequest param = new BaseRequest();
        param.optid = "get_area_info";
        param.version = "5";
        if (!TextUtils.isEmpty(areaCode)) {
            param.put("area_code", areaCode);
        }
        if (!TextUtils.isEmpty(startAreaCode)) {
            param.put("start_area_code", startAreaCode);
        }
        if (!TextUtils.isEmpty(startAreaId)) {
            param.put("start_area_id", startAreaId);
        }
        // round_type is sent on every call, even when zero, so 0 goes out as "0".
        param.put("round_type", roundType+"");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callback);
    }

    /**
     * @param startAreaId   发车城市
     * @param arriveAreaId  到达城市
     * @param startDate     发车日期
     * @param getDownSiteId 下车站id
     * @param purpose       出行用途
     * @param tripType      行程类型
     * @param roundType     往返类型，2 为返程
     * @param callBack
     */
    public void getRoundTripClassesList(String lineSubId, String startAreaId, String arriveAreaId,
                                        String startDate, String getOnSiteId, String getDownSiteId,
                                        String sendTime, int purpose, String userId, String rebookOrderId,
                                        int tripType, int roundType, String firstClassId,
                                        String firstGetOnSiteId, String firstDownSiteId, String firstClassSendTime,
                                        BaseRequest.CommonParamBean common_param, ResponseCallback callBack) {

        // Delegates with isSeniorFriendly 0, couponSn null and irActivityId null. The full
        // overload therefore sends no is_senior_friendly, coupon_sn or ir_activity_id keys.
        getRoundTripClassesList(lineSubId, startAreaId, arriveAreaId,
                startDate, getOnSiteId, getDownSiteId,
                sendTime, purpose, userId, rebookOrderId,
                tripType, roundType, firstClassId,
                firstGetOnSiteId, firstDownSiteId, firstClassSendTime,
                0, null, null, common_param, callBack);
    }


    public void getRoundTripClassesList(String lineSubId, String startAreaId, String arriveAreaId,
                                        String startDate, String getOnSiteId, String getDownSiteId,
                                        String sendTime, int purpose, String userId, String rebookOrderId,
                                        int tripType, int roundType, String firstClassId,
                                        String firstGetOnSiteId, String firstDownSiteId, String firstClassSendTime,
                                        int isSeniorFriendly, String couponSn, String irActivityId, BaseRequest.CommonParamBean common_param, ResponseCallback callBack) {
        // Builds the round-trip form of get_classes_list. Unlike getClassesList, it always sends
        // user, rebook, trip and round information, and it adds first-leg data only for roundType
        // 2.
        BaseRequest param = new BaseRequest();
        param.optid = "get_classes_list";
        param.common_param = common_param;
        // These twelve keys are always put, with no emptiness check, and the ints become decimal
        // text. For example, tripType 1 and roundType 2 are sent as "1" and "2".
        param.put("line_sub_id", lineSubId).
                put("start_area_id", startAreaId).
                put("arrive_area_id", arriveAreaId).
                put("start_date", startDate).
                put("rebook_order_id", rebookOrderId).put("user_id", userId).
                put("get_on_site_id", getOnSiteId).
                put("get_down_site_id", getDownSiteId).
                put("purpose", purpose + "").
                put("send_time", sendTime).
                put("trip_type", tripType + "").
                put("round_type", roundType + "");
        // Only a flag of exactly 1 adds the key. Any other value, such as 0 or 2, leaves
        // is_senior_friendly out.
        if(isSeniorFriendly==1){
            param.put("is_senior_friendly",isSeniorFriendly+"");
        }
        // the return leg carries the first leg's selection
        if (roundType == 2) {
            // For any roundType other than 2, e.g. 1, all first-leg arguments and also couponSn
            // and irActivityId are ignored, even when the caller supplied them. When roundType is
            // 2, the three first-leg ids are put unguarded.
            param.put("first_class_id", firstClassId).
                    put("first_get_on_site_id", firstGetOnSiteId).
                    put("first_down_site_id", firstDownSiteId);
            // The first leg's send time is added only when non-empty.
            if (!TextUtils.isEmpty(firstClassSendTime)) {
                param.put("first_class_send_time", firstClassSendTime);
            }
            // coupon_sn and ir_activity_id are guarded by isEmpty and sit inside the return-leg
            // branch, so a coupon never reaches the server on an outbound request.
            if (!TextUtils.isEmpty(couponSn)) {
                param.put("coupon_sn", couponSn);
            }
            if (!TextUtils.isEmpty(irActivityId)) {
                param.put("ir_activity_id", irActivityId);
            }
        }
        // Sets version "10" on the request itself and calls the shorter sendPost. getClassesList
        // passes "10" as a separate sendPost argument instead.
        param.version = "10";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                CommonHttpConstant.ServiceName.CUSTOMER), param, 1, callBack);
    }


}
