/*
 * Declares an empty public class with no fields or methods.
 */
package com.solraro.mifengtech.mmyueche.user.pay.alipay.weixin;

public class test {
}
