/*
 * Collects one delivery order: user and class ids, sender, receiver and goods sub-models, booking
 * time and added prices. isToday starts false, and mCurrentDate holds a date string beside it.
 */
package com.solraro.mifengtech.mmyueche.user.model.cjss;

import java.io.Serializable;

public class ExpressModel implements Serializable {

    public String user_id;//用户id
    public String openid;//openid
    public String classes_id; // 班次ID
    //寄件人(下单人)信息
    public SenderModel sender_info;
    //收货人信息
    public ReceiverModel receiver_info;
    //物品类型
    public GoodsInfoModel goods_info;
    public String source_platform; // 来源平台
    public String booking_collection_time; // 预约收件时间
    public String start_add_price;//起始加价
    public String end_add_price;//人工加钱价格
    public boolean isToday = false;
    public String mCurrentDate;


}
