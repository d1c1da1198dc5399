/*
 * Holds one mutable global, DEVICE_FIRM, which starts unset at -1.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

/**
 * 用于记录APP中一些全局数据
 */

public class Constant {

    public static int DEVICE_FIRM = -1;
}
