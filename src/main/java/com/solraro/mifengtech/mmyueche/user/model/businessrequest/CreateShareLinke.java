package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * Share link request. All five fields are required and sent as text.
 */
public  class CreateShareLinke extends BaseRequest.BusinessParamBean {
    public String activity_id;//Y 活动ID
    public String order_id;//Y 订单id
    public String customer_id;//Y 客户ID
    public String type;  //Y 分享类型 1:app连接 2:二维码链接
    public String area_id; //Y 地区id
}
