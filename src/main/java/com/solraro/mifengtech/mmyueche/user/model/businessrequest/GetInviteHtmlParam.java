/*
 * Holds the parameters for fetching the home-page invite info: a customer id and a city id, both
 * null until set.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//营销------------------------------------------------

/**首页获取邀请信息
 */
public class GetInviteHtmlParam extends BaseRequest.BusinessParamBean {
    public String customer_id;//客户id;
    public String area_id;//城市id;
}
