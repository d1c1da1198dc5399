/*
 * Coupon request keyed by a single order_id.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerCouponGetByOrderlist extends BaseRequest.BusinessParamBean {
        public String order_id;
}
