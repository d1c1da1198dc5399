package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 最大的消息ID
 */

@SuppressWarnings("unused")
public class SystemMessageReadParam extends BaseRequest.BusinessParamBean {
    /**
     * 用户ID
     */
    public String user_id;

    /**
     * 消息ID
     */
    public String message_id;
}
