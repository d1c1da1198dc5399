/*
 * Picks one full-reduction discount for an order. Among type-1 items whose condition the price
 * reaches and type-2 items whose condition the person count reaches, it keeps the largest
 * discounts_amount of each type and returns the winner with the larger amount.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;

import java.util.List;

public class PriceUtils {

    /***
     * 从满减活动中选出优惠金额最大的一个（按金额满减或按人数满减）
     * @param num 人数
     * @param price 价格
     * @param mjactivity 可参加的活动列表
     */
    public static CanJoinActivityResult getMjActivityId(int num, double price, List<CanJoinActivityResult> mjactivity) {
        CanJoinActivityResult temp = null;
        if (mjactivity == null || mjactivity.size() == 0) {
            return temp;
        }

        CanJoinActivityResult canJoinActivityResultOne = null;
        CanJoinActivityResult canJoinActivityResultTwo = null;
        double temp1 = 0d;
        double temp2 = 0d;

        if (mjactivity != null && mjactivity.size() > 0) {
            for (CanJoinActivityResult item : mjactivity) {
                // The <= lets a later item with an equal amount replace an earlier one.
                if (price >= Utils.toDouble(item.discounts_condition) &&
                        item.discounts_type == 1 && temp1 <= Utils.toDouble(item.discounts_amount)) {
                    canJoinActivityResultOne = item;
                    temp1 = Utils.toDouble(item.discounts_amount);
                }
                // The same condition string is read as an int here, compared against the person
                // count.
                if (num >= Utils.toInt(item.discounts_condition) &&
                        item.discounts_type == 2 && temp2 <= Utils.toDouble(item.discounts_amount)) {
                    canJoinActivityResultTwo = item;
                    temp2 = Utils.toDouble(item.discounts_amount);
                }
            }
        }
        // Ties go to the type-2 winner, which is null if no type-2 item qualified, so even a
        // qualifying type-1 item with amount 0 yields null. Example: price 100, num 2, A (type 1,
        // condition 80, amount 10), B (type 2, condition 2, amount 8) gives 10 > 8, so A is
        // returned.
        if (temp1 > temp2) {
            temp = canJoinActivityResultOne;
        } else {
            temp = canJoinActivityResultTwo;
        }
        return temp;
    }
}
