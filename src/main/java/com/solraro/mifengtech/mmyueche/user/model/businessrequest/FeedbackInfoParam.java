/*
 * Asks for the details of one feedback item. type starts as TerTminalType.PASSENGER, while fb_id
 * and param_id start null.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.TerTminalType;

//乘客端添加得到反馈详情----------------------

public class FeedbackInfoParam extends BaseRequest.BusinessParamBean {
    public String fb_id;//问题id
    public String type = TerTminalType.PASSENGER;//终端类型（1：乘客端，2：客户端（呼叫中心等后台）3：服务器端
    public String param_id;//登陆用户id（乘客填乘客id，客服填客服id）
}
