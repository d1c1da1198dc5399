/*
 * Represents one survey question or answer and is reused at several levels. The media and options
 * fields are lists of this same type, while answers holds request-side AnswersParam items for
 * submission.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.request.AnswersParam;

import java.io.Serializable;
import java.util.List;

public class AnswerResult implements Serializable {
    public String activity_join_id;     //问卷填写编号
    public String survey_id;            //问卷编号
    public String question_id;          //题目编号
    public String text;                 //文本内容
    public String file_path;            //文件地址
    public String option_id;            //答案编号
    public int sort_order;             //题目序号
    public int type;                    //题目类型（1=文本，2=图片，3=视频，4=单选，5=多选）
    public int is_join;                 //参与状态
    /**
     * Self-typed, so each media file or option has every field of a question. Which fields are
     * filled depends on the entry.
     */
    public List<AnswerResult> media;     //媒体文件
    public List<AnswerResult> options;   //答案列表
    public String customer_sn;          //乘客唯一标识
    public List<AnswersParam> answers;            //提交的答题

}
