package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 系统消息阅读/删除
 */
@SuppressWarnings("unused")
public class MessageParam extends BaseRequest.BusinessParamBean {
    /**
     * 用户ID
     */
    public String user_sn;

    /**
     * 消息ID
     */
    public String message_id;
}
