/*
 * Builds customer-service requests for feedback, ID-card recognition, accident reports and
 * surveys, and posts each through the inherited sendPost. The feedback methods post to a fixed
 * common endpoint, idCardRecognition to the user-center URL, the accident methods to the
 * CUSTOMER_SERVICE URL and the survey methods to the MKC URL, the last three from
 * CommonHttpConstant.getNewApiUrl. submit_feedback, history_feedback, feedback_info,
 * feedback_order_info and idCardRecognition use the four-argument sendPost; every other method
 * also passes a version string. Recognition and survey methods always pass 1 as the int argument,
 * while the rest forward the caller's value.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.AccidentParam;
import com.solraro.mifengtech.mmyueche.user.model.AccidentProgressResult;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.TaskOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.FeedbackInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.FeedbackOrderInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.HistoryFeedbackParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.SubmitFeedbackParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AnswerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;

/**
 * 客服
 */
public class CustomerServiceTask extends BaseTask{
    public CustomerServiceTask(Object tag) {
        super(tag);
    }

    /**
     * 提交反馈（optid: submit_feedback）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void submit_feedback(SubmitFeedbackParam business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "submit_feedback";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 历史反馈列表（optid: history_feedback），分页参数放在common_param中
     *
     * @param business_param
     * @param common_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void history_feedback(HistoryFeedbackParam business_param, BaseRequest.CommonParamBean common_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "history_feedback";
        request.business_param = business_param;
        // Both parameter objects are set on the same request exactly as passed; no null check is
        // made on either.
        request.common_param = common_param;
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 获取反馈信息（optid: feedback_info）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void feedback_info(FeedbackInfoParam business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "feedback_info";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 获取反馈订单信息（optid: feedback_order_info）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void feedback_order_info(FeedbackOrderInfoParam business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "feedback_order_info";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 提交反馈（optid: submit_feedback，版本2）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void submit_feedbackV2(SubmitFeedbackParam business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        // Same optid, fields and endpoint as submit_feedback; only the explicit version "2" handed
        // to sendPost tells the two apart.
        request.optid = "submit_feedback";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common","2",request,id_card_verfiy,responseCallback);
    }

    /**
     * 证件识别
     * @param imagePath
     * @param callback
     */
    public void idCardRecognition(String imagePath, ResponseCallback callback){
        // The business parameter is a fastjson JSONObject built here with the single key
        // image_path, rather than a model class.
        JSONObject business_param = new JSONObject();
        business_param.put("image_path", imagePath);
        BaseRequest request = new BaseRequest();
        request.optid = "id_card_recognition";
        request.business_param = business_param;
        // Unlike the other methods in this class, it posts to the user-center service and always
        // passes 1.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,CommonHttpConstant.ServiceName.USER_CENTER), request, 1, callback);
    }

    /**
     * 出险上报
     *
     * 返回TaskOrderResult
     * @param businessParamBean
     * @param requestTimes
     * @param callback
     */
    public void accident_report(AccidentParam businessParamBean, int requestTimes,
                      ResponseCallback<BaseResponse<TaskOrderResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "accident_report";
        request.business_param = businessParamBean;
        // request.version is read straight back from the just-built request, so the version sent
        // is whatever BaseRequest's no-argument constructor leaves there; changing that default
        // changes every accident and survey call.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request.version, request, requestTimes, callback);
    }

    /**
     * 最近行程
     * @param businessParamBean
     * @param requestTimes
     * @param callback
     */
    public void recent_itinerary(AccidentParam businessParamBean, int requestTimes,
                      ResponseCallback<BaseResponse<TaskOrderResult>> callback) {
        BaseRequest request = new BaseRequest();
        // Takes the same parameter and callback types and the same URL as accident_report; only
        // the optid differs.
        request.optid = "recent_itinerary";
        request.business_param = businessParamBean;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request.version, request, requestTimes, callback);
    }

    /**
     * 出险理赔进度
     * @param businessParamBean
     * @param commonParamBean
     * @param requestTimes
     * @param callback
     */
    public void accident_progress(AccidentParam businessParamBean, BaseRequest.CommonParamBean commonParamBean, int requestTimes,
                                  ResponseCallback<BaseResponse<AccidentProgressResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "accident_progress";
        request.business_param = businessParamBean;
        // accident_detail shares this response type, but only this method also attaches the
        // caller's common_param.
        request.common_param = commonParamBean;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request.version, request, requestTimes, callback);
    }

    /**
     * 出险上报获取详情
     * @param businessParamBean
     * @param requestTimes
     * @param callback
     */
    public void accident_detail(AccidentParam businessParamBean, int requestTimes,
                      ResponseCallback<BaseResponse<AccidentProgressResult>> callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "accident_detail";
        request.business_param = businessParamBean;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request.version, request, requestTimes, callback);
    }

    /**
     * 获取活动调查表
     * @param custoemrSn
     * @param callback
     */
    public void getActivitySurvey(String custoemrSn, ResponseCallback<BaseResponse<ActivityResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_activity_survey";
        // Survey values go in through put rather than a business_param object; the custoemrSn
        // argument is sent under the key customer_sn.
        request.put("customer_sn", custoemrSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request.version, request, 1, callback);
    }

    /**
     * 调查问题
     * @param activityId
     * @param callback
     */
    public void getSurveyQuestion(String activityId, ResponseCallback<BaseResponse<QuestionResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_survey_question";
        // The activityId argument is sent under the key survey_id.
        request.put("survey_id", activityId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request.version, request, 1, callback);
    }

    /**
     * 提交调查表答案
     * @param answerResult
     * @param callback
     */
    public void submitSurveyAnswer(AnswerResult answerResult, ResponseCallback<BaseResponse<ActivityResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "submit_survey_answer";
        // AnswerResult, a type from the response package, is sent whole as the business parameter.
        request.business_param = answerResult;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request.version, request, 1, callback);
    }

    /**
     * 获取调查表填写时间
     * @param activityJoinId
     * @param surveyId
     * @param customerSn
     * @param callback
     */
    public void getSurveyWriteDatetime(String activityJoinId,String surveyId, String customerSn, ResponseCallback<BaseResponse<ActivityResult>> callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_survey_write_datetime";
        // All three identifiers are put as given with no empty-value check, unlike the area-code
        // fallback in getUserInfo.
        request.put("activity_join_id", activityJoinId);
        request.put("survey_id", surveyId);
        request.put("customer_sn", customerSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.MKC), request.version, request, 1, callback);
    }
}
