/*
 * Requests the monitoring position of the vehicle on one order from the intercity customer
 * service.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CarLocationResult;

public class MapTask extends BaseTask {
    /**
     * Package-private and -1 unless changed; getVehiclePosition sends it as the request code.
     */
    int requestCode=-1;
    public MapTask(Object contex) {
        super(contex);
    }


    public void getVehiclePosition(String orderId,ResponseCallback<BaseResponse<CarLocationResult>> callback){
        final BaseRequest request = new BaseRequest();
        request.optid = "get_order_monitoring_info";
        request.put("order_id",orderId);
        // Uses the sendPost overload with an extra "2" argument, and sends order_id as a single
        // put entry instead of a business_param object.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY,CommonHttpConstant.ServiceName.CUSTOMER),"2",request, requestCode, callback);
    }

}
