/*
 * Recursive answer node: options and media are lists of this same type, so one class models a
 * question, its options and its attached media.
 */
package com.solraro.mifengtech.mmyueche.user.model.request;

import java.util.List;

public class AnswersParam {
    public String question_id;
    public String text;
    public String option_id;
    public int sort_order;
    public List<AnswersParam> options;
    public String file_path;
    public int type;
    public int required;
    public String multimedia_path;
    public List<AnswersParam> media;
}
