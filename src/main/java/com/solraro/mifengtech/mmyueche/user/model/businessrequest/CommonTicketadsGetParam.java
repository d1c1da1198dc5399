/*
 * Request parameters for ticket-page ads, chosen by position code and city code. Here ads_place is
 * an int, so it is 0 when unset.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CommonTicketadsGetParam extends BaseRequest.BusinessParamBean {

    /**
     * 广告位置编码
     */
    public int ads_place;
    /**
     * 城市编码
     */
    public String area_code;
    public String client_type = "1";
}
