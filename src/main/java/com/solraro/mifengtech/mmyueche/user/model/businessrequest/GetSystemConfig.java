package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

/**
 * 获取配置
 */
public class GetSystemConfig{
    /**乘客端传1*/

    public String client_type = "1";
}
