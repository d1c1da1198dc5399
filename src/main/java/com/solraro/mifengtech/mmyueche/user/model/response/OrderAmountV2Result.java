/*
 * Serializable fare breakdown. trip_type is stored next to two nested blocks: NormalOrderInfo for
 * an ordinary trip and RoundOrderInfo with outbound (round_1) and return (round_2) legs. Passenger
 * counts are ints and every money value is a string, so amounts must be parsed before any
 * arithmetic.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class OrderAmountV2Result implements Serializable {

    // 1-普通 2-往返
    public int trip_type;

    public NormalOrderInfo normal_order_info;

    public RoundOrderInfo round_order_info;

    /**
     * Ordinary-trip block: a count and a price for adults and children, a baby count and amount,
     * and the order total.
     */
    public static class NormalOrderInfo implements Serializable {

        //成人
        public int adult_num;
        public String adult_price;

        //儿童
        public int children_num;
        public String children_price;

        //婴儿
        public int baby_num;
        public String baby_amount;

        //订单总费用
        public String actual_amount;
    }

    /**
     * Return-trip block: each leg repeats the same set of fields with its own prefix. Each leg has
     * adult and child counts with unit and line prices, a baby count and amount, an insurance
     * amount and a leg total.
     */
    public static class RoundOrderInfo implements Serializable {

        //去程 成人
        public int round_1_adult_num;
        /**
         * Per-adult price for the outbound leg, kept apart from round_1_adult_price, the adult
         * line figure.
         */
        public String round_1_adult_unit_price;
        public String round_1_adult_price;

        //去程 儿童
        public int round_1_children_num;
        public String round_1_children_unit_price;
        public String round_1_children_price;

        //去程 婴幼儿
        public int round_1_baby_num;
        public String round_1_baby_amount;

        //去程 保险
        public String round_1_insurance_amount;
        //去程 订单总费用
        public String round_1_actual_amount;

        //返程 成人
        public int round_2_adult_num;
        /**
         * Per-adult price for the return leg, matching round_1_adult_unit_price on the outbound
         * side.
         */
        public String round_2_adult_unit_price;
        public String round_2_adult_price;

        //返程 儿童
        public int round_2_children_num;
        public String round_2_children_unit_price;
        public String round_2_children_price;

        //返程 婴幼儿
        public int round_2_baby_num;
        public String round_2_baby_amount;

        //返程 保险
        public String round_2_insurance_amount;
        //返程 订单总费用
        public String round_2_actual_amount;

    }
}
