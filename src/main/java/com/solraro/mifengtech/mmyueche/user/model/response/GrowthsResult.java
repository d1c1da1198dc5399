package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reused for nested entries: items in level_growths, pay_growths and growth_list are GrowthsResult
 * too and may leave summary fields empty.
 */
public class GrowthsResult implements Serializable {

    /** 用户名称 */
    public String user_name;
    /** 成长值基础 */
    public String growth;
    /** 月成长 yyyy-mm */
    public String month;

    /** 每月基础 成长值 */
    public int growth_base;
    /** 等级成长值 列表 */
    public List<GrowthsResult> level_growths;
    /** 支付成长值 列表 */
    public List<GrowthsResult> pay_growths;
    /** 每月成长规则 */
    public String rules_info;

    /** 支付金额 */
    public String actual_amount;
    /** 业务名称 */
    public String business_name;
    /** 事件类型 */
    public int event_type;
    /** 增加成长值 */
    public int growth_num;
    /** 事件时间(时间戳) */
    public String time;

    public List<GrowthsResult> growth_list;
}
