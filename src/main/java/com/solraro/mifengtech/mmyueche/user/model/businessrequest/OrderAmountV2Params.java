/*
 * Holds the input for a fare calculation: the passenger id, a trip type where 0 is one-way and 1
 * is a return, and a ticket_list of TicketBean entries.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**计算价格参数*/
public class OrderAmountV2Params extends BaseRequest.BusinessParamBean implements Serializable {
    /**乘客ID*/
    public String user_id;
    /**行程 单程 0 # 往返 1*/
    public int trip_type;
    /**往返票*/
    public List<TicketBean> ticket_list;

    /**
     * Holds the adult, child and infant counts for one class, along with boarding and alighting
     * site ids. The counts are ints that default to 0, so an unset category is sent as 0.
     */
    public static class TicketBean implements Serializable {
        /**班次ID*/
        public String classes_id;
        /**成人数量*/
        public int adult_num;
        /**儿童数量*/
        public int children_num;
        /**婴儿数量*/
        public int baby_num;
        /**开票类型*/
        public int round_type;
        /**上车点ID*/
        public String get_on_site_id;
        /**下车点ID*/
        public String get_down_site_id;
    }
}
