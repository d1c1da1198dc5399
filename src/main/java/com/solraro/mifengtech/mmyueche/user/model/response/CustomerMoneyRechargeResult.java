/*
 * Holds a recharge payment response and derives packageBag from the raw detail string. Each setter
 * stores its value and then calls resoveDetail, so parsing happens when the second of pay_type and
 * detail is set, in either order. For pay_type "9" the detail JSON is parsed into
 * CustomerOrderPayResult.Package. For "8" detail keeps its string.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.common.core.utils.JsonUtils;

public class CustomerMoneyRechargeResult {

    /**
     * 支付方式
     */
    public String pay_type;
    /**
     * 微信支付详细
     */
    public CustomerOrderPayResult.Package packageBag;
    /**
     * 微信支付详细
     */
    public String detail;
    public String order_sn; // 支付流水号
    public String pay_amount; // 支付金额
    public String back_url; // 返回地址
    /**
     * 将返回的json字符串解析
     */
    public void setPay_type(String pay_type){
        this.pay_type = pay_type;
        // Running after each set lets whichever value arrives last trigger the parse.
        resoveDetail();
    }
    
    public void setDetail(String detail){
        this.detail = detail;
        resoveDetail();
    }
    
    private void resoveDetail(){
        // Nothing can be decided until both values are present; the other setter call will retry.
        if(pay_type == null || detail == null){
            return;
        }
        /**
         * 微信支付
         */
        if("8".equals(pay_type)){
            this.detail = detail;
        }else if("9".equals(pay_type)){
            // Only "9" writes packageBag; any other pay_type leaves an earlier packageBag
            // untouched.
            packageBag = JsonUtils.jsonToObject(detail, CustomerOrderPayResult.Package.class);
        }
    }
    public static class Package{
        public String appid; // 微信appID
        public String partnerid; // 微信商户号
        public String prepayid; // 微信预支付交易会话id
        /**
         * The JSON key "package" is a Java keyword, so it is mapped onto packageStr.
         */
        @JSONField(name = "package")
        public String packageStr; // 暂填写固定值Sign=WXPay
        public String noncestr; // 微信随机字符串
        public String timestamp; // 微信时间戳
        public String sign; 
        public String app_key; // 微信交易API密钥
    }
    /**
     * "pay_type": "", // 支付方式：1.支付宝支付,8.微信支付,11.颐服支付
     "detail": "", // 支付内容：当支付类型为颐服支付时，detail为虚拟账户余额,并返回0
     "order_sn": "", // 支付流水号
     "pay_amount": "", // 支付金额
     "back_url": "", // 返回地址
     */
}
