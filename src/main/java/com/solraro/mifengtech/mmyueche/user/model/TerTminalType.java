package com.solraro.mifengtech.mmyueche.user.model;

/**
 * @description: 终端类型
 */
public class TerTminalType {

    /**
     * 终端类型 乘客
     */
    public static String PASSENGER = "0";

    /**
     * 终端类型 司机
     */
    public static String DRIVER = "1";

}
