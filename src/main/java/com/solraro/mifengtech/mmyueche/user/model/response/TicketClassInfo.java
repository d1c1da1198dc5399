/*
 * Serializable details of one scheduled run for ticket purchase: prices, remaining tickets,
 * stations, child and infant sale states, service fee, insurance settings and the insurance
 * options offered. The two boolean helpers turn the nullable sale-state codes into yes or no.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class TicketClassInfo implements Serializable {
    public String classes_id;
    public String price;
    public String children_price;  //儿童票
    public int ticketnum; //大人普通余票
    public String childticketnum; //儿童普通余票

    public String line_tips;
    public String send_time_show;
    public String start_station_name;
    public String start_station_address;
    public String end_site_name;
    public Integer is_electronic_invoice; //是否支持电子发票  1是 0 否

    public int classes_type;   // 0固定班次  1滚动班次
    public Integer ticket_child_status;    //儿童票销售状态  1可售
    public Integer ticket_c_child_status;    // 幼儿票
    public String service_price; //服务费明细
    /**
     * Starts at 1, so insurance stays offered unless the reply sets another value.
     */
    public Integer sell_insurance_status = 1; //是否支持保险 1支持  0 不支持
    public int is_view_insurance_amount = 0; //是否显示保单总额 1显示  0隐藏

    public String insurance_clause; //保险条款
    public String insurance_notice; //购买须知提示语
    public String insurance_notice_url; //购买须知链接
    public List<InsuranceList> insurance_list;

    // 是否可销售儿童票，1可售
    public boolean isSellChildren() {
        // Null and any code other than 1 both mean not sellable; the null check runs first so an
        // absent Integer is never unboxed.
        return ticket_child_status != null && ticket_child_status == 1;
    }

    // 是否可销售幼儿票，1可售
    public boolean isSellBaby() {
        // Same rule as for child tickets: only a non-null 1 allows infant tickets.
        return ticket_c_child_status != null && ticket_c_child_status == 1;
    }

    public static class InsuranceList implements Serializable {
        public String insurance_id;
        public String insurance_name;
        public String insurance_product_item;
        public String insurance_desc;
        public String insurance_quota; //保额
        public String ticket_amount_span; //保单金额区间
        public Double insurance_amount; //价格单价
        /**
         * Starts unselected at 0; 1 marks the option as chosen.
         */
        public int is_selected = 0; //是否勾选1 是  0 否

    }
}
