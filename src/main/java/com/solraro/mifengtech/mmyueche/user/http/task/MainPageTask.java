/*
 * Builds and posts the main-page requests for ride search, fare estimates, ordering, cancelling,
 * paying, coupons, saved addresses, sharing and messages. Every method follows one pattern: it
 * creates a new BaseRequest, writes an operation name into optid, attaches the caller's parameter
 * object as business_param, and hands the request to the inherited sendPost with an endpoint URL,
 * a request code and the callback. Most calls go to the fixed customer endpoint. The four address
 * operations get their URL from CommonHttpConstant.getNewApiUrl for the user-center service, and
 * two operations post to the driver endpoint. The class keeps no fields, so calls share no state
 * and can be made in any order.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ActivityInfoGetlist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressAdd;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressGetaddresslist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressUpdate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AreaCarModel;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CancelCallOrder;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateShareLinke;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddTip;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCarEstimate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCouponGetByOrderlist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerMessage;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderCallorder;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetappointlist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetcancellist;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetfinisheddetail;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetorderinfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetwaitpayinfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderPay;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerSearchNearbyCar;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerUnfinishOrder;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.DelAddressParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.DriverPositionUpdateParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCancelaffirmUpdate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCancelorderUpdate;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderChargingRule;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderConfirmorderSelectParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCustomerFeeSelect;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ShareLinkeInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.DriverPositionUpdateResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderConfirmorderSelectResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareLinkeInfoResult;

/**
 * Adds no fields of its own. Each method only assembles a request and leaves the sending to
 * BaseTask.sendPost.
 */
public class MainPageTask extends BaseTask {
    public MainPageTask(Object context) {
        // The context object goes straight to BaseTask, and nothing in this class reads it.
        super(context);
    }

