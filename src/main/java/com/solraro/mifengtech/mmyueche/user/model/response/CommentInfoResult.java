package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CommentInfoResult implements Serializable {
    //    1服务分数 2车辆分数 3标签说明 4评论
    public Integer type;
    //评论内容 type=1时
    public String comment_content;
    //评论时间 文件地址 格式
    public String comment_datetime;
    // 评论人
    public String comment_person;
    // 评论图片 type=4时
    public String comment_pics;
    //      评论视频 type=4时
    public String comment_video;
}
