package com.solraro.mifengtech.mmyueche.user.model.constant;

/**
 * 已接单,等待接人 = 1
 * 已到达约定地点,等待乘客上车  = 2
 * 已经接到乘客,正在行程中 = 3
 * 已到达目的地 = 4
 * 完成 = 5
 */
public interface OrderStatus {
    /**
     * Values rise with trip progress, and the header list gives what each number means.
     */
    int ALREADY_ORDER_RECEIVE  = 1;//已接单,等待接人
    int WAIT_MEET_PERSION  = 2;//已到达约定地点,等待乘客上车
    int ALREADY_ARRIVE  = 3;//已经接到乘客,正在行程中
    int TRAVELING  = 4;//已到达目的地
    int COMPLETE  = 5;//完成
}
