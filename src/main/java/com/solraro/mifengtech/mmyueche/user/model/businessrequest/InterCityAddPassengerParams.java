package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**新增/编辑乘车人 参数*/
public class InterCityAddPassengerParams extends BaseRequest.BusinessParamBean {
    /**儿童 */
    public static final int TYPE_CHILDREN = 0;
    /**成人 */
    public static final int TYPE_ADULT = 1;

    /**用户ID*/
    public String user_id;
    /**乘车人ID*/
    public String id;
    /**证件类型*/
    public String id_type;
    /**类型 参考 {@link #TYPE_CHILDREN} ; {@link #TYPE_ADULT}*/
    public Integer type;
    /**名称*/
    public String name;
    /**电话*/
    public String phone;
    /**邮箱*/
    public String email;
    /**证件号码*/
    public String id_card;
    /**生日*/
    public String birthday;
}
