/*
 * Pairs a page type with the URL of its agreement page.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CommonHtmltemplatesSelectResult {

    public String type;         //页面类型
    public String url;          //协议地址
}
