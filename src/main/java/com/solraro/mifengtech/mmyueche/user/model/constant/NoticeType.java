/*
 * Codes for notices on the ticket home, class list and class detail screens.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface NoticeType {
    /*汇客通首页通知*/
    int TICKET_HOME  = 10;
    /*汇客通班次列表*/
    int TICKET_LIST  = 11;
    /*汇客通班次详情*/
    int TICKET_DETAIL  = 12;
}
