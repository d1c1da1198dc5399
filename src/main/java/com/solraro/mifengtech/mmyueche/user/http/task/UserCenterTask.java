/*
 * Sends user-account, coupon and customer-service feedback requests. Each method builds a
 * BaseRequest, sets its optid and fields, then posts to a URL that CommonHttpConstant.getNewApiUrl
 * resolves from a project and a service name. Most calls use Project.INVALID with USER_CENTER or
 * CUSTOMER_SERVICE, while the coupon selection overloads use Project.INTERCITY with CUSTOMER.
 * editUserPhone and submitFeedback pass the optid and a ready BusinessParamBean to the BaseRequest
 * constructor instead of setting fields one by one. The optional keys business_type and coupon_sn
 * are added only when TextUtils.isEmpty finds them non-empty, so both null and "" are left out.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * No fields are declared, so each method builds its own request independently of the others.
 */
public class UserCenterTask extends BaseTask {

    /**
     * The tag is passed unchanged to BaseTask.
     */
    public UserCenterTask(Object tag) {
        super(tag);
    }

    /**
     * The optid and business object are set through the two-argument BaseRequest constructor, and
     * the caller's loadLevel is forwarded as is.
     */
    public void editUserPhone(BaseRequest.BusinessParamBean businessParam, int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest("edit_user_phone", businessParam);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, loadLevel, callback);
    }

    /**获取用户优惠券列表
     * @param businessType 业务类型，为空时不传
     */
    public void getCouponList(String userId, String businessType, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // Sends version "2". For example, a businessType of null or "" sends only user_id, while
        // "3" also adds business_type "3".
        BaseRequest request = new BaseRequest();
        request.optid = "get_user_coupon_list";
        request.common_param=commonParam;
        request.version="2";

        request.put("user_id", userId);
        if (!TextUtils.isEmpty(businessType)) {
            request.put("business_type", businessType);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**注销账号
     */
    public void UserCancel(String userId, ResponseCallback callback){
        // The account cancel request carries only the user id and the fixed client_type "1".
        BaseRequest request=new BaseRequest();
        request.optid="user_cancel";
        request.put("user_id",userId);
        request.put("client_type","1");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }


    /**
     * 获取可用乘车券列表
     */
    public void getCanSelectCouponList(String userId, String classesId, String orderAmount, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // Both overloads send optid can_use_coupon_list with version "4" to the INTERCITY CUSTOMER
        // service. The put calls are chained, so each put returns an object that accepts the next
        // put.
        BaseRequest request = new BaseRequest();
        request.optid = "can_use_coupon_list";
        request.common_param=commonParam;
        request.version="4";
        request.put("user_id", userId)
        .put("classes_id",classesId)
        .put("order_amount",orderAmount);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * The rebooking and activity keys are always put, with no empty check; only coupon_sn is
     * skipped when it is null or empty.
     */
    public void getCanSelectCouponList(String userId, String classesId, String orderAmount, String rebookOrderId, String irActivityId, String frActivityId, String couponSn, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "can_use_coupon_list";
        request.common_param=commonParam;
        request.version="4";
        request.put("user_id", userId)
                .put("classes_id",classesId)
                .put("order_amount",orderAmount)
                .put("rebook_order_id",rebookOrderId)
                .put("ir_activity_id",irActivityId)
                .put("fr_activity_id",frActivityId);
        if (!TextUtils.isEmpty(couponSn)){
            request.put("coupon_sn",couponSn);
        }
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, callback);
    }

    /**
     * Sends only the question type id to the CUSTOMER_SERVICE endpoint.
     */
    public void getFaqList(String typeId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_faq_list";
        request.put("question_type_id", typeId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * Unlike most methods in this class, the caller chooses loadLevel; client_type is fixed at
     * "1".
     */
    public void getAuthenticationInfo(String userId, int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_authentication_info";
        request.put("user_id", userId);
        request.put("client_type", "1");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, loadLevel, callback);
    }

    /**
     * 获取站内信数量
     *
     * @param userSn   用户编号
     * @param callback 回调
     */
    public void getUnreadMessageNum(String userSn, ResponseCallback callback) {
        // The message count is looked up by user_sn rather than user_id.
        BaseRequest request = new BaseRequest();
        request.optid = "get_unread_message_num";
        request.put("user_sn", userSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 获取未读反馈数量
     *
     * @param userId    用户id
     * @param callback 回调
     */
    public void getFeedbackUnreadMessageNum(String userId, ResponseCallback callback) {
        // Besides user_id, three fixed values are sent: type "1", user_type "1" and system_type
        // "0".
        BaseRequest request = new BaseRequest();
        request.optid = "get_unread_feedback_num";
        request.put("user_id", userId);
        request.put("type", "1");
        request.put("user_type", "1");
        request.put("system_type", "0");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * Reads one feedback entry by feedback_id.
     */
    public void readFeedbackInfo(String feedbackId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "read_feedback_info";
        request.put("feedback_id", feedbackId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * user_source "1" and business_source_type "0" are fixed values, and common_param carries the
     * caller's paging bean.
     */
    public void getHistoryFeedbackList(String userId, BaseRequest.CommonParamBean commonParam, ResponseCallback callback){
        BaseRequest request=new BaseRequest();
        request.optid="history_feedback_list";
        request.put("user_id",userId);
        request.put("user_source","1");
        request.put("business_source_type","0");
        request.common_param=commonParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);

    }

    /**
     * Uses the generic key id, not feedback_id as readFeedbackInfo does.
     */
    public void getHistoryFeedbackInfo(String id, ResponseCallback callback){
        BaseRequest request=new BaseRequest();
        request.optid="history_feedback_info";
        request.put("id",id);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * Sends only the optid, with no business keys put.
     */
    public void getFeedbackFaqBusinessType( ResponseCallback callback){
        BaseRequest request=new BaseRequest();
        request.optid="get_feedbackfaq_business_type";
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * Both values are put as given, with no empty check before sending.
     */
    public void getQuestionType(String businessTypeId,String moduleType,ResponseCallback callback){
        BaseRequest request=new BaseRequest();
        request.optid="get_question_type";
        request.put("business_type_id",businessTypeId);
        request.put("module_type",moduleType);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }

    /**
     * As in editUserPhone, the caller supplies the whole business object, which goes to the
     * BaseRequest constructor.
     */
    public void submitFeedback(BaseRequest.BusinessParamBean businessParamBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest("submit_feedback", businessParamBean);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, callback);
    }


}
