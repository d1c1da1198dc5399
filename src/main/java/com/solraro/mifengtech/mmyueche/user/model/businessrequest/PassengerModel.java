package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import java.io.Serializable;

/**
 * 乘车人
 */
public class PassengerModel implements Serializable {
    /**
     * 乘客ID
     */
    public String id_num;

    /**
     * 乘客身份证
     */
    public String id_card;

    /**
     * 乘客姓名
     */
    public String name;

    /**
     * 乘客类型
     */
    public String id_type;
}
