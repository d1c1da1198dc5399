/*
 * Holds the fields for a passenger-list query. None of them has a default, so each stays null
 * until the caller sets it.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取乘车人列表
 */
public class CustomerPassengerGetList extends BaseRequest.BusinessParamBean{
    public String user_id;//登陆用户id
    public String passenger_id;//乘车人id
    public String id;//传id等于多少仅查询id等于多少的乘车人，传空参则查询全部
    public String customer_id;//登陆用户id
}
