/*
 * Serializable refund screen data: deadline, refund type and flag, and per-passenger Details with
 * ticket, fee, insurance and selection state. Details repeats the code constants of
 * TicketOrderInfoResult.Details with the same values, so a code read from either class means the
 * same.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class TicketOrderRefundResult implements Serializable {

    public String abort_time;
    public int refund_type;
    /**
     * Order-level flag; each Details entry also carries its own is_refund.
     */
    public int is_refund;
    public List<Details> details;

    public static class Details implements Serializable {

        /**
         * Values for the type field below.
         */
        public static final int TYPE_FULL_TICKET = 0; //全票
        public static final int TYPE_HALF_TICKET = 1; //半票
        public static final int TYPE_BABY_TICKET = 2; //婴儿票

        /**
         * Values for ticket_status.
         */
        public static final int DETAILS_TICKET_STATUS_TYPE_WAIT = 1;    //待取
        public static final int DETAILS_TICKET_STATUS_TYPE_HAVE = 2;    //已取
        public static final int DETAILS_TICKET_STATUS_TYPE_REFUND = 3;  //退票
        public static final int DETAILS_TICKET_STATUS_TYPE_GET = 4;    //取票中

        /**
         * Values for insurance_status.
         */
        public static final int INSURANCE_STATUS_NOT_BUY = 1;    //未购买
        public static final int INSURANCE_STATUS_HAVE_BUY = 2;    //已购买
        public static final int INSURANCE_STATUS_BUY_FAIL = 3;    //投保失败
        public static final int INSURANCE_STATUS_REFUND_FAIL = 4;    //退保失败
        public static final int INSURANCE_STATUS_REFUND_SUCCESS = 5;  //退保成功

        public String id;
        public String people_name;
        public int ticket_status;//状态：1待取票，2已取票，3已退票，4取票中
        /** 服务费 **/
        public String service_amount;
        public String id_num;
        /**
         * 手续费
         */
        public String ticket_hand_amount;
        /**
         * Ticket, fee and refund amounts arrive as strings; parse them before summing.
         */
        public String actual_amount; //车票金额
        public String return_ticket_amount;
        public String order_id;
        public String customer_id;
        /**
         * 乘客类型：0=全票，1=半票，2=婴儿票
         */
        public int type;

        public int insurance_status; //投保状态
        public String insurance_amount; //保险总额
        /** 是否退服务费**/
        public int is_return_service = 0;
        public String birthday;
        /**
         * Per-passenger refund flag, separate from the order-level is_refund above.
         */
        public int is_refund;
        /**是否选中**/
        public boolean isSelect;
    }
}
