/*
 * Holds a finished order's driver, vehicle, fare and billing-rule data, with payment lines in the
 * inner PayDetail type and tags in TagList. complain_exceed, is_complain and is_tag are int flags.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class CustomerOrderGetfinisheddetailResult {
    public String headimage; //图像
    public String nickname; //昵称
    public String cardescrip; //车辆描述
    public String platenumber; //车牌
    public int sex; //性别（0.未知，1.男，2.女）
    public String amount; //实付金额
    public String countrulhtml; //计费规则
    public int isadmir;
    public String fb_id; //反馈ID

    public List<PayDetail> paydetail; //支付详情
    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing result object.
     */
    public class PayDetail {
        public String amount;
        public String type;
    }

    public int complain_exceed; //1.可以投诉，0.不可以
    public int is_tag;
    public int is_complain;
    public List<TagList> tagList;
    /**
     * Non-static like PayDetail, so it is also tied to an enclosing instance.
     */
    public class TagList {
        public String tag_id;
        public String tag_name;
    }
}
