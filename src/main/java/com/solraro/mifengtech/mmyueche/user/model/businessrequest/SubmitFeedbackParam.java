/*
 * Holds a feedback submission for an order. type starts as "1" and system_type as "0",
 * feedback_type is an int that starts at 0, and the other fields start null. Pictures go either as
 * a joined images_path string or as ImageBody entries in images.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.util.List;

//乘客端添加 提交订单功能----------------------

/**
 * 提交反馈单
 */
public class SubmitFeedbackParam extends BaseRequest.BusinessParamBean {
    /**
     * 反馈类型（1:乘客反馈、2：驾驶员反馈 3:普通用户反馈）
     */
    public String type = "1";

    /**
     * Has the same shape as FeedbackParam.ImageBody but is a separate type, so the two are not
     * interchangeable.
     */
    public static class ImageBody {
        /**
         * 图片base64编码
         */
        public String body;

        /**
         * 后缀
         */
        public String suffix;
    }

    /**
     * 问题ID
     */
    public int feedback_type;

    /**
     * 乘车人ID
     */
    public String param_id;

    /**
     * 订单ID
     */
    public String order_id;

    /**
     * 终端类型（0:android 、 1:ios）
     */
    public String system_type = "0";

    /**
     * 当前РРРvЕ APP版本(驾驶员和乘客端所传的当前APP版本)
     */
    public String app_version;

    /**
     * 用户反馈内容
     */
    public String content;

    /**
     * 图片地址（多张图片使用“；”）
     */
    public String images_path;

    /**
     * 图片列表（post方式传参）
     */
    public List<ImageBody> images;
}
