/*
 * Builds and sends order, product, invoice and company requests to the BC service through the
 * sendPost calls inherited from BaseTask. Each public method creates a fresh BaseRequest and sets
 * optid to name the operation, plus a version on most of them. It fills the request in one of
 * three ways: key/value put calls, a ProductParam in business_param, or a caller-supplied
 * CommonParamBean in common_param. Every method targets the URL from
 * CommonHttpConstant.getNewApiUrl with Project.INVALID and ServiceName.BC. Replies go to the
 * caller's ResponseCallback. The class holds no state of its own, so the methods can be called in
 * any order.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;

public class BcTask extends BaseTask {

    /**
     * The tag is handed unchanged to BaseTask; BcTask adds no fields, so nothing carries over from
     * one request method to the next.
     */
    public BcTask(Object tag) {
        super(tag);
    }

    /**
     * 获取区域站点列表
     */
    public void getAreaSiteList(String ac, String serviceCompanySn, String bespokeType,
            ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_area_site_list";
        // Version "3" appears only here; the other methods in this class set "1" or "2", or leave
        // version unset.
        req.version = "3";
        req.put("area_code", ac);
        req.put("service_company_sn", serviceCompanySn);
        // area_code and service_company_sn are put without any check, but bespoke_type is added
        // only when TextUtils.isEmpty is false, so passing null or "" leaves that key out of the
        // request entirely.
        if (!TextUtils.isEmpty(bespokeType)) {
            req.put("bespoke_type", bespokeType);
        }
        // The fourth sendPost argument is 1 here and in every other method of this class except
        // query_pre_book_orders, which passes -1.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(String customerSn, String serviceCompanySn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_user_info";
        req.version = "1";
        req.put("customer_sn", customerSn);
        req.put("service_company_sn", serviceCompanySn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 企业员工申请
     */
    public void enterpriseEmployeeApply(String enterpriseName, String serviceCompanySn,
            String customerName, String contactsPhone, String customerSn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "enterprise_employee_apply";
        req.version = "1";
        req.put("enterprise_name", enterpriseName);
        req.put("service_company_sn", serviceCompanySn);
        req.put("customer_name", customerName);
        req.put("contacts_phone", contactsPhone);
        req.put("customer_sn", customerSn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 获取服务公司列表
     */
    public void getServiceCompanyList(String serviceCompanySn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_service_company_list";
        req.version = "1";
        req.put("service_company_sn", serviceCompanySn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 获取产品列表
     */
    public void getProductList(ProductParam productParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_product_list";
        // The whole ProductParam goes in business_param instead of separate put entries.
        // getProductList, calculateAmount, getProductDetail and createOrder all send a
        // ProductParam this way and differ only in optid and version ("2" here, "1" in the other
        // three).
        req.business_param = productParam;
        req.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 价格试算
     */
    public void calculateAmount(ProductParam productParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "calculate_amount";
        req.business_param = productParam;
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 获取产品详情
     */
    public void getProductDetail(ProductParam productParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_product_detail";
        req.business_param = productParam;
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 创建订单
     */
    public void createOrder(ProductParam productParam, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "create_order";
        req.business_param = productParam;
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 订单支付
     */
    public void orderPay(String orderSn, String userSn, int payType, int isInvoice,
            ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        // Each put returns an object that accepts another put, so the four entries are chained.
        // The ints become strings by concatenation, e.g. payType 2 and isInvoice 0 give "2" and
        // "0", and isInvoice travels under the key bill_type.
        req.put("order_sn", orderSn).put("user_sn", userSn).put("pay_type", "" + payType)
                .put("bill_type", "" + isInvoice);
        req.optid = "order_pay";
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 订单信息
     */
    public void getOrderInfo(String orderSn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.put("order_sn", orderSn);
        req.optid = "get_order_info";
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 订单列表
     */
    public void orderList(String customerId, BaseRequest.CommonParamBean commonParamBean,
            ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "order_list";
        // The caller's CommonParamBean rides as common_param next to the put entries; customerId
        // is sent under customer_sn, and type and span are always the fixed string "1".
        req.common_param = commonParamBean;
        req.put("customer_sn", customerId);
        req.put("type", "1");
        req.put("span", "1");
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 订单取消
     */
    public void cancelOrder(String orderId, String remarkType, String remarkDesc,
            ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        // The operation id is order_cancel_refund, with remarkType sent as cancel_tag and
        // remarkDesc as cancel_remark.
        req.optid = "order_cancel_refund";
        req.put("order_sn", orderId);
        req.put("cancel_tag", remarkType);
        req.put("cancel_remark", remarkDesc);
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 获取退款金额
     */
    public void getRefundAmount(String orderId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "get_refund_amount";
        req.put("order_sn", orderId);
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 订单评价
     */
    public void createOrderComment(String orderSn, String serviceScore, String tagValue,
            String commentContent, String commentPics, String commentVideo, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "order_comment";
        // None of the six arguments is checked before it is put. No version is assigned, so
        // req.version keeps whatever BaseRequest starts with.
        req.put("order_sn", orderSn).put("service_score", serviceScore)
                .put("tag_value", tagValue).put("comment_pics", commentPics)
                .put("comment_video", commentVideo).put("comment_content", commentContent);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String customerSn, String orderSn, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "order_del";
        req.put("customer_sn", customerSn);
        req.put("order_sn", orderSn);
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }


    /**
     * 获取可开票订单列表(bc)
     */
    public void getInvoiceOrderListBc(String userId, BaseRequest.CommonParamBean commonParamBean,
            ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "invoice_order_list";
        req.common_param = commonParamBean;
        req.put("user_id", userId);
        // This must stay above sendPost because this method calls the overload that also takes
        // req.version as its own argument. Moving the assignment below the call would hand that
        // overload the value BaseRequest started with.
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req.version, req, 1, callback);
    }

    /**
     * 查看已开发票信息
     */
    public void queryOpenInvoiceInfo(String orderId, String userId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "query_open_invoice_info";
        // This endpoint uses the keys order_id and user_id rather than the order_sn and
        // customer_sn used by the order methods above, and sets no version.
        req.put("order_id", orderId);
        req.put("user_id", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }

    /**
     * 获取热点地区
     */
    public void getHotArea(ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        // The request carries no parameters: only optid and version identify it.
        req.optid = "get_hot_area";
        req.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, 1, callback);
    }


    /**
     * 查询预定订单
     */
    public void query_pre_book_orders(String userId, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = "query_pre_book_orders";
        // userId is sent under customer_sn. No version is set, and -1 is passed where the other
        // methods of this class pass 1.
        req.put("customer_sn", userId);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.BC), req, -1, callback);
    }
}
