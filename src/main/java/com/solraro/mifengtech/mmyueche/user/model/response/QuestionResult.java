package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable node of a question or complaint tree. One type carries category names, a question
 * and answer, a score range, required and sort fields, icon and file fields, and media and
 * description support flags. Three lists of QuestionResult (media, options and
 * complaint_questions) let a whole tree nest in one object.
 */
public class QuestionResult implements Serializable {

    /**
     * Fixed so that serialized instances still load after compatible class changes. Changing it
     * makes data serialized earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2053526189712084L;

    /**
     * 服务平台对应的根类别名称
     */
    public String title;
    /**
     * 责任险的根类别名称
     */
    public String complaint_channel;

    public String complaint_sn;
    public String complaint_datetime;
    public String complaint_question;
    /**
     * complaint_question对应的中文名称
     */
    public String complaint_question_content;

    /**
     * 服务平台对应的问题单级
     */
    public String id;
    public String question;
    public String answer;
    /**
     * Recursive list: media entries reuse QuestionResult, so only some of their fields are filled.
     */
    public List<QuestionResult> media;
    public int max_score;
    public int type;
    public int min_score;
    public String sticky_position;

    public int business_type;
    public int required;
    public int sort_order;
    public String question_type_id;
    /**
     * Options are QuestionResult nodes too and can nest their own lists.
     */
    public List<QuestionResult> options;
    public int desc_required;
    /**
     * complaint_question
     */
    public String complaint_question_id;
    public String sticky_icon_url;
    public String file_path;
    public String text;
    /**
     * complaint_channel
     */
    public String question_type_name;

    /**
     * 服务平台：是否支持图片
     */
    public int support_media;

    /**
     * 服务平台：是否支持备注
     */
    public int support_desc;
    public List<QuestionResult> complaint_questions;
    public int status;

}
