package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

/**
 * 预约取消 传此接口，跳转到取消后订单详情--非终态 （status_code == 0 m 字段就是原来字段，只不过从data跳到最外层）
 */
public class CustomerOrderGetappointlistResult implements Serializable {
    /**
     * Implements Serializable, so any field added here must be serializable too.
     */
    public String orderid;

}
