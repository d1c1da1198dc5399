package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * Holds a notice title and the html path of its page.
 */
public class ServerNoticeGetinfoResult {
    public String html_path;
    public String title;
}
