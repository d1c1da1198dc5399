/*
 * Turns a call-order result code into a user-facing message. Codes 649 to 653 each get a fixed
 * message, and null, empty or any other code gives null, meaning the order can proceed.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

/**
 * 非法订单，判断是否能执行接下来的操作
 */
public class ResponseCodeUtil {
    public static String validityCallOrder(String resultCode){
        if(resultCode==null || "".equals(resultCode)){
            return null;
        }
        if(resultCode.equals("649")){
            return "呼单已被取消";
        } else if(resultCode.equals("650")){
            return "呼单超出范围";
        } else if(resultCode.equals("651")){
            return "呼单超时";
        } else if(resultCode.equals("652")){
            return "已经有司机已接单";
        } else if(resultCode.equals("653")){
            return "呼单已无效";
        }else{
            return null;
        }
    }
}
