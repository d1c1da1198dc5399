package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * Has no fields; the response carries only status_code and msg at the top level.
 */
public class CustomerAddPassengerResult {
    /**无返回字段*/
    /**
     *         status_code String 响应状态码 - 0：成功 - 10000：失败
     *         msg String 提示信息
     */
}
