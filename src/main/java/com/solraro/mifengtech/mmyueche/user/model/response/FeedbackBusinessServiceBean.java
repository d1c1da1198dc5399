/*
 * Holds one feedback category, pairing a question type with a business type. Any of the name and
 * type fields may be empty.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class FeedbackBusinessServiceBean implements Serializable {
    public String question_type_id; // 反馈类型ID
    public String question_type_name; // 反馈类型名称,可能为空
    public String type_id; // 业务类型ID，可能为空
    public String type_name; // 业务类型名称，可能为空
}
