/*
 * Holds a query for past feedback. type is preset to TerTminalType.PASSENGER, while param_id and
 * app_version start null and are left for the caller to fill.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.TerTminalType;

//乘客端添加----------------------

public class HistoryFeedbackParam extends BaseRequest.BusinessParamBean {
    public String type = TerTminalType.PASSENGER;//终端类型（1：乘客端，2：客户端（呼叫中心等后台）3：服务器端
    public String param_id;//登陆用户id（乘客填乘客id，客服填客服id）
    public String app_version;//	当前РРРvЕ APP版本(驾驶员和乘客端所传的当前APP版本)
}
