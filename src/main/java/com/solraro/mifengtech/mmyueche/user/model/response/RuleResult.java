package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

/**
 * One pricing rule. Only some fields apply to a given use, and every price stays a string.
 */
public class RuleResult implements Serializable {
    public String day; // 周几 周1
    public String mileage;//这个价格适用的里程
    public int index; // 第几个阶段的计费
    public String price;  //起步价

    public String usage_duration; // 超出里程计费 多少钱1钟  @plan car
    public String exceed_mileage_price; // 超出里程计费  多少钱1/km  @plan car
    public String exceed_hour_price; // 超出时长计费    多少钱 / hour   @plan car
    public String fee_name;     //一次性费用的名称

    public String start_siteId;
    public String start_site_name;
    public String end_siteId;
    public String end_site_name;
}
