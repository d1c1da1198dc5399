/*
 * Request parameters for fetching the activity list, filtered by area ID.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class ActivityInfoGetlist extends BaseRequest.BusinessParamBean {
    public String areaid;   //地区ID 必须 默认传 0；
}
