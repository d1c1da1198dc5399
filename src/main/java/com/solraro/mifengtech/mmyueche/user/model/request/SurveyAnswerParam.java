/*
 * Serializable survey submission that ties the survey, activity join and customer ids to an
 * is_join flag and a list of answers.
 */
package com.solraro.mifengtech.mmyueche.user.model.request;

import java.io.Serializable;
import java.util.List;

public class SurveyAnswerParam implements Serializable {
    public String survey_id;
    public String activity_join_id;
    public String customer_sn;
    public int is_join;
    public List<AnswersParam> answers;
}