    //查询附近车辆信息
    public void customer_search_nearbyCar(final CustomerSearchNearbyCar businessParam, final int requestCode, final ResponseCallback callback) {
        // Each call builds a new request, so two calls in flight never share or overwrite each
        // other's optid or parameters.
        final BaseRequest request = new BaseRequest();
        // Many operations share the same customer URL, so this optid string is the only thing in
        // the request that sets this call apart from, for example, customer_car_estimate.
        request.optid = "customer_search_nearbyCar";
        // The parameter object is assigned by reference, not copied.
        request.business_param = businessParam;
        // The customer URL is written out in full in each method, so changing the host means
        // editing every one of these literals. requestCode and callback are passed through
        // unchanged. callback is a raw ResponseCallback, so the response type is not checked at
        // compile time.
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //地址列表
    public void address_getaddressslist(final AddressGetaddresslist businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // The operation name sent differs from the method name: address_getaddressslist sends
        // get_user_address_list.
        request.optid = "get_user_address_list";
        request.business_param = businessParam;
        // Unlike the ride operations, the address calls use a URL built from Project.INVALID and
        // ServiceName.USER_CENTER. address_add, address_update and del_address build the same URL.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    //新增地址
    public void address_add(final AddressAdd businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // Sent as add_address, which follows the user-center naming rather than the address_*
        // method name.
        request.optid = "add_address";
        request.business_param = businessParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    //修改地址
    public void address_update(final AddressUpdate businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // The name sent here is edit_address, not address_update.
        request.optid = "edit_address";
        request.business_param = businessParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    //区域可用车型
    public void area_car_model(final AreaCarModel businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "area_car_model";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //车型价格估算
    public void customer_car_estimate(final CustomerCarEstimate businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_car_estimate";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //即时预约用车
    public void customer_order_callorder(final CustomerOrderCallorder businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // Posts to the same endpoint as customer_car_estimate. Only optid and the parameter type
        // differ.
        request.optid = "customer_order_callorder";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //取消即时预约
    public void cancel_call_order(final CancelCallOrder businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // cancel_call_order, order_cancelorder_update and order_cancelaffirm_update are three
        // separate operations. This class enforces no order among them, so any sequence the flow
        // needs is up to the caller.
        request.optid = "cancel_call_order";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询预约单列表
    public void customer_order_getappointlist(final CustomerOrderGetappointlist businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_getappointlist";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询预约单订单详情
    public void customer_order_getorderinfo(final CustomerOrderGetorderinfo businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_getorderinfo";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询待支付订单列表
    public void customer_order_getwaitpayinfo(final CustomerOrderGetwaitpayinfo businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_getwaitpayinfo";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询已完成的订单详情
    public void customer_order_getfinisheddetail(final CustomerOrderGetfinisheddetail businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_getfinisheddetail";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //支付订单
    public void customer_order_pay(final CustomerOrderPay businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_pay";
        request.business_param = businessParam;
        // Payment for an order goes through the customer endpoint, while the recharge calls in
        // MywalletTask go to the common endpoint.
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //根据订单号查询优惠券
    public void customer_coupon_getByOrderlist(final CustomerCouponGetByOrderlist businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_coupon_getByOrderlist";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询用户取消的预约单列表
    public void customer_order_getcancellist(final CustomerOrderGetcancellist businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_order_getcancellist";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //取消订单
    public void order_cancelorder_update(final OrderCancelorderUpdate businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // A standalone request with only its own parameter object. Nothing here ties it to an
        // earlier cancel_call_order.
        request.optid = "order_cancelorder_update";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //确认取消订单
    public void order_cancelaffirm_update(final OrderCancelaffirmUpdate businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // Nothing here checks that order_cancelorder_update ran first; the confirm step is just
        // another post.
        request.optid = "order_cancelaffirm_update";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //抽奖接口
    public void activity_info_getlist(final ActivityInfoGetlist businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "activity_info_getlist";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //计价规则（订单计价标准）
    public void order_charging_rule(final OrderChargingRule businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "order_charging_rule";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询未完成订单
    public void customer_unfinish_order(final CustomerUnfinishOrder businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_unfinish_order";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //创建分享链接
    public void create_share_linke(final CreateShareLinke businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "create_share_linke";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //乘客增加小费接口
    public void customer_add_tip(final CustomerAddTip businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_add_tip";
        request.business_param = businessParam;
        // customer_add_tip and order_customer_fee_select are separate operations with separate
        // parameter types, and both use the customer endpoint.
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //用户选择留言，小费上传接口
    public void order_customer_fee_select(final OrderCustomerFeeSelect businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "order_customer_fee_select";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //上传位置信息
    public void driver_position_update(final DriverPositionUpdateParam businessParam, final ResponseCallback<BaseResponse<DriverPositionUpdateResult>> callback) {
        final BaseRequest request = new BaseRequest();
        // This call posts to the driver endpoint, not the customer one.
        request.optid = "driver_position_update";
        request.business_param = businessParam;
        // The request code is fixed at -1 because this method takes none from the caller. The
        // callback is typed, so the result is declared as
        // BaseResponse<DriverPositionUpdateResult>.
        super.sendPost("https://api.example:443/ap/driver", request
                , -1, callback);
    }

    //删除地址
    public void del_address(final DelAddressParam businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "del_address";
        request.business_param = businessParam;
        // Uses the same user-center URL as the other address calls. The address to delete is
        // identified only by what DelAddressParam carries.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER),
                request, requestCode, callback);
    }

    /**
     * 分享链接的信息
     *
     * @param businessParam businessParam
     * @param requestCode   requestCode
     * @param callback      callback
     */
    public void share_linke_info(final ShareLinkeInfoParam businessParam
            , final int requestCode, final ResponseCallback<BaseResponse<ShareLinkeInfoResult>> callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "share_linke_info";
        request.business_param = businessParam;
        // create_share_linke and share_linke_info are separate requests on the same endpoint. Here
        // the callback is typed to BaseResponse<ShareLinkeInfoResult>.
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //查询是否有新消息
    public void customer_unread_messages(final CustomerMessage businessParam
            , final int requestCode, final ResponseCallback<BaseResponse<String>> callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_unread_messages";
        request.business_param = businessParam;
        // The callback is typed to BaseResponse<String>, so the result payload is a plain string,
        // not a parsed object.
        super.sendPost("https://api.example:443/ap/customer", request, requestCode, callback);
    }

    //司机分享订单信息查询
    public void order_confirmorder_select(final OrderConfirmorderSelectParam businessParam, final ResponseCallback<BaseResponse<OrderConfirmorderSelectResult>> callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "order_confirmorder_select";
        request.business_param = businessParam;
        // Like driver_position_update, this goes to the driver endpoint with the fixed request
        // code -1 rather than one from the caller.
        super.sendPost("https://api.example:443/ap/driver", request, -1, callback);
    }
}
