/*
 * Posts trip order list and cancel-reason requests. Each method sets an optid, attaches a
 * business_param, and forwards the caller's loadLevel and callback to sendPost. Four methods post
 * a typed business object to the ap/order URL, while the cancel-list query builds its own JSON
 * object and posts to ap/customer. Unlike the ticket task, the caller chooses the loadLevel value
 * on every call.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.RemoveForList;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.HistoryOrders;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.NonPay;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UnfinishedOrders;

/**
 * Declares no fields; each call builds a new request.
 */
public class TripTask extends BaseTask {
    public TripTask(Object tag) {
        super(tag);
    }

    /**
     * loadLevel is passed unchanged as the third sendPost argument.
     */
    public void unfinished_orders(UnfinishedOrders businessParam, int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "unfinished_orders";
        request.business_param = businessParam;
        super.sendPost("https://pic.rides.example:443/ap/order", request, loadLevel, callback);
    }

    /**
     * common_param carries the caller's paging bean next to the HistoryOrders business object.
     */
    public void history_orders(HistoryOrders businessParam, BaseRequest.CommonParamBean commonParam, int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "history_orders";
        request.business_param = businessParam;
        request.common_param = commonParam;
        super.sendPost("https://pic.rides.example:443/ap/order", request, loadLevel, callback);
    }

    /**
     * The callback is typed to BaseResponse, while the other methods here take a raw
     * ResponseCallback.
     */
    public void remove_for_list(RemoveForList businessParam, int loadLevel, ResponseCallback<BaseResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "remove_for_list";
        request.business_param = businessParam;
        super.sendPost("https://pic.rides.example:443/ap/order", request, loadLevel, callback);

    }

    /**
     * Takes a NonPay business object and posts to the same URL as the order lists.
     */
    public void non_pay(NonPay businessParam, int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "non_pay";
        request.business_param = businessParam;
        super.sendPost("https://pic.rides.example:443/ap/order", request, loadLevel, callback);

    }
    /**
     * Needs no caller data: a fastjson JSONObject holding the fixed client_type "1" becomes
     * business_param, and the request goes to ap/customer instead of ap/order.
     */
    public void customer_order_comment_getcancellist(int loadLevel, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "customer_order_comment_getcancellist";
        JSONObject jsonObject= new JSONObject();
        jsonObject.put("client_type", "1");
        request.business_param = jsonObject;
        super.sendPost("https://pic.rides.example:443/ap/customer", request, loadLevel, callback);

    }
}
