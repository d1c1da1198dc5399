package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取历史行程信息
 */
public class HistoryOrders extends BaseRequest.BusinessParamBean{
    /** 乘客id*/
    public String customer_id;
    /**驾驶员id*/
    public String driver_id;
}
