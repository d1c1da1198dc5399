/*
 * Holds an invite record's id, customer id and share URL.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class GetInviteHtmlResult {

    public String id;
    public String customer_id;
    public String url; // 分享链接
}
