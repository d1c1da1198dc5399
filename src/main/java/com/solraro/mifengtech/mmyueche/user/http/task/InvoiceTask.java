/*
 * Builds BaseRequest objects for invoice operations and sends each through the inherited sendPost,
 * with the reply delivered only to the caller's ResponseCallback. URLs come from
 * CommonHttpConstant.getNewApiUrl in four combinations: INTERCITY/CUSTOMER for inter-city and
 * express orders, INVALID/INVOICE for the general invoice service, INTERCITY/COMMON for the
 * company lookup, and INVALID/USER_CENTER for invoice titles. One method posts to a fixed address
 * instead. Some optids (invoice_order_list, open_invoice, invoice_info) appear on more than one
 * endpoint, so the URL is what tells those calls apart. Only getInvoiceOrderListCity and
 * getOpenInvoice set a version, both "2".
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;

/**
 * Holds no fields of its own, so each method builds a fresh request and can be called in any
 * order.
 */
public class InvoiceTask extends BaseTask {
    /**
     * Passes the given object unchanged to BaseTask.
     */
    public InvoiceTask(Object object) {
        super(object);
    }


    /**
     * 获取合乘订单已完成列表
     *
     * @param callback
     */
    public void getInterCityCarInvoiceOrderList(String userId, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "invoice_order_list";
        // The caller's common_param is attached as given, alongside a user_id pair; the same optid
        // sent to the INVOICE endpoint by getInvoiceOrderList uses customer_id and business_type
        // instead.
        request.common_param = commonParam;
        request.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 合乘发票开具
     * @param businessParam
     * @param callback
     */
    public void interCityCarOpenInvoice(BaseRequest.BusinessParamBean businessParam, ResponseCallback callback) {
        // Uses the BaseRequest constructor that takes the optid and business parameters directly
        // rather than setting fields one by one. No version is set, unlike getOpenInvoice, which
        // sends the same optid with version "2" to the INVOICE endpoint.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), new BaseRequest("open_invoice", businessParam), 1,
                callback);
    }

    /**
     * 获取合乘历史发票列表
     * @param userId
     * @param commonParam
     * @param callback
     */
    public void interCityCarInvoiceHistory(String userId,BaseRequest.CommonParamBean commonParam,ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The optid "invoice_history" goes to the CUSTOMER endpoint; the history list on the
        // INVOICE endpoint uses "invoice_history_list" with other keys, so the two are not
        // interchangeable.
        request.optid = "invoice_history";
        request.common_param = commonParam;
        request.put("user_id",userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 获取合乘发票信息
     * @param invoiceId
     * @param businessType
     * @param callback
     */
    public void getInterCityCarInvoiceInfo(String invoiceId, String businessType, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Sends the same optid as getInvoiceInfo, but to the CUSTOMER endpoint, keyed by
        // invoice_id and business_type.
        request.optid = "invoice_info";
        request.put("invoice_id", invoiceId);
        request.put("business_type", businessType);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 获取快递已完成列表
     *
     * @param callback
     */
    public void invoiceExpressOrderList(String userId,BaseRequest.CommonParamBean commonParam,ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The optid comes from the CommonHttpConstant.POTID_INVOICE_EXPRESS_ORDER_LIST constant,
        // which is shared with the overload below and with getInvoiceExpressOrderList, so changing
        // that constant affects all three calls.
        request.optid = CommonHttpConstant.POTID_INVOICE_EXPRESS_ORDER_LIST;
        request.put("user_id",userId);
        request.common_param = commonParam;
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 监测快递订单是否可以开票
     * @param userId
     * @param orderId
     * @param callback
     */
    public void invoiceExpressOrderList(String userId,String orderId,ResponseCallback callback) {
        // Overload chosen by the second argument's type: a String orderId selects this method, and
        // a CommonParamBean selects the one above. A literal null as the second argument will not
        // compile because it matches both. This form sends order_id and no common_param.
        BaseRequest request = new BaseRequest();
        request.optid = CommonHttpConstant.POTID_INVOICE_EXPRESS_ORDER_LIST;
        request.put("user_id",userId);
        request.put("order_id",orderId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 合乘发票接口 - 发送电子发票到邮箱
     * @param invoiceId
     * @param callback
     */
    public void interCityCarInvoiceSendEmail(String invoiceId,ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Sends only invoice_id with the "send_invoice_email" optid; unlike getSendEmail, no email
        // address is put into this request.
        request.optid = "send_invoice_email";
        request.put("invoice_id",invoiceId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 获取可开票订单列表
     *
     * @param customerId
     * @param businessType
     */
    public void getInvoiceOrderList(String customerId, String businessType, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Keys are customer_id and business_type, and the call goes to the INVOICE endpoint rather
        // than the CUSTOMER endpoint used for the same optid elsewhere in this class.
        request.optid = "invoice_order_list";
        request.common_param = commonParam;
        request.put("customer_id", customerId);
        request.put("business_type", businessType);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1,
                callback);
    }

    /**
     * 获取可开票订单列表
     *
     * @param userId
     * @param commonParam
     * @param callback
     */
    public void getInvoiceOrderListCity(String userId, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "invoice_order_list";
        request.common_param = commonParam;
        request.put("user_id", userId);
        // version is set to "2" on the request and is also passed as a separate argument to a
        // sendPost overload that takes four arguments plus the callback.
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER),request.version, request, 1,
                callback);
    }

    /**
     * 获取历史申请发票列表
     *
     * @param customerId
     * @param businessType
     */
    public void getInvoiceHistoryList(String customerId, String businessType, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "invoice_history_list";
        request.common_param = commonParam;
        request.put("customer_id", customerId);
        request.put("business_type", businessType);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1,
                callback);
    }

    /**
     * 根据订单号获取订单信息
     *
     * @param orderId
     * @param businessType
     * @param callback
     */
    public void getInvoiceOrderDetail(String orderId, String businessType, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // This call does not use getNewApiUrl, so changes to CommonHttpConstant do not move it;
        // its fixed address must be edited here directly.
        request.optid = "invoice_platform_orderdetail_list";
        request.put("order_id", orderId);
        request.put("business_type", businessType);
        sendPost("https://api.ticket-service.example:443/ticketorder", request, 1,
                callback);
    }

    /**
     * Sends order_id and user_id with the literal "query_open_invoice_info" optid to the CUSTOMER
     * endpoint; queryExpressOpenInvoiceInfo sends the same keys but takes its optid from a
     * constant.
     */
    public void queryOpenInvoiceInfo(String orderId, String userId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "query_open_invoice_info";
        request.put("order_id", orderId);
        request.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 查询快递订单的开票信息
     * @param orderId
     * @param userId
     * @param callback
     */
    public void queryExpressOpenInvoiceInfo(String orderId, String userId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = CommonHttpConstant.POTID_QUERY_EXPRESS_OPEN_INVOICE_INFO;
        request.put("order_id", orderId);
        request.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }

    /**
     * 发票开具
     *
     * @param businessParamBean
     * @param callback
     */
    public void getOpenInvoice(InvoiceOpenParam businessParamBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The whole invoice form travels as the InvoiceOpenParam in business_param, and this is
        // the only INVOICE-endpoint request in this class that sets a version.
        request.business_param = businessParamBean;
        request.optid = "open_invoice";
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1,
                callback);
    }

    /**
     * 获取发票详情
     *
     * @param id           发票ID
     * @param businessType
     * @param callback
     */
    public void getInvoiceInfo(String id, String businessType, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The invoice_id key carries the id argument, with business_type beside it.
        request.put("invoice_id", id);
        request.put("business_type", businessType);
        request.optid = "invoice_info";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1, callback);
    }

    /**
     * POST  发送电子发票到邮箱
     *
     * @param id           发票ID
     * @param businessType
     * @param email        用户收取电子发票的邮箱
     * @param callback
     */
    public void getSendEmail(String id, String businessType, String email, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("invoice_id", id);
        request.put("business_type", businessType);
        request.put("email", email);
        // This is the only request here that carries an email address; the address is passed as
        // given, with no format check in this method.
        request.optid = "send_email";

        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1,
                callback);
    }

    /**
     * 申请重开
     *
     * @param businessParamBeanBean
     * @param callback
     */
    public void invoiceRepeat(InvoiceOpenParam businessParamBeanBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Reuses the InvoiceOpenParam type from getOpenInvoice, but with the "invoice_repeat"
        // optid and no version.
        request.business_param = businessParamBeanBean;
        request.optid = "invoice_repeat";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.INVOICE), request, 1,
                callback);
    }

