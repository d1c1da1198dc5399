/*
 * Holds one complaint or suggestion. Six codes are preset: type, user_type, system_source and
 * user_source to "1", and system_type and business_source_type to "0". The user's phone, version,
 * id, content and question fields start null. Pictures can be sent either as a joined path string
 * in images_path or as a list of ImageBody entries.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.util.List;

/*
 * 投诉建议
 */

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class FeedbackParam extends BaseRequest.BusinessParamBean {
    /**
     * 提交类型（1:投诉建议）
     */
    public String type = "1";

    /**
     * 用户类型（用户类型（1:乘客、2:驾驶员、3:企业管理员）
     */
    public String user_type = "1";

    /**
     * 终端类型（0:android 、 1:ios）
     */
    public String system_type = "0";

    /**
     * 系统来源(1:乘客系统，2:驾驶员系统，3:客服系统)
     */
    public String system_source = "1";

    /**
     * 用户来源(1:乘客端，2:客服端)
     */
    public String user_source = "1";

    /**
     * 登陆用户手机号
     */
    public String phone;

    /**
     * APP版本
     */
    public String app_version;

    /**
     * 用户ID
     */
    public String user_id;

    /**
     * 用户反馈内容
     */
    public String content;

    /**
     * 业务来源类型（0:网约车、1:租车、2:班车共享）
     */
    public String business_source_type = "0";

    // Holds one uploaded picture as a base64 body plus its file suffix. Because the class is
    // static, entries can be created without an outer FeedbackParam.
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
    public String question_id;

    /**
     * 图片地址（多张图片使用“；”）
     */
    public String images_path;

    /**
     * 图片列表（post方式传参）
     */
    public List<ImageBody> images;
}
