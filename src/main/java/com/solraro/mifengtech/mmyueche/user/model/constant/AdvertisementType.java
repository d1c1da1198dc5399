/*
 * Integer codes naming ad placements, from the splash page (1) to ticket refund instructions (13);
 * codes 7 to 12 are not defined here.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface AdvertisementType {
    int SPLASH_ADVERTISEMENT= 1; //开启页广告
    int PERSONCENTER_ADVERTISEMENT= 2; //个人中心广告
    int WAIT_CALL_CAR= 3; //等待呼叫司机广告
    int THE_TRIP= 4; //程行中广告
    int ACTIVE_SHOW= 5; //活动
    int TICKET_HOME_ADVERTISEMENT= 6;//汇客通票务首页广告
    int TICKET_REFUND_INSTRUCTIONS = 13;
}
