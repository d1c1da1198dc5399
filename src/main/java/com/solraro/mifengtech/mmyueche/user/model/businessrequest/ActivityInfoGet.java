package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * Every parameter is a string, so type is set as "1", "2" or "3".
 */
public  class ActivityInfoGet extends BaseRequest.BusinessParamBean{
    public String activityid;//Y 活动ID
    public String activitytype;//Y 活动类型 1：拼车活动
    public String customerid;//N 用 户ID 查找拼车本订单则传入，查活动则不用传
    public String orderid;//N 订单ID 查找拼车本订单则传入，查活动则不用传
    public String type;//1:H5首页现实查询 2：拼车活动各状态下数据介绍 3：查询拼车引入的优惠券规则
    public String areaid;//必须
}
