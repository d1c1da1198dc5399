/*
 * Turns the custom text of a push into a typed message object. resolvePushMessage reads
 * business_type from the JSON, asks getParseTemplate for the class that fits that type, and then
 * parses the whole string again into that class. Types that share a payload shape share a class,
 * and any type not listed falls back to BasePushMessage.
 */
package com.solraro.mifengtech.mmyueche.user.push;

import com.alibaba.fastjson.JSONObject;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.AddTipMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmCancelOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ConfirmOrderPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.ExtractMoneyDriverPushMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.MegOrderMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.OrderIdMessage;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.RechargeCustomerPushMessage;

/**
 * 推送消息解析类
 */
public class PushMessagerResolver {

    /**
     * 解析推送的消息
     *
     * @param message
     * @return
     */
    public static BasePushMessage resolvePushMessage(String message) {
        // This first parse only reads business_type; the typed object comes from a second parse of
        // the same string below.
        JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(message);
        // Without business_type the message can't be typed, so the caller gets null instead of an
        // object.
        if (jsonObject.containsKey("business_type")) {
            String type = jsonObject.getString("business_type");
            BasePushMessage msg = JsonUtils.jsonToObject(message, getParseTemplate(type));
            return msg;

        } else {
            return null;
        }

    }

    /**
     * 根据推送的消息类型，确定解析的类
     *
     * @param type
     * @return
     */
    public static Class<? extends BasePushMessage> getParseTemplate(String type) {
        Class cls;
        // The match is exact and case-sensitive, and a null type makes the String switch throw
        // NullPointerException. For example, call_order, cancel_call_order, call_order_fail and
        // snatch_call_order_fail all map to CallSnMessage.
        switch (type) {
            case "call_order":
                cls = CallSnMessage.class;
                break;
            case "add_tip":
                cls = AddTipMessage.class;
                break;
            case "cancel_call_order":
                cls = CallSnMessage.class;
                break;
            case "call_order_fail":
                cls = CallSnMessage.class;
                break;
            case "call_order_sucesses":
                cls = OrderIdMessage.class;
                break;
            case "snatch_call_order_fail":
                cls = CallSnMessage.class;
                break;

            case "cancel_order_push":
                cls = MegOrderMessage.class;
                break;
            case "confirm_cancel_order_push":
                cls = ConfirmCancelOrderPushMessage.class;
                break;
            case "receiving_guest_order_push":
                cls = MegOrderMessage.class;
                break;
            case "greeting_order_push":
                cls = MegOrderMessage.class;
                break;
            case "starting_order_push":
                cls = MegOrderMessage.class;
                break;
            case "confirm_order_push":
                cls = ConfirmOrderPushMessage.class;
                break;
            case "confirm_autopay_order_push":
                cls = ConfirmOrderPushMessage.class;
                break;

            case "pay_order_push":
                cls = MegOrderMessage.class;
                break;

            case "extract_money_driver_push":
                cls = ExtractMoneyDriverPushMessage.class;
                break;

            case "recharge_customer_push":
                cls = RechargeCustomerPushMessage.class;
                break;

            // Unknown or new types still parse, but into the base class instead of a subtype.
            default:
                cls = BasePushMessage.class;
        }
        return cls;
    }
}
