/*
 * Holds the request code used when opening the login screen for a result.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

public class RequestCodeUtils {
    /**
     * 跳转登录界面时的RequestCode
     */
    public static final int LoginRequestCode = 200200;
}
