/*
 * Sends card-package and package-order requests to the MKC service. These cover listing and
 * showing packages, buying one, listing and showing purchase orders, closing an order and applying
 * for a refund. Each method builds a fresh BaseRequest, sets its optid and adds the caller's
 * string values with put. The two list calls also attach the caller's common parameters. The
 * request is posted to the endpoint getNewApiUrl builds for MKC, always with request code 1.
 * Nothing is stored between calls.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class PkgCoupTask extends BaseTask {

    /**
     * The tag goes unchanged to BaseTask, and this class keeps no state of its own.
     */
    public PkgCoupTask(Object tag) {
        super(tag);
    }

    /**
     * 福卡展示
     *
     * @param businessType      乘车类型
     * @param customerSn        用户ID
     * @param commonParamBean   公共参数
     * @param responseCallback  请求结果回调
     */
    public void coupPkgList(String businessType,
                            String customerSn,
                            BaseRequest.CommonParamBean commonParamBean,
                            ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "coup_pkg_list";
        // TextUtils.isEmpty is true for both null and "". In either case the business_type key is
        // left out of the request entirely, rather than being sent empty.
        if (!TextUtils.isEmpty(businessType)) {
            request.put("business_type", businessType);
        }
        // customer_sn is added without any check, unlike business_type.
        request.put("customer_sn", customerSn);
        // Only coupPkgList and orderPkgList set common_param; every other method here leaves it at
        // the BaseRequest default.
        request.common_param = commonParamBean;
        // The request code is fixed at 1 here and in every other method of this class, so callers
        // cannot supply their own code.
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 福卡使用详情
     *
     * @param coupPkgSn         福卡套餐ID
     * @param customerSn        用户唯一标识
     * @param responseCallback  请求结果回调
     */
    public void coupPkgDetail(String coupPkgSn, String customerSn,
                              ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "coup_pkg_detail";
        // The package id and customer id are each added as one key; no value is checked or trimmed
        // before sending.
        request.put("coup_pkg_sn", coupPkgSn);
        request.put("customer_sn", customerSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 福卡购买记录详情
     *
     * @param orderSn           订单号
     * @param customerSn        用户唯一标识
     * @param responseCallback  请求结果回调
     */
    public void orderPkgDetail(String orderSn, String customerSn,
                               ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_pkg_detail";
        // Looks up by order_sn, whereas coupPkgDetail looks up by coup_pkg_sn.
        request.put("order_sn", orderSn);
        request.put("customer_sn", customerSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 福卡购买
     *
     * @param coupPkgSn         福卡套餐ID
     * @param coupPkgPrice      福卡套餐价格
     * @param customerSn        用户唯一标识
     * @param responseCallback  请求结果回调
     */
    public void orderCreate(String coupPkgSn, String coupPkgPrice, String customerSn,
                            ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_create";
        request.put("coup_pkg_sn", coupPkgSn);
        // The price is forwarded as the caller's string with no parsing or formatting, so a value
        // such as "9.90" is sent exactly as given.
        request.put("coup_pkg_price", coupPkgPrice);
        request.put("customer_sn", customerSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 福卡购买记录列表
     *
     * @param customerSn        用户唯一标识
     * @param commonParamBean   公共参数
     * @param responseCallback  请求结果回调
     */
    public void orderPkgList(String customerSn, BaseRequest.CommonParamBean commonParamBean,
                             ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_pkg_list";
        // The purchase list needs only the customer id plus the caller's common parameters.
        request.put("customer_sn", customerSn);
        request.common_param = commonParamBean;
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 福卡订单关闭接口
     *
     * @param orderSn           订单号
     * @param customerSn        用户唯一标识
     * @param responseCallback  请求结果回调
     */
    public void orderCancel(String orderSn, String customerSn,
                            ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_cancel";
        // Closing an order needs only the order and customer ids. refundApply adds a reason on top
        // of the same two keys.
        request.put("order_sn", orderSn);
        request.put("customer_sn", customerSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

    /**
     * 申请退款接口
     *
     * @param orderSn           订单号
     * @param refundReason      退款原因
     * @param customerSn        用户唯一标识
     * @param responseCallback  请求结果回调
     */
    public void refundApply(String orderSn, String refundReason, String customerSn,
                            ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "refund_apply";
        request.put("order_sn", orderSn);
        // The reason text is passed through unchanged, including when it is empty.
        request.put("refund_reason", refundReason);
        request.put("customer_sn", customerSn);
        super.sendPost(
                CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.MKC),request,1,responseCallback);
    }

}
