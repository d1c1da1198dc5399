/*
 * Request parameters for a user's coupon list, filtered by business type.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerCouponList extends BaseRequest.BusinessParamBean {

    /**
     * Values for business_type: "1" for 用車券 and "2" for 購票券.
     */
    public static final String BUSINESS_TYPE_SPECIAL_FAST = "1";//用車券
    public static final String BUSINESS_TYPE_INTERCITY = "2";//購票券

    public String user_id;
    /**
     * 业务类型
     */
    public String business_type;
}
