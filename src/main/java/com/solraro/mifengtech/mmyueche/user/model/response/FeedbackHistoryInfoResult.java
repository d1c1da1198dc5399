package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * Same fields as FeedbackHistoryResult, plus images, client version and reply data.
 */
public class FeedbackHistoryInfoResult {

    public String feedback_id; //反馈ID
    public String feedback_time; //发起反馈时间
    public String feedback_content; //反馈内容
    public String business_type_id; //业务类型标识
    public String business_type_name; //业务类型名称
    public String question_type_id; //反馈问题类型标识
    public String question_type_name; //反馈问题类型名称
    /**
     * Any non-zero reply_type counts as replied, not only 1.
     */
    public int reply_type; //回复状态：0未回复，其他回复
    public String feedback_images; // 反馈图片信息
    public String app_version; // 反馈者客户端版本
    public String responder; // 反馈回复人
    public String reply_content; // 回复内容
    public String res_timestamp; // 回复时间
}
