package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取招呼费 里程 时长信息等信息
 */
public class OrderChargingRule extends BaseRequest.BusinessParamBean{
    /**城市id*/
    public String area_id;
    /**班次类型 1.正常下单 2.急速下单*/
    public String btype;
    /**车服务等级 默认为0 0:经济型 1:普通型 2:现代型 3:豪华型*/
    public String car_type;
    /**订单id*/
    public String order_id;
}
