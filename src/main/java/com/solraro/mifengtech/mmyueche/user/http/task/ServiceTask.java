/*
 * Sends customer-service requests. These cover the get_meiqia_config setting, reviewable and
 * complaint order lists, complaint details and resolutions, complaint lists, FAQ lists, complaint
 * question types, and creating or supplementing a complaint. Every method builds a fresh
 * BaseRequest, sets its optid and a version of "1", adds customer and complaint ids with put or
 * attaches an OrderComplaintReq, then posts it with request code 1. Most calls go to
 * CUSTOMER_SERVICE. The config call goes to USER_CENTER, the ss list goes to the INTERCITY
 * CUSTOMER service, and the two order-list calls resolve an endpoint from a project and service
 * chosen by the caller.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.request.OrderComplaintReq;

public class ServiceTask extends BaseTask {

    public ServiceTask(Object tag) {
        super(tag);
    }

    /**
     * Carries no business data beyond optid and version. It is also the only call here that goes
     * to the USER_CENTER endpoint.
     */
    public void getMeiqiaConfig(ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_meiqia_config";
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.USER_CENTER),request,1,callback);
    }

    /**
     * 点评订单列表
     */
    public void reviewOrderList(CommonHttpConstant.Project project, CommonHttpConstant.ServiceName name,String customerSn, BaseRequest.CommonParamBean
            commonParamBean, ResponseCallback callback) {
        // The caller picks the project and service name, so this single method can reach several
        // endpoints, each receiving the same review_order_list operation.
        BaseRequest request = new BaseRequest();
        request.optid = "review_order_list";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.common_param = commonParamBean;
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(project,
                        name),request,1,callback);
    }

    /**
     * 投诉订单列表
     */
    public void complaintOrderList(CommonHttpConstant.Project project, CommonHttpConstant.ServiceName name, String customerSn,
                                   BaseRequest.CommonParamBean commonParamBean, ResponseCallback callback) {
        // Works like reviewOrderList: the endpoint comes from the caller's project and service
        // pair, and only the operation name differs.
        BaseRequest request = new BaseRequest();
        request.optid = "complaint_order_list";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.common_param = commonParamBean;
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(project,
                        name),request,1,callback);
    }

    /**
     * 城际投诉订单列表, 接口来源于 ss
     */
    public void ssComplaintOrderList(String customerSn, BaseRequest.CommonParamBean
            commonParamBean, ResponseCallback callback) {
        // Sends the same payload as complaintOrderList, but with its own optid and an endpoint
        // fixed to INTERCITY CUSTOMER instead of one chosen by the caller.
        BaseRequest request = new BaseRequest();
        request.optid = "ss_complaint_order_list";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.common_param = commonParamBean;
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,
                        CommonHttpConstant.ServiceName.CUSTOMER),request,1,callback);
    }

    /**
     * 投诉信息查询
     */
    public void complaintInfo(String customerSn, String complaintSn, ResponseCallback callback) {
        // complaintInfo and complaintResolution send the same two keys to the same endpoint; they
        // differ only in optid.
        BaseRequest request = new BaseRequest();
        request.optid = "complaint_info";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.put("complaint_sn", complaintSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 查看客服投诉处理结果
     */
    public void complaintResolution(String customerSn, String complaintSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "complaint_resolution";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.put("complaint_sn", complaintSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 投诉列表
     *
     * @param customerSn        用户sn
     * @param sacple            投诉范围
     * @param commonParamBean   公共参数
     * @param callback          请求结果回调
     */
    public void complaintList(String customerSn, int sacple, BaseRequest.CommonParamBean
            commonParamBean, ResponseCallback callback) {
        // Takes an int scope but sends it as text.
        BaseRequest request = new BaseRequest();
        request.optid = "complaint_list";
        request.version = "1";
        request.put("customer_sn", customerSn);
        // The concatenation turns the int into its decimal string, so sacple 2 becomes "2" and -1
        // becomes "-1".
        request.put("scope",""+sacple);
        request.common_param = commonParamBean;
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 常见问题列表接口
     */
    public void getFaqTopList(ResponseCallback callback){
        // getFaqTopList, getFaqRecommendList and complaintQuestions send no business data, so the
        // server tells them apart only by optid.
        BaseRequest request = new BaseRequest();
        request.optid = "get_faq_top_list";
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 精选问题接口
     */
    public void getFaqRecommendList(ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_faq_recommend_list";
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 投诉问题类型接口
     */
    public void complaintQuestions(ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "complaint_questions";
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 提交订单投诉接口
     */
    public void orderComplaint(OrderComplaintReq orderComplaintReq, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "order_complaint";
        // The whole OrderComplaintReq travels as business_param. supplementComplaint sends the
        // same type under its own optid to the same endpoint.
        request.business_param = orderComplaintReq;
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }

    /**
     * 补充订单投诉接口
     */
    public void supplementComplaint(OrderComplaintReq orderComplaintReq, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "supplement_complaint";
        request.business_param = orderComplaintReq;
        request.version = "1";
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CUSTOMER_SERVICE),request,1,callback);
    }
}