    /**
     * 获取公司信息
     *
     * @param businessParamBean
     * @param callback
     */
    public void getInvoiceCompanyInfo(InvoiceOpenParam businessParamBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Sends an InvoiceOpenParam to the INTERCITY/COMMON endpoint; which of its fields are
        // filled is left to the caller.
        request.business_param = businessParamBean;
        request.optid = "get_invoice_company_info";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.COMMON), request, 1,
                callback);
    }

    /**
     * 发票抬头列表
     *
     * @param userSn
     * @param callback
     */
    public void invoiceTitleList(String userSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // The title methods identify the user by user_sn, not the user_id or customer_id keys that
        // the order and invoice calls use.
        request.put("user_sn", userSn);
        request.optid = "invoice_title_list";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1,
                callback);
    }

    /**
     * 查询默认发票抬头
     *
     * @param userSn
     * @param callback
     */
    public void defaultInvoiceTitle(String userSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.put("user_sn", userSn);
        request.optid = "default_invoice_title";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1,
                callback);
    }

    /**
     * 添加发票抬头
     *
     * @param businessParamBeanBean
     * @param callback
     */
    public void addInvoiceTitle(InvoiceOpenParam businessParamBeanBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Both addInvoiceTitle and editInvoiceTitle send an InvoiceOpenParam as business_param and
        // differ only in optid, so an edit depends on whatever identifying field the caller sets
        // in that object.
        request.business_param = businessParamBeanBean;
        request.optid = "add_invoice_title";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1,
                callback);
    }

    /**
     * 编辑发票抬头
     *
     * @param businessParamBeanBean
     * @param callback
     */
    public void editInvoiceTitle(InvoiceOpenParam businessParamBeanBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.business_param = businessParamBeanBean;
        request.optid = "edit_invoice_title";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1,
                callback);
    }

    /**
     * 删除发票抬头
     *
     * @param titleId
     * @param userSn
     * @param callback
     */
    public void deleteInvoiceTitle(String titleId, String userSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        // Both user_sn and title_id are sent, so the title to delete is named together with its
        // owner.
        request.put("user_sn", userSn);
        request.put("title_id", titleId);
        request.optid = "delete_invoice_title";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, 1,
                callback);
    }

    public void getInvoiceExpressOrderList(String userId, BaseRequest.CommonParamBean commonParam, ResponseCallback callback) {
        // Builds the same request as the invoiceExpressOrderList overload that takes a
        // CommonParamBean: same optid constant, same user_id and common_param, and the same
        // endpoint.
        BaseRequest request = new BaseRequest();
        request.optid = CommonHttpConstant.POTID_INVOICE_EXPRESS_ORDER_LIST;
        request.common_param = commonParam;
        request.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1,
                callback);
    }
}
