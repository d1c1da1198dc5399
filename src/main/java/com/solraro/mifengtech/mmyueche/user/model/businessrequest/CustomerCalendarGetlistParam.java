/*
 * Request parameters for a calendar list, filtered by station_id and code.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerCalendarGetlistParam extends BaseRequest.BusinessParamBean {
    public String station_id;
    public String code;
}
