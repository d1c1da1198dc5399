/*
 * Builds and posts address, area, route, fee and order requests to one backend: the XJKY service
 * under Project.INVALID. Each method creates a fresh BaseRequest with its own optid and version 1.
 * It then either sets business_param to a caller-built object or adds string fields with put, and
 * sends it through the inherited four-argument sendPost. Outcomes reach the caller only through
 * the supplied callback.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.AddressItem;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.CreateOrderParam;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.FeeDetailParam;

/**
 * Declares no fields; the constructor tag goes straight to BaseTask, and no request object is
 * reused between calls.
 */
public class ParcelTask extends BaseTask {

    public ParcelTask(Object tag) {
        super(tag);
    }

    /**
     * The whole AddressItem becomes business_param, so whatever fields it holds are sent
     * unchanged.
     */
    public void addOrEditAddress(AddressItem item, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "add_or_edit_address";
        request.version = "1";
        request.business_param = item;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    public void addressList(String customSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "address_list";
        request.version = "1";
        request.put("customer_sn", customSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * send_area_id is added only when non-empty; null or "" sends the request with no area filter
     * key.
     */
    public void getAreaInfo(String sendAreaId, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_area_info";
        request.version = "1";
        if (!TextUtils.isEmpty(sendAreaId)) request.put("send_area_id", sendAreaId);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * As with addOrEditAddress, the caller's FeeDetailParam object is sent whole as
     * business_param.
     */
    public void feeDetail(FeeDetailParam feeDetailParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "fee_detail";
        request.version = "1";
        request.business_param = feeDetailParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * Shares the create_order optid with the order task, but goes to the XJKY service with a
     * CreateOrderParam body.
     */
    public void createOrder(CreateOrderParam orderParam, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "create_order";
        request.version = "1";
        request.business_param = orderParam;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * Both identifiers are required keys here; neither is checked for emptiness before sending.
     */
    public void addressDelete(String customerSn, String addressSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "address_delete";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.put("address_sn", addressSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * Parameter names differ from the keys: startAreaId is sent as send_area_id and prevAreaId as
     * receive_area_id.
     */
    public void getLineInfo(String startAreaId, String prevAreaId, String sendLonLat, String receiveLonLat, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_line_info";
        request.version = "1";
        request.put("send_area_id", startAreaId);
        request.put("receive_area_id", prevAreaId);
        request.put("send_lon_lat", sendLonLat);
        request.put("receive_lon_lat", receiveLonLat);

        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * common_param is attached as given alongside customer_sn.
     */
    public void orderList(String customerSn, BaseRequest.CommonParamBean commonParamBean, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_list";
        request.version = "1";

        request.put("customer_sn", customerSn);
        request.common_param = commonParamBean;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * customer_sn comes from the caller here. expressOrderPay instead reads it from GlobalData.
     */
    public void cancelOrder(String customerSn, String orderSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "cancel_order";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.put("order_sn", orderSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    public void deleteOrder(String customerSn, String orderSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "delete_order";
        request.version = "1";
        request.put("customer_sn", customerSn);
        request.put("order_sn", orderSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * customer_sn is read from the GlobalData singleton at call time rather than passed in.
     * payType is stringified, for example 1 becomes "1".
     */
    public void expressOrderPay(String orderSn, int payType, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_pay";
        request.version = "1";
        request.put("order_sn", orderSn);
        request.put("customer_sn", GlobalData.getInstance().getCustomSn());
        request.put("pay_type", payType + "");
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

    /**
     * Only order_sn is sent; no customer_sn accompanies the lookup.
     */
    public void orderDetail(String orderSn, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_detail";
        request.version = "1";
        request.put("order_sn", orderSn);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.XJKY), request, 1, callback);
    }

}
